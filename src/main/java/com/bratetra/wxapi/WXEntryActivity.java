/*
 * Shows the outcome of a WeChat mini-program payment launch. WeChat delivers its callback through
 * handleIntent to onResp, which reads the order JSON from extMsg and then posts a cancel request,
 * closes the page, or starts a one-second countdown timer. The timer thread posts ticks to
 * mHandler on the main thread; each tick updates the countdown label, and every fifth second
 * triggers a payment-result query. A final query answer, a request failure, or too many
 * in-progress answers lead through finishView to DoResultViewActivity and close this page. The
 * order's role field picks between the user presenter endpoints and the common ones.
 */
package com.bratetra.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.layout.activity.common.DoResultViewActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.DoResultStatus;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 支付
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler, View.OnClickListener {
    /**
     * Created in initWidget; onNewIntent relies on it already being set.
     */
    private IWXAPI api;
    /**
     * Order data parsed from the mini-program's extMsg. The cancel, query and finishView steps
     * read orderCode, orderType and role from it, and a null object reads as empty text or 0.
     */
    private JSONObject orderJson;
    private Timer checkTimer;
    /**
     * Counts query answers that still report status 1. The seventh such answer ends polling on the
     * failure page.
     */
    private int requestCheckTimes = 0;
    @BindView(R.id.Layout_Nav_Title_ivGoBack)// 返回按钮
            ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)// 标题
            TextView tvTitle;
    @BindView(R.id.WX_Entry_tvPayResult)// 支付结果
            TextView tvPayResult;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer here keeps ticks from reaching the handler after the page is gone.
        cancelCheckPayResultTimer();
    }

    @Override
    protected int getContextLayoutId() {
        //设置沉浸模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //布局延伸到状态栏下，状态栏使用浅色模式
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //Android 5.0 后，系统提供了一个新的 API 去改变状态栏的颜色
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        // The window flags above are applied only from API 21 upward, but the layout id is
        // returned on every version.
        return R.layout.activity_wx_entry;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ivGoBack.setOnClickListener(this);
        ivGoBack.setVisibility(View.INVISIBLE);// 当前页面不显示返回按钮
        // handleIntent on the launching intent dispatches WeChat's response into onResp, so the
        // callback can arrive during page setup.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("支付结果");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new WeChat callback instead of the
        // intent that created the page.
        setIntent(intent);
        api.handleIntent(intent, this);
        initData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // goFailurePage also cancels the timer and opens the failure result page with this fixed
        // reason text.
        goFailurePage("支付结果校验失败");
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i("支付回调结果", JSON.toJSONString(resp));
        // Type 19 is the mini-program launch response, as the cast shows; every other response
        // type is ignored.
        if (resp.getType() == 19) {// 拉起小程序的回调
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
            String orderObjs = launchMiniProResp.extMsg;
            // If extMsg cannot be parsed, the exception is swallowed and orderJson keeps its
            // earlier value, which is null at first. With no fields, both checks below read "", so
            // the timer starts.
            try {
                orderJson = JSON.parseObject(orderObjs, JSONObject.class);
            } catch (Exception e) {
            }
            // A cancel status of "1" is checked before callbackType. A callbackType of "1" closes
            // the page without polling.
            if (getJsonValue(orderJson, "orderCancelStatus").equals("1")) {// 1为取消订单，类型已为字符
                submitOrderCancelTL();
            } else {
                if (getJsonValue(orderJson, "callbackType").equals("1")) {
                    finish();
                } else {
                    startCheckPayResultTimerTL();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:// 返回按钮点击
                finish();
                break;
        }
    }

    /**
     * 取消订单
     */
    private void submitOrderCancelTL() {
        // The cancel request body carries only orderCode and orderType, and missing values are
        // sent as empty strings.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderCode", getJsonValue(orderJson, "orderCode"));
        jsonObject.put("orderType", getJsonValue(orderJson, "orderType"));
        // 2：用户
        if (getJsonValueInt(orderJson, "role") == 2) {
            // Every outcome of the cancel request, whether success, failure or network error,
            // closes the page after the base callback runs.
            userCommonPresenter.requestPost("wechatSmall/v1//no/allinpay/payCancel", this, jsonObject, new UserBaseNetworkCallBack<JSONObject>() {
                @Override
                public void doSuccess(Context context, RespBody<JSONObject> response) {
                    super.doSuccess(context, response);
                    finish();
                }

                @Override
                public void doFailure(Context context, RespBody<JSONObject> response, SharePreferenceHelper sharePreferenceHelper) {
                    super.doFailure(context, response, sharePreferenceHelper);
                    finish();
                }

                @Override
                public void requestError(Context context, String msg) {
                    super.requestError(context, msg);
                    finish();
                }
            });
        } else {
            commonPresenter.requestPost("/app/allinpay/payCancel", jsonObject, new BaseNetworkCallBack<JSONObject>() {
                @Override
                public void doSuccess(Context context, AppData<JSONObject> response) {
                    super.doSuccess(context, response);
                    finish();
                }

                @Override
                public void doFailure(Context context, AppData<JSONObject> response, SharePreferenceHelper sharePreferenceHelper) {
                    super.doFailure(context, response, sharePreferenceHelper);
                    finish();
                }

                @Override
                public void requestError(Context context, String msg) {
                    super.requestError(context, msg);
                    finish();
                }
            });
        }
    }

    /**
     * 查询支付结果
     */
    private void requestOrderPayResultTL() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderCode", getJsonValue(orderJson, "orderCode"));
        jsonObject.put("orderType", getJsonValue(orderJson, "orderType"));
        // 2：用户
        if (getJsonValueInt(orderJson, "role") == 2) {
            userCommonPresenter.requestPost("wechatSmall/v1//no/allinpay/qryPayResult", this, jsonObject, new UserBaseNetworkCallBack<JSONObject>() {
                @Override
                public void doSuccess(Context context, RespBody<JSONObject> response) {
                    super.doSuccess(context, response);
                    // Status 1 means still processing: the timer keeps ticking and this answer
                    // only raises the counter. For example, the seventh in-progress answer makes
                    // requestCheckTimes 7, which exceeds 6 and opens the failure page.
                    if (response.getData().getInteger("status") == 1) {// 充值中，持续请求
                        requestCheckTimes++;
                        if (requestCheckTimes > 6) {
                            goFailurePage("支付结果校验失败");
                        }
                    } else {// 请求结束跳转页面:成功或者失败
                        // Any other status stops the timer before leaving. Status 2 maps to
                        // success, and every other value maps to failure.
                        cancelCheckPayResultTimer();
                        JSONObject payResultObj;
                        payResultObj = new JSONObject();
                        payResultObj.put("barTitle", getResources().getString(R.string.label_pay_result));
                        if (response.getData().getInteger("status") == 2) {// 支付成功
                            payResultObj.put("resultText", getResources().getString(R.string.msg_pay_success));
                            payResultObj.put("status", DoResultStatus.DO_SUCCESS.getKey());
                        } else {// 支付失败
                            payResultObj.put("resultText", getResources().getString(R.string.msg_pay_failure));
                            payResultObj.put("status", DoResultStatus.DO_FAILURE.getKey());
                        }
                        finishView(payResultObj);
                    }
                }

                @Override
                public void doFailure(Context context, RespBody<JSONObject> response, SharePreferenceHelper sharePreferenceHelper) {
                    super.doFailure(context, response, sharePreferenceHelper);
                    // A server-side failure and a network error both stop polling and show the
                    // failure page with the message received.
                    goFailurePage(response.getMsg());
                }

                @Override
                public void requestError(Context context, String msg) {
                    super.requestError(context, msg);
                    goFailurePage(msg);
                }
            });
        } else {
            // Follows the same flow as the user branch, but with AppData responses whose error
            // text comes from getErrMsg.
            commonPresenter.requestPost("/app/allinpay/qryPayResult", jsonObject, new BaseNetworkCallBack<JSONObject>() {
                @Override
                public void doSuccess(Context context, AppData<JSONObject> response) {
                    super.doSuccess(context, response);
                    if (response.getData().getInteger("status") == 1) {// 充值中，持续请求
                        requestCheckTimes++;
                        if (requestCheckTimes > 6) {
                            goFailurePage("支付结果校验失败");
                        }
                    } else {// 请求结束跳转页面:成功或者失败
                        cancelCheckPayResultTimer();
                        JSONObject payResultObj;
                        payResultObj = new JSONObject();
                        payResultObj.put("barTitle", getResources().getString(R.string.label_pay_result));
                        if (response.getData().getInteger("status") == 2) {// 支付成功
                            payResultObj.put("resultText", getResources().getString(R.string.msg_pay_success));
                            payResultObj.put("status", DoResultStatus.DO_SUCCESS.getKey());
                        } else {// 支付失败
                            payResultObj.put("resultText", getResources().getString(R.string.msg_pay_failure));
                            payResultObj.put("status", DoResultStatus.DO_FAILURE.getKey());
                        }
                        finishView(payResultObj);
                    }
                }

                @Override
                public void doFailure(Context context, AppData<JSONObject> response, SharePreferenceHelper sharePreferenceHelper) {
                    super.doFailure(context, response, sharePreferenceHelper);
                    goFailurePage(response.getErrMsg());
                }

                @Override
                public void requestError(Context context, String msg) {
                    super.requestError(context, msg);
                    goFailurePage(msg);
                }
            });
        }
    }

    /**
     * 跳转到结果页并关闭当前页
     */
    private void finishView(JSONObject payResultObj) {
        // Copies the order's role into the result, or 0 when it is absent, so the result page
        // receives it.
        if (payResultObj != null) {
            payResultObj.put("role", getJsonValueInt(orderJson, "role"));
        }
        DoResultViewActivity.show(this, payResultObj);
        finish();
    }

    /**
     * 跳转到支付失败功能
     */
    private void goFailurePage(String errorMsg) {
        // Cancelling first keeps queued ticks from launching more queries while the result page
        // opens.
        cancelCheckPayResultTimer();
        JSONObject payResultObj;
        payResultObj = new JSONObject();
        payResultObj.put("barTitle", getResources().getString(R.string.label_pay_result));
        payResultObj.put("resultText", getResources().getString(R.string.msg_pay_failure));
        payResultObj.put("subDesc", "失败原因：" + errorMsg + "，如有疑问，请联系官方客服！");
        payResultObj.put("status", DoResultStatus.DO_FAILURE.getKey());
        finishView(payResultObj);
    }

    /**
     * Countdown seconds shared by the timer thread and the handler; the first tick lowers 31 to
     * 30.
     */
    private int countDownNum = 31;
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 292 matches the what value set by the timer task, so only its ticks are handled
            // here.
            if (msg.what == 292) {
                int int_arg1 = msg.arg1;
                tvPayResult.setText("支付结果请求中（" + int_arg1 + "s）");
                // arg1 runs from 30 down to -1, so queries go out at 30, 25, 20, 15, 10, 5 and 0,
                // seven in all. In Java -1 % 5 is -1, so the last tick sends no query.
                if (int_arg1 % 5 == 0) {
                    requestOrderPayResultTL();// 请求结果
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 定时器
     */
    private void startCheckPayResultTimerTL() {
        // The null check keeps a second onResp from starting another timer while one is running.
        if (checkTimer == null) {
            checkTimer = new Timer();
            checkTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Ticks fire every 1000 ms, starting immediately. Thirty-two runs send 30
                    // through -1, and the thirty-third run finds countDownNum below zero and stops
                    // the timer.
                    if (countDownNum >= 0) {
                        countDownNum--;
                        Message msg = new Message();
                        msg.what = 292;
                        msg.arg1 = countDownNum;
                        mHandler.sendMessage(msg);
                    } else {
                        cancelCheckPayResultTimer();
                    }
                }
            }, 0, 1000);
        }
    }

    /**
     * 取消定时器
     */
    private synchronized void cancelCheckPayResultTimer() {
        if (checkTimer != null) {
            checkTimer.cancel();
            checkTimer = null;
        }
    }

    /**
     * 取字符串值，缺失或为 null 时返回空串
     */
    private String getJsonValue(JSONObject jsonObject, String key) {
        if (jsonObject != null && jsonObject.containsKey(key) && jsonObject.getString(key) != null) {
            return jsonObject.getString(key);
        }
        return "";
    }

    /**
     * Returns 0 when the object is null or lacks the key; otherwise getIntValue converts the
     * stored value to an int.
     */
    public static int getJsonValueInt(JSONObject jsonObject, String key) {
        if (jsonObject != null && jsonObject.containsKey(key)) {
            return jsonObject.getIntValue(key);
        }
        return 0;
    }
}
