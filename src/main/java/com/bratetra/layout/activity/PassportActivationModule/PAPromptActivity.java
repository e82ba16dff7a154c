/*
 * Shows a bilingual notice before real-name certification and keeps the start button locked behind
 * a countdown. The entrance type from the launching intent picks one of two pairs of Chinese and
 * English texts and is passed on unchanged to the verification screen. A Timer thread decrements a
 * counter once a second and posts messages to a main-thread Handler, which rewrites the button
 * label and finally enables the button; onDestroy cancels the timer.
 */
package com.bratetra.layout.activity.PassportActivationModule;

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

import butterknife.BindView;

import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class PAPromptActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;

    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;

    @BindView(R.id.PA_Prompt_tvPrompt)
    TextView tvPrompt;

    @BindView(R.id.PA_Prompt_tvPromptEn)
    TextView tvPromptEn;

    @BindView(R.id.PA_Prompt_btnCertify)
    Button btnCertify;

    private Context mContext;

    /**
     * 入口类型，为 1 时显示外国人永久居留身份证的说明
     */
    private int entranceType = 0;

    /**
     * setTextIndent hides the first two characters of each text, so every string starts with two
     * filler characters (or two spaces) that become the first-line indent.
     */
    private String promptContent = "缩进为切实贯彻国家“断网行动”的精神，落实开展工信部关于实名入网的工作要求；民生通讯新增入网用户需进行在网手机号码短信及身份实名认证；请您提前备好（中国移动/中国电信/中国联通任一运营商）可正常接收短信的手机，备好本人身份证原件，准备开始实名认证，民生通讯感谢您的选择与配合。";
    private String promptContentEn ="  To earnestly implement the spirit of \"offline\"，To carry out the miit about real-name net work Requirements; Communications of the people's livelihood of new net users requireIdentity real-name authentication; Original passport please ready, ready to start real-name authentication, ommunications of the people's livelihood thank you for your choice and cooperation.";

    private String promptContentPer = "缩进为切实贯彻国家“断网行动”的精神，落实开展工信部关于实名入网的工作要求；民生通讯新增入网用户需进行身份实名认证；请您提前备好本人外国人永久居留身份证原件，准备开始实名认证，民生通讯感谢您的选择与配合。";
    private String promptContentEnPer = "  In order to effectively implement the spirit of the national \"disconnection action\" and carry out the work of the Ministry of Industry and Information Technology on real-name registration, we require that new subscribers to Minsheng Communication must undergo real-name authentication. Please prepare your original FOREIGN PERMANENT RESIDENT ID CARD in advance for the real-name authentication process. Thank you for your choice and cooperation.";

    private Timer countDownTimer;
    /**
     * Seconds left before the start button unlocks; only the timer thread decrements it and
     * nothing resets it, so the countdown runs once per activity instance.
     */
    private int CDValue = 15;

    /**
     * Stores the entrance type as an int extra; 1 selects the permanent-resident card texts, and
     * any other value, including a missing extra read as 0, selects the default pair.
     */
    public static void actionStart(Context mContext, int entranceType) {
        Intent intent = new Intent(mContext, PAPromptActivity.class);
        intent.putExtra("entranceType", entranceType);
        mContext.startActivity(intent);
    }

    @Override
    protected int getContextLayoutId() {
        // Besides returning the layout, on API 21 and later it lets content draw under a
        // transparent status bar with dark status icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }

        return R.layout.activity_pa_prompt;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mContext = this;
        entranceType = getIntent().getIntExtra("entranceType", 0);

        ivGoBack.setOnClickListener(this::onClick);
        btnCertify.setOnClickListener(this::onClick);
    }

    @Override
    protected void initData() {
        super.initData();

        tvTitle.setText("信息说明 / statement of information");

        // Reads entranceType set in initWidget, so initWidget must run before this method.
        if (entranceType == 1) {
            setTextIndent(promptContentPer, tvPrompt);
            setTextIndent(promptContentEnPer, tvPromptEn);
        } else {
            setTextIndent(promptContent, tvPrompt);
            setTextIndent(promptContentEn, tvPromptEn);
        }

        startCountDownTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        cancelCountDownTimer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.PA_Prompt_btnCertify:
                goPAInfoVerifyActivity();
                break;
        }
    }

    private void goPAInfoVerifyActivity(){
        PAInfoVerifyActivity.actionStart(mContext, entranceType);
    }

    /**
     * Paints characters 0 and 1 transparent so they keep their width and act as an indent; content
     * shorter than two characters makes setSpan throw.
     */
    private void setTextIndent(String content, TextView textView) {
        SpannableStringBuilder sp = new SpannableStringBuilder(content);
        // 前两个字设为透明，用作首行缩进
        sp.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(sp);
    }

    /**
     * Built without a Looper argument, so it handles messages on the thread that creates the
     * activity; 1001 shows the remaining seconds carried in arg1, and 1002 restores the start
     * label and enables the button.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 1001:
                    btnCertify.setText("请认真阅读上述内容【" + msg.arg1 + "s】");
                    break;
                case 1002:
                    btnCertify.setText("开始认证 / Start");
                    btnCertify.setEnabled(true);
                    break;
            }
        }
    };

    /**
     * Schedules a task with a one-second delay and one-second period. Starting from 15, ticks 1 to
     * 15 post 1001 with arg1 from 14 down to 0; tick 16 finds CDValue at 0, cancels the timer and
     * posts 1002, so the button unlocks about 16 seconds after initData.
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

                    Message message = new Message();
                    message.what = 1001;
                    message.arg1 = CDValue;
                    mHandler.sendMessage(message);
                } else {
                    cancelCountDownTimer();
                    mHandler.sendEmptyMessage(1002);
                }
            }
        }, 1000, 1000);
    }

    /**
     * Called both from the timer task and from onDestroy; nulling the field lets a later start
     * build a new Timer, since a cancelled Timer cannot be scheduled again.
     */
    private void cancelCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
