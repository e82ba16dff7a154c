/*
 * Shows the status of a card reapplication order passed in as JSON text. actionStart stores the
 * text in the Intent extra "orderData", and initWidget parses it into orderData and routes four
 * clickable views to onClick. initData then fills the status, order and receiver views from that
 * object. When parsing succeeded, showVerifyDataViews also starts requestLogisticsDetailAsyncTask,
 * which queries a logistics route service off the main thread and, on return, reveals the
 * logistics row with the first route entry. Clicks close the screen, open the logistics detail
 * with the same order JSON, or hand over to the reapply or recovery screens and finish this one.
 */
package com.bratetra.role.user.layout.activity.CardReapplyModule;

import android.content.Context;
import android.content.Intent;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 补卡校验成功
 */
public class CardReapplyVerifySuccessActivityN extends BaseActivity implements View.OnClickListener {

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
     * Array order follows this id list: index 0 is delivery type, 1 money, 2 pay type and 3 apply
     * time. showVerifyDataViews writes by these fixed indexes, so reordering the ids changes which
     * view gets which value.
     */
    @BindViews({
            R.id.Reapply_Card_Verify_Success_tvDeliveryType,
            R.id.Reapply_Card_Verify_Success_tvMoney,
            R.id.Reapply_Card_Verify_Success_tvPayType,
            R.id.Reapply_Card_Verify_Success_tvApplyTime}
    )
    TextView[] arrayTViewBaseInfo;


    private Context mContext;
    /**
     * Stays null if parsing in initWidget throws; showVerifyDataViews then shows only an error
     * toast and starts no logistics query.
     */
    private JSONObject orderData;

    /**
     * The order JSON travels as a String extra under "orderData", the same key initWidget reads
     * back.
     */
    public static void actionStart(Context context, String orderData) {
        Intent intent = new Intent(context, CardReapplyVerifySuccessActivityN.class);
        intent.putExtra("orderData", orderData);
        context.startActivity(intent);
    }

    /**
     * finish() removes this screen, so pressing back from the prompt screen does not return here.
     */
    private void goApplyCardActivity() {
        CardReapplyPromptActivityN.actionStart(mContext);
        finish();
    }

    private void goSecondCertification() {
        CardReapplyRecoveryActivityN.actionStart(mContext);
        finish();
    }

    private void goLogisticsDetail() {
        // Serializes the parsed order back to JSON text, because the next screen takes the order
        // as a string, just as this one does.
        LogisticsDetailActivity.actionStart(mContext,JSONObject.toJSONString(orderData));
    }

    @Override
    protected int getContextLayoutId() {
        // On Lollipop and later, content is laid out under a transparent status bar and the bar is
        // asked for dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_reapply_card_verify_success;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;

        // Any parse exception is swallowed; the null orderData is reported later by
        // showVerifyDataViews.
        try {
            orderData = JSONObject.parseObject(getIntent().getStringExtra("orderData"));
        } catch (Exception e) {
        }

        // All four listeners go to the same onClick, which tells the views apart by id.
        ivGoBack.setOnClickListener(this::onClick);
        lLayoutLogistics.setOnClickListener(this::onClick);
        btnReapply.setOnClickListener(this::onClick);
        btnGoSecondCertification.setOnClickListener(this::onClick);

    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("补卡申请");

        // Reads the field that initWidget filled; a null value leads to the toast branch.
        showVerifyDataViews(orderData);

    }

