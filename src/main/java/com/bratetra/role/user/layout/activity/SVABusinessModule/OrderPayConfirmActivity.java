/*
 * Shows an order's amount and, on tap, asks the presenter for a pay signature. The signature reply
 * then starts payment in one of two ways: WXPayEntryActivity for a result, or a WeChat mini
 * program. When control returns, a Timer fires every 3 seconds and posts a message to mHandler,
 * which queries the matching payment-result endpoint on the main thread.
 * requestOrderPayResultSuccess decides the outcome: keep polling, stop on cancel, or open the
 * result page and close the activities registered in ActivityManagerN. orderJson, checkTimer,
 * requestCheckTimes and isOpenWXMiniProgram are the state shared across these steps.
 */
package com.bratetra.role.user.layout.activity.SVABusinessModule;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.Manager.ActivityManagerN;
import com.bratetra.R;
import com.bratetra.layout.activity.common.DoResultViewActivity;
import com.bratetra.mstx.contants.DoResultStatus;
import com.bratetra.mstx.contants.LoginRole;
import com.bratetra.role.Manager.DataTypeUtils;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.CommonPayModuleContract;
import com.bratetra.role.user.mvp.presenter.CommonPayModulePresenter;
import com.bratetra.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Timer;
import java.util.TimerTask;

public class OrderPayConfirmActivity extends BaseMvpActivity<CommonPayModulePresenter> implements CommonPayModuleContract.IView, View.OnClickListener {

    /**
     * 页面跳转传值静态方法
     * @param context
     * @param orderJson
     */
    public static void actionStart(Context context, String orderJson) {
        Intent intent = new Intent(context, OrderPayConfirmActivity.class);
        // initWidget reads the extra back under this same key.
        intent.putExtra("orderJson", orderJson);
        context.startActivity(intent);
    }

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;                                                             //顶部导航 --- 返回按钮
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;                                                               //顶部导航 --- 显示标题的文本框
    @BindView(R.id.Order_Pay_Confirm_tvOrderFee)
    TextView tvOrderFee;                                                            //显示订单金额的文本框
    @BindView(R.id.Order_Pay_Confirm_tvPayMoney)
    TextView tvPayMoney;                                                            //显示实际支付金额的文本框
    @BindView(R.id.Order_Pay_Confirm_btnGoPay)
    TextView btnGoPay;                                                              //发起支付的按钮

    private Context mContext;                                                       //上下文对象
    /**
     * Passed to WXPayEntryActivity; onActivityResult starts polling only for this code.
     */
    private final int REQUEST_PAY_CODE = 1001;
    /**
     * Parsed from the intent extra. It later gains paySignId for app pay, or orderPayCode,
     * orderType, payWay, payType and sign for the mini program path; the result queries read these
     * fields.
     */
    private JSONObject orderJson;
    /**
     * Non-null means polling is running. Both start methods do nothing while it is set, and cancel
     * sets it back to null.
     */
    private Timer checkTimer;                                                        //定时查询支付结果的定时器
    /**
     * Reset at each timer start and counted up only on status-1 replies.
     */
    private int requestCheckTimes = 0;                                              //记录类型查询支付结果请求次数
    /**
     * Set just before the mini program launches and cleared in onRestart, so polling starts once
     * per launch.
     */
    private boolean isOpenWXMiniProgram = false;

    /**
     * 跳转支付结果页面
     */
    private void goPayResultPage(int status, String resultText, String subDesc) {
        // Polling stops first so no further timer ticks are scheduled after leaving.
        cancelCheckPayResultTimer();
        JSONObject params = new JSONObject();
        params.put("resultText", resultText);
        // A null subDesc is replaced with "" before it goes to the result page.
        params.put("subDesc", subDesc == null? "" : subDesc);
        params.put("status", status);
        params.put("role", LoginRole.MS_USER_2.getKey());
        DoResultViewActivity.show(this, params);
        // 关闭这条开户流程中所有的页面
        ActivityManagerN.removeAllActivity();
    }

    /**
     * 发起获取订单支付签名的请求
     */
    private void requestOrderPaySignInfo() {
        mPresenter.requestOrderPaySignInfo(orderJson);
    }

    /**
     * 请求订单支付结果的方法
     */
    private void requestOrderPayResult() {
        String path;
        // A fromType of 2 selects the first path; any other value, including 1, selects the
        // second.
        if (orderJson.getIntValue("fromType") == 2) {
            path = "/no/duo/qryPayResult";
        } else {
            path = "/no/broadnet/qryPayResult";
        }
        JSONObject params = new JSONObject();
        // Sends the paySignId stored by goPayProgressOfWX; fastjson's getIntValue yields 0 if it
        // was never stored.
        params.put("sid", orderJson.getIntValue("paySignId"));
        mPresenter.requestOrderPayResult(params, path);
    }

