/*
 * Shows a result page whose title and two message lines come from a JSON string passed in the
 * launching intent, then returns to MainActivity on its own after a short countdown. actionStart
 * puts the string in the intent, initWidget parses it, and initData fills the views and starts a
 * Timer. The timer task runs on a background thread and posts messages to mHandler, which updates
 * the button text on each tick and opens the home page when the count is done. onDestroy cancels
 * the timer. The back arrow and the button both go home at once.
 */
package com.bratetra.role.user.layout.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.bratetra.R;
import com.bratetra.role.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class CommonResultActivityU extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    /**
     * Stays null when parsing fails; getJsonValue turns that into empty strings so the views still
     * get text.
     */
    private JSONObject dataJson;
    /**
     * Remaining seconds, decremented on the timer thread and sent to the UI as arg1.
     */
    private int CDValue;
    private Timer countDownTimer;//倒计时

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.Common_Result_U_tvMsgTitle)
    TextView tvMsgTitle;
    @BindView(R.id.Common_Result_U_tvMsgLabel)
    TextView tvMsgLabel;
    @BindView(R.id.Common_Result_U_btnGoHome)
    Button btnGoHome;

    public static void actionStart(Context context, String dataJson) {
        Intent intent = new Intent(context, CommonResultActivityU.class);
        intent.putExtra("dataJson", dataJson);
        context.startActivity(intent);
    }

    /**
     * Finishing after starting MainActivity keeps this page off the back stack.
     */
    private void goHomePage() {
        ActivityUtils.startActivity(MainActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the timer keeps firing after the page is gone, and its final message would
        // still open the home page.
        cancelCountDownTimer();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;

        // Any parse exception is swallowed, leaving dataJson null.
        try{
            dataJson = JSON.parseObject(getIntent().getStringExtra("dataJson"));
        }catch (Exception e){

        }

        ivGoBack.setOnClickListener(this::onClick);
        btnGoHome.setOnClickListener(this::onClick);
    }

    /**
     * 数据初始化
     */
    @Override
    protected void initData() {
        super.initData();

        //设置页面数据
        tvTitle.setText(getJsonValue(dataJson,"title"));
        tvMsgTitle.setText(getJsonValue(dataJson,"msgTitle"));
        tvMsgLabel.setText(getJsonValue(dataJson,"msgLabel"));

        //自动跳转到首页
        startCountDownTimer(3, 1000);
    }

    @Override
    protected int getContextLayoutId() {
        // Lets the layout draw under a transparent status bar and asks for dark status icons for
        // the light background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR  | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_common_result_u;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Common_Result_U_btnGoHome:
            case R.id.Layout_Nav_Title_ivGoBack:
                goHomePage();
                break;
        }
    }

    /**
     * time is the number of ticks, delay the wait in ms before the first one, and the period is
     * fixed at 1000 ms. An existing Timer is reused, so a second call adds another task that
     * shares CDValue.
     */
    private void startCountDownTimer(int time, int delay) {
        CDValue = time;
        if (countDownTimer == null) {
            countDownTimer = new Timer();
        }

        countDownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs off the main thread, so it touches no views and only posts messages.
                if (CDValue > 0) {
                    CDValue = CDValue - 1;
                    Message message = new Message();
                    message.what = 1001;
                    message.arg1 = CDValue;
                    mHandler.sendMessage(message);
                } else {
                    cancelCountDownTimer();
                    mHandler.sendEmptyMessage(1002);
                }
            }
        }, delay, 1000);
    }

    /**
     * Synchronized because it is called from the timer thread and from onDestroy on the main
     * thread; the null check makes a second call do nothing.
     */
    private synchronized void cancelCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * A Handler built with no arguments uses the looper of the thread that creates it, here the
     * thread creating the activity, so handleMessage can update views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    btnGoHome.setText("返回首页（" + msg.arg1 + "s）");
                    break;
                case 1002:
                    goHomePage();
                    break;
            }
        }
    };

    /**
     * Returns "" for a null object, a missing key or a null value, so setText never receives null.
     */
    private String getJsonValue(JSONObject obj, String id) {
        if (obj != null && obj.containsKey(id) && obj.getString(id) != null) {
            return obj.getString(id);
        } else {
            return "";
        }
    }
}
