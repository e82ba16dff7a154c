/*
 * Shows a paged list of order records that can be filtered by status tab, month and order
 * category, and opens a detail screen for a chosen row. Every pull-down and every filter change
 * goes through refreshDataList, which resets to page 1, empties the list and sends
 * requestDataList's query built from verifyType, sMonth, cardTypeCode, pageIndex and pageSize;
 * load-more adds one to pageIndex and sends the same query. Replies arrive in
 * requestChannelOrderListSuccess or requestChannelOrderListFailed, which append rows, stop the
 * spinner and switch between the list and the empty view. isRequesting and refreshQueued keep at
 * most one list request pending: a refresh asked for during a request is held until that reply
 * arrives, and the reply is then discarded. The category filter first fetches its choices through
 * requestCardTypeList and lists them in a bottom dialog.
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
import butterknife.BindViews;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bratetra.Adapter.WrapContentGridLayoutManager;
import com.bratetra.R;
import com.bratetra.mstx.utils.DateUtil;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.IChannelDataModuleContract;
import com.bratetra.role.user.mvp.presenter.ChannelDataModulePresenter;
import com.bratetra.widget.adapter.RViewUniversalBaseAdapter;
import com.bratetra.widget.dialog.MyListBottomDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：业务数据 订单记录
 * <p>
 */
