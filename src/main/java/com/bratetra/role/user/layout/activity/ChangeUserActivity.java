/*
 * Runs a four-step transfer flow for a phone number on one Android screen, with
 * ChangeUserPresenter doing the network work and calling back through the ChangeUserContract.IView
 * methods. The steps go in a fixed order. The presenter first fills the step indicator, and only
 * then requests the eligibility check. Step one verifies an SMS code, steps two and three each
 * upload three photos, and step four records a video. Each step's ViewStub is inflated by the
 * callback that approves the previous step. The server response in checkResultJson and the six
 * uploaded-image JSONs are fields shared by every step. They end up in the final submit together
 * with the stored latitude and longitude.
 */
package com.bratetra.role.user.layout.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bratetra.App;
import com.bratetra.NViews.AdvertJumpActivity;
import com.bratetra.R;
import com.bratetra.layout.activity.common.DoResultViewActivity;
import com.bratetra.layout.camera.CameraTakePhotoActivity;
import com.bratetra.layout.camera.CameraTakeVideoActivity;
import com.bratetra.mstx.contants.DoResultStatus;
import com.bratetra.mstx.contants.LoginRole;
import com.bratetra.mstx.utils.Base64Utils;
import com.bratetra.mstx.utils.DateUtil;
import com.bratetra.mstx.utils.UiUtils;
import com.bratetra.role.Manager.PermissionManager;
import com.bratetra.role.Manager.SPUtils;
import com.bratetra.role.Manager.TakePhotoManage;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.ChangeUserContract;
import com.bratetra.role.user.mvp.presenter.ChangeUserPresenter;
import com.bratetra.widget.MyEditText;
import com.bratetra.widget.RadiusCornersButton;
import com.bratetra.widget.dialog.AdvertDialog;
import com.bratetra.widget.dialog.MessageDialog;
import com.bratetra.widget.dialog.TakePhotoDialog;
import com.shuhart.stepview.StepView;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * The presenter reports progress through the init... callbacks below. Each callback either shows a
 * result or inflates the next step, so the flow moves forward only when the presenter calls back.
 */
public class ChangeUserActivity extends BaseMvpActivity<ChangeUserPresenter> implements ChangeUserContract.IView, View.OnClickListener {
    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    /**
     * Assigned only in initStepView4, so it stays null until step four is inflated. The video
     * button that reads it exists only from that point on.
     */
    MyEditText etPhoneNumberGH;

    @BindView(R.id.step_view)
    StepView stepView;

    @BindView(R.id.view_stub_1)
    ViewStub viewStub1;
    /**
     * Found inside step one's inflated view, so these are null until initStepView1 runs.
     */
    MyEditText etRealName_StepOne, etPhoneNumber_StepOne, etSmsCode_StepOne;
    Button btnSmsCode, btnCheckSms;
    TextView tvTips_StepOne;

    @BindView(R.id.view_stub_2)
    ViewStub viewStub2;
    /**
     * Step-two slots, three of them. Each slot has its own image, description and cover view, all
     * taken from the same include layout ids.
     */
    ImageView imgViewZ1, imgViewF1, imgViewT1;
    LinearLayout linearLayoutPizZ1, linearLayoutPizF1, linearLayoutPizT1;
    TextView txtDescZ1, txtDescF1, txtDescT1;
    TextView txtCoverZ1, txtCoverF1, txtCoverT1;
    RadiusCornersButton btnFinishTakePic1;

    @BindView(R.id.view_stub_3)
    ViewStub viewStub3;
    /**
     * Step three reuses the same child ids as step two. Its lookups start from step three's own
     * inflated root, so they never resolve to step two's views.
     */
    ImageView imgViewZ2, imgViewF2, imgViewT2;
    LinearLayout linearLayoutPizZ2, linearLayoutPizF2, linearLayoutPizT2;
    TextView txtDescZ2, txtDescF2, txtDescT2;
    TextView txtCoverZ2, txtCoverF2, txtCoverT2;
    RadiusCornersButton btnFinishTakePic2;

    @BindView(R.id.view_stub_4)
    ViewStub viewStub4;
    Button btnGoTakeVideo;
    MyEditText etUserNameO, etUserNameN;


