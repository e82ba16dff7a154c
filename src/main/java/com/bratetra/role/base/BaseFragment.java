/*
 * Fragment counterpart of BaseActivity: onCreateView inflates getContextLayoutId, binds
 * ButterKnife to that view and builds the loading dialog in initWidget, then calls initData before
 * it returns the view. The binding is released in onDestroyView and the dialog is closed in
 * onDestroy. A view rebuilt after onDestroyView is therefore bound again while the same dialog is
 * kept. setImageURL loads images through Glide with one fallback resource.
 */
package com.bratetra.role.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bratetra.App;
import com.bratetra.widget.dialog.LoadProgressDialog;

/**
 * @des: Fragment的基类
 */

public abstract class BaseFragment extends Fragment implements IBaseView {
    protected LoadProgressDialog loadProgressDialog;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false stops inflate from adding the view to container, because the fragment manager
        // attaches the returned view itself.
        View mView = inflater.inflate(getContextLayoutId(), container, false);
        initWidget(mView);
        initData();
        return mView;
    }

    protected abstract int getContextLayoutId();

    protected void initData() {

    }

    @Override
    public Activity getContexts() {
        return getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting unbinder to null means a repeated onDestroyView does not unbind twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadProgressDialog != null && loadProgressDialog.isShowing()) {
            loadProgressDialog.dismiss();
        }
    }

    @Override
    public void showLoading(Boolean cancelable, String message) {
        if (getLoadProgressDialog().isShowing()) {
            getLoadProgressDialog().dismiss();
        }
        // Same dismiss-then-show order as in the activity base, so repeated calls replace the flag
        // and the message.
        getLoadProgressDialog().setCancelable(cancelable);
        getLoadProgressDialog().setMessage(message);
        getLoadProgressDialog().show();
    }

    /**
     * 显示Toast
     *
     * @param message
     */
    @Override
    public void showToast(String message) {
        App.showToast(message);
    }

    @Override
    public void hideLoading() {
        if (getLoadProgressDialog().isShowing()) {
            getLoadProgressDialog().dismiss();
        }
    }

    /**
     * defaultResId is shown both while the image loads and when loading fails. Glide is bound to
     * the application context, so the request is not tied to this fragment's lifecycle.
     */
    public void setImageURL(ImageView imageView, String path, int defaultResId) {
        RequestOptions options = new RequestOptions();
        options.placeholder(defaultResId);
        options.error(defaultResId);
        Glide.with(App.getContext())
                .load(path)
                .apply(options)
                .into(imageView);
    }

    @Override
    public boolean isLoading() {
        return getLoadProgressDialog().isShowing();
    }

    protected void initWidget(View mView) {
        unbinder = ButterKnife.bind(this, mView);
        if (loadProgressDialog == null) {
            // getContext() is non-null here because initWidget runs from onCreateView, while the
            // fragment is attached.
            loadProgressDialog = new LoadProgressDialog(getContext(), "加载中");
        }
    }

    public LoadProgressDialog getLoadProgressDialog() {
        return loadProgressDialog;
    }
}
