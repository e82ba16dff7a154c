/*
 * Collects a delivery address for an order and submits it. show() passes the order object both in
 * a static field and as a JSON string extra, and initWidget fills the order fields. The address
 * comes back from DeliveryListActivity through onActivityResult. freshView redraws from the two
 * JSON objects after each change and keeps the submit button hidden until an address has been
 * picked. Confirming the dialog posts the order sid and the address sid. On success the shared
 * result screen opens and this one closes.
 */
package com.bratetra.layout.activity.bindBox;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.common.utils.StatusBarUtil;
import com.bratetra.layout.activity.common.DoResultViewActivity;
import com.bratetra.layout.activity.delivery.DeliveryListActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.DoResultStatus;
import com.bratetra.mstx.model.AppData;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.dialog.MessageDialog;

/**
 * Listens for back, choose-address and submit clicks, all registered in initWidget.
 */
public class BindBoxOrderLogisticsActivity extends BaseActivity implements View.OnClickListener {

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
    /**
     * Rows for carrier and tracking number. They are part of the layout but hidden on this screen.
     */
    @BindView(R.id.linear_layout_logistics_type)
    LinearLayout linearLayoutLogisticsType;
    @BindView(R.id.linear_layout_logistics_order_code)
    LinearLayout linearLayoutLogisticsOrderCode;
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
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.btn_choice_address)
    Button btnChoiceAddress;

    /**
     * Address chosen in DeliveryListActivity. It stays null until a RESULT_OK reply arrives, and
     * while it is null the submit button stays hidden.
     */
    JSONObject logisticsJson = null;
    /**
     * Order object shared with show(). Because it is static, it outlives this instance and the
     * next show() call replaces it.
     */
    static JSONObject dataJson;

    /**
     * Request code for the address picker. onActivityResult ignores replies that carry any other
     * code.
     */
    int REQUEST_CODE = 1;

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_bind_box_order_logistics;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        toolBarLayout.setBackgroundColor(getResources().getColor(R.color.EE3E55));
        StatusBarUtil.setColorNoTranslucent(this,getResources().getColor(R.color.EE3E55));;
        txtBarTitle.setText("完善收货信息");
        // Falls back to the Intent extra only when the static field is empty, for example after
        // the process was recreated and static state was reset.
        if (dataJson == null) {
            dataJson = JSONObject.parseObject(getIntent().getStringExtra("dataJson"));
        }
        linearBarBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        btnChoiceAddress.setOnClickListener(this);
        // The carrier and tracking-number rows are hidden because this screen only gathers
        // receiver details.
        linearLayoutLogisticsType.setVisibility(View.GONE);
        linearLayoutLogisticsOrderCode.setVisibility(View.GONE);
        freshView();
    }
    /**
     * Called from initWidget and again after each picked address. It redraws from dataJson and
     * logisticsJson.
     */
    private void freshView(){
        if(dataJson != null){
            txtOrderCode.setText(dataJson.getString("orderCode"));
            txtStatus.setText(dataJson.getString("statusDesc"));
            txtCreateTime.setText(dataJson.getString("createTime"));
            // payMoney is divided by 100 as a double, so 990 shows as "9.9".
            txtPayMoney.setText(String.valueOf(dataJson.getDouble("payMoney")/100));
            txtPayStatus.setText(dataJson.getString("payStatusDesc"));
            txtStockFlag.setText(dataJson.getString("stockFlagDesc"));
        }
        if(logisticsJson != null){
            // These address keys (provinceName, cityName, areaName) differ from the detail
            // response because they come from the picker's JSON. For example, A, B and C show as
            // "A,B,C".
            txtLogisticsArea.setText(logisticsJson.getString("provinceName")+","+logisticsJson.getString("cityName")+","+logisticsJson.getString("areaName"));
            txtLogisticsAreaDetail.setText(logisticsJson.getString("detailAddress"));
            txtLogisticsPhone.setText(logisticsJson.getString("receiverPhone"));
            txtLogisticsTakeUser.setText(logisticsJson.getString("receiverName"));
            // Submit appears only once an address exists, so saveLogisticInfo can read
            // logisticsJson without a null check.
            btnSubmit.setVisibility(View.VISIBLE);
        }else {
            btnSubmit.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker reply that is not RESULT_OK keeps the previous address and view unchanged.
        if(requestCode == REQUEST_CODE && resultCode == RESULT_OK){
            logisticsJson = JSONObject.parseObject(data.getStringExtra("data"));
            freshView();
        }
    }

    /**
     * 完善收货信息
     */
    private void saveLogisticInfo(){
        JSONObject postData = new JSONObject();
        // Sends two ids: the order's sid, and the picked address's sid as logisticsId.
        postData.put("sid",dataJson.getInteger("sid"));
        postData.put("logisticsId",logisticsJson.getInteger("sid"));
        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/bindBox/doOrderLogistics",postData,new BaseNetworkCallBack<JSONObject>(){
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> data) {
                super.doSuccess(context, data);
                // This payload goes to DoResultViewActivity, not the server. The text and the
                // DO_SUCCESS key tell that screen what to show.
                JSONObject postData = new JSONObject();
                postData.put("resultText","物流信息完善成功,等待审核发货");
                postData.put("status", DoResultStatus.DO_SUCCESS.getKey());
                DoResultViewActivity.show(BindBoxOrderLogisticsActivity.this,postData);
                // Finishing after starting the result screen means Back does not return to a form
                // that was already submitted.
                finish();
            }
        });
    }
    /**
     * Entry point: stores orderObj in the static field before starting, because the new instance
     * reads it in initWidget; the Intent carries a copy for a restart without show().
     */
    public static void show(Context context,JSONObject orderObj){
        BindBoxOrderLogisticsActivity.dataJson = orderObj;
        Intent intent = new Intent(context,BindBoxOrderLogisticsActivity.class);
        intent.putExtra("dataJson", JSONObject.toJSONString(orderObj));
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.linear_bar_back:
                finish();
                break;
            case R.id.btn_choice_address:
                DeliveryListActivity.showForResult(this,REQUEST_CODE);
                break;
            // Only the confirm button's callback calls saveLogisticInfo, so tapping submit alone
            // sends nothing.
            case R.id.btn_submit:
                new MessageDialog.Builder(this)
                        .setTitle("友情提示")
                        .setMessage("确定提交收货信息?")
                        .setSureButton("确定",(param)->{
                            saveLogisticInfo();
                        })
                        .create().show();
                break;
        }
    }
}
