/*
 * Shows a card reapplication order that passed review: processing status, delivery and payment
 * details, receiver, and the latest shipment event fetched over the network. initWidget parses the
 * order JSON from the "orderData" extra and wires click listeners; initData fills the views and
 * starts requestLogisticsDetailAsyncTask, whose result reveals the logistics row through
 * showLastLogistics. orderData is the shared state, read to fill the screen and re-serialized to
 * open the logistics detail. The reapply and recovery buttons close this activity after starting
 * their screens.
 */
package com.bratetra.role.user.layout.activity.ReapplyCard;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.Manager.ApiUtils;
import com.bratetra.Model.T_Model.Tb_Logistics;
import com.bratetra.R;
import com.bratetra.role.Manager.DataTypeUtils;
import com.bratetra.role.base.BaseActivity;
import com.bratetra.role.user.layout.activity.LogisticsDetailActivity;

public class ReapplyCardVerifySuccessActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.Reapply_Card_Verify_Success_tvHandlerStatus)
    TextView tvHandlerStatus;
    @BindView(R.id.Reapply_Card_Verify_Success_tvHandlerDescribe)
    TextView tvHandlerDescribe;
    @BindView(R.id.Reapply_Card_Verify_Success_lLayoutLogistics)
    LinearLayout lLayoutLogistics;
    @BindView(R.id.Reapply_Card_Verify_Success_tvLogisticsStatus)
    TextView tvLogisticsStatus;
    @BindView(R.id.Reapply_Card_Verify_Success_tvLogisticsDescribe)
    TextView tvLogisticsDescribe;
    @BindView(R.id.Reapply_Card_Verify_Success_tvReceiverName)
    TextView tvReceiverName;
    @BindView(R.id.Reapply_Card_Verify_Success_tvReceiverTelephone)
    TextView tvReceiverTelephone;
    @BindView(R.id.Reapply_Card_Verify_Success_tvReceiverAddress)
    TextView tvReceiverAddress;
    @BindView(R.id.Reapply_Card_Verify_Success_btnReapply)
    Button btnReapply;
    @BindView(R.id.Reapply_Card_Verify_Success_btnGoSecondCertification)
    Button btnGoSecondCertification;

    /**
     * Indexes follow this id order: 0 delivery type, 1 amount, 2 pay type, 3 apply time, as
     * written in showVerifyDataViews.
     */
    @BindViews({ R.id.Reapply_Card_Verify_Success_tvDeliveryType, R.id.Reapply_Card_Verify_Success_tvMoney, R.id.Reapply_Card_Verify_Success_tvPayType,
                 R.id.Reapply_Card_Verify_Success_tvApplyTime})
    TextView[] arrayTViewBaseInfo;

    private Context mContext;
    private JSONObject orderData;

    public static void actionStart(Context mContext, String orderData){
        Intent intent = new Intent(mContext, ReapplyCardVerifySuccessActivity.class);
        intent.putExtra("orderData",orderData);
        mContext.startActivity(intent);
    }

    private void goApplyCardActivity(){
        ReapplyCardPromptActivity.actionStart(mContext);
        finish();
    }

    private void goSecondCertification(){
        ReapplyCardRecoveryActivity.actionStart(mContext);
        finish();
    }
    /**
     * No finish here, so leaving the logistics detail returns to this screen; the whole order is
     * re-serialized so that screen receives the same fields.
     */
    private void goLogisticsDetail(){
        LogisticsDetailActivity.actionStart(mContext,JSONObject.toJSONString(orderData));
    }

    @Override
    protected int getContextLayoutId() {
        // On API 21 and up, content is drawn behind a transparent status bar with the
        // light-status-bar flag requested, before the layout id is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_reapply_card_verify_success;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        try {
            orderData = JSONObject.parseObject(getIntent().getStringExtra("orderData"));
        }catch (Exception e){
            // malformed order data leaves orderData null; a toast is shown later
        }
        // All four clickable views share onClick, which dispatches on view id and ignores any
        // other id.
        ivGoBack.setOnClickListener(this::onClick);
        lLayoutLogistics.setOnClickListener(this::onClick);
        btnReapply.setOnClickListener(this::onClick);
        btnGoSecondCertification.setOnClickListener(this::onClick);
    }

    @Override
    protected void initData() {
        // Relies on orderData parsed in initWidget; if it is still null only the toast is shown
        // and the views keep their layout defaults.
        super.initData();
        tvTitle.setText("补卡申请");
        showVerifyDataViews(orderData);
    }

    private void showVerifyDataViews(JSONObject dataObj){
        if (dataObj != null){
            // The request is started before the fields are filled, and its result is applied later
            // on the main thread; a missing company, number or phone is sent as an empty string.
            new requestLogisticsDetailAsyncTask().execute(getJsonValue(dataObj,"wlCompany"), getJsonValue(dataObj,"wlCompanyId"), getJsonValue(dataObj,"phonenum"));
            // procStatus reads as 0 when absent, which getHandleStatusDes leaves at its default
            // label.
            tvHandlerStatus.setText(getHandleStatusDes(dataObj.getIntValue("procStatus")));
            arrayTViewBaseInfo[0].setText(getJsonValue(dataObj,"wlCompany"));
            // A missing recharge reads as 0 and still goes through getDoubleFormat with 100.
            arrayTViewBaseInfo[1].setText("￥ "+DataTypeUtils.getDoubleFormat(dataObj.getDoubleValue("recharge"), 100));
            arrayTViewBaseInfo[2].setText("微信支付");
            arrayTViewBaseInfo[3].setText(getJsonValue(dataObj,"acceptTime"));
            tvReceiverName.setText(getJsonValue(dataObj,"consigneeName"));
            tvReceiverTelephone.setText(getJsonValue(dataObj,"phonenum"));
            tvReceiverAddress.setText(getJsonValue(dataObj,"wlArea"));
        }else {
            App.showToast("信息加载异常，请重试");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.Reapply_Card_Verify_Success_lLayoutLogistics:
                goLogisticsDetail();
                break;
            case R.id.Reapply_Card_Verify_Success_btnReapply:
                goApplyCardActivity();
                break;
            case R.id.Reapply_Card_Verify_Success_btnGoSecondCertification:
                goSecondCertification();
                break;
        }
    }

    /**
     * Receives only the first returned item, and makes the row visible, so the row appears only
     * once a shipment event has arrived. Code "8000" picks the signed-for label and any other code
     * the in-transit one; the text reads date 【name】 remark, e.g. date D, name N, remark R give "D
     * 【N】 R".
     */
    private void showLastLogistics(Tb_Logistics.Tb_LogisticsBean lastLogistics){
        lLayoutLogistics.setVisibility(View.VISIBLE);
        if (lastLogistics.getCode().equals("8000")){
            tvLogisticsStatus.setText("已签收");
        }else {
            tvLogisticsStatus.setText("运输中");
        }
        tvLogisticsDescribe.setText(lastLogistics.getDate()+" 【"+lastLogistics.getName()+"】 " + lastLogistics.getRemark());
    }

    private class requestLogisticsDetailAsyncTask extends AsyncTask<String,String,Tb_Logistics>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This loading indicator is hidden in onPostExecute whatever the result.
            showLoading(false,"加载中");
        }

        @Override
        protected Tb_Logistics doInBackground(String... params) {
            // params: company name, tracking number, receiver phone
            return ApiUtils.getObject(ApiUtils.okHttpRequestDataGet("https://shipping.example/api/app/search/route?platform=PLATFORM_ID_PLACEHOLDER&name="+Uri.encode(params[0])+"&number="+Uri.encode(params[1])+"&phone="+Uri.encode(params[2])), Tb_Logistics.class);
        }

        @Override
        protected void onPostExecute(Tb_Logistics tbLogistics) {
            hideLoading();
            if (tbLogistics != null){
                // A null result or an empty item list shows nothing, leaving the logistics row as
                // the layout set it.
                if (tbLogistics.getItems().size() > 0){
                    showLastLogistics(tbLogistics.getItems().get(0));
                }
            }
        }
    }

    /**
     * Returns "" for a null object, an absent key or a null value, else the value's string form.
     */
    private String getJsonValue(JSONObject jsonObject , String key){
        if (jsonObject != null){
            if (jsonObject.containsKey(key)){
                return jsonObject.getString(key) == null ? "" : jsonObject.getString(key);
            }
        }
        return "";
    }

    /**
     * Codes 1 to 7 and 21 get their own labels; anything else, including 0 from a missing field,
     * keeps the in-progress default. For example, 3 selects the delivery-awaiting-activation
     * label.
     */
    private String getHandleStatusDes(int refundStatus){
        String status = "处理中";
        switch (refundStatus){
            case 1:
                status = "支付成功待制卡";
                break;
            case 2:
                status ="制卡完成";
                break;
            case 3:
                status ="配送待激活";
                break;
            case 4:
                status ="已签收待激活";
                break;
            case 5:
                status ="已激活";
                break;
            case 6:
                status ="赠款成功";
                break;
            case 7:
                status ="赠款失败";
                break;
            case 21:
                status ="支付成功待审核";
                break;
        }
        return status;
    }
}
