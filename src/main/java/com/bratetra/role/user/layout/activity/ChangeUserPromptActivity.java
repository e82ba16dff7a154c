/*
 * Shows a five-paragraph notice before a number transfer, asks the presenter whether the user
 * qualifies, and enables the proceed button at the end of a countdown. initWidget loads the saved
 * latitude and longitude and fills the prompt texts. initData writes those texts into the five
 * views and sends the location to the presenter. On success, the presenter calls
 * requestQualificationVerifySuccess, which fills in the prepaid amount, shows the notice and
 * starts a timer-driven countdown. On failure, requestQualificationVerifyFailed disables the
 * button and shows the error panel. Only the certify button opens ChangeUserActivity, while the
 * back and home buttons close this screen.
 */
package com.bratetra.role.user.layout.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.role.Manager.DataTypeUtils;
import com.bratetra.role.Manager.SPUtils;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.ChangeUserContract;
import com.bratetra.role.user.mvp.presenter.ChangeUserPresenter;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ChangeUserPromptActivity extends BaseMvpActivity<ChangeUserPresenter> implements View.OnClickListener, ChangeUserContract.IView {
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindViews({R.id.CertifyPrompt_tvPrompt1, R.id.CertifyPrompt_tvPrompt2, R.id.CertifyPrompt_tvPrompt3, R.id.CertifyPrompt_tvPrompt4, R.id.CertifyPrompt_tvPrompt5})
    TextView[] arrayTViewPrompt;
    @BindView(R.id.CertifyPrompt_btnCertify)
    Button btnCertify;
    @BindView(R.id.CertifyPrompt_lLayoutRoot)
    LinearLayout lLayoutRoot;
    @BindView(R.id.CertifyPrompt_lLayoutRootError)
    LinearLayout lLayoutRootError;
    @BindView(R.id.Common_Result_U_btnGoHome)
    Button btnGoHome;
    private Context mContext;
    /**
     * Five prompt texts, indexed to match arrayTViewPrompt. Every entry except the last starts
     * with the two characters that setTextIndent hides.
     */
    private String[] promptContent = new String[5];
    private String Latitude = "";
    private String Longitude = "";
    private Timer countDownTimer;
    /**
     * Seconds left in the countdown. It is never reset, so the countdown runs once per activity
     * instance.
     */
    private int CDValue = 5;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ChangeUserPromptActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so its thread no longer posts to mHandler after the activity is
        // destroyed.
        cancelCountDownTimer();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        // SPUtils.get is called with an empty default, and the cast expects a stored string. If
        // nothing is saved, empty latitude and longitude go into the request.
        Latitude = (String) SPUtils.get(this, "L_Latitude", "");
        Longitude = (String) SPUtils.get(mContext, "L_Longitude", "");
        ivGoBack.setOnClickListener(this);
        btnCertify.setOnClickListener(this);
        btnGoHome.setOnClickListener(this);
        promptContent[0] = "缩进为防范号码过户后涉诈风险，保障您的权益，即日起办理过户需遵循以下规定：";
        // requestQualificationVerifySuccess rebuilds this entry with the amount from the response.
        promptContent[1] = "缩进预存话费：过户申请审核通过后需一次性预存0元话费，该款项将用于抵扣后续正常通信费用。";
        promptContent[2] = "缩进套餐限制：过户后，套餐不可向下变更（无法降档），但可升级。";
        promptContent[3] = "缩进办理即视为同意上述条款。";
        promptContent[4] = "感谢您的支持！";
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("过户校验");
        // Relies on initWidget having filled promptContent and the location fields, so initWidget
        // must run before initData.
        setTextIndent(promptContent[0], arrayTViewPrompt[0]);
        setTextIndent(promptContent[1], arrayTViewPrompt[1]);
        setTextIndent(promptContent[2], arrayTViewPrompt[2]);
        setTextIndent(promptContent[3], arrayTViewPrompt[3]);
        setTextIndent(promptContent[4], arrayTViewPrompt[4]);
        // The last text has no two-character prefix. After setTextIndent hid its first two
        // characters, this plain setText puts the full text back.
        arrayTViewPrompt[4].setText(promptContent[4]);
        requestQualificationVerify();
    }

    // Hides the first two characters with a transparent colour to act as an indent
    private void setTextIndent(String text, TextView textView) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan textSpan = new ForegroundColorSpan(Color.TRANSPARENT);
        // The text must have at least two characters, or setSpan throws. For the other four texts,
        // the span covers exactly the 缩进 prefix, which stays in the layout but is invisible,
        // indenting the line by two character widths.
        builder.setSpan(textSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    private void requestQualificationVerify() {
        JSONObject object = new JSONObject();
        object.put("latitude", Latitude);
        object.put("longitude", Longitude);
        // The presenter replies through requestQualificationVerifySuccess or
        // requestQualificationVerifyFailed.
        mPresenter.requestQualificationVerify(object);
    }

    private void goNext() {
        ChangeUserActivity.show(mContext, "过户");
        // Finishing here means that going back from ChangeUserActivity skips this screen.
        finish();
    }

    private void startCountDownTimer() {
        // Reuses an existing timer. cancelCountDownTimer nulls the field, so a call after a cancel
        // creates a fresh timer.
        if (countDownTimer == null) {
            countDownTimer = new Timer();
        }
        countDownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread, so view updates go through mHandler. With CDValue at
                // 5, the ticks at 1 to 5 s post 4, 3, 2, 1 and 0, and the tick at 6 s cancels the
                // timer and posts 1002.
                if (CDValue > 0) {
                    CDValue--;
                    Message m = new Message();
                    m.what = 1001;
                    m.arg1 = CDValue;
                    mHandler.sendMessage(m);
                } else {
                    // Cancelling from inside the task stops any later runs, and message 1002 is
                    // still sent afterwards.
                    cancelCountDownTimer();
                    mHandler.sendEmptyMessage(1002);
                }
            }
        }, 1000L, 1000L);
    }

    /**
     * Synchronized because both the timer thread and onDestroy on the main thread call it. The
     * null check makes repeat calls harmless.
     */
    private synchronized void cancelCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * timer's messages are handled on the main thread, where views may be touched.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    // msg.arg1 holds the seconds left, counting from 4 down to 0.
                    btnCertify.setText("请认真阅读以上内容（" + msg.arg1 + "s）");
                    break;
                case 1002:
                    btnCertify.setText("我已知悉 开始办理");
                    // Only this branch enables the button, and the failure callback disables it.
                    btnCertify.setEnabled(true);
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {
        // The back arrow and the home button both just close the screen. Only the certify button
        // continues the flow.
        switch (view.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
            case R.id.Common_Result_U_btnGoHome:
                finish();
                break;
            case R.id.CertifyPrompt_btnCertify:
                goNext();
                break;
        }
    }

    @Override
    protected int getContextLayoutId() {
        // From API 21 onward, the content is laid out under a transparent status bar with light
        // status-bar styling. This happens before the layout id is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_change_user_prompt;
    }

    @Override
    protected ChangeUserPresenter createPresenter() {
        return new ChangeUserPresenter();
    }

    /**
     * These contract callbacks do nothing on this screen. Only the two qualification callbacks are
     * acted on.
     */
    @Override
    public void initUploadPic1StatusFinish() {

    }

    @Override
    public void initUploadPic2StatusFinish() {

    }

    @Override
    public void initSendSmsSuccess() {

    }

    @Override
    public void initStepView(List<String> operateList) {

    }

    @Override
    public void initUploadImgSuccess(String status, JSONObject object) {

    }

    @Override
    public void initUploadImgFailure(String status) {

    }

    @Override
    public void initCheckCanChangePass(JSONObject object) {

    }

    @Override
    public void initCheckSmsPass() {

    }

    @Override
    public void initSubmitInfoSuccess() {

    }

    @Override
    public void requestQualificationVerifySuccess(JSONObject object) {
        // A null object or a missing key gives 0.
        int rechargeMoney = getJsonValueInt(object, "rechargeMoney");
        String money = DataTypeUtils.getDoubleFormat(rechargeMoney, 100);
        // Only entry 1 is rebuilt with the returned amount, and the other texts stay as set in
        // initData.
        promptContent[1] = "缩进预存话费：过户申请审核通过后需一次性预存" + money + "元话费，该款项将用于抵扣后续正常通信费用。";
        setTextIndent(promptContent[1], arrayTViewPrompt[1]);
        lLayoutRoot.setVisibility(View.VISIBLE);
        lLayoutRootError.setVisibility(View.GONE);
        // The countdown starts only here, after a successful check, so the button is never enabled
        // by the timer on failure.
        startCountDownTimer();
    }

    @Override
    public void requestQualificationVerifyFailed() {
        // The error message replaces the button text and the button is disabled, leaving back and
        // home as the only ways out.
        btnCertify.setText("系统升级维护中，请联系售卡商处理");
        btnCertify.setEnabled(false);
        lLayoutRoot.setVisibility(View.GONE);
        lLayoutRootError.setVisibility(View.VISIBLE);

    }

    @Override
    public void requestPopAdvertInfoSuccess(List<JSONObject> objectList) {

    }

    /**
     * Returns an empty string when the object is null, the key is absent, or the value is null.
     */
    public String getJsonValue(JSONObject currentObj, String key) {
        if (currentObj != null && currentObj.containsKey(key) && currentObj.getString(key) != null) {
            return currentObj.getString(key);
        } else
            return "";
    }

    /**
     * Returns 0 when the object is null or the key is absent. A present key is read with
     * fastjson's getIntValue.
     */
    public int getJsonValueInt(JSONObject currentObj, String key) {
        if (currentObj != null && currentObj.containsKey(key)) {
            return currentObj.getIntValue(key);
        } else
            return 0;
    }

    @Override
    public void takeVideoUploadFailed(String status) {

    }

    @Override
    public void takeVideoUploadSuccess(JSONObject object) {

    }
}
