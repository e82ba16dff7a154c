/*
 * Runs a multi-step SIM card activation for the user role. The steps are: enter the phone number
 * and ICCID, photograph the identity card front, back and a handheld shot, pass a liveness check,
 * optionally record a pledge video, then submit everything. Each step's layout sits in its own
 * ViewStub that is inflated or shown when the step starts, while currentStep and the StepView
 * indicator track progress. Results come back three ways: presenter callbacks through
 * OpenContract.IView, onActivityResult from the camera, scan and payment screens, and local
 * broadcasts from other screens of the flow. All three write shared fields (photo JSONs, capture
 * URL, vID, the isNeed* flags) that submitOpenInfoToServe finally reads.
 */
package com.bratetra.role.user.layout.activity.open;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.BarcodeType;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bratetra.App;
import com.bratetra.Model.DeviceBaseInfo;
import com.bratetra.R;
import com.bratetra.layout.activity.common.DoResultViewActivity;
import com.bratetra.layout.activity.system.ScanBarActivity;
import com.bratetra.layout.activity.system.WebViewActivity;
import com.bratetra.layout.camera.CameraTakePhotoActivity;
import com.bratetra.layout.camera.CameraTakeVideoActivity;
import com.bratetra.mstx.contants.Contant;
import com.bratetra.mstx.contants.DoResultStatus;
import com.bratetra.mstx.contants.LoginRole;
import com.bratetra.mstx.utils.Base64Utils;
import com.bratetra.mstx.utils.DateUtil;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.role.Manager.BitmapUtils;
import com.bratetra.role.Manager.SPUtils;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.layout.activity.AliveCertify.AliveCertifyPromptActivity;
import com.bratetra.role.user.layout.activity.AliveCertify.AliveNumberCertifyActivity;
import com.bratetra.role.user.layout.activity.FraudNoticeActivity;
import com.bratetra.role.user.layout.activity.MyJzvdStd;
import com.bratetra.role.user.layout.activity.SignatureBoardActivity;
import com.bratetra.role.user.mvp.contract.OpenContract;
import com.bratetra.role.user.mvp.presenter.OpenPresenter;
import com.bratetra.widget.MyTextWatcher;
import com.bratetra.widget.RadiusCornersButton;
import com.bratetra.widget.dialog.MessageDialog;
import com.bratetra.widget.dialog.MyConfirmDialog;
import com.bratetra.widget.dialog.UserInfoDialog;
import com.shuhart.stepview.StepView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * @desc      : 用户角色 送SIM卡激活业务
 */
public class OpenActivity extends BaseMvpActivity<OpenPresenter> implements OpenContract.IView, View.OnClickListener {

    private String barTitle = "";
    private String bindPhone = "";//绑定的主号码
    private String captureURL = "";//活体视频截图URL
    /**
     * Set only by the liveness-finish broadcast; it stays empty on the number-based liveness path
     * and is passed to submission unchanged.
     */
    private String vID="";//活体认证流水号

    /**
     * Seeded from the intent extra, then replaced by the trimmed text of the phone field when the
     * check button is pressed. From then on it is the msisdn for photo upload, pledge video
     * upload, the result pages and submission.
     */
    private String openPhoneNum = "";
    /**
     * Assigned only in the btn_check branch of onClick, so it is empty until the first status
     * check.
     */
    private String openICCID = "";

    /**
     * Device identity and stored coordinates are read once in initWidget; the coordinates default
     * to empty strings when nothing is stored.
     */
    private String UUID = "";
    private String Latitude = "";
    private String Longitude = "";
    /**
     * Zero selects the number-based liveness screen, whose result returns through
     * REQUEST_TAKE_VIDEO; any other value opens the prompt screen, whose result returns as a
     * broadcast. Both the check result and the pay-finish broadcast can set it, and the later
     * write wins.
     */
    private int aLiveCertifyType = 0; //活体认证方式
    /**
     * When 1, the step-4 submit button detours through the fraud notice and pledge recording, and
     * submitOpenInfoToServe refuses to continue until a positive videoRecordId exists.
     */
    private int isNeedVideoRecord = 0; //是否需要录制承诺书视频 0-不需要 1-需要
    /**
     * Defaults to 1, so the signature board is used unless the check result or pay-finish
     * broadcast explicitly supplies 0 or less.
     */
    private int isNeedSign = 1; //手签流程控制 0-不需要 1-需要

    /**
     * Written only by the pay-finish broadcast; otherwise the empty string is sent to the
     * check-open-num call and to submission.
     */
    private String sProductCode = "";
    /**
     * Local path of the last recorded pledge video. It is shown in the player and later read by
     * the 0x123 handler for Base64 encoding, so re-recording replaces it.
     */
    private String videoRecordPath = "";
    /**
     * Stays 0 until agreementVideoUploadSuccess finds the key in the response; the submit guard
     * treats 0 or less as "not recorded".
     */
    private int videoRecordId = 0;

    /**
     * The receiver is registered in initWidget and unregistered in onDestroy; the null checks
     * there cover a destroy that happens before registration.
     */
    private LocalBroadcastManager localBroadcastManager;
    private MyAliveCertifyFinishReceiver myAliveCertifyFinishReceiver;

    /**
     * Index handed to stepView.go: 0 for input, 1 for photos, 2 for liveness, 3 for the liveness
     * result. The fifth-step views leave it unchanged.
     */
    int currentStep = 0;

    /**
     * These codes tell onActivityResult which launched screen is returning, so their values must
     * stay distinct. They are non-final instance fields, so they are compared with if/else rather
     * than used as switch labels.
     */
    int REQUEST_PAY_CODE = 10;
    int REQUEST_SCAN_CODE = 11;
    int REQUEST_TAKE_PIC_Z = 1;
    int REQUEST_TAKE_PIC_F = 2;
    int REQUEST_TAKE_PIC_T = 3;
    int REQUEST_TAKE_VIDEO = 4;
    int REQUEST_TAKE_VIDEO_RECORD = 5;

