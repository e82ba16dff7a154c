/*
 * Shows the amount and description of an order passed in as a JSON extra, lets the user pick a
 * payment way in a dialog, then submits that choice to the server. The server's answer picks the
 * route: PAY_BY_BFJ goes straight to the result screen, an Alipay order string is paid through
 * PayTask on a worker thread, and any other way either opens the WeChat pay screen or launches a
 * WeChat mini-program. Alipay success, or returning from the mini-program, starts a Timer that
 * posts to mHandler every 3 seconds. mHandler then polls the server for the order's status on the
 * main thread until the order is settled or 20 pending answers have arrived. baseJson, payOrderId,
 * checkTimer and requestCheckTimes carry the state between these steps.
 */
package com.bratetra.layout.activity.open.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.TestModule.PayResult;
import com.bratetra.layout.activity.common.DoResultViewActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.DoResultStatus;
import com.bratetra.mstx.contants.PayType;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.dialog.PayWayDialog;
import com.bratetra.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class OpenPaySureActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;

    @BindView(R.id.linear_layout_pay_info)
    LinearLayout linearLayoutPayInfo;
    @BindView(R.id.txt_pay_desc)
    TextView txtPayDesc;
    @BindView(R.id.txt_money)
    TextView txtMoney;
    @BindView(R.id.btn_sure_pay)
    Button btnSurePay;

    /**
     * Parameters parsed from the launching intent. The field is static, so every instance shares
     * one copy. toPay adds the mini-program order fields here, and requestOrderPayResultTL reads
     * them back later.
     */
    private static JSONObject baseJson;
    /**
     * Amount shown on screen: the "recharge" parameter divided by 100, e.g. "1250" becomes 12.5.
     */
    Double recharge = 0d;
    /**
     * Intent extra key written by show and read back by initData.
     */
    private static String paramJson = "paramJson";
    private static final int SDK_PAY_FLAG = 1001;
    private Context mContext;

    /**
     * Set from the Alipay response's pid and sent as "sid" when polling; it stays 0 until an
     * Alipay order has been created.
     */
    private int payOrderId = 0;
    /**
     * Non-null only while polling; cancelCheckPayResultTimer sets it back to null so a later
     * payment can start a new timer.
     */
    private Timer checkTimer;
    /**
     * Reset to 0 whenever a new timer starts; reaching 20 ends on the failure page.
     */
    private int requestCheckTimes = 0;//支付回调查询次数

    /**
     * Set just before the mini-program is launched and consumed by onRestart, so polling starts
     * once, when the user comes back.
     */
    private boolean isOpenWXMiniProgram = false;

    @Override protected int getContextLayoutId() {
        return R.layout.activity_pay_sure;
    }

    /**
     * Built without a Looper argument, so it is bound to the thread that creates the activity.
     * Messages from the Timer thread and the Alipay thread therefore run on that thread, where
     * views and network calls are handled.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x123://开始轮询请求订单支付结果
                    requestOrderPayResult();
                    break;
                case 0x124://开始轮询请求订单支付结果-通联
                    requestOrderPayResultTL();
                    break;
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by PayTask.payV2 in goPayProgressOfZFB. Only
                    // status 9000 starts polling; anything else shows a toast and leaves this page
                    // open.
                    @SuppressWarnings("unchecked") PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        startCheckPayResultTimer();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        App.showToast("支付失败");
                    }
                    break;
                }
            }
            super.handleMessage(msg);
        }

    };

    @Override protected void onDestroy() {
        super.onDestroy();
        // Stops the Timer so its thread no longer posts poll messages once the activity is gone.
        cancelCheckPayResultTimer();
    }

    @Override protected void onRestart() {
        super.onRestart();
        // The flag is cleared before polling starts, so later restarts without a new mini-program
        // launch do not poll again.
        if (isOpenWXMiniProgram) {
            isOpenWXMiniProgram = false;
            startCheckPayResultTimerTL();
        }
    }

    @Override protected void initWidget() {
        super.initWidget();
        mContext = this;
        txtBarTitle.setText(R.string.title_pay_to_sure);
        btnSurePay.setOnClickListener(this);
        linearBarBack.setOnClickListener(this);
        btnSurePay.setEnabled(true);
    }

    @Override protected void initData() {
        super.initData();
        // show only starts this activity when "recharge" is non-empty, so parseDouble receives a
        // value; text that is not a number would throw NumberFormatException.
        baseJson = JSONObject.parseObject(getIntent().getStringExtra(paramJson));
        if (baseJson != null) {
            recharge = Double.parseDouble(baseJson.getString("recharge")) / 100;
            txtMoney.setText("￥ " + recharge);
            txtPayDesc.setText(baseJson.getString("payDesc"));
        }
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_bar_back:
                finish();
                break;
            case R.id.btn_sure_pay:
                // A missing "isRealMoney" or "isUseProvision" key counts as false.
                initPayDialog(baseJson.containsKey("isRealMoney") ? baseJson.getBoolean("isRealMoney") : false, baseJson.containsKey("isUseProvision") ? baseJson.getBoolean("isUseProvision") : false);
                break;
        }
    }

    PayWayDialog payWayDialog;

    private void initPayDialog(boolean isRealMoney, boolean isUseProvision) {
        // When the dialog's confirm action fires, the chosen way is already in the static
        // PayWayDialog.payWay, which toPay reads.
        payWayDialog = new PayWayDialog(this, R.style.recharge_pay_dialog, isRealMoney, isUseProvision, (View view) -> {
            Log.i("支付方式:", "" + PayWayDialog.payWay);
            toPay();
            payWayDialog.dismiss();
        });
        payWayDialog.show();
        payWayDialog.setPayInfo(String.valueOf(recharge), 0d);
    }


    //调起支付
    private void toPay() {
        JSONObject param = new JSONObject();
        // The order is submitted under "id" using the page's "orderCode", together with the chosen
        // payFlag.
        param.put("id", baseJson.get("orderCode"));
        param.put("payFlag", PayWayDialog.payWay);
        // Not cancelable, so the user cannot dismiss the dialog while the order is being
        // submitted.
        loadProgressDialog.setCancelable(false);
        loadProgressDialog.setMessage("信息提交中...");
        loadProgressDialog.show();
        this.commonPresenter.requestPost("/app/choiceNumber/payOpenOrder", param, new BaseNetworkCallBack<JSONObject>() {
            @Override public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override public void doSuccess(Context context, AppData<JSONObject> appData) {
                super.doSuccess(context, appData);
                // PAY_BY_BFJ needs no further step and goes to the result screen. PAY_BY_ZFB hands
                // the response to the Alipay flow. Every other way takes the WeChat branches
                // below.
                if (PayWayDialog.payWay == PayType.PAY_BY_BFJ.getKey()) {
                    JSONObject resultJson = new JSONObject();
                    resultJson.put("resultText", getResources().getString(R.string.msg_pay_success));
                    resultJson.put("status", DoResultStatus.DO_SUCCESS.getKey());
                    DoResultViewActivity.show(OpenPaySureActivity.this, resultJson);
                } else if (PayWayDialog.payWay == PayType.PAY_BY_ZFB.getKey()) {
                    goPayProgressOfZFB(appData.getData());
                } else {
                    JSONObject resultData = appData.getData();
                    // An "isAppPay" value of "0" selects the mini-program route; any other value,
                    // or a missing key, opens the WeChat pay screen instead.
                    if (resultData.containsKey("isAppPay") && getJsonValue(resultData, "isAppPay").equals("0")) {
                        if (baseJson == null) baseJson = new JSONObject();
                        // These fields become the mini-program's orderParams. They are also what
                        // requestOrderPayResultTL sends when polling later, so they must be stored
                        // before the mini-program is launched.
                        baseJson.put("orderPayCode", getJsonValue(resultData, "orderCode"));
                        baseJson.put("orderType", getJsonValue(resultData, "orderType"));
                        baseJson.put("payWay", getJsonValue(resultData, "payWay"));
                        baseJson.put("payType", getJsonValue(resultData, "payType"));
                        baseJson.put("sign", getJsonValue(resultData, "sign"));
                        String path = "pages/pay/CommonPayModule/CommonPayPage?orderParams=" + JSON.toJSONString(baseJson);
                        goPayProgressOfWXTL(path);
                    } else {
                        goPayProgressOfWX(resultData);
                    }
                }
            }
        });
    }

    /**
     * 微信支付流程
     */
    private void goPayProgressOfWX(JSONObject appData) {
        WXPayEntryActivity.show(this, appData);
    }

    /**
     * 微信支付通联
     */
    private void goPayProgressOfWXTL(String path) {
        // Set before sendReq so that onRestart starts polling when the user returns from WeChat.
        isOpenWXMiniProgram = true;
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    /**
     * 支付宝支付流程
     */
    private void goPayProgressOfZFB(JSONObject appData) {
        // A missing response, a missing "pid" or a pid of 0 or less stops here with a toast and
        // starts no payment.
        if (appData != null && appData.containsKey("pid") && appData.getIntValue("pid") > 0) {
            payOrderId = appData.getIntValue("pid");
            String orderString = getJsonValue(appData, "orderStr");
            // getJsonValue returns "" when "orderStr" is absent or null, which this check catches.
            if (!orderString.equals("")) {
                // payV2 blocks until the Alipay flow finishes, so it runs off the main thread. Its
                // result is handed back through mHandler as SDK_PAY_FLAG.
                Runnable payRunnable = () -> {
                    PayTask alipay = new PayTask(this);
                    Map<String, String> result = alipay.payV2(orderString, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                };
                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } else {
                App.showToast("签名信息获取失败，请重试");
            }
        } else {
            App.showToast("支付订单获取失败，请重试");
        }
    }

    private void requestOrderPayResult() {
        JSONObject param = new JSONObject();
        // Queries by the pid stored in goPayProgressOfZFB.
        param.put("sid", payOrderId);
        this.commonPresenter.requestPost("/app/pay/qryPayResult", param, new BaseNetworkCallBack<JSONObject>() {
            @Override public void doSuccess(Context context, AppData<JSONObject> appData) {
                super.doSuccess(context, appData);
                // Status 1 keeps polling and is counted. The first tick fires at 0 ms and then
                // every 3000 ms, so the 20th pending answer comes back after about 57 seconds and
                // leads to the failure page.
                if (appData.getData().getInteger("status") == 1) {
                    requestCheckTimes = requestCheckTimes + 1;
                    if (requestCheckTimes >= 20) {
                        goFailurePage();
                    }
                } else {
                    // Any status other than 1 settles the order: 2 shows success, and every other
                    // value shows failure.
                    loadProgressDialog.dismiss();
                    cancelCheckPayResultTimer();
                    JSONObject resultJson = new JSONObject();
                    resultJson.put("barTitle", getResources().getString(R.string.label_pay_result));
                    if (appData.getData().getInteger("status") == 2) {
                        resultJson.put("resultText", getResources().getString(R.string.msg_pay_success));
                        resultJson.put("status", DoResultStatus.DO_SUCCESS.getKey());
                    } else {
                        resultJson.put("resultText", getResources().getString(R.string.msg_pay_failure));
                        resultJson.put("status", DoResultStatus.DO_FAILURE.getKey());
                    }
                    finishView(resultJson);
                }
            }

            @Override public void doFailure(Context context, AppData<JSONObject> appData, SharePreferenceHelper shareHelper) {
                super.doFailure(context, appData, shareHelper);
                goFailurePage();
            }

            // Only the dialog is closed; the timer keeps running, so the next tick asks again.
            @Override public void requestError(Context context, String errorMsg) {
                super.requestError(context, errorMsg);
                loadProgressDialog.dismiss();
            }
        });
    }

    private void requestOrderPayResultTL() {
        JSONObject param = new JSONObject();
        // Both values were stored in baseJson by toPay before the mini-program was launched.
        param.put("orderCode", getJsonValue(baseJson, "orderPayCode"));
        param.put("orderType", getJsonValue(baseJson, "orderType"));
        // The progress dialog is shown again on every poll.
        loadProgressDialog.setMessage("处理中");
        loadProgressDialog.show();
        this.commonPresenter.requestPost("/app/allinpay/qryPayResult", param, new BaseNetworkCallBack<JSONObject>() {
            @Override public void doSuccess(Context context, AppData<JSONObject> appData) {
                super.doSuccess(context, appData);
                if (appData.getData().getInteger("status") == 1) {
                    requestCheckTimes = requestCheckTimes + 1;
                    if (requestCheckTimes >= 20) {
                        goFailurePage();
                    }
                } else if (appData.getData().getIntValue("status") == 8) {
                    cancelCheckPayResultTimer();
                    loadProgressDialog.dismiss();
                    App.showToast("支付取消");
                } else {
                    loadProgressDialog.dismiss();
                    cancelCheckPayResultTimer();
                    JSONObject resultJson = new JSONObject();
                    resultJson.put("barTitle", getResources().getString(R.string.label_pay_result));
                    if (appData.getData().getInteger("status") == 2) {
                        resultJson.put("resultText", getResources().getString(R.string.msg_pay_success));
                        resultJson.put("status", DoResultStatus.DO_SUCCESS.getKey());
                    } else {
                        resultJson.put("resultText", getResources().getString(R.string.msg_pay_failure));
                        resultJson.put("status", DoResultStatus.DO_FAILURE.getKey());
                    }
                    finishView(resultJson);
                }
            }

            @Override public void doFailure(Context context, AppData<JSONObject> appData, SharePreferenceHelper shareHelper) {
                super.doFailure(context, appData, shareHelper);
                goFailurePage();
            }

            @Override public void requestError(Context context, String errorMsg) {
                super.requestError(context, errorMsg);
                loadProgressDialog.dismiss();
            }
        });
    }


    //返回上一页
    private void finishView(JSONObject resultData) {
        // Finishing after opening the result screen means going back does not return to this page.
        DoResultViewActivity.show(this, resultData);
        this.finish();
    }

    /**
     * 失败页面
     */
    private void goFailurePage() {
        // Shared end for 20 pending answers and for server-side failures: stops polling and shows
        // the failure result.
        loadProgressDialog.dismiss();
        cancelCheckPayResultTimer();
        JSONObject resultJson = new JSONObject();
        resultJson.put("barTitle", getResources().getString(R.string.label_pay_result));
        resultJson.put("resultText", getResources().getString(R.string.msg_pay_failure));
        resultJson.put("status", DoResultStatus.DO_FAILURE.getKey());
        finishView(resultJson);
    }

    /**
     * 页面跳转
     */
    public static void show(Context context, JSONObject param) {
        Intent intent = new Intent();
        intent.setClass(context, OpenPaySureActivity.class);
        // The activity is only started when "recharge" is present and non-empty; otherwise only a
        // toast is shown.
        if (param != null && param.containsKey("recharge") && !StringUtil.isEmpty(param.getString("recharge"))) {
            intent.putExtra(paramJson, param.toJSONString());
            context.startActivity(intent);
        } else App.showToast("参数传递错误");
    }

    private void startCheckPayResultTimer() {
        // The null check keeps a second timer from starting while one is running. The first poll
        // runs at once and then every 3000 ms.
        if (checkTimer == null) {
            requestCheckTimes = 0;
            checkTimer = new Timer();
            checkTimer.schedule(new TimerTask() {
                @Override public void run() {
                    Message msg = new Message();
                    msg.what = 0x123;
                    mHandler.sendMessage(msg);
                }
            }, 0, 3000);
        }
    }

    private void startCheckPayResultTimerTL() {
        // Same guard and timing as startCheckPayResultTimer, but it posts 0x124 so the
        // mini-program status query is used.
        if (checkTimer == null) {
            requestCheckTimes = 0;
            checkTimer = new Timer();
            checkTimer.schedule(new TimerTask() {
                @Override public void run() {
                    Message msg = new Message();
                    msg.what = 0x124;
                    mHandler.sendMessage(msg);
                }
            }, 0, 3000);
        }
    }

    private void cancelCheckPayResultTimer() {
        if (checkTimer != null) {
            // Nulling the field after cancel lets the start methods create a fresh timer later.
            checkTimer.cancel();
            checkTimer = null;
        }
    }

    private String getJsonValue(JSONObject jsonData, String key) {
        // Returns "" for a null object, a missing key or a null value, so callers can call equals
        // on the result without a null check.
        if (jsonData != null && jsonData.containsKey(key) && jsonData.getString(key) != null) {
            return jsonData.getString(key);
        }
        return "";
    }

}
