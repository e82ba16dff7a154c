/*
 * Drives a channel promotion dashboard: the arguments decide whether an account panel or an error
 * panel is shown. When the account is usable, the presenter is asked for points statistics and a
 * notice list, and their callbacks fill the points text views and a flipping notice strip. Below
 * them, a child fragment is swapped in for each choice of order type (countType) and period
 * (countDay), both passed as a JSON string argument. The flag isStatisticsLoadFinish gates those
 * swaps: each swap closes it, and only a local broadcast of the statistics-finish action reopens
 * it, so taps in between change nothing. A second broadcast action refetches the points after a
 * recharge, and the four menu rows open other screens, one of them receiving the cached usable
 * points.
 */
package com.bratetra.role.user.layout.activity.ChannelModule.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.BindViews;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bratetra.R;
import com.bratetra.role.base.BaseMvpFragment;
import com.bratetra.role.user.layout.activity.ChannelModule.ChannelDataModule.ChannelIncomeDetailsActivity;
import com.bratetra.role.user.layout.activity.ChannelModule.ChannelDataModule.ChannelOrderListActivity;
import com.bratetra.role.user.layout.activity.ChannelModule.ChannelDataModule.ChannelPromotionPosterActivityN;
import com.bratetra.role.user.layout.activity.ChannelModule.ChannelDataModule.EnergyExchangeEntranceActivity;
import com.bratetra.role.user.mvp.contract.IChannelDataModuleContract;
import com.bratetra.role.user.mvp.presenter.ChannelDataModulePresenter;

import java.util.ArrayList;
import java.util.List;

