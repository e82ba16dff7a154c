/*
 * Verifies a phone number by SMS code before an order can be confirmed, then opens
 * OrderDetailInfoActivity with the returned order code. initWidget reads the extras and wires the
 * clicks. initData then sets the hints, or finishes when the number or the package is missing.
 * Requests go through OrderPhoneNumCertifyPresenter, whose IView callbacks start a 60-second
 * countdown on a sent SMS, forward the submitted number and order code on a passed check, and show
 * a dialog on a failed one. The countdown runs on a java.util.Timer thread and reaches the button
 * only through mHandler.
 */
package com.bratetra.role.user.layout.activity.NPhoneNumChoosePlatformEntrance;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.OrderPhoneNumCertifyContract;
import com.bratetra.role.user.mvp.presenter.OrderPhoneNumCertifyPresenter;
import com.bratetra.widget.MyEditText;
import com.bratetra.widget.dialog.MyConfirmNDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * actionStart(Context context, String openPhoneNum, JSONObject packageJSON, int entranceType)
 * 资格验证：输入手机号码和短信验证码，验证通过后进入订单详情确认页
 * 信息缺失时提示并退出
 */
public class OrderPhoneNumCertifyActivity extends BaseMvpActivity<OrderPhoneNumCertifyPresenter>
        implements OrderPhoneNumCertifyContract.IView, View.OnClickListener {

    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.OrderPhoneNumCertify_etPhoneNum)
    MyEditText etPhoneNum;
    @BindView(R.id.OrderPhoneNumCertify_lLayoutSmsCode)
    LinearLayout lLayoutSmsCode;
    @BindView(R.id.OrderPhoneNumCertify_etSmsCode)
    MyEditText etSmsCode;
    @BindView(R.id.OrderPhoneNumCertify_btnRequestSmsCode)
    Button btnRequestSmsCode;
    @BindView(R.id.OrderPhoneNumCertify_btnCertify)
    Button btnCertify;

    private Context mContext;

    //短信计时器相关
    private int CDValue;
    /**
     * CDValue holds the seconds left and is changed on the timer thread. countDownTimer is null
     * whenever no countdown is running.
     */
    private Timer countDownTimer;
    /**
     * colorY is the enabled button text colour and colorN the disabled one; both are read in
     * initWidget.
     */
    private int colorY, colorN;

    /**
     * Replaced on each showMessageDialog call.
     */
    private MyConfirmNDialog confirmDialog;

    private String openPhoneNum = "";
    /**
     * Set just before the certify request, so the success callback forwards the number that was
     * actually submitted.
     */
    private String certifyPhoneNum = "";
    private JSONObject packageJSON;
    private int entranceType = 0;   //选号入口类型

    /**
     * Created with the activity, so it handles messages on that thread. Message 1001 carries the
     * seconds left in arg1 and disables the button. Message 1002 re-enables it with the default
     * text.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001: {
                    btnRequestSmsCode.setTextColor(colorN);
                    btnRequestSmsCode.setEnabled(false);
                    btnRequestSmsCode.setText(msg.arg1 + "s后再获取");
                }
                break;
                case 1002: {
                    btnRequestSmsCode.setTextColor(colorY);
                    btnRequestSmsCode.setText("获取验证码");
                    btnRequestSmsCode.setEnabled(true);
                }
                break;
            }
        }
    };

    public static void actionStart(Context context, String openPhoneNum, JSONObject packageJSON, int entranceType) {
        Intent it = new Intent(context, OrderPhoneNumCertifyActivity.class);
        it.putExtra("openPhoneNum", openPhoneNum);
        it.putExtra("packageJSON", packageJSON);
        it.putExtra("entranceType", entranceType);
        context.startActivity(it);
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so no ticks are posted after the screen is gone.
        super.onDestroy();
        //关闭倒计时
        cancelCountDownTimer();
    }

    /**
     * 执行接口->请求资格验证短信
     */
    private void requestSmsCode(String phoneNum) {
        // Checks only for emptiness and an exact length of 11. For example, a 10-character input
        // gets the format toast and no request is sent.
        if (phoneNum.equals("")) {
            Toast.makeText(mContext, "请输入手机号码", Toast.LENGTH_SHORT).show();
        } else if (phoneNum.length() != 11) {
            Toast.makeText(mContext, "手机号码格式错误", Toast.LENGTH_SHORT).show();
        } else {
            mPresenter.requestOrderPhoneSms(phoneNum, entranceType);
        }
    }

    /**
     * 执行接口->提交资格验证信息
     */
    private void orderPhoneNumCertify(String phoneNum, String smsCode) {
        // Unlike requestSmsCode, this makes no length check; any non-empty number with a non-empty
        // code is sent.
        if (phoneNum.equals("")) {
            Toast.makeText(mContext, "请输入资格验证信息", Toast.LENGTH_SHORT).show();
        } else if (smsCode.equals("")) {
            Toast.makeText(mContext, "请输入短信验证码", Toast.LENGTH_SHORT).show();
        } else {
            certifyPhoneNum = phoneNum;
            // openPhoneNum is the number being ordered and phoneNum the one proving eligibility;
            // both are sent with the entrance type.
            mPresenter.orderPhoneNumCertify(openPhoneNum, phoneNum, smsCode, entranceType);
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        colorY = getResources().getColor(R.color.sms_y_text_color);
        colorN = getResources().getColor(R.color.sms_n_text_color);

        openPhoneNum = getIntent().getStringExtra("openPhoneNum");
        // Rebuilt through a JSON string round trip, the same way OrderDetailInfoActivity does it.
        packageJSON = JSONObject.parseObject(JSON.toJSONString(getIntent().getSerializableExtra("packageJSON")));

        entranceType = getIntent().getIntExtra("entranceType", 0);

        linearBarBack.setOnClickListener(this);
        btnRequestSmsCode.setOnClickListener(this);
        btnCertify.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Relies on initWidget having read the extras first.
        if (openPhoneNum != null && packageJSON != null) {
            txtBarTitle.setText("资格验证");
            etSmsCode.setEditTextHint("请输入验证码");

            // Entrance types 0 and 2 get the general hint; any other value gets the other wording.
            String hintStr = (entranceType == 0 || entranceType == 2) ? "请输入手机号码" : "请输入示例手机号码";
            etPhoneNum.setEditTextHint(hintStr);
            etPhoneNum.setInputLength(11);

            lLayoutSmsCode.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(mContext, "套餐选择失败，请重试", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected OrderPhoneNumCertifyPresenter createPresenter() {
        return new OrderPhoneNumCertifyPresenter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.OrderPhoneNumCertify_btnRequestSmsCode:
                requestSmsCode(etPhoneNum.getEditText());
                break;
            case R.id.OrderPhoneNumCertify_btnCertify:
                orderPhoneNumCertify(etPhoneNum.getEditText(), etSmsCode.getEditText());
                break;
            case R.id.linear_bar_back:
                finish();
                break;
        }
    }

    @Override
    public void orderPhoneNumCertifySuccess(JSONObject retData) {
        // Without a non-empty orderCode the screen stays and shows a toast instead of moving on.
        if (isValueOK(retData, "orderCode")) {
            // The number is the one that was submitted, not the field's value when success arrives.
            OrderDetailInfoActivity.actionStart(mContext, openPhoneNum, packageJSON, certifyPhoneNum, retData.getString("orderCode"), entranceType);
        } else {
            Toast.makeText(mContext, "订单信息获取失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void orderPhoneNumCertifyFailed(String msg) {
        // Shows the message as given, in a dialog whose confirm listener does nothing.
        showMessageDialog(msg);
    }

    @Override
    public void requestOrderPhoneSmsSuccess(JSONObject retData) {
        Toast.makeText(mContext, "验证码已发送", Toast.LENGTH_SHORT).show();
        //倒计时开始
        startCountDownTimer(60, 0);
    }

    /**
     * 异常提醒弹窗
     */
    private void showMessageDialog(String content) {
        confirmDialog = new MyConfirmNDialog.Builder(mContext)
                .setTitle("温馨提示")
                .setMessage(content, "确定")
                .setOnDialogConfirmListener(which -> {})
                .create(true);
        confirmDialog.show();
    }

    /**
     * 判断字段存在且值非空
     */
    public boolean isValueOK(JSONObject jsonObj, String valueName) {
        return jsonObj != null && jsonObj.containsKey(valueName) && jsonObj.getString(valueName) != null && !jsonObj.getString(valueName).equals("");
    }

    /**
     * 获取短信验证码显示
     */
    private void startCountDownTimer(final int NUM, int delay) {
        // For NUM 60 and delay 0, the first tick runs at once and shows 59. Tick 60 shows 0 at
        // about 59 s, and tick 61 at about 60 s stops the timer and re-enables the button.
        CDValue = NUM;
        // Cancelling first means a second request restarts the count instead of running two timers
        // against the same CDValue.
        cancelCountDownTimer();
        // Always null after cancelCountDownTimer, so each countdown gets a fresh Timer; a
        // cancelled Timer cannot schedule again.
        if (countDownTimer == null) {
            countDownTimer = new Timer();
        }
        countDownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (CDValue > 0) {
                    CDValue--;
                    Message msg = new Message();
                    msg.what = 1001;
                    msg.arg1 = CDValue;
                    mHandler.sendMessage(msg);
                } else {
                    // The tick after reaching 0 stops the timer from its own thread before
                    // restoring the button.
                    cancelCountDownTimer();
                    mHandler.sendEmptyMessage(1002);
                }
            }
        }, delay, 1000);
    }

    /**
     * 关闭定时器
     */
    private synchronized void cancelCountDownTimer() {
        // Synchronized because both the timer thread and the main thread call it; nulling the
        // field marks that no countdown is running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_order_phone_num_certify;
    }
}
