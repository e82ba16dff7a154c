/*
 * Shows a paged list of channel income records, filtered by a status tab and an optional month,
 * and fetched through ChannelDataModulePresenter. initWidget wires the listeners, and initData
 * installs the adapter and starts the first load. Any refresh, tab switch or month pick resets to
 * page 1 and clears the list, while load-more moves to the next page. Replies come back in
 * requestChannelIncomeDetailsSuccess or requestChannelIncomeDetailsFailed, which append rows and
 * switch between the list and the empty view. isRequesting and refreshQueued keep at most one list
 * request outstanding, so a refresh asked for during a request is sent once its reply arrives.
 */
package com.bratetra.role.user.layout.activity.ChannelModule.ChannelDataModule;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.BindViews;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.R;
import com.bratetra.mstx.utils.DateUtil;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.IChannelDataModuleContract;
import com.bratetra.role.user.mvp.presenter.ChannelDataModulePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the income-details callbacks of the contract do work here; every other IView callback has
 * an empty body.
 */
public class ChannelIncomeDetailsActivity extends BaseMvpActivity<ChannelDataModulePresenter>
        implements OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, IChannelDataModuleContract.IView {
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.Channel_Income_Details_lLayoutSDate)
    LinearLayout lLayoutSDate;
    @BindView(R.id.Channel_Income_Details_tvSDate)
    TextView tvSDate;
    @BindView(R.id.Channel_Income_Details_SRLayoutRoot)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.Channel_Income_Details_SRLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.Channel_Income_Details_rViewDataList)
    RecyclerView rViewDataList;
    @BindView(R.id.Channel_Income_Details_rLayoutEmpty)
    RelativeLayout rLayoutEmpty;
    /**
     * The order matters: array index 0 to 4 is the index resetMenuStyle highlights, and the tabs
     * map to state codes 5, 1, 2, 3 and 4 in onClick.
     */
    @BindViews({R.id.Channel_Income_Details_tvTabsALL, R.id.Channel_Income_Details_tvTabsDSX,
            R.id.Channel_Income_Details_tvTabsDRZ, R.id.Channel_Income_Details_tvTabsYRZ,
            R.id.Channel_Income_Details_tvTabsYSX})
    TextView[] arrayTViewTabs;

    private Context mContext;
    /**
     * colorY is the text color of the selected tab and colorN the color of the others; both are
     * read from resources in initWidget.
     */
    private int colorY = 0, colorN = 0;                             // 字体颜色

    /**
     * Stays empty until a month is picked in showDateDialog, and is sent as-is in the request's
     * date field.
     */
    private String sMonth = "";                                     // 日期 yyyy-MM
    /**
     * True while a list request has no reply yet; a refresh asked for meanwhile waits in refreshQueued.
     */
    private boolean isRequesting = false;
    private boolean refreshQueued = false;
    /**
     * 5 is the all tab and 1 to 4 are the single-status tabs; the reply rows use the same codes 1
     * to 4 to choose their icon.
     */
    private int state = 5;                                          // 状态
    /**
     * Pages are 1-based, and pageSize also serves as the threshold that decides whether more pages
     * exist.
     */
    private int pageIndex = 1,                                      // 当前页
            pageSize = 30;                                          // 页大小

    /**
     * This is the same list instance the adapter holds, so it is only cleared or appended to and
     * then notified, never reassigned.
     */
    private List<JSONObject> dataList;
    private RViewUniversalBaseAdapter<JSONObject> dataListAdapter;
    /**
     * Holds the row currently being bound; it is only read inside bindView.
     */
    private JSONObject dataBean;

    /**
     * Passes no extras, so the screen always opens on the all tab with no month chosen.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ChannelIncomeDetailsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mContext = this;
        colorY = getResources().getColor(R.color.white);
        colorN = getResources().getColor(R.color.color_Text_N);

        ivGoBack.setOnClickListener(this);
        for (TextView textView : arrayTViewTabs) {
            textView.setOnClickListener(this);
        }
        lLayoutSDate.setOnClickListener(this);

        swipeRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // 刷新中屏蔽列表触摸
        rViewDataList.setOnTouchListener((v, event) -> (swipeRefreshLayout.isRefreshing()));

        swipeRefreshLayout.setColorSchemeResources(R.color.color_Theme_Blue);
        rViewDataList.setLayoutManager(new LinearLayoutManager(mContext));
        // Pull-to-refresh is handled by the outer SwipeRefreshLayout, and the SmartRefreshLayout
        // only provides load-more.
        smartRefreshLayout.setEnableRefresh(false);
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("收益明细");
        // The adapter must exist before refreshDataList, because that call clears dataList and
        // notifies dataListAdapter.
        dataListSetAdapter();
        refreshDataList();
    }

    // 列表适配器
    private void dataListSetAdapter() {
        dataList = new ArrayList<>();
        // The cast holds because dataList was created as an ArrayList on the line above.
        dataListAdapter = new RViewUniversalBaseAdapter<JSONObject>((ArrayList<JSONObject>) dataList, R.layout.layout_item_income_details_list) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                dataBean = dataList.get(position);
                // Types 2 and 3 get their own labels; any other value, including the 0 returned
                // for a missing key, gets the third label.
                int pointsType = getJsonValueInt(dataBean, "pointsType");
                if (pointsType == 2) {
                    holder.setText(R.id.Layout_Item_Income_Details_tvPointsType, "额外奖励");
                } else if (pointsType == 3) {
                    holder.setText(R.id.Layout_Item_Income_Details_tvPointsType, "达标奖励");
                } else {
                    holder.setText(R.id.Layout_Item_Income_Details_tvPointsType, "基础奖励");
                }
                int state = getJsonValueInt(dataBean, "state");
                // Values other than 1 to 4 set no icon.
                if (state == 1) {
                    holder.setImageResource(R.id.Layout_Item_Income_Details_ivThumb, R.mipmap.icon_income_details_dsx);
                } else if (state == 2) {
                    holder.setImageResource(R.id.Layout_Item_Income_Details_ivThumb, R.mipmap.icon_income_details_drz);
                } else if (state == 3) {
                    holder.setImageResource(R.id.Layout_Item_Income_Details_ivThumb, R.mipmap.icon_income_details_yrz);
                } else if (state == 4) {
                    holder.setImageResource(R.id.Layout_Item_Income_Details_ivThumb, R.mipmap.icon_income_details_ysx);
                }
                holder.setText(R.id.Layout_Item_Income_Details_tvRecordType, getJsonValue(dataBean, "stateDesc"));
                holder.setText(R.id.Layout_Item_Income_Details_tvDate, getJsonValue(dataBean, "time"));
                holder.setText(R.id.Layout_Item_Income_Details_tvMoney, getJsonValue(dataBean, "recharge"));
            }
        };
        rViewDataList.setAdapter(dataListAdapter);
    }

    // 列表刷新
    private void refreshDataList() {
        // Also shows the spinner for loads not started by a swipe, such as the first load, a tab
        // tap or a month pick.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }

        // The page reset and the clear happen even while a request is pending, so a queued refresh
        // later asks for page 1 into an empty list.
        pageIndex = 1;
        dataList.clear();
        dataListAdapter.notifyDataSetChanged();
        // A request is still in flight: mark the refresh as waiting, and resendQueuedRefresh sends
        // it when that reply arrives.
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
        // No refresh is waiting, so the flag is cleared and the caller goes on to handle the
        // reply.
        if (!refreshQueued) {
            isRequesting = false;
            return false;
        }
        refreshQueued = false;
        // isRequesting stays true because a new request is now in flight; it uses the tab and
        // month that are current at this moment.
        requestDataList();
        return true;
    }

    // 列表数据加载
    private void requestDataList() {
        // Example: after two load-mores on the all tab with no month picked, this sends date "",
        // state 5, showCount 30 and currentPage 3.
        JSONObject reqData = new JSONObject();
        reqData.put("date", sMonth);
        reqData.put("state", state);
        reqData.put("showCount", pageSize);
        reqData.put("currentPage", pageIndex);
        mPresenter.requestChannelIncomeDetails(reqData);
    }

    @Override
    protected int getContextLayoutId() {
        // The window changes apply only on API 21 and above, where setStatusBarColor exists; the
        // layout draws under a transparent status bar with dark icons.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }

        return R.layout.activity_channel_income_details;
    }

    @Override
    protected ChannelDataModulePresenter createPresenter() {
        return new ChannelDataModulePresenter();
    }

    @Override
    public void onClick(View v) {
        // Each tab sets state before resetMenuStyle, which restyles the tabs and reloads, so the
        // new code is used by that reload.
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack: // 返回
                finish();
                break;
            case R.id.Channel_Income_Details_tvTabsALL: // 全部 5
                state = 5;
                resetMenuStyle(arrayTViewTabs, 0);
                break;
            case R.id.Channel_Income_Details_tvTabsDSX: // 待收效 1
                state = 1;
                resetMenuStyle(arrayTViewTabs, 1);
                break;
            case R.id.Channel_Income_Details_tvTabsDRZ: // 待入账 2
                state = 2;
                resetMenuStyle(arrayTViewTabs, 2);
                break;
            case R.id.Channel_Income_Details_tvTabsYRZ: // 已入账 3
                state = 3;
                resetMenuStyle(arrayTViewTabs, 3);
                break;
            case R.id.Channel_Income_Details_tvTabsYSX: // 已失效 4
                state = 4;
                resetMenuStyle(arrayTViewTabs, 4);
                break;
            case R.id.Channel_Income_Details_lLayoutSDate: // 时间选择
                showDateDialog();
                break;
        }
    }

    @Override
    public void onRefresh() {
        refreshDataList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more is ignored while a request is in flight, but the footer is still finished so
        // that it does not keep spinning.
        if (!isRequesting) {
            pageIndex++;
            isRequesting = true;
            requestDataList();
        }
        smartRefreshLayout.finishLoadMore(true);
    }

    // 数据列表加载结果
    @Override
    public void requestChannelIncomeDetailsSuccess(List<JSONObject> datas) {
        // A refresh was queued, so this reply belongs to the old filter or page and is dropped
        // instead of being appended.
        if (resendQueuedRefresh()) {
            return;
        }
        // With pageSize 30, a reply of 30 rows keeps load-more on, and a reply of 12 rows turns it
        // off; a last page of exactly 30 rows leads to one more load that returns 0 rows.
        if (datas.size() < pageSize) {
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            smartRefreshLayout.setEnableLoadMore(true);
        }
        dataList.addAll(datas);
        // Runs after load-more pages as well, where the spinner is already off.
        swipeRefreshLayout.setRefreshing(false);
        setDataListViews();
        dataListAdapter.notifyDataSetChanged();
    }

    @Override
    public void requestChannelIncomeDetailsFailed() {
        if (resendQueuedRefresh()) {
            return;
        }
        // On failure, rows already shown are kept and load-more is switched off.
        smartRefreshLayout.setEnableLoadMore(false);
        swipeRefreshLayout.setRefreshing(false);
        setDataListViews();
    }


    /**
     * This and the callbacks below are not used by this screen.
     */
    @Override
    public void requestPromotionPosterTypeSuccess(List<JSONObject> datas) {

    }

    @Override
    public void requestPromotionPosterTypeFailed() {

    }

    @Override
    public void requestPromotionContentListSuccess(List<JSONObject> datas) {

    }

    @Override
    public void requestPromotionContentListFailed() {

    }

    @Override
    public void requestChannelQRCodeLinkSuccess(JSONObject datas) {

    }

    @Override
    public void requestChannelQRCodeLinkFailed() {

    }

    @Override
    public void requestChannelNoticeListSuccess(List<JSONObject> datas) {

    }

    @Override
    public void requestChannelNoticeListFailed() {

    }

    @Override
    public void requestChannelOrderStatisticsInfoSuccess(List<JSONObject> datas) {

    }

    @Override
    public void requestChannelOrderStatisticsInfoFailed() {

    }

    @Override
    public void requestChannelOrderListSuccess(List<JSONObject> datas) {

    }

    @Override
    public void requestChannelOrderListFailed() {

    }

    @Override
    public void requestCardTypeListSuccess(List<JSONObject> datas) {

    }

    @Override
    public void requestPromotionPosterInfoSuccess(JSONObject datas) {

    }

    @Override
    public void requestPromotionPosterInfoFailed() {

    }

    @Override
    public void requestRefreshPromotionCodeLinkSuccess(JSONObject datas) {

    }

    @Override
    public void requestChannelPointsStatisticsInfoSuccess(JSONObject datas) {

    }

    @Override
    public void requestChannelPointsStatisticsInfoFailed() {

    }

    @Override
    public void requestChannelOrderDetailSuccess(JSONObject datas) {

    }

    @Override
    public void requestChannelOrderDetailFailed() {

    }

    // 筛选切换
    private void resetMenuStyle(TextView[] textViews, int index) {
        // Example: index 2 gives the third tab white text on the blue background and the other
        // four gray backgrounds.
        for (int i = 0; i < textViews.length; i++) {
            if (index == i) {
                textViews[i].setTextColor(colorY);
                textViews[i].setBackground(getResources().getDrawable(R.drawable.bg_blue_corner_5));
            } else {
                textViews[i].setTextColor(colorN);
                textViews[i].setBackground(getResources().getDrawable(R.drawable.bg_light_gray_1_radius_5));
            }
        }

        // Every call reloads, even when the tab that is already selected is tapped again.
        refreshDataList();
    }

    private void showDateDialog() {
        TimePickerView mPickerView = new TimePickerBuilder(mContext, (date, v) -> {
            // The picker's type flags show only the year and month columns, and the date is
            // formatted as yyyy-MM for both the label and the request.
            sMonth = DateUtil.parseDate2Forat(date, "yyyy-MM");
            tvSDate.setText(sMonth);

            refreshDataList();
        }).setType(new boolean[]{true,true,false,false,false,false}).setTitleText("选择时间").build();
        mPickerView.show();
    }

    private void setDataListViews() {
        // Runs after every reply, showing the list when it has rows and the empty layout
        // otherwise.
        if (!dataList.isEmpty()) {
            rViewDataList.setVisibility(View.VISIBLE);
            rLayoutEmpty.setVisibility(View.GONE);
        } else {
            rViewDataList.setVisibility(View.GONE);
            rLayoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    // 获取json数据
    public String getJsonValue(JSONObject jsonObject, String key) {
        // Returns "" for a null object, a missing key or a null value, so setText never receives
        // null.
        if (null != jsonObject && jsonObject.containsKey(key)) {
            if (null == jsonObject.getString(key)) {
                return "";
            }
            return jsonObject.getString(key);
        } else {
            return "";
        }
    }

    public int getJsonValueInt(JSONObject jsonObject, String key) {
        // Returns 0 for a null object or a missing key, which makes the callers fall through to
        // their default branches.
        if (null != jsonObject && jsonObject.containsKey(key)) {
            return jsonObject.getIntValue(key);
        } else {
            return 0;
        }
    }
}