public class ChannelOrderListActivity extends BaseMvpActivity<ChannelDataModulePresenter> implements OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener ,IChannelDataModuleContract.IView{
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.Channel_Order_List_lLayoutSDate)
    LinearLayout lLayoutSDate;
    @BindView(R.id.Channel_Order_List_tvSDate)
    TextView tvSDate;
    @BindView(R.id.Channel_Order_List_SRLayoutRoot)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.Channel_Order_List_SRLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.Channel_Order_List_rViewDataList)
    RecyclerView rViewDataList;
    @BindView(R.id.Channel_Order_List_rLayoutEmpty)
    RelativeLayout rLayoutEmpty;
    @BindView(R.id.Channel_Order_List_lLayoutCardType)
    LinearLayout lLayoutCardType;
    @BindView(R.id.Channel_Order_List_tvCardType)
    TextView tvCardType;

    /**
     * The order of these ids fixes the tab index used by onClick and resetMenuStyle: all, pending,
     * reviewed, not activated, activated.
     */
    @BindViews({R.id.Channel_Order_List_tvTabsALL, R.id.Channel_Order_List_tvTabsDSH, R.id.Channel_Order_List_tvTabsYSH,R.id.Channel_Order_List_tvTabsWJH, R.id.Channel_Order_List_tvTabsYJH})
    TextView[] arrayTViewTabs;

    private Context mContext;
    private int colorBlack, colorWhite;

    /**
     * 开启活动
     *
     * @param context
     */
    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, ChannelOrderListActivity.class));
    }

    /**
     * Empty means no category is chosen. The label then shows its default text, and this value is
     * sent as categoryId either way.
     */
    private String cardTypeCode = ""; // 当前选中订单类型
    /**
     * Status text colours in the order rows: colorY marks approved or activated, colorN marks
     * rejected or not activated, and colorD marks pending.
     */
    private int colorY = 0, colorD = 0, colorN = 0;

    @Override
    protected int getContextLayoutId() {
        // On API 21 and above the content is laid out under a status bar made transparent with the
        // light-status-bar flag. The layout id is returned on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21
            /* 布局延伸到状态栏，状态栏字体深色*/
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            /* 设置状态栏全透明*/
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_channel_order_list;
    }

    @Override
    protected ChannelDataModulePresenter createPresenter() {
        return new ChannelDataModulePresenter();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        colorBlack = getResources().getColor(R.color.color_XHPT_Text_Font);
        colorWhite = getResources().getColor(R.color.white);
        colorD = getResources().getColor(R.color.color_Text_N);
        colorY = getResources().getColor(R.color.color_success);
        colorN = getResources().getColor(R.color.color_mark);

        ivGoBack.setOnClickListener(this); // 返回
        // 订单分类 切换
        for (TextView view : arrayTViewTabs) {
            view.setOnClickListener(this);
        }
        // 选择年月
        lLayoutSDate.setOnClickListener(this);
        // 下拉刷新
        swipeRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        lLayoutCardType.setOnClickListener(this);
        // Returning isRefreshing() consumes every touch on the list while a pull-down refresh
        // runs. Rows therefore cannot be scrolled or tapped while the list is being cleared and
        // reloaded.
        rViewDataList.setOnTouchListener((v, event) -> swipeRefreshLayout.isRefreshing());
        swipeRefreshLayout.setColorSchemeResources(R.color.color_Theme_Blue);
        rViewDataList.setLayoutManager(new LinearLayoutManager(mContext));
        // SmartRefreshLayout supplies only the load-more footer here. Pull-down refresh is handled
        // by the outer SwipeRefreshLayout.
        smartRefreshLayout.setEnableRefresh(false);
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("订单记录");
        // 数据列表数据和列表适配器设置
        dataListSetAdapter();
        // 刷新 列表数据
        refreshDataList();
    }

    private void dataListSetAdapter() {
        dataList = new ArrayList<>();
        // The adapter is built once over the field dataList. Refreshes and pages clear and append
        // to that same list in place, so notifyDataSetChanged is enough to redraw it.
        dataListAdapter = new RViewUniversalBaseAdapter<JSONObject>(dataList, R.layout.layout_item_channel_order_list) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                dataBean = dataList.get(position);
                // getJsonValue turns a missing or null msisdn into an empty string, so such rows
                // show only the category name. Other rows show the category name, then "：", then
                // the number.
                if (getJsonValue(dataBean, "msisdn").isEmpty()) {
                    holder.setText(R.id.Layout_Item_Channel_Order_List_tvPhoneNumber, getJsonValue(dataBean, "categoryName"));
                } else {
                    holder.setText(R.id.Layout_Item_Channel_Order_List_tvPhoneNumber, getJsonValue(dataBean, "categoryName") + "：" + getJsonValue(dataBean, "msisdn"));
                }
                holder.setText(R.id.Layout_Item_Channel_Order_List_tvName, getJsonValue(dataBean, "userName"));
                // auditStatus 1 shows approved and 2 shows rejected. Any other value, including a
                // missing key that getJsonValueInt reads as 0, shows as pending.
                int auditStatus = getJsonValueInt(dataBean, "auditStatus");
                if (auditStatus == 1) {
                    holder.setText(R.id.Layout_Item_Channel_Order_List_tvVerifyStatus, "审核通过");
                    holder.setTextColor(R.id.Layout_Item_Channel_Order_List_tvVerifyStatus, colorY);
                } else if (auditStatus == 2) {
                    holder.setText(R.id.Layout_Item_Channel_Order_List_tvVerifyStatus, "审核拒绝");
                    holder.setTextColor(R.id.Layout_Item_Channel_Order_List_tvVerifyStatus, colorN);
                } else {
                    holder.setText(R.id.Layout_Item_Channel_Order_List_tvVerifyStatus, "待审核");
                    holder.setTextColor(R.id.Layout_Item_Channel_Order_List_tvVerifyStatus, colorD);
                }
                // Only activeStatus 1 counts as activated. A missing key reads as 0 and shows not
                // activated.
                if (getJsonValueInt(dataBean, "activeStatus") == 1) {
                    holder.setText(R.id.Layout_Item_Channel_Order_List_tvActiveStatus, "已激活");
                    holder.setTextColor(R.id.Layout_Item_Channel_Order_List_tvActiveStatus, colorY);
                } else {
                    holder.setText(R.id.Layout_Item_Channel_Order_List_tvActiveStatus, "未激活");
                    holder.setTextColor(R.id.Layout_Item_Channel_Order_List_tvActiveStatus, colorN);
                }
                holder.setText(R.id.Layout_Item_Channel_Order_List_tvIncome, getJsonValue(dataBean, "orderScore"));
                holder.setText(R.id.Layout_Item_Channel_Order_List_tvTime, getJsonValue(dataBean, "createTime"));
                // The row position is stored as the button's tag so the click handler can find the
                // tapped entry. That entry is passed to the detail screen as a JSON string, and
                // any exception while reading the tag or starting the screen is swallowed.
                holder.setTag(R.id.Layout_Item_Channel_Order_List_tvViewerDetail, position);
                holder.setOnClickListener(R.id.Layout_Item_Channel_Order_List_tvViewerDetail, view -> {
                    try {
                        int position1 = (int) view.getTag(); // 获取事件View数据
                        ChannelOrderDetailActivity.actionStart(mContext,JSON.toJSONString(dataList.get(position1)));
                    } catch (Exception ignored) {

                    }
                });
            }
        };
        rViewDataList.setAdapter(dataListAdapter);
    }
    /**
     * dataBean and itemData are scratch fields reused by the two adapters' bindView for whichever
     * row is being bound. They carry nothing from one bind to the next.
     */
    private JSONObject dataBean;
    private JSONObject itemData;
    private List<JSONObject> dataList, tempDataList;
    private RViewUniversalBaseAdapter<JSONObject> dataListAdapter;
    private RViewUniversalBaseAdapter<JSONObject> rCardTypeListAdapter;

    /**
     * Every reload enters here. The spinner is shown and the rows are cleared at once even when a
     * request is still pending, so the screen reflects the new filter before its data arrives.
     */
    private void refreshDataList() {
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        pageIndex = 1;
        dataList.clear();
        dataListAdapter.notifyDataSetChanged();
        // A second request now could let the older reply arrive after the newer one and mix rows
        // from two filters. The refresh is therefore marked as queued, and resendQueuedRefresh
        // sends page 1 when the pending reply comes back.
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
        if (!refreshQueued) {
            isRequesting = false;
            return false;
        }
        refreshQueued = false;
        requestDataList();
        return true;
    }
    private String sMonth = "";
    private int verifyType=1; //订单类型：1-所有订单，2-待审核订单，3-已审核订单，4-未激活订单，5-已激活订单
    /**
     * pageIndex starts at 1 and is sent as currentPage. pageSize is sent as showCount and is also
     * the threshold requestChannelOrderListSuccess uses to decide whether another page may exist.
     */
    private int pageIndex = 1;
    private int pageSize = 30;
    /**
     * True while a list request has no reply yet; a refresh asked for meanwhile waits in refreshQueued.
     */
    private boolean isRequesting = false;
    private boolean refreshQueued = false;
    /**
     * The query reads the filter fields at the moment of the call, so a filter must be stored
     * before refreshDataList runs. Example: the pending tab on page 2 with no month or category
     * sends showCount 30, currentPage 2, countType 2, and an empty datetime and categoryId.
     */
    private void requestDataList() {
       JSONObject jsonObject=new JSONObject();
       jsonObject.put("showCount", pageSize);
       jsonObject.put("currentPage", pageIndex);
       jsonObject.put("datetime", sMonth);
       jsonObject.put("countType",verifyType);
       jsonObject.put("categoryId",cardTypeCode);
       mPresenter.requestChannelOrderList(jsonObject);
    }
    /**
     * 订单类型列表
     */
    private void requestCardTypeList() {
        // The request body is empty. The reply goes to requestCardTypeListSuccess, so each tap on
        // the category selector fetches the choices again and builds a new dialog.
        JSONObject jsonObject=new JSONObject();
        mPresenter.requestCardTypeList(jsonObject);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack: // 返回
                finish();
                break;
            case R.id.Channel_Order_List_lLayoutSDate: // 选择时间
                showDateDialog();
                break;
            case R.id.Channel_Order_List_lLayoutCardType: // 选择卡类型
                requestCardTypeList();
                break;
            case R.id.Channel_Order_List_tvTabsALL: // 全部订单
                resetMenuStyle(arrayTViewTabs, 0);
                break;
            case R.id.Channel_Order_List_tvTabsDSH: // 待审核订单
                resetMenuStyle(arrayTViewTabs, 1);
                break;
            case R.id.Channel_Order_List_tvTabsYSH: // 已审核订单
                resetMenuStyle(arrayTViewTabs, 2);
                break;
            case R.id.Channel_Order_List_tvTabsWJH: // 未激活订单
                resetMenuStyle(arrayTViewTabs, 3);
                break;
            case R.id.Channel_Order_List_tvTabsYJH: // 已激活订单
                resetMenuStyle(arrayTViewTabs, 4);
                break;
        }
    }
    @Override
    public void onRefresh() {
        refreshDataList();
    }
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // A load-more that arrives while any request is pending is dropped without advancing the
        // page, so no page is skipped or fetched twice. The footer is closed in both cases,
        // because finishLoadMore is called unconditionally.
        if (!isRequesting) {
            pageIndex += 1;
            isRequesting = true;
            requestDataList();
        }
        smartRefreshLayout.finishLoadMore(true);
    }
    @Override
    public void requestChannelOrderListSuccess(List<JSONObject> res) {
        // A true result means this reply answers a request made before a refresh, and page 1 has
        // just been requested again. Its rows are therefore thrown away.
        if (resendQueuedRefresh()) {
            return;
        }
        // A short page is taken as the last one. For example, 30 rows keep load-more on and 12
        // rows turn it off. If the last page has exactly 30 rows, the next load-more returns fewer
        // than 30 and that reply turns it off.
        if (res.size()<pageSize ) {
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            smartRefreshLayout.setEnableLoadMore(true);
        }
        dataList.addAll(res);
        swipeRefreshLayout.setRefreshing(false);
        setDataListViews();
        dataListAdapter.notifyDataSetChanged();
    }
    /**
     * 获取订单类型列表成功
     */
    @Override
    public void requestCardTypeListSuccess(List<JSONObject> res) {
        // With no categories returned, only a toast is shown and no dialog opens.
        if (!res.isEmpty()) {
            showCardTypeListBottomDialog(res);
        } else {
            showToast("暂无相关订单类型");
        }
    }
    @Override
    public void requestChannelOrderListFailed() {
        if (resendQueuedRefresh()) {
            return;
        }
        // Rows already loaded stay in place, and pageIndex is not rolled back. Load-more stays off
        // until a later successful reply turns it on again, for example after a refresh.
        smartRefreshLayout.setEnableLoadMore(false);
        swipeRefreshLayout.setRefreshing(false);
        setDataListViews();
    }

