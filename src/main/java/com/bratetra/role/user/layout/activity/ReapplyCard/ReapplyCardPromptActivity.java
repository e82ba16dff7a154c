/*
 * Shows the card reissue notice, fills the logged-in user's number and name into the first
 * paragraph, and holds the start button behind a countdown before it opens the reissue form.
 * initData checks the cached login. When either cached value is empty it schedules a return to
 * login; otherwise it styles the three paragraphs and starts a Timer whose background ticks reach
 * the views only through mHandler. initData also asks the presenter for a pop-up advert, and the
 * first entry is shown in a dialog when it arrives. onDestroy stops the timer and drops queued
 * messages so no tick or delayed redirect touches a finished screen.
 */
package com.bratetra.role.user.layout.activity.ReapplyCard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.listener.OnDialogConfirmListener;
import com.bratetra.NViews.AdvertJumpActivity;
import com.bratetra.R;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.layout.activity.LoginActivityUN;
import com.bratetra.role.user.mvp.contract.ModuleHomeSettingContract;
import com.bratetra.role.user.mvp.presenter.ModuleHomeSettingPresenter;
import com.bratetra.widget.dialog.AdvertDialog;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 补卡申请提示页
 */

public class ReapplyCardPromptActivity extends BaseMvpActivity<ModuleHomeSettingPresenter> implements ModuleHomeSettingContract.IView, View.OnClickListener {
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.Reapply_Card_Prompt_btnCertify)
    Button btnCertify;//认证按钮
    /**
     * The three paragraphs are bound in this order, and index i is paired with arrayPrompt[i] in
     * isLogin.
     */
    @BindViews({R.id.Reapply_Card_Prompt_tvPrompt1, R.id.Reapply_Card_Prompt_tvPrompt2, R.id.Reapply_Card_Prompt_tvPrompt3})
    TextView[] arrayTViewPrompt;
    private Context mContext;
    //开头的"缩进"两字会被设为透明，用作首行缩进；T 为手机号，N 为机主姓名
    private String[] arrayPrompt = {"缩进您正在为 T 办理补卡业务，补卡过程需要机主本人 N 操作并做活体校验，请提前准备好机主身份证原件并确认收货信息（圆通快递免运费，顺丰快递费18元)，补卡需提前交纳10元备卡费用，备卡制作完成后作为普通话费充入您的通讯账户余额。",
            "缩进如果您在支付后取消订单，则已交的费用将在订单取消后3个工作日内作为普通话费冲入您的通信账户余额。",
            "缩进如果已支付的订单审核失败，则已支付的费用退回到支付账户中请你谨慎下单。如您在收到新卡后不能使用，请联系客服核实信息复机。"};
    /**
     * Runs the countdown ticks off the main thread. It is created lazily and set back to null when
     * cancelled, so it is non-null only while counting.
     */
    private Timer countDownTimer;
    /**
     * Seconds left before the button is enabled. It is decremented from the timer thread and never
     * reset, so the countdown runs once per screen instance.
     */
    private int CDValue = 15;

    /**
     * Receives timer ticks and the delayed login redirect on the thread that created it, where
     * views may be touched. 1001 shows the remaining seconds carried in msg.arg1, 1002 turns the
     * button into the enabled start button, and 1003 opens login and closes this screen.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001://倒计时
                    btnCertify.setText("请认真阅读上述内容【" + msg.arg1 + "s】");
                    break;
                case 1002://可认证按钮
                    btnCertify.setText("开始申请");
                    btnCertify.setEnabled(true);
                    break;
                case 1003://返回登录
                    LoginActivityUN.actionStart(mContext);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Opens this screen from any context, with no extras.
     */
    public static void actionStart(Context mContext) {
        Intent intent = new Intent(mContext, ReapplyCardPromptActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is stopped first and the queue is cleared after it. A tick already posted then
        // gets no successors, and a pending 1003 cannot open login after the screen is gone.
        cancelCountDownTimer();
        mHandler.removeCallbacksAndMessages(null);
    }
    private void requestPopAdvertInfo() {
        // The result arrives later through requestPopAdvertInfoSuccess.
        mPresenter.requestPopAdvertInfo("USER_REAPPLY_CARD_HOME_ADVERT");
    }
    protected ModuleHomeSettingPresenter createPresenter() {
        return new ModuleHomeSettingPresenter();
    }

    @Override
    protected int getContextLayoutId() {
        // From API 21 on, lets the content draw under the status bar, asks for dark status bar
        // icons and makes the bar transparent, and only then returns the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //5.0及以上
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_reapply_card_prompt;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // mContext is set here and later used by isLogin, the handler and the dialogs.
        mContext = this;
        ivGoBack.setOnClickListener(this::onClick);
        btnCertify.setOnClickListener(this::onClick);
    }

    @Override
    protected void initData() {
        super.initData();

        tvTitle.setText("补卡申请");
        isLogin();
        requestPopAdvertInfo();
    }

    /**
     * A null or empty value in either cached field counts as logged out. That case shows a toast
     * and sends 1003 after 500 ms, and leaves the paragraphs unfilled and the countdown unstarted.
     * Otherwise T becomes the username and N the holder name in the first paragraph; an
     * 11-character username lands at indices 7 to 17. All three paragraphs also get the
     * transparent indent.
     */
    private void isLogin() {
        SharePreferenceHelper daoHelper = new SharePreferenceHelper(mContext, "userCacheFile");
        String username = (String) daoHelper.readData("username", "");
        String custName = (String) daoHelper.readData("custName", "");
        if (username == null || username.equals("") || custName == null || custName.equals("")) {
            Toast.makeText(mContext, "登录已失效，请前去登录", Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessageDelayed(1003, 500);
        } else {
            String tmpString = arrayPrompt[0];
            tmpString = tmpString.replace("T", username);
            tmpString = tmpString.replace("N", custName);
            setTextColor(tmpString, arrayTViewPrompt[0]);
            setTextIndent(arrayPrompt[1], arrayTViewPrompt[1]);
            setTextIndent(arrayPrompt[2], arrayTViewPrompt[2]);
            startCountDownTimer();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack://返回
                finish();
                break;
            // Opening the form also finishes this notice, so going back from the form does not
            // return here.
            case R.id.Reapply_Card_Prompt_btnCertify://认证
                ReapplyCardMainActivity.actionStart(mContext);
                finish();
                break;
        }
    }

    @Override
    public void requestPopAdvertInfoSuccess(List<JSONObject> arrayJSONInfo) {
        // Only the first advert in the list is shown; a null or empty list shows nothing.
        if (arrayJSONInfo != null && arrayJSONInfo.size() > 0) {
            showPopAdvertDialog(arrayJSONInfo.get(0));
        }
    }
    private void showPopAdvertDialog(JSONObject advertObject) {
        if (advertObject != null) {
            // closeAble is true only for the value 1. A loadTime of 0 or below, which is also what
            // a missing key reads as, falls back to 5.
            boolean closeAble = advertObject.getIntValue("closeAble") == 1;
            int loadTime = advertObject.getIntValue("loadTime");
            loadTime = loadTime <= 0 ? 5 : advertObject.getIntValue("loadTime");
            // The image address is a fixed resource base plus adimgFile, and it becomes the bare
            // base when that key is missing.
            final String imageURL = "https://crmimage.example/resources/" + getJsonValue(advertObject, "adimgFile");
            final String targetURL = getJsonValue(advertObject, "targetUrl");
            new AdvertDialog.Builder(mContext)
                    .setAdvertPictureURL(imageURL)
                    .setDuration(loadTime)
                    .setOnDialogConfirmListener(new OnDialogConfirmListener() {
                        @Override
                        public void dialogConfirm(int ConfirmType) {
                            // Confirm type 1 opens the target only when targetUrl was present and
                            // non-empty.
                            if (ConfirmType == 1 && !targetURL.equals("")) {
                                AdvertJumpActivity.actionStart(mContext, targetURL);
                            }
                        }
                    })
                    .create(closeAble)
                    .show();
        }
    }
    /**
     * Returns the string under key, or an empty string when the object is null, the key is absent
     * or its value is null. Callers can therefore concatenate and compare without null checks.
     */
    private String getJsonValue(JSONObject object, String key) {
        String value = "";
        if (object != null
                && object.containsKey(key)
                && object.getString(key) != null) {
            value = object.getString(key);
        }
        return value;
    }
    /**
     * Draws the first two characters, the indent placeholder, in a transparent colour so they
     * still take up their width.
     */
    private void setTextIndent(String tmpString, TextView textView) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(tmpString);
        spannableString.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }
    /**
     * 设置部分文字的颜色
     */
    private void setTextColor(String tmpString,TextView textView) {
        //首先创建一个我们要设置的文本
        SpannableStringBuilder spannableString = new SpannableStringBuilder(tmpString);
        // The spans work on the substituted text. 6 to 18 covers the space before the number plus
        // an 11-character number at 7 to 17. The name span starts 5 characters after "机主本人 ", past
        // its trailing space, and stops at the space before "操作". Everything from the full-width
        // "（" to the end takes the mark colour.
        int Theme_color = getResources().getColor(R.color.color_Theme_Blue);
        int Mark_color = getResources().getColor(R.color.color_mark);
        //根据需要设置文字的起始位置，类型，和文字的颜色
        spannableString.setSpan(new ForegroundColorSpan(Theme_color), 6, 18, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        int startIndex = tmpString.indexOf("机主本人 ");
        int endIndex = tmpString.indexOf(" 操作");
        spannableString.setSpan(new ForegroundColorSpan(Theme_color), startIndex + 5, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        startIndex = tmpString.indexOf("（");
        spannableString.setSpan(new ForegroundColorSpan(Mark_color), startIndex, tmpString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Applied last, the transparent span on 0 to 2 gives this paragraph the same indent that
        // setTextIndent gives the others.
        spannableString.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }
    /**
     * The first tick comes after one second and then one per second. CDValue runs from 15 to 0
     * over 15 ticks that show 14 down to 0. The 16th tick, about 16 seconds in, cancels the timer
     * and enables the button.
     */
    private void startCountDownTimer() {
        if (countDownTimer == null) {
            countDownTimer = new Timer();
        }

        countDownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (CDValue > 0) {
                    CDValue--;
                    Message Msg = new Message();
                    Msg.what = 1001;
                    Msg.arg1 = CDValue;
                    // Views cannot be touched from the timer thread, so the value is passed to
                    // mHandler.
                    mHandler.sendMessage(Msg);
                } else {
                    cancelCountDownTimer();
                    mHandler.sendEmptyMessage(1002);
                }
            }
        }, 1000, 1000);
    }

    /**
     * Synchronized because both the timer thread and onDestroy call it. Nulling the field lets
     * startCountDownTimer create a new Timer, since a cancelled one cannot schedule again.
     */
    private synchronized void cancelCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
