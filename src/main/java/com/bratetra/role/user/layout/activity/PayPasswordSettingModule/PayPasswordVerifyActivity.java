/*
 * Lets the user request an SMS code and verify it before moving on to set a payment password.
 * Tapping the request label sends an empty request through the presenter, and a successful reply
 * starts a 60-second countdown. The countdown runs on a `Timer` background thread and posts each
 * tick to `mHandler`, which updates the label on the main thread and blocks new requests until it
 * ends. The submit button sends the typed code for verification. A successful check opens
 * `PayPasswordSetActivity` and closes this screen, and `onDestroy` stops the timer and drops
 * queued ticks.
 */
package com.bratetra.role.user.layout.activity.PayPasswordSettingModule;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.ContractN.PayPasswordSettingModuleContract;
import com.bratetra.role.user.mvp.presenter.PresenterN.PayPasswordSettingModulePresenter;
import com.bratetra.widget.MyEditText;

import java.util.Timer;
import java.util.TimerTask;

public class PayPasswordVerifyActivity extends BaseMvpActivity<PayPasswordSettingModulePresenter> implements PayPasswordSettingModuleContract.IView, View.OnClickListener {

    private Context mContext;

    /**
     * Created by `startCountDownTimer` and set back to null by `cancelCountDownTimer`; it is
     * touched from both the main thread and the timer thread, which is why cancelling is
     * synchronized.
     */
    private Timer countDownTimer;
    /**
     * Seconds left in the countdown, changed only on the timer thread; each tick hands its new
     * value to the handler in `msg.arg1` rather than letting the main thread read this field.
     */
    private int CDValue;
    /**
     * Gates the request label: the handler sets it false when it processes a 1001 tick and back to
     * true on 1002.
     */
    private boolean isCanRequestSMSCode = true;

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.Pay_Password_Verify_etSmsCode)
    MyEditText etSmsCode;
    @BindView(R.id.Pay_Password_Verify_tvRequestSmsCode)
    TextView tvRequestSmsCode;
    @BindView(R.id.Pay_Password_Verify_btnSubmit)
    Button btnSubmit;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, PayPasswordVerifyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mContext = this;
        ivGoBack.setOnClickListener(this);
        tvRequestSmsCode.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        etSmsCode.setEditTextHint("请输入短信验证码");
        etSmsCode.setInputLength(6);
    }

    @Override
    protected void initData() {
        super.initData();

        tvTitle.setText("支付密码");
    }

    /**
     * Rejects an empty code with a toast; any non-empty text is sent for server verification.
     */
    private void goNext() {
        if (etSmsCode.getEditText().isEmpty()) {
            showToast("验证码不能为空");
            return;
        }

        // 验证短信验证码是否有效
        verifySMSCode();
    }

    private void goPayPasswordSetActivity() {
        PayPasswordSetActivity.actionStart(mContext);
        finish();
    }

    /**
     * The request carries an empty params object; the reply comes back through
     * `requestSmsCodeSuccess`, which starts the countdown.
     */
    private void requestSMSCode() {
        JSONObject params = new JSONObject();

        mPresenter.requestSmsCode(params);
    }

    /**
     * The typed code goes under the key "smsCode"; a passing check returns through
     * `submitSmsCodeVerifySuccess`.
     */
    private void verifySMSCode() {
        JSONObject params = new JSONObject();
        params.put("smsCode", etSmsCode.getEditText());

        mPresenter.submitSmsCodeVerify(params);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.Pay_Password_Verify_tvRequestSmsCode:
                // Taps are ignored while a countdown is showing, so a new code cannot be requested
                // until the 1002 message re-enables the label.
                if (isCanRequestSMSCode) {
                    requestSMSCode();
                }
                break;
            case R.id.Pay_Password_Verify_btnSubmit:
                goNext();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getContextLayoutId() {
        // Besides returning the layout, this makes the status bar transparent with light icons on
        // API 21 and above, and lets the content draw under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_pay_password_verify;
    }

    @Override
    protected PayPasswordSettingModulePresenter createPresenter() {
        return new PayPasswordSettingModulePresenter();
    }

    @Override
    public void requestSmsCodeSuccess(JSONObject resultJson) {
        App.showToast("验证码已发送");

        startCountDownTimer();
    }

    /**
     * Required by the contract; nothing on this screen submits password info, so there is nothing
     * to handle.
     */
    @Override
    public void submitPayPasswordInfoSuccess(JSONObject resultJson) {

    }

    @Override
    public void submitSmsCodeVerifySuccess(JSONObject resultJson) {
        // Finishing here means Back from the set-password screen does not return to code entry.
        goPayPasswordSetActivity();
    }

    /**
     * Resets to 60 and cancels any running timer first, so a second successful request cannot
     * leave two timers ticking. Cancel nulls the field, so a fresh `Timer` is always built here.
     * Trace: the first tick fires at once and sends 59. The tick at 59 s sends 0. The tick at 60 s
     * finds 0, stops the timer and sends 1002.
     */
    private void startCountDownTimer() {
        CDValue = 60;
        cancelCountDownTimer();

        if (countDownTimer == null) {
            countDownTimer = new Timer();
        }

        countDownTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                if (CDValue > 0) {
                    CDValue--;

                    Message msg = new Message();
                    msg.what = 1001;
                    msg.arg1 = CDValue;
                    mHandler.sendMessage(msg);
                } else {
                    // Cancelling from inside the task is allowed by `Timer`; the synchronized
                    // method keeps this from racing a cancel made on the main thread.
                    cancelCountDownTimer();
                    mHandler.sendEmptyMessage(1002);
                }
            }
        }, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer before clearing the queue keeps new ticks from arriving after the
        // messages are removed, so no view is touched after destroy.
        cancelCountDownTimer();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private synchronized void cancelCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * `handleMessage` runs there and can touch views; 1001 shows the remaining seconds and 1002
     * restores the label.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    isCanRequestSMSCode = false;
                    String content = msg.arg1 + "s后再获取";
                    tvRequestSmsCode.setText(content);
                    break;
                case 1002:
                    tvRequestSmsCode.setText("获取验证码");
                    isCanRequestSMSCode = true;
                    break;
                default:
                    break;
            }
        }
    };
}
