/*
 * Shows a real-name verification prompt, keeps the certify button waiting through a short reading
 * countdown, and asks the presenter for a pop-up advert. initWidget reads the title extra and
 * wires the click listeners. initData then sets the title and the indented prompt, starts the
 * Timer and sends the advert request. The Timer task runs on a background thread and only posts
 * messages to mHandler, which changes the button on the main thread; onDestroy cancels the Timer.
 * A successful advert reply shows its first entry in an AdvertDialog, and confirming the dialog
 * can open the advert's target link.
 */
package com.bratetra.role.user.layout.activity.CardActivationModule;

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
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.NViews.AdvertJumpActivity;
import com.bratetra.R;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.ModuleHomeSettingContract;
import com.bratetra.role.user.mvp.presenter.ModuleHomeSettingPresenter;
import com.bratetra.widget.dialog.AdvertDialog;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ActivationPromptActivityN extends BaseMvpActivity<ModuleHomeSettingPresenter> implements ModuleHomeSettingContract.IView, View.OnClickListener {

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;

    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;

    @BindView(R.id.Activation_Prompt_N_tvPrompt)
    TextView tvPrompt;

    @BindView(R.id.Activation_Prompt_N_btnCertify)
    Button btnCertify;

    private Context mContext;

    private String titleLabel;
    /**
     * setTextIndent hides the first two characters of this text, so editing its start changes
     * which characters are hidden.
     */
    private String promptContent = "缩进为切实贯彻国家“断网行动”的精神，落实开展工信部关于实名入网的工作要求；示例公司新增入网用户需进行在网手机号码短信及身份实名认证；请您提前备好（中国移动/中国电信/中国联通任一运营商）可正常接收短信的手机，备好本人身份证原件，准备开始实名认证，示例公司感谢您的选择与配合。";

    /**
     * 阅读提示倒计时秒数
     */
    private int CDValue = 3;
    //计时计时器
    private Timer countDownTimer;
    /**
     * Created on the main thread with the activity, so messages sent from the Timer thread are
     * handled where btnCertify may be touched. Message 1001 carries the remaining seconds in arg1;
     * message 1002 ends the countdown and enables the button.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    btnCertify.setText("请认真阅读上述内容【" + msg.arg1 + "s】");
                    break;
                case 1002:
                    btnCertify.setText("开始认证");
                    btnCertify.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A null title is allowed; initData then shows a default label.
     */
    public static void actionStart(Context context, String title) {
        Intent intent = new Intent(context, ActivationPromptActivityN.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops further countdown ticks after the activity is destroyed.
        cancelCountDownTimer();
    }

    @Override
    protected ModuleHomeSettingPresenter createPresenter() {
        return new ModuleHomeSettingPresenter();
    }

    @Override
    protected int getContextLayoutId() {
        // On Lollipop and later the layout is drawn under a transparent status bar with dark
        // status icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_activation_prompt_n;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        titleLabel = getIntent().getStringExtra("title");
        ivGoBack.setOnClickListener(this);
        btnCertify.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText(titleLabel == null ? "激活认证" : titleLabel);
        setTextIndent(promptContent);
        startCountDownTimer();
        requestPopAdvertInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.Activation_Prompt_N_btnCertify:
                goActivationInfoVerifyActivity();
                break;
            default:
                break;
        }
    }

    /**
     * 设置提示内容【首行缩进】
     */
    private void setTextIndent(String content) {
        SpannableStringBuilder spannText = new SpannableStringBuilder(content);
        // Painting characters 0 to 2 transparent keeps their width but hides them, which gives the
        // first line a two-character indent. Content shorter than two characters would make
        // setSpan throw.
        spannText.setSpan(
                new ForegroundColorSpan(Color.TRANSPARENT),
                0, 2,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvPrompt.setText(spannText);
    }

    /**
     * 启动倒计时
     */
    private void startCountDownTimer() {
        // cancelCountDownTimer nulls this field, so a later call builds a fresh Timer; a cancelled
        // Timer cannot take new tasks.
        if (countDownTimer == null) {
            countDownTimer = new Timer();
        }
        countDownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (CDValue > 0) {
                    --CDValue;
                    Message msg = new Message();
                    msg.what = 1001;
                    msg.arg1 = CDValue;
                    mHandler.sendMessage(msg);
                } else {
                    // Cancelling from inside the running task stops the repeat. The method is
                    // synchronized, so this call and the one in onDestroy do not both act on the
                    // field at once.
                    cancelCountDownTimer();
                    mHandler.sendEmptyMessage(1002);
                }
            }
        }, 1000, 1000);
    }

    /**
     * 取消计时器
     */
    private synchronized void cancelCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 请求弹窗广告信息
     */
    private void requestPopAdvertInfo() {
        // The string key selects which advert placement the presenter requests.
        mPresenter.requestPopAdvertInfo("USER_ACCOUNT_ACTIVE_HOME_ADVERT");
    }

    /**
     * 功能描述: 返回广告推广配置信息
     */
    @Override
    public void requestPopAdvertInfoSuccess(List<JSONObject> popAdvertInfo) {
        // Only the first entry is shown; a null or empty list shows no dialog.
        if (popAdvertInfo != null && popAdvertInfo.size() > 0) {
            JSONObject homeAdvertInfo = popAdvertInfo.get(0);
            //加载远程配置的广告图片
            showPopAdvertDialog(homeAdvertInfo);
        }
    }

    /**
     * 功能描述: 显示远程广告
     *
     * @param advertInfo : 广告推广信息
     */
    private void showPopAdvertDialog(JSONObject advertInfo) {
        if (advertInfo != null) {
            //广告是否可关闭
            boolean advertCloseAble = advertInfo.getIntValue("closeAble") == 1;
            int loadTime = advertInfo.getIntValue("loadTime");
            // A missing, zero or negative loadTime falls back to 5; a positive value is read again
            // unchanged.
            loadTime = loadTime <= 0 ? 5 : advertInfo.getIntValue("loadTime");
            // 广告推广图片
            String advertPicture = "https://images.example/resources/" + getJsonValue(advertInfo, "adimgFile");
            // 广告推广【广告跳转页面链接】
            String advertTargetURL = getJsonValue(advertInfo, "targetUrl");
            AdvertDialog
                    .Builder builder = new AdvertDialog
                    .Builder(mContext)
                    .setAdvertPictureURL(advertPicture)
                    .setDuration(loadTime)
                    .setOnDialogConfirmListener(which -> {
                        // A value of 1 is the confirm path. getJsonValue returns an empty string,
                        // never null, so a missing targetUrl opens nothing.
                        if (which == 1) {
                            if (!advertTargetURL.equals("")) {
                                // 加载广告URL
                                AdvertJumpActivity.actionStart(mContext, advertTargetURL);
                            }
                        }
                    });
            builder.create(advertCloseAble).show();
        }
    }

    /**
     * Returns the key's string value, or an empty string when the object is null, the key is
     * missing or its value is null.
     */
    private String getJsonValue(JSONObject jsonObject, String valueKey) {
        if ((jsonObject != null) && jsonObject.containsKey(valueKey) && (jsonObject.getString(valueKey) != null)) {
            return jsonObject.getString(valueKey);
        }
        return "";
    }

    /**
     * 跳转认证界面
     */
    private void goActivationInfoVerifyActivity() {
        ActivationInfoVerifyActivityN.actionStart(mContext);
    }

}