    private TakePhotoDialog takePhotoDialog;
    private Context mContext;
    /*过户请求接口返回json信息*/
    JSONObject checkResultJson = null;
    /*第一次上传图片成功保存的图片json*/
    JSONObject zImgJson1 = null, fImgJson1 = null, tImgJson1 = null;
    /*第二次上传图片成功保存的图片json*/
    JSONObject zImgJson2 = null, fImgJson2 = null, tImgJson2 = null;
    /*记录当前步骤下标：从0开始*/
    int currentStep = 0;
    /*拍照标示*/
    int REQUEST_TAKE_PIC_Z1 = 1, REQUEST_TAKE_PIC_F1 = 2, REQUEST_TAKE_PIC_T1 = 3;
    /**
     * onActivityResult maps these second-round codes to the upload keys "Z", "F" and "T". The
     * first-round codes 1 to 3 map to "Z1", "F1" and "T1".
     */
    int REQUEST_TAKE_PIC_Z2 = 4, REQUEST_TAKE_PIC_F2 = 5, REQUEST_TAKE_PIC_T2 = 6;
    /**
     * Kept apart from the photo codes 1 to 6, so onActivityResult can tell a video result from a
     * photo result by request code alone.
     */
    int REQUEST_TAKE_VIDEO = 7;
    /**
     * Holds the bitmap decoded from the most recent album pick, before it is written back to
     * filePath.
     */
    private Bitmap mBitmap;
    private String fileName = "temp_change_user.png";
    /**
     * All album picks share one temporary file. Each pick overwrites it, so an upload has to read
     * the file before the next pick replaces it.
     */
    private String filePath = TakePhotoManage.temImagePathDirectory + "/" + fileName;
    /*当前拍照打开方式*/
    private int currentTakePhotoType = 0;
    /*等待权限授予后打开相册的请求码*/
    private int pendingPickRequest = 0;
    /**
     * Filled in initWidget from stored preferences, with an empty-string default. These values go
     * to both the eligibility check and the final submit.
     */
    private String Latitude = "";
    private String Longitude = "";

    @Override
    protected int getContextLayoutId() {
        // The screen layout holds the bar, the step indicator and four ViewStubs, one per step.
        return R.layout.user_activity_change_user;
    }

    @Override
    protected void initWidget() {
        // The base class must run first, because the @BindView fields used below are only filled
        // after it.
        super.initWidget();
        mContext = ChangeUserActivity.this;
        Latitude = (String) SPUtils.get(this, "L_Latitude", "");
        Longitude = (String) SPUtils.get(mContext, "L_Longitude", "");
        // barTitle is a static that show() sets. If the activity starts without show(), the title
        // keeps its last value, which is initially empty.
        txtBarTitle.setText(barTitle);
        linearBarBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        /*初始化步骤导航栏*/
        mPresenter.setStepView();
        // The advert request is independent of the step flow. Its callback may show a dialog on
        // top of any step.
        requestPopAdvertInfo();
    }

    private void requestPopAdvertInfo() {
        // The result arrives in requestPopAdvertInfoSuccess.
        mPresenter.requestPopAdvertInfo();
    }

    /*渲染第一步的界面*/
    private void initStepView1(String custName, String phoneNumber) {
        // Reached only from initCheckCanChangePass, once both the name and the number are
        // non-empty. A ViewStub can be inflated only once, so a second call would throw
        // IllegalStateException.
        currentStep = 0;
        viewStub1.inflate();
        // view_stub_step_1 is the root of the inflated layout. Every step-one lookup below
        // searches inside it.
        View stepOneView = findViewById(R.id.view_stub_step_1);
        etRealName_StepOne = stepOneView.findViewById(R.id.ChangeUserStepOne_etRealName);
        etPhoneNumber_StepOne = stepOneView.findViewById(R.id.ChangeUserStepOne_etPhoneNumber);
        etSmsCode_StepOne = stepOneView.findViewById(R.id.ChangeUserStepOne_etSmsCode);
        btnSmsCode = stepOneView.findViewById(R.id.ChangeUserStepOne_btnSmsCode);
        btnCheckSms = stepOneView.findViewById(R.id.ChangeUserStepOne_btnCheck);
        tvTips_StepOne = stepOneView.findViewById(R.id.ChangeUserStepOne_tvTips);
        // Both step-one buttons go to the shared onClick switch, which tells them apart by view
        // id.
        btnCheckSms.setOnClickListener(this::onClick);
        btnSmsCode.setOnClickListener(this::onClick);

        etRealName_StepOne.setEditTextHint("请输入机主姓名");
        etRealName_StepOne.setEditText(custName);
        // The name and the number come from the eligibility response, so they are shown but cannot
        // be edited.
        etRealName_StepOne.setReadOnly(true);
        etPhoneNumber_StepOne.setEditTextHint("请输入过户号码");
        // A length limit of 11 matches the exactly-11-character check done before the video step.
        etPhoneNumber_StepOne.setInputLength(11);
        etPhoneNumber_StepOne.setEditText(phoneNumber);
        etPhoneNumber_StepOne.setReadOnly(true);
        etSmsCode_StepOne.setEditTextHint("请输入验证码");

        /*缩进字体提示*/
        String tips1 = "缩进为确保您的切身利益，我们将向过户号码发送一条验证短信，请确保您的号码正常在网且为本人使用。如无其他问题请提前确定原/新机主随身携带身份证，方便下一步验证。";
        // The tip starts with two filler characters that setTextIndent makes transparent.
        setTextIndent(tips1, tvTips_StepOne);
    }

