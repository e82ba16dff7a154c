/*
 * Runs the check that comes before the detail-order query. It loads an image captcha, requests an
 * SMS code for the logged-in phone number, checks the entered SMS code and, on success, opens
 * DetailOrderMainActivityN. User actions go through onClick to DetailOrderPresenter, and the
 * presenter answers through the DetailOrderContract.IView callbacks initImageCode,
 * initSendSmsSuccess, initCheckSmsSuccess and requestPopAdvertInfoSuccess. After a successful
 * send, a java.util.Timer counts down on its own thread and posts a message each second to
 * mHandler, and only mHandler changes the SMS button. A popup advert is also requested on load and
 * built from the first returned item.
 */
package com.bratetra.role.user.layout.activity.DetailOrder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.NViews.AdvertJumpActivity;
import com.bratetra.R;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.DetailOrderContract;
import com.bratetra.role.user.mvp.presenter.DetailOrderPresenter;
import com.bratetra.widget.MyEditText;
import com.bratetra.widget.dialog.AdvertDialog;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DetailOrderVerifyActivityN extends BaseMvpActivity<DetailOrderPresenter>
        implements DetailOrderContract.IView, View.OnClickListener {

    private Context mContext;
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.DetailOrderVerify_etPhoneNum)
    MyEditText etPhoneNumber;
    @BindView(R.id.DetailOrderVerify_etImageCode)
    MyEditText etImageCode;
    @BindView(R.id.DetailOrderVerify_ivRequestImgCode)
    ImageView ivRequestImgCode;
    @BindView(R.id.DetailOrderVerify_etSmsCode)
    MyEditText etSmsCode;
    @BindView(R.id.DetailOrderVerify_btnRequestSmsCode)
    Button btnRequestSmsCode;
    @BindView(R.id.DetailOrderVerify_btnSubmit)
    Button btnSubmit;

    /**
     * Text colours for the SMS button: colorN while the countdown keeps it disabled, colorY once
     * it is enabled again. Both are read from resources in initWidget.
     */
    private int colorN, colorY;
    private Timer countDownTimer;
    /**
     * Seconds left in the countdown. startCountDownTimer sets it on the main thread, and the Timer
     * thread counts it down.
     */
    private int CDValue;

    /**
     * This Handler is created while the activity is constructed, so its messages are handled on
     * the main thread. The Timer thread only sends messages here and never touches views itself.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001: //倒计时
                    btnRequestSmsCode.setTextColor(colorN);
                    btnRequestSmsCode.setEnabled(false);
                    // arg1 carries the remaining seconds, for example 59 on the first tick after a
                    // send.
                    btnRequestSmsCode.setText(msg.arg1 + "s后再获取");

                    break;
                case 1002: //倒计时结束
                    btnRequestSmsCode.setTextColor(colorY);
                    btnRequestSmsCode.setText("获取验证码");
                    btnRequestSmsCode.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    };

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, DetailOrderVerifyActivityN.class);
        context.startActivity(intent);
    }

    private void requestImageCode() {
        //加载图片验证码
        mPresenter.requestImageCode();
    }

    private void requestSmsCode() {
        //发送短信验证码，需要等待一分钟再重新请求
        mPresenter.requestSmsCode(etImageCode.getEditText(),etPhoneNumber.getEditText());
    }

    private void checkSmsCode() {
        //检查短信验证码是否正确
        mPresenter.requestCheckSms(etSmsCode.getEditText());
    }

    private void requestPopAdvertInfo() {
        //请求广告弹窗信息
        mPresenter.requestPopAdvertInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the Timer so it sends no more countdown messages once the screen is gone.
        cancelCountDownTimer();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        colorY = getResources().getColor(R.color.sms_y_text_color);
        colorN = getResources().getColor(R.color.sms_n_text_color);

        ivGoBack.setOnClickListener(this::onClick);
        ivRequestImgCode.setOnClickListener(this::onClick);
        btnRequestSmsCode.setOnClickListener(this::onClick);
        btnSubmit.setOnClickListener(this::onClick);
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("详单查询");
        etPhoneNumber.setEditTextHint("请输入手机号码");
        etImageCode.setEditTextHint("请输入图片验证码");
        etSmsCode.setEditTextHint("请输入短信验证码");
        etPhoneNumber.setInputLength(11); //设置输入限制，最大11位
        // The captcha is requested before the login check, so it loads even when no username is
        // cached.
        requestImageCode();
        SharePreferenceHelper helper = new SharePreferenceHelper(mContext, "userCacheFile");
        String username = (String) helper.readData("username", "");
        // readData's result is cast to String. A missing or empty username only shows a toast and
        // leaves the phone field empty and editable.
        if (username == null || username.equals("")) {
            App.showToast("登录已失效，请前去登录");
        } else {
            // With a cached login name, the phone field is filled and locked, so SMS codes go to
            // that number.
            etPhoneNumber.setEditText(username);
            etPhoneNumber.setReadOnly(true);
        }
        requestPopAdvertInfo();
    }

    @Override
    protected DetailOrderPresenter createPresenter() {
        return new DetailOrderPresenter();
    }

    @Override
    protected int getContextLayoutId() {
        //状态栏颜色修改
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets content draw under a transparent status bar with dark status icons. The guard
            // is needed because setStatusBarColor is only available from API 21.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent)); //透明
        }
        return R.layout.activity_detail_order_verify;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack: // 返回事件
                finish();
                break;
            case R.id.DetailOrderVerify_ivRequestImgCode: //请求图片验证码
                requestImageCode();
                break;
            case R.id.DetailOrderVerify_btnRequestSmsCode: //请求短信验证码
                requestSmsCode();
                break;
            case R.id.DetailOrderVerify_btnSubmit: //验证短信验证码
                checkSmsCode();
                break;
            default:
                break;
        }
    }

    /**
     * Of the shared contract, this screen only uses the captcha, SMS and advert callbacks. The
     * list, result and date-choice callbacks do nothing here.
     */
    @Override
    public void loadTradeTypeView(List<String> dataList) {

    }

    @Override
    public void loadResultView(JSONObject dataBean) {

    }

    @Override
    public void initMonthChoiceView() {

    }

    @Override
    public void initDayChoiceView(Date startDate) {

    }

    @Override
    public void initStepView(List<String> dataList) {

    }

    @Override
    public void initImageCode(String imageStr) {
        //初始化图片验证码
        byte[] decodedStr= Base64.decode(imageStr.contains(",")?imageStr.split(",")[1]:imageStr, Base64.DEFAULT);
        // decodeByteArray returns null for bytes it cannot decode, and the ImageView then shows no
        // image.
        Bitmap bitmap= BitmapFactory.decodeByteArray(decodedStr, 0 , decodedStr.length);
        ivRequestImgCode.setImageBitmap(bitmap);
    }

    @Override
    public void initSendSmsSuccess() {
        //发送短信成功
        App.showToast("短信验证码已发送");
        // Starts a 60-second countdown with no initial delay. See startCountDownTimer for how the
        // ticks map to button text.
        startCountDownTimer(60, 0);
    }

    /**
     * This activity is not finished here, so going back from DetailOrderMainActivityN returns to
     * it.
     */
    @Override
    public void initCheckSmsSuccess() {
        //验证短信验证码成功
        DetailOrderMainActivityN.actionStart(mContext);
    }

    @Override
    public void requestPopAdvertInfoSuccess(List<JSONObject> dataList) {
        //获取广告信息成功，数据不为空则弹窗
        if (dataList != null && dataList.size() > 0) {
            // Only the first advert in the list is shown.
            JSONObject dataBean = dataList.get(0);
            showPopAdvertDialog(dataBean);
        }
    }

    private void showPopAdvertDialog(JSONObject dataBean) {
        if (dataBean == null) {
            return;
        }
        // fastjson's getIntValue gives 0 for a missing key. So closeAble must be exactly 1 for a
        // closable dialog, and a missing or non-positive loadTime keeps the default: loadTime 8
        // gives 8 seconds, 0 gives 5.
        boolean isAllowClose = dataBean.getIntValue("closeAble") == 1;
        int timeSecond = 5;
        if (dataBean.getIntValue("loadTime") > 0) {
            timeSecond = dataBean.getIntValue("loadTime");
        }
        // If adimgFile is missing, getJsonValue returns "" and the URL is only the fixed prefix.
        String imgUrl = "https://cdn.example/resources/"+getJsonValue(dataBean, "adimgFile");
        String targetUrl = getJsonValue(dataBean, "targetUrl");

        AdvertDialog.Builder builder = new AdvertDialog.Builder(mContext);
        builder.setAdvertPictureURL(imgUrl)
                .setDuration(timeSecond)
                .setOnDialogConfirmListener(type -> {
                    // Only type 1 leads to a jump, and only when targetUrl is non-empty. targetUrl
                    // is never null here, because getJsonValue returns "" instead.
                    if (type == 1) {
                        if (!targetUrl.equals("")) {
                            // 打开广告目标链接
                            AdvertJumpActivity.actionStart(mContext, targetUrl);
                        }
                    }
                });
        builder.create(isAllowClose).show();
    }

    /**
     * Returns the key's value as a String. It returns "" when the object is null, lacks the key or
     * holds null there, so callers can concatenate and compare without null checks.
     */
    private String getJsonValue(JSONObject dataBean, String keyName) {
        if (dataBean != null && dataBean.containsKey(keyName)) {
            if (dataBean.getString(keyName)!= null) {
                return dataBean.getString(keyName);
            }
        }
        return "";
    }

    private void startCountDownTimer(int CD, int delay) {
        // Restarting cancels any running Timer, resets the count and starts a new Timer.
        cancelCountDownTimer();
        // Trace for CD 60 and delay 0: each tick decrements first, so the button shows 59 down to
        // 0. The 61st tick, about 60 s in, finds 0, cancels the Timer and sends the end message.
        CDValue = CD;
        countDownTimer = new Timer();
        countDownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (CDValue > 0) {
                    CDValue--;
                    Message message = new Message();
                    // 0x3e9 and 0x3ea are 1001 and 1002, the countdown and countdown-finished
                    // cases that mHandler handles.
                    message.what = 0x3e9;
                    message.arg1 = CDValue;
                    mHandler.sendMessage(message);
                } else {
                    // This cancel runs on the Timer's own thread, so no tick runs after this one.
                    // The message that follows re-enables the button.
                    cancelCountDownTimer();
                    mHandler.sendEmptyMessage(0x3ea);
                }
            }
        }, delay, 1000);
    }

    /**
     * Synchronized because both the main thread (onDestroy, startCountDownTimer) and the Timer
     * thread call it. Nulling the field makes later calls do nothing.
     */
    private synchronized void cancelCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