/**
 * 重置菜单样式
 *
 * @param menuS 菜单
 * @param pos   当前选中位置
 */
private void resetMenuStyle(TextView[] menuS, int pos) {
        // Only the tapped tab is drawn in white on the blue background; every other tab gets the
        // theme-blue text and the light gray background.
        for (int i = 0; i < menuS.length; i++) {
        if (pos == i) {
        menuS[i].setTextColor(getResources().getColor(R.color.white));
        menuS[i].setBackground(getResources().getDrawable(R.drawable.bg_blue_corner_5));
        } else {
        menuS[i].setTextColor(getResources().getColor(R.color.color_Theme_Blue));
        menuS[i].setBackground(getResources().getDrawable(R.drawable.bg_light_gray_radius_5));
        }
        }
    // Tab indices start at 0 and countType starts at 1. Index 0 gives 1 and index 3 gives 4,
    // matching the codes listed on verifyType.
    this.verifyType = pos+1;
    refreshDataList();
        }

/**
 * 展示 时间 选择对话框
 */
private void showDateDialog() {
        // The callback runs when the user confirms a date. Only year and month are kept, in
        // yyyy-MM form, and that same string is both displayed and sent as datetime.
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(mContext, (date, v) -> {
        sMonth = DateUtil.parseDate2Forat(date, "yyyy-MM");
        tvSDate.setText(sMonth);
        this.refreshDataList();
        });
        // The flags turn on only the year and month wheels; day, hour, minute and second are
        // hidden.
        timePickerBuilder.setType(new boolean[]{true, true, false, false, false, false})
        .setTitleText("选择时间")
        .build().show();
        }