    private void showVerifyDataViews(JSONObject orderData) {

        if (orderData != null) {

            // Parameter order matters: data[0] is the company name, data[1] the "wlCompanyId"
            // value sent as the number, and data[2] the phone.
            new requestLogisticsDetailAsyncTask().execute(getJsonValue(orderData, "wlCompany"), getJsonValue(orderData, "wlCompanyId"), getJsonValue(orderData, "phonenum"));

            tvHandlerStatus.setText(getHandleStatusDes(orderData.getIntValue("procStatus")));
            arrayTViewBaseInfo[0].setText(getJsonValue(orderData, "wlCompany"));
            arrayTViewBaseInfo[1].setText("￥ " + DataTypeUtils.getDoubleFormat(orderData.getDoubleValue("recharge") , 100));
            // Pay type is fixed text and is not read from the order.
            arrayTViewBaseInfo[2].setText("微信支付");
            arrayTViewBaseInfo[3].setText(getJsonValue(orderData, "acceptTime"));

            tvReceiverName.setText(getJsonValue(orderData, "consigneeName"));
            tvReceiverTelephone.setText(getJsonValue(orderData, "phonenum"));
            tvReceiverAddress.setText(getJsonValue(orderData, "wlArea"));


        } else {
            App.showToast("信息加载异常，请重试");
        }
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall to default and do nothing.
        switch (v.getId()) {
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

            default:
                break;
        }
    }

    // Encodes a value for use as a URL query parameter
    private static String encodeParam(String value) {
        // Inputs come from getJsonValue, so they are non-null; a missing key becomes an empty
        // parameter. UTF-8 is always supported, so the fallback to the raw value is practically
        // unreachable.
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    private class requestLogisticsDetailAsyncTask extends AsyncTask<String, String, Tb_Logistics> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Paired with hideLoading in onPostExecute, which runs on the main thread after the
            // request.
            showLoading(false, "加载中");
        }

        @Override
        protected Tb_Logistics doInBackground(String... data) {
            String url = "https://logistics.example/api/app/search/route?platform=YOUR_PLATFORM_ID&name="
                    + encodeParam(data[0]) + "&number=" + encodeParam(data[1]) + "&phone=" + encodeParam(data[2]);

            // The blocking HTTP call runs here on the background thread, since Android forbids
            // network access on the main thread.
            String result = ApiUtils.okHttpRequestDataGet(url);

            return ApiUtils.getObject(result, Tb_Logistics.class);
        }

        @Override
        protected void onPostExecute(Tb_Logistics result) {
            hideLoading();

            // Only the first item is shown. If the result is null or empty, this code leaves the
            // logistics row's visibility unchanged.
            if (result != null && result.getItems().size() > 0) {
                showLastLogistics(result.getItems().get(0));

            }
        }
    }

    private void showLastLogistics(Tb_Logistics.Tb_LogisticsBean model) {

        lLayoutLogistics.setVisibility(View.VISIBLE);
        // A code of "8000" is shown as signed for; any other code is shown as in transit.
        if (model.getCode().equals("8000")) {
            tvLogisticsStatus.setText("已签收");
        } else {
            tvLogisticsStatus.setText("运输中");
        }
        // Builds text such as date + " 【" + name + "】 " + remark, for example "2020-01-01 【Hub】
        // Arrived".
        tvLogisticsDescribe.setText(model.getDate() + " 【" + model.getName() + "】 " + model.getRemark());
    }

    private String getJsonValue(JSONObject jsonObject, String key) {
        // Returns "" for a null object, a missing key or a JSON null value, so setText and
        // encodeParam never receive null.
        if (jsonObject == null || !jsonObject.containsKey(key) || jsonObject.getString(key) == null) {
            return "";
        } else {
            return jsonObject.getString(key);
        }
    }

    private String getHandleStatusDes(int handleStatus) {
        String des;

        // procStatus comes from getIntValue, which yields 0 for a missing key; 0, like any
        // unlisted value, gets the default text. For example, 21 maps to the payment-succeeded,
        // awaiting-review text.
        switch (handleStatus) {
            case 1:
                des = "支付成功待制卡";
                break;

            case 2:
                des = "制卡完成";
                break;

            case 3:
                des = "配送待激活";
                break;

            case 4:
                des = "已签收待激活";
                break;

            case 5:
                des = "已激活";
                break;

            case 6:
                des = "赠款成功";
                break;

            case 7:
                des = "赠款失败";
                break;

            case 21:
                des = "支付成功待审核";
                break;

            default:
                des = "处理中";
                break;
        }

        return des;
    }


}
