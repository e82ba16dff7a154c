/*
 * Shows a seven-paragraph risk notice and holds back agreement behind a 15-second countdown. Each
 * paragraph goes into its matching TextView, and its first two characters are painted transparent
 * so they act as an indent. A java.util.Timer ticks once a second on its own thread and posts
 * messages to mHandler. The handler updates the confirm button on the main thread and finally
 * enables it. Confirming with the agree box checked sends a local broadcast and closes the screen,
 * and onDestroy stops the timer if it is still running.
 */
package com.bratetra.role.user.layout.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.BindViews;

import com.bratetra.R;
import com.bratetra.role.user.layout.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 类描述: 诈骗须知Activity
 **/
public class FraudNoticeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    /**
     * viewsDataInit pairs element i with arrayTextContent[i], so the order of ids here must match
     * the order of the texts.
     */
    @BindViews({R.id.FraudNotice_tvContent_1, R.id.FraudNotice_tvContent_2, R.id.FraudNotice_tvContent_3, R.id.FraudNotice_tvContent_4, R.id.FraudNotice_tvContent_5, R.id.FraudNotice_tvContent_6, R.id.FraudNotice_tvContent_7})
    TextView[] arrayTVContent;
    @BindView(R.id.FraudNotice_lLayoutAgree)
    LinearLayout lLayoutAgree;
    @BindView(R.id.FraudNotice_cBoxAgree)
    CheckBox cBoxAgree;
    @BindView(R.id.FraudNotice_btnConfirm)
    Button btnConfirm;

    private LocalBroadcastManager localBroadcastManager;
    private Context mContext;

    /**
     * 正文内容
     **/
    private String[] arrayTextContent = {"缩进为防范个人、单位在电信企业办理的电话卡、物联网卡、固定电话、有线宽带等电信网络资源被用于实施电信网络诈骗犯罪，推销产品或者冒充警方、银行工作人员进行诈骗以及其他电话骚扰的行为，根据相关法律法规规定，现将法律责任风险提示告知如下：",
            "缩进一、用户使用电话卡、物联网卡、固定电话、有线宽带等电信网络资源从事或帮助实施电信网络诈骗犯罪及骚扰的，将由相关部门依法追究法律责任。",
            "缩进二、明知他人实施电信网络诈骗犯罪及骚扰，仍以出售、出租、出借、转让等方式提供本人电话卡给他人使用的，由公安机关以电信网络诈骗共同犯罪追究刑事责任。",
            "缩进1、依据《中华人民共和国刑法》第二百八十七条之二规定，【帮助信息网络犯罪活动罪】明知他人利用信息网络实施犯罪，为其犯罪提供互联网接入、服务器托管、网络存储、通讯传输等技术支持，或者提供广告推广、支付结算等帮助，情节严重的，处三年以下有期徒刑或者拘役，并处或者单处罚金。",
            "缩进2、其他法律规定的违法活动。",
            "缩进三、办理移动电话、固定电话、有线宽带等入网手续，必须持本人合法有效身份证件进行实名登记。冒用他人身份证件，或者使用伪造、变造等身份证件办理入网手续的，属违法行为。",
            "缩进四、个人、单位名下的电话卡、物联网卡、固定电话、有线宽带等涉及电信网络诈骗犯罪案件，或者存在较大涉诈风险的，电信企业可按照入网协议有关条款，组织用户进行二次实人认证，情形严重的，将被纳入黑名单管理。"};
    /***********************************************倒计时相关********************************************************************/
    private int CDValue = 15;
    /**
     * Null until startCountDownTimer runs, and null again after cancelCountDownTimer. CDValue is
     * only ever decremented and never reset, so a second start would resume from its current
     * value.
     */
    private Timer countDownTimer;
    /**
     * Built during field initialisation, so it is tied to the thread that creates the activity,
     * which is the main thread. Because of this, the timer thread never touches views itself.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    // arg1 holds the seconds left. For example, the first tick lowers CDValue from
                    // 15 to 14 and the button shows 14s.
                    btnConfirm.setText("请认真阅读上述内容【" + msg.arg1 + "s】");
                    break;
                case 1002:
                    btnConfirm.setText("去录制视频");
                    btnConfirm.setEnabled(true);
                    break;
            }
        }
    };

    public static void actionStart(Context context){
        context.startActivity(new Intent(context, FraudNoticeActivity.class));
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_fraud_notice;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountDownTimer();
    }

    @Override
    protected void baseDataInit() {
        mContext = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
    }

    @Override
    protected void viewsAddListener() {
        linearBarBack.setOnClickListener(this);
        lLayoutAgree.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    protected void viewsDataInit() {
        txtBarTitle.setText("《涉诈及骚扰风险告知书》");
        for (int i = 0; i < arrayTVContent.length; i++) {
            setTextIndent(arrayTextContent[i], arrayTVContent[i]);
        }
        startCountDownTimer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_bar_back:
                finish();
                break;
            // Tapping anywhere on the agree row flips the checkbox, which gives a larger tap
            // target than the box alone.
            case R.id.FraudNotice_lLayoutAgree:
                boolean aBoolean = cBoxAgree.isChecked();
                cBoxAgree.setChecked(!aBoolean);
                break;
            case R.id.FraudNotice_btnConfirm:
                // The box must be checked whatever the countdown state; without it, the tap only
                // shows a toast.
                if (!cBoxAgree.isChecked()) {
                    Toast.makeText(mContext, "请先选中我已知晓《涉诈及骚扰风险告知书》全部内容。", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Receivers registered for this action in this process learn that the notice was
                // accepted before the screen closes.
                localBroadcastManager.sendBroadcast(new Intent("com.bratetra.RECEIVER_FRAUD_NOTICE_FINISH"));
                FraudNoticeActivity.this.finish();
                break;
        }
    }

    /**
     * 文字对其
     **/
    private void setTextIndent(String content, TextView textView) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.TRANSPARENT);
        // Every text starts with the same two-character marker. Hiding it keeps its width, so it
        // reads as a first-line indent. Text shorter than two characters would make setSpan throw.
        spannableStringBuilder.setSpan(foregroundColorSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
    }

    /**
     * 启动倒计时
     **/
    private void startCountDownTimer() {
        if (countDownTimer == null) {
            countDownTimer = new Timer();
        }
        // The first run comes after 1000 ms, then one every 1000 ms. Runs 1 to 15 post 14 down to
        // 0. Run 16 finds 0, cancels the timer from inside its own task and posts 1002, so the
        // button is enabled about 16 s after start.
        countDownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (CDValue > 0) {
                    CDValue--;
                    Message m = new Message();
                    m.what = 1001;
                    m.arg1 = CDValue;
                    mHandler.sendMessage(m);
                } else {
                    cancelCountDownTimer();
                    mHandler.sendEmptyMessage(1002);
                }
            }
        }, 1000, 1000);
    }

    /**
     * 取消倒计时
     **/
    private synchronized void cancelCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
