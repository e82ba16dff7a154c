/*
 * Shows a scannable payment code for a postpone order and watches until the payment settles.
 * actionStart hands over the order as a JSON string. initWidget parses it, and initData fills the
 * summary texts and asks the server to create the pay order; the reply supplies a pay id and a
 * Base64 image drawn into ivCode. A Timer then ticks every second on its own thread, polling the
 * pay status every fifth tick and posting countdown messages to mHandler, which updates the views
 * on the main thread. CDValue, payOrderID and isCanRefresh are shared between the Timer thread,
 * network callbacks and the handler; a settled payment cancels the timer and, 500 ms later, opens
 * the result page and closes this screen.
 */
package com.bratetra.layout.activity.open;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.activity.common.DoResultViewActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.DoResultStatus;
import com.bratetra.mstx.model.AppData;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.role.Manager.DataTypeUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 延期扫码支付界面
 */
public class PostponePaymentCodeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;

    @BindView(R.id.Postpone_Payment_Code_tvPhoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.Postpone_Payment_Code_tvPostponeDays)
    TextView tvPostponeDays;
    @BindView(R.id.Postpone_Payment_Code_tvPayMoney)
    TextView tvPayMoney;
    @BindView(R.id.Postpone_Payment_Code_ivCode)
    ImageView ivCode;
    @BindView(R.id.Postpone_Payment_Code_lLayoutRefresh)
    LinearLayout lLayoutRefresh;
    @BindView(R.id.Postpone_Payment_Code_ivRefresh)
    ImageView ivRefresh;
    @BindView(R.id.Postpone_Payment_Code_tvCounter)
    TextView tvCounter;

    @BindView(R.id.Postpone_Payment_Code_tvLabel)
    TextView tvLabel;

    /**
     * Set to this activity in initWidget and used as the context when opening the result page.
     */
    private Context mContext;

    /**
     * colorY is the colour of the counter text once payment has finished.
     */
    private int colorY;
    private int colorN;

    /**
     * Label colours picked in showBaseInfo: color_ZFB when payType reads "5", color_WX for any
     * other value.
     */
    private int color_WX = 0;
    private int color_ZFB = 0;

    /**
     * Order parsed from the "orderJson" extra; stays null if parsing throws, and requestPayCode
     * and showBaseInfo both cope with null.
     */
    private JSONObject orderJson;

    /**
     * Server pay id from createDelayPay; each poll sends it, and requestPayResult does nothing
     * while it is 0 or less.
     */
    private int payOrderID = 0;
    /**
     * Gate for the refresh tap: cleared by every countdown tick and on payment completion, set
     * again when the countdown reaches zero; it starts true, so a tap before any code loads also
     * re-requests.
     */
    private boolean isCanRefresh = true;

    private int CDValue;//倒数计时的值，单位秒
    private Timer countDownTimer;//计时器


    /**
     * orderJsonStr must be JSON object text; this class reads orderCode, payType, msisdn,
     * postponeDays and payMoney from it.
     */
    public static void actionStart(Context context, String orderJsonStr) {
        Intent intent = new Intent(context, PostponePaymentCodeActivity.class);
        intent.putExtra("orderJson", orderJsonStr);
        context.startActivity(intent);
    }

    /**
     * The no-argument Handler binds to the looper of the thread creating the activity, so messages
     * from the Timer thread run here on the UI thread. Codes: 1001 tick with remaining seconds in
     * arg1, 1002 countdown over, 1003 payment settled with arg1 1 for success or 2 for failure,
     * 1004 open the result page.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001: {//倒计时更新
                    ivRefresh.setVisibility(View.GONE);
                    tvCounter.setText("二维码有效期：" + DataTypeUtils.showHMS(msg.arg1));
                    isCanRefresh = false;//在倒数计时中不能刷新二维码
                    break;
                }
                case 1002: {//倒计时结束
                    ivRefresh.setVisibility(View.VISIBLE);
                    tvCounter.setText("刷新二维码");
                    isCanRefresh = true;

                    break;
                }
                case 1003: {//APP查询服务器，支付结束
                    // Stopping the Timer here ends further ticks and polls once the outcome is
                    // known.
                    isCanRefresh = false;
                    cancelCountDownTimer();//关闭计时器
                    ivRefresh.setVisibility(View.GONE);
                    tvCounter.setText("支付完成");
                    tvCounter.setTextColor(colorY);
                    ivCode.setImageResource(R.mipmap.img_pay_qr_code_finish);

                    // The 500 ms delay keeps the finished image visible briefly before 1004
                    // replaces this screen; arg1 passes the outcome along.
                    Message mMessage = new Message();
                    mMessage.what = 1004;
                    mMessage.arg1 = msg.arg1;
                    mHandler.sendMessageDelayed(mMessage, 500);
                    break;
                }
                case 1004: {//展示支付结果

                    goPayResultPage(msg.arg1);

                    break;
                }
                default: {

                }
            }
        }
    };


    /**
     * A null order, an empty orderCode or a payType of 0 (getIntValue gives 0 when the key is
     * absent) only shows a toast and sends no request. Called at start-up and from the refresh
     * tap.
     */
    private void requestPayCode(JSONObject orderJson) {
        int payType;
        String orderCode;

        if (orderJson == null) {
            App.showToast("支付订单不能为空");
            return;
        } else {
            orderCode = getJsonValue(orderJson, "orderCode");
            payType = orderJson.getIntValue("payType");
        }

        if (orderCode.length() == 0 || payType == 0) {
            App.showToast("支付订单信息加载异常");
            return;
        } else {
            //创建订单，获取二维码URL或URL对应的二维码
            submitPostponePayOrder(orderCode, payType);
        }
    }

    /**
     * 从服务器获取二维码数据
     *
     * @param orderCode 订单号
     * @param payType   支付类型
     */
    private void submitPostponePayOrder(String orderCode, int payType) {

        // Request body: payType as given and delayId, which is orderCode converted to an int by
        // DataTypeUtils.
        JSONObject mObject = new JSONObject();
        mObject.put("payType", payType);
        mObject.put("delayId", DataTypeUtils.stringConvertToInt(orderCode));
        loadProgressDialog.setMessage("处理中");
        loadProgressDialog.show();
        // The progress dialog shown here is dismissed in afterFirstExecute.
        commonPresenter.requestPost("/app/iccid/createDelayPay", mObject, new BaseNetworkCallBack<JSONObject>() {

            @Override
            public void afterFirstExecute(Context mContext) {
                super.afterFirstExecute(mContext);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context mContext, AppData<JSONObject> result) {
                super.doSuccess(mContext, result);

                if (result.getData() != null) {
                    // A positive pid is required: it becomes payOrderID for polling, the image is
                    // drawn, and a 600-second countdown starts with its first tick after 1000 ms;
                    // otherwise a toast shows and no timer runs.
                    payOrderID = result.getData().getIntValue("pid");
                    if (payOrderID > 0) {
                        String codeUrl = getJsonValue(result.getData(), "codeUrl");
                        showImageCode(codeUrl);

                        //启动倒计时
                        startCountDownTimer(10 * 60, 1000);
                    } else {
                        App.showToast("支付订单信息返回异常");
                    }
                } else {
                    App.showToast("支付订单信息返回异常");
                }
            }
        });
    }

    /**
     * 查询订单支付状态
     *
     * @param orderID 订单ID
     */
    private void requestPayResult(int orderID) {
        // Posts {"sid": orderID}. Status 1 means still paying and polling simply continues, 2
        // sends 1003 with success, and any other status sends 1003 with failure.
        if (orderID > 0) {
            JSONObject mObject = new JSONObject();
            mObject.put("sid", orderID);
            commonPresenter.requestPost("/app/pay/qryPayResult", mObject, new BaseNetworkCallBack<JSONObject>() {

                @Override
                public void afterFirstExecute(Context mContext) {
                    super.afterFirstExecute(mContext);
                }

                @Override
                public void doSuccess(Context mContext, AppData<JSONObject> result) {
                    super.doSuccess(mContext, result);

                    int payStatus = result.getData().getIntValue("status");

                    switch (payStatus) {
                        case 1://支付中
                        {

                            break;
                        }
                        case 2://支付成功
                        {
                            sendMessage_PayFinish(1003, 1);
                            break;
                        }
                        default: {
                            sendMessage_PayFinish(1003, 2);
                            break;
                        }
                    }
                }
            });
        }
    }

    /**
     * 发送支付结果消息
     *
     * @param what   消息类型
     * @param msgArg 支付结果，1成功，2失败
     */
    private void sendMessage_PayFinish(int what, int msgArg) {
        // Routing through mHandler makes the 1003 view changes run on the UI thread.
        Message mMessage = new Message();
        mMessage.what = what;
        mMessage.arg1 = msgArg;
        mHandler.sendMessage(mMessage);
    }

    /***
     * 跳转到支付结果页
     * @param payResult 支付结果
     */
    private void goPayResultPage(int payResult) {
        // payResult 1 builds a success record and any other value a failure record; both share the
        // same bar title.
        cancelCountDownTimer();//关闭计时器

        JSONObject resultInfo = new JSONObject();

        if (payResult == 1) {//支付成功
            resultInfo.put("barTitle", getResources().getString(R.string.label_pay_result));
            resultInfo.put("resultText", getResources().getString(R.string.msg_pay_success));
            resultInfo.put("status", DoResultStatus.DO_SUCCESS.getKey());
        } else {//支付失败
            resultInfo.put("barTitle", getResources().getString(R.string.label_pay_result));
            resultInfo.put("resultText", getResources().getString(R.string.msg_pay_failure));
            resultInfo.put("status", DoResultStatus.DO_FAILURE.getKey());
        }

        DoResultViewActivity.show(mContext, resultInfo);//展示支付结果界面

        // Closing this screen means going back from the result page does not return to an already
        // settled code.
        finish();
    }

    /**
     * 页面销毁时
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops ticks and status polls once the activity is destroyed.
        cancelCountDownTimer();
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mContext = this;

        colorY = getResources().getColor(R.color.main_green);
        colorN = getResources().getColor(R.color.color_mark);

        color_WX = getResources().getColor(R.color.main_green);
        color_ZFB = getResources().getColor(R.color.main_blue);

        // A parse error is swallowed, leaving orderJson null; requestPayCode then reports an empty
        // order.
        try {
            orderJson = JSON.parseObject(getIntent().getStringExtra("orderJson"));
        } catch (Exception e) {

        }
        ivGoBack.setOnClickListener(this);
        lLayoutRefresh.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        ivGoBack.setImageResource(R.mipmap.icon_back_w);
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        tvTitle.setText("二维码支付");

        // Summary texts are filled before the network request, so they show even when that request
        // fails.
        showBaseInfo();
        requestPayCode(orderJson);
    }

    private void showBaseInfo() {
        tvPhoneNumber.setText("延期号码：" + getJsonValue(orderJson, "msisdn"));
        tvPostponeDays.setText("延期天数：" + getJsonValue(orderJson, "postponeDays") + "天");

        // getJsonValue returns the value as text, so a numeric payType of 5 matches "5"; any other
        // or missing value shows the other label.
        if (getJsonValue(orderJson, "payType").equals("5")) {
            tvLabel.setText("支付宝");
            tvLabel.setTextColor(color_ZFB);
        } else {
            tvLabel.setText("微信");
            tvLabel.setTextColor(color_WX);
        }

        // A null order shows an amount of 0; formatting is left to DataTypeUtils.getDoubleFormat.
        String payMoneyStr = DataTypeUtils.getDoubleFormat(orderJson == null ? 0 : orderJson.getDoubleValue("payMoney"), 100);
        tvPayMoney.setText("￥ " + payMoneyStr);
    }

    @Override
    protected int getContextLayoutId() {
        // setStatusBarColor exists only from Lollipop on, so older devices keep the default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //内容延伸到状态栏下，状态栏字体为黑
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_postpone_payment_code;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack: {
                finish();
                break;
            }
            case R.id.Postpone_Payment_Code_lLayoutRefresh: {
                // Refresh is ignored while the countdown runs or after payment completes;
                // otherwise a new pay order is created and the countdown restarts.
                if (isCanRefresh) {
                    requestPayCode(orderJson);
                }
                break;
            }

            default: {

            }
        }
    }

    /**
     * 计时器
     *
     * @param second 单位秒
     * @param delay  延迟执行时间
     */
    private void startCountDownTimer(int second, int delay) {
        // Resets the count on every call. An existing Timer is cancelled and replaced by a new one.
        this.CDValue = second;
        // Without this, an earlier timer would keep ticking and polling alongside the new one.
        cancelCountDownTimer();
        this.countDownTimer = new Timer();

        TimerTask removeTask = new TimerTask() {
            @Override
            public void run() {
                // Example with second = 600: the tick at 1 s sees 600, polls (600 % 5 == 0) and
                // posts 599. Polls happen while CDValue is 600, 595, ..., 5, 120 in all. The tick
                // at 600 s posts 0, and the tick at 601 s finds 0, cancels and posts 1002.
                if (CDValue > 0) {
                    if (CDValue % 5 == 0) {
                        requestPayResult(payOrderID);
                    }

                    CDValue--;
                    Message mMessage = new Message();
                    mMessage.what = 1001;
                    mMessage.arg1 = CDValue;
                    // arg1 holds the remaining seconds after the decrement, so the first value
                    // shown is 599.
                    mHandler.sendMessage(mMessage);

                } else {
                    cancelCountDownTimer();
                    mHandler.sendEmptyMessage(1002);
                }
            }
        };
        this.countDownTimer.schedule(removeTask, delay, 1 * 1000);//延迟delay毫秒后开始执行，每隔1000ms执行一次
    }

    /**
     * 关闭计时器
     */
    private void cancelCountDownTimer() {
        // Nulling the field makes repeated calls harmless; the timer task, the 1003 case,
        // goPayResultPage and onDestroy all call this.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 展示二维码
     *
     * @param codeUrl Base64编码的二维码图片，可带逗号前的前缀
     */
    private void showImageCode(String codeUrl) {
        try {
            byte[] decodedString = null;

            // A value of the form "prefix,payload" is reduced to the text after the first comma. A
            // Base64 error throws and is caught, leaving the current image as it was.
            if (codeUrl.contains(",")) {
                decodedString = Base64.decode(codeUrl.split(",")[1], Base64.DEFAULT);
            } else {
                decodedString = Base64.decode(codeUrl, Base64.DEFAULT);
            }

            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            ivCode.setImageBitmap(decodedByte);

        } catch (Exception e) {

        }

    }

    private String getJsonValue(JSONObject jsonObject, String key) {
        // Returns "" for a null object, an absent key or a null value, so callers can use length()
        // and equals() without null checks.
        if (jsonObject == null || !jsonObject.containsKey(key) || jsonObject.getString(key) == null) {
            return "";
        }
        return jsonObject.getString(key);
    }


}
