/*
 * Shows a payment QR code for one order and waits for that order to be paid. The order arrives as
 * a JSON string in the launching intent. initData shows the number, channel and amount, then asks
 * the presenter for a pay sign. A reply with a positive pid decodes the code image and starts a
 * Timer. Each tick posts the remaining seconds to mHandler, and every fifth tick polls the pay
 * result. A final status goes through handler messages 1003 and 1004 to the result page.
 */
package com.bratetra.role.user.layout.activity.OrderPayModule;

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
import com.bratetra.mstx.contants.DoResultStatus;
import com.bratetra.role.Manager.DataTypeUtils;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.ContractN.OrderPayModuleContract;
import com.bratetra.role.user.mvp.presenter.PresenterN.OrderPayModulePresenter;

import java.util.Timer;
import java.util.TimerTask;

public class OrderPayCodeActivityN extends BaseMvpActivity<OrderPayModulePresenter> implements OrderPayModuleContract.IView,View.OnClickListener{

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;

    @BindView(R.id.Order_Pay_Code_N_tvPhoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.Order_Pay_Code_N_tvPayMoney)
    TextView tvPayMoney;

    @BindView(R.id.Order_Pay_Code_N_ivCode)
    ImageView ivCode;
    @BindView(R.id.Order_Pay_Code_N_lLayoutRefresh)
    LinearLayout lLayoutRefresh;
    @BindView(R.id.Order_Pay_Code_N_ivRefresh)
    ImageView ivRefresh;
    @BindView(R.id.Order_Pay_Code_N_tvCounter)
    TextView tvCounter;

    @BindView(R.id.Order_Pay_Code_N_tvLabel)
    TextView tvLabel;

    /**
     * Resolved once in initWidget: colorY tints the counter text on completion, while color_WX and
     * color_ZFB tint the channel label in showBaseInfo.
     */
    private int colorY;
    private int colorN;
    private int color_WX;
    private int color_ZFB;



    /**
     * The order is passed as a JSON string and parsed in initWidget; a string that fails to parse
     * leaves orderJson null, which showBaseInfo and requestPayCode both tolerate.
     */
    public static void actionStart(Context context, String orderJson){
        Intent intent = new Intent(context, OrderPayCodeActivityN.class);
        intent.putExtra("orderJson",orderJson);
        context.startActivity(intent);
    }

    private Context mContext;

    @Override
    protected int getContextLayoutId() {
        // setStatusBarColor needs API 21, so on older devices the layout is returned without the
        // transparent, drawn-under status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_order_pay_code_n;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;

        colorY = getResources().getColor(R.color.main_green);
        colorN = getResources().getColor(R.color.color_mark);
        color_WX = getResources().getColor(R.color.main_green);
        color_ZFB = getResources().getColor(R.color.main_blue);

        // Parse errors are swallowed, so orderJson stays null rather than crashing the screen.
        try {
            orderJson = JSON.parseObject(getIntent().getStringExtra("orderJson"));
        }catch (Exception e){}

        ivGoBack.setOnClickListener(this::onClick);
        ivRefresh.setOnClickListener(this::onClick);

    }

    @Override
    protected void initData() {
        super.initData();
        ivGoBack.setImageResource(R.mipmap.icon_back_w);
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        tvTitle.setText("二维码支付");

        // Base info is drawn first so the screen has content while the sign request is in flight.
        showBaseInfo();
        requestPayCode(orderJson);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so no more ticks poll the result or post counter messages after the
        // activity is gone, then drops pending handler messages.
        cancelCountDownTimer();
        mHandler.removeCallbacksAndMessages(null);
    }



    /**
     * 初始化基础信息
     */
    private void showBaseInfo(){
        tvPhoneNumber.setText("办理号码："+getJsonValue(orderJson,"msisdn"));
        // getJsonValue returns "" for a missing key, so equals never sees null; "5" selects the
        // 支付宝 label, any other value including a missing one shows 微信.
        if(getJsonValue(orderJson,"payType").equals("5")){
            tvLabel.setText("支付宝");
            tvLabel.setTextColor(color_ZFB);
        }else{
            tvLabel.setText("微信");
            tvLabel.setTextColor(color_WX);
        }

        // A null order shows 0 instead of throwing.
        double payMoney = orderJson == null ? 0 : orderJson.getDoubleValue("payMoney");
        String totalMoney = DataTypeUtils.getDoubleFormat(payMoney,100);
        tvPayMoney.setText("￥ "+totalMoney);
    }

