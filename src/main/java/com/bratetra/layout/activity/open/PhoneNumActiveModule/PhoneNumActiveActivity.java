/*
 * Runs a phone-number activation flow on one screen, moving through ID-document check, liveness
 * check, an optional recorded statement video, and a final submission. Each step's layout is a
 * ViewStub that is shown or hidden in turn while the StepView marks progress. Most steps advance
 * when another activity finishes and sends a local broadcast, which the inner receiver handles.
 * The video step advances through onActivityResult, then an ffmpeg pass, a Handler message and a
 * base64 upload. Fields filled in by earlier steps (the three ID JSON objects, captureURL,
 * videoRecordId) are read at the end, either to open the signature board or to post the
 * account-opening request.
 */
package com.bratetra.layout.activity.open.PhoneNumActiveModule;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bratetra.listener.OnDialogConfirmListener;
import com.bratetra.App;
import com.bratetra.Manager.FileManager;
import com.bratetra.Model.DeviceBaseInfo;
import com.bratetra.R;
import com.bratetra.layout.activity.SignatureBoardDLActivity;
import com.bratetra.layout.activity.open.pay.OpenPaySureActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.layout.camera.CameraTakeVideoActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.Base64Utils;
import com.bratetra.mstx.utils.DateUtil;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.role.Manager.SPUtils;
import com.bratetra.role.user.layout.activity.FraudNoticeActivity;
import com.bratetra.role.user.layout.activity.MyJzvdStd;
import com.bratetra.widget.RadiusCornersButton;
import com.bratetra.widget.dialog.MyConfirmDialog;
import com.bratetra.widget.stepview.StepView;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
 *   号码入网的流程
 *   包括：证件校验，活体认证，视频认证，唤起签名看板
 *
 * */

