/*
 * Chooses which channel screen to show, based on a status fetched through the presenter. initData
 * requests the status with the spinner visible. On success, showFragment reads isMaker from the
 * result and places either the channel data fragment or the apply fragment into a single
 * container, passing selected fields as a JSON string argument. On failure only a toast appears
 * and the container is left as it was. The swipe layout serves only as a loading indicator.
 */
package com.bratetra.role.user.layout.activity.ChannelModule;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.layout.activity.ChannelModule.Fragment.ChannelApplyFragment;
import com.bratetra.role.user.layout.activity.ChannelModule.Fragment.ChannelDataMainFragment;
import com.bratetra.role.user.mvp.contract.IChannelApplyModuleContract;
import com.bratetra.role.user.mvp.presenter.ChannelApplyModulePresenter;

import java.util.List;

public class ChannelMainActivity extends BaseMvpActivity<ChannelApplyModulePresenter> implements IChannelApplyModuleContract.IView {
    private Context mContext;
    @BindView(R.id.Channel_Main_SRLayoutRoot)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set in initWidget and used for every fragment swap, so showFragment depends on it being set
     * first.
     */
    private FragmentManager fragmentManager;
    /**
     * Each showFragment call assigns only one of these two fields. The other keeps whatever an
     * earlier call stored, or stays null.
     */
    private ChannelApplyFragment channelApplyFragment;
    private ChannelDataMainFragment channelDataMainFragment;

    /********************************* 作为开始页面的主方法 *********************************/
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ChannelMainActivity.class);
        context.startActivity(intent);
    }

    /********************************* 界面初始化 - START *********************************/
    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;

        fragmentManager = getSupportFragmentManager();

        // 设置swipeRefreshLayout
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_Theme_Blue);
    }

    /**
     * 初始化界面数据
     */
    @Override
    protected void initData() {
        super.initData();

        // 加载渠道状态数据
        requestChannelStatus();
    }

    // 界面载入布局
    @Override
    protected int getContextLayoutId() {
        // 需要APIVersion >= 21才可执行修改
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); // 设置状态栏显示样式
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));//    设置状态栏背景颜色
        }
        return R.layout.activity_channel_main;
    }
    /********************************* 界面初始化 - END *********************************/

    /********************************* 事件监听及重写 - START *********************************/
    // 请求渠道状态数据接口
    private void requestChannelStatus() {
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        JSONObject requestJson = new JSONObject();
        // The request body is an empty JSON object, so the status depends on no parameters from
        // this screen.
        mPresenter.requestChannelApplyStatus(requestJson);
    }

    // 渠道状态页面相关，并显示相关fragment
    private void showFragment(JSONObject dataBean) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // A missing key or a null result counts as false, so absent status data leads to the apply
        // fragment.
        boolean isMaker = getJsonValueBoolean(dataBean, "isMaker");
        if (isMaker) {
            // Each call builds a fresh fragment, and replace swaps out whatever the container
            // held, so repeated successes do not stack fragments.
            channelDataMainFragment = new ChannelDataMainFragment();
            Bundle bundle = new Bundle();
            JSONObject dataJsonT = new JSONObject();
            boolean isMakerCanUse = getJsonValueBoolean(dataBean, "isMakerCanUse");
            dataJsonT.put("isMakerCanUse", isMakerCanUse);
            dataJsonT.put("statusDesc", getJsonValue(dataBean, "statusDesc"));
            // The arguments travel as a JSON string under dataJsonT. For example, a result with
            // isMakerCanUse missing and no statusDesc gives an object with isMakerCanUse false and
            // statusDesc "".
            bundle.putString("dataJsonT", JSON.toJSONString(dataJsonT));
            channelDataMainFragment.setArguments(bundle);
            transaction.replace(R.id.Channel_Main_fLayoutFragment, channelDataMainFragment);
        } else {
            channelApplyFragment = new ChannelApplyFragment();
            Bundle bundle = new Bundle();
            JSONObject dataJsonT = new JSONObject();
            boolean auditApply = getJsonValueBoolean(dataBean, "auditApply");
            dataJsonT.put("auditApply", auditApply);
            // auditApply defaults to false and auditStatus to 0 when absent, so the fragment
            // always receives both keys.
            dataJsonT.put("auditStatus", getJsonValueInt(dataBean, "auditStatus"));
            bundle.putString("dataJsonT", JSON.toJSONString(dataJsonT));
            channelApplyFragment.setArguments(bundle);
            transaction.replace(R.id.Channel_Main_fLayoutFragment, channelApplyFragment);
        }

        // The change is scheduled asynchronously and still applies if the activity state has
        // already been saved; the status is requested again when the screen is recreated.
        transaction.commitAllowingStateLoss();
    }
    /********************************* 事件监听及重写 - END *********************************/

    /********************************* Presenter相关 - START *********************************/
    @Override
    protected ChannelApplyModulePresenter createPresenter() {
        return new ChannelApplyModulePresenter();
    }

    @Override
    public void requestChannelApplyStatusSuccess(JSONObject resultJson) {
        swipeRefreshLayout.setRefreshing(false);
        // resultJson may be null; the helpers turn that into defaults, so a null result shows the
        // apply fragment.
        showFragment(resultJson);
    }

    @Override
    public void requestChannelApplyStatusFailed() {
        swipeRefreshLayout.setRefreshing(false);
        // No fragment is placed or changed, and since the pull gesture is disabled, this screen
        // offers no retry.
        showToast("数据返回异常，请重试");
    }

    /**
     * These contract callbacks belong to the record list and submit flows, which this screen never
     * starts, so they are empty.
     */
    @Override
    public void requestChannelApplyRecordListSuccess(List<JSONObject> resultList) {

    }

    @Override
    public void requestChannelApplyRecordListFailed() {

    }

    @Override
    public void submitChannelApplyInfoSuccess(JSONObject resultJson) {

    }
    /********************************* Presenter相关 - END *********************************/

    /********************************* 其他调用方法 - START *********************************/
    // JSON数据格式判断返回
    public String getJsonValue(JSONObject jsonObject, String paramsKey) {
        String paramsValue = "";
        if (jsonObject != null) {
            if (jsonObject.containsKey(paramsKey)) {
                if (jsonObject.getString(paramsKey) != null) {
                    paramsValue = jsonObject.getString(paramsKey);
                }
            }
        }
        return paramsValue;
    }

    public int getJsonValueInt(JSONObject jsonObject, String paramsKey) {
        int paramsValue = 0;
        if (jsonObject != null) {
            if (jsonObject.containsKey(paramsKey)) {
                return jsonObject.getIntValue(paramsKey);
            }
        }
        return paramsValue;
    }

    public boolean getJsonValueBoolean(JSONObject jsonObject, String paramsKey) {
        boolean paramsValue = false;
        if (jsonObject != null) {
            if (jsonObject.containsKey(paramsKey)) {
                // getBooleanValue returns false for a null value, which matches the result for a
                // missing key.
                return jsonObject.getBooleanValue(paramsKey);
            }
        }
        return paramsValue;
    }
    /********************************* 其他调用方法 - END *********************************/
}
