/*
 * Shows an order's fee summary, lets the user pay it through the WX entry activity or the Alipay
 * SDK, then polls the server for the outcome and opens the result screen. initWidget parses the
 * intent extra into dataJsonT, and initData builds the two-entry pay-type list and fills the
 * summary views. The pay button posts to createPrePay, and the returned pid is kept for later
 * result queries. Polling uses a Timer whose ticks are posted to mHandler, so every query starts
 * on the main thread. goPreemptionResultActivity cancels that timer and finishes the page, and any
 * path that ends the flow goes through it.
 */
package com.bratetra.layout.activity.PreemptionService;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.TestModule.PayResult;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.role.Manager.DataTypeUtils;
import com.bratetra.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PreemptionServicePayActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.Preemption_Service_Pay_lLayoutMainRoot)
    LinearLayout lLayoutMainRoot;

    @BindView(R.id.Preemption_Service_Pay_tvPreemptionFee)
    TextView tvPreemptionFee;
    @BindView(R.id.Preemption_Service_Pay_tvPhoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.Preemption_Service_Pay_tvPackageName)
    TextView tvPackageName;
    @BindView(R.id.Preemption_Service_Pay_tvEndTime)
    TextView tvEndTime;

    @BindView(R.id.Preemption_Service_Pay_rViewPayTypeList)
    RecyclerView rViewPayTypeList;
    @BindView(R.id.Preemption_Service_Pay_btnGoPay)
    Button btnGoPay;

    private Context mContext;

    /**
     * Order data parsed from the intent. It stays null if the extra is missing or is not valid
     * JSON; the request builders then fall back to 0 and "" through the getters.
     */
    private JSONObject dataJsonT;

    /**
     * Type codes stored in each list entry's "type". The selected one is sent as payType, and
     * payTypeS is compared against these codes.
     */
    private static final int PAY_TYPE_WX = 2;
    private static final int PAY_TYPE_ZFB = 3;

    private List<JSONObject> payTypeList;
    private JSONObject payTypeBean;
    private RViewUniversalBaseAdapter<JSONObject> payTypeListAdapter;
    /**
     * Currently selected pay type, where 0 means none. It is set to PAY_TYPE_WX when the list is
     * built, matching the first entry's initial checkStatus of 1.
     */
    private int payTypeS = 0;
    /**
     * Passed to WXPayEntryActivity. onActivityResult starts polling only when this code comes back
     * with RESULT_OK.
     */
    private final int REQUEST_PAY_CODE = 1001;

    /**
     * Id returned by createPrePay, sent as "sid" in every qryPayResult poll.
     */
    private int pid = 0;

    /**
     * A non-null timer means polling is active, and both start methods skip in that case, so only
     * one timer runs at a time. requestCheckTimes counts "still pending" answers and is not reset
     * during the activity's life.
     */
    private Timer checkTimer;
    private int requestCheckTimes = 0;

    /**
     * Read only in onRestart, which clears it and starts the TL timer when it is true.
     */
    private boolean isOpenWXMiniProgram = false;

    private static final int SDK_PAY_FLAG = 1002;

    /**
     * dataJsonT must be JSON object text, because initWidget parses it with JSON.parseObject.
     */
    public static void actionStart(Context context, String dataJsonT){
        Intent intent = new Intent(context, PreemptionServicePayActivity.class);
        intent.putExtra("dataJsonT", dataJsonT);
        context.startActivity(intent);
    }

    @Override
    protected int getContextLayoutId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            //5.0+
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//内容延伸到状态栏下，状态栏字体为深色
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));//设置状态栏背景色
        }
        return R.layout.activity_preemption_service_pay;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mContext = this;

        try {
            // If parsing throws, the exception is swallowed and dataJsonT stays null.
            dataJsonT = JSON.parseObject(this.getIntent().getStringExtra("dataJsonT")).toJavaObject(JSONObject.class);
        }catch (Exception ignored){

        }

        ivGoBack.setOnClickListener(this);
        btnGoPay.setOnClickListener(this);

        rViewPayTypeList.setLayoutManager(new LinearLayoutManager(mContext));

        // The back arrow is hidden, so the ivGoBack case in onClick fires only if the arrow is
        // made visible again.
        ivGoBack.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData() {
        super.initData();

        tvTitle.setText("支付费用");

        payTypeListSetAdapter();

        baseViewsSetData(dataJsonT);
    }

    /**
     * Cancels the timer first so no further ticks start queries after the page is gone. The
     * message keys are written into dataJson itself, and a null argument is replaced with an empty
     * object. Callers pass resultType 1 for success and 0 for timeout or failure.
     */
    private void goPreemptionResultActivity(int resultType, String msgTitle, String msgLabel, JSONObject dataJson){
        cancelCheckPayResultTimer();

        if (dataJson == null){
            dataJson = new JSONObject();
        }

        dataJson.put("msgTitle", msgTitle);
        dataJson.put("msgLabel", msgLabel);

        PreemptionServiceResultActivity.actionStart(mContext, resultType, JSON.toJSONString(dataJson));

        finish();
    }

    /**
     * Builds the createPrePay body from the order data: orderCode is sent as preOrderId, source is
     * fixed at 2, and payType is the current selection. The progress dialog is shown before the
     * request and dismissed in afterFirstExecute.
     */
    private void requestOrderPaySignInfo(){
        JSONObject dataJson = new JSONObject();
        dataJson.put("preOrderId", this.getJsonValueInt(dataJsonT, "orderCode"));
        dataJson.put("msisdn", this.getJsonValue(dataJsonT, "msisdn"));
        dataJson.put("orderType", this.getJsonValueInt(dataJsonT, "orderType"));
        dataJson.put("source", 2);
        dataJson.put("payType", payTypeS);

        loadProgressDialog.setMessage("加载中");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/openPreOrder/createPrePay", dataJson, new BaseNetworkCallBack<JSONObject>(){
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> appData) {
                super.doSuccess(context, appData);
                pid = getJsonValueInt(appData.getData(), "pid");
                // A missing "pid" reads as 0, so this check also catches a response without an id.
                if (pid <= 0){
                    App.showToast("支付签名信息返回异常");
                    return;
                }
                // The branch is taken on payTypeS at response time, so it follows the selection at
                // the moment the response arrives.
                if (payTypeS == PAY_TYPE_WX){
                    goPayProgressOfWX(appData.getData());
                }else if (payTypeS == PAY_TYPE_ZFB){
                    goPayProgressOfZFB(appData.getData());
                }else {
                    App.showToast("请先选择支付方式");
                }
            }
        });
    }

    /**
     * Runs one poll. A status of 1 means still pending. The 20th pending answer, which with ticks
     * at 0, 3000, 6000 ms comes at about 57 s, leads to the timeout result. Any other status is
     * treated as success. doFailure and requestError both lead to the failure result.
     */
    private void requestOrderPayResult(){
        JSONObject dataJson = new JSONObject();
        dataJson.put("sid", pid);
        commonPresenter.requestPost("/app/openPreOrder/qryPayResult", dataJson, new BaseNetworkCallBack<JSONObject>(){
            @Override
            public void doSuccess(Context context, AppData<JSONObject> appData) {
                super.doSuccess(context, appData);
                if (appData.getData().getInteger("status") == 1){
                    requestCheckTimes ++;
                    if (requestCheckTimes >= 20){
                        loadProgressDialog.dismiss();
                        goPreemptionResultActivity(0, "支付超时", "系统检测到支付超时，如有疑问，请联系官方客服。", appData.getData());
                    }
                }else {
                    loadProgressDialog.dismiss();
                    String msgTitle = "恭喜，支付成功！", msgLabel = "支付成功，如有疑问，请联系官方客服。";
                    // The message variant comes from the original order data, not from the poll
                    // response: orderType 1 or 2 picks a specific text, and any other value keeps
                    // the generic success text.
                    int orderType = getJsonValueInt(dataJsonT, "orderType");
                    if (orderType == 1){
                        msgTitle = "恭喜，预占成功！";
                        msgLabel = "号码预占成功，如有疑问，请联系官方客服。";
                    }else if (orderType == 2){
                        msgTitle = "恭喜，延期成功！";
                        msgLabel = "号码激活延期成功，如有疑问，请联系官方客服。";
                    }
                    goPreemptionResultActivity(1, msgTitle, msgLabel, appData.getData());
                }
            }

            @Override
            public void doFailure(Context context, AppData<JSONObject> data, SharePreferenceHelper sharePreferenceHelper) {
                super.doFailure(context, data, sharePreferenceHelper);
                loadProgressDialog.dismiss();
                goPreemptionResultActivity(0, "支付失败", "系统检测到支付失败，如有疑问，请联系官方客服。", data.getData());
            }

            @Override
            public void requestError(Context context, String msg) {
                super.requestError(context, msg);
                loadProgressDialog.dismiss();
                // No response data is available here, so an empty object carries the message keys.
                goPreemptionResultActivity(0, "支付失败", "系统检测到支付失败，如有疑问，请联系官方客服。", new JSONObject());
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared before the timer starts, so each later restart does not start
        // another timer.
        if (this.isOpenWXMiniProgram){
            this.isOpenWXMiniProgram = false;
            startCheckPayResultTimerTL();
        }
    }

    /**
     * 赋值基本数据
     */
    private void baseViewsSetData(JSONObject dataJson){

        // A null order, meaning the parse failed, leaves the main layout in its initial visibility
        // and only shows a toast.
        if (dataJson != null){
            tvPreemptionFee.setText("￥ " + DataTypeUtils.getMoneyFormat(getJsonValue(dataJson, "recharge")));
            tvPhoneNumber.setText(getJsonValue(dataJson, "msisdn"));
            tvPackageName.setText(getJsonValue(dataJson, "packageName"));
            tvEndTime.setText(getJsonValue(dataJson, "expireTime"));

            // The main content is made visible only once the order fields are filled.
            lLayoutMainRoot.setVisibility(View.VISIBLE);
        }else {
            App.showToast("订单信息加载异常，请返回重试");
        }

    }

    /**
     * Each entry holds type, label, icon resource id and checkStatus; bindView reads these keys
     * back.
     */
    private void payTypeListSetAdapter(){
        payTypeList = new ArrayList<>();
        payTypeBean = new JSONObject();
        payTypeBean.put("type", PAY_TYPE_WX);
        payTypeBean.put("label", "微信支付");
        payTypeBean.put("thumbIcon", R.mipmap.icon_payment_wx);
        payTypeBean.put("checkStatus", 1);
        payTypeList.add(payTypeBean);
        payTypeBean = new JSONObject();
        payTypeBean.put("type", PAY_TYPE_ZFB);
        payTypeBean.put("label", "支付宝支付");
        payTypeBean.put("thumbIcon", R.mipmap.icon_payment_zfb);
        payTypeBean.put("checkStatus", 0);
        payTypeList.add(payTypeBean);

        payTypeS = PAY_TYPE_WX;
        // The cast holds because payTypeList was just created as an ArrayList.
        payTypeListAdapter = new RViewUniversalBaseAdapter<JSONObject>((ArrayList<JSONObject>) payTypeList, R.layout.layout_item_payment_type) {
            @Override
            public void bindView(ViewHolder holder, int position) {

                // payTypeBean is reused here as a scratch reference for the row being bound.
                payTypeBean = payTypeList.get(position);

                holder.setImageResource(R.id.Layout_Item_PaymentType_ivThumb, payTypeBean.getIntValue("thumbIcon"));

                holder.setText(R.id.Layout_Item_PaymentType_tvLabel, getJsonValue(payTypeBean, "label"));

                if (payTypeBean.getIntValue("checkStatus") == 1){
                    //已选中
                    holder.setImageResource(R.id.Layout_Item_PaymentType_ivCheckState, R.mipmap.icon_checkbox_select_y);
                }else {
                    //未选中
                    holder.setImageResource(R.id.Layout_Item_PaymentType_ivCheckState, R.mipmap.icon_checkbox_select_n);
                }

                // The row's position is stored as its tag so the click lambda can read it back. A
                // failed cast or change is swallowed.
                holder.setTag(R.id.Layout_Item_PaymentType_lLayoutRoot, position);
                holder.setOnClickListener(R.id.Layout_Item_PaymentType_lLayoutRoot, (v) -> {
                    try{
                        int tag = (int)v.getTag();
                        dataListChange(tag);
                    }catch (Exception e){

                    }
                });
            }
        };

        rViewPayTypeList.setAdapter(payTypeListAdapter);
    }

    /**
     * Blocks the request when no pay type is selected. With the default selection, payTypeS is
     * already PAY_TYPE_WX.
     */
    private void goPay(){
        if (payTypeS <= 0){
            App.showToast("请先选择支付方式");
            return;
        }
        requestOrderPaySignInfo();
    }

    private void goPayProgressOfWX(JSONObject dataJson){
        // Adds role 6 to the sign data before launching; the outcome comes back through
        // onActivityResult.
        dataJson.put("role", 6);
        WXPayEntryActivity.showForResult(this, dataJson, REQUEST_PAY_CODE);
    }

    private void goPayProgressOfZFB(JSONObject dataJson){
        // A missing "orderStr" key reads as "", so an absent or empty order string ends in the
        // toast below.
        String orderStr = getJsonValue(dataJson, "orderStr");

        if (!orderStr.isEmpty()){
            // payV2 runs on a new thread, and its result map is posted to mHandler as SDK_PAY_FLAG
            // for handling on the main thread.
            Runnable payRunnable = () -> {
                PayTask alipay = new PayTask(PreemptionServicePayActivity.this);
                Map<String, String> result = alipay.payV2(orderStr, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }else {
            App.showToast("签名信息获取失败，请重试");
        }
    }

    /**
     * Clears checkStatus on every entry, then sets it on the entry at tag and copies that entry's
     * type into payTypeS. An out-of-range tag leaves every entry unchecked while payTypeS keeps
     * its old value.
     */
    private void dataListChange(int tag){
        for (int i = 0; i < payTypeList.size(); i ++){
            payTypeList.get(i).put("checkStatus", 0);
            if (i == tag){
                payTypeS = payTypeList.get(i).getIntValue("type");
                payTypeList.get(i).put("checkStatus", 1);
            }
        }
        payTypeListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.Layout_Nav_Title_ivGoBack:{ //返回
                finish();
            }break;

            case R.id.Preemption_Service_Pay_btnGoPay:{ //去支付
                goPay();
            }break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result code, such as a cancelled screen, starts no polling.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PAY_CODE){
            //开始拉取支付结果
            startCheckPayResultTimer();
        }
    }

    /**
     * Bound to the main looper so results from the timer thread and the Alipay thread are handled
     * on the UI thread. Message 291 triggers a poll; any other code only reaches super.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case SDK_PAY_FLAG:{ //获取支付宝信息，处理支付宝支付结果
                    // msg.obj is the map returned by payV2, so the unchecked cast matches what the
                    // pay thread sends.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus(); //判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功，开始拉取支付结果
                        startCheckPayResultTimer();
                    } else {
                        //支付失败
                        App.showToast("支付失败");
                    }
                }break;

                case 291:{ //拉取支付结果
                    requestOrderPayResult();
                }break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The first tick fires immediately and then every 3000 ms. Each tick posts what = 291, which
     * calls requestOrderPayResult.
     */
    private void startCheckPayResultTimer(){
        if (checkTimer == null){
            checkTimer = new Timer();
            checkTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 291;
                    mHandler.sendMessage(msg);
                }
            }, 0, 3000);
        }
    }

    /**
     * Same schedule and null guard as startCheckPayResultTimer, but the ticks carry what = 292.
     */
    private void startCheckPayResultTimerTL(){
        if (checkTimer == null){
            checkTimer = new Timer();
            checkTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 292;
                    mHandler.sendMessage(msg);
                }
            }, 0, 3000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the payment polling once the page is gone.
        cancelCheckPayResultTimer();
    }

    /**
     * Nulling the field lets a later start create a new Timer, since a cancelled java.util.Timer
     * cannot be scheduled again.
     */
    private void cancelCheckPayResultTimer(){
        if (checkTimer != null){
            checkTimer.cancel();
            checkTimer = null;
        }
    }

    /**
     * Returns "" for a null object, a missing key or a null value, so callers can call setText or
     * isEmpty without null checks.
     */
    private String getJsonValue(JSONObject dataJson, String key){
        if (dataJson == null || !dataJson.containsKey(key) || dataJson.getString(key) == null){
            return "";
        }

        return dataJson.getString(key);
    }

    /**
     * Returns 0 for a null object or a missing key. Callers treat 0 as "absent", as in the pid
     * check.
     */
    public int getJsonValueInt(JSONObject dataJson, String key){
        if (dataJson == null || !dataJson.containsKey(key)){
            return 0;
        }

        return dataJson.getIntValue(key);
    }
}
