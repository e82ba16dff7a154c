/*
 * Screen that checks a contact phone number with an SMS code before activation continues. Taps are
 * checked locally and then passed to the presenter. Its success callbacks either show the captcha
 * image, start a 60-second resend countdown, or broadcast the bound phone and close the screen.
 * The countdown ticks on a java.util.Timer thread and changes the button only through mHandler on
 * the main looper. The launch-intent values openPhoneNumber and productCode go with every SMS and
 * submit request.
 */
package com.bratetra.role.user.layout.activity.open;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.common.utils.StatusBarUtil;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.CertifyBasicOperatorContract;
import com.bratetra.role.user.mvp.presenter.CertifyBasicOperatorPresenter;
import com.bratetra.widget.MyEditText;

import java.util.Timer;
import java.util.TimerTask;

/*
 * 激活认证 基础运营商验证
 */
public class CertifyBasicOperatorActivity extends BaseMvpActivity<CertifyBasicOperatorPresenter> implements
        CertifyBasicOperatorContract.IView, View.OnClickListener {
    private Context mContext;
    private LocalBroadcastManager localBroadcastManager;
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.CertifyBasicOperator_etPhoneNumber)
    MyEditText etPhoneNumber;
    @BindView(R.id.CertifyBasicOperator_etImageCode)
    EditText etImageCode;
    @BindView(R.id.CertifyBasicOperator_ivImageCode)
    ImageView ivImageCode;
    @BindView(R.id.CertifyBasicOperator_etSMSCode)
    MyEditText etSMSCode;
    @BindView(R.id.CertifyBasicOperator_btnSMSCode)
    Button btnSMSCode;
    @BindView(R.id.CertifyBasicOperator_btnSubmit)
    Button btnSubmit;
    /*
     * 页面参数
     */
    private String titleLabel, openPhoneNumber, productCode;
    /*
     * 倒计时
     */
    private int CDValue;
    /**
     * Paired with CDValue, which the timer thread lowers and each start resets to 60; this field
     * is null whenever no countdown is running.
     */
    private Timer countDownTimer;

    /**
     * The extra keys written here must match the ones initWidget reads back; a null title is
     * allowed and leads to the default title in initData.
     */
    public static void actionStart(Context mContext, String title, String phoneNumber, String productCode) {
        Intent gIntent = new Intent(mContext, CertifyBasicOperatorActivity.class);
        gIntent.putExtra("title", title);
        gIntent.putExtra("openPhoneNumber", phoneNumber);
        gIntent.putExtra("productCode", productCode);
        mContext.startActivity(gIntent);
    }

    /**
     * Puts the entered phone under bindPhone on a local broadcast, which only reaches receivers
     * inside this app's process, then finishes so the flow continues on another screen.
     */
    private void sendNextStepBroadcast() {
        Intent intent = new Intent("com.bratetra.RECEIVER_BASIC_OPERATOR_BIND_FINISH");
        intent.putExtra("bindPhone", etPhoneNumber.getEditText());
        localBroadcastManager.sendBroadcast(intent);
        finish();
    }

    private void requestImageCode() {
        mPresenter.requestImageCode();
    }

    private void requestSMSCode(String phoneNumber) {
        mPresenter.requestSMSCode(phoneNumber,openPhoneNumber,productCode);
    }

    private void submitCertify(String phoneNumber, String SMSCode) {
        mPresenter.submitBOCertify(phoneNumber,openPhoneNumber,SMSCode,productCode);
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_certifybasicoperator;
    }

    @Override
    protected CertifyBasicOperatorPresenter createPresenter() {
        return new CertifyBasicOperatorPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountDownTimer();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        titleLabel = getIntent().getStringExtra("title");
        // openPhoneNumber and productCode are kept for the whole screen and sent with both the SMS
        // request and the final submit.
        openPhoneNumber = getIntent().getStringExtra("openPhoneNumber");
        productCode=getIntent().getStringExtra("productCode");
        ivGoBack.setOnClickListener(this::onClick);
        ivImageCode.setOnClickListener(this::onClick);
        btnSMSCode.setOnClickListener(this::onClick);
        btnSubmit.setOnClickListener(this::onClick);
        etPhoneNumber.setEditTextHint("请输入联系电话");
        etPhoneNumber.setInputLength(11);
        etSMSCode.setEditTextHint("请输入短信验证码");
        etSMSCode.setInputLength(6);
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText(titleLabel == null ? "激活认证" : titleLabel);
    }

    @Override
    public void requestImageCodeSuccess(JSONObject jsonObject) {
        showImageCode(jsonObject.getString("img"));
    }

    /**
     * Each successful send restarts the countdown from 60, because startCountDownTimer cancels any
     * running timer first.
     */
    @Override
    public void requestSMSCodeSuccess(JSONObject jsonObject) {
        Toast.makeText(mContext, "短信验证码已发送", Toast.LENGTH_SHORT).show();
        startCountDownTimer();
    }

    @Override
    public void submitBOCertifySuccess(JSONObject jsonObject) {
        sendNextStepBroadcast();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.CertifyBasicOperator_ivImageCode:
                requestImageCode();
                break;
            case R.id.CertifyBasicOperator_btnSMSCode:
                // The number must be exactly 11 characters; any other length shows a toast and
                // sends nothing.
                if(etPhoneNumber.getEditText().length()!=11){
                    App.showToast("请输入正确的手机号码");
                    return;
                }
                requestSMSCode(etPhoneNumber.getEditText());
                break;
            case R.id.CertifyBasicOperator_btnSubmit:
                if(etPhoneNumber.getEditText().length()!=11){
                    App.showToast("请输入正确的手机号码");
                    return;
                }
                // The phone is checked again because it may have been edited after the code was
                // sent; the SMS code is only checked for being empty.
                if(etSMSCode.getEditText().equals("")){
                    App.showToast("请输入验证码");
                    return;
                }
                submitCertify(etPhoneNumber.getEditText(),etSMSCode.getEditText());
                break;
        }
    }

    /**
     * Accepts bare base64 or text with a header before a comma, and keeps only the part after the
     * first comma, so "header,XYZ" becomes "XYZ". Base64.decode throws IllegalArgumentException on
     * malformed input, and BitmapFactory returns null for bytes it cannot decode, which leaves the
     * ImageView empty.
     */
    private void showImageCode(String base64Code) {
        if (base64Code.contains(",")) {
            base64Code = base64Code.split(",")[1];
        }
        byte[] imageBytes = Base64.decode(base64Code, Base64.DEFAULT);
        Bitmap decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        ivImageCode.setImageBitmap(decodedImage);
    }

    /**
     * Bound to the main looper because the TimerTask runs on the timer's own thread and views may
     * only be changed on the main thread. Message 1001 shows the remaining seconds and keeps the
     * button disabled; 1002 restores the label and re-enables it.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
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
     * Trace: the first tick runs at once, dropping CDValue to 59 and disabling the button. Each
     * later second lowers it by one until the tick at 59 s shows 0s. The tick at 60 s cancels the
     * timer and re-enables the button.
     */
    private void startCountDownTimer() {
        cancelCountDownTimer();
        CDValue = 60;
        countDownTimer = new Timer();
        countDownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (CDValue > 0) {
                    CDValue--;
                    Message message = new Message();
                    message.what = 1001;
                    message.arg1 = CDValue;
                    mHandler.sendMessage(message);
                } else {
                    // Timer allows cancel from inside its own running task; no further ticks
                    // follow.
                    cancelCountDownTimer();
                    mHandler.sendEmptyMessage(1002);
                }
            }
        },0,1000);
    }

    /**
     * Nulling the field after cancel lets start and onDestroy call this repeatedly with no further
     * effect.
     */
    private void cancelCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