    @Override
    public void onClick(View view) {
        long id = view.getId();
        if (id == R.id.Layout_Nav_Title_ivGoBack) {
            finish();
        } else if (id == R.id.Order_Pay_Code_N_ivRefresh) {
            // isCanRefresh is cleared on every countdown tick (1001) and on completion (1003), and
            // set when the countdown runs out (1002), so refresh only re-requests a sign after
            // expiry or before any countdown has started.
            if(isCanRefresh) requestPayCode(orderJson);
        }
    }

    //=====================支付业务=========================
    private JSONObject orderJson;
    /**
     * Holds the pid from the last sign reply; requestOrderPaySignInfoSuccess overwrites it on
     * every reply, even a non-positive one.
     */
    private int payOrderID = 0;
    private void requestPayCode(JSONObject orderJson){
        if(orderJson == null){
            App.showToast("支付订单不能为空");
            return;
        }
        String orderCode = getJsonValue(orderJson,"orderCode");
        int payType = orderJson.getIntValue("payType");
        // getIntValue yields 0 for a missing payType, so an order lacking either field is rejected
        // with a toast and no request is sent.
        if(orderCode.length() == 0 || payType == 0){
            App.showToast("支付订单信息加载异常");
            return;
        }

        JSONObject obj = new JSONObject();
        obj.put("requestType", "PaySign");
        obj.put("orderType", getJsonValue(orderJson, "orderType"));
        obj.put("orderCode", orderCode);
        obj.put("payType", payType);
        mPresenter.requestOrderPaySignInfo(obj);
    }

    /**
     * The poll is keyed by orderType and orderCode from the same orderJson used for the sign
     * request.
     */
    private void requestPayResult(int payID){
        JSONObject obj = new JSONObject();
        obj.put("requestType", "PayResult");
        obj.put("orderType", getJsonValue(orderJson, "orderType"));
        obj.put("orderCode", getJsonValue(orderJson, "orderCode"));
        mPresenter.requestOrderPayResult(obj);
    }

    private void goPayResultPage(int result){
        // The timer is cancelled first so no further polls or counter messages run after the
        // result page opens; any result other than 1 is shown as a failure.
        cancelCountDownTimer();
        JSONObject json = new JSONObject();
        if(result == 1){
            json.put("barTitle",getResources().getString(R.string.label_pay_result));
            json.put("resultText",getResources().getString(R.string.msg_pay_success));
            json.put("status", DoResultStatus.DO_SUCCESS.getKey());
        }else{
            json.put("barTitle",getResources().getString(R.string.label_pay_result));
            json.put("resultText",getResources().getString(R.string.msg_pay_failure));
            json.put("status",DoResultStatus.DO_FAILURE.getKey());
        }
        DoResultViewActivity.show(mContext,json);
        finish();
    }

    @Override
    protected OrderPayModulePresenter createPresenter() {
        return new OrderPayModulePresenter();
    }

    @Override
    public void requestOrderPaySignInfoSuccess(JSONObject json) {
        if(json != null){
            int pid = json.getIntValue("pid");
            this.payOrderID = pid;
            if(pid > 0){
                showImageCode(getJsonValue(json,"codeUrl"));
                // 600 ticks at a 1000 ms period give a 10 minute code lifetime, with the first
                // tick 1000 ms after the code is shown.
                startCountDownTimer(600,1000);
            }else {
                App.showToast("支付订单信息返回异常");
            }
        }else {
            App.showToast("支付订单信息返回异常");
        }
    }

    @Override
    public void requestOrderPayResultSuccess(JSONObject json, String status) {
        int payStatus = json.getIntValue("status");
        // 状态为1时不处理，继续轮询
        if(payStatus != 1){
            if(payStatus == 2){
                //支付成功
                sendMessage_PayFinish(1003,1);
            }else {
                //支付失败
                sendMessage_PayFinish(1003,2);
            }
        }
    }

