/*
 * Runs the phone-number login screen: the user requests an SMS code, then submits number and code
 * through a LoginPresenter, which reports back through the ILogin.IPresenter callbacks implemented
 * here. Input is checked locally before each presenter call. loadingMsg is set just before each
 * call so that showLoading shows the matching text. A successful code request starts a one-second
 * java.util.Timer countdown, and its ticks reach the button through mHandler. On login the token
 * is saved, and the screen hands off either to payment confirmation or to the mall page, using the
 * jumpLink and orderUUID extras passed to actionStart.
 */
package com.bratetra.NViews;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Interface.account.ILogin;
import com.bratetra.Manager.ActivityManagerN;
import com.bratetra.Model.T_Model.Tb_LoginBean;
import com.bratetra.Model.T_Model.Tb_SmsCodeBean;
import com.bratetra.NPresenter.LoginPresenter;
import com.bratetra.NViews.Payment.PaymentConfirmActivityN;
import com.bratetra.R;
import com.bratetra.layout.activity.system.WebViewActivity;
import com.bratetra.role.Manager.SPUtils;
import com.bratetra.widget.MyEditText;

import java.util.Timer;
import java.util.TimerTask;

public class LoginActivityN extends BaseActivityN implements View.OnClickListener, ILogin.IPresenter{
    @BindView(R.id.Login_N_etPhoneNumber) MyEditText etPhoneNumber;
    @BindView(R.id.Login_N_etSmsCode) MyEditText etSmsCode;
    @BindView(R.id.Login_N_btnRequestSmsCode) Button btnRequestSmsCode;
    @BindView(R.id.Login_N_btnLogin) Button btnLogin;
    @BindView(R.id.Login_N_cBoxAgreement) CheckBox cBoxAgreement;

    /**
     * The activity itself, set in baseDataInit and used for toasts and for starting the next
     * screens.
     */
    private Context mContext;
    //界面跳转连接
    private String jumpLink = "";
    //订单流水号
    private String orderUUID = "";

    private LoginPresenter loginPresenter;
    private String loadingMsg = "加载中";

