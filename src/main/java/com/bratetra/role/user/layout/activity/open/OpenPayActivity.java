/*
 * Runs the prestore payment screen for opening an account. It shows the number, card, product and
 * amount passed in as JSON, then asks the presenter for a payment signature for the chosen method.
 * With that signature it hands off to the WeChat pay screen, a WeChat mini program or the Alipay
 * SDK. Once a payment hands back, a Timer posts a message to mHandler every three seconds, and the
 * handler asks the presenter for the order status on the main thread; answers come back through
 * the initCheckPayResult callbacks. checkTimer is null while no polling runs, and finishView
 * returns a status JSON to the caller.
 */
package com.bratetra.role.user.layout.activity.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.TestModule.PayResult;
import com.bratetra.layout.activity.common.DoResultViewActivity;
import com.bratetra.mstx.contants.DoResultStatus;
import com.bratetra.mstx.contants.LoginRole;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.OpenPayContract;
import com.bratetra.role.user.mvp.presenter.OpenPayPresenter;
import com.bratetra.widget.RadiusCornersButton;
import com.bratetra.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class OpenPayActivity extends BaseMvpActivity<OpenPayPresenter> implements OpenPayContract.IView, View.OnClickListener {

    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.txt_msisdn)
    TextView txtMsisdn;
    @BindView(R.id.txt_iccid)
    TextView txtIccid;
    @BindView(R.id.txt_product_name)
    TextView txtProductName;
    @BindView(R.id.txt_boss_prestore)
    TextView txtBossPrestore;
    @BindView(R.id.btn_go_pay)
    RadiusCornersButton btnGoPay;
    @BindView(R.id.User_Open_Pay_rGroupPayType)
    RadioGroup rGroupPayType;

    /**
     * dataJson holds the launch parameters and is set only when the extra is present; paySignJson
     * holds the last signing response, which both polling queries read.
     */
    JSONObject dataJson,paySignJson;

    //携带参数
    int REQUEST_PAY_CODE = 0;
    /**
     * Reset to 1 whenever a timer starts and raised on each pending answer, so the 19th pending
     * answer brings it to 20 and ends polling as a failure.
     */
    int requestCheckTimes = 1; //轮训查询的次数

    private Context mContext;

    /**
     * Tag for the Alipay result message; the two pay types are sent to the presenter, and 0 in
     * payTypeS means none is chosen.
     */
    private static final int SDK_PAY_FLAG = 1001;
    private static final int PAY_TYPE_WX = 0x2;
    private static final int PAY_TYPE_ZFB = 0x3;

    private Timer checkTimer; // 轮训定时器
    /**
     * Set when the mini program is launched and read in onRestart, so polling starts only once the
     * user comes back from WeChat.
     */
    private boolean isOpenWXMiniProgram = false; // 是否已经打开了微信小程序支付

    @Override
    protected int getContextLayoutId() {
        return R.layout.user_activity_open_pay;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared first so a later restart does not start polling again; the null
        // check on checkTimer also guards against a second timer.
        if (isOpenWXMiniProgram == true) {
            isOpenWXMiniProgram = false;
            // 开启轮询查询
            startCheckPayResultTimerTL();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the Timer thread would keep posting queries to mHandler after the screen is
        // gone.
        cancelCheckPayResultTimer();
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mContext = this;

        txtBarTitle.setText("预存支付");
        linearBarBack.setOnClickListener(this);
        btnGoPay.setOnClickListener(this);

        String paramJsonStr = getIntent().getStringExtra("paramJsonStr");

        if (paramJsonStr != null){
            dataJson = JSONObject.parseObject(paramJsonStr);
            txtMsisdn.setText(dataJson.getString("msisdn"));
            txtIccid.setText(dataJson.getString("iccid"));
            txtProductName.setText(dataJson.getString("pName"));
            // needPay is divided by 100.0 and 元 is appended, so 1250 shows as 12.5元.
            txtBossPrestore.setText(String.valueOf(dataJson.getDouble("needPay")/100.0)+"元");
        }

        // Any checked id other than the Alipay button counts as WeChat.
        rGroupPayType.setOnCheckedChangeListener((group, checkedId) -> {
            if(checkedId == R.id.User_Open_Pay_rBtnZFB){
                payTypeS = PAY_TYPE_ZFB;
            }else{
                payTypeS = PAY_TYPE_WX;
            }
        });

        ((RadioButton)(rGroupPayType.getChildAt(0))).setChecked(true); // 默认使用第一项
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_bar_back:
                finishView(0);
                break;
            case R.id.btn_go_pay: //点击支付方式，开始支付
                goPay();
                break;
        }
    }

    private int payTypeS = 0;
    private void goPay(){
        // The signature request is asynchronous; its answer arrives in initPaySignSuccess.
        if (payTypeS > 0){
            mPresenter.requestPaySign(dataJson.getString("mId"), dataJson.getString("msisdn"), payTypeS);
        }else{
            App.showToast("请先选择支付方式");
        }
    }

    private void goPayProgressOfWX(JSONObject payParams){
        // The role is written into the presenter's JSON before it goes to the WeChat pay screen,
        // whose result comes back in onActivityResult.
        payParams.put("role", LoginRole.MS_USER_2.getKey());
        WXPayEntryActivity.showForResult(OpenPayActivity.this, payParams, REQUEST_PAY_CODE);
    }

    // 通联微信支付流程
    private void goPayProgressOfWXTL(String path){
        // Set before sendReq so that onRestart starts polling when the user returns.
        isOpenWXMiniProgram = true;
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 小程序id
        req.path = path;
        req.miniprogramType = 0; //0-正式版 1-开发版 2-体验版
        api.sendReq(req);
    }

    private void goPayProgressOfZFB(JSONObject payParams){
        String orderStr = getJsonValue(payParams, "orderStr");
        // getJsonValue turns a missing or null orderStr into "", so this one check covers both
        // cases.
        if (orderStr.equals("") == false){
            Runnable payRunnable = () -> {
                PayTask alipay = new PayTask(this);
                Map<String, String> result = alipay.payV2(orderStr, true);

                // payV2 blocks on the worker thread, so its result map goes to mHandler and is
                // handled on the main thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            };

            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();

        }else{
            App.showToast("签名信息获取失败，请重试");
        }
    }

    @Override
    protected OpenPayPresenter createPresenter() {
        return new OpenPayPresenter();
    }


    /**
     * Created with the no-argument Handler on the thread that builds the activity. It dispatches
     * 291 to the own-backend query, 292 to the mini-program query and SDK_PAY_FLAG to the Alipay
     * result.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 291) { //发起查询自己后台payResult
                requestOrderPayResult();
            }else if (msg.what == 292) { //发起查询通联后台payResult
                requestOrderPayResultTL();
            } else if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                /**
                 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultInfo = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultInfo, "9000")) {
                    // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    checkPayResultTimer();
                } else {
                    // 失败
                    App.showToast("支付失败");
                }
            }

            super.handleMessage(msg);
        }
    };

    /**
     * Status 1 returns RESULT_OK with {"status":1}; any other value returns RESULT_CANCELED with
     * {"status":2}. The launching intent is reused as the result data.
     */
    private void finishView(int status){
        cancelCheckPayResultTimer();
        Intent intent = getIntent();
        JSONObject result = new JSONObject();
        if (status == 1){
            result.put("status",1);
            intent.putExtra("data",result.toJSONString());
            setResult(RESULT_OK,intent);
        }else{
            result.put("status",2);
            intent.putExtra("data",result.toJSONString());
            setResult(RESULT_CANCELED,intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        finishView(0);
        super.onBackPressed();
    }

    @Override
    public void checkPayResultTimer() { // 轮询查询自己后台支付结果
        // Calls made while a timer already runs are ignored, so several success signals do not
        // stack pollers.
        if (checkTimer == null){
            requestCheckTimes = 1;
            checkTimer = new Timer();
            TimerTask checkTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 291;
                    mHandler.sendMessage(msg);
                }
            };
            // The first query fires at once and then every 3000 ms; the task runs on the Timer
            // thread and so only posts a message.
            checkTimer.schedule(checkTimerTask, 0, 3000);
        }
    }

    @Override
    public void initCheckPayResultSuccess() { // 后台交易成功，以后台为准
        App.showToast("支付成功");
        finishView(1);
    }

    @Override
    public void initCheckPayResultDoing() {
        requestCheckTimes += 1;
        if(requestCheckTimes >= 20){
            String subDesc = "未查询到支付结果，如您已支付，请公众号联系客服处理";
            initCheckPayResultFailure(subDesc);
        }
    }

    @Override
    public void initCheckPayResultFailure(String subDesc) { //后台交易失败
        // Polling stops before the failure screen opens, and finish removes this screen so it is
        // not returned to.
        cancelCheckPayResultTimer();
        JSONObject dataParams = new JSONObject();
        dataParams.put("resultText", "开户预存支付失败");
        dataParams.put("subDesc", subDesc);
        dataParams.put("status", DoResultStatus.DO_FAILURE.getKey());
        dataParams.put("role", LoginRole.MS_USER_2.getKey());
        DoResultViewActivity.show(this,dataParams);
        finish();
    }

    @Override
    public void initCheckPayResultCancel(String message) { //停止轮询并提示
        // Only polling stops and the screen stays open; with checkTimer null again, a new payment
        // can start a fresh poll.
        cancelCheckPayResultTimer();
        App.showToast(message);
    }

    // 微信支付页返回成功后开始轮询查询支付结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the WeChat pay screen, launched with REQUEST_PAY_CODE 0, starts
        // polling; a cancel does nothing.
        if (resultCode == RESULT_OK && requestCode == REQUEST_PAY_CODE){
            checkPayResultTimer();
        }
    }

    /**
     * The caller reads the outcome from the "data" extra that finishView sets.
     */
    public static void showForResult(Activity context, JSONObject params, int REQUEST_CODE){
        Intent intent = new Intent();
        intent.setClass(context, OpenPayActivity.class);
        intent.putExtra("paramJsonStr",params.toJSONString());
        context.startActivityForResult(intent,REQUEST_CODE);
    }

    //开户预存交易统一下单回调
    @Override
    public void initPaySignSuccess(JSONObject payData) {
        // paySignJson is the same object as payData, so the puts below also change payData, and
        // the serialized JSON carries all of its original fields.
        paySignJson = payData;
        if (payTypeS == PAY_TYPE_WX){
            // An isAppPay of "0" takes the mini program route; any other value, or none, takes the
            // in-app WeChat pay.
            if (payData.containsKey("isAppPay") && getJsonValue(payData,"isAppPay").equals("0")){
                if (paySignJson == null){
                    paySignJson = new JSONObject();
                }
                // Copied under orderPayCode because requestOrderPayResultTL reads that key.
                paySignJson.put("orderPayCode", getJsonValue(payData,"orderCode")); //用于轮询查询订单状态
                paySignJson.put("orderType", getJsonValue(payData,"orderType"));
                paySignJson.put("payWay", getJsonValue(payData,"payWay"));
                paySignJson.put("payType", getJsonValue(payData,"payType"));
                paySignJson.put("sign", getJsonValue(payData,"sign"));
                paySignJson.put("callbackType", "1");
                // The whole JSON goes into the mini program query string, as in
                // orderParams={"orderPayCode":...}.
                String payParams = "orderParams="+ JSON.toJSONString(paySignJson);
                String allinPayPath = "pages/CommonPayModule/CommonPayPage/CommonPayPage?"+payParams;
                goPayProgressOfWXTL(allinPayPath);
            }else {
                goPayProgressOfWX(payData);
            }
        }else if (payTypeS == PAY_TYPE_ZFB){
            goPayProgressOfZFB(payData);
        }else{
            App.showToast("请先选择支付方式");
        }
    }

    private void requestOrderPayResult(){
        // This local shadows the field; it sends only the order code from the signing response as
        // sid.
        JSONObject dataJson = new JSONObject();
        dataJson.put("sid",getJsonValue(paySignJson,"orderCode"));
        //查询订单交易状态
        mPresenter.requestCheckPayResult(dataJson,"/no/qryPayResult");
    }

    private void requestOrderPayResultTL() {
        JSONObject postParamsObj = new JSONObject();
        postParamsObj.put("orderCode", getJsonValue(paySignJson, "orderPayCode"));
        postParamsObj.put("orderType", getJsonValue(paySignJson, "orderType"));
        mPresenter.requestCheckPayResult(postParamsObj,"/no/allinpay/qryPayResult");
    }

    /**
     * Works like checkPayResultTimer but posts 292; both share checkTimer, so only one kind of
     * polling can run at a time.
     */
    private void startCheckPayResultTimerTL() {
        if (checkTimer == null){
            requestCheckTimes = 1;
            checkTimer = new Timer();
            TimerTask checkTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 292;
                    mHandler.sendMessage(msg);
                }
            };
            checkTimer.schedule(checkTimerTask, 0, 3000);
        }
    }

    private void cancelCheckPayResultTimer() {
        if (checkTimer != null) {
            checkTimer.cancel();
            checkTimer = null;
        }
    }

    /**
     * Returns "" for a null object, an absent key or a null value, so callers compare with "" and
     * never with null.
     */
    private String getJsonValue(JSONObject json, String key){
        if(json != null && json.containsKey(key) && json.getString(key) != null){
            return json.getString(key);
        }
        return "";
    }

}
