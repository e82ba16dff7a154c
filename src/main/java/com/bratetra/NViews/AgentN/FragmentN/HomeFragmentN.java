/*
 * Renders the agent home screen and records the device's location. Startup and swipe-refresh both
 * post two requests: one for summary counters, shown in text views, and one for recent per-day
 * figures, drawn as grouped bars with an online-count line. Startup and the location tile also run
 * the location flow: check permissions, set the map SDK privacy flags, take one location fix,
 * derive province and city codes from the six-digit adcode, save them to shared preferences, and
 * show the city. All three flows share the inherited loadProgressDialog, and each shows it and
 * dismisses it. Module tiles route through one click handler to detail screens.
 */
package com.bratetra.NViews.AgentN.FragmentN;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.BindViews;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.bratetra.App;
import com.bratetra.Manager.DateUtils;
import com.bratetra.Manager.PermissionManager;
import com.bratetra.Model.T_Model.Tb_AddressCode;
import com.bratetra.NViews.AgentN.Home.AgentDevelopDataCensusMoreActivity;
import com.bratetra.NViews.AgentN.Home.AgentManagerActivity;
import com.bratetra.NViews.AgentN.Home.AgentPhoneNumberCensusActivity;
import com.bratetra.NViews.AgentN.Home.UnusualAgentActivity;
import com.bratetra.R;
import com.bratetra.layout.base.BaseFragment;
import com.bratetra.mstx.model.AppData;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.role.Manager.SPUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for every tile and the refresh listener for the swipe layout; both
 * are registered in initWidget, so the bound views must exist before those handlers can fire.
 */
