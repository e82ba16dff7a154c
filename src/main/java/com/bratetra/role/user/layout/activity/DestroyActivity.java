/*
 * Runs a three-step account cancellation flow that follows a step bar. In step 1 the user enters
 * phone, ID and an image code. The presenter's check result then picks SMS verification (type 1)
 * or a live identity check in a separate module, and step 2 shows either the SMS form or a
 * face-compare status. Step 3 collects how the balance is returned and submits. Each step's views
 * are inflated lazily from a ViewStub. currentStep decides which captcha image a new code goes to,
 * and every request after step 1 uses the "dId" from the check result. The presenter reports back
 * through the IView callbacks. A local broadcast from the identity module moves the page on to
 * step 3, and a pop-up advert may be shown on load.
 */
package com.bratetra.role.user.layout.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bratetra.NViews.AdvertJumpActivity;
import com.bratetra.R;
import com.bratetra.layout.activity.common.DoResultViewActivity;
import com.bratetra.mstx.contants.DoResultStatus;
import com.bratetra.mstx.contants.LoginRole;
import com.bratetra.mstx.utils.UiUtils;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.layout.activity.AliveCertifyCommonModule.AliveCertifyPromptCommonActivity;
import com.bratetra.role.user.mvp.contract.DestroyContract;
import com.bratetra.role.user.mvp.presenter.DestroyPresenter;
import com.bratetra.widget.RadiusCornersButton;
import com.bratetra.widget.dialog.AdvertDialog;
import com.bratetra.widget.dialog.MessageDialog;
import com.shuhart.stepview.StepView;

import java.util.List;

public class DestroyActivity extends BaseMvpActivity<DestroyPresenter> implements View.OnClickListener, DestroyContract.IView {
    private Context mContext;

