/*
 * Shows the details of a held (pre-occupied) number and lets the user extend the hold by a chosen
 * number of days. actionStart passes the record as a JSON string extra, initWidget parses it into
 * dataJsonT, and initData then fills the text views from it, so initWidget must run before
 * initData. A click on the postpone button checks the day count, asks for confirmation, and then
 * posts the order id, number and day count to the server. The server's reply decides whether the
 * result screen or the payment screen opens next, and this activity finishes in both cases.
 */
package com.bratetra.layout.activity.PreemptionService;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.role.Manager.DataTypeUtils;
import com.bratetra.widget.dialog.MyConfirmDialog;

public class PreemptionOrderDelayActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.Preemption_Order_Delay_tvOpenPhoneNum)
    TextView tvOpenPhoneNum;
    @BindView(R.id.Preemption_Order_Delay_tvPackageName)
    TextView tvPackageName;
    @BindView(R.id.Preemption_Order_Delay_etPostponeDays)
    EditText etPostponeDays;
    @BindView(R.id.Preemption_Order_Delay_tvCostMoney)
    TextView tvCostMoney;
    @BindView(R.id.Preemption_Order_Delay_btnPostpone)
    Button btnPostpone;
    @BindView(R.id.Preemption_Order_Delay_tvPreemptionTime)
    TextView tvPreemptionTime;
    @BindView(R.id.Preemption_Order_Delay_tvEndTime)
    TextView tvEndTime;

    /**
     * Rebuilt on every confirmed-valid postpone click, so it holds only the most recent
     * confirmation dialog.
     */
    private MyConfirmDialog postponeDialog;

    private Context mContext;
    /**
     * The record passed in through the intent; it stays null when the extra is missing or fails to
     * parse, and then showViewsData shows an error toast while a submission sends empty strings
     * for id and number.
     */
    private JSONObject dataJsonT;

    /**
     * Callers must pass the record serialized as JSON text; initWidget reads it back under the
     * same "dataJsonT" key, so both keys must match.
     */
    public static void actionStart(Context mContext, String dataJsonT) {
        Intent intent = new Intent(mContext, PreemptionOrderDelayActivity.class);
        intent.putExtra("dataJsonT", dataJsonT);

        mContext.startActivity(intent);
    }

    @Override
    protected int getContextLayoutId() {
        // On Lollipop and later, the layout is drawn under a transparent status bar, and the
        // light-status-bar flag asks for dark status icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View view = getWindow().getDecorView();
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_preemption_order_delay;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mContext = this;

        // Parse errors are caught here, so a malformed extra leaves dataJsonT null instead of
        // crashing the screen.
        try {
            String str = getIntent().getStringExtra("dataJsonT");
            if (str != null) {
                JSONObject jsonObject = JSON.parseObject(str);
                dataJsonT = jsonObject.toJavaObject(JSONObject.class);
            }
        } catch (Exception e) {}

        ivGoBack.setOnClickListener(this);
        btnPostpone.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        tvTitle.setText("预占延期");

        // Uses the dataJsonT set in initWidget, which is why this runs after widget setup.
        showViewsData(dataJsonT);
    }

    /**
     * delayDay is sent as a string, so 7 becomes "7". The progress dialog shown below is dismissed
     * in the callback's afterFirstExecute.
     */
    private void submitPostponePayOrder(int delayDay) {
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("preOrderId", getJsonValue(dataJsonT, "id"));
        jsonParam.put("msisdn", getJsonValue(dataJsonT, "msisdn"));
        jsonParam.put("delayDay", delayDay + "");

        loadProgressDialog.setMessage("提交中");
        loadProgressDialog.show();

        commonPresenter.requestPost("/app/openPreOrder/submitPreDelayOrder", jsonParam, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context ctx, AppData<JSONObject> data) {
                super.doSuccess(ctx, data);

                JSONObject returnData = data.getData();
                // Only an explicit status of 0 counts as done. A null payload, a missing status or
                // any other value goes to payment, where missing fields become "" or 0.
                if (returnData != null && returnData.containsKey("status") && returnData.getIntValue("status") == 0) {
                    //提交成功
                    goPreemptionResultActivity(returnData);
                } else {
                    //继续支付
                    goPreemptionOrderPayActivity(returnData);
                }
            }
        });
    }

    /**
     * Adds the heading and message that the result screen shows, then opens it with mode 1; a null
     * reply still gives a result screen carrying just these two fields.
     */
    private void goPreemptionResultActivity(JSONObject returnData) {
        if (returnData == null) returnData = new JSONObject();

        returnData.put("msgTitle", "恭喜，延期成功！");
        returnData.put("msgLabel", "号码延期成功，如有疑问，请联系官方客服。");

        PreemptionServiceResultActivity.actionStart(mContext, 1, JSON.toJSONString(returnData));

        finish();
    }

    /**
     * Builds the payment request from the server reply rather than from dataJsonT, and orderType
     * is fixed at 2 for this delay order.
     */
    private void goPreemptionOrderPayActivity(JSONObject objInfo) {
        JSONObject payObj = new JSONObject();
        payObj.put("orderCode", getJsonValueInt(objInfo, "orderCode"));
        payObj.put("msisdn", getJsonValue(objInfo, "msisdn"));
        payObj.put("orderType", 2);
        payObj.put("recharge", getJsonValueInt(objInfo, "recharge"));
        payObj.put("packageName", getJsonValue(objInfo, "packageName"));
        payObj.put("expireTime", getJsonValue(objInfo, "expireTime"));

        PreemptionServicePayActivity.actionStart(mContext, JSON.toJSONString(payObj));
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.Preemption_Order_Delay_btnPostpone:
                // The text is trimmed, so input made only of spaces counts as empty and is stopped
                // by the toast below.
                String etPostCount = etPostponeDays.getText().toString().trim();
                if (etPostCount.isEmpty()) {
                    Toast.makeText(mContext, "请先输入延期天数", Toast.LENGTH_SHORT).show();
                    return;
                }

                int postponeDays = DataTypeUtils.stringConvertToInt(etPostCount);
                // Zero or negative counts stop here with a toast, so only a positive day count
                // ever reaches the dialog.
                if (postponeDays <= 0) {
                    Toast.makeText(mContext, "延期天数需大于0", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The request is sent only after the user confirms in this dialog.
                showPostponeDialog("您确定要延期吗？", postponeDays);
                break;
        }
    }

    /**
     * Any field missing from the record shows as empty text through getJsonValue, not as "null".
     */
    private void showViewsData(JSONObject objInfo) {
        if (objInfo == null) {
            App.showToast("信息加载异常");
            return;
        }

        tvOpenPhoneNum.setText(getJsonValue(objInfo, "msisdn"));
        tvPackageName.setText(getJsonValue(objInfo, "productName"));
        tvPreemptionTime.setText(getJsonValue(objInfo, "preTime"));
        tvEndTime.setText(getJsonValue(objInfo, "expireTime"));
    }

    private void showPostponeDialog(String message, int postponeDays) {
        postponeDialog = new MyConfirmDialog.Builder(mContext)
                .setMessage(message, "取消", "确定延期")
                .setOnDialogConfirmListener(buttonIndex -> {
                    //0:取消，1：确定
                    if (buttonIndex == 1) submitPostponePayOrder(postponeDays);
                })
                .create(true);

        postponeDialog.show();
    }

    /**
     * Returns "" when the object is null, the key is absent or its value is null, so the views
     * never receive null.
     */
    private String getJsonValue(JSONObject obj, String keyName) {
        if (obj != null && obj.containsKey(keyName) && obj.getString(keyName) != null) {
            return obj.getString(keyName);
        } else {
            return "";
        }
    }

    /**
     * Returns 0 when the object is null or the key is absent, and fastjson's getIntValue also
     * gives 0 for a key whose value is null.
     */
    public int getJsonValueInt(JSONObject obj, String keyName) {
        if (obj != null && obj.containsKey(keyName)) {
            return obj.getIntValue(keyName);
        } else {
            return 0;
        }
    }

}