public class HomeFragmentN extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds the host activity, set in initWidget; it stays null until then and is used by the
     * click handlers, permission checks and preference writes.
     */
    private Context mContext;
    //区域选择
    @BindView(R.id.Agent_Home_lLayoutLocation)
    LinearLayout lLayoutLocation;
    @BindView(R.id.Agent_Home_tvLocation)
    TextView tvLocation;

    //下拉刷新
    @BindView(R.id.Agent_Home_sRefreshLayout)
    SwipeRefreshLayout sRefreshLayout;

    //功能模块
    @BindViews({R.id.Agent_Home_lLayoutAddAgent, R.id.Agent_Home_lLayoutWaitForAuthorAgent,
            R.id.Agent_Home_lLayoutForcePhoneNumber, R.id.Agent_Home_lLayoutUnusualAgent,
            R.id.Agent_Home_lLayoutOpenUserNum,
            R.id.Agent_Home_lLayoutWriteCardNumOfToday, R.id.Agent_Home_lLayoutOpenUserNumOfToday,
            R.id.Agent_Home_lLayoutAgentDataMore})
    LinearLayout[] arrayLLayoutModule;

    //代理商户数据
    @BindView(R.id.Agent_Home_tvAgentFee)
    TextView tvAgentFee; //登录用户姓名
    @BindView(R.id.Agent_Home_tvExtendTime)
    TextView tvExtendTime; //续约时间
    @BindView(R.id.Agent_Home_tvAgentAddNum)
    TextView tvAgentAddNum; //代理新增数
    @BindView(R.id.Agent_Home_tvPendingGrantNum)
    TextView tvPendingGrantNum; //待授权进件
    @BindView(R.id.Agent_Home_tvForcePhoneNumberNum)
    TextView tvForcePhoneNumberNum; //强制断卡数
    @BindView(R.id.Agent_Home_tvUnusualAgentNum)
    TextView tvUnusualAgentNum; //异常代理数
    @BindView(R.id.Agent_Home_tvOpenUserNum)
    TextView tvOpenUserNum; //开户量
    @BindView(R.id.Agent_Home_tvWriteCardNumOfToday)
    TextView tvWriteCardNumOfToday; //今日写卡
    @BindView(R.id.Agent_Home_tvOpenUserNumOfToday)
    TextView tvOpenUserNumOfToday; //今日开户

    //报表
    @BindView(R.id.Agent_Home_rLayoutEmpty)
    RelativeLayout rLayoutEmpty;
    @BindView(R.id.Agent_Home_combinedChartAgentData)
    CombinedChart combinedChartAgentData;
    /**
     * Labels for the two bar series: index 0 pairs with value1 (dayEnterSuccessNum) and index 1
     * with value2 (dayWriteNum). reportDataInit reads both indexes, so the array needs at least
     * two entries.
     */
    private String[] arrayTypeTitle = {"激活", "写卡"};

    //定位相关
    private static final int PERMISSION_LOCATION_CODE = 1000;
    /**
     * Null until startLocation first runs; each later run destroys the previous client before
     * making a new one, and onDestroy releases the last.
     */
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;

    @Override
    protected int getContextLayoutId() {
        return R.layout.fragment_home_agent_n;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Taken after super.initWidget so the bound views and the host activity are in place
        // before listeners are attached.
        mContext = getActivity();

        // Every module tile shares this fragment as its listener, and onClick tells them apart by
        // view id.
        for (int i = 0; i < arrayLLayoutModule.length; i++) {
            arrayLLayoutModule[i].setOnClickListener(this);
        }
        lLayoutLocation.setOnClickListener(this);

        sRefreshLayout.setOnRefreshListener(this);
        sRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_Theme_Blue));
    }

    @Override
    protected void initData() {
        super.initData();
        // All three flows start together here, and each shows the same progress dialog.
        checkUserLocationPermissions();
        requestHomeHZData();
        requestAgentDevelopReportData();
    }

    @Override
    public void onDestroy() {
        // A client exists only if startLocation has run, so the null check covers a fragment that
        // never got location permission.
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    /*首页汇总数据*/
    private void requestHomeHZData() {
        // Sent as an empty body; the summary endpoint gets no parameters from this screen.
        JSONObject jItem = new JSONObject();
        loadProgressDialog.setMessage("请求中...");
        loadProgressDialog.show();
        // The dialog is dismissed in afterFirstExecute and the payload goes to showHomeHZData in
        // doSuccess, which can receive null.
        commonPresenter.requestPost("/app/cumulative/index", jItem, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> data) {
                super.doSuccess(context, data);
                showHomeHZData(data.getData());
            }
        });
    }

    /*显示首页汇总数据*/
    private void showHomeHZData(JSONObject data) {
        // A null payload leaves every counter unchanged and only shows a toast.
        if (null != data) {
            String defaultText = "--";
            if (App.isLogin) {
                // Defaults to an empty string, so a missing or blank stored name shows "--" just
                // like the logged-out case.
                String loginRealName = (String) sharePreferenceHelper.readData("loginRealName", "");
                tvAgentFee.setText(loginRealName.equals("") ? defaultText : loginRealName);
            } else {
                tvAgentFee.setText(defaultText);
            }
            // When contractDate is absent or null, the renewal text is not touched and keeps
            // whatever it showed before.
            if (data.containsKey("contractDate") && data.getString("contractDate") != null) {
                tvExtendTime.setText("续约时间：" + data.getString("contractDate"));
            }
            // The "" prefix turns the number into text, because setText(int) would treat it as a
            // string resource id; fastjson's getIntValue gives 0 for a missing key.
            tvAgentAddNum.setText("" + data.getIntValue("dayCreateChnum"));
            tvPendingGrantNum.setText("" + data.getIntValue("waitEauthNum"));
            tvForcePhoneNumberNum.setText("" + data.getIntValue("monthForcedShutdNum"));
            // The abnormal-agent figure is the sum of two server counts; for example, offSiteChnum
            // 3 plus suiChnum 2 shows "5".
            tvUnusualAgentNum.setText("" + (data.getIntValue("offSiteChnum") + data.getIntValue("suiChnum")));
            tvOpenUserNum.setText("" + data.getIntValue("openNum"));
            tvWriteCardNumOfToday.setText("" + data.getIntValue("dayWriteNum"));
            tvOpenUserNumOfToday.setText("" + data.getIntValue("dayEnterSuccessNum"));
        } else {
            App.showToast("数据加载异常，稍候再试");
        }
    }

    /*代理拓展报表数据*/
    private void requestAgentDevelopReportData() {
        //构造参数
        JSONObject jItem = new JSONObject();
        // Asks the report endpoint for five days of figures.
        jItem.put("count", 5); //要求显示近几天数据

        loadProgressDialog.setMessage("请求中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/cumulative/qryChannelDevelopment", jItem, new BaseNetworkCallBack<List<JSONObject>>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<List<JSONObject>> data) {
                super.doSuccess(context, data);
                // A null or empty list leaves the chart and the empty-state layout as they were,
                // so the placeholder stays visible.
                if (null != data.getData() && data.getData().size() > 0) {
                    combinedChartAgentData.setVisibility(View.VISIBLE);
                    rLayoutEmpty.setVisibility(View.GONE);

                    // Reverses the response list in place, so the chart runs left to right in the
                    // opposite order of the response, and the final element afterwards is the one
                    // treated as the latest day.
                    Collections.reverse(data.getData()); //数据反转
                    showAgentDataReport(data.getData());
                }
            }
        });
    }

    /*展示报表
     * data 源数据*/
    private void showAgentDataReport(List<JSONObject> data) {
        // Flattens each day into an item with titleName, value1, value2 and value3, while
        // collecting x labels and the two axis ceilings.
        List<JSONObject> listData = new ArrayList<>();
        List<String> listChartX = new ArrayList<>();
        // Running maximum over both bar series together, used to size the left axis.
        int combinedMax1 = 0;
        int lastDayOnline = 0; //昨天在线数量
        int dayBeforeOnline = 0; //前天在线数量
        for (int i = 0; i < data.size(); i++) {
            JSONObject item = new JSONObject();
            item.put("titleName", getJsonValue(data.get(i), "countDate"));
            listChartX.add(getJsonValue(data.get(i), "countDate"));

            item.put("value1", data.get(i).getIntValue("dayEnterSuccessNum"));
            // Each day's open and write counts both feed the shared maximum; for example, days
            // with (4, 9) and (12, 7) give 12.
            combinedMax1 = getMaxValue(combinedMax1, data.get(i).getIntValue("dayEnterSuccessNum"));
            item.put("value2", data.get(i).getIntValue("dayWriteNum"));
            combinedMax1 = getMaxValue(combinedMax1, data.get(i).getIntValue("dayWriteNum"));
            item.put("value3", data.get(i).getIntValue("onlineNum"));
            // Records the second-to-last day's online count, which is the fallback for the last
            // day.
            if (i == data.size() - 2) {
                dayBeforeOnline = data.get(i).getIntValue("onlineNum");
            }
            //昨日在线数量为0时，用前天数据代替
            if (i == data.size() - 1) {
                lastDayOnline = data.get(i).getIntValue("onlineNum");
                // When there are two or more days and the last day reports 0, the day before is
                // used. With a single day, dayBeforeOnline is never set, so this stays 0.
                lastDayOnline = lastDayOnline == 0 ? dayBeforeOnline : lastDayOnline;
            }
            // The list order of listData matches listChartX, so bar index i, line point i and
            // label i all refer to the same day.
            listData.add(item);
        }
        // 混合图表
        combinedChartAgentData.setDrawOrder(new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE});
        //设置基本样式
        chartSettingInit(combinedChartAgentData, listChartX, (combinedMax1 + combinedMax1 / 2), (lastDayOnline + lastDayOnline / 5));
        //设置数据
        CombinedData combinedData = new CombinedData();
        // The bar data set and the line data set both go on one CombinedData, and the draw order
        // set above paints the line over the bars.
        combinedData.setData(reportDataInit(arrayTypeTitle, listData));
        combinedData.setData(generateLineData(listData, getResources().getColor(R.color.color_home_report_online)));
        combinedChartAgentData.setData(combinedData);
        combinedChartAgentData.invalidate();
    }

    /**
     * 图表基本设置
     *
     * @param lineLineChart 报表控件
     * @param listChartX    X坐标数据源
     * @param yNum1         左侧Y轴最大值
     * @param yNum2         右侧Y轴最大值
     */
    private void chartSettingInit(CombinedChart lineLineChart, List<String> listChartX, int yNum1, int yNum2) {
        // Configures a fixed, non-interactive chart: no zoom, drag or scale, no description or
        // legend, and two independent y axes starting at 0.
        lineLineChart.setBackgroundColor(Color.WHITE);                  //设置背景颜色
        lineLineChart.setDrawGridBackground(false);
        lineLineChart.setDrawBarShadow(false);
        lineLineChart.setHighlightFullBarEnabled(false);
        lineLineChart.setDoubleTapToZoomEnabled(false);                 //是否可以双击缩放
        lineLineChart.setDragEnabled(false);                          //是否可以拖动
        lineLineChart.setScaleXEnabled(false);                       //X轴缩放
        lineLineChart.setScaleYEnabled(false);                       //Y轴缩放
        lineLineChart.setScaleEnabled(false);                       //X和Y轴一起缩放
        lineLineChart.setDrawBorders(false);                             //是否在折线图上添加边框
        //数据描述
        Description description = new Description();
        description.setEnabled(false);
        lineLineChart.setDescription(description);
        //默认是否显示图例(一般不显示)
        Legend legend = lineLineChart.getLegend();
        legend.setEnabled(false);
        // 绘制动画
        lineLineChart.animateY(1000, Easing.Linear);         //折线图以Y轴方式显示
        lineLineChart.animateX(1000, Easing.Linear);         //折线图以X轴方式显示
        //折线X轴
        XAxis xAxis = lineLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);   //X轴显示位置
        //X轴居中居中显示
        xAxis.setCenterAxisLabels(true);
        xAxis.setGranularity(1.0f);
        xAxis.setDrawAxisLine(true);
        //不显示X轴网格线
        xAxis.setDrawGridLines(false);
        xAxis.setLabelCount(listChartX.size());
        // Setting the maximum to the label count gives five days the range 0 to 5, one unit per
        // bar group.
        xAxis.setAxisMaximum(listChartX.size());
        //X轴自定义坐标
        xAxis.setValueFormatter((value, axis) -> {
            // The modulo keeps the index inside the label list even when the axis asks for a value
            // at or past the end; with 5 labels, 5.5 maps to index 0.
            if (value >= 0) return listChartX.get((int) Math.abs(value) % listChartX.size());
            return "";
        });

        //折线Y轴
        lineLineChart.getAxisLeft().setTextColor(getResources().getColor(R.color.color_Text_N));              //文字颜色
        // Falls back to 50 when the computed ceiling is 0, for example when every bar value is 0.
        lineLineChart.getAxisLeft().setAxisMaximum(yNum1 > 0 ? yNum1 : 50f);                                         //Y轴最大值
        lineLineChart.getAxisLeft().setAxisMinimum(0f);                                         //Y轴最小值
        //Y轴右侧
        lineLineChart.getAxisRight().setDrawAxisLine(true);
        //不显示Y轴网格线
        lineLineChart.getAxisRight().setDrawGridLines(false);
        lineLineChart.getAxisRight().setEnabled(true);
        lineLineChart.getAxisRight().setTextColor(getResources().getColor(R.color.color_Text_N));
        // The right axis scales the online-count line and uses the same fallback of 50 when the
        // last day's online count, after fallback, is 0.
        lineLineChart.getAxisRight().setAxisMaximum(yNum2 > 0 ? yNum2 : 50f);
        lineLineChart.getAxisRight().setAxisMinimum(0f);
        //【两个Y轴网格线属性设置】
        //参数1：虚线中线段的长度。
        //参数2：虚线中间隔的长度。
        //参数3：虚线的起始偏移。
        lineLineChart.getAxisLeft().enableGridDashedLine(10f, 10f, 0f);
        lineLineChart.getAxisRight().enableGridDashedLine(10f, 10f, 0f);
    }

    //Bar数据构造
    private BarData reportDataInit(String[] arrayTypeTitle, List<JSONObject> source) {
        // LinkedHashMap keeps insertion order, so the first title gets the first color in
        // getBarData.
        LinkedHashMap<String, List<Float>> mapData = new LinkedHashMap<>();
        List<String> listTitle = new ArrayList<>();
        List<Float> listValue1 = new ArrayList<>();
        List<Float> listValue2 = new ArrayList<>();
        // Colors are listed in the same order as the series are put into mapData below: active
        // first, then write-card.
        List<Integer> colors = Arrays.asList(getResources().getColor(R.color.color_home_report_active), getResources().getColor(R.color.color_home_report_write_card));

        for (int i = 0; i < source.size(); i++) {
            listTitle.add(source.get(i).getString("titleName"));
            listValue1.add(source.get(i).getFloatValue("value1"));
            listValue2.add(source.get(i).getFloatValue("value2"));
        }
        // The keys become the data set labels; equal titles would collapse into one entry and
        // leave a single series.
        mapData.put(arrayTypeTitle[0], listValue1);
        mapData.put(arrayTypeTitle[1], listValue2);
        return getBarData(mapData, colors);
    }

    //设置获得BarData
    public BarData getBarData(LinkedHashMap<String, List<Float>> lhmData, List<Integer> colors) {
        List<IBarDataSet> datasets = new ArrayList<>();
        int index = 0;
        for (Map.Entry<String, List<Float>> entry : lhmData.entrySet()) {
            String label = entry.getKey();
            List<Float> value = entry.getValue();
            List<BarEntry> valueSet = new ArrayList<>();
            for (int i = 0; i < value.size(); i++) {
                // These x positions are only provisional; groupBars below moves every bar into its
                // group.
                valueSet.add(new BarEntry(i, value.get(i)));
            }

            BarDataSet set = new BarDataSet(valueSet, label);
            initBarDataSet(set, colors.get(index));
            datasets.add(set);
            index++;
        }

        BarData data = new BarData(datasets);
        // With two series each bar is 0.35 wide, and groupBars(0, 0.3, 0) gives a group width of 2
        // × (0.35 + 0) + 0.3 = 1.0. Each day's pair then fills exactly one x unit from 0 upward,
        // which matches the axis maximum and the line's half-unit offsets.
        data.setBarWidth(0.7f / lhmData.size()); // 设置柱状图的宽度(所有柱状图加起来的宽度)
        data.groupBars(0.0f, 0.3f, 0.0f);       //设置X轴上显示的起点  （分组柱状图的起点要和刻度的起点对齐）

        return data;
    }

    //Bar 属性设置
    private void initBarDataSet(BarDataSet barDataSet, int color) {
        // The same color is used for the bars and their value labels, so each series' numbers
        // match its bars.
        barDataSet.setColor(color);                 //设置填充颜色
        barDataSet.setFormLineWidth(1f);
        barDataSet.setFormSize(15.f);
        //显示顶端数值(true)
        barDataSet.setDrawValues(true);
        barDataSet.setValueTextSize(10.f);           //柱顶端数值文字大小
        barDataSet.setValueTextColor(color);         //设置显示值文字颜色
    }

    //Line属性设置
    private LineData generateLineData(List<JSONObject> source, int color) {
        LineData lineData = new LineData();

        ArrayList<Entry> lineEntries = new ArrayList<>();
        for (int index = 0; index < source.size(); index++) {
            Float chartInt = source.get(index).getFloatValue("value3");
            // Adding 0.5 puts each point at the centre of its day's bar group, which spans index
            // to index + 1.
            lineEntries.add(new Entry(index + 0.5f, chartInt));
        }
        LineDataSet lineDataSet = new LineDataSet(lineEntries, "Line DataSet");
        lineDataSet.setColor(color);            //折线的颜色
        lineDataSet.setLineWidth(1.5f);            //设置折线的线宽
        lineDataSet.setCircleColor(color);         //设置点的颜色
        lineDataSet.setCircleRadius(5f);           //设置点的大小
        lineDataSet.setFillColor(color);          //设置区域渲染颜色
        // 修改线的平滑度
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER); //贝塞尔曲线
        //显示顶端数值
        lineDataSet.setDrawValues(true);
        lineDataSet.setValueTextSize(10.f);           //顶端数值文字大小
        lineDataSet.setValueTextColor(color);         //设置显示值文字颜色
        // Binding to the right axis lets the online counts use the ceiling computed from the last
        // day's online count instead of the bar maximum.
        lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        lineData.addDataSet(lineDataSet);

        return lineData;
    }

    @Override
    public void onClick(View v) {
        // Each case matches one of the tiles bound in arrayLLayoutModule or the location row; any
        // other id falls through and nothing happens.
        switch (v.getId()) {
            case R.id.Agent_Home_lLayoutLocation:
                // Tapping the location row reruns the whole permission, privacy and locate
                // sequence.
                checkUserLocationPermissions();
                break;
            case R.id.Agent_Home_lLayoutAddAgent:
                // The add-agent and pending-authorization tiles open the same activity and differ
                // only in the int argument passed.
                AgentManagerActivity.actionStart(mContext, 1);
                break;
            case R.id.Agent_Home_lLayoutWaitForAuthorAgent:
                AgentManagerActivity.actionStart(mContext, 2);
                break;

            case R.id.Agent_Home_lLayoutForcePhoneNumber:
                App.showToast("升级中，敬请期待~");
                break;
            case R.id.Agent_Home_lLayoutUnusualAgent:
                UnusualAgentActivity.actionStart(mContext, 0);
                break;
            case R.id.Agent_Home_lLayoutOpenUserNum:
                // Passes null where the today tiles pass the current date, giving the total count
                // instead of one day's count.
                AgentPhoneNumberCensusActivity.actionStart(mContext, 0, null, "开户量");
                break;
            case R.id.Agent_Home_lLayoutAgentDataMore:
                AgentDevelopDataCensusMoreActivity.actionStart(mContext);
                break;
            case R.id.Agent_Home_lLayoutWriteCardNumOfToday:
                // Today's date is formatted as yyyy-MM-dd; this tile passes 1 while the two
                // open-count tiles pass 0.
                AgentPhoneNumberCensusActivity.actionStart(mContext, 1, DateUtils.getCurrentYMD("yyyy-MM-dd"), "今日写卡");
                break;
            case R.id.Agent_Home_lLayoutOpenUserNumOfToday:
                AgentPhoneNumberCensusActivity.actionStart(mContext, 0, DateUtils.getCurrentYMD("yyyy-MM-dd"), "今日新增");
                break;
        }
    }

    @Override
    public void onRefresh() {
        requestHomeHZData();
        requestAgentDevelopReportData();
        // The spinner is stopped right after both requests are sent rather than when they finish,
        // so the progress dialog is the only loading indicator during a refresh.
        sRefreshLayout.setRefreshing(false);
    }

    /**
     * Returns "" for a null object, a missing key or a null value, so chart labels never hold
     * null.
     */
    private String getJsonValue(JSONObject jItem, String param) {
        if (null != jItem && jItem.containsKey(param) && jItem.getString(param) != null) {
            return jItem.getString(param);
        } else {
            return "";
        }
    }

    /**
     * Returns the larger of two ints and keeps the first when they are equal, the same as
     * Math.max.
     */
    private int getMaxValue(int value1, int value2) {
        return value1 >= value2 ? value1 : value2;
    }

    /*定位 区域编码---------------------------------------------------------------------------------------------*/
    //检查定位权限
    private void checkUserLocationPermissions() {
        // Both fine and coarse location must already be granted to go straight to the privacy
        // step; otherwise both are requested together under PERMISSION_LOCATION_CODE.
        if (PermissionManager.checkUserPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) &&
                PermissionManager.checkUserPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            checkPrivacy();
        } else {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_LOCATION_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_LOCATION_CODE) {
            // Both results must be granted. A shorter result array, such as an empty one from a
            // cancelled dialog, counts as a refusal and leads to the settings hand-off.
            if (grantResults.length >= 2 && (grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                checkPrivacy();
            } else {
                Toast.makeText(mContext, "拒绝定位权限申请会导致定位功能无法正常工作！", Toast.LENGTH_SHORT).show();
                // After the toast, the user is handed to PermissionManager.goDefaultSetting.
                PermissionManager.goDefaultSetting(mContext);
            }
        }
    }

    //检查隐私政策
    private void checkPrivacy() {
        //定位之前调用更新隐私合规和弹窗
        AMapLocationClient.updatePrivacyShow(mContext, true, true);
        AMapLocationClient.updatePrivacyAgree(mContext, true);
        // Location starts only after both privacy flags are set, since the client is created
        // inside startLocation.
        startLocation();
    }

    /*使用定位SDK获取位置*/
    private void startLocation() {
        // This dialog is dismissed only in mLocationListener when a location result arrives.
        loadProgressDialog.setMessage("定位中...");
        loadProgressDialog.show();
        // Any exception while the client is built or configured is printed, and no location
        // request is made.
        try {
            //初始化定位客户端
            if (null != mLocationClient) {
                // Destroys the earlier client before replacing it, so repeated taps on the
                // location row do not leave earlier clients active.
                mLocationClient.onDestroy();
            }
            // Uses the application context, so the client does not hold a reference to the
            // activity.
            mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
            //设置定位监听
            mLocationClient.setLocationListener(mLocationListener);
            mLocationOption = new AMapLocationClientOption();
            //是否返回地址信息
            mLocationOption.setNeedAddress(true);
            //设置定位模式为 Hight_Accuracy高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //是否单次定位。
            mLocationOption.setOnceLocation(true);
            //不使用缓存的定位结果
            mLocationOption.setLocationCacheEnable(false);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //定位回调监听
    AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            loadProgressDialog.dismiss();
            // An error code of 0 means the fix succeeded; on any other code or a null result, only
            // the dialog is dismissed and nothing is saved or shown.
            if (location != null && location.getErrorCode() == 0) {
                double Latitude = location.getLatitude(); //纬度
                double Longitude = location.getLongitude(); //经度
                //城市、州
                String cityKey = location.getCity();
                String areaKey = location.getDistrict();
                String areaCode = location.getAdCode();
                //省、直辖市
                String provinceKey = location.getProvince();

                //保存定位信息
                Tb_AddressCode addressCode = analysisAddressCode(provinceKey, cityKey, areaKey, areaCode, Latitude, Longitude);
                // When the adcode is unusable, analysisAddressCode returns null and nothing is
                // saved, but the city name is still shown below.
                saveLocation(addressCode);
                tvLocation.setText(cityKey);
            }
        }
    };

    //解析区域编码
    private Tb_AddressCode analysisAddressCode(String province, String city, String area, String adCode, double Latitude, double Longitude) {
        // Derives the higher-level codes by truncating the district code and padding with zeros;
        // for example, "123456" gives province "120000" and city "123400". Any code that is not
        // six characters long yields null.
        if (adCode != null && adCode.length() == 6) {
            String provinceCode = adCode.substring(0, 2) + "0000";
            String cityCode = adCode.substring(0, 4) + "00";
            return new Tb_AddressCode(provinceCode, province, cityCode, city, adCode, area, Latitude, Longitude);
        }
        return null;
    }

    //保存定位信息
    private void saveLocation(Tb_AddressCode addressCode) {
        // Nothing is written for a null result, so earlier saved values stay in place.
        if (addressCode != null) {
            //保存到Sp
            SPUtils.put(mContext, "L_Latitude", "" + addressCode.getLatitude());
            SPUtils.put(mContext, "L_Longitude", "" + addressCode.getLongitude());
            SPUtils.put(mContext, "L_Province_Code", addressCode.getProvinceCode());
            SPUtils.put(mContext, "L_Province_Name", addressCode.getProvinceName());
            SPUtils.put(mContext, "L_City_Code", addressCode.getCityCode());
            SPUtils.put(mContext, "L_City_Name", addressCode.getCityName());
            SPUtils.put(mContext, "L_Area_Code", addressCode.getAreaCode());
            SPUtils.put(mContext, "L_Area_Name", addressCode.getAreaName());
        }
    }
}
