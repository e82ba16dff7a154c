/*
 * Runs the step screen that binds a phone number by SMS code. It reads a step index and an order
 * JSON from the launching Intent in initWidget; the order supplies the node id and the URL for the
 * SMS request. "Get code" validates the number and asks the presenter to send a code, and a
 * success reply starts a 60-second button countdown. "Sure" submits the number and code, and a
 * reply whose resStep.node_result is true is broadcast locally with the next step index before the
 * screen closes. The countdown runs on a Timer thread and reaches the button only through
 * mHandler, which updates it on the main thread.
 */
package com.bratetra.role.user.layout.activity.CardActivationModule;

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

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.Model.ModuleSettingUtils;
import com.bratetra.R;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.ContractN.BasicOperatorBindContract;
import com.bratetra.role.user.mvp.presenter.PresenterN.BasicOperatorBindPresenter;
import com.bratetra.widget.MyEditText;

import java.util.Timer;
import java.util.TimerTask;

public class BasicOperatorBindActivityN extends BaseMvpActivity<BasicOperatorBindPresenter> implements BasicOperatorBindContract.IView, View.OnClickListener {
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.Basic_Operator_Bind_etPhoneNum)
    MyEditText etPhoneNumber;
    @BindView(R.id.Basic_Operator_Bind_etSmsCode)
    MyEditText etSmsCode;
    @BindView(R.id.Basic_Operator_Bind_btnRequestSmsCode)
    Button btnSMSCode;
    @BindView(R.id.Basic_Operator_Bind_btnSure)
    Button btnSure;

    private Context mContext;
    /**
     * Step index this screen was opened for; defaults to 0 when the extra is absent and is sent
     * back as step + 1.
     */
    private int step = 0;
    private LocalBroadcastManager localBroadcastManager;// 发送本地广播通知到新页面数据
    private Timer countDownTimer;// 验证码定时器
    /**
     * Seconds left in the countdown, written by startCountDownTimer and decremented on the Timer
     * thread.
     */
    private int CDValue;

    private JSONObject orderJson;
    private JSONObject paramJson;

    /**
     * Both values travel as Intent extras and are read back in initWidget; orderJson must be a
     * JSON object string or the order stays unparsed.
     */
    public static void actionStart(Context context, int step, String orderJson) {
        Intent intent = new Intent(context, BasicOperatorBindActivityN.class);
        intent.putExtra("step", step);
        intent.putExtra("orderJson", orderJson);
        context.startActivity(intent);
    }

    /**
     * The broadcast reaches only receivers in this process registered for this action; opened with
     * step 2, it carries stepIndex 3 plus the whole server reply serialized as a string, then this
     * screen closes.
     */
    private void goCenterControlPage(JSONObject nodeResultJson) {
        // 通知中控页面进入下一步
        Intent intent = new Intent("com.bratetra.RECEIVER_BASIC_OPERATOR_BIND_FINISH");
        intent.putExtra("stepIndex", step + 1);
        intent.putExtra("nodeResultJson", JSON.toJSONString(nodeResultJson));
        localBroadcastManager.sendBroadcast(intent);

        finish();
    }

    private void requestSMSCode(String bindPhone) {
        // The field is capped at 11 digits in initWidget, so this check in practice rejects
        // numbers that are too short.
        if (bindPhone.length() != 11) {
            App.showToast("请输入正确的手机号码");
            return;
        }
        // The SMS request goes to the order's "ruleUrl", while the bind request below passes no
        // URL to the presenter.
        String moduleUrl = ModuleSettingUtils.getJsonValue(orderJson, "ruleUrl");
        // 请求短信验证码
        paramJson = new JSONObject();
        paramJson.put("stepNodeId", ModuleSettingUtils.getJsonValueInt(orderJson, "nodeId"));
        paramJson.put("bindPhone", bindPhone);
        paramJson.put("mth", "sendSms");

        mPresenter.requestSMSCode(paramJson, moduleUrl);
    }

    private void bindBasicOperator(String bindPhone, String bindCode) {
        if (bindPhone.length() != 11) {
            App.showToast("请输入正确的手机号码");
            return;
        }
        // Only an empty code is rejected here; the field is capped at 6 characters, but shorter
        // codes are still sent.
        if (bindCode.equals("")) {
            App.showToast("请输入短信验证码");
            return;
        }

        // 绑定基础运营商
        paramJson = new JSONObject();
        paramJson.put("bindPhone", bindPhone);
        paramJson.put("smsCode", bindCode);

        // The bind request nests the phone and code as a JSON string under "runingData", unlike
        // the SMS request, which sends flat fields.
        JSONObject json = new JSONObject();
        json.put("stepNodeId", ModuleSettingUtils.getJsonValueInt(orderJson, "nodeId"));
        json.put("runingData", JSON.toJSONString(paramJson));

        mPresenter.bindBasicOperator(json);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the Timer so its task no longer posts countdown messages once the activity is
        // destroyed.
        cancelCountDownTimer();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        // 初始化本地广播
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // 获取传参
        step = getIntent().getIntExtra("step", 0);
        // A parse failure is ignored, leaving orderJson null for the later lookups of nodeId and
        // ruleUrl.
        try {
            orderJson = JSON.parseObject(getIntent().getStringExtra("orderJson"));
        } catch (Exception exception) {
        }

        ivGoBack.setOnClickListener(this);
        btnSMSCode.setOnClickListener(this);
        btnSure.setOnClickListener(this);

        etPhoneNumber.setEditTextHint("请输入基础运营商号码或民生号码");
        etPhoneNumber.setInputLength(11);
        etPhoneNumber.setEditTextInputType(InputType.TYPE_CLASS_NUMBER, false);

        etSmsCode.setEditTextHint("请输入验证码");
        etSmsCode.setInputLength(6);
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("基础运营商验证");
    }

    @Override
    protected BasicOperatorBindPresenter createPresenter() {
        return new BasicOperatorBindPresenter();
    }

    @Override
    protected int getContextLayoutId() {
        // Besides returning the layout, this makes the status bar transparent with dark icons and
        // lets content draw under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_basic_operator_bind_n;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.Basic_Operator_Bind_btnRequestSmsCode:
                // 获取短信验证码
                requestSMSCode(etPhoneNumber.getEditText());
                break;
            case R.id.Basic_Operator_Bind_btnSure:
                // 请求提交绑定
                bindBasicOperator(etPhoneNumber.getEditText(), etSmsCode.getEditText());
                break;
            default:
                break;
        }
    }

    @Override
    public void requestSMSCodeSuccess(JSONObject result) {
        App.showToast("验证码已发送");
        // The countdown starts only after the server confirms the send, so the button stays
        // enabled while the request is pending.
        startCountDownTimer();
    }

    @Override
    public void bindBasicOperatorSuccess(JSONObject result) {
        analysisHandleResult(result);
    }

    // region 验证码计时器

    /**
     * 验证码倒计时界面刷新
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1001:  // 验证码倒计时
                    BasicOperatorBindActivityN.this.btnSMSCode.setEnabled(false);
                    BasicOperatorBindActivityN.this.btnSMSCode.setText(msg.arg1 + "s后再获取");
                    break;
                case 1002:  // 倒计时结束
                    BasicOperatorBindActivityN.this.btnSMSCode.setText("获取验证码");
                    BasicOperatorBindActivityN.this.btnSMSCode.setEnabled(true);
                    break;
            }
        }
    };

    /**
     * 开始验证码倒计时
     */
    private synchronized void startCountDownTimer() {
        // Reset to 60 on every start, so a new send restarts the count. Any running Timer is
        // cancelled and a fresh one is created.
        CDValue = 60;
        cancelCountDownTimer();
        countDownTimer = new Timer();
        // The first run is immediate: 60 becomes 59 and "59s后再获取" shows; the run at 59 s shows 0,
        // and the run at 60 s finds 0, stops the Timer and sends 1002.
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
                    // Cancelling from inside the task lets this run finish and prevents any
                    // further runs.
                    cancelCountDownTimer();
                    mHandler.sendEmptyMessage(1002);
                }
            }
        }, 0, 1000);// 0秒后开始，每隔1秒发送一次数据
    }

    /**
     * 取消定时器
     */
    private synchronized void cancelCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    // endregion 验证码计时器

    private void analysisHandleResult(JSONObject result) {
        // Success needs a resStep object whose node_result is true, since getBooleanValue gives
        // false for a missing value; the whole reply, not just resStep, is forwarded.
        if (result != null && result.containsKey("resStep")) {
            JSONObject resStep = result.getObject("resStep", JSONObject.class);
            if (resStep != null && resStep.getBooleanValue("node_result")) {
                goCenterControlPage(result);
            } else {
                App.showToast("提交失败");
            }
        } else {
            App.showToast("返回结果异常");
        }
    }
}
