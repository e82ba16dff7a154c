/*
 * Base for screens: onCreate sets the layout from getContextLayoutId, then initWidget binds
 * ButterKnife and builds one LoadProgressDialog, then initData runs as the subclass hook. The
 * IBaseView loading methods all go through that one dialog, so they need initWidget to have run
 * first, and onDestroy closes the dialog if it is still up. The toolbar helpers work on four views
 * found by bindToolbar, which must be called after the layout is set and before any other toolbar
 * helper.
 */
package com.bratetra.role.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.widget.dialog.LoadProgressDialog;

/**
 * @des: Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity implements IBaseView {
    /**
     * Null until initWidget runs; showLoading, hideLoading and isLoading use it without a null
     * check, so they need onCreate to have reached initWidget.
     */
    protected LoadProgressDialog loadProgressDialog;
    private RelativeLayout toolBarLayout;
    private TextView txtBack;
    private TextView txtTitle;
    private TextView txtMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be in place before initWidget, because ButterKnife.bind looks its
        // views up in the content view.
        setContentView(getContextLayoutId());
        initWidget();
        initData();
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // closed before super.onDestroy.
        if (loadProgressDialog != null && loadProgressDialog.isShowing()) {
            loadProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    protected abstract int getContextLayoutId();

    @Override
    public Activity getContexts() {
        return this;
    }

    @Override
    public void showLoading(Boolean cancelable, String message) {
        // Dismissing first lets a second call replace the message and cancelable flag on a dialog
        // that is already up, for example turning a cancelable "loading" into a non-cancelable
        // one.
        if (getLoadProgressDialog().isShowing()) {
            getLoadProgressDialog().dismiss();
        }
        getLoadProgressDialog().setMessage(message);
        getLoadProgressDialog().setCancelable(cancelable);
        getLoadProgressDialog().show();
    }

    @Override
    public void hideLoading() {
        if (getLoadProgressDialog().isShowing()) {
            getLoadProgressDialog().dismiss();
        }
    }

    @Override
    public boolean isLoading() {
        return getLoadProgressDialog().isShowing();
    }

    @Override
    public void showToast(String message) {
        App.showToast(message);
    }

    /**
     * The "more" view starts hidden and the back view is wired to onBackPressed. To show "more", a
     * subclass gives it text and a listener and then calls setToolBarMoreVisiable(View.VISIBLE).
     */
    protected void bindToolbar(Activity activity) {
        toolBarLayout = activity.findViewById(R.id.tool_bar_layout);
        txtBack = activity.findViewById(R.id.txt_back);
        txtTitle = activity.findViewById(R.id.txt_bar_title);
        txtMore = activity.findViewById(R.id.txt_bar_more);
        txtMore.setVisibility(View.GONE);

        setToolbarBackClickListener();
    }

    /**
     * 可见性
     *
     * @param visibility View.GONE View.VISIBLE
     */
    protected void setToolBarVisiable(int visibility) {
        toolBarLayout.setVisibility(visibility);
    }

    protected void setToolbarBackVisiable(int visibility) {
        txtBack.setVisibility(visibility);
    }

    protected void setToolbarTitleVisiable(int visibility) {
        txtTitle.setVisibility(visibility);
    }

    protected void setToolBarMoreVisiable(int visibility) {
        txtMore.setVisibility(visibility);
    }

    /**
     * 背景
     *
     * @param color 背景资源id
     */
    protected void setToolbarBackground(int color) {
        toolBarLayout.setBackgroundResource(color);
    }

    /**
     * Setting a title also makes the title view visible, which undoes an earlier
     * setToolbarTitleVisiable(View.GONE).
     */
    protected void setToolbarTitleText(String text) {
        txtTitle.setText(text);
        setToolbarTitleVisiable(View.VISIBLE);
    }

    protected void showToolbarBackText(String text) {
        txtBack.setText(text);
    }

    protected void showToolbarMoreText(String text) {
        txtMore.setText(text);
    }

    /**
     * drawable is a resource id drawn to the left of the back text; the 0 arguments leave the top,
     * right and bottom slots empty.
     */
    protected void setToolbarBackDrawable(int drawable) {
        txtBack.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
    }

    /**
     * bindToolbar calls this through virtual dispatch, so a subclass override replaces the default
     * onBackPressed behaviour.
     */
    protected void setToolbarBackClickListener() {
        txtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    protected void setToolbarMoreClickListener(View.OnClickListener listener) {
        txtMore.setOnClickListener(listener);
    }

    /**
     * Overrides must call super, or the bound fields and the loading dialog stay unset; the null
     * check keeps a single dialog if this runs again.
     */
    protected void initWidget() {
        ButterKnife.bind(this);
        if (loadProgressDialog == null) {
            loadProgressDialog = new LoadProgressDialog(this, "加载中");
        }
    }

    /**
     * Empty hook that runs last in onCreate, after the views and the dialog exist.
     */
    protected void initData() {

    }

    public LoadProgressDialog getLoadProgressDialog() {
        return loadProgressDialog;
    }
}