    /**
     * 请求支付结果的方法    通联支付
     */
    private void requestOrderPayResultTL() {
        JSONObject params = new JSONObject();
        // These keys were filled in requestOrderPaySignInfoSuccess before the mini program was
        // launched.
        params.put("orderCode", getJsonValue(orderJson, "orderPayCode"));
        params.put("orderType", getJsonValue(orderJson, "orderType"));
        mPresenter.requestOrderPayResult(params, "/no/allinpay/qryPayResult");
    }

    /**
     * 初始化控件的方法
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        // Registration lets goPayResultPage's removeAllActivity close this page; onDestroy removes
        // it again.
        ActivityManagerN.addActivity(this);
        mContext = this;
        try {
            orderJson = JSON.parseObject(getIntent().getStringExtra("orderJson"));
        } catch (Exception e) {

        }
        ivGoBack.setOnClickListener(this);
        btnGoPay.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled and queued handler messages are removed, so no result query runs
        // after destruction.
        cancelCheckPayResultTimer();
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        ActivityManagerN.removeActivity(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared before polling starts, so later restarts do not start polling again
        // unless another launch sets it.
        if (isOpenWXMiniProgram) {
            isOpenWXMiniProgram = false;
            startCheckPayResultTimerTL();
        }
    }

    /**
     * 填充页面控件的数据
     */
    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("\u8ba2\u5355\u652f\u4ed8\u786e\u8ba4");
        baseViewsSetData(orderJson);
    }

    private void baseViewsSetData(JSONObject orderJson) {
        // A null orderJson or a missing fromType (read as 0) shows the error toast and leaves both
        // amounts unset.
        if (orderJson == null || orderJson.getIntValue("fromType") <= 0) {
            App.showToast("\u8ba2\u5355\u652f\u4ed8\u4fe1\u606f\u52a0\u8f7d\u5f02\u5e38\uff0c\u8bf7\u8fd4\u56de\u91cd\u8bd5");
        } else {
            // Both text views show the same payMoney value, passed through
            // DataTypeUtils.getDoubleFormat with 100.
            tvOrderFee.setText("\uffe5 " + DataTypeUtils.getDoubleFormat(orderJson.getDoubleValue("payMoney"), 100));
            tvPayMoney.setText("\uffe5 " + DataTypeUtils.getDoubleFormat(orderJson.getDoubleValue("payMoney"), 100));
        }
    }

    /**
     * 控件的点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.Order_Pay_Confirm_btnGoPay:
                // The tap only requests the signature; payment itself begins in
                // requestOrderPaySignInfoSuccess.
                requestOrderPaySignInfo();
                break;
            default:
                break;
        }
    }

    /**
     * 支付页面返回的回调方法
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK starts no polling, and the user stays on this page.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PAY_CODE:
                    startCheckPayResultTimer();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected CommonPayModulePresenter createPresenter() {
        return new CommonPayModulePresenter();
    }

    @Override
    protected int getContextLayoutId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置状态栏的样式为，内容延伸到状态栏下，黑色的文字图标
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //设置状态栏的颜色为透明色
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_order_pay_confirm;
    }

    /**
     * 微信支付
     * @param data
     */
    private void goPayProgressOfWX(JSONObject data) {
        // The pId is stored so that requestOrderPayResult can send it as sid.
        orderJson.put("paySignId", data.getIntValue("pId"));
        data.put("role", LoginRole.MS_USER_2.getKey());
        WXPayEntryActivity.showForResult(OrderPayConfirmActivity.this, data, REQUEST_PAY_CODE);
    }

    /**
     * 跳转微信小程序去支付
     * @param path
     */
    private void goPayProgressOfWXTL(String path) {
        // Set before the request is sent so that onRestart knows to start the allinpay polling.
        isOpenWXMiniProgram = true;
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        // 可选打开 开发版，体验版和正式版 0 正式版，1 测试版，2 体验版
        req.miniprogramType = 0;
        req.path = path;
        iwxapi.sendReq(req);
    }

    @Override
    public void requestOrderPaySignInfoSuccess(JSONObject data) {
        // A null reply or a missing pId gives 0, which falls through to the error toast.
        int pId = data == null? 0 : data.getIntValue("pId");
        if (pId > 0) {
            //根据支付签名信息，去发起支付流程
            if (!data.containsKey("isAppPay") || !getJsonValue(data, "isAppPay").equals("0")) {
                goPayProgressOfWX(data);
            } else {
                // orderJson can be null if the intent extra failed to parse; creating it here
                // keeps the puts below from failing.
                if (orderJson == null) {
                    orderJson = new JSONObject();
                }
                orderJson.put("orderPayCode", getJsonValue(data, "orderCode"));
                orderJson.put("orderType", getJsonValue(data, "orderType"));
                orderJson.put("payWay", getJsonValue(data, "payWay"));
                orderJson.put("payType", getJsonValue(data, "payType"));
                orderJson.put("sign", getJsonValue(data, "sign"));
                // The path carries the whole orderJson as the orderParams value, including the
                // fields just added.
                goPayProgressOfWXTL("pages/CommonPayModule/CommonPayPage/CommonPayPage?orderParams=" + JSON.toJSONString(orderJson));
            }
        } else {
            App.showToast("\u652f\u4ed8\u7b7e\u540d\u4fe1\u606f\u52a0\u8f7d\u5f02\u5e38");
        }
    }

    /**
     * 请求支付结果的成功回调方法
     * @param returnJson 结果反馈的参数
     * @param subDesc 结果文案反馈信息
     */
    @Override
    public void requestOrderPayResultSuccess(JSONObject returnJson, String subDesc) {
        // Status 1 keeps the timer running and counts up. With a poll at 0 s and then every 3 s,
        // the 20th reply comes from the poll near 57 s, roughly the one minute noted below.
        int status = returnJson.getIntValue("status");
        if (status == 1) {
            requestCheckTimes ++;
            if (requestCheckTimes >= 20) {
                hideLoading();
                // 支付失败，1分钟之后订单支付结果仍未得到，考虑为支付失败
                goPayResultPage(DoResultStatus.DO_FAILURE.getKey(), "\u8ba2\u5355\u652f\u4ed8\u5931\u8d25", "\u672a\u67e5\u8be2\u5230\u652f\u4ed8\u7ed3\u679c\uff0c\u5982\u60a8\u5df2\u652f\u4ed8\uff0c\u8bf7\u516c\u4f17\u53f7\u8054\u7cfb\u5ba2\u670d\u5904\u7406\u3002");
            }
        }
        else if (returnJson.getInteger("status") == 8) {
            // Status 8 stops polling and shows a toast; unlike the other outcomes, it keeps the
            // user on this page.
            cancelCheckPayResultTimer();
            hideLoading();
            App.showToast("\u652f\u4ed8\u53d6\u6d88");
        }
        else {
            hideLoading();
            // Any status other than 1 and 8 ends the flow: 2 opens the success page, and every
            // other value opens the failure page with the server's subDesc.
            if (returnJson.getIntValue("status") == 2) {
                // 支付成功
                goPayResultPage(DoResultStatus.DO_SUCCESS.getKey(), "\u8ba2\u5355\u7533\u8bf7\u63d0\u4ea4\u6210\u529f", "\u8ba2\u5355\u652f\u4ed8\u6210\u529f\uff0c\u5de5\u4f5c\u4eba\u5458\u6b63\u5728\u52a0\u6025\u5904\u7406\u4e2d\u3002");
            } else {
                // 支付失败，根据失败信息文案跳转结果页面
                goPayResultPage(DoResultStatus.DO_FAILURE.getKey(), "\u8ba2\u5355\u652f\u4ed8\u5931\u8d25", subDesc);
            }
        }
    }

    /**
     * 开启查询支付结果的定时器
     */
    private void startCheckPayResultTimer() {
        // The guard prevents a second timer. The first tick runs immediately (delay 0), then every
        // 3000 ms.
        if (checkTimer == null) {
            requestCheckTimes = 0;
            checkTimer = new Timer();
            checkTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask.run executes on the Timer's own thread, so the query is handed to
                    // mHandler to run on the thread that created it.
                    Message targetMSG = new Message();
                    // 291 selects requestOrderPayResult in handleMessage; the allinpay timer below
                    // uses 292 instead.
                    targetMSG.what = 291;
                    mHandler.sendMessage(targetMSG);
                }
            }, 0, 3*1000);
        }
    }

    /**
     * 开启查询支付结果的定时器     通联服务
     */
    private void startCheckPayResultTimerTL() {
        if (checkTimer == null) {
            // The same scheme as startCheckPayResultTimer, but the message is 292, which selects
            // the allinpay result query.
            requestCheckTimes = 0;
            checkTimer = new Timer();
            checkTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message targetMSG = new Message();
                    targetMSG.what = 292;
                    mHandler.sendMessage(targetMSG);
                }
            }, 0, 3*1000);
        }
    }

    /**
     * 取消查询支付结果的定时器去的方法
     */
    private void cancelCheckPayResultTimer() {
        // Safe to call more than once; after the first call checkTimer is null and nothing
        // happens.
        if (checkTimer != null) {
            checkTimer.cancel();
            checkTimer = null;
        }
    }

    /**
     * Created during activity construction with the no-argument constructor, so it is tied to that
     * thread's looper. Message codes other than 291 and 292 are ignored.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // 根据消息码查询对应渠道的支付结果
            switch (msg.what) {
                case 291:
                    requestOrderPayResult();
                    break;
                case 292:
                    requestOrderPayResultTL();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 判断Json对象的值是否存在并且不为 null 的方法
     * @param params
     * @param key
     * @return
     */
    private String getJsonValue(JSONObject params, String key) {
        // Returns "" for a null object, an absent key or a null value, so callers can compare the
        // result with equals directly.
        if (params != null && params.containsKey(key) && params.getString(key) != null) {
            return params.getString(key);
        }
        return "";
    }
}