    /**
     * 请求验证码计时功能
     */
    private Timer countDownTimer;
    /**
     * Seconds left in the countdown. It is decremented on the Timer thread and copied into each
     * 1001 message, so the UI never reads it directly.
     */
    private int CDValue; //当前值/s
    //定时器处理器
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Tick: shows the button in colorN, disables it and writes the seconds left from
                // arg1, so arg1 59 shows "59s后再获取".
                case 1001://写入当前剩余值
                    btnRequestSmsCode.setTextColor(colorN);
                    btnRequestSmsCode.setEnabled(false);
                    btnRequestSmsCode.setText(msg.arg1 + "s后再获取");
                    break;
                // End of countdown: restores colorY and the original label and re-enables the
                // button so a new code can be requested.
                case 1002://置空计数器
                    btnRequestSmsCode.setTextColor(colorY);
                    btnRequestSmsCode.setText("获取验证码");
                    btnRequestSmsCode.setEnabled(true);
                    break;
            }
        }
    };

    //验证码请求按钮颜色
    private int colorY, colorN;
    /**
     * 界面跳转入口
     * @param context
     * @param jumpLink 界面跳转连接
     * @param orderUUID 订单流水号
     */
    public static void actionStart(Context context, String jumpLink,
                                   String orderUUID) {
        // The extra keys must match the ones read back in baseDataInit.
        Intent in = new Intent(context, LoginActivityN.class);
        in.putExtra("jumpLink", jumpLink);
        in.putExtra("orderUUID", orderUUID);
        context.startActivity(in);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so that no task keeps posting to mHandler after the activity is gone.
        cancelCountDownTimer();
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_n_login;
    }

    /**
     * 验证码请求
     * @param phoneNumber 用户手机号码
     */
    private void requestSmsCode(String phoneNumber) {
        if (phoneNumber.equals("")) {
            Toast.makeText(mContext, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the length is checked here, so any 11-character entry passes and a 10-character one
        // stops with the format toast.
        if (phoneNumber.length() != 11) {
            Toast.makeText(mContext, "手机号码格式错误", Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before the presenter call so that a showLoading during this request shows this text
        // instead of the previous one.
        loadingMsg = "请求中";
        // Sends the fixed type "login" with the number. The outcome arrives in
        // requestSmsCodeSuccess or requestSmsCodeFailed.
        loginPresenter.requestSmsCode(phoneNumber, "login");
    }

    /**
     * 提交登录请求
     * @param phoneNumber 用户电话号码
     * @param smsCode 短信验证码
     */
    private void submitLogin(String phoneNumber, String smsCode) {
        if (phoneNumber.equals("")) {
            Toast.makeText(mContext, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (phoneNumber.length() != 11) {
            Toast.makeText(mContext, "手机号码格式错误", Toast.LENGTH_SHORT).show();
            return;
        }
        if (smsCode.equals("")) {
            Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Consent is checked last, so a user with empty fields sees the field message first.
        if (!cBoxAgreement.isChecked()) {
            Toast.makeText(mContext, "请先阅读并同意用户协议", Toast.LENGTH_SHORT).show();
            return;
        }
        loadingMsg = "登录中";
        // The outcome arrives in loginSuccess or loginFailed.
        loginPresenter.login("", phoneNumber, smsCode);
    }

    @Override
    protected void baseDataInit() {
        mContext = this;
        //获取跳转链接
        jumpLink = getIntent().getStringExtra("jumpLink");
        //获取订单流水号
        orderUUID = getIntent().getStringExtra("orderUUID");
        // Colors are read once here because mHandler applies them on every tick.
        colorY = getResources().getColor(R.color.sms_y_text_color);
        colorN = getResources().getColor(R.color.sms_n_text_color);
        //网络请求
        loginPresenter = new LoginPresenter();
    }

    @Override
    protected void viewsAddListener() {
        btnRequestSmsCode.setOnClickListener(this);
        btnLogin.setOnClickListener(this);

        // Registers this activity for presenter callbacks. loginPresenter must already have been
        // created in baseDataInit, or this throws NullPointerException.
        loginPresenter.setLoginListener(this);
    }

    @Override
    protected void viewsDataInit() {
        etPhoneNumber.setEditTextHint("请输入手机号码");
        etSmsCode.setEditTextHint("请输入验证码");
        etPhoneNumber.setEditTextInputType(3, false);
        etPhoneNumber.setInputLength(11);
        etSmsCode.setInputLength(6);
        //协议链接
        agreementLabelFormat("我已阅读并同意用户协议及隐私政策");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Login_N_btnRequestSmsCode://验证码
                requestSmsCode(etPhoneNumber.getEditText());
                break;
            case R.id.Login_N_btnLogin://登录
                submitLogin(etPhoneNumber.getEditText(), etSmsCode.getEditText());
                break;
        }
    }

    @Override
    public void requestSmsCodeSuccess(Tb_SmsCodeBean smsCodeBean) {
        Toast.makeText(mContext, "验证码已发送", Toast.LENGTH_SHORT).show();
        // Counts down 60 seconds starting immediately. The first tick shows 59s, the tick at 59 s
        // shows 0s, and the one at 60 s re-enables the button.
        startCountDownTimer(60, 0);
    }

    @Override
    public void requestSmsCodeFailed(String message) {
        // An empty message from the presenter is replaced by a default failure text.
        Toast.makeText(mContext,
                message.equals("") ? "验证码请求失败" : message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loginSuccess(Tb_LoginBean loginBean) {
        if (!loginBean.getToken().equals("")) {
            Toast.makeText(mContext, "登录成功", Toast.LENGTH_SHORT).show();
            // Stores the token through SPUtils under the key "token_mall" before leaving the
            // screen.
            SPUtils.put(mContext, "token_mall", loginBean.getToken());
            // A jumpLink of "-1" opens payment confirmation for orderUUID and closes only this
            // screen, leaving earlier screens in place.
            if (jumpLink != null && jumpLink.equals("-1")) {
                PaymentConfirmActivityN.actionStart(mContext, orderUUID);
                finish();
            } else {
                // Any other jumpLink, including null, first calls
                // ActivityManagerN.removeAllActivity. It then opens the mall with the token
                // appended to the link.
                ActivityManagerN.removeAllActivity();
                MallActivityN.actionStart(mContext, jumpLinkFormat(loginBean.getToken()));
                finish();
            }
        } else {
            Toast.makeText(mContext, "token值未获取", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 链接格式化
     * @param token 用户标识
     * @return 拼接了token值后的链接
     */
    private String jumpLinkFormat(String token) {
        // With token T, "page?a=1" becomes "page?a=1&token=T" and "page" becomes "page?token=T".
        // An empty jumpLink gives "?token=T", and null gives "", so the mall then receives an
        // empty link.
        if (jumpLink != null) {
            if (jumpLink.contains("?")) {
                return jumpLink + "&token=" + token;
            } else {
                return jumpLink + "?token=" + token;
            }
        } else {
            return "";
        }
    }

    @Override
    public void loginFailed(String message) {
        Toast.makeText(mContext,
                message.equals("") ? "登录失败" : message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        // Shows whichever text the last request set. Before any request that text is "加载中".
        super.showLoading(false, loadingMsg);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }


    /**
     * 协议超链接生成
     * @param agreementLabel
     */
    private void agreementLabelFormat(String agreementLabel) {
        SpannableString spannable = new SpannableString(agreementLabel);
        // Span offsets are hard-coded to the label passed from viewsDataInit. In that 16-character
        // text, 7 to 11 covers 用户协议 and 12 to the end covers 隐私政策, so changing the wording means
        // changing these numbers.
        spannable.setSpan(getClickableSpan("https://www.agreements.example/active/privacyAgreementYH",
                "用户服务协议"), 7, 11, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(getClickableSpan("https://www.agreements.example/active/privacyAgreementYS",
                "用户隐私政策"), 12, agreementLabel.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        cBoxAgreement.setText(spannable);
        // Without LinkMovementMethod the ClickableSpans receive no taps.
        cBoxAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Each span opens WebViewActivity with a JSON object holding the url and a page title. The
     * title may differ from the linked words.
     */
    private ClickableSpan getClickableSpan(final String url, final String title) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("url", url);
                jsonObject.put("title", title);
                WebViewActivity.show(LoginActivityN.this, jsonObject);
            }
        };
    }

    /**
     * 开启定时器
     * @param cdValue 从第cdValue开始计数
     * @param startDelay 第一次执行延时startDelay ms
     */
    private void startCountDownTimer(int cdValue, int startDelay){
        // Cancels any running timer, then resets the counter.
        cancelCountDownTimer();
        CDValue = cdValue;
        countDownTimer = new Timer();
        // Runs on the Timer's background thread every 1000 ms after startDelay ms, so it touches
        // the UI only through mHandler messages.
        countDownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (CDValue > 0) {
                    CDValue --;
                    Message message = new Message();
                    message.what = 1001;
                    message.arg1 = CDValue;
                    mHandler.sendMessage(message);
                } else {
                    // Once the count is already 0, the timer cancels itself from inside its own
                    // task. Timer allows this: the current run finishes and no later run starts.
                    cancelCountDownTimer();
                    mHandler.sendEmptyMessage(1002);
                }
            }
        }, startDelay, 1000);
    }

    /**
     * 取消定时器
     */
    private void cancelCountDownTimer(){
        // The null check lets this run whether or not a countdown exists, for example from
        // onDestroy before any code was requested. Setting the field to null marks that no
        // countdown is running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
