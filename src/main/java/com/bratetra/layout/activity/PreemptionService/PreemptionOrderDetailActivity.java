/*
 * Shows the details of one preemption order and lets the user pay for it or cancel it. initWidget
 * parses the launch JSON into dataJsonT, and initData posts its "id" to the orderDetail endpoint.
 * A successful response goes to showViewsData, which stores it in dataJsonR, fills the labels and
 * chooses which buttons to show. The pay and cancel actions read their fields from dataJsonR, not
 * from the launch JSON. A successful cancel sends a local broadcast and closes the screen, and
 * paying hands the order to PreemptionServicePayActivity and also closes it.
 */
package com.bratetra.layout.activity.PreemptionService;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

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

public class PreemptionOrderDetailActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Puts the JSON string under the extra key "dataJsonT". initWidget reads it back from that
     * key, and only its "id" field is used, as the order id for the detail request.
     */
    public static void actionStart(Context context, String dataJson) {
        Intent starter = new Intent(context, PreemptionOrderDetailActivity.class);
        starter.putExtra("dataJsonT", dataJson);
        context.startActivity(starter);
    }

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.Preemption_Order_Detail_lLayoutMainRoot)
    LinearLayout lLayoutMainRoot;
    @BindView(R.id.Preemption_Order_Detail_tvPhoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.Preemption_Order_Detail_tvPackageName)
    TextView tvPackageName;
    @BindView(R.id.Preemption_Order_Detail_tvPreemptionFee)
    TextView tvPreemptionFee;
    @BindView(R.id.Preemption_Order_Detail_tvPayStatus)
    TextView tvPayStatus;
    @BindView(R.id.Preemption_Order_Detail_tvPreemptionTime)
    TextView tvPreemptionTime;
    @BindView(R.id.Preemption_Order_Detail_tvEndTime)
    TextView tvEndTime;
    @BindView(R.id.Preemption_Order_Detail_tvPreemptionStatus)
    TextView tvPreemptionStatus;
    @BindView(R.id.Preemption_Order_Detail_tvPreemptionStatusN)
    TextView tvPreemptionStatusN;
    @BindView(R.id.Preemption_Order_Detail_tvPreemptionTimeN)
    TextView tvPreemptionTimeN;
    @BindView(R.id.Preemption_Order_Detail_tvVerifyStatus)
    TextView tvVerifyStatus;
    @BindView(R.id.Preemption_Order_Detail_tvVerifyTime)
    TextView tvVerifyTime;
    @BindView(R.id.Preemption_Order_Detail_tvActiveStatus)
    TextView tvActiveStatus;
    @BindView(R.id.Preemption_Order_Detail_tvActiveTime)
    TextView tvActiveTime;
    @BindView(R.id.Preemption_Order_Detail_btnPayNow)
    Button btnPayNow;
    @BindView(R.id.Preemption_Order_Detail_btnOrderCancel)
    Button btnOrderCancel;


    /**
     * A new dialog is built and assigned here each time the cancel confirmation is opened.
     */
    private MyConfirmDialog confirmDialog;
    private Context mContext;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Holds the order detail from the last non-null orderDetail response. It stays null until
     * showViewsData receives data, so before that cancel and pay would send 0 and "" values.
     */
    private JSONObject dataJsonR;
    /**
     * Holds the launch JSON parsed in initWidget. It is null if the extra was missing or could not
     * be parsed.
     */
    private JSONObject dataJsonT;

    @Override
    protected int getContextLayoutId(){
        //状态栏透明,setStatusBarColor要在21以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // Lets the content draw under the status bar and asks for dark status-bar icons.
            // Together with the transparent colour set below, the layout shows through the bar.
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }

        return R.layout.activity_preemption_order_detail;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mContext = this;

        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        // Any exception from parsing is swallowed and dataJsonT stays null. getJsonValueInt then
        // returns 0, so the detail request goes out with preOrderId 0 instead of failing here.
        try {
            dataJsonT = JSON.parseObject(getIntent().getStringExtra("dataJsonT")).toJavaObject(JSONObject.class);
        } catch (Exception e) {

        }

        ivGoBack.setOnClickListener(this);
        btnPayNow.setOnClickListener(this);
        btnOrderCancel.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        tvTitle.setText("订单详情");

        // This reads dataJsonT, so it depends on initWidget having parsed the extra before
        // initData runs.
        requestOrderDetailInfo();
    }

    private void requestOrderDetailInfo() {
        JSONObject dataJson = new JSONObject();
        // The id is sent as an int. A missing key or a null dataJsonT gives 0.
        dataJson.put("preOrderId", getJsonValueInt(dataJsonT, "id"));

        loadProgressDialog.setMessage("加载中");
        loadProgressDialog.show();

        commonPresenter.requestPost("/app/openPreOrder/orderDetail", dataJson, new BaseNetworkCallBack<JSONObject>(){
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                // Dismisses the dialog shown before the request. doSuccess only renders the data.
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> result) {
                super.doSuccess(context, result);
                // getData() may be null, and showViewsData handles that case with a toast.
                showViewsData(result.getData());
            }
        });
    }

    private void submitOrderCancel() {
        JSONObject dataJson = new JSONObject();
        // Takes the id from the loaded detail in dataJsonR, not from the launch JSON.
        dataJson.put("preOrderId", getJsonValueInt(dataJsonR, "id"));

        loadProgressDialog.setMessage("取消中");
        loadProgressDialog.show();

        commonPresenter.requestPost("/app/openPreOrder/cancelPreOrder", dataJson, new BaseNetworkCallBack<JSONObject>(){
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> result) {
                super.doSuccess(context, result);

                // Tells receivers registered through LocalBroadcastManager under this action that
                // the cancel succeeded, then closes the detail screen.
                localBroadcastManager.sendBroadcast(new Intent("com.bratetra.RECEIVER_PREEMPTION_ORDER_CANCEL_FINISH"));
                PreemptionOrderDetailActivity.this.finish();
            }
        });
    }

    private void goPayNow() {
        JSONObject dataJson = new JSONObject();
        // The order id goes out under "orderCode". prePrice is read with getIntValue, so
        // "recharge" carries an integer.
        dataJson.put("orderCode", getJsonValueInt(dataJsonR,"id"));
        dataJson.put("msisdn", getJsonValue(dataJsonR,"msisdn"));
        dataJson.put("orderType", getJsonValueInt(dataJsonR, "orderType"));
        dataJson.put("recharge", getJsonValueInt(dataJsonR,"prePrice"));
        dataJson.put("packageName", getJsonValue(dataJsonR,"productName"));
        dataJson.put("expireTime", getJsonValue(dataJsonR,"expireTime"));

        PreemptionServicePayActivity.actionStart(mContext, JSON.toJSONString(dataJson));

        // Closes the detail screen once the pay screen is launched, so going back does not return
        // to this order.
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;

            case R.id.Preemption_Order_Detail_btnPayNow:
                goPayNow();
                break;

            case R.id.Preemption_Order_Detail_btnOrderCancel:
                // Cancelling goes through a confirmation dialog, and the request is only sent from
                // its confirm branch.
                showOrderCancelDialog();
                break;
        }
    }

    private void showViewsData(JSONObject dataJson) {
        // On null data the views are left untouched and dataJsonR keeps its earlier value.
        if(dataJson == null){
            App.showToast("信息加载异常");
            return;
        }

        // Saved so that goPayNow and submitOrderCancel use exactly what is on screen.
        dataJsonR = dataJson;

        lLayoutMainRoot.setVisibility(View.VISIBLE);
        tvPhoneNumber.setText("预占号码：" + getJsonValue(dataJson,"msisdn"));
        tvPackageName.setText(getJsonValue(dataJson,"productName"));
        // prePrice is formatted as a string by DataTypeUtils.getMoneyFormat and prefixed with the
        // currency sign.
        tvPreemptionFee.setText("￥ " + DataTypeUtils.getMoneyFormat(getJsonValue(dataJson,"prePrice")));
        // A missing status reads as 0, which no formatter matches, so each one shows its default
        // text.
        tvPayStatus.setText(formatPayStatusDesc(getJsonValueInt(dataJson,"prePayStatus")));
        tvPreemptionTime.setText(getJsonValue(dataJson,"preTime"));
        tvEndTime.setText(getJsonValue(dataJson,"expireTime"));
        tvPreemptionStatus.setText(formatPreemptionStatusDesc(getJsonValueInt(dataJson,"preStatus")));
        tvPreemptionStatusN.setText(formatPreemptionStatusNDesc(getJsonValueInt(dataJson,"dataStatus")));
        tvPreemptionTimeN.setText(getJsonValue(dataJson,"dataTime"));
        tvVerifyStatus.setText(formatVerifyStatusDesc(getJsonValueInt(dataJson,"auditStatus")));
        tvVerifyTime.setText(getJsonValue(dataJson,"auditTime"));
        tvActiveStatus.setText(formatActiveStatusDesc(getJsonValueInt(dataJson,"activateStatus")));
        tvActiveTime.setText(getJsonValue(dataJson,"activateTime"));

        // The pay button is made visible only when prePayStatus is 1. There is no else branch, so
        // any other value leaves the button as the layout or an earlier call set it.
        if(getJsonValueInt(dataJson,"prePayStatus") == 1){
            btnPayNow.setVisibility(View.VISIBLE);
        }

        // Statuses 4, 5 and 7 (cancelled) and 6 (expired) hide both buttons, which overrides the
        // pay button shown above. For example, prePayStatus 1 with preStatus 6 ends with no
        // buttons visible.
        int preemptionStatus = getJsonValueInt(dataJson,"preStatus");
        if(preemptionStatus == 4 || preemptionStatus == 5 || preemptionStatus == 6 || preemptionStatus == 7){
            btnOrderCancel.setVisibility(View.GONE);
            btnPayNow.setVisibility(View.GONE);
        }else{
            btnOrderCancel.setVisibility(View.VISIBLE);
        }
    }

    private void showOrderCancelDialog() {
        confirmDialog = new MyConfirmDialog.Builder(mContext)
                .setMessage("确定取消订单吗？", "关闭", "确定取消")
                .setOnDialogConfirmListener(type -> {
                    // 1 = confirm button
                    if(type == 1){
                        submitOrderCancel();
                    }
                }).create(true);

        confirmDialog.show();
    }

    public String getJsonValue(JSONObject dataJsonR, String fieldName){
        // Returns "" for a null object, a missing key or a JSON null, so callers can concatenate
        // without null checks. For example, a missing msisdn makes the phone label end right after
        // its prefix.
        if(dataJsonR == null || !dataJsonR.containsKey(fieldName) || dataJsonR.getString(fieldName) == null){
            return "";
        }

        return (dataJsonR.getString(fieldName));
    }

    public int getJsonValueInt(JSONObject dataJsonR, String fieldName){
        // A null object or a missing key gives 0, and getIntValue also turns a present JSON null
        // into 0. None of the formatters map 0, so their default text is shown.
        if(dataJsonR == null || !dataJsonR.containsKey(fieldName)){
            return 0;
        }

        return (dataJsonR.getIntValue(fieldName));
    }

    /*
     * 激活状态（1已激活 2已销户 3激活过期）
     */
    private String formatActiveStatusDesc(int activeStatus){
        // 0 and any code other than 1 to 3 keep this default.
        String statusDesc = "待激活";

        if(activeStatus == 1){
            statusDesc = "已激活";
        }else if(activeStatus == 2){
            statusDesc = "已销户";
        }else if(activeStatus == 3){
            statusDesc = "激活过期";
        }

        return statusDesc;
    }

    /*
     * 支付状态（1未支付 2已支付 5退款处理中 6已退款）
     */
    private String formatPayStatusDesc(int payStatus){
        // 0, 3, 4 and any other unmatched code all show this default.
        String statusDesc = "无需支付";

        if(payStatus == 1){
            statusDesc = "未支付";
        }else if(payStatus == 2){
            statusDesc = "已支付";
        }else if(payStatus == 6){
            statusDesc = "已退款";
        }else if(payStatus == 5){
            statusDesc = "退款处理中";
        }

        return statusDesc;
    }

    /*
     * 预占状态（1待支付 2预占成功 3预占失败 4/5/7预占取消 6预占过期）
     */
    private String formatPreemptionStatusDesc(int preStatus){
        // 0 and any unmatched code show this default, while 4, 5 and 7 share one cancelled text.
        String statusDesc = "待预占";

        if(preStatus == 1){
            statusDesc = "预占待支付";
        }else if(preStatus == 2){
            statusDesc = "预占成功";
        }else if(preStatus == 3){
            statusDesc = "预占失败";
        }else if(preStatus == 4 || preStatus == 5 || preStatus == 7){
            statusDesc = "预占取消";
        }else if(preStatus == 6){
            statusDesc = "预占过期";
        }

        return statusDesc;
    }

    /*
     * 号码补充状态（1成功 2取消）
     */
    private String formatPreemptionStatusNDesc(int preStatusN){
        // Only 1 and 2 are mapped; everything else, including the 0 fallback, shows this default.
        String statusDesc = "待补充";

        if(preStatusN == 1){
            statusDesc = "补充完成";
        }else if(preStatusN == 2){
            statusDesc = "用户取消";
        }

        return statusDesc;
    }

    /*
     * 审核状态（1通过 2拒绝 3订单取消 4订单失效）
     */
    private String formatVerifyStatusDesc(int verifyStatus){
        // Codes outside 1 to 4 show this default.
        String statusDesc = "待审核";

        if(verifyStatus == 1){
            statusDesc = "审核通过";
        }else if(verifyStatus == 2){
            statusDesc = "审核拒绝";
        }else if(verifyStatus == 3){
            statusDesc = "订单取消";
        }else if(verifyStatus == 4){
            statusDesc = "订单失效";
        }

        return statusDesc;
    }
}