public class PhoneNumActiveActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Its step labels are set in stepViewDataInit, so go() indexes depend on whether the video
     * step is included.
     */
    @BindView(R.id.PhoneNumActive_StepView)
    StepView stepView;  //所有步骤

    @BindView(R.id.linear_bar_back)
    LinearLayout lLayoutGoBack;  //返回键

    @BindView(R.id.txt_bar_title)
    TextView tvTitle;   //返回标题

    /******************************** 初始化步骤  ********************************/
    @BindView(R.id.view_stub_1)   //初始化
    ViewStub viewStub1;
    /**
     * Looked up only after viewStub1 is made visible, because a ViewStub inflates its layout at
     * that moment; before that findViewById on the inflated id finds nothing.
     */
    private RadiusCornersButton goTakePhoto_StepOne;      //去进行证件认证的按钮

    @BindView(R.id.view_stub_2_1)   //拍摄
    ViewStub viewStub2_1;
    /**
     * Bound in initStepView_Two_One; its click reads zImgJson, which the receiver sets before that
     * method runs.
     */
    private RadiusCornersButton goAliveCertify_StepTwo;      //去进行活体认证的按钮

    @BindView(R.id.view_stub_2_2)   //重拍
    ViewStub viewStub2_2;
    /**
     * Filled by showCapture once the liveness broadcast delivers captureURL.
     */
    private ImageView  ivCapture;          //活体认证-用户截图
    private Button btnReTakeVideo;         //活体认证-重新进行活动验证按钮
    private Button btnSubmit;              //重拍页面提交按钮

    /******************************** 视频录制 ********************************/
    @BindView(R.id.view_stub_3_1)     //初始界面
    ViewStub viewStub3_1;
    private RadiusCornersButton btnGoTakeVideo_StepThree;         //承诺书页面，去录制视频按钮

    @BindView(R.id.view_stub_3_2)    //录制界面
    ViewStub viewStub3_2;
    /**
     * Plays the file path returned by the recorder; it is set up again each time
     * initStepView_Three_Two runs.
     */
    private MyJzvdStd mVideoPlayer_StepThree;   //视频播放器
    private Button btnReRecord_StepThree;         //视频播放器界面-重新录制按钮
    private Button btnSubmit_StepThree;           //录制界面提交按钮

    @BindView(R.id.view_stub_3_3)    //承诺书页面
    ViewStub viewStub3_3;
    private Button btnSubmitOpenInfo_StepThree;    //承诺书页面

    /***************************** 第四步：开户结果 *******************************/
    @BindView(R.id.view_stub_4)  //开户结果
    ViewStub viewStub4;
    private Button btnGoHome_StepFour;  //返回首页按钮

    /********************************   ********************************/

    private String openPhoneNum = "";   //入网手机号
    /**
     * Together with openPhoneNum, it comes from the starting intent and may be null if the extra
     * is absent; submitOpenInfoToServe checks both again before posting.
     */
    private String openICCID = "";       //入网iccid
    /**
     * Only the value 1 turns on the video step (an extra StepView label, the fraud notice and the
     * recording); any other value skips it.
     */
    private int isNeedVideoRecord = 0;  //是否需要录制视频
    /**
     * Any value above 0 sends the final step to the signature board; 0 or less posts the account
     * data directly from this screen.
     */
    private int isNeedSign = 1;  //是否需要签名
    private int phoneCardType = 0;  //手机卡类型
    /**
     * Supplies productCode for the ID step and the pricing and operator fields of the final
     * request; missing keys fall back to "" or 0 there.
     */
    private JSONObject certifyDataJSON;  //开户协议数据
    private String UUID = "";			//设备ID
    private String Latitude = "";		//纬度
    private String Longitude = "";	//经度
    /**
     * Set just before the openAccountPay post and cleared in its afterFirstExecute, so a second
     * submit during the request only shows a toast.
     */
    private boolean requestLock = false;  //网络请求锁

    /**
     * Set from the credentials broadcast; its name and IDCard feed the liveness step and the video
     * script, and the rest feeds the final request.
     */
    private JSONObject zImgJson = null;   //证件认证-证件照正面信息
    private JSONObject fImgJson = null;   //证件认证-证件照反面信息
    private JSONObject tImgJson = null;   //证件认证-个人免冠照正面信息

    /**
     * Passed to CameraTakeVideoActivity.show and matched in onActivityResult; the two must stay
     * equal.
     */
    int REQUEST_TAKE_VIDEO_RECORD = 1001;   //关于视频录制

    private int currentStep = 1;

    /**
     * Holds the path from the liveness broadcast without any prefix: a prefix is added only for
     * display, and the path itself is sent as videoImgUrl. An empty value blocks the submit button
     * after liveness.
     */
    private String captureURL = "";   //活体详情-地址路径
    private String vID = "";           //获取活体详情的id

    /**
     * Stays 0 until the upload response contains videoRecordId. When video is required, a value of
     * 0 or less stops goFinalStep.
     */
    private int videoRecordId = 0;      //视频编号
    /**
     * Set from the recorder result and read when the user confirms submitting the video.
     */
    private String videoRecordPath = "";   //要上传的视频路径

    private Context mContext;

    /**
     * Replaced by a new dialog on each show call; only the most recent one is referenced.
     */
    private MyConfirmDialog myConfirmDialog;  //弹框组件

    //本地广播
    private MyCertifyActionFinishReceiver actionFinishReceiver;
    /**
     * Obtained in initWidget before registerReceiver needs it, and used again in onDestroy to
     * unregister.
     */
    private LocalBroadcastManager localBroadcastManager;

    /**
     * The extra keys written here must match those read back in initWidget. certifyDataJSON
     * travels as a Serializable extra and is turned back into a JSONObject there.
     */
    public static void actionStart(Context context, String openPhoneNum,
                                   String openICCID, int isNeedVideoRecord,
                                   JSONObject certifyDataJSON, int phoneCardType,
                                   int isNeedSign) {
        Intent intent = new Intent(context, PhoneNumActiveActivity.class);
        intent.putExtra("openPhoneNum", openPhoneNum);
        intent.putExtra("openICCID", openICCID);
        intent.putExtra("isNeedVideoRecord", isNeedVideoRecord);
        intent.putExtra("isNeedSign", isNeedSign);
        intent.putExtra("certifyDataJSON", certifyDataJSON);
        intent.putExtra("phoneCardType", phoneCardType);
        context.startActivity(intent);
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_phone_num_active;
    }

    @Override
    protected void onDestroy() {
        // Both checks guard the case where initWidget never reached registration, so onDestroy
        // does not unregister a receiver that was never registered.
        if (localBroadcastManager != null && actionFinishReceiver != null)
            localBroadcastManager.unregisterReceiver(actionFinishReceiver);
        super.onDestroy();
    }

    /**
     * Reads the starting extras and the saved location, defaulting to "" when SPUtils has no
     * L_Latitude or L_Longitude. It then registers the receiver that moves the flow forward.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        UUID = DeviceBaseInfo.getIdentity();
        Latitude = (String) SPUtils.get(mContext, "L_Latitude", "");
        Longitude = (String) SPUtils.get(mContext, "L_Longitude", "");
        openPhoneNum = getIntent().getStringExtra("openPhoneNum");
        openICCID = getIntent().getStringExtra("openICCID");
        isNeedVideoRecord = getIntent().getIntExtra("isNeedVideoRecord", 0);
        isNeedSign = getIntent().getIntExtra("isNeedSign", 1);
        // Round-trips the Serializable extra through JSON text, so the field is a fastjson
        // JSONObject whatever concrete type the intent delivers.
        certifyDataJSON = JSONObject.parseObject(JSON.toJSONString(getIntent().getSerializableExtra("certifyDataJSON")));
        phoneCardType = getIntent().getIntExtra("phoneCardType", 0);

        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        // Must come after the manager is fetched on the line above, since registerReceiver uses
        // it.
        registerReceiver();

        lLayoutGoBack.setOnClickListener(this::onClick);
    }

    @Override
    protected void initData() {
        super.initData();

        //初始化页面标题
        tvTitle.setText("号码入网");

        // Steps must be set before initStepView_One calls go(0); the step count is fixed here, and
        // initStepView_Four later reads it.
        stepViewDataInit(isNeedVideoRecord);

        initStepView_One();
    }

    //注册广播
    private void registerReceiver() {
        // Each of the three actions maps to one branch of MyCertifyActionFinishReceiver.onReceive;
        // an action added here needs a matching branch there.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.bratetra.RECEIVER_CREDENTIALS_CERTIFY_FINISH");
        intentFilter.addAction("com.bratetra.RECEIVER_ALIVE_CERTIFY_FINISH");
        intentFilter.addAction("com.bratetra.RECEIVER_FRAUD_NOTICE_FINISH");
        actionFinishReceiver = new MyCertifyActionFinishReceiver();   //初始化广播
        localBroadcastManager.registerReceiver(actionFinishReceiver, intentFilter);  //注册本地广播监听器
    }

    /**
     * Only a RESULT_OK reply to the video request is handled. The recorder returns a JSON string
     * under "data" whose videoPath is kept for the later upload. A cancelled recording leaves the
     * user on the video prompt.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TAKE_VIDEO_RECORD && resultCode == Activity.RESULT_OK) {
            JSONObject jsonObject = JSONObject.parseObject(data.getStringExtra("data"));
            videoRecordPath = jsonObject.getString("videoPath");
            initStepView_Three_Two(videoRecordPath);
        }
    }

    /**
     * One handler serves the back bar and every step button; the step buttons are wired here with
     * this::onClick only after their stubs inflate.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_bar_back: {
                finish();
                break;
            }
            case R.id.CallTransfer_StepFour_btnGoHome: {
                finish();
                break;
            }
            case R.id.AliveNumberCertifyResult_btnReTakeVideo: {
                showReTakeVideoDialog(0, "您确定要重新认证吗？");
                break;
            }
            case R.id.btn_reRecord: {
                showReTakeVideoDialog(1, "您确定要重新录制视频吗？");
                break;
            }
            // With the video step on, this opens the fraud notice, and the notice's finish
            // broadcast moves the flow to step three. Without it, the flow goes straight to the
            // final submission.
            case R.id.AliveNumberCertifyResult_btnSubmit: {
                if (captureURL == null || captureURL.equals("")) {
                    Toast.makeText(mContext, "活体信息认证失败，请重新认证", Toast.LENGTH_SHORT).show();
                } else {
                    if (isNeedVideoRecord == 1) {
                        FraudNoticeActivity.actionStart(mContext);
                    } else {
                        showSubmitDialog(0, "确定提交信息吗？");
                    }
                }
                break;
            }
            // Submit type 1 starts blurring and uploading the recorded video, not the final
            // submission.
            case R.id.btn_submit: {
                showSubmitDialog(1, "确定提交已录制的承诺书视频吗？");
                break;
            }
            // Reached from the step shown after a successful video upload; it leads to the same
            // final submission used when no video is needed.
            case R.id.Layout_Video_Record_Finish_btnSubmit: {
                showSubmitDialog(0, "确定提交信息吗？");
                break;
            }
        }
    }

    // 加载网络图片
    private void showCapture(String imgUrl, ImageView imageView) {
        // If the image fails to load, Glide shows the placeholder icon instead of leaving the view
        // empty.
        RequestOptions options = new RequestOptions();
        options.error(R.mipmap.icon_pic_thumb);
        Glide.with(mContext).load(imgUrl).apply(options).into(imageView);
    }

    /**
     * A result of 1 means the user pressed confirm. A reTakeType of 1 returns to the video prompt;
     * any other value returns to the liveness prompt.
     */
    private void showReTakeVideoDialog(int reTakeType, String title) {
        myConfirmDialog = new MyConfirmDialog.Builder(mContext).setMessage(title,
                "取消", "确定").setOnDialogConfirmListener(new OnDialogConfirmListener() {
            @Override
            public void dialogConfirm(int result) {
                if (result == 1) {   //点击确定按钮
                    if (reTakeType == 1) {   //重新录制视频
                        goReVideoRecordStep();
                    } else {   //重新进行活体认证
                        goReAliveCertifyStep();

                    }
                }
            }
        }).create(true);
        myConfirmDialog.show();
    }


    /**
     * After confirmation, submitType 1 runs videoCompress on videoRecordPath; any other value
     * calls goFinalStep.
     */
    private void showSubmitDialog(int submitType, String title) {
        myConfirmDialog = new MyConfirmDialog.Builder(mContext).setMessage(title,
                "取消", "确定提交").setOnDialogConfirmListener(new OnDialogConfirmListener() {
            @Override
            public void dialogConfirm(int result) {
                if (result == 1) {   //点击确定按钮
                    if (submitType == 1) {
                        try {
                            videoCompress(videoRecordPath);
                        } catch (Exception e) {
                        }
                    } else {
                        goFinalStep();
                    }
                }
            }
        }).create(true);
        myConfirmDialog.show();
    }

    //第一步初始化
    private void initStepView_One() {
        // Step index 0 matches the first label. The button passes productCode (or "" via
        // getJsonValue) and the whole certifyDataJSON as text, and only the credentials branch of
        // the receiver advances past this step.
        currentStep = 0;
        stepView.go(0, true);
        viewStub1.setVisibility(View.VISIBLE);

        //获取第一步的按钮
        goTakePhoto_StepOne = findViewById(R.id.view_stub_step_1).findViewById(R.id.Layout_Credentials_Certify_Tips_btnGoAction);
        goTakePhoto_StepOne.setOnClickListener(v -> CredentialsCertifyActivity.actionStart(mContext, openPhoneNum,
                getJsonValue(certifyDataJSON, "productCode"), openICCID, JSON.toJSONString(certifyDataJSON)));
    }

    //第二步一-初始化，活体认证
    private void initStepView_Two_One() {
        // Called only from the receiver after all three ID objects are non-null, so the click's
        // zImgJson reads have data. The name or IDCard value can still be null if the object lacks
        // that key.
        currentStep = 1;
        stepView.go(1, true);
        viewStub1.setVisibility(View.GONE);
        viewStub2_1.setVisibility(View.VISIBLE);

        goAliveCertify_StepTwo = findViewById(R.id.view_stub_step_2_1).findViewById(R.id.Layout_Alive_Certify_Tips_btnGoAction);
        // Its completion comes back through the liveness broadcast, which opens the result view
        // from the receiver.
        goAliveCertify_StepTwo.setOnClickListener(v -> AliveCertifyPromptNActivity.actionStart(mContext, zImgJson.getString("name"),
                zImgJson.getString("IDCard"), openPhoneNum, openICCID));
    }

    //第二步二-初始化 重拍，活体验证
    private void goReAliveCertifyStep() {
        // Reuses the already inflated prompt; its button listener from the first visit is still
        // attached, so nothing is rebound.
        viewStub2_2.setVisibility(View.GONE);
        currentStep = 1;
        stepView.go(1, true);
        viewStub2_1.setVisibility(View.VISIBLE);
    }

    //第二步二-初始化 重拍，活体验证
    private void initStepView_Two_Two() {
        // The StepView is not moved and stays at index 1, because the result view is still part of
        // the liveness step. Views are looked up again on each call, so a second liveness run
        // rebinds the same buttons.
        viewStub2_1.setVisibility(View.GONE);
        viewStub2_2.setVisibility(View.VISIBLE);

        View layout_alive_finish = findViewById(R.id.view_stub_step_2_2);
        ivCapture = layout_alive_finish.findViewById(R.id.AliveNumberCertifyResult_ivCapture);
        btnReTakeVideo = layout_alive_finish.findViewById(R.id.AliveNumberCertifyResult_btnReTakeVideo);
        btnSubmit = layout_alive_finish.findViewById(R.id.AliveNumberCertifyResult_btnSubmit);

        btnReTakeVideo.setOnClickListener(this::onClick);
        btnSubmit.setOnClickListener(this::onClick);
    }

    //第三步初始化 -声明界面
    private void initStepView_Three_One() {
        // Index 2 is the video label, which exists only when isNeedVideoRecord is 1. That holds
        // here because this is reached only from the fraud-notice broadcast, and that notice opens
        // only in that case.
        currentStep = 2;
        stepView.go(2, true);

        viewStub2_2.setVisibility(View.GONE);
        viewStub3_1.setVisibility(View.VISIBLE);

        btnGoTakeVideo_StepThree = findViewById(R.id.view_stub_step_3_1).findViewById(R.id.Layout_Video_Record_Tips_btnGoTakeVideo);
        btnGoTakeVideo_StepThree.setOnClickListener(v -> {
            // Each tap fetches the reading text again before opening the recorder, so a re-record
            // also gets a fresh script.
            requestAgreementReadContent();
        });
    }

    /**
     * Fills the server-provided script before recording: XXX becomes the ID name, YYY becomes
     * today's date as yyyy年MM月dd日, and TTT becomes the activation number. A null script shows a
     * toast and returns without opening the recorder.
     */
    private void goTakeVideo(String textWaring) {
        if (textWaring != null) {
            if (textWaring.contains("XXX")) {
                textWaring = textWaring.replaceAll("XXX", zImgJson.getString("name"));
            }
            if (textWaring.contains("YYY")) {
                textWaring = textWaring.replaceAll("YYY",
                        DateUtil.parseDate2Forat(new Date(), "yyyy年MM月dd日"));
            }
            if (textWaring.contains("TTT")) {
                textWaring = textWaring.replaceAll("TTT", openPhoneNum);
            }
        } else {
            App.showToast("录制阅读内容不能为空");
            return;
        }

        // These three options go to the recorder as-is; the reply comes back through
        // onActivityResult with REQUEST_TAKE_VIDEO_RECORD.
        JSONObject videoObjec = new JSONObject();
        videoObjec.put("textWaring", textWaring);
        videoObjec.put("maxRunTime", 30);
        videoObjec.put("cameraType", 1);
        CameraTakeVideoActivity.show(this, videoObjec, REQUEST_TAKE_VIDEO_RECORD);
    }

    //第三步二-视频播放界面
    private void initStepView_Three_Two(String videoPath) {
        // Shown after each successful recording, with the new path; the StepView stays at the
        // video step.
        viewStub3_1.setVisibility(View.GONE);
        viewStub3_2.setVisibility(View.VISIBLE);

        View layout_video_record_finish = findViewById(R.id.view_stub_step_3_2);
        btnReRecord_StepThree = layout_video_record_finish.findViewById(R.id.btn_reRecord);
        btnSubmit_StepThree = layout_video_record_finish.findViewById(R.id.btn_submit);
        btnReRecord_StepThree.setOnClickListener(this::onClick);
        btnSubmit_StepThree.setOnClickListener(this::onClick);


        //视频播放器
        mVideoPlayer_StepThree = layout_video_record_finish.findViewById(R.id.VideoPlayer_mVideoPlayer);
        // Both playback callbacks are empty, so reaching the end of playback does not change the
        // step.
        mVideoPlayer_StepThree.setOnPlayStateListener(new MyJzvdStd.OnPlayStateListener() {
            @Override
            public void onStatePlaying() {
            }
            @Override
            public void onStateFinished() {
            }
        });

        mVideoPlayer_StepThree.setUp(videoPath, "视频播放");
    }

    //第三步初始化-重拍
    private void goReVideoRecordStep() {
        // Shows the prompt again, whose button is still bound, so the next tap requests a script
        // and records again.
        viewStub3_1.setVisibility(View.VISIBLE);
        viewStub3_2.setVisibility(View.GONE);
    }

    private void initStepView_Three_Three() {
        // Reached only after the video upload succeeds; its button leads to the final submission
        // through onClick.
        viewStub3_2.setVisibility(View.GONE);
        viewStub3_3.setVisibility(View.VISIBLE);

        View layout_video_record_finish = findViewById(R.id.view_stub_step_3_3);
        btnSubmitOpenInfo_StepThree = layout_video_record_finish.findViewById(R.id.Layout_Video_Record_Finish_btnSubmit);

        btnSubmitOpenInfo_StepThree.setOnClickListener(this::onClick);
    }

    //第四步初始化 -开户结果
    private void initStepView_Four() {
        // Both 2_2 and 3_3 are hidden because either one can be on screen, depending on whether
        // the video step ran.
        viewStub2_2.setVisibility(View.GONE);
        viewStub3_3.setVisibility(View.GONE);
        // The last index is the result step: with 4 labels currentStep becomes 3, with 3 labels it
        // becomes 2. done(true) then marks the whole flow finished.
        currentStep = stepView.getStepCount() - 1;
        stepView.go(currentStep, true);
        viewStub4.setVisibility(View.VISIBLE);
        stepView.done(true);

        btnGoHome_StepFour = findViewById(R.id.view_stub_step_4).findViewById(R.id.CallTransfer_StepFour_btnGoHome);

        btnGoHome_StepFour.setOnClickListener(this::onClick);
    }

    //请求视频阅读内容
    private void requestAgreementReadContent() {
        // Asks the dictionary endpoint for the reading text under a fixed code and passes value1
        // to goTakeVideo. With no data or no value1, only the progress dialog is closed and the
        // user stays on the prompt.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("codes", "READ_INVOLVED_FRAUD_VIDEO_TEXT");
        loadProgressDialog.setMessage("请求中...");
        loadProgressDialog.show();

        // afterFirstExecute is used to dismiss the dialog; it runs as part of the callback's
        // handling, not only on success.
        commonPresenter.requestPost("/app/dictionaries/getDictionaryByCode", jsonObject, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> appData) {
                super.doSuccess(context, appData);
                if (appData.getData() != null) {
                    JSONObject dataJO = appData.getData();
                    if (dataJO.containsKey("value1")) {
                        String value1 = dataJO.getString("value1");

                        goTakeVideo(value1);
                    }
                }
            }
        });
    }


    //请求服务器，上传声明录制视频
    private void agreementVideoUpload(String fileBase64, String msisdn) {
        // An empty base64 string (for example, from an unreadable file) stops with a toast, as
        // does an empty number; in both cases the user stays on the playback view.
        if (StringUtil.isEmpty(fileBase64)) {
            showToast("请先进行视频拍摄");
            return;
        } else if (msisdn.equals("")) {
            Toast.makeText(mContext, "开户号码获取失败", Toast.LENGTH_SHORT).show();
            return;
        }

        JSONObject paramJO = new JSONObject();
        paramJO.put("msisdn", msisdn);
        paramJO.put("base64", fileBase64);

        loadProgressDialog.setMessage("上传中");
        loadProgressDialog.show();

        commonPresenter.requestPost("/app/faceLive/videoRecordUp", paramJO, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> appData) {
                super.doSuccess(context, appData);
                JSONObject resultJO = appData.getData();
                // The id is stored only when present. The next view is shown either way, so a
                // response without videoRecordId leaves the id at 0, and goFinalStep later refuses
                // to continue.
                if (resultJO != null && resultJO.containsKey("videoRecordId")) {
                    videoRecordId = resultJO.getIntValue("videoRecordId");
                }
                initStepView_Three_Three();
            }
        });
    }

    //最后一步：需要签名时进入签名看板，否则直接提交开户信息
    private void goFinalStep() {
        //如果需要录制视频并且录制视频ID没有返回则不调用提交接口
        if (isNeedVideoRecord == 1 && videoRecordId <= 0) {
            showToast("承诺书视频尚未录制！");
            return;
        }

        // Signing mode hands every collected value to the signature board, with the JSON objects
        // as text and the video id as a number; in that mode this screen does not post the account
        // data itself.
        if (isNeedSign > 0) {
            SignatureBoardDLActivity.actionStart(mContext, openPhoneNum, openICCID, captureURL, UUID,
                    Latitude, Longitude, JSON.toJSONString(zImgJson),
                    JSON.toJSONString(fImgJson), JSON.toJSONString(tImgJson), JSON.toJSONString(certifyDataJSON), videoRecordId, phoneCardType);
        } else {
            //提交开户信息
            submitOpenInfoToServe();
        }
    }

    //请求服务器，提交用户开户信息
    private void submitOpenInfoToServe() {
        //如果需要录制视频并且录制视频ID没有返回则不调用提交接口
        if (isNeedVideoRecord == 1 && videoRecordId <= 0) {
            showToast("承诺书视频尚未录制！");
            return;
        }

        // Validation runs in order and stops at the first failure: the number must be exactly 11
        // characters, the ICCID at least 19, all three ID objects must be present, and
        // certifyDataJSON must be non-null.
        if (StringUtil.isEmpty(openPhoneNum) || openPhoneNum.length() != 11) {
            showToast("请输入有效的手机号码");
            return;
        }

        if (StringUtil.isEmpty(openICCID) || openICCID.length() < 19) {
            showToast("请输入有效的ICCID");
            return;
        }

        if (zImgJson == null) {
            showToast("请先上传证件照正面");
            return;
        }

        if (fImgJson == null) {
            showToast("请先上传证件照反面");
            return;
        }

        if (tImgJson == null) {
            showToast("请先上传个人免冠照");
            return;
        }

        if (certifyDataJSON == null) {
            showToast("开户信息获取失败");
            return;
        }

        // The contact phone is the logged-in user name kept in preferences, or "" when none is
        // stored.
        String loginUserName = (String) sharePreferenceHelper.readData("loginUserName", "");

        // Each optional field falls back to "" for text or 0 for numbers when its key is missing,
        // so the request always carries the same set of keys.
        JSONObject jsonObject = new JSONObject();
        //证件信息传参
        jsonObject.put("address", zImgJson.containsKey("address") ? zImgJson.getString("address") : "");  //证件地址
        jsonObject.put("bornStr", zImgJson.containsKey("birthday") ? zImgJson.getString("birthday") : "");  //证件出生日期
        jsonObject.put("cardno", zImgJson.containsKey("IDCard") ? zImgJson.getString("IDCard") : "");   //证件号码
        jsonObject.put("certType", 1);   //证件类型
        jsonObject.put("contactPhone", loginUserName);   //当前登录者电话号码
        jsonObject.put("defalutMoney", certifyDataJSON.containsKey("moneyDefault") ?
                certifyDataJSON.getIntValue("moneyDefault") : 0);  //默认预存费用
        jsonObject.put("openMoney", certifyDataJSON.containsKey("bossPrestore") ?
                certifyDataJSON.getIntValue("bossPrestore") : 0);  //开户预存金额
        jsonObject.put("effectedDateStr", fImgJson.containsKey("penStartTime") ? fImgJson.getString("penStartTime") : "");  //起始日期
        jsonObject.put("expireddateStr", fImgJson.containsKey("penEndTime") ? fImgJson.getString("penEndTime") : "");   //有效日期
        jsonObject.put("iccid", openICCID);   //iccid
        jsonObject.put("idcardPic1", zImgJson.containsKey("imagePath") ? zImgJson.getString("imagePath") : "");   //身份证正面图片链接
        jsonObject.put("idcardPic2", fImgJson.containsKey("imagePath") ? fImgJson.getString("imagePath") : "");   //身份证反面图片链接
        jsonObject.put("idcardPic3", tImgJson.containsKey("imagePath") ? tImgJson.getString("imagePath") : "");   //身份证头像
        jsonObject.put("imsi", certifyDataJSON.containsKey("imsi") ? certifyDataJSON.getString("imsi") : "");   //imsi
        jsonObject.put("issuedAt", fImgJson.containsKey("penOrg") ? fImgJson.getString("penOrg") : "");  //签发机关
        jsonObject.put("mno", certifyDataJSON.containsKey("mno") ? certifyDataJSON.getIntValue("mno") : 0); //运营商
        jsonObject.put("msisdn", openPhoneNum);   //入网号码（手机号）
        jsonObject.put("mvno", certifyDataJSON.containsKey("mvno")
                ? certifyDataJSON.getString("mvno") : "");   //虚拟运营商
        jsonObject.put("name", zImgJson.containsKey("name") ? zImgJson.getString("name") : "");   //用户名称
        jsonObject.put("nation", zImgJson.containsKey("nation") ? zImgJson.getString("nation") : "");  //证件民族
        jsonObject.put("productId", certifyDataJSON.containsKey("productId")
                ? certifyDataJSON.getIntValue("productId") : 0);    //资费ID
        jsonObject.put("productCode", certifyDataJSON.containsKey("productCode")
                ? certifyDataJSON.getString("productCode") : "");  //资费编码
        jsonObject.put("productName", certifyDataJSON.containsKey("productName")
                ? certifyDataJSON.getString("productName") : "");  //资费名称
        // Only the exact text 男 gives 1; a missing key, an empty value or any other text gives 0.
        jsonObject.put("sex", "男".equals(zImgJson.containsKey("sex") ? zImgJson.getString("sex") : "") ? 1 : 0); //男为1，否则为0
        jsonObject.put("ocrRequestId", "");
        jsonObject.put("linkRequestId", "");
        jsonObject.put("confidence", "");
        jsonObject.put("frontImgUrl", zImgJson.containsKey("imagePath") ? zImgJson.getString("imagePath") : "");
        jsonObject.put("backImgUrl", fImgJson.containsKey("imagePath") ? fImgJson.getString("imagePath") : "");
        jsonObject.put("faceImgUrl", tImgJson.containsKey("imagePath") ? tImgJson.getString("imagePath") : "");
        // The field is omitted only when captureURL is null; an empty string is still sent.
        if (captureURL != null) {
            jsonObject.put("videoImgUrl", captureURL);   //活体认证返回的截图
        }
        // Sent only after a successful video upload returned a positive id; without a video step
        // it is left out.
        if (videoRecordId > 0) {
            jsonObject.put("videoRecordId", videoRecordId);   //视频录制返回的唯一标识
        }
        jsonObject.put("orderType", phoneCardType);   //手机卡类型

        jsonObject.put("realnameAuth", 7);    //实名认证方式
        jsonObject.put("uuid", UUID);
        jsonObject.put("latitude", Latitude == null ? "" : Latitude);
        jsonObject.put("longitude", Longitude == null ? "" : Longitude);

        // Checked after the payload is built but before any network call, so a repeated tap only
        // costs building the JSON again.
        if (requestLock) {
            App.showToast("请求已经在进行中");
            return;
        }
        requestLock = true;

        loadProgressDialog.setMessage("信息提交中...");
        loadProgressDialog.show();

        // afterFirstExecute releases the lock and closes the dialog, which keeps requestLock from
        // staying set after the reply.
        commonPresenter.requestPost("/app/openaccount/openAccountPay", jsonObject, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                requestLock = false;
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> appData) {
                super.doSuccess(context, appData);
                JSONObject jsonObject = appData.getData();

                // A status of exactly 1 opens the payment confirmation with the response. Any
                // other outcome, including null data or a missing status, shows the result step.
                if (jsonObject != null && jsonObject.containsKey("status")
                        && jsonObject.getInteger("status") == 1) {
                    //跳转支付确认界面
                    OpenPaySureActivity.show(context, jsonObject);
                } else {
                    //第四步初始化 -最终结果
                    initStepView_Four();
                }
            }
        });
    }

    /**
     * With video on, the labels are 证件校验, 活体校验, 视频校验 and 提交审核 (indexes 0 to 3). Otherwise the
     * video label is dropped and 提交审核 sits at index 2.
     */
    private void stepViewDataInit(int isNeedVideoRecord) {
        List<String> stepsList = new ArrayList<>();

        stepsList.add("证件校验");
        stepsList.add("活体校验");
        if (isNeedVideoRecord == 1) stepsList.add("视频校验");
        stepsList.add("提交审核");

        String lastStr = stepsList.get(stepsList.size() - 1);
        stepsList.set(stepsList.size() - 1, lastStr);
        stepView.setSteps(stepsList);
    }

    /**
     * Writes the blurred copy to a new .mp4 path from FileManager. The dialog shown here is closed
     * in each of the three callbacks, and every outcome leads to an upload through
     * sendFileUploadMessage.
     */
    private void videoCompress(final String inputPath) {
        loadProgressDialog.setMessage("视频处理中");
        loadProgressDialog.show();
        final String finalOutputPath = FileManager.defineFilePath(".mp4");
        FileManager.createFile(finalOutputPath);
        String[] commands = getBoxBlur(inputPath, finalOutputPath);
        // The try/catch covers only setting up the ffmpeg call; failures during processing arrive
        // through onError instead.
        try {
            // Finish uploads finalOutputPath. Cancel and error upload the original recording,
            // because the pre-created output file may be empty or partial.
            RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribe(new RxFFmpegSubscriber() {
                @Override
                public void onFinish() {
                    loadProgressDialog.dismiss();
                    sendFileUploadMessage(finalOutputPath);
                }

                @Override
                public void onProgress(int i, long l) {
                }

                @Override
                public void onCancel() {
                    loadProgressDialog.dismiss();
                    App.showToast("视频处理取消");
                    sendFileUploadMessage(inputPath);
                }

                @Override
                public void onError(String s) {
                    loadProgressDialog.dismiss();
                    App.showToast("视频处理失败");
                    sendFileUploadMessage(inputPath);
                }
            });
        } catch (Exception e) {
        }
    }

    //收到视频文件路径后转为base64并上传
    Handler mHandler = new Handler() {
        // Created with the no-argument Handler constructor while the activity is built, so
        // messages are handled on the main thread's looper whichever thread the ffmpeg callback
        // ran on. The whole file is read into one base64 string before the upload starts.
        @Override
        public void handleMessage(Message msg) {
            // Only messages with what 291 are acted on; this matches the value set in
            // sendFileUploadMessage.
            if (msg.what == 291) {
                Toast.makeText(mContext, "开始视频解析", Toast.LENGTH_SHORT).show();
                String base64 = Base64Utils.fileToBase64(new File((String) msg.obj));
                agreementVideoUpload(base64, openPhoneNum);
            }
        }
    };

    /**
     * Wraps the chosen path (blurred output or original) in a message so that encoding and upload
     * run through mHandler.
     */
    private void sendFileUploadMessage(String videoPath) {
        Message msg = new Message();
        msg.what = 291;
        msg.obj = videoPath;
        mHandler.sendMessage(msg);
    }

    /**
     * 生成视频模糊处理（boxblur）的ffmpeg命令
     */
    public static String[] getBoxBlur(String inputPath, String outputPath) {
        // Builds the arguments -i input -vf boxblur=1:1 -preset superfast output, which is a box
        // blur of radius 1 with one pass and the superfast encoder preset; it keeps no state, so
        // it is static.
        RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.append("-i");
        cmdlist.append(inputPath);
        cmdlist.append("-vf");
        cmdlist.append("boxblur=1:1");
        cmdlist.append("-preset");
        cmdlist.append("superfast");
        cmdlist.append(outputPath);
        return cmdlist.build();
    }

    private void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns "" when the object is null, the key is missing, or the stored value is null;
     * otherwise it returns the value as a string.
     */
    private String getJsonValue(JSONObject versionJson, String key) {
        if (versionJson == null || !versionJson.containsKey(key)
                || versionJson.getString(key) == null) {
            return "";
        } else {
            return versionJson.getString(key);
        }
    }

    /**
     * Moves the flow forward on three local broadcasts; it is an inner class so that it can write
     * the activity's fields and call its step methods directly.
     */
    public class MyCertifyActionFinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("com.bratetra.RECEIVER_CREDENTIALS_CERTIFY_FINISH")) {
                //证件认证完毕
                zImgJson = (JSONObject) intent.getSerializableExtra("zImgJson");
                // If any of the three extras is missing, the flow stays on step one with a toast,
                // and any objects that did arrive are kept.
                fImgJson = (JSONObject) intent.getSerializableExtra("fImgJson");
                tImgJson = (JSONObject) intent.getSerializableExtra("tImgJson");

                if (zImgJson == null || fImgJson == null || tImgJson == null) {
                    Toast.makeText(mContext, "证件信息获取失败，请重试", Toast.LENGTH_SHORT).show();
                } else {
                    initStepView_Two_One();
                }
            } else if (intent.getAction().equals("com.bratetra.RECEIVER_ALIVE_CERTIFY_FINISH")) {
                //活体验证完毕
                initStepView_Two_Two();
                // initStepView_Two_Two runs first so that ivCapture is bound before showCapture
                // uses it; the result view opens even when the capture is missing.
                captureURL = intent.getStringExtra("captureURL");
                vID = intent.getStringExtra("vID");

                if (captureURL == null || captureURL.equals("")) {
                    Toast.makeText(mContext, "活体截图获取失败，请重新认证", Toast.LENGTH_SHORT).show();
                } else {
                    // The stored captureURL stays unprefixed; only the image request adds the
                    // host, and the final request sends the path alone.
                    showCapture("https://img.example/" + captureURL, ivCapture);
                }
            } else if (intent.getAction().equals("com.bratetra.RECEIVER_FRAUD_NOTICE_FINISH")) {
                //反诈骗提示
                initStepView_Three_One();
            }
        }
    }
}