public class ChannelDataMainFragment extends BaseMvpFragment<ChannelDataModulePresenter>
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, IChannelDataModuleContract.IView {

    private Context mContext;
    private FragmentManager fragmentManager;
    /**
     * Holds the latest child instance; each setMenuTab replaces it with a new one.
     */
    private ChannelOrderStatisticsFragment channelOrderStatisticsFragment;

    @BindView(R.id.Fragment_Channel_Data_Main_SRLayoutRoot)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;

    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;

    @BindViews({R.id.Fragment_Channel_Data_Main_lLayoutSYMX, R.id.Fragment_Channel_Data_Main_lLayoutDDJL, R.id.Fragment_Channel_Data_Main_lLayoutTGEWM, R.id.Fragment_Channel_Data_Main_lLayoutHMCZ,})
    LinearLayout[] arrayLLayoutMenu;

    @BindView(R.id.Fragment_Channel_Data_Main_tvNoticeEmpty)
    TextView tvNoticeEmpty;

    @BindView(R.id.Fragment_Channel_Data_Main_ivSCTGMSZ)
    ImageView ivSCTGMSZ;

    @BindViews({R.id.Fragment_Channel_Data_Main_tvOrderNumber, R.id.Fragment_Channel_Data_Main_tvOrderPass, R.id.Fragment_Channel_Data_Main_tvOrderRefuse, R.id.Fragment_Channel_Data_Main_tvOrderOpen, R.id.Fragment_Channel_Data_Main_tvActiveExpire})
    TextView[] arrayTViewOrderType;

    @BindViews({R.id.Fragment_Channel_Data_Main_tvFifteenDays, R.id.Fragment_Channel_Data_Main_tvOneMonth, R.id.Fragment_Channel_Data_Main_tvSixMonths, R.id.Fragment_Channel_Data_Main_tvOneYear, R.id.Fragment_Channel_Data_Main_tvThreeYears,})
    TextView[] arrayTViewDate;

    @BindView(R.id.Fragment_Channel_Data_Main_vFlipperNotice)
    ViewFlipper vFlipperNotice;

    @BindViews({R.id.Fragment_Channel_Data_Main_tvKYJF, R.id.Fragment_Channel_Data_Main_tvJRYJ, R.id.Fragment_Channel_Data_Main_tvBYYJ, R.id.Fragment_Channel_Data_Main_tvBNYJ,})
    TextView[] arrayTViewsPoints;

    @BindView(R.id.Fragment_Channel_Data_Main_lLayoutAccountDataRoot)
    LinearLayout lLayoutAccountDataRoot;

    @BindView(R.id.Fragment_Channel_Data_Main_lLayoutAccountErrorRoot)
    LinearLayout lLayoutAccountErrorRoot;

    @BindView(R.id.Fragment_Channel_Data_Main_tvErrorDesc)
    TextView tvErrorDesc;

    /**
     * Unselected text colors for the date tabs (colorL) and the order-type tabs (colorN); they
     * stay 0 until initWidget resolves them, so setMenuTab relies on initWidget having run first.
     */
    private int colorL = 0;
    private int colorN = 0;
    /**
     * Parsed arguments; stays null when there are no arguments or parsing throws, and every
     * getJsonValue helper then returns its default.
     */
    private JSONObject dataJsonT;

    /**
     * One-based selections sent to the child fragment, each equal to the selected tab index plus
     * one and in 1..5, so countType 3 corresponds to arrayTViewOrderType[2].
     */
    private int countDay = 1;
    private int countType = 1;
    /**
     * Starts true so the first setMenuTab can run; setMenuTab closes it and MyActionFinishReceiver
     * reopens it.
     */
    private boolean isStatisticsLoadFinish = true;
    private LocalBroadcastManager localBroadcastManager;
    private MyActionFinishReceiver myActionFinishReceiver;
    /**
     * Usable points from the last statistics response, handed to the exchange entrance; empty
     * until that response arrives.
     */
    private String pointOwned = "";

    @Override
    public void onDestroy() {
        // The manager is set in initWidget and the receiver in initData, so either can still be
        // null here; the guard avoids unregistering a receiver that was never registered.
        if (localBroadcastManager != null && myActionFinishReceiver != null) {
            localBroadcastManager.unregisterReceiver(myActionFinishReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected ChannelDataModulePresenter createPresenter() {
        return new ChannelDataModulePresenter();
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mContext = getActivity();
        fragmentManager = getActivity().getSupportFragmentManager();
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);

        Bundle fragmentArgs = getArguments();
        if (fragmentArgs != null) {
            try {
                // The arguments carry JSON as a string under "dataJsonT"; a parse failure is
                // swallowed and leaves dataJsonT null, which showViewsData treats as an unusable
                // account.
                dataJsonT = JSON.parseObject(fragmentArgs.getString("dataJsonT")).toJavaObject(JSONObject.class);
            } catch (Exception e) {
            }
        }

        colorL = getResources().getColor(R.color.color_Text_Light_N);
        colorN = getResources().getColor(R.color.color_Text_N);

        ivGoBack.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Order-type tabs, date tabs and menu rows all share onClick, which dispatches on the view
        // id.
        for (TextView tvMenu : arrayTViewOrderType) {
            tvMenu.setOnClickListener(this);
        }
        for (TextView tvMenu : arrayTViewDate) {
            tvMenu.setOnClickListener(this);
        }
        for (LinearLayout lLayout : arrayLLayoutMenu) {
            lLayout.setOnClickListener(this);
        }

        swipeRefreshLayout.setColorSchemeResources(R.color.color_Theme_Blue);
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("我的推广");
        Glide.with(mContext).load(R.mipmap.icon_channel_data_sctgm_sz_1).into(ivSCTGMSZ);
        // showViewsData may call refreshData, which starts both requests and closes the setMenuTab
        // gate before the receiver that reopens it is registered.
        showViewsData();
        registerReceiver();
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.bratetra.RECEIVER_STATISTICS_LOAD_FINISH");
        intentFilter.addAction("com.bratetra.RECEIVER_CHANNEL_RECHARGE_FINISH");
        myActionFinishReceiver = new MyActionFinishReceiver();
        localBroadcastManager.registerReceiver(myActionFinishReceiver, intentFilter);
    }

    private void showViewsData() {
        // A null dataJsonT or a missing isMakerCanUse gives false, so the error panel shows
        // statusDesc (or an empty string) and the swipe is disabled, which keeps refreshData from
        // being reached.
        if (getJsonValueBoolean(dataJsonT, "isMakerCanUse")) {
            lLayoutAccountDataRoot.setVisibility(View.VISIBLE);
            lLayoutAccountErrorRoot.setVisibility(View.GONE);
            refreshData();
        } else {
            tvErrorDesc.setText(getJsonValue(dataJsonT,"statusDesc"));
            lLayoutAccountDataRoot.setVisibility(View.GONE);
            lLayoutAccountErrorRoot.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * 展示公告信息
     */
    private void showNotice(List<JSONObject> dataList) {
        // A failed request passes an empty list, so a failure and having no notices look the same.
        if (!dataList.isEmpty()) {
            tvNoticeEmpty.setVisibility(View.GONE);
            vFlipperNotice.setVisibility(View.VISIBLE);
            // Clearing first keeps a refresh from appending a second copy of every notice.
            vFlipperNotice.removeAllViews();
            // 5 * 1000 ms, so each notice stays five seconds before the next slides in.
            vFlipperNotice.setFlipInterval(5 * 1000);
            vFlipperNotice.setInAnimation(mContext, R.anim.anim_come_in_v);
            vFlipperNotice.setOutAnimation(mContext, R.anim.anim_get_out_v);
            for (int i = 0; i < dataList.size(); i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_channel_data_notice, null, false);

                TextView tvContent = view.findViewById(R.id.Layout_Item_Channel_Data_Notice_tvContent);
                tvContent.setText(getJsonValue(dataList.get(i), "desc"));

                TextView tvTime = view.findViewById(R.id.Layout_Item_Channel_Data_Notice_tvTime);
                tvTime.setText(getJsonValue(dataList.get(i), "createTime"));

                TextView tvPoints = view.findViewById(R.id.Layout_Item_Channel_Data_Notice_tvPoints);
                tvPoints.setText("能量值+" + getJsonValue(dataList.get(i), "points"));

                vFlipperNotice.addView(view);
            }
            vFlipperNotice.startFlipping();
        } else {
            tvNoticeEmpty.setVisibility(View.VISIBLE);
            vFlipperNotice.setVisibility(View.GONE);
        }
    }

    private void refreshData() {
        // The swipe gesture already shows the spinner; the guard lets programmatic calls show it
        // too through the same path.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        // Only the statistics success or failure callback stops the spinner; the notice request
        // leaves it alone.
        requestDataDetail();
        requestNoticeList();
        // Rebuilds the child for the current countType and keeps countDay, restyling only the
        // order-type row; it does nothing while the previous child's load has not been reported
        // finished.
        setMenuTab(arrayTViewOrderType, countType - 1, colorN);
    }

    private void requestDataDetail() {
        JSONObject paramsJson = new JSONObject();
        mPresenter.requestChannelPointsStatisticsInfo(paramsJson);
    }

    private void requestNoticeList() {
        JSONObject paramsJson = new JSONObject();
        mPresenter.requestChannelNoticeList(paramsJson);
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.fragment_channel_data_main;
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                getActivity().finish();
                break;
            case R.id.Fragment_Channel_Data_Main_lLayoutSYMX:
                ChannelIncomeDetailsActivity.actionStart(mContext);
                break;
            case R.id.Fragment_Channel_Data_Main_lLayoutDDJL:
                ChannelOrderListActivity.actionStart(mContext);
                break;
            case R.id.Fragment_Channel_Data_Main_lLayoutTGEWM:
                ChannelPromotionPosterActivityN.actionStart(mContext);
                break;
            case R.id.Fragment_Channel_Data_Main_lLayoutHMCZ:
                // pointOwned is empty if the statistics response has not arrived yet.
                EnergyExchangeEntranceActivity.actionStart(mContext,pointOwned);
                break;
            case R.id.Fragment_Channel_Data_Main_tvFifteenDays:
                // The counter and the tab change together only when the gate is open; when it is
                // closed, the counter is kept and setMenuTab returns before restyling. Example:
                // tapping the one-month tab with the gate open sets countDay to 2, highlights
                // arrayTViewDate[1] and loads a child with the unchanged countType and countDay 2.
                if (isStatisticsLoadFinish) countDay = 1;
                setMenuTab(arrayTViewDate, 0, colorL);
                break;
            case R.id.Fragment_Channel_Data_Main_tvOneMonth:
                if (isStatisticsLoadFinish) countDay = 2;
                setMenuTab(arrayTViewDate, 1, colorL);
                break;
            case R.id.Fragment_Channel_Data_Main_tvSixMonths:
                if (isStatisticsLoadFinish) countDay = 3;
                setMenuTab(arrayTViewDate, 2, colorL);
                break;
            case R.id.Fragment_Channel_Data_Main_tvOneYear:
                if (isStatisticsLoadFinish) countDay = 4;
                setMenuTab(arrayTViewDate, 3, colorL);
                break;
            case R.id.Fragment_Channel_Data_Main_tvThreeYears:
                if (isStatisticsLoadFinish) countDay = 5;
                setMenuTab(arrayTViewDate, 4, colorL);
                break;
            // Same gating as the date tabs; tapping the second tab with the gate open sets
            // countType to 2 and keeps the current countDay.
            case R.id.Fragment_Channel_Data_Main_tvOrderNumber:
                if (isStatisticsLoadFinish) countType = 1;
                setMenuTab(arrayTViewOrderType, 0, colorN);
                break;
            case R.id.Fragment_Channel_Data_Main_tvOrderPass:
                if (isStatisticsLoadFinish) countType = 2;
                setMenuTab(arrayTViewOrderType, 1, colorN);
                break;
            case R.id.Fragment_Channel_Data_Main_tvOrderRefuse:
                if (isStatisticsLoadFinish) countType = 3;
                setMenuTab(arrayTViewOrderType, 2, colorN);
                break;
            case R.id.Fragment_Channel_Data_Main_tvOrderOpen:
                if (isStatisticsLoadFinish) countType = 4;
                setMenuTab(arrayTViewOrderType, 3, colorN);
                break;
            case R.id.Fragment_Channel_Data_Main_tvActiveExpire:
                if (isStatisticsLoadFinish) countType = 5;
                setMenuTab(arrayTViewOrderType, 4, colorN);
                break;
        }
    }

    @Override
    public void requestChannelPointsStatisticsInfoSuccess(JSONObject dataJsonT) {
        // Ends the spinner started by refreshData or the swipe.
        swipeRefreshLayout.setRefreshing(false);
        pointOwned = getJsonValue(dataJsonT, "usePoints");
        // The order of the indices follows the @BindViews order: usable, today, this month, this
        // year.
        arrayTViewsPoints[0].setText(getJsonValue(dataJsonT, "usePoints"));
        arrayTViewsPoints[1].setText(getJsonValue(dataJsonT, "dayPoints"));
        arrayTViewsPoints[2].setText(getJsonValue(dataJsonT, "monthPoints"));
        arrayTViewsPoints[3].setText(getJsonValue(dataJsonT, "yearPoints"));
    }

    @Override
    public void requestChannelPointsStatisticsInfoFailed() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void requestChannelNoticeListSuccess(List<JSONObject> dataList) {
        showNotice(dataList);
    }

    @Override
    public void requestChannelNoticeListFailed() {
        // A failure is shown as the empty-notice state.
        showNotice(new ArrayList<>());
    }

    /**
     * This callback and the others down to requestCardTypeListSuccess belong to the shared
     * contract and do nothing here; only the statistics and notice callbacks update this screen.
     */
    @Override
    public void requestChannelIncomeDetailsSuccess(List<JSONObject> dataList) {

    }

    @Override
    public void requestChannelIncomeDetailsFailed() {

    }

    @Override
    public void requestChannelOrderStatisticsInfoSuccess(List<JSONObject> dataList) {

    }

    @Override
    public void requestChannelOrderStatisticsInfoFailed() {

    }

    @Override
    public void requestChannelOrderListSuccess(List<JSONObject> dataList) {

    }

    @Override
    public void requestChannelOrderListFailed() {

    }

    @Override
    public void requestChannelOrderDetailSuccess(JSONObject dataJsonT) {

    }

    @Override
    public void requestChannelOrderDetailFailed() {

    }

    @Override
    public void requestChannelQRCodeLinkSuccess(JSONObject dataJsonT) {

    }

    @Override
    public void requestChannelQRCodeLinkFailed() {

    }

    @Override
    public void requestRefreshPromotionCodeLinkSuccess(JSONObject jsonObject) {

    }

    @Override
    public void requestPromotionPosterTypeSuccess(List<JSONObject> dataList) {

    }

    @Override
    public void requestPromotionPosterTypeFailed() {

    }

    @Override
    public void requestPromotionPosterInfoSuccess(JSONObject dataJsonT) {

    }

    @Override
    public void requestPromotionPosterInfoFailed() {

    }

    @Override
    public void requestPromotionContentListSuccess(List<JSONObject> dataList) {

    }

    @Override
    public void requestPromotionContentListFailed() {

    }

    @Override
    public void requestCardTypeListSuccess(List<JSONObject> dataList) {

    }

    /**
     * Gives tvArray[index] the theme color on a rounded light background and every other tab the
     * passed color on white; an index outside the array leaves no tab highlighted.
     */
    private void resetMenuStyle(TextView[] tvArray, int index, int color) {
        for (int i = 0; i < tvArray.length; i++) {
            if (index == i) {
                tvArray[i].setTextColor(getResources().getColor(R.color.color_Theme_Blue));
                tvArray[i].setBackground(getResources().getDrawable(R.drawable.bg_light_gray_radius_5));
            } else {
                tvArray[i].setTextColor(color);
                tvArray[i].setBackground(getResources().getDrawable(R.drawable.bg_white));
            }
        }
    }

    private void setMenuTab(TextView[] tvArray, int index, int color) {
        // While a child's load is pending, no restyle or swap happens, so the visible selection
        // always matches the loaded child.
        if (!isStatisticsLoadFinish) {
            return;
        } else {
            // Closed before the transaction and kept closed until the statistics-finish broadcast
            // arrives.
            isStatisticsLoadFinish = false;
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        resetMenuStyle(tvArray, index, color);

        // A new child each time, built from the current counters; for example, countType 2 and
        // countDay 1 arrive as {"countType":2,"countDay":1} under "dataJsonT".
        channelOrderStatisticsFragment = new ChannelOrderStatisticsFragment();
        Bundle fragmentArgs = new Bundle();
        JSONObject dataJsonT = new JSONObject();
        dataJsonT.put("countType", countType);
        dataJsonT.put("countDay", countDay);
        fragmentArgs.putString("dataJsonT", JSON.toJSONString(dataJsonT));

        channelOrderStatisticsFragment.setArguments(fragmentArgs);
        // replace removes whatever child the container held, so only one statistics fragment is
        // attached at a time.
        fragmentTransaction.replace(R.id.Fragment_Channel_Data_Main_fLayoutFragment, channelOrderStatisticsFragment);
        // commit schedules the transaction on the main thread rather than running it at once.
        fragmentTransaction.commit();
    }

    /**
     * Returns "" for a null object, a missing key or a null value, so text views never receive
     * null; fastjson's getString turns non-string values into text.
     */
    public String getJsonValue(JSONObject dataJsonT, String key) {
        if (dataJsonT != null && dataJsonT.containsKey(key) && dataJsonT.getString(key) != null) {
            return dataJsonT.getString(key);
        } else {
            return "";
        }
    }

    /**
     * fastjson's getIntValue yields 0 for a null value, so a missing key and a null value both
     * give 0.
     */
    public int getJsonValueInt(JSONObject dataJsonT, String key) {
        if (dataJsonT != null && dataJsonT.containsKey(key)) {
            return dataJsonT.getIntValue(key);
        } else {
            return 0;
        }
    }

    /**
     * fastjson's getBooleanValue yields false for a null value, matching the missing-key result.
     */
    public boolean getJsonValueBoolean(JSONObject dataJsonT, String key) {
        if (dataJsonT != null && dataJsonT.containsKey(key)) {
            return dataJsonT.getBooleanValue(key);
        } else {
            return false;
        }
    }

    /**
     * An inner class, so it can write isStatisticsLoadFinish and call requestDataDetail on this
     * fragment.
     */
    public class MyActionFinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The statistics-finish action reopens the setMenuTab gate; the recharge-finish action
            // refetches only the points, not the notices or the child fragment.
            if (intent.getAction().equals("com.bratetra.RECEIVER_STATISTICS_LOAD_FINISH")) {
                isStatisticsLoadFinish = true;
            } else if (intent.getAction().equals("com.bratetra.RECEIVER_CHANNEL_RECHARGE_FINISH")) {
                requestDataDetail();
            }
        }
    }

}
