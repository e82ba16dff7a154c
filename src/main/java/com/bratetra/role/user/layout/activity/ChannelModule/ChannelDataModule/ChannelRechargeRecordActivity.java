/*
 * Shows a paged list of phone-credit recharge records for a chosen month, and lets the user
 * refresh it, load more pages and pick another month. initWidget wires the listeners, and initData
 * builds the adapter and asks for page 1. Every request goes through requestDataList to the
 * presenter, and the reply comes back in requestRechargeRecordListSuccess or
 * requestRechargeRecordListFailed. Pull-down refresh belongs to the SwipeRefreshLayout and
 * load-more to the SmartRefreshLayout. isRequesting keeps at most one list request in flight; a
 * refresh asked for meanwhile waits in refreshQueued, is sent when the pending reply arrives, and
 * that reply is dropped.
 */
package com.bratetra.role.user.layout.activity.ChannelModule.ChannelDataModule;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.R;
import com.bratetra.mstx.utils.DateUtil;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.IChannelRechargeModuleContract;
import com.bratetra.role.user.mvp.presenter.ChannelRechargeModulePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @describe: 渠道数据管理后台业务模块 - 中心兑换话费充值记录界面
 */
public class ChannelRechargeRecordActivity
        extends BaseMvpActivity<ChannelRechargeModulePresenter>
        implements View.OnClickListener,
        IChannelRechargeModuleContract.IView,
        SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.Channel_Recharge_Record_lLayoutSDate)
    LinearLayout lLayoutSDate;
    @BindView(R.id.Channel_Recharge_Record_tvSDate)
    TextView tvSDate;
    /**
     * Outer layout that owns the pull-down refresh spinner; the inner SmartRefreshLayout only
     * loads more pages.
     */
    @BindView(R.id.Channel_Recharge_Record_SRLayoutRoot)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.Channel_Recharge_Record_SRLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.Channel_Recharge_Record_rViewDataList)
    RecyclerView rViewDataList;
    @BindView(R.id.Channel_Recharge_Record_rLayoutEmpty)
    RelativeLayout rLayoutEmpty;
    /**
     * 基础数据定义及初始化
     */
    private Context mContext;//当前Activity的上下文


    /**
     * Opens the screen with no extras, so the month filter starts empty and the first request
     * carries no chosen month.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ChannelRechargeRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mContext = this;
        ivGoBack.setOnClickListener(this);
        lLayoutSDate.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // Returning true while refreshing consumes every touch on the list, so it can't be
        // scrolled or tapped while its rows are cleared and reloaded.
        rViewDataList.setOnTouchListener((v, event) -> swipeRefreshLayout.isRefreshing());
        swipeRefreshLayout.setColorSchemeResources(R.color.color_Theme_Blue);
        rViewDataList.setLayoutManager(new LinearLayoutManager(mContext));
        // Pull-down is left to swipeRefreshLayout, so only that layout reacts to a downward drag.
        smartRefreshLayout.setEnableRefresh(false);
    }

    @Override
    protected void initData() {

        super.initData();

        tvTitle.setText("充值记录");
        // The adapter must exist first, because refreshDataList clears dataList and notifies
        // dataListAdapter.
        dataListSetAdapter();
        refreshDataList();
    }

    @Override
    protected int getContextLayoutId() {

        // From Android 5.0 the content is laid out under a transparent status bar and dark status
        // bar icons are requested; the layout id is returned after that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }

        return R.layout.activity_channel_recharge_record;
    }

    @Override
    protected ChannelRechargeModulePresenter createPresenter() {
        return new ChannelRechargeModulePresenter();
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        refreshDataList();
    }

    //上拉加载
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // A load-more gesture during any request is ignored, so pageIndex only moves when a
        // request really goes out; with page 2 loaded, the next accepted call asks for page 3.
        if (!isRequesting) {
            pageIndex++;
            isRequesting = true;
            requestDataList();
        }
        // The footer is closed at once whether or not a request was sent; new rows appear later,
        // in the success callback.
        smartRefreshLayout.finishLoadMore(true);
    }

    /**
     * 自定义相关方法和都逻辑
     */
    private String sMonth = "";//查询日期(系统年月)
    /**
     * Pages count from 1; requestDataList sends pageIndex as currentPage and pageSize as
     * showCount.
     */
    private int pageIndex = 1;
    /**
     * A reply shorter than this, for example 29 rows, is taken as the last page and turns
     * load-more off.
     */
    private int pageSize = 30;
    /**
     * True while a list request has no reply yet; a refresh asked for meanwhile waits in refreshQueued.
     */
    private boolean isRequesting = false;
    private boolean refreshQueued = false;

    /**
     * Backs the adapter directly, so every change here must be followed by notifyDataSetChanged.
     */
    private List<JSONObject> dataList;
    /**
     * Reused by bindView for whichever row is being bound, so it only holds the last bound row.
     */
    private JSONObject dataBean;
    private RViewUniversalBaseAdapter<JSONObject> dataListAdapter;

    /**
     * 设置数据列表Adapter
     */
    private void dataListSetAdapter() {

        dataList = new ArrayList<>();
        dataListAdapter = new RViewUniversalBaseAdapter<JSONObject>(
                (ArrayList<JSONObject>) dataList,
                R.layout.layout_item_channel_recharge_record) {

            @Override
            public void bindView(ViewHolder holder, int position) {

                // Keys missing from the row show as empty text through getJsonValue.
                dataBean = dataList.get(position);

                holder.setText(R.id.Layout_Item_Channel_Recharge_Record_tvPhoneNumber
                        , getJsonValue(dataBean, "msisdn"));
                holder.setText(R.id.Layout_Item_Channel_Recharge_Record_tvDate
                        , getJsonValue(dataBean, "time"));
                holder.setText(R.id.Layout_Item_Channel_Recharge_Record_tvMoney
                        , getJsonValue(dataBean, "recharge"));
                holder.setText(R.id.Layout_Item_Channel_Recharge_Record_tvDesc
                        , getJsonValue(dataBean, "stateDesc"));
            }
        };
        rViewDataList.setAdapter(dataListAdapter);
    }

    /**
     * 刷新数据列表
     */
    private void refreshDataList() {

        // Skips restarting the spinner when the call comes from the user's own pull, where it is
        // already showing.
        if (!swipeRefreshLayout.isRefreshing()) {

            swipeRefreshLayout.setRefreshing(true);
        }

        pageIndex = 1;
        // Cleared before the request so page 1 replaces the old rows instead of being appended;
        // the adapter is notified at once so it never binds rows that are gone.
        dataList.clear();
        dataListAdapter.notifyDataSetChanged();
        // While a request is in flight page 1 can't go out yet, so the flag makes the pending
        // reply send it instead.
        if (isRequesting) {
            refreshQueued = true;
            return;
        }
        isRequesting = true;
        requestDataList();
    }

    /**
     * Called on every list reply; if a refresh waited for it, the reply is dropped and page 1 is requested.
     */
    private boolean resendQueuedRefresh() {
        // No refresh waited, so the reply is current and the request slot is freed; on the other
        // path isRequesting stays true because the resent page-1 request is now the one in flight.
        if (!refreshQueued) {
            isRequesting = false;
            return false;
        }
        refreshQueued = false;
        requestDataList();
        return true;
    }

    /**
     * Builds the body from the current month and page; the first refresh with no month picked
     * sends showCount 30 and currentPage 1.
     */
    private void requestDataList() {
        JSONObject dataJson = new JSONObject();
        dataJson.put("date", sMonth);
        dataJson.put("showCount", pageSize);
        dataJson.put("currentPage", pageIndex);
        mPresenter.requestRechargeRecordList(dataJson);
    }

    /**
     * view的点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;

            case R.id.Channel_Recharge_Record_lLayoutSDate:
                showDateDialog();
                break;
        }
    }

    @Override
    public void requestRechargeRecordListSuccess(List<JSONObject> bean) {
        // Example: a refresh during a page-3 load makes the page-3 reply land here, where it is
        // dropped and page 1 is requested; the reply after that is the one shown.
        if (resendQueuedRefresh()) {
            return;
        }

        // Load-more stays on only while a full page of 30 rows came back.
        if (bean.size() < pageSize) {
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            smartRefreshLayout.setEnableLoadMore(true);
        }

        // Rows are appended; a refresh has already emptied the list, so page 1 replaces the old
        // rows while later pages extend them.
        dataList.addAll(bean);
        swipeRefreshLayout.setRefreshing(false);
        setDataListViews();
        dataListAdapter.notifyDataSetChanged();
    }

    @Override
    public void requestRechargeRecordListFailed() {
        if (resendQueuedRefresh()) {
            return;
        }
        // On failure the rows already shown stay, load-more is turned off, and the empty view
        // appears only if nothing was loaded before.
        smartRefreshLayout.setEnableLoadMore(false);
        swipeRefreshLayout.setRefreshing(false);
        setDataListViews();
    }

    /**
     * The record screen has no work for the contract's amount-list and submit callbacks.
     */
    @Override
    public void requestCanRechargeMoneyListSuccess(JSONObject rechargeInfo) {

    }

    @Override
    public void requestCanRechargeMoneyListFailed() {

    }

    @Override
    public void submitChannelRechargeInfoSuccess(JSONObject dataJson) {

    }

    @Override
    public void submitChannelRechargeInfoFailed() {

    }

    private void setDataListViews() {

        // Swaps the list for the empty view whenever no rows are held, which includes a failed
        // first page.
        if (!dataList.isEmpty()) {

            rViewDataList.setVisibility(View.VISIBLE);
            rLayoutEmpty.setVisibility(View.GONE);

        } else {

            rViewDataList.setVisibility(View.GONE);
            rLayoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示月份选择对话框
     */
    private void showDateDialog() {

        try {
            //时间选择器
            TimePickerView pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    // Only year and month columns are offered, so the value is a year-month
                    // string; it is shown, then sent as the date filter of a fresh page-1 request.
                    sMonth = DateUtil.parseDate2Forat(date, "yyyy-MM");
                    tvSDate.setText(sMonth);
                    refreshDataList();
                }
            })
                    .setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
                    .setTitleText("选择时间")//标题文字
                    .build();
            pvTime.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取JsonObject对应Key的Value
     *
     * @param objKey   JsonObject
     * @param valueKey JsonObject的Key
     * @return
     */
    public String getJsonValue(JSONObject objKey, String valueKey) {

        // Returns empty text for a null object, a missing key or a null value, so each bound
        // TextView always gets a non-null string.
        if (objKey != null && objKey.containsKey(valueKey) && objKey.getString(valueKey) != null) {

            return objKey.getString(valueKey);

        } else {

            return "";
        }
    }

    /**
     * 获取JsonObject对应Key的Value
     *
     * @param objKey   JsonObject
     * @param valueKey JsonObject的Key
     * @return
     */
    public int getJsonValueInt(JSONObject objKey, String valueKey) {
        // Falls back to 0 for a null object or a missing key; otherwise the value is read with
        // fastjson's int conversion.
        if (objKey != null && objKey.containsKey(valueKey)) {
            return objKey.getIntValue(valueKey);
        } else {
            return 0;
        }
    }
}
