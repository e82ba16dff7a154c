/*
 * Runs the card-transfer information check. It reads a settings JSON string from the launching
 * intent and picks the node whose ruleCode matches this step. Through the presenter it loads the
 * owner name and number, sends an SMS code, and then submits the number and code. The contract
 * callbacks below receive each reply. The verify reply decides whether the user moves to payment,
 * to a success result page or to a step flow. paramJson is rebuilt by each request, and a Timer
 * thread hands countdown ticks to mHandler so the button is updated on the main thread.
 */
package com.bratetra.role.user.layout.activity.CardTransferModule;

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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.Model.ModuleSettingUtils;
import com.bratetra.NViews.AdvertJumpActivity;
import com.bratetra.R;
import com.bratetra.layout.activity.common.DoResultViewActivity;
import com.bratetra.mstx.contants.DoResultStatus;
import com.bratetra.mstx.contants.LoginRole;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.layout.activity.CardActivationModule.ActivationStepsMainActivityN;
import com.bratetra.role.user.layout.activity.OrderPayModule.OrderPayConfirmActivityN;
import com.bratetra.role.user.mvp.contract.ContractN.CardTransferModuleContract;
import com.bratetra.role.user.mvp.presenter.PresenterN.CardTransferModulePresenter;
import com.bratetra.widget.MyEditText;
import com.bratetra.widget.dialog.AdvertDialog;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TransferInfoVerifyActivityN extends BaseMvpActivity<CardTransferModulePresenter> implements CardTransferModuleContract.IView,View.OnClickListener {

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView           ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView            tvTitle;
    @BindView(R.id.Transfer_Info_Verify_N_etRealName) //机主姓名
    MyEditText          etRealName;
    @BindView(R.id.Transfer_Info_Verify_N_etPhoneNumber) //过户号码
    MyEditText          etPhoneNumber;
    @BindView(R.id.Transfer_Info_Verify_N_etSmsCode) //验证码
    MyEditText          etSmsCode;
    @BindView(R.id.Transfer_Info_Verify_N_btnSmsCode) //获取验证码
    Button              btnSmsCode;
    @BindView(R.id.Transfer_Info_Verify_N_btnCheck) //下一步
    Button              btnCheck;
    @BindView(R.id.Transfer_Info_Verify_N_tvTips)
    TextView            tvTips;


    /**
     * Set to this activity in initWidget and used as the Context for starting other activities and
     * building the advert dialog.
     */
    private Context     mContext;
    /**
     * Whole settings object parsed from the intent extra; goCenterControlPage reads its stepNode
     * array.
     */
    private JSONObject  settingDataJson;
    /**
     * Node chosen by getNodeJson; it supplies nodeId and ruleUrl for every request, and stays null
     * when parsing or matching fails.
     */
    private JSONObject  nodeJson;

    /**
     * Request body shared by the three request builders; each call replaces it with a new object
     * before filling it.
     */
    private JSONObject  paramJson;

    private Timer countDownTimer;
    /**
     * Seconds left before another SMS code may be requested; startCountDownTimer sets it and the
     * timer thread decrements it.
     */
    private int CDValue;

    /**
     * Main-thread receiver for countdown ticks. What 1001 disables the button and shows arg1 as
     * the seconds left; what 1002 restores the label and enables the button.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 开启倒计时
                case 1001:
                    btnSmsCode.setEnabled(false);
                    btnSmsCode.setText(msg.arg1 + "s后再获取");
                    break;
                // 倒计时结束
                case 1002:
                    btnSmsCode.setText("获取验证码");
                    btnSmsCode.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The settings string travels under the extra key "settingDataJson", the same key initWidget
     * reads back.
     */
    public static void actionStart(Context _mContext,String _settingData) {
        Intent intent = new Intent(_mContext, TransferInfoVerifyActivityN.class);
        intent.putExtra("settingDataJson",_settingData);
        _mContext.startActivity(intent);
    }

    @Override
    protected CardTransferModulePresenter createPresenter() {
        return new CardTransferModulePresenter();
    }

    /**
     * On API 21 and above, the layout extends under a transparent status bar with dark status
     * icons before the layout id is returned.
     */
    @Override
    protected int getContextLayoutId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_transfer_info_verify_n;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the countdown so its thread no longer posts ticks to mHandler after the screen is
        // gone.
        cancelCountDownTimer();

    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mContext = this;

        // Any parse failure is swallowed. nodeJson then stays null, and requestTransferUserInfo
        // only shows a toast instead of sending a request.
        try {
            settingDataJson = JSON.parseObject(getIntent().getStringExtra("settingDataJson"));
            nodeJson = getNodeJson(settingDataJson,"excNode");
        } catch (Exception e) {
        }

        ivGoBack.setOnClickListener(this::onClick);
        btnSmsCode.setOnClickListener(this::onClick);
        btnCheck.setOnClickListener(this::onClick);

        etRealName.setEditTextHint("请输入机主姓名");
        // The name and number are filled from the server in requestTransferUserInfoSuccess, so the
        // user cannot type them.
        etRealName.setReadOnly(true);
        etPhoneNumber.setEditTextHint("请输入过户号码");
        etPhoneNumber.setInputLength(11);
        etPhoneNumber.setReadOnly(true);
        etSmsCode.setEditTextHint("请输入验证码");
        etSmsCode.setInputLength(6);
        setTextIndent("缩进为确保您的切身利益，我们将向过户号码发送一条验证短信，请确保您的号码正常在网且为本人使用。如无其他问题请提前确定原/新机主随身携带身份证，方便下一步验证。",tvTips);
    }

    @Override
    protected void initData() {
        super.initData();

        tvTitle.setText("过户办理");

        // Both requests start together; their results come back through the IView callbacks below
        // in no fixed order.
        requestTransferUserInfo();
        requestPopAdvertInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.Transfer_Info_Verify_N_btnCheck:
                goNext();
                break;
            case R.id.Transfer_Info_Verify_N_btnSmsCode:
                requestSmsCode(etPhoneNumber.getEditText());
                break;
        }
    }

    /**
     * The screen finishes after opening the result page, so Back does not return to this form.
     */
    private void goProgressFinishPage() {
        JSONObject paramJson = new JSONObject();
        paramJson.put("barTitle","提交结果");
        paramJson.put("resultText","订单提交成功");
        paramJson.put("subDesc","工作人员正在处理中，如有疑问，请联系客服！感谢您的支持！");
        paramJson.put("status",DoResultStatus.DO_SUCCESS.getKey());
        paramJson.put("role", LoginRole.MS_USER_2.getKey());

        DoResultViewActivity.show(TransferInfoVerifyActivityN.this,paramJson);

        finish();
    }

    /**
     * Called with the whole settings object. Its stepNode list is wrapped as {steps, moduleTitle}
     * and passed to the step flow; a missing or empty list only shows a toast.
     */
    private void goCenterControlPage(JSONObject _excNode) {

        if(_excNode != null && _excNode.containsKey("stepNode")) {
            List<JSONObject> stepNodes = _excNode.getJSONArray("stepNode").toJavaList(JSONObject.class);
            if (stepNodes != null && stepNodes.size() > 0) {

                JSONObject excNode = new JSONObject();
                excNode.put("steps",stepNodes);
                excNode.put("moduleTitle","过户办理");

                ActivationStepsMainActivityN.actionStart(mContext, JSON.toJSONString(excNode));

            } else {
                App.showToast("流程步骤获取失败");
            }
        } else {
            App.showToast("流程步骤获取失败");
        }
    }

    /**
     * Checks run in order and stop at the first failure: the name must be non-empty, the number
     * exactly 11 characters and the code non-empty. The 6-character limit on the code is enforced
     * only by the input length.
     */
    private void goNext() {
        if(etRealName.getEditText().length() == 0) {
            App.showToast("过户机主姓名不能为空");
            return;
        }
        if(etPhoneNumber.getEditText().length() != 11) {
            App.showToast("请输入正确的过户号码");
            return;
        }
        if(etSmsCode.getEditText().length() == 0) {
            App.showToast("验证码不能为空");
            return;
        }

        verifyTransferInfo();
    }

    /**
     * If bussiness_result is true and data.isPay is true, the payment screen opens with payMoney
     * taken from "recharge". If it is true without isPay, the success page opens. If it is false,
     * resStep.node_result must be true to open the step flow. For example,
     * {"bussiness_result":false,"resStep":{"node_result":true}} opens the step flow, and any other
     * failure shows a toast.
     */
    private void goNextPage(JSONObject _result) {
        if(_result != null) {
            boolean isSuccess = _result.getBooleanValue("bussiness_result");
            if(isSuccess) {
                JSONObject dataJson = _result.getObject("data", JSONObject.class);
                if(ModuleSettingUtils.getJsonValueBoolean(dataJson,"isPay")) {

                    JSONObject paramJson = new JSONObject();
                    paramJson.put("orderType",ModuleSettingUtils.getJsonValue(dataJson,"orderType"));
                    paramJson.put("orderCode",ModuleSettingUtils.getJsonValue(dataJson,"orderCode"));
                    paramJson.put("payMoney",ModuleSettingUtils.getJsonValueDouble(dataJson,"recharge"));

                    OrderPayConfirmActivityN.actionStart(mContext,JSON.toJSONString(paramJson));

                    finish();

                } else {
                    goProgressFinishPage();
                }
            } else {
                if(_result.containsKey("resStep")) {
                    JSONObject resultJson = _result.getObject("resStep", JSONObject.class);
                    if (resultJson != null && resultJson.getBooleanValue("node_result")) {
                        goCenterControlPage(settingDataJson);
                    } else {
                        App.showToast("提交失败");
                    }
                } else {
                    App.showToast("返回结果异常");
                }
            }
        } else {
            App.showToast("返回结果异常");
        }
    }

    /**
     * Sends mth getMsisdn with the node's id to the node's ruleUrl; ruleUrl becomes "" when
     * absent.
     */
    private void requestTransferUserInfo() {
        if(nodeJson == null) {
            App.showToast("过户基本信息加载异常");
            return;
        }
        String ruleUrl = getJsonValue(nodeJson,"ruleUrl");

        paramJson = new JSONObject();
        paramJson.put("stepNodeId",nodeJson.getIntValue("nodeId"));
        paramJson.put("mth","getMsisdn");

        mPresenter.requestTransferUserInfo(paramJson,ruleUrl);
    }

    /**
     * The number must be 11 characters before a request is sent. The countdown starts only in
     * requestSmsCodeSuccess, so a failed send leaves the button enabled.
     */
    private void requestSmsCode(String _phoneNumber) {

        if(_phoneNumber.length() != 11) {
            App.showToast("请输入正确的过户号码");
            return;
        }

        String ruleUrl = getJsonValue(nodeJson,"ruleUrl");

        paramJson = new JSONObject();
        paramJson.put("stepNodeId",nodeJson.getIntValue("nodeId"));
        paramJson.put("phonenum",_phoneNumber);
        paramJson.put("mth","sendSms");

        mPresenter.requestSmsCode(paramJson,ruleUrl);
    }

    /**
     * Unlike the other requests, the number and code are serialized into a string under runingData
     * next to stepNodeId, and no ruleUrl is passed.
     */
    private void verifyTransferInfo() {
        paramJson = new JSONObject();
        paramJson.put("phonenum",etPhoneNumber.getEditText());
        paramJson.put("smsCode",etSmsCode.getEditText());

        JSONObject runingJson = new JSONObject();
        runingJson.put("stepNodeId",nodeJson.getIntValue("nodeId"));
        runingJson.put("runingData", JSON.toJSONString(paramJson));

        mPresenter.verifyTransferInfo(runingJson);
    }

    private void requestPopAdvertInfo() {
        mPresenter.requestPopAdvertInfo();
    }

    @Override
    public void requestTransferUserInfoSuccess(JSONObject json) {
        if(json != null) {

            // Each field is set read-only again after its value is filled.
            etPhoneNumber.setEditText(getJsonValue(json,"msisdn"));
            etPhoneNumber.setReadOnly(true);

            etRealName.setEditText(getJsonValue(json,"name"));
            etRealName.setReadOnly(true);
        } else {
            App.showToast("过户基本信息加载异常");
        }
    }

    @Override
    public void requestSmsCodeSuccess(JSONObject json) {
        App.showToast("验证码已发送");
        // Each successful send restarts the 60-second lockout.
        startCountDownTimer();
    }

    @Override
    public void verifyTransferInfoSuccess(JSONObject json) {
        goNextPage(json);
    }

    @Override
    public void requestPopAdvertInfoSuccess(List<JSONObject> adverts) {
        // Only the first advert in the list is shown.
        if(adverts != null && adverts.size() > 0) {
            showPopAdvertDialog(adverts.get(0));
        }
    }

    private void showPopAdvertDialog(JSONObject json) {
        if(json != null) {
            // closeAble must equal 1 for the dialog to be closable. A missing or non-positive
            // loadTime falls back to 5, so loadTime 0 gives duration 5.
            boolean isCanClose = json.getIntValue("closeAble") == 1;
            int duration = json.getIntValue("loadTime") > 0 ? json.getIntValue("loadTime") : 5;
            String advertPictureURL = "https://img.example/resources/"+getJsonValue(json,"adimgFile");
            String targetURL = getJsonValue(json,"targetUrl");

            new AdvertDialog.Builder(mContext)
                    .setAdvertPictureURL(advertPictureURL)
                    .setDuration(duration)
                    .setOnDialogConfirmListener(_type -> {
                        // Type 1 opens the advert target page, and only when targetUrl is
                        // non-empty; getJsonValue guarantees the value is never null.
                        if(_type == 1 && !targetURL.equals("")) {
                            AdvertJumpActivity.actionStart(mContext,targetURL);
                        }
                    })
                    .create(isCanClose)
                    .show();
        }

    }

    /**
     * Returns "" for a null object, a missing key or a null value, so callers can compare the
     * result with equals without null checks.
     */
    private String getJsonValue(JSONObject _json, String _param) {
        if(_json != null && _json.containsKey(_param)) return _json.getString(_param) == null ? "" : _json.getString(_param);
        return "";
    }

    // 前两个字符以透明色绘制，用作首行缩进
    private void setTextIndent(String _str,TextView _tv) {
        SpannableStringBuilder builder = new SpannableStringBuilder(_str);
        ForegroundColorSpan transparentSpan = new ForegroundColorSpan(Color.TRANSPARENT);
        builder.setSpan(transparentSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        _tv.setText(builder);
    }

    private void startCountDownTimer() {
        // Reset before cancelling, so a restart always counts from 60 and only one timer runs at a
        // time.
        CDValue = 60;
        cancelCountDownTimer();
        if (countDownTimer == null) {
            countDownTimer = new Timer();
        }
        // Ticks every 1000 ms starting at once. The first tick sends 59 and the 60th sends 0; the
        // 61st tick cancels the timer and sends 1002.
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
                    cancelCountDownTimer();
                    mHandler.sendEmptyMessage(1002);
                }
            }
        }, 0, 1000);
    }

    /**
     * A cancelled Timer cannot be scheduled again, so the field is nulled and startCountDownTimer
     * creates a new one.
     */
    private void cancelCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Returns the first node in the array under _param whose ruleCode equals this module's verify
     * code. It returns null if the key is absent, the list is empty or no node matches.
     */
    private JSONObject getNodeJson(JSONObject _json,String _param) {
        if(_json != null && _json.containsKey(_param)) {
            List<JSONObject> nodes = _json.getJSONArray(_param).toJavaList(JSONObject.class);
            if(nodes != null && nodes.size() > 0) {
                for(int i = 0; i < nodes.size(); i++) {
                    if(getJsonValue(nodes.get(i),"ruleCode").equals(ModuleSettingUtils.FM_CARD_TRANSFER_BASE_INFO_VERIFY_CODE)) return nodes.get(i);
                }
            }
        }
        return null;
    }

}
