/*
 * Hosts two tabs, one for trade categories and one for blocked numbers, in a single fragment
 * container. The caller picks the starting tab through the "entranceType" extra, which also sets
 * the title and tip text. Switching tabs hides every created fragment and then adds or shows the
 * chosen one, all in one transaction. Each fragment is created at most once, so its loaded state
 * survives tab changes. The presenter callbacks are implemented empty.
 */
package com.bratetra.role.user.layout.activity.InterceptSettingModule;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.BindViews;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.InterceptSettingModuleContract;
import com.bratetra.role.user.mvp.presenter.InterceptSettingModulePresenter;

import java.util.List;

public class InterceptSettingMainActivity extends BaseMvpActivity<InterceptSettingModulePresenter> implements View.OnClickListener, InterceptSettingModuleContract.IView {

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.Intercept_Setting_Main_tvTips)
    TextView tvTips;
    @BindViews({R.id.Intercept_Setting_Main_rBtnTrade, R.id.Intercept_Setting_Main_rBtnPhoneNumber})
    RadioButton[] arrayMenuRBtn;

    private FragmentManager fragmentManager;
    /**
     * Used as an index into arrayMenuRBtn, so it must be 0 or 1; any other value would fail at
     * that lookup in initData.
     */
    private int entranceType;//0：行业类别设置，1：号码名单设置
    private Context mContext;
    //fragment
    private InterceptTradeFragment interceptTradeFragment;
    private InterceptNumberFragment interceptNumberFragment;

    /* EntranceType：0->行业类别页面设置；1->号码名单页面设置. */
    public static void actionStart(Context context, int entranceType) {
        Intent intent = new Intent(context, InterceptSettingMainActivity.class);
        intent.putExtra("entranceType", entranceType);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        // Defaults to 0, the trade tab, when the extra is absent.
        entranceType = getIntent().getIntExtra("entranceType", 0);
        fragmentManager = getSupportFragmentManager();
        ivGoBack.setOnClickListener(this);
        for (int i = 0; i < arrayMenuRBtn.length; i++) {
            arrayMenuRBtn[i].setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        if (entranceType == 0) {
            tvTitle.setText("行业营销类别防护");
            tvTips.setText("提示：添加后，对应行业的营销短信将会被拦截");
        } else {
            tvTitle.setText("拒收号码名单设置");
            tvTips.setText("提示：添加后，名单中的号码发送的短信将会被拦截");
        }
        // The index follows the BindViews order. For example, entranceType 1 picks
        // rBtnPhoneNumber, and setMenuTab then adds InterceptNumberFragment.
        setMenuTab(arrayMenuRBtn[entranceType].getId());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.Intercept_Setting_Main_rBtnTrade:
            case R.id.Intercept_Setting_Main_rBtnPhoneNumber:
                setMenuTab(v.getId());
                break;
        }
    }

    @Override
    protected int getContextLayoutId() {
        // On API 21 and above, content is drawn behind a transparent status bar with dark status
        // icons. This is set here before the layout id is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            window.setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_intercept_setting_main;
    }

    @Override
    protected InterceptSettingModulePresenter createPresenter() {
        return new InterceptSettingModulePresenter();
    }

    /**
     * Hides only fragments that have been created; null ones were never added, so there is nothing
     * to hide.
     */
    private void hideAllFragment(FragmentTransaction fragmentTransaction) {
        if (interceptTradeFragment != null) {
            fragmentTransaction.hide(interceptTradeFragment);
        }
        if (interceptNumberFragment != null) {
            fragmentTransaction.hide(interceptNumberFragment);
        }
    }

    /**
     * Checks the matching button and gives it white text, and unchecks every other button and
     * gives it the theme color. This keeps the checked state and the colors in step.
     */
    private void resetRadioButtonTextColor(int Id) {
        for (int i = 0; i < arrayMenuRBtn.length; i++) {
            if (arrayMenuRBtn[i].getId() == Id) {
                arrayMenuRBtn[i].setTextColor(getResources().getColor(R.color.white));
                arrayMenuRBtn[i].setChecked(true);
            } else {
                arrayMenuRBtn[i].setChecked(false);
                arrayMenuRBtn[i].setTextColor(getResources().getColor(R.color.theme_color));
            }
        }
    }

    /**
     * 菜单点击设置
     */
    private void setMenuTab(int radioButtionId) {
        // Order within one transaction: update the buttons, hide both fragments, then add or show
        // the selected one. A single commit applies the tab switch as one change.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        resetRadioButtonTextColor(radioButtionId);
        hideAllFragment(transaction);
        // An id matching neither case leaves every fragment hidden.
        switch (radioButtionId) {
            case R.id.Intercept_Setting_Main_rBtnTrade:
                if (interceptTradeFragment == null) {
                    interceptTradeFragment = new InterceptTradeFragment();
                    transaction.add(R.id.Intercept_Setting_Main_fLayoutFragment, interceptTradeFragment);
                } else {
                    transaction.show(interceptTradeFragment);
                }
                break;
            case R.id.Intercept_Setting_Main_rBtnPhoneNumber:
                if (interceptNumberFragment == null) {
                    interceptNumberFragment = new InterceptNumberFragment();
                    transaction.add(R.id.Intercept_Setting_Main_fLayoutFragment, interceptNumberFragment);
                } else {
                    transaction.show(interceptNumberFragment);
                }
                break;
        }
        transaction.commit();
    }

    /**
     * The activity shows no presenter results itself, so these contract methods do nothing; the
     * fragments handle their own.
     */
    @Override
    public void requestQuestionTypeSuccess(List<String> result) {

    }

    @Override
    public void modifyInterceptTradeSuccess(String msg) {

    }


    @Override
    public void submitInterceptFeedbackSuccess(String msg) {

    }

    @Override
    public void modifyInterceptNumberSuccess(String msg) {

    }

    @Override
    public void requestInterceptDataListSuccess(JSONObject result) {

    }

    @Override
    public void requestInterceptDataListFailed(String msg) {

    }
}