    /**
     * Response of the status check, extended with msisdn and iccid before it is passed to the
     * package choice screen.
     */
    JSONObject checkResultJson = null;
    /**
     * Upload responses for the front, back and handheld photos. Null means not uploaded or failed,
     * and the upload-failure callback resets them to null. The presenter's upload-status check
     * receives all three.
     */
    JSONObject zImgJson = null;
    JSONObject fImgJson = null;
    JSONObject tImgJson = null;
    /**
     * Liveness result JSON from the number-based path; it is serialised into the submission as the
     * liveness data.
     */
    JSONObject videoJson = null;

    /**
     * Holds whichever info dialog was created last; the sure-button lambdas dismiss it through
     * this field rather than through a captured local.
     */
    UserInfoDialog userInfoDialog = null;

    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.step_view)
    StepView stepView;

    /**
     * A ViewStub can be inflated only once, so steps 1 to 3 call inflate() a single time. Stubs 4
     * and 5_x use setVisibility(VISIBLE), which inflates on first use and afterwards just toggles
     * the inflated view.
     */
    @BindView(R.id.view_stub_1)
    ViewStub viewStub1;
    @BindView(R.id.view_stub_2)
    ViewStub viewStub2;
    @BindView(R.id.view_stub_3)
    ViewStub viewStub3;
    @BindView(R.id.view_stub_4)
    ViewStub viewStub4;
    @BindView(R.id.view_stub_5_1)
    ViewStub viewStub5_1;
    @BindView(R.id.view_stub_5_2)
    ViewStub viewStub5_2;
    @BindView(R.id.view_stub_5_3)
    ViewStub viewStub5_3;

    /**
     * Widgets looked up inside each step's inflated layout; they stay null until that step's init
     * method has run.
     */
    EditText editPhone;
    RadiusCornersButton btnCheck;
    EditText editIccid;
    ImageView imgScan,imgViewZ,imgViewF,imgViewT,imgFace;
    LinearLayout linearLayoutPizZ,linearLayoutPizF,linearLayoutPizT;
    RadiusCornersButton btnFinishTakePic;
    /**
     * A visible txt_cover blocks taps on its photo. The Z cover is hidden at once, the F cover
     * after initCheckOpenNumSuccess, and the T cover when the back-photo dialog is confirmed.
     */
    TextView txtDescZ,txtCoverZ,txtDescF,txtCoverF,txtDescT,txtCoverT,txtDesc;
    RadiusCornersButton btnGoTakeVideo;
    /**
     * Buttons of step 4 (liveness result); both route clicks to onClick through this.
     */
    private Button btnReTakeVideo;//活体认证重新认证
    private Button btnSubmit;//活体认证提交


    private RadiusCornersButton btnGoTakeVideo_FiveStep;
    private MyJzvdStd mVideoPlayer_FiveStep;//视频播放器
    private Button btnReRecord_FiveStep;//重新录制
    private Button btnSubmit_FiveStep;//提交
    private Button btnSubmitOpenInfoToServer;

    CheckBox checkboxAgreeContract;//同意号码合同
    TextView txtContractFile;//号码合同文件链接 合约消费协议服务

    /**
     * Created with the no-argument constructor on the main thread, so it is bound to the main
     * looper. Messages posted from showSubmitDialog are handled here.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x123:// 解析录制视频并上传至服务器
                    Toast.makeText(OpenActivity.this,"开始视频解析",Toast.LENGTH_SHORT).show();
                    String videoFilePath = (String) msg.obj;
                    // Reading and Base64-encoding a whole video file runs on a plain worker thread
                    // so the UI thread is not blocked.
                    new Thread(() -> {
                        File videoFile = new File(videoFilePath);
                        String videoBase64 = Base64Utils.fileToBase64(videoFile);
                        // Hops back to the main thread before calling the presenter, so the upload
                        // call and its view callbacks start from the UI thread.
                        runOnUiThread(() -> {
                            // The page may have been closed while the file was encoded.
                            if (mPresenter == null) return;
                            // The upload result arrives in agreementVideoUploadSuccess, which
                            // stores the id and opens the final submit view.
                            agreementVideoUpload(videoBase64,openPhoneNum);
                        });
                    }).start();
                    break;
            }
        }
    };

    /**
     * Assigned in initStepView4; both showCapture callers run initStepView4 first, so this is set
     * before an image is loaded into it.
     */
    private ImageView ivCapture;

    /**
     * Rebuilt each time a re-take or submit confirmation is shown; only the most recent dialog is
     * kept.
     */
    private MyConfirmDialog myConfirmDialog;
    /**
     * Scratch results of photoCompressAsyncTask, overwritten by every compression run and read
     * back by its onPostExecute through the returned map.
     */
    private Bitmap tempBitmap;
    private HashMap<String,Object> tempMap;
    private File tempFile;

    /**
     * Starts this screen with three string extras that initWidget reads back; any of them may be
     * missing and then reads as null.
     */
    public static void show(Context context,String barTitle,String bindPhone,String openPhoneNum){
        Intent intent = new Intent(context,OpenActivity.class);
        intent.putExtra("barTitle",barTitle);
        intent.putExtra("bindPhone",bindPhone);
        intent.putExtra("openPhoneNum",openPhoneNum);
        context.startActivity(intent);
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.user_activity_open;
    }

    @Override
    protected OpenPresenter createPresenter() {
        return new OpenPresenter();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops broadcasts from later screens from reaching a
        // destroyed activity.
        if (localBroadcastManager != null && myAliveCertifyFinishReceiver != null) {
            localBroadcastManager.unregisterReceiver(myAliveCertifyFinishReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The manager must exist before registerReceiver runs, because that method registers
        // through it. Registration happens before step 1 so that every later broadcast is
        // received.
        UUID = DeviceBaseInfo.getIdentity();
        Latitude = (String) SPUtils.get(this,"L_Latitude","");
        Longitude = (String) SPUtils.get(this,"L_Longitude","");
        barTitle = getIntent().getStringExtra("barTitle");
        bindPhone = getIntent().getStringExtra("bindPhone");
        openPhoneNum = getIntent().getStringExtra("openPhoneNum");

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        registerReceiver();
        txtBarTitle.setText(barTitle == null ? "号卡激活" : barTitle);
        // Method references route bar and step buttons into the single onClick switch.
        linearBarBack.setOnClickListener(this::onClick);
        //开始第一步
        initStepView1();
    }

    @Override
    protected void initData() {
        super.initData();
        // Hands the step indicator setup to the presenter; step labels reach the view through
        // initStepView.
        mPresenter.setStepView();
    }

    private void agreementVideoUpload(String videoBase64,String msisdn){
        // Thin wrapper; the caller passes openPhoneNum as the msisdn, and the outcome returns
        // through agreementVideoUploadSuccess.
        mPresenter.agreementVideoUpload(videoBase64,msisdn);
    }

    /********************************************** 提交完整开户信息
     提交开户信息
     msisdn iccid 开户手机号、SIM卡ICCID
     zFace 证件正面JSON
     fFace 证件反面JSON
     sFace 本人手持JSON
     bindMsisdn 主号
     sLiveness 活体认证JSON
     capture 活体视频截图URL
     vID 活体认证流水号
     UUID 设备识别码
     Latitude 纬度
     Longitude 经度
     sProductCode 套餐编码
     */
    private void submitOpenInfoToServe(){
        // The recorded id comes only from agreementVideoUploadSuccess, so while a pledge is
        // required this stops submission until that upload has succeeded.
        if(isNeedVideoRecord == 1 && videoRecordId <= 0){
            Toast.makeText(this,"承诺书视频尚未录制！",Toast.LENGTH_SHORT).show();
            return;
        }

        // Any positive flag hands every collected value to the signature board, which performs the
        // signed submission itself. Otherwise the presenter submits directly and answers through
        // initSubmitSuccess or initSubmitFailed.
        if(isNeedSign > 0)//检查是否需要手签
            SignatureBoardActivity.actionStart(this,
                    openPhoneNum,
                    openICCID,
                    JSON.toJSONString(zImgJson),
                    JSON.toJSONString(fImgJson),
                    JSON.toJSONString(tImgJson),
                    bindPhone,
                    JSON.toJSONString(videoJson),
                    captureURL,
                    videoRecordId,//录制的承诺书视频id
                    vID,
                    UUID,
                    Latitude,
                    Longitude,
                    sProductCode);//手签提交形式
        else
            mPresenter.requestSubmit(openPhoneNum,openICCID,zImgJson,fImgJson,tImgJson,
                    bindPhone,videoJson,captureURL,videoRecordId, vID, UUID, Latitude, Longitude,sProductCode);//非手签提交形式
    }

    /**
     * Step 0: inflates the first stub and wires the phone and ICCID inputs. The contract checkbox
     * is pre-checked and hidden, so the status check receives true every time.
     */
    private void initStepView1(){//输入客户手机号和SIM卡ICCID
        currentStep =0;
        viewStub1.inflate();
        View view = findViewById(R.id.view_stub_step_1);
        editPhone = view.findViewById(R.id.edit_phone);
        editIccid = view.findViewById(R.id.edit_iccid);
        imgScan = view.findViewById(R.id.img_scan);
        checkboxAgreeContract = view.findViewById(R.id.checkbox_agree_contract);
        txtContractFile = view.findViewById(R.id.txt_contract_file);
        checkboxAgreeContract.setChecked(true);
        checkboxAgreeContract.setVisibility(View.GONE);
        txtContractFile.setVisibility(View.GONE);
        btnCheck = view.findViewById(R.id.btn_check);
        // A missing intent number leaves the field empty instead of showing "null".
        editPhone.setText(openPhoneNum == null? "" : openPhoneNum);
        btnCheck.setOnClickListener(this::onClick);
        imgScan.setOnClickListener(this::onClick);
    }

    /**
     * Step 1: hides step 0, inflates the photo stub and fills three identical slot layouts
     * (img_source, txt_desc, txt_cover) with placeholder images. Each slot launches the camera
     * with its own request code, so onActivityResult can tell the front, back and handheld shots
     * apart.
     */
    private void initStepView2(){//上传身份证正反面和手持
        viewStub1.setVisibility(View.GONE);
        currentStep = 1;
        viewStub2.inflate();
        stepView.go(currentStep,true);
        View view = findViewById(R.id.view_stub_step_2);
        btnFinishTakePic = view.findViewById(R.id.btn_finish_take_pic);
        btnFinishTakePic.setOnClickListener(this::onClick);

        linearLayoutPizZ = view.findViewById(R.id.linear_layout_piz_z);
        imgViewZ = linearLayoutPizZ.findViewById(R.id.img_source);
        Glide.with(this).load(getResources().getDrawable(R.mipmap.img_card_sim_z)).into(imgViewZ);
        txtDescZ = linearLayoutPizZ.findViewById(R.id.txt_desc);
        txtCoverZ = linearLayoutPizZ.findViewById(R.id.txt_cover);
        txtDescZ.setText("身份证正面与ICCID数字面卡芯合拍");
        txtCoverZ.setVisibility(View.GONE);
        imgViewZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the cover is showing, the tap is ignored and no camera is opened for this
                // slot.
                if(txtCoverZ.getVisibility() == View.VISIBLE)
                    return;
                JSONObject paramJSON = new JSONObject();
                paramJSON.put("showShadeModel",false);
                paramJSON.put("cameraType",0);
                CameraTakePhotoActivity.show(OpenActivity.this,paramJSON,REQUEST_TAKE_PIC_Z);
            }
        });

        linearLayoutPizF = view.findViewById(R.id.linear_layout_piz_f);
        imgViewF = linearLayoutPizF.findViewById(R.id.img_source);
        Glide.with(this).load(getResources().getDrawable(R.mipmap.img_card_sim_f)).into(imgViewF);
        txtDescF = linearLayoutPizF.findViewById(R.id.txt_desc);
        txtCoverF = linearLayoutPizF.findViewById(R.id.txt_cover);
        txtDescF.setText("身份证反面与ICCID数字面卡芯合拍");
        imgViewF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(txtCoverF.getVisibility() == View.VISIBLE)
                    return;
                JSONObject paramJSON = new JSONObject();
                paramJSON.put("showShadeModel",false);
                paramJSON.put("cameraType",0);
                CameraTakePhotoActivity.show(OpenActivity.this,paramJSON,REQUEST_TAKE_PIC_F);
            }
        });

        linearLayoutPizT = view.findViewById(R.id.linear_layout_piz_t);
        imgViewT = linearLayoutPizT.findViewById(R.id.img_source);
        Glide.with(this).load(getResources().getDrawable(R.mipmap.img_card_sim_t)).into(imgViewT);
        txtDescT = linearLayoutPizT.findViewById(R.id.txt_desc);
        txtCoverT = linearLayoutPizT.findViewById(R.id.txt_cover);
        txtDescT.setText("本人手持数字面ICCID卡芯合拍");
        imgViewT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(txtCoverT.getVisibility() == View.VISIBLE)
                    return;
                JSONObject paramJSON = new JSONObject();
                paramJSON.put("showShadeModel",false);
                paramJSON.put("cameraType",1);
                CameraTakePhotoActivity.show(OpenActivity.this,paramJSON,REQUEST_TAKE_PIC_T);
            }
        });
    }

    private void initContractFile(){//合约消费协议服务内容
        ClickableSpan c1 = spanContentBuilder("https://www.operator.example/choiceNumber/networkAccessProtocol","《示例运营用户入网协议》");
        ClickableSpan c2 = spanContentBuilder("https://www.operator.example/active/privacyAgreementLHHY","《靓号合约消费服务协议》");
        ClickableSpan c3 = spanContentBuilder("https://www.operator.example/active/privacyAgreementYS","《用户隐私政策》");
        SpannableString spannableString = new SpannableString("我已阅读并同意《示例运营用户入网协议》《靓号合约消费服务协议》《用户隐私政策》");
        spannableString.setSpan(c1,8,18, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(c2,20,30, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(c3,32,38, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        txtContractFile.setText(spannableString);
        txtContractFile.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Step 2: inflates the liveness stub; its button branches on aLiveCertifyType in onClick.
     */
    private void initStepView3(){//活体认证
        viewStub2.setVisibility(View.GONE);
        currentStep = 2;
        viewStub3.inflate();
        stepView.go(currentStep,true);
        View view = findViewById(R.id.view_stub_step_3);
        imgFace = view.findViewById(R.id.img_face);
        txtDesc = view.findViewById(R.id.txt_desc);
        btnGoTakeVideo = view.findViewById(R.id.btn_go_take_video);
        btnGoTakeVideo.setOnClickListener(this::onClick);
    }

    /**
     * Uses setVisibility instead of inflate so the method can run again after a re-take. Both the
     * number-based result and the liveness broadcast call it.
     */
    private  void initStepView4(){
        viewStub3.setVisibility(View.GONE);
        currentStep = 3;
        viewStub4.setVisibility(View.VISIBLE);
        stepView.go(currentStep,true);
        View view = findViewById(R.id.view_stub_step_4);
        this.ivCapture = view.findViewById(R.id.AliveNumberCertifyResult_ivCapture);
        this.btnReTakeVideo = view.findViewById(R.id.AliveNumberCertifyResult_btnReTakeVideo);
        this.btnSubmit = view.findViewById(R.id.AliveNumberCertifyResult_btnSubmit);
        btnReTakeVideo.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    /**
     * Returns to step 2 by toggling the already inflated stubs; captureURL keeps its old value
     * until a new liveness result overwrites it.
     */
    private void goReAliveCertifyStep(){
        viewStub4.setVisibility(View.GONE);
        currentStep = 2;
        stepView.go(currentStep,true);
        viewStub3.setVisibility(View.VISIBLE);
    }

    /**
     * Entered from the fraud-notice broadcast. The button requests the pledge text only when
     * front-photo data exists, because that text is filled with the name from it.
     */
    private void initStepView_Five_One(){ //进入第五步骤 - 流程
        viewStub4.setVisibility(View.GONE);
        viewStub5_1.setVisibility(View.VISIBLE);
        View view1 = findViewById(R.id.view_stub_step_5_1);
        btnGoTakeVideo_FiveStep = (RadiusCornersButton) view1.findViewById(R.id.Layout_Video_Record_Tips_btnGoTakeVideo);
        btnGoTakeVideo_FiveStep.setOnClickListener(view -> {
            if(zImgJson != null)
                mPresenter.requestAgreementReadContent();
            else
                App.showToast("证件信息解析失败");
        });
    }

    /**
     * Fills the pledge template before opening the video camera: every XXX becomes the ID-card
     * name, YYY today's date as year-month-day, and TTT the trimmed phone field. The finished
     * text, a 30 limit and a camera type go to the recorder, whose result returns under
     * REQUEST_TAKE_VIDEO_RECORD.
     */
    private void goTakeVideo(String mAgreementReadContent){

        if(mAgreementReadContent != null){

            if(mAgreementReadContent.contains("XXX"))
                mAgreementReadContent = mAgreementReadContent.replaceAll("XXX",zImgJson.getString("name"));

            if(mAgreementReadContent.contains("YYY"))
                mAgreementReadContent = mAgreementReadContent.replaceAll("YYY", DateUtil.parseDate2Forat(new Date(),"yyyy年MM月dd日"));

            if(mAgreementReadContent.contains("TTT"))
                mAgreementReadContent = mAgreementReadContent.replaceAll("TTT", editPhone.getText().toString().trim());

            JSONObject paramJSON = new JSONObject();
            paramJSON.put("textWaring",mAgreementReadContent); //承诺书内容
            paramJSON.put("maxRunTime",30);
            paramJSON.put("cameraType",1);
            CameraTakeVideoActivity.show(OpenActivity.this,paramJSON,REQUEST_TAKE_VIDEO_RECORD);
        }else{
            App.showToast("录制阅读内容不能为空");
        }
    }

    /**
     * Shows the recorded file in the player with Re-record and Submit buttons; Submit uploads
     * through the 0x123 handler message.
     */
    private void initStepView_Five_Two(String videoRecordPath){
        viewStub5_1.setVisibility(View.GONE);
        viewStub5_2.setVisibility(View.VISIBLE);
        View view = findViewById(R.id.view_stub_step_5_2);

        btnReRecord_FiveStep = view.findViewById(R.id.btn_reRecord);
        btnSubmit_FiveStep = view.findViewById(R.id.btn_submit);
        btnReRecord_FiveStep.setOnClickListener(this);
        btnSubmit_FiveStep.setOnClickListener(this);

        mVideoPlayer_FiveStep = view.findViewById(R.id.VideoPlayer_mVideoPlayer);
        mVideoPlayer_FiveStep.setOnPlayStateListener(new MyJzvdStd.OnPlayStateListener() {
            @Override
            public void onStatePlaying() {

            }

            @Override
            public void onStateFinished() {

            }

        });
        //设置视频链接以及标题
        mVideoPlayer_FiveStep.setUp(videoRecordPath,"视频播放");
    }

    /**
     * Goes back to the recording prompt; videoRecordPath stays until the next recording replaces
     * it.
     */
    private void goReVideoRecordStep(){
        viewStub5_1.setVisibility(View.VISIBLE);
        viewStub5_2.setVisibility(View.GONE);
    }

    /**
     * Final view after the pledge upload; its button asks for confirmation before
     * submitOpenInfoToServe runs.
     */
    private void initStepView_Five_Three(){
        viewStub5_2.setVisibility(View.GONE);
        viewStub5_3.setVisibility(View.VISIBLE);

        View view1 = findViewById(R.id.view_stub_step_5_3);
        btnSubmitOpenInfoToServer = (Button) view1.findViewById(R.id.Layout_Video_Record_Finish_btnSubmit);
        btnSubmitOpenInfoToServer.setOnClickListener(this::onClick);
    }

    private void registerReceiver(){
        // One receiver handles four actions: liveness finished, fraud notice finished, account pay
        // finished and operator bind finished.
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("com.bratetra.RECEIVER_ALIVE_CERTIFY_FINISH");//活体认证 接收广播 事件
        intentFilter.addAction("com.bratetra.RECEIVER_FRAUD_NOTICE_FINISH");//欺诈提示 接收广播 事件
        intentFilter.addAction("com.bratetra.RECEIVER_OPEN_ACCOUNT_PAY_FINISH");//开户支付接收广播 事件
        intentFilter.addAction("com.bratetra.RECEIVER_BASIC_OPERATOR_BIND_FINISH");//三户信息认证 接收广播 事件
        myAliveCertifyFinishReceiver = new MyAliveCertifyFinishReceiver();
        localBroadcastManager.registerReceiver(myAliveCertifyFinishReceiver,intentFilter);
    }

    @Override
    public void initStepView(List<String> list) {//第一个页面 初始化数据 渲染上传进度
        // Receives the step labels and hands them to the indicator.
        stepView.setSteps(list);
    }

    @Override
    public void initCheckStatusSuccess(Spanned msg,JSONObject json) {//检查状态成功：进入套餐选择页
        // Copies the three flags from the response only when their keys exist, otherwise keeping
        // the current defaults. It then adds the trimmed msisdn and ICCID and passes the whole
        // JSON on to the package choice screen.
        checkResultJson = json;
        if(checkResultJson != null){
            if(checkResultJson.containsKey("aLiveCertifyType"))//活体认证方式
                aLiveCertifyType = checkResultJson.getIntValue("aLiveCertifyType");

            if(checkResultJson.containsKey("isNeedVideoRecord"))//是否需要录制承诺书视频 0-不需要 1-需要
                isNeedVideoRecord = checkResultJson.getIntValue("isNeedVideoRecord");

            if(checkResultJson.containsKey("isNeedSign"))//电子手签 0-不需要 1-需要
                isNeedSign = checkResultJson.getIntValue("isNeedSign");
        }
        checkResultJson.put("msisdn",editPhone.getText().toString().trim());
        checkResultJson.put("iccid",editIccid.getText().toString().trim());
        OpenPackageChooseActivity.actionStart(OpenActivity.this, JSON.toJSONString(checkResultJson));
    }

    @Override
    public void initUploadImgSuccess(String desc, JSONObject dataJson) {//证件照上传成功
        // Wrapped in runOnUiThread so the Glide and dialog work runs on the main thread whichever
        // thread calls this. desc "Z" and "F" get their own dialogs, and any other value is
        // treated as the handheld photo.
        runOnUiThread(() -> {
            if("Z".equals(desc)){
                zImgJson = dataJson;
                Glide.with(OpenActivity.this).load("https://images.operator.example/" + dataJson.getString("imagePath")).into(imgViewZ);
                // The text watchers below write edits straight back into zImgJson, so the
                // confirmed name and address are the ones sent to the check and to submission.
                userInfoDialog = new UserInfoDialog.Builder(OpenActivity.this)
                        .hideBtnCancel()
                        .setSureButtonColor(getResources().getColor(R.color.main_blue),getResources().getColor(R.color.white))
                        .setSureButton("确定", v -> {
                            // A non-empty name and an address of at least 4 characters are
                            // required; for example, a 3-character address only shows a toast and
                            // keeps the dialog open.
                            if(zImgJson.containsKey("name") && !StringUtil.isEmpty(zImgJson.getString("name"))){
                                if(zImgJson.containsKey("address") && !StringUtil.isEmpty(zImgJson.getString("address"))
                                        && zImgJson.getString("address").length() >= 4){
                                    userInfoDialog.dismiss();
                                    // Success reveals the back-photo slot through
                                    // initCheckOpenNumSuccess; failure clears the front data
                                    // through initCheckOpenNumFailure.
                                    mPresenter.requestCheckOpenNum(openPhoneNum,openICCID,zImgJson.getString("IDCard"),
                                            zImgJson.getString("name"),sProductCode);
                                }else{
                                    showToast("请输入有效的证件地址");
                                }
                            }else{
                                showToast("请输入有效的用户名");
                            }
                        })
                        .showZView()
                        .setCustName(dataJson.getString("name"), new MyTextWatcher() {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                super.onTextChanged(s, start, before, count);
                                zImgJson.put("name", s == null ? "" : s.toString());
                            }
                        })
                        .setPsptAddress(dataJson.getString("address"), new MyTextWatcher() {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                super.onTextChanged(s, start, before, count);
                                zImgJson.put("address", s == null ? "" : s.toString());
                            }
                        })
                        .setPsptId(dataJson.getString("IDCard"))
                        .setSex(dataJson.getString("sex"))
                        .setNation(dataJson.getString("nation"))
                        .setBirthday(dataJson.getString("birthday"))
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .create();
                userInfoDialog.show();
            }else if("F".equals(desc)){
                fImgJson = dataJson;
                Glide.with(OpenActivity.this).load("https://images.operator.example/" + dataJson.getString("imagePath")).into(imgViewF);
                userInfoDialog = new UserInfoDialog.Builder(OpenActivity.this)
                        .hideBtnCancel()
                        .setSureButtonColor(getResources().getColor(R.color.main_blue),getResources().getColor(R.color.white))
                        .setSureButton("确定", v -> {
                            // Confirming the back-photo data uncovers the handheld slot, which
                            // keeps the photo order front, back, handheld.
                            txtCoverT.setVisibility(View.GONE);
                            userInfoDialog.dismiss();
                        })
                        .showFView()
                        .setPenStartTime(dataJson.getString("penStartTime"))
                        .setPenEndTime(dataJson.getString("penEndTime"))
                        .setPenOrg(dataJson.getString("penOrg"))
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .create();
                userInfoDialog.show();
            }else{
                tImgJson = dataJson;
                Glide.with(OpenActivity.this).load("https://images.operator.example/" + dataJson.getString("imagePath")).into(imgViewT);
            }
        });
    }

    @Override
    public void initUploadImgFailure(String desc) {//证件照上传失败 恢复默认图片
        // Clearing the JSON makes the later upload-status check see this photo as missing, and the
        // placeholder image is restored.
        runOnUiThread(() -> {
            if("Z".equals(desc)){
                zImgJson = null;
                Glide.with(OpenActivity.this).load(getResources().getDrawable(R.mipmap.img_card_sim_z)).into(imgViewZ);
            }else if("F".equals(desc)){
                fImgJson = null;
                Glide.with(OpenActivity.this).load(getResources().getDrawable(R.mipmap.img_card_sim_f)).into(imgViewF);
            }else{
                tImgJson = null;
                Glide.with(OpenActivity.this).load(getResources().getDrawable(R.mipmap.img_card_sim_t)).into(imgViewT);
            }
        });
    }

    @Override
    public void requestAgreementReadContentSuccess(JSONObject json) {//获取承诺书内容成功 进入录制视频
        // The template is expected under "value1"; a null response or missing key does nothing, so
        // no recording starts.
        if(json != null && json.containsKey("value1"))
            goTakeVideo(json.getString("value1"));
    }

    @Override
    public void agreementVideoUploadSuccess(JSONObject json) {//承诺书视频上传成功
        // Moves to the final view even when no id came back; the submit guard then reports the
        // video as not recorded.
        if(json != null && json.containsKey("videoRecordId"))
            videoRecordId = json.getIntValue("videoRecordId");
        initStepView_Five_Three();
    }

    @Override
    public void initCheckOpenNumSuccess() {
        // The back-photo slot becomes tappable only after the front-photo identity check passes.
        txtCoverF.setVisibility(View.GONE);
    }

    @Override
    public void initCheckOpenNumFailure() {
        // A failed identity check discards the front photo so it has to be taken again.
        zImgJson = null;
        Glide.with(this).load(getResources().getDrawable(R.mipmap.img_card_sim_z)).into(imgViewZ);
    }

    @Override
    public void initUploadPicStatusFinish() {
        // Photo status confirmed, so the flow advances to liveness.
        initStepView3();
    }

    @Override
    public void initSubmitSuccess() {
        // Shows the shared result page with a success status, then finishes so Back does not
        // return to this flow.
        JSONObject resultJson = new JSONObject();
        resultJson.put("barTitle","提交结果");
        resultJson.put("resultText",openPhoneNum + "开户信息提交成功");
        resultJson.put("subDesc","工作人员正在处理中,如有疑问,请联系客服!感谢您的支持!若您激活的是自由卡套餐，则激活成功时间在48小时之内。");
        resultJson.put("status", DoResultStatus.DO_SUCCESS.getKey());
        resultJson.put("role", LoginRole.MS_USER_2.getKey());
        DoResultViewActivity.show(this,resultJson);
        finish();
    }

    @Override
    public void initSubmitFailed(String msg) {
        // Same result page with a failure status, with the server message embedded in the
        // sub-description.
        JSONObject resultJson = new JSONObject();
        resultJson.put("barTitle","提交结果");
        resultJson.put("resultText",openPhoneNum + "开户信息提交失败");
        resultJson.put("subDesc","失败原因：" + msg + "，如有疑问，请联系客服！");
        resultJson.put("status", DoResultStatus.DO_FAILURE.getKey());
        resultJson.put("role", LoginRole.MS_USER_2.getKey());
        DoResultViewActivity.show(this,resultJson);
        finish();
    }

    /**
     * Takes desc then photo path, in that order. It compresses the photo in the background and
     * writes it to a timestamped cache file, then uploads on the main thread.
     */
    private class photoCompressAsyncTask extends AsyncTask<String,String,HashMap<String,Object>>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            OpenActivity.this.showLoading(false,"图片压缩中");
        }

        @Override
        protected HashMap<String,Object> doInBackground(String... strings) {
            String desc = strings[0];
            String photoPath = strings[1];
            //处理图片压缩
            Bitmap srcBitmap = BitmapUtils.fileConvertToBitmap(photoPath);
            OpenActivity.this.tempBitmap = BitmapUtils.compressImage(srcBitmap);
            // When writing the compressed file returns null, the map falls back to the original
            // photo file so an upload still happens.
            OpenActivity.this.tempFile = BitmapUtils.bitmapConvertToFile(tempBitmap,getPhotoFilePath());
            OpenActivity.this.tempMap = new HashMap<>();
            tempMap.put("desc",desc);
            tempMap.put("tempFile",tempFile==null?new File(photoPath):tempFile);
            return OpenActivity.this.tempMap;
        }

        @Override
        protected void onPostExecute(HashMap<String, Object> integerObjectHashMap) {
            OpenActivity.this.hideLoading();
            // The upload answers through initUploadImgSuccess or initUploadImgFailure with the
            // same desc.
            mPresenter.uploadImg(openPhoneNum, (String) integerObjectHashMap.get("desc"),(File) integerObjectHashMap.get("tempFile"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches by request code; each RESULT_OK branch reads its payload from data.
        if(requestCode == REQUEST_SCAN_CODE){
            if(resultCode == RESULT_OK){
                String iccidStr = data.getStringExtra(Contant.SCAN_BAR_RESULT_INFO.getKey());
                editIccid.setText(iccidStr);
            }else if(resultCode == RESULT_CANCELED){
                App.showToast("取消扫码");
            }
        }else if(requestCode == REQUEST_TAKE_PIC_Z || requestCode == REQUEST_TAKE_PIC_F || requestCode == REQUEST_TAKE_PIC_T){//图片拍照
            if(resultCode == RESULT_OK){
                // Maps the request code to the upload tag: F for back, T for handheld, Z
                // otherwise.
                String desc = "";
                if(requestCode == REQUEST_TAKE_PIC_F){
                    desc = "F";
                }else if(requestCode == REQUEST_TAKE_PIC_T){
                    desc = "T";
                }else{
                    desc = "Z";
                }
                // The camera returns a JSON string under "data"; without an imgPath key no
                // compression runs and a toast is shown.
                String jsonStr = data.getStringExtra("data");
                JSONObject tempJson = JSONObject.parseObject(jsonStr);
                if(tempJson != null && tempJson.containsKey("imgPath")){
                    new photoCompressAsyncTask().execute(desc,tempJson.getString("imgPath"));
                }else{
                    showToast("拍照图片获取失败");
                }
            }
        }else if(requestCode == REQUEST_TAKE_VIDEO){//活体认证返回结果
            if(resultCode == RESULT_OK){
                String jsonStr = data.getStringExtra("data");
                // Keeps the whole liveness JSON for submission; a missing imagePath leaves
                // captureURL empty, which the step-4 submit button later rejects.
                videoJson = JSONObject.parseObject(jsonStr);
                if(videoJson != null){
                    captureURL = videoJson.containsKey("imagePath")? videoJson.getString("imagePath"):"";
                    // initStepView4 must run before showCapture because it assigns ivCapture.
                    initStepView4();
                    showCapture("https://images.operator.example/" + captureURL,ivCapture);
                }else{
                    showToast("活体认证失败，请重试");
                }
            }
        }else if(requestCode == REQUEST_TAKE_VIDEO_RECORD){ //录制承诺书视频
            if(resultCode == RESULT_OK){
                String jsonStr = data.getStringExtra("data");
                // This local variable shadows the field, so a pledge recording never replaces the
                // liveness JSON.
                JSONObject videoJson = JSONObject.parseObject(jsonStr);
                videoRecordPath = videoJson.getString("videoPath");
                initStepView_Five_Two(videoRecordPath);
            }
        }else if(requestCode == REQUEST_PAY_CODE ){
            // After payment, a one-button dialog leads to the photo step.
            if(resultCode == RESULT_OK){
                //支付完成
                new MessageDialog.Builder(this)
                        .setMessage("支付成功,请完成剩余流程")
                        .hideBtnCancel()
                        .setSureButton("确定",v->{
                            initStepView2();
                        })
                        .create().show();

            }
        }
    }

    private String getPhotoFilePath(){
        // Builds the path external cache dir + separator + a 14-digit yyyyMMddHHmmss stamp +
        // ".jpg", so two photos compressed within the same second get the same name.
        return new StringBuffer().append(getExternalCacheDir().getAbsolutePath()).append(File.separator).append(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())).append(".jpg").toString();
    }

    @Override
    public void onClick(View v) {
        // Shared handler for the bar, step buttons and dialogs' triggers; each view id maps to one
        // step action.
        switch (v.getId()){
            case R.id.linear_bar_back://返回键
                finish();
                break;
            case R.id.Layout_Video_Record_Finish_btnSubmit://提交开户信息至Server
                showSubmitDialog(0,"确定提交信息吗？");
                break;
            case R.id.btn_check://检查手机号iccid
                // Saved to fields because later steps read these fields rather than the inputs
                // (only goTakeVideo reads editPhone again).
                openPhoneNum = editPhone.getText().toString().trim();
                openICCID = editIccid.getText().toString().trim();
                mPresenter.requestCheckStatus(openPhoneNum,openICCID,checkboxAgreeContract.isChecked());
                break;
            case R.id.btn_finish_take_pic://校验证件照上传状态
                mPresenter.checkUploadPicStatus(zImgJson,fImgJson,tImgJson);
                break;
            case R.id.btn_go_take_video://活体认证
                // Type 0 passes the same JSON twice plus two relative paths to the number-based
                // screen, with the result arriving under REQUEST_TAKE_VIDEO. Other types need the
                // name and IDCard from the front photo, and their result arrives as a broadcast.
                if(aLiveCertifyType == 0){
                    JSONObject paramJson = new JSONObject();
                    paramJson.put("msisdn", openPhoneNum);
                    paramJson.put("iccid", openICCID);
                    AliveNumberCertifyActivity.show(OpenActivity.this, REQUEST_TAKE_VIDEO, paramJson, paramJson,
                            "/no/active/bodyGetCode",
                            "/no/active/bodyCheckCode");
                }else{
                    if(zImgJson != null && zImgJson.containsKey("name") && zImgJson.containsKey("IDCard")){
                        AliveCertifyPromptActivity.actionStart(OpenActivity.this,zImgJson.getString("name"),zImgJson.getString("IDCard"),openPhoneNum, openICCID);
                    }else{
                        Toast.makeText(OpenActivity.this,"身份证信息获取失败，请返回重试",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.AliveNumberCertifyResult_btnReTakeVideo://活体认证重新认证
                showReTakeVideoDialog(0,"您确定要重新认证吗？");
                break;
            case R.id.AliveNumberCertifyResult_btnSubmit:
                // Submission needs a non-empty capture URL. With a pledge required, it goes to the
                // fraud notice, whose finish broadcast opens step 5-1; otherwise it asks to submit
                // directly.
                if (captureURL != null && !captureURL.equals("")) {
                    if(isNeedVideoRecord == 1){ //欺诈提示 去录制视频
                        FraudNoticeActivity.actionStart(this);
                    }else{
                        showSubmitDialog(0,"确定提交信息吗？");
                    }
                } else {
                    Toast.makeText(this, "活体信息认证失败，请重新认证", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_scan://去扫码界面
                // Scans a one-dimensional barcode; the text returned under the scan-result key
                // fills the ICCID field.
                ScanBarActivity.show(this, BarcodeType.ONE_DIMENSION,REQUEST_SCAN_CODE);
                break;
            case R.id.btn_reRecord: //重新录制视频
                showReTakeVideoDialog(1,"您确定要重新录制视频吗？");
                break;
            case R.id.btn_submit://提交视频至服务器
                showSubmitDialog(1,"确定提交已录制的承诺书视频吗？");
                break;
            default:
                break;
        }
    }

    private void showReTakeVideoDialog(int type,String message){
        // Confirm index 1 acts: type 1 goes back to pledge recording, any other type returns to
        // the liveness step.
        myConfirmDialog = new MyConfirmDialog.Builder(this)
                .setMessage(message,"取消","确定")
                .setOnDialogConfirmListener(i -> {
                    if(i == 1){
                        if(type == 1)
                            goReVideoRecordStep();
                        else
                            goReAliveCertifyStep();
                    }
                }).create(true);
        myConfirmDialog.show();
    }

    private void showPayDialog(){
        //2:需要支付
        if(checkResultJson.getIntValue("type") == 2){
            MessageDialog dialog = new MessageDialog.Builder(this)
                    .setMessage("该号码需要支付，前去支付？")
                    .setSureButton("确定", view -> {
                        OpenPayActivity.showForResult(OpenActivity.this,checkResultJson,REQUEST_PAY_CODE);
                    }).create();
            dialog.setCancelable(false);
            dialog.show();
        } else {
            initStepView2();
        }
    }

    private void showSubmitDialog(int type,String message){
        // On confirm, type 1 posts message 0x123 carrying videoRecordPath for encoding and upload;
        // other types call submitOpenInfoToServe.
        myConfirmDialog = new MyConfirmDialog.Builder(this)
                .setMessage(message,"取消","确定提交")
                .setOnDialogConfirmListener(i -> {
                    if(i == 1){
                        if(type == 1){
                            Message msg = new Message();
                            msg.what = 0x123;
                            msg.obj = videoRecordPath;
                            mHandler.sendMessage(msg);
                        }else{
                            submitOpenInfoToServe();
                        }
                    }
                }).create(true);
        myConfirmDialog.show();
    }

    /**
     * 从服务器获取并加载缩略图
     * @param imgPath 缩略图地址
     */
    private void showCapture(String imgPath, ImageView ivCapture) {
        RequestOptions options = new RequestOptions();
        // If the image fails to load, the thumbnail placeholder is shown instead.
        options.error(R.mipmap.icon_pic_thumb);
        Glide.with(this).load(imgPath).apply(options).into(ivCapture);
    }

    private ClickableSpan spanContentBuilder(String url, String title){
        // The span opens the in-app web view with the given URL and title when tapped.
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("url",url);
                jsonObject.put("title",title);
                WebViewActivity.show(OpenActivity.this,jsonObject);
            }
        };
    }

    /**
     * 接收活体认证、欺诈提示、开户支付、三户信息认证完成的广播
     */
    public class MyAliveCertifyFinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Compares the action with each registered action in turn; only the four actions added
            // in registerReceiver arrive here.
            if(intent.getAction().equals("com.bratetra.RECEIVER_ALIVE_CERTIFY_FINISH")){
                captureURL = intent.getStringExtra("captureURL");
                vID = intent.getStringExtra("vID");
                // Step 4 is shown even when the capture URL is empty, so the user can re-take from
                // there; its submit button rejects an empty URL.
                initStepView4();
                if (captureURL != null && !captureURL.equals("")){
                    showCapture("https://images.operator.example/" + captureURL, ivCapture);
                }
                else{
                    Toast.makeText(OpenActivity.this,"视频截图获取失败，请重新认证",Toast.LENGTH_SHORT).show();
                }
            }else if(intent.getAction().equals("com.bratetra.RECEIVER_FRAUD_NOTICE_FINISH")){//欺诈提示完成
                // The fraud notice is done, so the pledge recording prompt follows.
                initStepView_Five_One();
            }else if(intent.getAction().equals("com.bratetra.RECEIVER_OPEN_ACCOUNT_PAY_FINISH")){//开户支付成功

                // These extras overwrite the flags taken from the check result. Missing extras
                // give 0 for liveness type and video, and 1 for bind and sign.
                sProductCode = intent.getStringExtra("productCode");
                aLiveCertifyType = intent.getIntExtra("aLiveCertifyType",0);
                isNeedVideoRecord = intent.getIntExtra("isNeedVideoRecord",0);
                int isNeedMnoBindRecord = intent.getIntExtra("isNeedMnoBindRecord",1);
                isNeedSign = intent.getIntExtra("isNeedSign",1);

                // When operator binding is needed, that screen runs first and its finish broadcast
                // opens the photo step; otherwise photos come next directly.
                if(isNeedMnoBindRecord == 1){ //是否需要三户绑定
                    CertifyBasicOperatorActivity.actionStart(OpenActivity.this,"号卡激活",openPhoneNum,sProductCode);
                }else{
                    initStepView2(); //上传证件照
                }
            }else if(intent.getAction().equals("com.bratetra.RECEIVER_BASIC_OPERATOR_BIND_FINISH")){//三户信息认证 流程完成
                // The bind screen's phone number replaces the one from the launching intent and is
                // later submitted as the main number.
                bindPhone = intent.getStringExtra("bindPhone");
                initStepView2();
            }
        }
    }
}
