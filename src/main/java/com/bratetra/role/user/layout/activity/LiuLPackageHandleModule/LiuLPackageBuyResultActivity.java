/*
 * Confirms that the order was submitted, then returns after a short countdown or when back or the
 * home button is tapped. A java.util.Timer runs on its own thread, decrements CDValue every second
 * and posts messages to mHandler: 1001 updates the button's seconds label and 1002 finishes the
 * activity. onDestroy cancels the timer so no messages fire after the screen closes.
 */
package com.bratetra.role.user.layout.activity.LiuLPackageHandleModule;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bratetra.R;
import com.bratetra.role.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class LiuLPackageBuyResultActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.LiuL_Package_Buy_Result_btnGoHome)
    TextView btnGoHome;
    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;

    private Context mContext;
    private Timer countDownTimer;
    private int CDValue;                //定时器倒计时变量

    public static void actionStart(Context context){
        context.startActivity(new Intent(context, LiuLPackageBuyResultActivity.class));
    }
    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_liul_package_buy_result;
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
        linearBarBack.setOnClickListener(this);
        btnGoHome.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        txtBarTitle.setText("订单提交结果");
        // Traced: ticks at 1000, 2000 and 3000 ms show 2s, 1s and 0s; the tick at 4000 ms finds 0,
        // cancels the timer and sends 1002, so the page closes after about four seconds.
        startCountDownTimer(3, 1000);   // 开启定时器执行返回首页功能
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.linear_bar_back:
            case R.id.LiuL_Package_Buy_Result_btnGoHome:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 开启定时器
     */
    private void startCountDownTimer(int CDTime, int CDDelay){
        this.CDValue = CDTime;  //初始化倒计时变量，单位：秒
        // Reuses an existing timer; a cancelled timer was set to null, so a new one is created.
        if(countDownTimer == null) {
            countDownTimer = new Timer();
        }
        countDownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                //倒计时处理
                if(CDValue > 0){
                    CDValue--;
                    Message message = new Message();
                    message.what = 1001;
                    message.arg1 = CDValue;
                    mHandler.sendMessage(message);
                }else {
                    cancelCountDownTimer();
                    mHandler.sendEmptyMessage(1002);
                }
            }
        }, CDDelay, 1000);
    }

    /**
     * Synchronized because the timer thread and onDestroy on the main thread can both call it.
     */
    private synchronized void cancelCountDownTimer(){
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    //在UI线程中 创建一个Handler对象，子线程用来发送消息，handleMessage方法中主线程执行
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1001:
                    btnGoHome.setText("返回首页（" + msg.arg1 + "s）");
                    break;
                case 1002:     //如果是空消息则进行Activity的关闭
                    finish();
                    break;
            }
        }
    };
}