    /**
     * 发送支付结果
     * @param msgWhat
     * @param payResult
     */
    private void sendMessage_PayFinish(int msgWhat,int payResult){
        // The result goes through mHandler so the view changes run on the handler's thread rather
        // than the presenter's callback thread.
        Message msgWxFinish = new Message();
        msgWxFinish.what = msgWhat;
        msgWxFinish.arg1 = payResult;
        mHandler.sendMessage(msgWxFinish);
    }


    //=====================刷新二维码===============
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1001:
                    ivRefresh.setVisibility(View.GONE);
                    // arg1 carries the seconds left after the tick's decrement, from 599 down to
                    // 0.
                    tvCounter.setText("二维码有效期：" + DataTypeUtils.showHMS(msg.arg1));
                    isCanRefresh = false;
                    break;
                case 1002:
                    ivRefresh.setVisibility(View.VISIBLE);
                    tvCounter.setText("刷新二维码");
                    isCanRefresh = true;
                    break;

                case 1003:  //二维码订单完成
                    isCanRefresh = false;
                    ivRefresh.setVisibility(View.GONE);
                    tvCounter.setText("支付完成");
                    tvCounter.setTextColor(colorY);
                    ivCode.setImageResource(R.mipmap.img_pay_qr_code_finish);
                    Message wxFinishMsg = new Message();
                    wxFinishMsg.what = 1004;
                    wxFinishMsg.arg1 = msg.arg1;
                    // The 500 ms delay keeps the finished image and text on screen before 1004
                    // leaves the activity.
                    mHandler.sendMessageDelayed(wxFinishMsg, 500);
                    break;
                case 1004:  //跳转结果页
                    goPayResultPage(msg.arg1);
                    break;
                default:
                    break;
            }
        }
    };

    private Timer countDownTimer;
    /**
     * Written by the timer thread and read by startCountDownTimer on the caller's thread.
     */
    private int CDValue;
    private boolean isCanRefresh = true;

    /**
     * 设置支付计数器
     */
    private void startCountDownTimer(int maxValue,int delay){
        // CDValue is reset before the old timer is cancelled and a new one is created, so a
        // refresh restarts the countdown from the full value.
        CDValue = maxValue;
        cancelCountDownTimer();
        if (countDownTimer == null) {
            countDownTimer = new Timer();
        }
        countDownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Starting from 600, polls fire at 600, 595, …, 5 before each decrement: 120 polls
                // in all. The tick that finds 0 stops the timer and posts 1002.
                if (CDValue > 0) {
                    if(CDValue % 5 == 0) requestPayResult(payOrderID);
                    CDValue--;
                    Message cdMsg = new Message();
                    cdMsg.what = 1001;
                    cdMsg.arg1 = CDValue;
                    mHandler.sendMessage(cdMsg);
                } else {
                    // java.util.Timer allows cancel from inside its own task; the current run
                    // finishes and no further runs are scheduled.
                    cancelCountDownTimer();
                    mHandler.sendEmptyMessage(1002);
                }
            }
        }, delay, 1000);

    }

    /**
     * 取消计数器
     */
    private synchronized void cancelCountDownTimer(){
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 将二维码数据转为图像显示
     * @param values
     */
    private void showImageCode(String values){
        try {
            // A value with a comma, such as a data URI with a "data:…;base64," prefix, keeps only
            // the part after the first comma. A value without one is decoded whole, and any decode
            // failure leaves the previous image.
            String[] strArray = values.contains(",") ? values.split(",") : null;
            String valueCode = strArray == null ? values : strArray[1];
            byte[] array = Base64.decode(valueCode, android.util.Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(array, 0, array.length);
            ivCode.setImageBitmap(bitmap);
        }catch (Exception e){}
    }

    /**
     * Returns "" rather than null for a null object, a missing key or a null value, so callers can
     * call equals or length directly.
     */
    private String getJsonValue(JSONObject json,String key){
        String value = "";
        if(json == null || !json.containsKey(key) || json.getString(key) == null) return value;
        value = json.getString(key);
        return value;
    }

}
