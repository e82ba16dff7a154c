/*
 * Shows the card reissue terms before an application starts. On load it checks the cached login.
 * When both phone and name are present, it fills the three prompt texts with coloured and hidden
 * spans and starts a 15-second countdown; otherwise it shows a toast and moves to the login page.
 * The timer runs on a background thread and reports each second through mHandler, which updates
 * the start button and enables it at the end. A click on the button asks the presenter for the
 * business steps. A non-null reply is merged with the user's phone and name and passed to the
 * additional-info page.
 */
package com.bratetra.role.user.layout.activity.CardReapplyModule;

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
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.Model.ModuleSettingUtils;
import com.bratetra.R;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.layout.activity.LoginActivityUN;
import com.bratetra.role.user.mvp.contract.ContractN.CardReapplyModuleContract;
import com.bratetra.role.user.mvp.presenter.PresenterN.CardReapplyModulePresenter;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @Describe 申请补发卡提示页
 */
public class CardReapplyPromptActivityN extends BaseMvpActivity<CardReapplyModulePresenter> implements CardReapplyModuleContract.IView, View.OnClickListener
{
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.Reapply_Card_Prompt_btnCertify)
    Button btnCertify;
    @BindViews({R.id.Reapply_Card_Prompt_tvPrompt1, R.id.Reapply_Card_Prompt_tvPrompt2, R.id.Reapply_Card_Prompt_tvPrompt3})
    TextView[] arrayTViewPrompt;

    /**
     * Templates for the three prompt views, in the same order as arrayTViewPrompt. Each starts
     * with two placeholder characters that are painted transparent to act as an indent. The first
     * template holds T and N, which isLogin replaces with the phone and the name.
     */
    private String[] arrayPrompt =
            {
                    "缩进您正在为 T 办理补卡业务，补卡过程需要机主本人 N 操作并做活体校验，请提前准备好机主身份证原件并确认收货信息（圆通快递免运费，顺丰快递费18元)，补卡需提前交纳10元备卡费用，备卡制作完成后作为普通话费充入您的通讯账户余额。",
                    "缩进如果您在支付后取消订单，则已交的费用将在订单取消后3个工作日内作为普通话费冲入您的通信账户余额。",
                    "缩进如果已支付的订单审核失败，则已支付的费用退回到支付账户中请你谨慎下单。如您在收到新卡后不能使用，请联系客服核实信息复机。"
            };
    /**
     * clientName and phoneNumber stay empty unless isLogin finds both in the cache;
     * goCardReapplyMainPage will not continue while either is empty.
     */
    private String clientName = ""; // 本人姓名
    private String phoneNumber = ""; // 本人手机号码
    /**
     * Runs its task on its own thread; it is created on demand and set back to null when
     * cancelled.
     */
    private Timer countDownTimer; // 计秒器
    /**
     * Counts down from 15 once per second and is never reset, so the wait happens once per screen
     * instance.
     */
    private int CDValue = 15; // 计秒持续时长(秒)
    private Context mContext;

    public static void actionStart(Context mContext)
    {
        Intent mIntent = new Intent(mContext, CardReapplyPromptActivityN.class);
        mContext.startActivity(mIntent);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Stopping the timer and removing a pending login jump keeps neither from acting on a
        // destroyed screen.
        cancelCountDownTimer();
        mHandler.removeMessages(1003);
    }

    @Override
    protected CardReapplyModulePresenter createPresenter()
    {
        return new CardReapplyModulePresenter();
    }

    @Override
    protected void initWidget()
    {
        super.initWidget();
        mContext = this;
        ivGoBack.setOnClickListener(this::onClick);
        btnCertify.setOnClickListener(this::onClick);
    }

    @Override
    protected void initData()
    {
        super.initData();
        tvTitle.setText("补卡申请");

        //检测登录信息
        isLogin();
    }

    /**
     * @Describe 判断是否已登录
     */
    private void isLogin()
    {
        SharePreferenceHelper sharePreferenceHelper = new SharePreferenceHelper(mContext, "userCacheFile");
        String phoneNumber = (String) sharePreferenceHelper.readData("username", "");
        String userName = (String) sharePreferenceHelper.readData("custName", "");
        // Both the phone and the name must be cached and non-empty; if either is missing, the user
        // counts as logged out.
        if (phoneNumber != null && !phoneNumber.equals("")
                && userName != null && !userName.equals(""))
        {
            // 已登录
            this.phoneNumber = phoneNumber;
            this.clientName = userName;

            // 设置提示语
            setTextColor(arrayPrompt[0].replace("T", phoneNumber).replace("N", userName), arrayTViewPrompt[0]);
            setTextIndent(arrayPrompt[1], arrayTViewPrompt[1]);
            setTextIndent(arrayPrompt[2], arrayTViewPrompt[2]);

            // 开始倒计时
            startCountDownTimer();
        }
        else
        {
            // 未登录
            Toast.makeText(mContext, "登录已失效，请前去登录", Toast.LENGTH_SHORT).show();
            // Delayed by 500 ms, so the toast shows before goLoginPage opens the login page and
            // closes this screen.
            mHandler.sendEmptyMessageDelayed(1003, 500); // 跳登录页
        }
    }

    /**
     * @Describe handler处理
     * @Param 1001 计时
     * @Param 1002 结束计时
     * @Param 1003 跳登录页
     */
    Handler mHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            // 处理UI
            switch (msg.what)
            {
                case 1001:
                    btnCertify.setText("请认真阅读上述内容【" + msg.arg1 + "s】");
                    break;

                case 1002:
                    btnCertify.setText("开始申请");
                    btnCertify.setEnabled(true);
                    break;

                case 1003: // 跳转登录页
                    goLoginPage();
                    break;
            }
        }
    };

    @Override
    protected int getContextLayoutId()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            //布局延伸至状态栏，状态栏文字图标为黑色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //设置状态栏背景色
            window.setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_reapply_card_prompt;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;

            case R.id.Reapply_Card_Prompt_btnCertify: //开始申请
                requestBusinessSteps(); // 查询业务办理流程步骤
                break;
        }
    }

    /**
     * @Describe 跳转至登录页
     */
    private void goLoginPage()
    {
        LoginActivityUN.actionStart(mContext);
        finish();
    }

    /**
     * @Describe 跳转至补卡信息补充页
     */
    private void goCardReapplyMainPage(JSONObject businessStepsJson)
    {
        // Guards against a click when isLogin did not store both values.
        if (phoneNumber.equals("") || clientName.equals(""))
        {
            App.showToast("补卡基础信息不能为空");
            return;
        }
        // Adds the user's details to the presenter's reply and passes it on as a JSON string, so
        // the next page gets the steps plus the phone and name.
        businessStepsJson.put("phoneNumber", phoneNumber);
        businessStepsJson.put("clientName", clientName);
        CardReapplyAdditionalInfoActivityN.actionStart(mContext, JSON.toJSONString(businessStepsJson));
        finish();
    }

    /**
     * @Describe 获取业务办理流程说明
     */
    private void requestBusinessSteps()
    {
        JSONObject mJSON = new JSONObject();
        // Names the card reissue business whose steps the presenter fetches; the reply arrives in
        // requestBusinessStepsSuccess.
        mJSON.put("businessCode", ModuleSettingUtils.BM_CARD_REAPPLY_CODE);
        mPresenter.requestBusinessSteps(mJSON);
    }

    @Override
    public void requestBusinessStepsSuccess(JSONObject mJson)
    {
        if (mJson != null)
        {
            goCardReapplyMainPage(mJson);
        }
        else
        {
            App.showToast("补卡业务流程步骤获取失败");
        }
    }

    @Override
    public void requestPopAdvertInfoSuccess(List<JSONObject> jsonObjectList)
    {

    }

    /**
     * Paints the first two characters transparent, so the placeholder keeps its width as an indent
     * but stays invisible.
     */
    private void setTextIndent(String str, TextView textView)
    {
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        ForegroundColorSpan colorSpan0 = new ForegroundColorSpan(Color.TRANSPARENT);
        builder.setSpan(colorSpan0, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    /**
     * Colours prompt 1. With an 11-digit phone, T sits at index 7, so the span from 6 to 18 covers
     * the space before it and the number. The name is coloured from just after the 5-character
     * marker before it up to the marker after it, and everything from the full-width bracket to
     * the end gets the mark colour.
     */
    private void setTextColor(String str, TextView textView)
    {
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        int firstColorIndex = str.indexOf("机主本人 ");
        int secondColorIndex = str.indexOf(" 操作");

        int markColorStart = str.indexOf("（");
        int markColorEnd = str.length();

        ForegroundColorSpan colorSpan0 = new ForegroundColorSpan(Color.TRANSPARENT);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.color_Theme_Blue));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.color_mark));

        // This range is fixed, so it lines up with the number only when the cached phone is 11
        // characters long.
        builder.setSpan(colorSpan1, 6, 18, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(colorSpan1, firstColorIndex + 5, secondColorIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(colorSpan2, markColorStart, markColorEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Set last over the start, the transparent span hides the two placeholder characters.
        builder.setSpan(colorSpan0, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    @Override
    public void requestReapplyCardOrderSuccess(JSONObject mJson)
    {

    }

    @Override
    public void requestReapplyCardStatusSuccess(JSONObject mJson)
    {

    }

    @Override
    public void submitAdditionalInfoSuccess(JSONObject mJson)
    {

    }

    @Override
    public void submitRecoveryApplicationSuccess(JSONObject mJson)
    {

    }

    /**
     * @Describe 开启计时
     */
    private void startCountDownTimer()
    {
        // Reuses a running timer; a cancelled one was set to null, so a new one is made.
        if (countDownTimer == null)
        {
            countDownTimer = new Timer();
        }
        // The first tick fires after 1 s and then every 1 s. Ticks 1 to 15 show 14 down to 0, and
        // tick 16, about 16 s in, cancels the timer and sends 1002.
        countDownTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                if (CDValue > 0)
                {
                    CDValue--;
                    Message msg = new Message();
                    msg.what = 1001;
                    msg.arg1 = CDValue;
                    mHandler.sendMessage(msg);
                }
                else
                {
                    // Runs on the timer thread; cancelling here stops any further ticks after this
                    // one.
                    cancelCountDownTimer();
                    mHandler.sendEmptyMessage(1002);
                }
            }
        }, 1000, 1000);

    }

    /**
     * @Describe 结束计时
     */
    private void cancelCountDownTimer()
    {
        // The null check lets onDestroy call this after the countdown has already ended and
        // cleared the field.
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