private MyListBottomDialog bottomDialog;
/**
 * The empty placeholder is shown exactly when dataList has no rows. Both reply handlers call this
 * after changing the list.
 */
private void setDataListViews() {
        if (!dataList.isEmpty()) {
        rViewDataList.setVisibility(View.VISIBLE);
        rLayoutEmpty.setVisibility(View.GONE);
        } else {
        rViewDataList.setVisibility(View.GONE);
        rLayoutEmpty.setVisibility(View.VISIBLE);
        }
        }
    /**
     * 展示 分类对话框
     */
private void showCardTypeListBottomDialog(List<JSONObject> dataList) {
        // Here the parameter dataList shadows the field, so inside this adapter and its click
        // handler dataList is the category list, not the order rows.
        rCardTypeListAdapter = new RViewUniversalBaseAdapter<JSONObject>(dataList, R.layout.layout_item_phone_num_type) {
@Override
public void bindView(ViewHolder holder, int position) {
        itemData = dataList.get(position);
        holder.setText(R.id.Layout_Item_PhoneNum_Type_tvType, itemData.getString("name"));
        // The selected category is recognised by comparing its id string with cardTypeCode.
        if (cardTypeCode.equals(getJsonValue(itemData, "id"))) {
        holder.setTextColor(R.id.Layout_Item_PhoneNum_Type_tvType, colorWhite);
        holder.setBackgroundDrawable(R.id.Layout_Item_PhoneNum_Type_tvType, getDrawable(R.drawable.bg_blue_corner_5));
        } else {
        holder.setTextColor(R.id.Layout_Item_PhoneNum_Type_tvType, colorBlack);
        holder.setBackgroundDrawable(R.id.Layout_Item_PhoneNum_Type_tvType, getDrawable(R.drawable.bg_border_gray_corner_5));
        }
        holder.setTag(R.id.Layout_Item_PhoneNum_Type_tvType, position);
        holder.setOnClickListener(R.id.Layout_Item_PhoneNum_Type_tvType, view -> {
        try {
        int position1 = (int) view.getTag(); // 获取事件View数据
        // 获取订单类型编码
        String bankTypeCode = getJsonValue(dataList.get(position1), "id");
        // Tapping the category that is already selected clears the filter; tapping another one
        // selects it. Either way the label is updated, the dialog closes and the list reloads at
        // once.
        cardTypeCode = bankTypeCode.equals(cardTypeCode) ? "" : bankTypeCode;
        tvCardType.setText(cardTypeCode.isEmpty() ? "订单类型" : getJsonValue(dataList.get(position1), "name"));
        rCardTypeListAdapter.notifyDataSetChanged();
        bottomDialog.dismiss();
        refreshDataList();
        } catch (Exception ignored) {

        }
        });
        }
        };
        // The dialog shows the categories in a three-column grid. bottomDialog is assigned after
        // the item listeners that dismiss it were created, but those listeners run only on a tap,
        // after the dialog is shown.
        bottomDialog = new MyListBottomDialog.Builder(mContext)
        .setTitle("选择订单类型")
        .setLayoutManager(new WrapContentGridLayoutManager(mContext, 3))
        .setOrderListAdapter(dataList, rCardTypeListAdapter)
        .setOnResetClick(view -> {
        // Reset only clears the selection and the label inside the open dialog. The list is not
        // reloaded until the confirm button calls refreshDataList.
        cardTypeCode = "";
        tvCardType.setText("订单类型");
        rCardTypeListAdapter.notifyDataSetChanged();
        })
        .setOnSureClick(view -> {
        bottomDialog.dismiss();
        refreshDataList();
        }).create();
        bottomDialog.show();
        }


    /**
     * Returns an empty string when the object is null, the key is absent or its value is null. The
     * row binding above relies on this to call isEmpty and concatenate without null checks.
     */
    public String getJsonValue(JSONObject jsonObject, String key) {
        if (jsonObject != null) {
            if (jsonObject.containsKey(key)) {
                if (jsonObject.getString(key) != null) {
                    return jsonObject.getString(key);
                }
            }
        }
        return "";
    }
    /**
     * Returns 0 when the object is null or the key is absent; otherwise fastjson's getIntValue
     * does the conversion. The status checks rely on this 0 to fall into their default branches.
     */
    public int getJsonValueInt(JSONObject jsonObject, String key) {
        if (jsonObject != null) {
            if (jsonObject.containsKey(key)) {
                return jsonObject.getIntValue(key);
            }
        }
        return 0;
    }

    /**
     * This screen calls only requestChannelOrderList and requestCardTypeList on the presenter, so
     * the remaining contract callbacks have empty bodies.
     */
    @Override
    public void requestChannelNoticeListSuccess(List<JSONObject> res) {

    }

    @Override
    public void requestChannelNoticeListFailed() {

    }

    @Override
    public void requestChannelIncomeDetailsSuccess(List<JSONObject> res) {

    }

    @Override
    public void requestChannelIncomeDetailsFailed() {

    }

    @Override
    public void requestChannelOrderDetailSuccess(JSONObject res) {

    }

    @Override
    public void requestChannelOrderDetailFailed() {

    }

    @Override
    public void requestChannelPointsStatisticsInfoSuccess(JSONObject res) {

    }

    @Override
    public void requestChannelPointsStatisticsInfoFailed() {

    }

    @Override
    public void requestChannelOrderStatisticsInfoSuccess(List<JSONObject> res) {

    }

    @Override
    public void requestChannelOrderStatisticsInfoFailed() {

    }

    @Override
    public void requestChannelQRCodeLinkSuccess(JSONObject res) {

    }

    @Override
    public void requestChannelQRCodeLinkFailed() {

    }

    @Override
    public void requestRefreshPromotionCodeLinkSuccess(JSONObject res) {

    }

    @Override
    public void requestPromotionPosterTypeSuccess(List<JSONObject> res) {

    }

    @Override
    public void requestPromotionPosterTypeFailed() {

    }

    @Override
    public void requestPromotionContentListSuccess(List<JSONObject> res) {

    }

    @Override
    public void requestPromotionContentListFailed() {

    }

    @Override
    public void requestPromotionPosterInfoSuccess(JSONObject res) {

    }

    @Override
    public void requestPromotionPosterInfoFailed() {

    }

}
