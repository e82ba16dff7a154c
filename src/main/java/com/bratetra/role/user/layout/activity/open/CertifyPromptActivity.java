/*
 * Notice screen shown before activation. It displays a fixed notice and holds the start button in
 * a five-second countdown. It also asks the presenter for a pop-up advert. A Timer ticks once a
 * second on its own thread and hands label changes to mHandler; at zero the button reads 开始认证 and
 * is enabled. Tapping the button opens CheckPhoneNumberActivity with the same title and closes
 * this screen. The first advert returned, if any, is shown in an AdvertDialog whose image,
 * duration, closability and tap target come from its JSON fields.
 */
package com.bratetra.role.user.layout.activity.open;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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

/*
 * 激活认证 温馨提示
 */
public class CertifyPromptActivity extends BaseMvpActivity<ModuleHomeSettingPresenter> implements
        ModuleHomeSettingContract.IView, View.OnClickListener {
    private Context mContext;
    @BindView(R.id.linear_bar_back)
    LinearLayout lLayoutGoBack;
    @BindView(R.id.txt_bar_title)
    TextView tvTitle;
    @BindView(R.id.CertifyPrompt_tvPrompt)
    TextView tvPrompt;
    @BindView(R.id.CertifyPrompt_btnCertify)
    Button btnCertify;
    /*
     * 页面参数
     */
    private String titleLabel;
    private String promptContent = "缩进为切实贯彻国家“断网行动”的精神，落实开展工信部关于实名入网的工作要求；示例网络新增入网用户需进行在网手机号码短信及身份实名认证；请您提前备好（中国移动/中国电信/中国联通任一运营商）可正常接收短信的手机，备好本人身份证原件，准备开始实名认证，示例网络感谢您的选择与配合。";

    public static void actionStart(Context mContext, String title) {
        Intent intent = new Intent(mContext, CertifyPromptActivity.class);
        intent.putExtra("title", title);
        mContext.startActivity(intent);
    }

    /**
     * Finishing here removes the notice from the back stack, so Back from the next screen does not
     * return to it.
     */
    private void goCheckPhoneNumberActivity() {
        CheckPhoneNumberActivity.actionStart(mContext, titleLabel);
        finish();
    }

    /**
     * The placement key chooses which advert the presenter fetches; the answer arrives in
     * requestPopAdvertInfoSuccess.
     */
    private void requestPopAdvertInfo() {
        mPresenter.requestPopAdvertInfo("USER_ACCOUNT_ACTIVE_HOME_ADVERT");
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_certifyprompt;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountDownTimer();
    }

    @Override
    protected ModuleHomeSettingPresenter createPresenter() {
        return new ModuleHomeSettingPresenter();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        titleLabel = getIntent().getStringExtra("title");
        lLayoutGoBack.setOnClickListener(this::onClick);
        btnCertify.setOnClickListener(this::onClick);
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
            case R.id.linear_bar_back:
                finish();
                break;
            case R.id.CertifyPrompt_btnCertify:
                goCheckPhoneNumberActivity();
                break;
        }
    }

    private void setTextIndent(String text) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        // The span covers characters 0 and 1, so the text needs at least two characters or setSpan
        // throws IndexOutOfBoundsException.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(0x000000), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//修改部分字体的颜色
        tvPrompt.setText(spannableStringBuilder);
    }

    /*
     * 开始计时
     */
    private int CDValue = 5;
    /**
     * CDValue above starts at 5 and is never reset, so the countdown runs properly only once per
     * instance; a second start would end on its first tick.
     */
    private Timer countDownTimer;
    /**
     * Created without a Looper, this Handler binds to the thread that builds the activity, which
     * is the main thread, so messages from the timer thread update the button there.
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
            }
        }
    };

    /**
     * Trace: the first tick comes after one second and shows 4s, and the fifth tick shows 0s. The
     * sixth tick, six seconds in, cancels the timer and posts 1002 to enable the button.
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
     * Synchronized because both the timer thread and onDestroy on the main thread call this, and
     * the null check and clear must not interleave.
     */
    private synchronized void cancelCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /*
     * 弹窗广告
     */
    @Override
    public void requestPopAdvertInfoSuccess(List<JSONObject> jsonObjectList) {
        // Only the first advert is shown; a null or empty list shows nothing.
        if (jsonObjectList != null && jsonObjectList.size() > 0) {
            showPopAdvertDialog(jsonObjectList.get(0));
        }
    }

    private void showPopAdvertDialog(JSONObject json) {
        // A missing closeAble key reads as 0, so the dialog is closable only when the value is
        // exactly 1. A zero, negative or missing loadTime falls back to 5. An absent adimgFile
        // leaves just the base path as the image address.
        if (json != null) {
            /*
             * 是否可关闭
             */
            boolean closeAble = json.getIntValue("closeAble") == 1 ? true : false;
            /*
             * 弹窗时长
             */
            int loadTime = json.getIntValue("loadTime") <= 0 ? 5 : json.getIntValue("loadTime");
            /*
             * 图片链接
             */
            String imageSRC = "https://images.example/resources/" + getJsonValue(json, "adimgFile");
            /*
             * 点击跳转
             */
            String urlJUMP = getJsonValue(json, "targetUrl");
            new AdvertDialog.Builder(mContext)
                    .setAdvertPictureURL(imageSRC)
                    .setDuration(loadTime)
                    .setOnDialogConfirmListener(value -> {
                        // Opens the target only for a dialog result of 1 with a non-empty
                        // targetUrl; getJsonValue ensures urlJUMP is never null here.
                        if (value == 1 && !urlJUMP.equals("")) {
                            AdvertJumpActivity.actionStart(mContext, urlJUMP);
                        }
                    })
                    .create(closeAble)
                    .show();
        }
    }

    /*
     * 字段判空
     */
    private String getJsonValue(JSONObject json, String key) {
        // Returns an empty string for a null object, an absent key or a null value, so callers can
        // concatenate and compare without null checks.
        if (json != null &&
                json.containsKey(key) &&
                json.getString(key) != null) {
            return json.getString(key);
        } else {
            return "";
        }
    }
}
