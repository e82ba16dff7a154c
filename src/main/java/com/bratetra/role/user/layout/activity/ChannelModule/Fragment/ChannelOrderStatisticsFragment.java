/*
 * Shows a line chart of channel order statistics inside a fragment that is driven by the channel
 * data presenter. During setup it reads query settings from the "dataJsonT" argument, then
 * initData sends countDay and countType to the presenter while a spinner runs. The presenter
 * answers through the order-statistics success or failure callback. Success plots the "k"/"v"
 * pairs and failure shows the empty panel, and both broadcast a local load-finished intent so a
 * listener knows loading has ended. The JSON helpers fall back to an empty string or zero for null
 * objects or missing keys.
 */
package com.bratetra.role.user.layout.activity.ChannelModule.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.data.LineData;
import com.bratetra.R;
import com.bratetra.role.base.BaseMvpFragment;
import com.bratetra.role.user.layout.activity.ChannelModule.MyLineChart;
import com.bratetra.role.user.mvp.contract.IChannelDataModuleContract;
import com.bratetra.role.user.mvp.presenter.ChannelDataModulePresenter;

import java.util.List;

/**
 * Function:渠道订单统计
 */
public class ChannelOrderStatisticsFragment extends BaseMvpFragment<ChannelDataModulePresenter>
        implements IChannelDataModuleContract.IView {
    @BindView(R.id.Fragment_Channel_Order_Statistics_SRLayoutChartRoot)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.Fragment_Channel_Order_Statistics_lineChart)
    MyLineChart myLineChart;
    @BindView(R.id.Fragment_Channel_Order_Statistics_rLayoutEmpty)
    RelativeLayout rLayoutEmpty;
    
    /**
     * Set from getActivity() in initWidget and used there to obtain the broadcast manager.
     */
    private Context mContext;
    private LocalBroadcastManager localBroadcastManager;//发送消息
    
    /**
     * Query settings taken from the arguments; stays null if the argument is missing or cannot be
     * parsed, and then both request values fall back to 0.
     */
    private JSONObject dataJsonT;
    
    @Override
    protected int getContextLayoutId() {
        return R.layout.fragment_channel_order_statistics;
    }
    
    protected void initWidget(View root) {
        super.initWidget(root);
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext = getActivity());//发送信息
        
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            try {
                // A missing string or malformed JSON ends in an exception that is caught here,
                // leaving dataJsonT null.
                dataJsonT = JSON.parseObject(mBundle.getString("dataJsonT"))
                        .toJavaObject(JSONObject.class);
            } catch (Exception e) {
                //没有数据啊
            }
        }
        
        // Pull-to-refresh is turned off, so this layout serves only as a loading spinner driven
        // from code.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_Theme_Blue);
    }
    
    protected void initData() {
        super.initData();
        requestChannelOrderStatisticsInfo();
    }
    
    /**
     * 请求统计图表数据
     */
    private void requestChannelOrderStatisticsInfo() {
        // Avoids restarting the animation when the spinner is already showing.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        
        // Example: arguments {"countDay":30,"countType":2} send countDay 30 and countType 2; with
        // no arguments both are sent as 0.
        JSONObject params = new JSONObject();
        params.put("countDay", getJsonValueInt(dataJsonT, "countDay"));
        params.put("countType", getJsonValueInt(dataJsonT, "countType"));
        mPresenter.requestChannelOrderStatisticsInfo(params);
    }
    
    @Override
    protected ChannelDataModulePresenter createPresenter() {
        return new ChannelDataModulePresenter();
    }
    
    @Override
    public void requestChannelOrderStatisticsInfoSuccess(List<JSONObject> data) {
        // Spinner, chart and empty panel are all reset on each result, so a failure that follows a
        // success hides the earlier chart.
        swipeRefreshLayout.setRefreshing(false);
        myLineChart.setVisibility(View.VISIBLE);
        rLayoutEmpty.setVisibility(View.GONE);
        //曲线图
        showLineChart(data);
        //数据加载完成
        localBroadcastManager.sendBroadcast(new Intent("com.bratetra.RECEIVER_STATISTICS_LOAD_FINISH"));
    }
    
    /**
     * Sends the same action as the success path, so the receiver learns only that loading ended,
     * not whether it succeeded.
     */
    @Override
    public void requestChannelOrderStatisticsInfoFailed() {
        swipeRefreshLayout.setRefreshing(false);
        myLineChart.setVisibility(View.GONE);
        rLayoutEmpty.setVisibility(View.VISIBLE);
        //数据加载完成
        localBroadcastManager.sendBroadcast(new Intent("com.bratetra.RECEIVER_STATISTICS_LOAD_FINISH"));
    }
    
    /**
     * 初始化曲线图表
     */
    private void showLineChart(List<JSONObject> data) {
        // Builds one line in the theme colour, labelled from each item's "k" and valued from its
        // "v".
        LineData lineData = new LineData(myLineChart.getSingleLineDataSet(new int[]{getResources().getColor(R.color.color_Theme_Blue)},
                getArrayValueTitle(data, "k"), getArrayValueFloat(data, "v"), false));
        myLineChart.setData(lineData);
    }
    
    /**
     * Returns one entry per item in list order, so the labels line up with the values from
     * getArrayValueFloat; an empty list gives an empty array.
     */
    private String[] getArrayValueTitle(List<JSONObject> data, String key) {
        String[] arrayData = new String[0];
        if (!data.isEmpty()) {
            arrayData = new String[data.size()];
        }
        for (int i = 0; i < data.size(); i++) {
            arrayData[i] = getJsonValue(data.get(i), key);
        }
        return arrayData;
    }
    
    /**
     * Reads each value as an int through getJsonValueInt, so a missing key becomes 0; for example
     * [{"k":"Mon","v":4},{"k":"Tue"}] gives labels ["Mon","Tue"] and values [4,0].
     */
    private int[] getArrayValueFloat(List<JSONObject> data, String key) {
        int[] arrayData = new int[0];
        if (!data.isEmpty()) {
            arrayData = new int[data.size()];
        }
        for (int i = 0; i < data.size(); i++) {
            arrayData[i] = getJsonValueInt(data.get(i), key);
        }
        return arrayData;
    }
    
    /**
     * Returns "" when the object is null, the key is absent or its value is null, so callers never
     * receive null.
     */
    public String getJsonValue(JSONObject jsonData, String key) {
        String value = "";
        if (jsonData != null && jsonData.containsKey(key)) {
            value = jsonData.getString(key) == null ? "" : jsonData.getString(key);
        }
        return value;
    }
    
    /**
     * Returns 0 for a null object or an absent key; otherwise relies on fastjson's getIntValue,
     * which also yields 0 for a null value.
     */
    public int getJsonValueInt(JSONObject jsonData, String key) {
        int value = 0;
        if (jsonData != null && jsonData.containsKey(key)) {
            value = jsonData.getIntValue(key);
        }
        return value;
    }
    
    /**
     * Uses the same fallbacks as getJsonValueInt, returning 0 for a null object or an absent key.
     */
    public float getJsonValueFloat(JSONObject jsonData, String key) {
        float value = 0;
        if (jsonData != null && jsonData.containsKey(key)) {
            value = jsonData.getFloatValue(key);
        }
        return value;
    }
    
    /**
     * The remaining callbacks of the shared view contract are left empty; this fragment reacts
     * only to the order-statistics results.
     */
    @Override
    public void requestRefreshPromotionCodeLinkSuccess(JSONObject data) {
    
    }
    
    @Override
    public void requestPromotionPosterTypeSuccess(List<JSONObject> data) {
    
    }
    
    @Override
    public void requestPromotionPosterTypeFailed() {
    
    }
    
    @Override
    public void requestPromotionPosterInfoSuccess(JSONObject data) {
    
    }
    
    @Override
    public void requestPromotionPosterInfoFailed() {
    
    }
    
    @Override
    public void requestPromotionContentListSuccess(List<JSONObject> data) {
    
    }
    
    @Override
    public void requestPromotionContentListFailed() {
    
    }
    
    @Override
    public void requestChannelOrderListSuccess(List<JSONObject> data) {
    
    }
    
    @Override
    public void requestChannelOrderListFailed() {
    
    }
    
    @Override
    public void requestChannelOrderDetailSuccess(JSONObject data) {
    
    }
    
    @Override
    public void requestChannelOrderDetailFailed() {
    
    }
    
    @Override
    public void requestChannelNoticeListSuccess(List<JSONObject> data) {
    
    }
    
    @Override
    public void requestChannelNoticeListFailed() {
    
    }
    
    @Override
    public void requestChannelIncomeDetailsSuccess(List<JSONObject> data) {
    
    }
    
    @Override
    public void requestChannelIncomeDetailsFailed() {
    
    }
    
    @Override
    public void requestChannelPointsStatisticsInfoSuccess(JSONObject data) {
    
    }
    
    @Override
    public void requestChannelPointsStatisticsInfoFailed() {
    
    }
    
    @Override
    public void requestCardTypeListSuccess(List<JSONObject> data) {
    
    }
    
    @Override
    public void requestChannelQRCodeLinkSuccess(JSONObject data) {
    
    }
    
    @Override
    public void requestChannelQRCodeLinkFailed() {
    
    }
}