    /**
     * Registered in initData and unregistered in onDestroy.
     */
    private MyActionFinishReceiver actionFinishReceiver;
    private LocalBroadcastManager localBroadcastManager;

    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.step_view)
    StepView stepView;
    @BindView(R.id.view_stub_1)
    ViewStub viewStub1;
    @BindView(R.id.view_stub_2)
    ViewStub viewStub2;
    @BindView(R.id.view_stub_3)
    ViewStub viewStub3;

    //step-1
    EditText editPhone;
    EditText editPsptId;
    ImageView imgCode1;
    EditText editImgCode1;
    RadiusCornersButton btnSureCheckType;

    //step-2
    LinearLayout linearLayoutTypeSms;
    /**
     * Step-2 views stay null until initStepView2 inflates the second stub.
     */
    TextView txtPhone;
    ImageView imgCode2;
    EditText editImgCode2;
    EditText editSmsCode;
    RadiusCornersButton btnSureTypeSms;
    Button btnSendSms;
    LinearLayout linearLayoutCheck;
    ImageView imgStatus;
    TextView txtStatus;
    TextView txtDesc;

    //step-3
    RadioGroup radioReturnGroup;
    LinearLayout linearLayoutReturn;
    RadioButton radioReturn1;
    RadioButton radioReturn2;
    EditText editReturnId;
    EditText editSureReturnId;
    EditText editContractPhone;
    EditText editReturnName;
    LinearLayout linearLayoutReturnWarning;
    LinearLayout linearLayoutNoReturnWarning;
    RadiusCornersButton btnSubmit;

    /**
     * Static because show() sets it before the activity exists; initWidget reads it for the bar
     * title.
     */
    private static String barTitle;

    JSONObject videoJson;
    /**
     * Set by initDestroyType; its "dId" identifies the cancellation in the SMS, compare and submit
     * requests.
     */
    JSONObject checkResultJson = null;
    /**
     * Filled only on the SMS path, where requestBalance is called, and passed unchanged to the
     * submit request.
     */
    JSONObject balanceResultJson = null;
    JSONObject returnChannelJson = new JSONObject();

    /**
     * 0, 1 or 2, matching the StepView index; initImageCode uses it to choose imgCode1 or
     * imgCode2.
     */
    int currentStep = 0;
    int REQUEST_TAKE_VIDEO = 0x01;

    /**
     * Presenter获取弹窗广告
     */
    private void requestPopAdvertInfo() {
        mPresenter.requestPopAdvertInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both are checked because onDestroy can run before the receiver was created.
        if (localBroadcastManager != null && actionFinishReceiver != null) {
            localBroadcastManager.unregisterReceiver(actionFinishReceiver);
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;

        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        txtBarTitle.setText(barTitle);
        linearBarBack.setOnClickListener(this);

        // Step 1 is inflated here so imgCode1 exists when the first image code comes back.
        initStepView1();
    }

    @Override
    protected void initData() {
        super.initData();

        registerReceiver();

        // The presenter answers through initStepView with the step labels and through
        // initImageCode with the captcha.
        mPresenter.setStepView();
        mPresenter.requestImageCode();

        requestPopAdvertInfo();
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Must match the action checked in MyActionFinishReceiver and the one broadcast when the
        // identity check finishes.
        intentFilter.addAction("com.bratetra.RECEIVER_ALIVE_CERTIFY_FINISH");
        actionFinishReceiver = new MyActionFinishReceiver();
        localBroadcastManager.registerReceiver(actionFinishReceiver, intentFilter);
    }

    private void initStepView1() {
        currentStep = 0;
        stepView.go(0, true);

        // A ViewStub can be inflated only once, because inflating replaces it in its parent; each
        // step setup relies on its stub not being inflated yet.
        viewStub1.inflate();
        View step1View = findViewById(R.id.view_stub_step_1);

        editPhone = step1View.findViewById(R.id.edit_phone);
        editPsptId = step1View.findViewById(R.id.edit_pspt_id);
        imgCode1 = step1View.findViewById(R.id.img_code_1);
        editImgCode1 = step1View.findViewById(R.id.edit_img_code_1);
        btnSureCheckType = step1View.findViewById(R.id.btn_sure_check_type);

        btnSureCheckType.setOnClickListener(this::onClick);
        imgCode1.setOnClickListener(this::onClick);
    }

    private void initStepView2(int type) {
        currentStep = 1;
        stepView.go(1, true);
        // After inflation, setVisibility on the stub is applied to the inflated layout, so this
        // hides the step-1 form.
        viewStub1.setVisibility(View.GONE);
        viewStub2.inflate();
        View step2View = findViewById(R.id.view_stub_step_2);

        linearLayoutTypeSms = step2View.findViewById(R.id.linear_layout_type_sms);
        txtPhone = step2View.findViewById(R.id.txt_phone);
        imgCode2 = step2View.findViewById(R.id.img_code);
        editImgCode2 = step2View.findViewById(R.id.edit_img_code);
        editSmsCode = step2View.findViewById(R.id.edit_sms_code);
        btnSendSms = step2View.findViewById(R.id.btn_send_sms);
        btnSureTypeSms = step2View.findViewById(R.id.btn_sure_type_sms);

        btnSendSms.setOnClickListener(this::onClick);
        imgCode2.setOnClickListener(this::onClick);
        btnSureTypeSms.setOnClickListener(this::onClick);

        // Shows the phone entered in step 1 so the user sees where the SMS goes.
        txtPhone.setText(editPhone.getText().toString());

        linearLayoutCheck = step2View.findViewById(R.id.linear_layout_check);
        imgStatus = step2View.findViewById(R.id.img_status);
        txtStatus = step2View.findViewById(R.id.txt_status);
        txtDesc = step2View.findViewById(R.id.txt_desc);

        if (type == 1) {//短信校验
            linearLayoutTypeSms.setVisibility(View.VISIBLE);
            linearLayoutCheck.setVisibility(View.GONE);
            // currentStep is already 1 here, so the new captcha lands in imgCode2.
            mPresenter.requestImageCode();
        } else {//人像校验
            linearLayoutTypeSms.setVisibility(View.GONE);
            linearLayoutCheck.setVisibility(View.VISIBLE);

            Glide.with(this).load(this.getResources().getDrawable(R.mipmap.face_check)).into(imgStatus);
            txtStatus.setText("人像比对中...");
        }
    }

    private void initStepView3() {
        currentStep = 2;
        stepView.go(2, true);

        viewStub2.setVisibility(View.GONE);
        viewStub3.inflate();
        View step3View = findViewById(R.id.view_stub_step_3);

        radioReturnGroup = step3View.findViewById(R.id.radio_return_group);
        radioReturn1 = step3View.findViewById(R.id.radio_return_1);
        radioReturn2 = step3View.findViewById(R.id.radio_return_2);
        linearLayoutReturn = step3View.findViewById(R.id.linear_layout_return);
        editReturnId = step3View.findViewById(R.id.edit_return_id);
        editSureReturnId = step3View.findViewById(R.id.edit_sure_return_id);
        editReturnName = step3View.findViewById(R.id.edit_return_name);
        editContractPhone = step3View.findViewById(R.id.edit_contract_phone);
        linearLayoutReturnWarning = step3View.findViewById(R.id.linear_layout_return_warning);
        linearLayoutNoReturnWarning = step3View.findViewById(R.id.linear_layout_no_return_warning);
        btnSubmit = step3View.findViewById(R.id.btn_submit);

        btnSubmit.setOnClickListener(this::onClick);

        // The listener is attached before the initial check so that setChecked below triggers it
        // and sets the starting visibility.
        radioReturnGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_return_1) {
                    linearLayoutReturn.setVisibility(View.VISIBLE);
                    linearLayoutReturnWarning.setVisibility(View.VISIBLE);
                    linearLayoutNoReturnWarning.setVisibility(View.GONE);
                } else {
                    linearLayoutReturn.setVisibility(View.GONE);
                    linearLayoutReturnWarning.setVisibility(View.GONE);
                    linearLayoutNoReturnWarning.setVisibility(View.VISIBLE);
                }
            }
        });

        // Starts with return option 1, which shows the return-account fields and their warning.
        radioReturn1.setChecked(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure_check_type:
                // The answer arrives in initDestroyType.
                mPresenter.requestCheckDestroyType(editPhone.getText().toString(), editPsptId.getText().toString(), editImgCode1.getText().toString());
                break;
            case R.id.btn_sure_type_sms:
                mPresenter.requestCheckSms(checkResultJson.getString("dId"), editSmsCode.getText().toString());
                break;
            case R.id.img_code:
            case R.id.img_code_1:
                mPresenter.requestImageCode();
                break;
            case R.id.btn_send_sms:
                mPresenter.requestSendSms(checkResultJson.getString("dId"), editImgCode2.getText().toString());
                break;
            case R.id.btn_submit: {
                // Rebuilt on each submit so fields from an earlier choice are not carried over.
                // Channel 1 sends returnId, sureReturnId and returnName; channel 2 sends only the
                // channel. Both send contractPhone.
                returnChannelJson = new JSONObject();
                if (radioReturnGroup.getCheckedRadioButtonId() == R.id.radio_return_1) {
                    returnChannelJson.put("returnChannel", (Object) 1);
                    returnChannelJson.put("returnId", editReturnId.getText().toString());
                    returnChannelJson.put("sureReturnId", editSureReturnId.getText().toString());
                    returnChannelJson.put("returnName", editReturnName.getText().toString());
                } else {
                    returnChannelJson.put("returnChannel", (Object) 2);
                }

                returnChannelJson.put("contractPhone", editContractPhone.getText().toString());

                // The request is sent only from the confirm button; the dialog cannot be dismissed
                // by tapping outside.
                MessageDialog dialog = new MessageDialog.Builder(this)
                        .setMessage("确定提交销户吗?")
                        .setSureButton("确定", v1 -> {
                            mPresenter.requestSubmitDestroy(checkResultJson.getString("dId"), returnChannelJson, balanceResultJson);
                        })
                        .create();

                dialog.setCancelable(false);
                dialog.show();
                break;
            }
            case R.id.linear_bar_back:
                finish();
                break;
        }
    }

    /**
     * The title goes through a static field, not the intent, and is read when the new activity
     * builds its views.
     */
    public static void show(Context context, String barTitle) {
        DestroyActivity.barTitle = barTitle;
        Intent intent = new Intent(context, DestroyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected DestroyPresenter createPresenter() {
        return new DestroyPresenter();
    }

    @Override
    public void initStepView(List<String> stepList) {
        stepView.setSteps(stepList);
    }

    @Override
    public void initImageCode(String imageCodeBase64) {
        // Keeps only the part after the first comma, so "data:image/png;base64,QUJD" becomes
        // "QUJD"; a string without a comma is decoded as is.
        if (imageCodeBase64.contains(",")) {
            imageCodeBase64 = imageCodeBase64.split(",")[1];
        }

        byte[] bytes = Base64.decode(imageCodeBase64, Base64.DEFAULT);
        // decodeByteArray returns null for bytes that are not an image, which leaves the ImageView
        // empty.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

        if (currentStep == 0) {
            imgCode1.setImageBitmap(bitmap);
        } else {
            imgCode2.setImageBitmap(bitmap);
        }
    }

    @Override
    public void initDestroyType(JSONObject checkResultJson) {
        this.checkResultJson = checkResultJson;

        String message;
        // Type 1 means SMS verification; any other value goes to the live identity check.
        if (checkResultJson.getInteger("type") == 1) {
            message = "该号码需要通过短信验证码身份校验,确认去操作?";
        } else {
            message = "该号码需要通过活体进行身份校验,确认去操作?";
        }

        MessageDialog dialog = new MessageDialog.Builder(this)
                .setMessage(message)
                .setSureButton("确定", v -> {
                    if (checkResultJson.getInteger("type") == 1) {
                        initStepView2(1);
                        // Only the SMS path fetches the balance; the result is stored by
                        // initBalanceResult.
                        mPresenter.requestBalance(this.checkResultJson.getString("dId"));
                    } else {
                        // The identity module reports completion through the local broadcast
                        // handled by MyActionFinishReceiver.
                        goAliveVerifyModule(getJsonValue(this.checkResultJson, "dId"));
                    }
                })
                .create();

        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Packs the dId, the two server paths the identity module should call, a request type and a
     * module tag into JSON, and passes it as a string.
     */
    private void goAliveVerifyModule(String dId) {
        JSONObject dataJson = new JSONObject();
        dataJson.put("dId", dId);
        dataJson.put("requestURL", "/no/destroy/baiDuVerifyToken");
        dataJson.put("requestResultURL", "/no/destroy/preReturnAndCheck");
        dataJson.put("requestType", "0");
        dataJson.put("moduleType", "CARD_CANCELLATION");
        AliveCertifyPromptCommonActivity.actionStart(mContext, JSON.toJSONString(dataJson));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a successful result, parses the "data" extra, shows the face-compare status in step 2
        // and asks the presenter to compare.
        if (requestCode == REQUEST_TAKE_VIDEO && resultCode == RESULT_OK) {
            videoJson = JSONObject.parseObject(data.getStringExtra("data"));
            initStepView2(2);
            mPresenter.requestImageCompare(checkResultJson.getString("dId"));
        }
    }

    @Override
    public void initBalanceResult(JSONObject balanceResultJson) {
        this.balanceResultJson = balanceResultJson;
    }

    @Override
    public void initCheckSmsSuccess(JSONObject verifyInfo) {
        initStepView3();
    }

    @Override
    public void initSendSmsSuccess() {
        showToast("验证码发送成功");
        // mHandler receives the countdown messages that lock and unlock the send button.
        UiUtils.changeButtonUi(mHandler, 60);
    }

    @Override
    public void initImageCompareSuccess(JSONObject baseInfoJson) {
        initStepView3();
    }

    @Override
    public void initImageCompareFailure(String errorMessage) {
        // Stays on step 2 and shows the error with a failure image; only initImageCompareSuccess
        // moves on.
        txtStatus.setText("人像比对不通过");
        txtDesc.setText(errorMessage);

        Glide.with(this).load(this.getResources().getDrawable(R.mipmap.fail)).into(imgStatus);
    }

    @Override
    public void initDestroySuccess() {
        // Opens the shared result page with a success status and this user role, then finishes
        // this flow.
        JSONObject resultJson = new JSONObject();
        resultJson.put("resultText", "销户工单申请提交成功");
        resultJson.put("status", DoResultStatus.DO_SUCCESS.getKey());
        resultJson.put("role", LoginRole.MS_USER_2.getKey());
        DoResultViewActivity.show(this, resultJson);
        finish();
    }

    @Override
    public void requestPopAdvertInfoSuccess(List<JSONObject> advertList) {
        // Only the first advert is shown; a null or empty list shows nothing.
        if (advertList != null && advertList.size() > 0) {
            showPopAdvertDialog(advertList.get(0));
        }
    }

    /**
     * 展示弹窗广告
     */
    private void showPopAdvertDialog(JSONObject dataJson) {
        if (dataJson != null) {
            String advertPictureURL;
            String targetUrl;

            boolean isClose = dataJson.getIntValue("closeAble") == 1;
            // getIntValue gives 0 for a missing key, so a missing or non-positive loadTime falls
            // back to 5, while loadTime 8 stays 8.
            int duration = dataJson.getIntValue("loadTime") <= 0 ? 5 : dataJson.getIntValue("loadTime");
            // The picture URL is a fixed base followed by adimgFile; a missing file name leaves
            // only the base.
            advertPictureURL = "https://images.example/resources/" + getJsonValue(dataJson, "adimgFile");
            targetUrl = getJsonValue(dataJson, "targetUrl");

            AdvertDialog advertDialog = new AdvertDialog.Builder(mContext)
                    .setAdvertPictureURL(advertPictureURL)
                    .setDuration(duration)
                    .setOnDialogConfirmListener(which -> {
                        // Only a tap on the picture with a non-empty target opens the jump page.
                        if (which == 1 && !targetUrl.equals("")) {//广告图片 - 跳转地址
                            AdvertJumpActivity.actionStart(mContext, targetUrl);
                        }
                    }).create(isClose);
            advertDialog.show();
        }
    }

    /**
     * Returns "" for a null object, a missing key or a null value.
     */
    private String getJsonValue(JSONObject obj, String id) {
        if (obj != null && obj.containsKey(id) && obj.getString(id) != null) {
            return obj.getString(id);
        } else {
            return "";
        }
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.user_activity_destroy;
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj carries the text placed before the button label; while counting the button
            // is disabled, and at the end it is enabled again.
            if (msg.what == 291) {//倒计时进行中
                btnSendSms.setText(msg.obj + "秒后重新发送");
                btnSendSms.setClickable(false);
                btnSendSms.setEnabled(false);
            } else if (msg.what == 292) {//倒计时结束
                btnSendSms.setText(msg.obj + "获取验证码");
                btnSendSms.setClickable(true);
                btnSendSms.setEnabled(true);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Inner class so it can call the step setup methods of this activity.
     */
    public class MyActionFinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.bratetra.RECEIVER_ALIVE_CERTIFY_FINISH")) {
                // Sets up step 2 in face mode and then step 3 right away, so the user lands on the
                // return-channel form.
                initStepView2(2);
                initStepView3();
            }
        }
    }
}
