/*
 * Verifies a phone number by SMS code as one step of a flow described by the "orderJson" extra,
 * whose "ruleUrl" and "nodeId" go into every request. When data loads it asks for the user's
 * number, then fills and locks the field if one comes back. The request button sends a code, and a
 * confirmed send starts a 60-second countdown that keeps the button disabled. Submit checks the
 * input and posts number and code; a successful verification is broadcast locally with the next
 * step index and the screen closes. The countdown ticks on a Timer thread and touches the UI only
 * through mHandler.
 */
package com.bratetra.role.user.layout.activity.SmsCodeModule;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.Model.ModuleSettingUtils;
import com.bratetra.R;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.ContractN.SmsCodeModuleContract;
import com.bratetra.role.user.mvp.presenter.PresenterN.SmsCodeModulePresenter;
import com.bratetra.widget.MyEditText;

import java.util.Timer;
import java.util.TimerTask;

public class SmsCodeActivityN extends BaseMvpActivity<SmsCodeModulePresenter>
        implements SmsCodeModuleContract.IView,
        View.OnClickListener {

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.Sms_Code_N_etPhoneNum)
    MyEditText etPhoneNumber;
    @BindView(R.id.Sms_Code_N_etSmsCode)
    MyEditText etSmsCode;
    @BindView(R.id.Sms_Code_N_btnRequestSmsCode)
    Button btnSMSCode;
    @BindView(R.id.Sms_Code_N_btnSubmit)
    Button btnSure;

    private Context mContext;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Parsed from the intent in initWidget; it stays null if parsing throws.
     */
    private JSONObject orderJson;
    /**
     * Rebuilt by each request method, so it holds only the parameters of the latest request.
     */
    private JSONObject paramJson;
    /**
     * Position of this screen in the flow; the finish broadcast reports step + 1.
     */
    private int step = 0;

    private Timer countDownTimer;
    /**
     * Seconds left in the countdown; changed only on the Timer thread.
     */
    private int CDValue;

    /**
     * Created with the activity, so it handles messages on the main thread: 1001 shows the seconds
     * left in msg.arg1 and keeps the button disabled, and 1002 restores the label and enables it
     * again.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    btnSMSCode.setEnabled(false);
                    btnSMSCode.setText(msg.arg1 + "s后再获取");
                    break;
                case 1002:
                    btnSMSCode.setText("获取验证码");
                    btnSMSCode.setEnabled(true);
                    break;
            }
        }
    };

    /**
     * For example, actionStart(ctx, json, 2) opens this screen, and a successful verification
     * later broadcasts stepIndex 3.
     */
    public static void actionStart(Context context, String jsonStrValue, int stepIndex) {
        Intent intent = new Intent(context, SmsCodeActivityN.class);
        intent.putExtra("orderJson", jsonStrValue);
        intent.putExtra("step", stepIndex);
        context.startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so no further ticks post updates to a button whose screen is gone.
        cancelCountDownTimer();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        //广播
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        //逻辑顺序标识
        try {
            // A parse error is swallowed and leaves orderJson null.
            orderJson = JSON.parseObject(getIntent().getStringExtra("orderJson"));
        } catch (Exception e) {
        }
        // Falls back to 0 when the extra is absent.
        step = getIntent().getIntExtra("step", 0);
        ivGoBack.setOnClickListener(this);
        btnSMSCode.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        etPhoneNumber.setEditTextHint("请输入手机号码");
        // The 11-character limit matches the length checks in goNext and requestSMSCode.
        etPhoneNumber.setInputLength(11);
        etPhoneNumber.setEditTextInputType(InputType.TYPE_CLASS_NUMBER, false);
        etSmsCode.setEditTextHint("请输入验证码");
        etSmsCode.setInputLength(6);
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("短信验证码校验");
        // Fetches the number as soon as data loads, using the orderJson read in initWidget.
        requestPhoneNumber();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.Sms_Code_N_btnRequestSmsCode:
                //获取验证码
                requestSMSCode(etPhoneNumber.getEditText());
                break;
            case R.id.Sms_Code_N_btnSubmit:
                goNext();
                break;
        }
    }


    private void goCenterControlPage(JSONObject nodeResult) {
        //回到控制中心
        Intent intent = new Intent("com.bratetra.RECEIVER_SMS_CODE_CERTIFY_FINISH");
        // The receiver of this action learns which step comes next, e.g. step 2 reports 3.
        intent.putExtra("stepIndex", step + 1);//传入下一步
        intent.putExtra("nodeResultJson", JSON.toJSONString(nodeResult));
        // The broadcast stays inside the app process.
        localBroadcastManager.sendBroadcast(intent);
        finish();
    }

    private void goNext() {
        String phoneNumberValue = etPhoneNumber.getEditText();
        String smsCodeValue = etSmsCode.getEditText();
        // Only the length is checked here; the field's numeric input type set in initWidget limits
        // what can be typed.
        if (phoneNumberValue.length() != 11) {
            App.showToast("请输入正确的手机号码");
            return;
        }
        if (smsCodeValue.equals("")) {
            App.showToast("请输入短信验证码");
            return;
        }
        // The number's length is not checked again here, because goNext already checked it.
        submitSmsCodeVerify(phoneNumberValue, smsCodeValue);
    }

    @Override
    protected SmsCodeModulePresenter createPresenter() {
        return new SmsCodeModulePresenter();
    }

    @Override
    protected int getContextLayoutId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The layout draws behind a transparent status bar; the light-status-bar flag, which
            // gives dark icons, takes effect only from API 23.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_sms_code_n;
    }

    private void requestPhoneNumber() {
        String apiUrl = ModuleSettingUtils.getJsonValue(orderJson, "ruleUrl"); //请求服务器地址
        paramJson = new JSONObject();
        paramJson.put("stepNodeId", ModuleSettingUtils.getJsonValueInt(orderJson, "nodeId")); //环节钩子节点
        // "mth" names the server method; this request asks for the number, and sendSms below asks
        // for a code.
        paramJson.put("mth", "getMsisdn");
        mPresenter.requestPhoneNumber(paramJson, apiUrl);
    }

    private void requestSMSCode(String phoneNumberValue) {
        // For example, a 10-digit entry only shows the toast and sends nothing.
        if (phoneNumberValue.length() != 11) {
            App.showToast("请输入正确的手机号码");
            return;
        }
        String apiUrl = ModuleSettingUtils.getJsonValue(orderJson, "ruleUrl"); //请求服务器地址
        paramJson = new JSONObject();
        paramJson.put("stepNodeId", ModuleSettingUtils.getJsonValueInt(orderJson, "nodeId")); //环节钩子节点
        paramJson.put("phonenum", phoneNumberValue);
        paramJson.put("mth", "sendSms");
        mPresenter.requestSmsCode(paramJson, apiUrl);
    }

    private void submitSmsCodeVerify(String phoneNumberValue, String smsCodeValue) {
        paramJson = new JSONObject();
        paramJson.put("phonenum", phoneNumberValue);
        paramJson.put("smsCode", smsCodeValue);  //用户输入的验证码

        JSONObject postJson = new JSONObject();
        postJson.put("stepNodeId", ModuleSettingUtils.getJsonValueInt(orderJson, "nodeId"));
        // Number and code go nested as a JSON string under "runingData". Unlike the other two
        // requests, no ruleUrl is passed.
        postJson.put("runingData", JSON.toJSONString(paramJson));
        mPresenter.submitSmsCodeVerify(postJson);
    }

    @Override
    public void requestPhoneNumberSuccess(JSONObject jsonObj) {
        String msisdnValue = ModuleSettingUtils.getJsonValue(jsonObj, "msisdn");
        // With an empty result the field stays editable, so the user types the number.
        if (!msisdnValue.equals("")) {
            etPhoneNumber.setEditText(msisdnValue);
            etPhoneNumber.setReadOnly(true);
        }
    }

    @Override
    public void requestSmsCodeSuccess(JSONObject jsonObj) {
        //验证码已发送
        App.showToast("验证码已发送");
        // The countdown starts only after the send is confirmed, so a failed send leaves the
        // button usable.
        startCountDownTimer();
    }

    @Override
    public void submitSmsCodeVerifySuccess(JSONObject jsonObj) {
        //提交短信验证码信息成功
        analysisHandleResult(jsonObj);
    }


    private void startCountDownTimer() {
        // Cancelling first means repeated confirmations never leave two timers decrementing
        // CDValue.
        cancelCountDownTimer();
        CDValue = 60;
        countDownTimer = new Timer();
        // With delay 0 the first tick runs at once: CDValue goes 60 to 59 and shows 59. The tick
        // at 59 s shows 0, and the tick at 60 s finds 0, stops the timer and re-enables the
        // button.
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
                    cancelCountDownTimer();
                    mHandler.sendEmptyMessage(1002);
                }
            }
        }, 0, 1000);
    }

    /**
     * Does nothing when no timer is running, so onDestroy and startCountDownTimer can call it at
     * any time.
     */
    private void cancelCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    //解析回调结果
    private void analysisHandleResult(JSONObject jsonObj) {
        if (jsonObj != null) {
            if (jsonObj.containsKey("resStep")) {
                JSONObject resStepJson = jsonObj.getObject("resStep", JSONObject.class);
                // getBooleanValue gives false for a missing key, so a resStep without node_result
                // counts as a failure.
                if (resStepJson != null && resStepJson.getBooleanValue("node_result")) {
                    //结果成功
                    goCenterControlPage(jsonObj);
                } else {
                    App.showToast("提交失败");
                }
            } else {
                App.showToast("返回结果异常");
            }
        } else {
            App.showToast("返回结果异常");
        }
    }

}