    @Override
    public void onClick(View v) {
        // One handler for the bar back button, both step-one buttons and the step-four video
        // button. Other ids fall through to default and do nothing.
        switch (v.getId()) {
            /*返回*/
            case R.id.linear_bar_back:
                finish();
                break;
            /*验证短信发送按钮*/
            case R.id.ChangeUserStepOne_btnSmsCode:
                // On success the presenter calls initSendSmsSuccess, which starts the button
                // countdown.
                mPresenter.requestSms();
                break;
            /*确认验证*/
            case R.id.ChangeUserStepOne_btnCheck:
                // The number comes from checkResultJson, not from the read-only field.
                // checkResultJson is set before step one is drawn, so it is non-null whenever this
                // button exists.
                mPresenter.checkSmsCode(checkResultJson.getString("phonenum"), etSmsCode_StepOne.getEditText());
                break;
            /*第四步录制视频操作*/
            case R.id.ChangeUserStepFour_btnTakeVideo:
                // The three fields are checked in order, and the first failure shows a toast and
                // returns without starting the camera.
                String strO = etUserNameO.getEditText();
                String strN = etUserNameN.getEditText();
                String strP = etPhoneNumberGH.getEditText();
                if (strO.equals("")) {
                    Toast.makeText(mContext, "请输入原机主姓名", Toast.LENGTH_SHORT).show();
                    return;
                } else if (strN.equals("")) {
                    Toast.makeText(mContext, "请输入新机主姓名", Toast.LENGTH_SHORT).show();
                    return;
                } else if (strP.equals("") || strP.length() != 11) {
                    Toast.makeText(mContext, "请输入合法的过户号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Builds the statement shown during recording, dated today as yyyy年MM月dd日. For
                // original owner A, new owner B and number N it reads
                // "本人A，自愿将名下号码N于…过户给B使用，已与新机主B达成一致…".
                StringBuffer sb = new StringBuffer();
                sb.append("本人").append(strO).append("，自愿将名下号码").append(strP).append("于")
                        .append(DateUtil.parseDate2Forat(new Date(), "yyyy年MM月dd日")).append("过户给")
                        .append(strN).append("使用，已与新机主").append(strN).append("达成一致，过户过程中产生一切问题均由本人承担，与示例公司无关。");
                // textWaring carries the statement text and maxRunTime is set to 30. cameraType 1
                // is the same value the T photo slots pass.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("textWaring", sb.toString());
                jsonObject.put("maxRunTime", 30);
                jsonObject.put("cameraType", 1);
                // The recording comes back through onActivityResult under REQUEST_TAKE_VIDEO.
                CameraTakeVideoActivity.show(this, jsonObject, REQUEST_TAKE_VIDEO);
                break;
            default:
                break;
        }
    }

    /*初始化第二步*/
    private void initStepView2() {
        // After inflation, setVisibility on a ViewStub is forwarded to the view it inflated. This
        // hides step one's content.
        viewStub1.setVisibility(View.GONE);
        /*记录当前步骤下标*/
        currentStep = 1;
        viewStub2.inflate();
        // Moves the step indicator to index 1 with animation. currentStep is the 0-based index
        // that initStepView1 started at 0.
        stepView.go(currentStep, true);
        View stepTwoView = findViewById(R.id.view_stub_step_2);
        btnFinishTakePic1 = stepTwoView.findViewById(R.id.btn_finish_take_pic);
        // Any of the three JSONs may still be null if its upload has not finished or has failed.
        // The presenter decides, and on success calls initUploadPic1StatusFinish, which opens step
        // three.
        btnFinishTakePic1.setOnClickListener(view -> mPresenter.checkUploadPic1Status(zImgJson1, fImgJson1, tImgJson1));
        btnFinishTakePic1.setText("下一步");

        linearLayoutPizZ1 = stepTwoView.findViewById(R.id.linear_layout_piz_z);
        imgViewZ1 = linearLayoutPizZ1.findViewById(R.id.img_source);
        Glide.with(this).load(getResources().getDrawable(R.mipmap.img_card_sim_z)).into(imgViewZ1);
        txtDescZ1 = linearLayoutPizZ1.findViewById(R.id.txt_desc);
        txtCoverZ1 = linearLayoutPizZ1.findViewById(R.id.txt_cover);
        txtDescZ1.setText("上传身份证正面+ICCID数字面卡芯合拍");
        // Only the Z1 cover is hidden here, while F1 and T1 keep the visibility set by their
        // layout. Each click guard ignores taps while its cover is visible. initUploadImgSuccess
        // hides F1's cover after Z1 uploads and T1's cover after F1 uploads.
        txtCoverZ1.setVisibility(View.GONE);
        imgViewZ1.setOnClickListener(view -> {
            // While the cover is visible, the tap does nothing.
            if (txtCoverZ1.getVisibility() == View.VISIBLE) {
                return;
            }
            /*okSelect为1时弹出拍照/相册选择框，否则直接打开相机*/
            if (checkResultJson != null && checkResultJson.containsKey("okSelect") && checkResultJson.getString("okSelect") != null && checkResultJson.getString("okSelect").equals("1")) {
                // An okSelect of "1" in the eligibility response lets the user choose between the
                // camera and the album. Any other value, or a missing one, goes straight to the
                // camera below.
                showTakePhotoDialog(0, REQUEST_TAKE_PIC_Z1);
            } else {
                // Direct camera path. showShadeModel is false, and cameraType 0 is the value the Z
                // and F slots use.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("showShadeModel", false);
                jsonObject.put("cameraType", 0);
                CameraTakePhotoActivity.show(ChangeUserActivity.this, jsonObject, REQUEST_TAKE_PIC_Z1);
            }
        });
        linearLayoutPizF1 = stepTwoView.findViewById(R.id.linear_layout_piz_f);
        imgViewF1 = linearLayoutPizF1.findViewById(R.id.img_source);
        Glide.with(this).load(getResources().getDrawable(R.mipmap.img_card_sim_f)).into(imgViewF1);
        txtDescF1 = linearLayoutPizF1.findViewById(R.id.txt_desc);
        txtCoverF1 = linearLayoutPizF1.findViewById(R.id.txt_cover);
        txtDescF1.setText("上传身份证反面+ICCID数字面卡芯合拍");
        imgViewF1.setOnClickListener(view -> {
            if (txtCoverF1.getVisibility() == View.VISIBLE) {
                return;
            }
            // Same okSelect rule as the Z1 slot.
            if (checkResultJson != null && checkResultJson.containsKey("okSelect") && checkResultJson.getString("okSelect") != null && checkResultJson.getString("okSelect").equals("1")) {
                showTakePhotoDialog(0, REQUEST_TAKE_PIC_F1);
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("showShadeModel", false);
                jsonObject.put("cameraType", 0);
                CameraTakePhotoActivity.show(ChangeUserActivity.this, jsonObject, REQUEST_TAKE_PIC_F1);
            }
        });
        linearLayoutPizT1 = stepTwoView.findViewById(R.id.linear_layout_piz_t);
        imgViewT1 = linearLayoutPizT1.findViewById(R.id.img_source);
        Glide.with(this).load(getResources().getDrawable(R.mipmap.img_card_sim_t)).into(imgViewT1);
        txtDescT1 = linearLayoutPizT1.findViewById(R.id.txt_desc);
        txtCoverT1 = linearLayoutPizT1.findViewById(R.id.txt_cover);
        txtDescT1.setText("上传本人手持ICCID数字面卡芯合拍");
        imgViewT1.setOnClickListener(view -> {
            if (txtCoverT1.getVisibility() == View.VISIBLE) {
                return;
            }
            if (checkResultJson != null && checkResultJson.containsKey("okSelect") && checkResultJson.getString("okSelect") != null && checkResultJson.getString("okSelect").equals("1")) {
                // The T1 slot passes cameraType 1 to the dialog and to the camera, while Z1 and F1
                // pass 0.
                showTakePhotoDialog(1, REQUEST_TAKE_PIC_T1);
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("showShadeModel", false);
                jsonObject.put("cameraType", 1);
                CameraTakePhotoActivity.show(ChangeUserActivity.this, jsonObject, REQUEST_TAKE_PIC_T1);
            }
        });
    }

    /*初始化第三步，上传FTZ图片->成功方可进入下一步*/
    private void initStepView3() {
        // Hides step two's inflated content, in the same way initStepView2 hides step one.
        viewStub2.setVisibility(View.GONE);
        /*记录当前步骤下标*/
        currentStep = 2;
        viewStub3.inflate();
        stepView.go(currentStep, true);
        View stepThreeView = findViewById(R.id.view_stub_step_3);
        btnFinishTakePic2 = stepThreeView.findViewById(R.id.btn_finish_take_pic);
        // On success the presenter calls initUploadPic2StatusFinish, which opens step four.
        btnFinishTakePic2.setOnClickListener(view -> mPresenter.checkUploadPic2Status(zImgJson2, fImgJson2, tImgJson2));
        btnFinishTakePic2.setText("确定提交");

        linearLayoutPizZ2 = stepThreeView.findViewById(R.id.linear_layout_piz_z);
        imgViewZ2 = linearLayoutPizZ2.findViewById(R.id.img_source);
        Glide.with(this).load(getResources().getDrawable(R.mipmap.img_card_z_n)).into(imgViewZ2);
        txtDescZ2 = linearLayoutPizZ2.findViewById(R.id.txt_desc);
        txtCoverZ2 = linearLayoutPizZ2.findViewById(R.id.txt_cover);
        txtDescZ2.setText("上传身份证正面");
        // As in step two, only the first slot's cover is hidden here. The Z and F upload successes
        // unlock the F and T slots.
        txtCoverZ2.setVisibility(View.GONE);
        imgViewZ2.setOnClickListener(view -> {
            if (txtCoverZ2.getVisibility() == View.VISIBLE) {
                return;
            }
            // Step three always offers the camera/album dialog, whatever okSelect says, unlike
            // step two.
            showTakePhotoDialog(0, REQUEST_TAKE_PIC_Z2);
        });
        linearLayoutPizF2 = stepThreeView.findViewById(R.id.linear_layout_piz_f);
        imgViewF2 = linearLayoutPizF2.findViewById(R.id.img_source);
        Glide.with(this).load(getResources().getDrawable(R.mipmap.img_card_f_n)).into(imgViewF2);
        txtDescF2 = linearLayoutPizF2.findViewById(R.id.txt_desc);
        txtCoverF2 = linearLayoutPizF2.findViewById(R.id.txt_cover);
        txtDescF2.setText("上传身份证反面");
        imgViewF2.setOnClickListener(view -> {
            if (txtCoverF2.getVisibility() == View.VISIBLE) {
                return;
            }
            showTakePhotoDialog(0, REQUEST_TAKE_PIC_F2);
        });
        linearLayoutPizT2 = stepThreeView.findViewById(R.id.linear_layout_piz_t);
        imgViewT2 = linearLayoutPizT2.findViewById(R.id.img_source);
        Glide.with(this).load(getResources().getDrawable(R.mipmap.img_card_sc)).into(imgViewT2);
        txtDescT2 = linearLayoutPizT2.findViewById(R.id.txt_desc);
        txtCoverT2 = linearLayoutPizT2.findViewById(R.id.txt_cover);
        txtDescT2.setText("本人上半身正面照");
        imgViewT2.setOnClickListener(view -> {
            if (txtCoverT2.getVisibility() == View.VISIBLE) {
                return;
            }
            // Like T1, the T slot here uses cameraType 1.
            showTakePhotoDialog(1, REQUEST_TAKE_PIC_T2);
        });
    }

    /*初始化第四步，视频验证*/
    private void initStepView4() {
        // Hides step three's content before step four is inflated.
        viewStub3.setVisibility(View.GONE);
        /*记录当前步骤下标*/
        currentStep = 3;
        viewStub4.inflate();
        stepView.go(currentStep, true);
        View stepFourView = findViewById(R.id.view_stub_step_4);
        etUserNameO = stepFourView.findViewById(R.id.ChangeUserStepFour_etUserNameO);
        etUserNameN = stepFourView.findViewById(R.id.ChangeUserStepFour_etUserNameN);
        etPhoneNumberGH = stepFourView.findViewById(R.id.ChangeUserStepFour_etPhoneNumberGH);
        etUserNameO.setEditTextHint("请输入原机主姓名");
        etUserNameN.setEditTextHint("请输入新机主姓名");
        etPhoneNumberGH.setEditTextHint("请输入需过户号码");
        etPhoneNumberGH.setInputLength(11);
        /*初始化姓名信息*/

        if (zImgJson1 != null && zImgJson1.containsKey("name")) {
            // The original owner's name is prefilled from the name returned for the first Z
            // upload. The new owner's name comes from the second Z upload. Both fields stay
            // editable.
            etUserNameO.setEditText(zImgJson1.getString("name"));
        }
        if (zImgJson2 != null && zImgJson2.containsKey("name")) {
            etUserNameN.setEditText(zImgJson2.getString("name"));
        }
        if (checkResultJson != null && checkResultJson.containsKey("phonenum")) {
            // The number field is prefilled from the eligibility response. It is still checked for
            // exactly 11 characters when the video button is pressed.
            etPhoneNumberGH.setEditText(checkResultJson.getString("phonenum"));
        }

        btnGoTakeVideo = stepFourView.findViewById(R.id.ChangeUserStepFour_btnTakeVideo);
        // The video button is handled by the shared onClick switch.
        btnGoTakeVideo.setOnClickListener(this::onClick);
    }

    @Override
    protected ChangeUserPresenter createPresenter() {
        // Called by the base class to create the mPresenter that every callback here uses.
        return new ChangeUserPresenter();
    }

    @Override
    public void initStepView(List<String> stepList) {
        // The eligibility request is made only after the step labels are set, so step one is never
        // drawn before the indicator has its steps.
        stepView.setSteps(stepList);
        mPresenter.requestCheckCanChange(Latitude, Longitude);
    }

    @Override
    public void initCheckCanChangePass(JSONObject checkResultJson) {
        // Kept for the rest of the flow: step one reads phonenum, step two reads okSelect, step
        // four prefills from it, and the final submit sends it with videoPath added.
        this.checkResultJson = checkResultJson;
        String custName = getJsonValue(checkResultJson, "custName");
        String phoneNumber = getJsonValue(checkResultJson, "phonenum");
        // If either value is missing, only a toast is shown and no step is inflated, so the screen
        // stays without a step body.
        if (custName.equals("") || phoneNumber.equals("")) {
            App.showToast("过户基础信息加载异常，返回重试");
            return;
        }
        initStepView1(custName, phoneNumber);
    }

    @Override
    public void initSendSmsSuccess() {
        showToast("验证码发送成功");
        // mHandler receives the 60-second count. Its 291 branch locks btnSmsCode with a seconds
        // label, and its 292 branch unlocks it.
        UiUtils.changeButtonUi(mHandler, 60);
    }

    @Override
    public void initCheckSmsPass() {
        /*开始第二步，录入机主身份证以及自拍照*/
        initStepView2();
    }

    @Override
    public void initUploadImgSuccess(String desc, JSONObject dataJson) {
        // runOnUiThread posts to the main thread, or runs at once if already there, so the views
        // and fields below are only touched on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The desc keys are the ones onActivityResult picks from the request code. An
                // unknown key matches no branch and changes nothing.
                if ("Z1".equals(desc)) {
                    zImgJson1 = dataJson;
                    // The preview is loaded from the remote image host using the imagePath
                    // returned by the upload.
                    Glide.with(ChangeUserActivity.this).load("https://readimage.example/" + dataJson.getString("imagePath")).into(imgViewZ1);
                    // Unlocks the next slot. A Z1 success hides F1's cover, and an F1 success
                    // hides T1's cover.
                    txtCoverF1.setVisibility(View.GONE);
                } else if ("F1".equals(desc)) {
                    fImgJson1 = dataJson;
                    Glide.with(ChangeUserActivity.this).load("https://readimage.example/" + dataJson.getString("imagePath")).into(imgViewF1);
                    txtCoverT1.setVisibility(View.GONE);
                } else if ("T1".equals(desc)) {
                    tImgJson1 = dataJson;
                    Glide.with(ChangeUserActivity.this).load("https://readimage.example/" + dataJson.getString("imagePath")).into(imgViewT1);
                } else if ("Z".equals(desc)) {
                    zImgJson2 = dataJson;
                    Glide.with(ChangeUserActivity.this).load("https://readimage.example/" + dataJson.getString("imagePath")).into(imgViewZ2);
                    txtCoverF2.setVisibility(View.GONE);
                } else if ("F".equals(desc)) {
                    fImgJson2 = dataJson;
                    Glide.with(ChangeUserActivity.this).load("https://readimage.example/" + dataJson.getString("imagePath")).into(imgViewF2);
                    txtCoverT2.setVisibility(View.GONE);
                } else if ("T".equals(desc)) {
                    tImgJson2 = dataJson;
                    Glide.with(ChangeUserActivity.this).load("https://readimage.example/" + dataJson.getString("imagePath")).into(imgViewT2);
                }
            }
        });
    }

    @Override
    public void initUploadImgFailure(String desc) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On failure the slot's JSON is set back to null, so the finish check sees the
                // photo as missing. The placeholder image is also restored.
                if ("Z1".equals(desc)) {
                    zImgJson1 = null;
                    Glide.with(ChangeUserActivity.this).load(getResources().getDrawable(R.mipmap.img_card_sim_z)).into(imgViewZ1);
                } else if ("F1".equals(desc)) {
                    fImgJson1 = null;
                    Glide.with(ChangeUserActivity.this).load(getResources().getDrawable(R.mipmap.img_card_sim_f)).into(imgViewF1);
                } else if ("T1".equals(desc)) {
                    tImgJson1 = null;
                    Glide.with(ChangeUserActivity.this).load(getResources().getDrawable(R.mipmap.img_card_sim_t)).into(imgViewT1);
                } else if ("Z".equals(desc)) {
                    zImgJson2 = null;
                    Glide.with(ChangeUserActivity.this).load(getResources().getDrawable(R.mipmap.img_card_z_n)).into(imgViewZ2);
                } else if ("F".equals(desc)) {
                    fImgJson2 = null;
                    Glide.with(ChangeUserActivity.this).load(getResources().getDrawable(R.mipmap.img_card_f_n)).into(imgViewF2);
                } else if ("T".equals(desc)) {
                    tImgJson2 = null;
                    Glide.with(ChangeUserActivity.this).load(getResources().getDrawable(R.mipmap.img_card_sc)).into(imgViewT2);
                }
            }
        });
    }

    /**
     * Adds the uploaded videoPath to checkResultJson, then asks for confirmation. Confirming
     * submits all seven JSONs plus the coordinates. Cancelling closes the screen without
     * submitting.
     */
    @Override
    public void takeVideoUploadSuccess(JSONObject data) {
        /*提交流程：*/
        //1.拼接视频地址
        checkResultJson.put("videoPath", data.getString("videoPath"));
        //2.成功后，进行弹窗提示：视频上传成功，确定提交过户信息？
        new MessageDialog.Builder(ChangeUserActivity.this).setMessage("视频上传成功，确定提交过户信息吗?")
                .setSureButton("确定", view -> mPresenter.requestSubmit(checkResultJson, zImgJson1, fImgJson1, tImgJson1, zImgJson2, fImgJson2, tImgJson2, Latitude, Longitude))
                .setCancelButton("取消", o -> ChangeUserActivity.this.finish()).create().show();

    }

    /**
     * Static, so it is shared by every instance. show() writes it before the activity starts, and
     * initWidget reads it.
     */
    static String barTitle = "";

    /**
     * Entry point. It stores the title and then starts the activity, so the title is in place
     * before initWidget runs.
     */
    public static void show(Context mContext, String title) {
        barTitle = title;
        Intent intent = new Intent(mContext, ChangeUserActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void takeVideoUploadFailed(String msg) {
        // Shows the presenter's failure message. The user stays on step four and can record again.
        showToast(msg);
    }

    /**
     * These qualification callbacks do nothing on this screen.
     */
    @Override
    public void requestQualificationVerifySuccess(JSONObject resultJson) {

    }

    @Override
    public void requestQualificationVerifyFailed() {

    }

    @Override
    public void initUploadPic1StatusFinish() {
        // Reached when the presenter accepts step two's three uploads.
        initStepView3();
    }

    @Override
    public void initUploadPic2StatusFinish() {
        // Reached when the presenter accepts step three's three uploads.
        initStepView4();
    }

    @Override
    public void initSubmitInfoSuccess() {
        // Builds the data for the result screen: the message, the success status key and the role
        // key. finish() then removes this flow from the back stack.
        JSONObject targetJson = new JSONObject();
        targetJson.put("resultText", "您的证件正在加急审核中，请耐心等待");
        targetJson.put("status", DoResultStatus.DO_SUCCESS.getKey());
        targetJson.put("role", LoginRole.MS_USER_2.getKey());
        DoResultViewActivity.show(this, targetJson);
        finish();
    }

    @Override
    public void requestPopAdvertInfoSuccess(List<JSONObject> popAdverts) {
        /*如果存在弹窗信息，则弹出一个弹窗加载广告页-弹窗默认加载*/
        if (popAdverts != null && popAdverts.size() > 0) {
            // Only the first advert in the list is shown. A null or empty list shows nothing.
            showPopAdvertDialog(popAdverts.get(0));
        }
    }

    /*加载主广告弹窗-默认加载*/
    private void showPopAdvertDialog(JSONObject advertInfo) {
        if (advertInfo != null) {
            // The dialog can be closed only when closeAble is exactly 1.
            boolean closeAble = advertInfo.getIntValue("closeAble") == 1 ? true : false;
            // fastjson's getIntValue returns 0 when the key is missing. A missing value, zero or a
            // negative value becomes 5, while a loadTime of 8 stays 8.
            int duration = advertInfo.getIntValue("loadTime") <= 0 ? 5 : advertInfo.getIntValue("loadTime");
            // getJsonValue turns a missing adimgFile into "", which leaves just the base path.
            String advertUrl = "https://crmimage.example/resources/" + getJsonValue(advertInfo, "adimgFile");
            String targetUrl = getJsonValue(advertInfo, "targetUrl");
            // Status 1 opens the target page, but only when targetUrl is non-empty. Any other
            // status only closes the dialog.
            new AdvertDialog.Builder(mContext).setAdvertPictureURL(advertUrl).setDuration(duration).setOnDialogConfirmListener(status -> {
                if (status == 1 && !targetUrl.equals("")) {
                    AdvertJumpActivity.actionStart(mContext, targetUrl);
                }
            }).create(closeAble).show();
        }
    }

    /*弹出拍照/相册选择窗口*/
    private void showTakePhotoDialog(int cameraType, int type) {
        // The chosen status is saved before branching. onActivityResult later reads it to decide
        // whether the result holds an album Uri or a camera JSON.
        takePhotoDialog = new TakePhotoDialog.Builder(mContext).setDialogSelectListener(status -> {
            currentTakePhotoType = status;
            // 1010 is the album choice. Every other status opens the in-app camera with the slot's
            // cameraType.
            if (status == 1010) {
                pickPhotoAndCheckPermissions(1010, type);
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("showShadeModel", false);
                jsonObject.put("cameraType", cameraType);
                CameraTakePhotoActivity.show(ChangeUserActivity.this, jsonObject, type);
            }
        }).create();
        takePhotoDialog.show();
    }

    public void pickPhotoAndCheckPermissions(int type, int REQUEST_PIC) {
        // Installs a VM policy built with no detections, which replaces any VM-level StrictMode
        // policy set earlier in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        boolean hasWritePermission = PermissionManager.checkUserPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean hasCameraPermission = PermissionManager.checkUserPermission(mContext, Manifest.permission.CAMERA);
        // Both storage and camera permission are required before the album opens.
        if (hasWritePermission && hasCameraPermission) {
            if (type == 1010) {
                choosePhoto(REQUEST_PIC);
            }
        } else {
            // The slot's request code is saved so the permission callback can reopen the album for
            // the same slot. The type argument is not saved, so that callback always picks from
            // the album.
            pendingPickRequest = REQUEST_PIC;
            // Request code 1000 is matched in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1000) {
            // grantResults follows the order of the requested array: index 0 is storage and index
            // 1 is camera. Both must be granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                choosePhoto(pendingPickRequest);
            } else {
                // If either permission is refused, the app's settings page opens and no picker
                // starts.
                PermissionManager.goDefaultSetting(mContext);
            }
        }
    }

    private void choosePhoto(int REQUEST_PIC) {
        // The temporary file is created before picking. If it does not exist afterwards, the
        // picker is not started and a toast explains why.
        TakePhotoManage.createFile(TakePhotoManage.temImagePathDirectory, fileName);
        if (TakePhotoManage.checkFileExist(filePath)) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            // The picked image comes back to onActivityResult under the slot's request code, with
            // the Uri in data.getData().
            startActivityForResult(intent, REQUEST_PIC);
        } else {
            Toast.makeText(mContext, "临时文件创建失败！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turns an album Uri into an upload. type is the slot key ("Z1", "F", and so on) that is
     * passed through to uploadImg.
     */
    private void alertAvatarBaseUri(Uri uri, String type) {
        /*从uri读取图片，保存到临时文件后上传*/
        mBitmap = TakePhotoManage.rotatingImageViewBaseOfImageUri(mContext, uri, filePath);
        // A null bitmap skips the save and falls through to the failure toast.
        if (mBitmap != null) {
            // Overwrites the shared temporary file. Only a successful save leads to the upload and
            // the early return; otherwise the toast below is shown.
            boolean saveSuccess = TakePhotoManage.saveBitmapFile(mBitmap, filePath, false, 255, 60);
            if (saveSuccess) {
                mPresenter.uploadImg(type, new File(filePath));
                return;
            }
        }
        Toast.makeText(mContext, "图片处理失败，请重试！", Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result that is not RESULT_OK, such as a cancel, is ignored, so the slot keeps its
        // current image and JSON.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_TAKE_VIDEO) {
                // The camera activity returns a JSON string in the "data" extra. Only videoPath is
                // used, and it goes to mHandler's 293 branch for encoding instead of being encoded
                // here.
                JSONObject rsJson = JSONObject.parseObject(data.getStringExtra("data"));
                String videoPath = rsJson.getString("videoPath");
                Message message = new Message();
                message.what = 293;
                message.obj = videoPath;
                mHandler.sendMessage(message);
            } else if (requestCode == REQUEST_TAKE_PIC_Z1 || requestCode == REQUEST_TAKE_PIC_F1 || requestCode == REQUEST_TAKE_PIC_T1 || requestCode == REQUEST_TAKE_PIC_Z2 || requestCode == REQUEST_TAKE_PIC_F2 || requestCode == REQUEST_TAKE_PIC_T2) {
                // Maps the request code to an upload key. For example, code 5
                // (REQUEST_TAKE_PIC_F2) becomes "F", and code 6 falls to the last branch as "T".
                String desc;
                if (requestCode == REQUEST_TAKE_PIC_Z1) {
                    desc = "Z1";
                } else if (requestCode == REQUEST_TAKE_PIC_F1) {
                    desc = "F1";
                } else if (requestCode == REQUEST_TAKE_PIC_T1) {
                    desc = "T1";
                } else if (requestCode == REQUEST_TAKE_PIC_Z2) {
                    desc = "Z";
                } else if (requestCode == REQUEST_TAKE_PIC_F2) {
                    desc = "F";
                } else {
                    desc = "T";
                }

                /*判断有没有弹出手机照相机还是相册*/
                if (currentTakePhotoType == 1010) {
                    // Album result: the image is read from the returned Uri, rotated and saved,
                    // then uploaded.
                    alertAvatarBaseUri(data.getData(), desc);
                } else {
                    // Camera result: the camera activity returns a JSON holding imgPath, and that
                    // file is uploaded directly.
                    JSONObject rsJson = JSONObject.parseObject(data.getStringExtra("data"));
                    String imgPath = rsJson.getString("imgPath");
                    mPresenter.uploadImg(desc, new File(imgPath));
                }
            }
        }
    }

    /*将前两个字符设为透明，实现首行缩进效果*/
    private void setTextIndent(String tips, TextView textView) {
        // The tip "缩进为确保…" is shown as two invisible characters followed by "为确保…", which looks
        // like a first-line indent.
        SpannableStringBuilder ssb = new SpannableStringBuilder(tips);
        //前面缩进2个字符
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.TRANSPARENT);
        // The span covers index 0 up to, but not including, index 2, so exactly the first two
        // characters become transparent.
        ssb.setSpan(fcs, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(ssb);
    }

    /**
     * Created while the activity's fields are initialised, so it is bound to the main thread's
     * Looper. Every branch below runs there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // While the count runs, the SMS button shows the remaining seconds and cannot be
            // pressed.
            if (msg.what == 291) {
                btnSmsCode.setText(msg.obj + "秒后重新发送");
                btnSmsCode.setClickable(false);
                btnSmsCode.setEnabled(false);
            } else if (msg.what == 292) {
                // Restores the SMS button so it can be pressed again.
                btnSmsCode.setText(msg.obj + "获取验证码");
                btnSmsCode.setClickable(true);
                btnSmsCode.setEnabled(true);
            } else if (msg.what == 293) {
                // Handles a finished recording. Base64-encoding the whole video file runs on a new
                // background thread, and the result is passed back to the UI thread for upload.
                Toast.makeText(mContext, "视频解析", Toast.LENGTH_SHORT).show();
                String videoPath = (String) msg.obj;
                // Encoding runs off the main thread, because fileToBase64 reads the whole video
                // file.
                new Thread(() -> {
                    File file = new File(videoPath);
                    String videoBase64 = Base64Utils.fileToBase64(file);
                    runOnUiThread(() -> {
                        // The page may have been closed while the file was encoded.
                        if (mPresenter == null) return;
                        // If checkResultJson has no phonenum, an empty string is sent instead.
                        String phonenum = checkResultJson != null && checkResultJson.containsKey("phonenum") ? checkResultJson.getString("phonenum") : "";
                        // The presenter replies through takeVideoUploadSuccess or
                        // takeVideoUploadFailed.
                        mPresenter.takeVideoUpload(videoBase64, phonenum);
                    });
                }).start();
            }
        }

    };

    /**
     * Returns "" when the object is null, the key is missing or the value is null. Callers test
     * for "" instead of null.
     */
    private String getJsonValue(JSONObject jsonObject, String key) {
        String rs = "";
        if (jsonObject != null && jsonObject.containsKey(key) && jsonObject.getString(key) != null) {
            rs = jsonObject.getString(key);
        }
        return rs;
    }

}
