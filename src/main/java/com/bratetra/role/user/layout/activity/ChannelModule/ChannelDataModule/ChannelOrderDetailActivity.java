/*
 * Shows the details of one channel order that the caller hands over as a JSON string. actionStart
 * puts that string in the intent, initWidget parses it into dataJsonT and prepares the views, and
 * initData sets the title and calls requestDataDetail. requestDataDetail sends the order id and
 * category id from dataJsonT to the presenter. The presenter answers through
 * requestChannelOrderDetailSuccess or requestChannelOrderDetailFailed, and both hand off to
 * showViewsData. showViewsData switches between the data and empty layouts, fills six text views
 * with mapped status labels and colours, and builds the adapter for the points list.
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
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.R;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.IChannelDataModuleContract;
import com.bratetra.role.user.mvp.presenter.ChannelDataModulePresenter;

import java.util.ArrayList;
import java.util.List;

public class ChannelOrderDetailActivity extends BaseMvpActivity<ChannelDataModulePresenter> implements View.OnClickListener, IChannelDataModuleContract.IView {

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.Channel_Order_Detail_SRLayoutRoot)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.Channel_Order_Detail_lLayoutDataRoot)
    LinearLayout lLayoutDataRoot;
    @BindView(R.id.Channel_Order_Detail_rLayoutEmpty)
    RelativeLayout rLayoutEmpty;

    @BindView(R.id.Channel_Order_Detail_rViewDataList)
    RecyclerView rViewDataList;

    @BindView(R.id.Channel_Order_Detail_rLayoutDataListEmpty)
    RelativeLayout rLayoutDataListEmpty;

    /**
     * The order of these IDs fixes the array index of each view: 0 category/number, 1 name, 2
     * audit status, 3 active status, 4 score, 5 time. showViewsData writes to the views by index,
     * so reordering this list changes which field each view shows.
     */
    @BindViews({R.id.Channel_Order_Detail_tvPhoneNumber, R.id.Channel_Order_Detail_tvName, R.id.Channel_Order_Detail_tvVerifyStatus,
            R.id.Channel_Order_Detail_tvActiveStatus, R.id.Channel_Order_Detail_tvIncome, R.id.Channel_Order_Detail_tvTime})
    TextView[] arrayTViewOrderInfo;

    private Context mContext;

    /**
     * This stays null if the intent extra is missing or cannot be parsed. getJsonValue then
     * returns "" for both ids, so the detail request still goes out with empty parameters.
     */
    private JSONObject dataJsonT;

    /**
     * These colours are resolved once in initWidget and stay 0 until then. The status branches in
     * showViewsData read them.
     */
    private int colorY = 0, colorD = 0, colorN = 0;

    /**
     * The "dataJsonT" key must match the key that initWidget reads back.
     */
    public static void actionStart(Context mContext, String dataJsonT) {
        Intent startIntent = new Intent(mContext, ChannelOrderDetailActivity.class);
        startIntent.putExtra("dataJsonT", dataJsonT);
        mContext.startActivity(startIntent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mContext = this;

        try {
            // A missing or malformed extra throws here, and the catch swallows it, so dataJsonT
            // keeps its previous value of null.
            dataJsonT = JSON.parseObject(getIntent().getStringExtra("dataJsonT")).toJavaObject(JSONObject.class);
        } catch (Exception e) {

        }

        colorD = this.getResources().getColor(R.color.color_Text_N);
        colorY = this.getResources().getColor(R.color.color_success);
        colorN = this.getResources().getColor(R.color.color_mark);

        ivGoBack.setOnClickListener(this);

        //刷新
        swipeRefreshLayout.setColorSchemeResources(R.color.color_Theme_Blue);
        // Pull-to-refresh is turned off, so the layout only serves as a loading spinner.
        // requestDataDetail starts it and showViewsData stops it.
        swipeRefreshLayout.setEnabled(false);
        //列表
        rViewDataList.setLayoutManager(new LinearLayoutManager(mContext));

    }

    @Override
    protected void initData() {
        super.initData();

        tvTitle.setText("订单详情");

        requestDataDetail();
    }

    /**
     * A new adapter is built each time a detail response has a non-empty points list.
     */
    private RViewUniversalBaseAdapter<JSONObject> dataListAdapter;

    /**
     * This holds whichever item the adapter bound most recently. Each bindView call overwrites it.
     */
    private JSONObject dataBean;

    /**
     * The cast needs dataList to be an ArrayList at runtime; any other List type throws
     * ClassCastException. getJsonList's fallback result is a new ArrayList.
     */
    private void dataListSetAdapter(final List<JSONObject> dataList) {

        dataListAdapter = new RViewUniversalBaseAdapter<JSONObject>((ArrayList<JSONObject>) dataList,
                R.layout.layout_item_order_point_detail_list) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                dataBean = dataList.get(position);

                // pointsType 2 gives the extra-reward label and 3 the target-reward label. Any
                // other value, including 0 from a missing key, falls back to the basic-reward
                // label.
                int pointsType = getJsonValueInt(dataBean, "pointsType");
                if (pointsType == 2) {
                    holder.setText(R.id.Layout_Item_Order_Point_Detail_List_tvPointsType, "额外奖励");
                } else if (pointsType == 3) {
                    holder.setText(R.id.Layout_Item_Order_Point_Detail_List_tvPointsType, "达标奖励");
                } else {
                    holder.setText(R.id.Layout_Item_Order_Point_Detail_List_tvPointsType, "基础奖励");
                }

                // pointsState picks both the text and the icon. 2 means awaiting credit, 3
                // credited and 4 expired. Anything else, including a missing key read as 0, shows
                // the not-yet-effective text and icon. For example, pointsState 3 sets the
                // credited label with icon_income_details_yrz.
                int pointsState = getJsonValueInt(dataBean, "pointsState");
                if (pointsState == 2) {
                    holder.setText(R.id.Layout_Item_Order_Point_Detail_List_tvStateDesc, "待入账");
                    holder.setImageResource(R.id.Layout_Item_Order_Point_Detail_List_ivThumb, R.mipmap.icon_income_details_drz);
                } else if (pointsState == 3) {
                    holder.setText(R.id.Layout_Item_Order_Point_Detail_List_tvStateDesc, "已入账");
                    holder.setImageResource(R.id.Layout_Item_Order_Point_Detail_List_ivThumb, R.mipmap.icon_income_details_yrz);
                } else if (pointsState == 4) {
                    holder.setText(R.id.Layout_Item_Order_Point_Detail_List_tvStateDesc, "已失效");
                    holder.setImageResource(R.id.Layout_Item_Order_Point_Detail_List_ivThumb, R.mipmap.icon_income_details_ysx);
                } else {
                    holder.setText(R.id.Layout_Item_Order_Point_Detail_List_tvStateDesc, "待生效");
                    holder.setImageResource(R.id.Layout_Item_Order_Point_Detail_List_ivThumb, R.mipmap.icon_income_details_dsx);
                }

                // Time and amount are shown as the raw strings from the JSON. A missing key shows
                // an empty text.
                holder.setText(R.id.Layout_Item_Order_Point_Detail_List_tvTime, getJsonValue(dataBean, "accountTime"));
                holder.setText(R.id.Layout_Item_Order_Point_Detail_List_tvIncome, getJsonValue(dataBean, "pointsAmount"));

            }
        };

        rViewDataList.setAdapter(dataListAdapter);


    }

    private void requestDataDetail() {

        // The check stops the spinner from being restarted if it is already showing.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }

        JSONObject paramsObj = new JSONObject();
        // The order id comes from the "id" key of the JSON the activity was started with, not from
        // an "orderId" key.
        paramsObj.put("orderId", getJsonValue(dataJsonT, "id"));
        paramsObj.put("categoryId", getJsonValue(dataJsonT, "categoryId"));

        // The result comes back later through requestChannelOrderDetailSuccess or
        // requestChannelOrderDetailFailed.
        mPresenter.requestChannelOrderDetail(paramsObj);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();

        if (vId == R.id.Layout_Nav_Title_ivGoBack) {
            this.finish();
        }

    }

    @Override
    protected int getContextLayoutId() {
        // Before the layout id is returned, content is laid out behind a transparent status bar
        // with the light-status-bar flag set. This is done only on API 21 and above, where
        // setStatusBarColor exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_channel_order_detail;
    }

    @Override
    protected ChannelDataModulePresenter createPresenter() {
        return new ChannelDataModulePresenter();
    }

    /**
     * This screen only issues the order detail request, so the remaining contract callbacks are
     * left empty.
     */
    @Override
    public void requestChannelIncomeDetailsSuccess(List<JSONObject> dataList) {

    }

    @Override
    public void requestChannelIncomeDetailsFailed() {

    }

    @Override
    public void requestChannelPointsStatisticsInfoSuccess(JSONObject dataJson) {

    }

    @Override
    public void requestChannelPointsStatisticsInfoFailed() {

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
    public void requestChannelOrderDetailSuccess(JSONObject dataJson) {
        showViewsData(dataJson);
    }

    @Override
    public void requestChannelOrderDetailFailed() {
        // Passing null makes showViewsData hide the data layout and show the empty layout.
        showViewsData(null);
    }

    @Override
    public void requestCardTypeListSuccess(List<JSONObject> dataList) {

    }

    @Override
    public void requestPromotionPosterTypeSuccess(List<JSONObject> dataList) {

    }

    @Override
    public void requestPromotionPosterTypeFailed() {

    }

    @Override
    public void requestPromotionContentListSuccess(List<JSONObject> dataList) {

    }

    @Override
    public void requestPromotionContentListFailed() {

    }

    @Override
    public void requestPromotionPosterInfoSuccess(JSONObject dataJson) {

    }

    @Override
    public void requestPromotionPosterInfoFailed() {

    }

    @Override
    public void requestChannelQRCodeLinkSuccess(JSONObject dataJson) {

    }

    @Override
    public void requestChannelQRCodeLinkFailed() {

    }

    @Override
    public void requestRefreshPromotionCodeLinkSuccess(JSONObject dataJson) {

    }

    @Override
    public void requestChannelNoticeListSuccess(List<JSONObject> dataList) {

    }

    @Override
    public void requestChannelNoticeListFailed() {

    }

    private void showViewsData(final JSONObject dataJson) {

        // The spinner is stopped on both success and failure before either branch runs.
        swipeRefreshLayout.setRefreshing(false);

        if (dataJson != null) {
            lLayoutDataRoot.setVisibility(View.VISIBLE);
            rLayoutEmpty.setVisibility(View.GONE);
        } else {
            lLayoutDataRoot.setVisibility(View.GONE);
            rLayoutEmpty.setVisibility(View.VISIBLE);
            // Returning early leaves the text views and list as they were from any earlier
            // display.
            return;
        }


        // With categoryName "A" and msisdn "123", the first view shows "A：123" with a full-width
        // colon. If msisdn is missing or null, it shows only "A".
        if (getJsonValue(dataJson, "msisdn").isEmpty()) {
            arrayTViewOrderInfo[0].setText(getJsonValue(dataJson, "categoryName"));
        } else {
            arrayTViewOrderInfo[0].setText(getJsonValue(dataJson, "categoryName") + "：" + getJsonValue(dataJson, "msisdn"));
        }
        arrayTViewOrderInfo[1].setText(getJsonValue(dataJson, "userName"));

        // auditStatus 1 shows the approved text in colorY, and 2 shows the rejected text in
        // colorN. Any other value, including a missing key, shows the pending text, also in
        // colorN.
        int flag = getJsonValueInt(dataJson, "auditStatus");
        if (flag == 1) {
            arrayTViewOrderInfo[2].setText("审核通过");
            arrayTViewOrderInfo[2].setTextColor(colorY);

        } else if (flag == 2) {
            arrayTViewOrderInfo[2].setText("审核拒绝");
            arrayTViewOrderInfo[2].setTextColor(colorN);

        } else {
            arrayTViewOrderInfo[2].setText("待审核");
            arrayTViewOrderInfo[2].setTextColor(colorN);
        }

        // Only activeStatus 1 counts as activated. Every other value shows the not-activated text
        // in colorN.
        flag = getJsonValueInt(dataJson, "activeStatus");
        if (flag == 1) {
            arrayTViewOrderInfo[3].setText("已激活");
            arrayTViewOrderInfo[3].setTextColor(colorY);

        } else {
            arrayTViewOrderInfo[3].setText("未激活");
            arrayTViewOrderInfo[3].setTextColor(colorN);
        }

        arrayTViewOrderInfo[4].setText(getJsonValue(dataJson, "orderScore"));
        arrayTViewOrderInfo[5].setText(getJsonValue(dataJson, "createTime"));

        //设置列表
        List<JSONObject> dataList = getJsonList(dataJson, "pointsList");
        // The list is shown only when pointsList parses to at least one item. A missing, empty or
        // unparsable list shows the placeholder instead.
        if (!dataList.isEmpty()) {
            rViewDataList.setVisibility(View.VISIBLE);
            rLayoutDataListEmpty.setVisibility(View.GONE);

            dataListSetAdapter(dataList);

        } else {
            rViewDataList.setVisibility(View.GONE);
            rLayoutDataListEmpty.setVisibility(View.VISIBLE);
        }


    }

    //获取jsonObject的值
    public String getJsonValue(JSONObject dataObject, String key) {
        // This returns "" when the object is null, the key is absent or the value is null. Because
        // of that, callers can call isEmpty or concatenate without null checks.
        if (dataObject != null && dataObject.containsKey(key) && dataObject.getString(key) != null) {
            return dataObject.getString(key);
        }
        return "";
    }

    public int getJsonValueInt(JSONObject dataObject, String key) {
        // Without this guard, a null object or a missing key would fail; with it, the method
        // yields 0. Callers' else branches treat 0 as the default state.
        if (dataObject != null && dataObject.containsKey(key)) {
            return dataObject.getIntValue(key);
        }
        return 0;
    }

    //获取jsonArray的值
    public List<JSONObject> getJsonList(JSONObject dataObject, String key) {
        // The value is read as JSON text and parsed back into a list of objects. Any failure is
        // caught and turned into a new empty ArrayList, so callers never get null.
        try {
            if (dataObject != null && dataObject.containsKey(key)) {
                List<JSONObject> list = JSONArray.parseArray(dataObject.getString(key), JSONObject.class);
                if (list != null) return list;
            }
        } catch (Exception e) {

        }
        return new ArrayList<>();
    }


}
