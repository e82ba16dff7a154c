/*
 * Shows one order's details fetched from the server. show() stores the order sid in a static field
 * and starts the activity. initData posts that sid to the order-detail endpoint, and the success
 * callback keeps the response in dataJson and fills the views through initView. The order block
 * and the logistics block are read from separate nested objects of the response. The logistics
 * panel is visible only when the response carries a logistics object.
 */
package com.bratetra.layout.activity.bindBox;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.common.utils.StatusBarUtil;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.presenter.callback.BaseNetworkCallBack;

/**
 * Handles clicks for the toolbar back row, which initWidget registers with this listener.
 */
public class BindBoxOrderDetailActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.tool_bar_layout)
    RelativeLayout toolBarLayout;
    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.txt_remark)
    TextView txtRemark;
    @BindView(R.id.txt_order_code)
    TextView txtOrderCode;
    @BindView(R.id.txt_status)
    TextView txtStatus;
    @BindView(R.id.txt_stock_flag)
    TextView txtStockFlag;
    @BindView(R.id.txt_pay_status)
    TextView txtPayStatus;
    @BindView(R.id.txt_pay_money)
    TextView txtPayMoney;
    @BindView(R.id.txt_create_time)
    TextView txtCreateTime;
    @BindView(R.id.linear_layout_logistics)
    LinearLayout linearLayoutLogistics;
    @BindView(R.id.txt_logistics_take_user)
    TextView txtLogisticsTakeUser;
    @BindView(R.id.txt_logistics_type)
    TextView txtLogisticsType;
    @BindView(R.id.txt_logistics_number)
    TextView txtLogisticsNumber;
    @BindView(R.id.txt_logistics_phone)
    TextView txtLogisticsPhone;
    @BindView(R.id.txt_logistics_area)
    TextView txtLogisticsArea;
    @BindView(R.id.txt_logistics_area_detail)
    TextView txtLogisticsAreaDetail;

    /**
     * Whole response payload, null until the first successful query. initView reads it, so
     * initView is called only from the success callback.
     */
    JSONObject dataJson = null;
    /**
     * Order sid handed over by show(). It is static so the new instance can read it, which also
     * means every instance shares it and the latest show() call wins.
     */
    private static Integer sid;

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_bind_box_order_detail;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        txtBarTitle.setText("订单详情");
        // The status bar and the toolbar use the same colour resource so that they read as one
        // band.
        StatusBarUtil.setColorNoTranslucent(this,getResources().getColor(R.color.EE3E55));
        toolBarLayout.setBackgroundColor(getResources().getColor(R.color.EE3E55));
        linearBarBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        qryBindBoxOrderDetail();
    }

    /**
     * 查询订单详情
     */
    private void qryBindBoxOrderDetail(){
        JSONObject postData = new JSONObject();
        postData.put("sid",sid);
        // The dialog opened here is closed in afterFirstExecute rather than in doSuccess.
        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/bindBox/qryOrderDetail",postData,new BaseNetworkCallBack<JSONObject>(){
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> data) {
                super.doSuccess(context, data);
                // Keeps the payload so initView can read both nested objects from one place.
                dataJson = data.getData();
                initView();
            }
        });
    }
    /**
     * Fills the views from dataJson. Each block is optional: when orderObj is absent, the order
     * fields keep whatever text the layout gives them.
     */
    private void initView(){
        if(dataJson.containsKey("orderObj")){
            JSONObject orderObj = dataJson.getJSONObject("orderObj");
            txtOrderCode.setText(orderObj.getString("orderCode"));
            txtStatus.setText(orderObj.getString("statusDesc"));
            txtCreateTime.setText(orderObj.getString("createTime"));
            // payMoney is divided by 100 as a double, so 1250 becomes "12.5" and 1200 becomes
            // "12.0". The text gets no currency sign or fixed decimals.
            txtPayMoney.setText(String.valueOf(orderObj.getDouble("payMoney")/100));
            txtPayStatus.setText(orderObj.getString("payStatusDesc"));
            txtStockFlag.setText(orderObj.getString("stockFlagDesc"));
        }
        if(dataJson.containsKey("logisticsObj")){
            JSONObject logisticsObj = dataJson.getJSONObject("logisticsObj");
            txtLogisticsType.setText(logisticsObj.getString("logisticsName"));
            // Joins province, city and area with commas, so A, B and C give "A,B,C". A missing
            // part appears as the text null, because Java string concatenation writes null that
            // way.
            txtLogisticsArea.setText(logisticsObj.getString("receiverProvince")+","+logisticsObj.getString("receiverCity")+","+logisticsObj.getString("receiverArea"));
            txtLogisticsAreaDetail.setText(logisticsObj.getString("receiverAddress"));
            txtLogisticsNumber.setText(logisticsObj.getString("logisticsOrderCode"));
            txtLogisticsPhone.setText(logisticsObj.getString("receiverPhone"));
            txtLogisticsTakeUser.setText(logisticsObj.getString("receiverName"));
            // Visibility is set in both branches, so the panel always matches the latest response.
            linearLayoutLogistics.setVisibility(View.VISIBLE);
        }else {
            linearLayoutLogistics.setVisibility(View.GONE);
        }
    }

    /**
     * The sid goes into the static field, not the Intent, so it must be set before the new
     * activity's initData runs. The Intent carries no extras.
     */
    public static void show(Context context,Integer sid){
        BindBoxOrderDetailActivity.sid = sid;
        Intent intent = new Intent(context,BindBoxOrderDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.linear_bar_back:
                finish();
                break;
        }
    }
}
