/*
 * Walks a logged-in user through a four-step activation: confirming the login phone number with an
 * SMS code, capturing and uploading front, back and hand-held card photos, recording a read-aloud
 * video, and submitting everything for review. Each step lives in its own ViewStub; each step
 * method hides the previous stub, shows the next, looks up its widgets and binds listeners, and
 * the presenter's success callbacks start the following step. Photo upload results reach the UI
 * through mHandler, keyed by message codes. The same handler also receives ticks from a
 * java.util.Timer that drives both the SMS resend button and the final auto-close. State shared
 * across steps includes the DID from number verification, the three card JSON objects submitted at
 * the end, the recorded video path, and currentStep, which tells the countdown which button to
 * update.
 */
package com.bratetra.role.user.layout.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bratetra.App;
import com.bratetra.NViews.AdvertJumpActivity;
import com.bratetra.R;
import com.bratetra.layout.camera.CameraTakePhotoActivity;
import com.bratetra.layout.camera.CameraTakeVideoActivity;
import com.bratetra.mstx.utils.Base64Utils;
import com.bratetra.mstx.utils.DateUtil;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.role.Manager.BitmapUtils;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.CallTransferContract;
import com.bratetra.role.user.mvp.presenter.CallTransferPresenter;
import com.bratetra.widget.MyEditText;
import com.bratetra.widget.RadiusCornersButton;
import com.bratetra.widget.dialog.AdvertDialog;
import com.bratetra.widget.dialog.MyConfirmDialog;
import com.bratetra.widget.stepview.StepView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the presenter's view: every server request goes through mPresenter, created by
 * createPresenter, and the IView callbacks below carry the results back to move between steps.
 */
public class CallTransferActivity extends BaseMvpActivity<CallTransferPresenter> implements View.OnClickListener, CallTransferContract.IView {
    //Context、BroadcastReceiver、LocalBroadcastManager
    private Context mContext;
    /**
     * Registered in initWidget and unregistered in onDestroy; its broadcast is the only path from
     * the hand-held photo step to the video step.
     */
    private MyFraudNoticeFinishReceiver myFraudNoticeFinishReceiver;
    private LocalBroadcastManager localBroadcastManager;
    //数据
    private int colorY;
    private int colorN;
    /**
     * Seconds left in the countdown; decremented on the Timer's background thread and handed to
     * the UI thread only as msg.arg1.
     */
    private int CDValue;
    /**
     * Taken from the number verification response in submitCTPhoneCertifySuccess and sent again
     * with the final submission.
     */
    private String DID;
    /**
     * Server path of the uploaded video, set in takeVideoUploadSuccess just before submitCertify
     * uses it.
     */
    private String videoURL;
    //首页传值
    private String openType;
    private String titleLabel;
    //File、Bitmap、Timer
    private File tempFile;
    private Bitmap tempBitmap;
    /**
     * Created lazily by startCountDownTimer and set back to null by cancelCountDownTimer, so at
     * most one countdown runs at a time.
     */
    private Timer countDownTimer;
    //API接口回参
    private JSONObject zImgJson = null;
    private JSONObject fImgJson = null;
    private JSONObject tImgJson = null;
    //拍摄照片、视频标识
    private int REQUEST_TAKE_PIC_Z = 2;
    private int REQUEST_TAKE_PIC_F = 3;
    private int REQUEST_TAKE_PIC_T = 4;
    private int REQUEST_TAKE_VIDEO = 1;
    //控件
    @BindView(R.id.linear_bar_back) LinearLayout lLayoutGoBack;
    @BindView(R.id.txt_bar_title) TextView tvTitle;
    @BindView(R.id.CallTransfer_StepView) StepView stepView;
    @BindView(R.id.view_stub_1) ViewStub viewStub1;
    @BindView(R.id.view_stub_2_1) ViewStub viewStub2_1;
    @BindView(R.id.view_stub_2_2) ViewStub viewStub2_2;
    @BindView(R.id.view_stub_2_3) ViewStub viewStub2_3;
    @BindView(R.id.view_stub_2_4) ViewStub viewStub2_4;
    @BindView(R.id.view_stub_2_5) ViewStub viewStub2_5;
    @BindView(R.id.view_stub_2_6) ViewStub viewStub2_6;
    @BindView(R.id.view_stub_3_1) ViewStub viewStub3_1;
    @BindView(R.id.view_stub_3_2) ViewStub viewStub3_2;
    @BindView(R.id.view_stub_4) ViewStub viewStub4;
    /**
     * Each widget below is looked up only when its stub is shown, so it stays null until that step
     * has been reached.
     */
    private MyEditText etPhoneNumber_StepOne;
    private MyEditText etSmsCode_StepOne;
    private Button btnSmsCode_StepOne;
    private Button btnCertify_StepOne;
    private RelativeLayout rLayoutGoTakeVideoFront;
    private ImageView ivPhotoFront;
    private EditText etCardName;
    private EditText etCardAddress;
    private TextView tvCardNO;
    private TextView tvGender;
    private TextView tvNation;
    private TextView tvBirthday;
    private Button btnReTakePhotoFront;
    private Button btnNextFront;
    private RelativeLayout rLayoutGoTakeVideoContrary;
    private ImageView ivPhotoContrary;
    private TextView tvStartDateContrary;
    private TextView tvEndDateContrary;
    private EditText etOrganizationContrary;
    private Button btnReTakePhotoContrary;
    private Button btnNextContrary;
    private RelativeLayout rLayoutGoTakeVideoHand;
    private TextView tvTipsHand;
    private ImageView ivPhotoHand;
    private Button btnReTakePhotoHand;
    private Button btnNextHand;
    private RadiusCornersButton btnGoTakeVideo;
    private MyJzvdStd mVideoPlayer;
    private Button btnReRecord;
    private Button btnSubmit;
    private Button btnGoHome_StepFour;
    //登录号码
    private String phoneNumber = "";
    private MyConfirmDialog myConfirmDialog;
    /**
     * Built in the compress task's doInBackground and returned to onPostExecute under the keys
     * desc and tempFile.
     */
    private HashMap<String,Object> tempMap;

    /**
     * 0 is number check, 1 card photos, 2 video, 3 done; the timer messages in mHandler act only
     * when it is 0 or 3.
     */
    private int currentStep = 0;
    /**
     * Local path of the latest recording; sent with message 291 once submission is confirmed.
     */
    private String videoPath = "";

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_call_transfer;
    }

    /**
     * Starts this screen with the "title" and "openType" extras read back in initWidget; a null
     * title later falls back to a default label in initData.
     */
    public static void actionStart(Context mContext,String title, String openType){
        Intent intent = new Intent(mContext, CallTransferActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("openType",openType);
        mContext.startActivity(intent);
    }

    /**
     * 获取短信验证码
     * */
    private void requestSMSCode(String phone){
        mPresenter.requestSMSCode(phone,openType);
    }
    /**
     * 提交开通号码验证
     * */
    private void submitCTPhoneCertify(String phoneNumber,String sMSCode){
        // The number comes from the read-only step-one field that isLogin fills with the login
        // username, so an empty value means no login was found.
        if(!phoneNumber.equals("")){
            mPresenter.submitCTPhoneCertify(phoneNumber, sMSCode,openType);
        }else{
            showSToast("开通号码获取失败，请返回重试");
        }
    }
    /**
     * 提交证件图片
     * @param photoType:(Z代表正面，F代表反面，T代表手持)
     * @param filePath:(图片路径)
     * */
    private void uploadCardPhoto(String photoType, String filePath){
        mPresenter.uploadCardPhoto(photoType,filePath);
    }

    /**
     * 证件信息校验
    */
    private void requestCheckCardInfo(String identityName, String identityCard){
        mPresenter.requestCheckCardInfo(phoneNumber,identityName,identityCard,openType);
    }
    /**
     * 视频上传
     * */
    private void takeVideoUpload(String videoParams){
        mPresenter.takeVideoUpload(videoParams);
    }
    /**
     * 提交开通
     * */
    private void submitCertify(String DID,String videoURL){
        // Reads the three card objects at call time, so an object cleared by uploadCardPhotoFailed
        // is passed as null.
        mPresenter.submitCertify(DID,zImgJson,fImgJson,tImgJson,videoURL,"1",openType);
    }

    private void requestPopAdvertInfo(){
        mPresenter.requestPopAdvertInfo();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver so the fraud-notice broadcast no longer reaches this activity
        // after it is destroyed.
        if(localBroadcastManager!=null) {
            if (myFraudNoticeFinishReceiver != null)
                localBroadcastManager.unregisterReceiver(myFraudNoticeFinishReceiver);
        }
        // Releases the last compressed bitmap kept by the compress task.
        if(tempBitmap!=null){
            tempBitmap.recycle();
            tempBitmap = null;
        }
        super.onDestroy();
        // Stops the countdown so its TimerTask no longer posts 1001 or 1002 to mHandler after the
        // screen is gone.
        cancelCountDownTimer();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        // Has to be set before registerReceiver, which registers through it.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);//获取LocalBroadcastManager实例
        registerReceiver();
        colorY = getResources().getColor(R.color.sms_y_text_color);
        colorN = getResources().getColor(R.color.sms_n_text_color);
        // Null becomes an empty string so presenter calls never receive a null open type.
        openType = getIntent().getStringExtra("openType")==null?"":getIntent().getStringExtra("openType");
        titleLabel = getIntent().getStringExtra("title");
        lLayoutGoBack.setOnClickListener(this::onClick);
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText(titleLabel==null?"呼转开通":titleLabel);
        stepViewDataInit();//STEPVIEW数据初始化
        // Step one is shown only when a username is cached; otherwise a toast is shown and no step
        // layout is inflated.
        isLogin();//判断是否登录
        requestPopAdvertInfo();
    }
    //注册接收者
    private void registerReceiver(){
        // The same action string is checked again in MyFraudNoticeFinishReceiver.onReceive.
        IntentFilter intentFilter = new IntentFilter("com.bratetra.RECEIVER_FRAUD_NOTICE_FINISH");
        myFraudNoticeFinishReceiver = new MyFraudNoticeFinishReceiver();
        localBroadcastManager.registerReceiver(myFraudNoticeFinishReceiver,intentFilter);
    }
    //判断是否登录，未登录提示登录失效，已登录执行后续代码
    private void isLogin(){
        // Reads "username" from the "userCacheFile" preferences; null or empty means not logged
        // in.
        SharePreferenceHelper mHelper = new SharePreferenceHelper(mContext,"userCacheFile");
        String username = (String)mHelper.readData("username","");
        if(username==null||username.equals("")){
            Toast.makeText(mContext,"登录已失效，请前去登录",Toast.LENGTH_SHORT).show();
        }else{
            phoneNumber = username;
            initStepView_One(phoneNumber);
        }
    }
    // stepView 实现数据初始化
    private void stepViewDataInit(){
        // One label per step; stepView.go later moves to indices 1, 2 and 3, matching these
        // positions.
        List<String> labels = new ArrayList<String>();
        labels.add("号码验证");
        labels.add("信息校验");
        labels.add("视频校验");
        labels.add("提交审核");
        labels.set(labels.size() - 1, labels.get(labels.size() - 1));
        stepView.setSteps(labels);
    }
    // 初始化numberView
    private void initStepView_One(String phoneNumber){
        currentStep = 0;
        // Only step one uses inflate(); later stubs are shown with setVisibility(VISIBLE), which
        // inflates a ViewStub on first use and afterwards toggles its inflated layout, so going
        // back to an earlier stub reuses its views.
        viewStub1.inflate();
        // Looks up the inflated layout by its own id, because the stub is replaced in the
        // hierarchy once inflated.
        View view = findViewById(R.id.view_stub_step_1);
        etPhoneNumber_StepOne = (MyEditText)view.findViewById(R.id.CallTransfer_StepOne_etPhoneNumber);
        etSmsCode_StepOne = (MyEditText)view.findViewById(R.id.CallTransfer_StepOne_etSmsCode);
        btnSmsCode_StepOne = (Button)view.findViewById(R.id.CallTransfer_StepOne_btnSmsCode);
        btnCertify_StepOne = (Button)view.findViewById(R.id.CallTransfer_StepOne_btnCertify);

        etPhoneNumber_StepOne.setEditTextHint("请输入需开通呼转的号码");
        etSmsCode_StepOne.setEditTextHint("请输入短信验证码");
        // Input is capped at 11 characters, and the field is then filled with the login number and
        // made read-only, so the SMS request and certification always use the logged-in number.
        etPhoneNumber_StepOne.setInputLength(11);

        etPhoneNumber_StepOne.setEditText(phoneNumber);
        etPhoneNumber_StepOne.setReadOnly(true);

        btnSmsCode_StepOne.setOnClickListener(this::onClick);
        btnCertify_StepOne.setOnClickListener(this::onClick);
    }

    //初始化stepViewOne_01
    private void initStepView_Two_One(){
        // Reached only after a DID was stored; hides step one and shows the front-photo prompt.
        currentStep = 1;
        stepView.go(1,true);
        viewStub1.setVisibility(View.GONE);
        viewStub2_1.setVisibility(View.VISIBLE);
        View view = findViewById(R.id.view_stub_step_2_1);
        rLayoutGoTakeVideoFront = (RelativeLayout)view.findViewById(R.id.Layout_Card_Photo_Front_rLayoutGoTakeVideo);
        // Both card sides use cameraType 0 and the hand-held photo uses 1; the capture returns to
        // onActivityResult with code 2.
        rLayoutGoTakeVideoFront.setOnClickListener(view1 -> goTakePhoto(REQUEST_TAKE_PIC_Z,0));
    }
    //初始化stepViewOne_01_reTake
    private void initStepView_Two_One_ReTake(){
        // Shows the front-photo prompt again with its listener still bound; a new upload calls
        // initStepView_Two_Two again and replaces zImgJson.
        viewStub2_1.setVisibility(View.VISIBLE);
        viewStub2_2.setVisibility(View.GONE);
    }
    //初始化stepViewOne_02
    private void initStepView_Two_Two(JSONObject jsonObject){
        viewStub2_1.setVisibility(View.GONE);
        viewStub2_2.setVisibility(View.VISIBLE);
        View view = findViewById(R.id.view_stub_step_2_2);
        ivPhotoFront = (ImageView)view.findViewById(R.id.Layout_Card_Photo_Info_Front_ivPhotoFront);
        etCardName = (EditText)view.findViewById(R.id.Layout_Card_Photo_Info_Front_etCardName);
        etCardAddress = (EditText)view.findViewById(R.id.Layout_Card_Photo_Info_Front_etCardAddress);
        tvCardNO = (TextView)view.findViewById(R.id.Layout_Card_Photo_Info_Front_tvCardNO);
        tvGender = (TextView)view.findViewById(R.id.Layout_Card_Photo_Info_Front_tvGender);
        tvNation = (TextView)view.findViewById(R.id.Layout_Card_Photo_Info_Front_tvNation);
        tvBirthday = (TextView)view.findViewById(R.id.Layout_Card_Photo_Info_Front_tvBirthday);
        btnReTakePhotoFront = (Button)view.findViewById(R.id.Layout_Card_Photo_Info_Front_btnReTakePhotoFront);
        btnNextFront = (Button)view.findViewById(R.id.Layout_Card_Photo_Info_Front_btnNextFront);

        btnReTakePhotoFront.setOnClickListener(view1 -> initStepView_Two_One_ReTake());
        // Checks name, address and card number in that order and reports only the first empty one.
        btnNextFront.setOnClickListener(view1 -> {
            String nameStr = etCardName.getText().toString().trim();
            String addressStr = etCardAddress.getText().toString().trim();
            String cardNOStr = tvCardNO.getText().toString().trim();
            if(nameStr.equals("")){
                showSToast("请输入证件上的真实姓名");
            }else if(addressStr.equals("")){
                showSToast("请输入证件上的住址");
            }else if(cardNOStr.equals("")){
                showSToast("请输入证件号");
            }else{
                // The corrected name and address go on with the card data.
                zImgJson.put("name", nameStr);
                zImgJson.put("address", addressStr);
                initStepView_Two_Three();
            }
        });
        ivPhotoFront.setOnClickListener(view1 -> {
            // The tap handler reads zImgJson when clicked, not when bound, so it opens the latest
            // front image.
            PhotoViewActivity.actionStart(mContext,"https://images.example/"+getJSONData(zImgJson,"imagePath"));
        });

        // The Next handler above edits this same object, which is later sent by submitCertify.
        this.zImgJson = jsonObject;
        Glide.with(mContext).load("https://images.example/"+getJSONData(jsonObject,"imagePath"))
                .into(ivPhotoFront);
        // getJSONData turns missing or empty keys into "", which leaves the matching views blank.
        etCardName.setText(getJSONData(jsonObject,"name"));
        etCardAddress.setText(getJSONData(jsonObject,"address"));
        tvCardNO.setText(getJSONData(jsonObject,"IDCard"));
        tvGender.setText(getJSONData(jsonObject,"sex"));
        tvNation.setText(getJSONData(jsonObject,"nation"));
        tvBirthday.setText(getJSONData(jsonObject,"birthday"));
    }

    //初始化stepViewOne_03
    private void initStepView_Two_Three(){
        // Shown only after the front fields pass validation.
        viewStub2_2.setVisibility(View.GONE);
        viewStub2_3.setVisibility(View.VISIBLE);
        View view = findViewById(R.id.view_stub_step_2_3);
        rLayoutGoTakeVideoContrary = (RelativeLayout) view.findViewById(R.id.Layout_Card_Photo_Contrary_rLayoutGoTakeVideo);
        rLayoutGoTakeVideoContrary.setOnClickListener(view1 -> goTakePhoto(REQUEST_TAKE_PIC_F,0));
    }
    //初始化stepViewOne_03_reTake
    private void initStepView_Two_Three_ReTake(){
        viewStub2_3.setVisibility(View.VISIBLE);
        viewStub2_4.setVisibility(View.GONE);
    }
    //初始化stepViewOne_04
    private void initStepView_Two_Four(JSONObject jsonObject){
        viewStub2_3.setVisibility(View.GONE);
        viewStub2_4.setVisibility(View.VISIBLE);
        View view = findViewById(R.id.view_stub_step_2_4);
        ivPhotoContrary = (ImageView)view.findViewById(R.id.Layout_Card_Photo_Info_Contrary_ivPhoto);
        tvStartDateContrary = (TextView)view.findViewById(R.id.Layout_Card_Photo_Info_Contrary_tvStartDate);
        tvEndDateContrary = (TextView)view.findViewById(R.id.Layout_Card_Photo_Info_Contrary_tvEndDate);
        etOrganizationContrary = (EditText)view.findViewById(R.id.Layout_Card_Photo_Info_Contrary_etOrganization);
        btnReTakePhotoContrary = (Button) view.findViewById(R.id.Layout_Card_Photo_Info_Contrary_btnReTakePhoto);
        btnNextContrary = (Button) view.findViewById(R.id.Layout_Card_Photo_Info_Contrary_btnNextFront);

        btnReTakePhotoContrary.setOnClickListener(view1 -> initStepView_Two_Three_ReTake());
        btnNextContrary.setOnClickListener(view1 -> {
            String organizationStr = etOrganizationContrary.getText().toString().trim();
            if(organizationStr.equals("")){
                showSToast("请输入证件上的签发机关");
            }else{
                // The organization typed here replaces the penOrg value from the back-side
                // response.
                fImgJson.put("penOrg", organizationStr);
                initStepView_Two_Five();
            }
        });
        ivPhotoContrary.setOnClickListener(view1 -> {
            PhotoViewActivity.actionStart(mContext, "https://images.example/"+getJSONData(fImgJson, "imagePath"));
        });

        this.fImgJson = jsonObject;
        Glide.with(mContext).load("https://images.example/"+getJSONData(jsonObject, "imagePath"))
                .into(ivPhotoContrary);
        tvStartDateContrary.setText(getJSONData(jsonObject, "penStartTime"));
        tvEndDateContrary.setText(getJSONData(jsonObject, "penEndTime"));
        // Pre-filled with the server's penOrg, so the user edits it only when it is wrong.
        etOrganizationContrary.setText(getJSONData(jsonObject, "penOrg"));
    }
    //初始化stepViewOne_05
    private void initStepView_Two_Five(){
        viewStub2_4.setVisibility(View.GONE);
        viewStub2_5.setVisibility(View.VISIBLE);
        View view = findViewById(R.id.view_stub_step_2_5);
        rLayoutGoTakeVideoHand = (RelativeLayout) view.findViewById(R.id.Layout_Card_Photo_Hand_rLayoutGoTakeVideo);
        // Hand-held capture uses cameraType 1 and request code 4.
        rLayoutGoTakeVideoHand.setOnClickListener(view1 -> goTakePhoto(REQUEST_TAKE_PIC_T,1));
    }
    //初始化stepViewOne_05_reTake
    private void initStepView_Two_Five_ReTake(){
        viewStub2_5.setVisibility(View.VISIBLE);
        viewStub2_6.setVisibility(View.GONE);
    }
    //初始化stepViewOne_06
    private void initStepView_Two_Six(JSONObject jsonObject){
        viewStub2_5.setVisibility(View.GONE);
        viewStub2_6.setVisibility(View.VISIBLE);
        View view = findViewById(R.id.view_stub_step_2_6);
        ivPhotoHand = (ImageView) view.findViewById(R.id.Layout_Card_Photo_Info_Hand_ivPhoto);
        btnReTakePhotoHand = (Button) view.findViewById(R.id.Layout_Card_Photo_Info_Hand_btnReTakePhoto);
        btnNextHand = (Button) view.findViewById(R.id.Layout_Card_Photo_Info_Hand_btnNextFront);

        btnReTakePhotoHand.setOnClickListener(view1 -> initStepView_Two_Five_ReTake());
        btnNextHand.setOnClickListener(view1 -> {
            // Leaves this step on screen; initStepView_Three_One runs only when the
            // fraud-notice-finish broadcast reaches MyFraudNoticeFinishReceiver.
            FraudNoticeActivity.actionStart(mContext);
        });
        ivPhotoHand.setOnClickListener(view1 -> {
            PhotoViewActivity.actionStart(mContext, "https://images.example/"+getJSONData(tImgJson, "imagePath"));
        });

        this.tImgJson = jsonObject;
        Glide.with(mContext).load("https://images.example/"+getJSONData(jsonObject, "imagePath"))
                .into(ivPhotoHand);
    }
    //初始化stepViewOne_07
    private void initStepView_Three_One(){
        // Hides the hand-held review and moves the step indicator to index 2.
        viewStub2_6.setVisibility(View.GONE);
        viewStub3_1.setVisibility(View.VISIBLE);
        currentStep = 2;
        stepView.go(2,true);
        View view = findViewById(R.id.view_stub_step_3_1);
        btnGoTakeVideo = (RadiusCornersButton)view.findViewById(R.id.Layout_Video_Record_Tips_btnGoTakeVideo);

        btnGoTakeVideo.setOnClickListener(view1 -> {
            // The read-aloud text is filled with the name from zImgJson, so the agreement text is
            // requested only when the front data exists.
            if(zImgJson!=null){
                mPresenter.requestAgreementReadContent();
            }else{
                Toast.makeText(mContext,"证件信息解析失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills the placeholders in the text the user must read aloud and opens the video camera; the
     * result returns with REQUEST_TAKE_VIDEO. Only null is rejected, so an empty text still opens
     * the camera.
     */
    private void goTakeVideo(String readingContent) {
        if (readingContent == null) {
            App.showToast("录制阅读内容不能为空");
            return;
        }
        // XXX becomes the card holder's name, YYY becomes today's date in a year-month-day
        // pattern, and TTT becomes the login phone number; for example, "XXX agrees" with name "N"
        // becomes "N agrees".
        if(readingContent.contains("XXX")){
            readingContent = readingContent.replaceAll("XXX",zImgJson.getString("name"));
        }
        if(readingContent.contains("YYY")){
            readingContent = readingContent.replaceAll("YYY", DateUtil.parseDate2Forat(new Date(), "yyyy年MM月dd日"));
        }
        if(readingContent.contains("TTT")){
            readingContent = readingContent.replaceAll("TTT",phoneNumber);
        }
        JSONObject data = new JSONObject();
        data.put("textWaring", readingContent);
        // The camera receives the prompt text, maxRunTime 30 and cameraType 1.
        data.put("maxRunTime", 30);
        data.put("cameraType", 1);
        CameraTakeVideoActivity.show(this, data, REQUEST_TAKE_VIDEO);
    }

    //初始化stepViewOne_08
    private void initStepView_Three_Two(String videoSrc){
        // Hides the recording tips and shows the preview with the re-record and submit buttons.
        viewStub3_1.setVisibility(View.GONE);
        viewStub3_2.setVisibility(View.VISIBLE);
        View view = findViewById(R.id.view_stub_step_3_2);
        btnReRecord = (Button)view.findViewById(R.id.btn_reRecord);
        btnSubmit = (Button)view.findViewById(R.id.btn_submit);
        btnReRecord.setOnClickListener(this::onClick);
        btnSubmit.setOnClickListener(this::onClick);

        mVideoPlayer = (MyJzvdStd) view.findViewById(R.id.VideoPlayer_mVideoPlayer);
        mVideoPlayer.setOnPlayStateListener(new MyJzvdStd.OnPlayStateListener() {
            @Override
            public void onStateFinished() {

            }
            @Override
            public void onStatePlaying() {

            }
        });
        // Loads the local recording into the player for review before anything is uploaded.
        mVideoPlayer.setUp(videoSrc, "视频播放");
    }
    //跳转至初始化stepViewOne_07
    private void goReTakeVideoStep(){
        // Goes back to the tips stub; its button is still bound, so recording again requests the
        // agreement text anew.
        viewStub3_1.setVisibility(View.VISIBLE);
        viewStub3_2.setVisibility(View.GONE);
    }

    //初始化stepViewOne_09
    private void initStepView_Four(){
        // Final step: marks the step view done and starts a 3-second countdown with a 1-second
        // first delay, so ticks at 1 s, 2 s and 3 s show 2, 1 and 0, and at 4 s message 1002
        // closes the activity.
        viewStub3_2.setVisibility(View.GONE);
        currentStep = 3;
        stepView.go(3,true);
        viewStub4.setVisibility(View.VISIBLE);
        stepView.done(true);
        View view = findViewById(R.id.view_stub_step_4);
        btnGoHome_StepFour = (Button)view.findViewById(R.id.CallTransfer_StepFour_btnGoHome);
        btnGoHome_StepFour.setOnClickListener(this::onClick);
        //开启定时器
        startCountDownTimer(3,1000);
    }

    //拍照、录像回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures are ignored and the current step stays on screen.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_TAKE_VIDEO) {
                // The camera screens return a JSON string in the "data" extra, with videoPath for
                // video and imgPath for photos.
                JSONObject result = JSONObject.parseObject(data.getStringExtra("data"));
                videoPath = result.getString("videoPath");
                initStepView_Three_Two(videoPath);
            }else if(requestCode == REQUEST_TAKE_PIC_Z||
                    requestCode == REQUEST_TAKE_PIC_F||
                    requestCode == REQUEST_TAKE_PIC_T){
                if (resultCode == RESULT_OK) {
                    // Code 3 gives F, 4 gives T, and anything else in this branch (only 2) gives
                    // Z; the letter travels through compression and upload back to
                    // uploadCardPhotoSuccess.
                    String type = requestCode==REQUEST_TAKE_PIC_F?"F":requestCode==REQUEST_TAKE_PIC_T?"T":"Z";//拍摄类型
                    JSONObject jsonObject = JSONObject.parseObject(data.getStringExtra("data"));
                    String tempStr = jsonObject.getString("imgPath");
                    // Compression runs off the UI thread, and the upload starts from
                    // onPostExecute.
                    new photoCompressAsyncTask().execute(type,tempStr);//执行异步压缩图片
                }
            }
        }
    }
    // 上传证件照片多线程
    private class photoCompressAsyncTask extends AsyncTask<String,String,HashMap<String,Object>>
    {
        /**
         * Shows a loading indicator until onPostExecute hides it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading(false,"图片压缩中");
        }
        @Override
        protected  HashMap<String,Object> doInBackground(String... params) {
            // params[0] is the type letter and params[1] the original capture path.
            String tempParam = params[0];
            String tmpPath = params[1];
            tempBitmap = null;
            // Decodes and compresses the capture, then writes it to a new file in the external
            // cache.
            tempBitmap = BitmapUtils.compressImage(BitmapUtils.fileConvertToBitmap(tmpPath));
            tempFile = BitmapUtils.bitmapConvertToFile(tempBitmap, getPhotoFilePath());
            tempMap = new HashMap<>();
            tempMap.put("desc",tempParam);
            // If writing the compressed file returns null, the original capture path is uploaded
            // instead.
            tempMap.put("tempFile",tempFile!=null?tempFile.getPath():tmpPath);
            return tempMap;
        }
        @Override
        protected void onPostExecute(HashMap<String,Object> hashMap) {
            hideLoading();
            // Runs on the UI thread; the presenter reports back through uploadCardPhotoSuccess or
            // uploadCardPhotoFailed with the same type letter.
            uploadCardPhoto((String)hashMap.get("desc"),(String)hashMap.get("tempFile"));//提交网络请求
        }
    }
    /**获取拍摄图片存储路径*/
    private String getPhotoFilePath() {
        // The file name is the current time to the second plus .jpg in the external cache
        // directory, so two photos compressed within the same second map to the same path.
        return new StringBuffer()
                .append(getExternalCacheDir().getAbsolutePath())
                .append(File.separator)
                .append(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()))
                .append(".jpg").toString();
    }

    @Override
    public void onClick(View v) {
        // Every clickable view registered with this::onClick is routed here by its id.
        switch (v.getId()) {
            // The step-four home button and the title-bar back button both just close the screen.
            case R.id.CallTransfer_StepFour_btnGoHome:
            case R.id.linear_bar_back:
                finish();
                break;
            case R.id.CallTransfer_StepOne_btnCertify:
                // The SMS code is passed as typed; only the phone number is checked for emptiness.
                submitCTPhoneCertify(etPhoneNumber_StepOne.getEditText(), etSmsCode_StepOne.getEditText());
                break;
            case R.id.CallTransfer_StepOne_btnSmsCode:
                requestSMSCode(etPhoneNumber_StepOne.getEditText());
                break;
            case R.id.btn_reRecord:
                showReTakeVideoDialog();
                break;
            case R.id.btn_submit:
                showSubmitCertifyDialog();
                break;
        }
    }

    @Override
    protected CallTransferPresenter createPresenter() {
        return new CallTransferPresenter();
    }

    @Override
    public void requestSMSCodeSuccess(JSONObject jsonObject) {
        Toast.makeText(mContext,"短信验证码已发送",Toast.LENGTH_SHORT).show();
        // A 60-second countdown with no delay: ticks show 59 down to 0 while the button is
        // disabled, and one second after 0, message 1002 re-enables it.
        startCountDownTimer(60,0);
    }

    @Override
    public void submitCTPhoneCertifySuccess(JSONObject jsonObject) {
        // A non-empty DID is required; without one the user stays on step one.
        if(isKeyExist(jsonObject,"DID")){
            DID = jsonObject.getString("DID");
            initStepView_Two_One();
        }else{
            Toast.makeText(mContext,"号码验证失败",Toast.LENGTH_SHORT).show();
        }
    }

    //校验数据
    @Override
    public void requestCheckCardInfoSuccess() {
    }

    //照片上传，接口返回成功
    @Override
    public void uploadCardPhotoSuccess(String desc,JSONObject jsonObject) {
        // Forwards through mHandler so the review view is built from a queued message: 292 for the
        // front, 293 for the back, and 294 for any other letter.
        if(desc.equals("Z")){
            sendHandlerMessage(292,jsonObject);
        }else if(desc.equals("F")){
            sendHandlerMessage(293,jsonObject);
        }else{
            sendHandlerMessage(294,jsonObject);
        }
    }

    /**
     * Leaves the current prompt stub on screen so the user can capture again; any letter other
     * than Z or F clears the hand-held object, matching the routing to 294 in
     * uploadCardPhotoSuccess.
     */
    @Override
    public void uploadCardPhotoFailed(String desc) {
        //上传失败，清除对应的证件数据
        if("Z".equals(desc)){
            zImgJson = null;
        }else if("F".equals(desc)){
            fImgJson = null;
        }else{
            tImgJson = null;
        }
    }

    @Override
    public void requestAgreementReadContentSuccess(JSONObject jsonObject) {
        // Recording starts only when the response has value1; otherwise nothing happens.
        if(jsonObject!=null){
            if(jsonObject.containsKey("value1")){
                goTakeVideo(jsonObject.getString("value1"));
            }
        }
    }

    @Override
    public void takeVideoUploadSuccess(JSONObject jsonObject) {
        // submitCertify needs the server path of the uploaded video; without it a toast is shown
        // and nothing is submitted.
        if(isKeyExist(jsonObject,"videoPath")){
            videoURL = jsonObject.getString("videoPath");
            submitCertify(DID,videoURL);
        }else{
            Toast.makeText(mContext,"视频上传失败",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void submitCertifySuccess(JSONObject jsonObject) {
        // Reached only after the video upload and submitCertify succeed, which completes the flow.
        initStepView_Four();
    }

    @Override
    public void requestPopAdvertInfoSuccess(List<JSONObject> list) {
        // Only the first advert in the list is shown.
        if(list !=null&& list.size()>0){
            showPopAdvertDialog(list.get(0));
        }
    }

    //展示PopAdvert
    private void showPopAdvertDialog(JSONObject jsonObject){
        if(jsonObject!=null){
            // closeAble is true only for the value 1; a loadTime that is zero, negative or missing
            // (getIntValue gives 0) falls back to 5, so loadTime 8 gives 8 and an absent one gives
            // 5.
            boolean closeAble =jsonObject.getIntValue("closeAble")== 1;
            int duration = jsonObject.getIntValue("loadTime")<=0?5:jsonObject.getIntValue("loadTime");
            // adimgFile is appended to a fixed prefix; a missing key leaves just the prefix.
            String advertImageURL = "https://advert-images.example/resources/" + getJsonValue(jsonObject,"adimgFile");
            String targetURL = getJsonValue(jsonObject,"targetUrl");
            new AdvertDialog.Builder(mContext).setAdvertPictureURL(advertImageURL)
                    .setDuration(duration)
                    .setOnDialogConfirmListener(which -> {
                        // which 1 is the confirm action, and an empty targetUrl does nothing even
                        // then.
                        if(which ==1){
                            if(!targetURL.equals("")){
                                AdvertJumpActivity.actionStart(mContext,targetURL);
                            }
                        }
                    }).create(closeAble).show();
        }
    }
    //Json获取value，不存在时返回空字符串
    private String getJsonValue(JSONObject jsonObject,String key){
        // Accepts a null object, unlike getJSONData and isKeyExist, and returns an empty-string
        // value unchanged.
        if(jsonObject!=null){
            if(jsonObject.containsKey(key)&&jsonObject.getString(key)!=null){
                return jsonObject.getString(key);
            }else{
                return "";
            }
        }else{
            return "";
        }
    }
    //判断JsonObject  需要的key 存在且不为空
    private boolean isKeyExist(JSONObject jsonObject,String key){
        // True only when the key is present with a non-null, non-empty value.
        if(jsonObject.containsKey(key)&&jsonObject.getString(key)!=null&&!jsonObject.getString(key).equals("")){
            return true;
        }else{
            return false;
        }
    }
    private Message tempMessage;
    /**
     * Wraps an upload response in a message so mHandler builds the next photo step; tempMessage
     * keeps only the most recent one.
     */
    private void sendHandlerMessage(int what,JSONObject obj){
        tempMessage = new Message();
        tempMessage.what = what;
        tempMessage.obj = obj;
        mHandler.sendMessage(tempMessage);
    }
    /**
     * Created during construction on the main thread, so the no-argument constructor ties it to
     * the main looper; every view change coming from the timer or the encoding thread passes
     * through it.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                // 1001 is a countdown tick carrying the remaining seconds in arg1; it updates the
                // SMS button on step one or the home button on step four and is ignored on other
                // steps.
                case 1001:
                    if(currentStep==0){
                        btnSmsCode_StepOne.setTextColor(colorN);
                        btnSmsCode_StepOne.setEnabled(false);
                        btnSmsCode_StepOne.setText(msg.arg1+"s后再获取");
                    }else if(currentStep==3){
                        btnGoHome_StepFour.setText("返回首页（"+msg.arg1+"s）");
                    }
                    break;
                // 1002 ends the countdown: it re-enables the SMS button on step one and closes the
                // screen on step four.
                case 1002:
                     if(currentStep==0){
                        btnSmsCode_StepOne.setTextColor(colorY);
                        btnSmsCode_StepOne.setText("获取验证码");
                        btnSmsCode_StepOne.setEnabled(true);
                    }else if(currentStep==3){
                        finish();
                    }
                    break;
                // 292, 293 and 294 carry upload responses and build the review view for the front,
                // back and hand-held photo.
                case 292:
                    initStepView_Two_Two((JSONObject)msg.obj);
                    break;
                case 293:
                    initStepView_Two_Four((JSONObject)msg.obj);
                    break;
                case 294:
                    initStepView_Two_Six((JSONObject)msg.obj);
                    break;
                // 291 comes from the submit confirmation with the local video path; Base64
                // encoding runs on a plain thread, and the upload starts back on the UI thread.
                case 291:
                    Toast.makeText(mContext,"开始视频解析",Toast.LENGTH_SHORT).show();
                    String filePath = (String)msg.obj;
                    new Thread(() -> {
                        File tmpFile = new File(filePath);
                        String videoParams = Base64Utils.fileToBase64(tmpFile);
                        runOnUiThread(() -> {
                            // The page may have been closed while the file was encoded.
                            if (mPresenter == null) return;
                            takeVideoUpload(videoParams);
                        });
                    }).start();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 获取 JSONObject 中参数，不存在或为空时返回空字符串
    * */
    private String getJSONData(JSONObject jsonObject,String key){
        // Uses the same test as isKeyExist but returns the value, or an empty string when it
        // fails.
        if(jsonObject.containsKey(key)&&jsonObject.getString(key)!=null&&!jsonObject.getString(key).equals("")){
            return jsonObject.getString(key);
        }else{
            return "";
        }
    }
    /**
     *生成toast
     */
    private void showSToast(String message){
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }
    /**
     * 开启计时器
     * currentTime 倒计时秒数，每秒发送 1001 更新显示，结束后发送 1002
     * delay 首次执行的延迟（毫秒）
     * */
    private void startCountDownTimer(int currentTime,int delay){
        // Cancelling first means a repeated SMS request or the final step restarts the count
        // instead of running two timers against the same CDValue.
        cancelCountDownTimer();
        CDValue = currentTime;//第一次赋值
        if(null == countDownTimer){
            countDownTimer = new Timer();
        }
        countDownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Sends one tick per second while CDValue is above 0; the run after it reaches 0
                // stops the timer and sends 1002, so a count of n gives n ticks and then the
                // finish.
                if(CDValue > 0){
                    CDValue--;
                    Message message = new Message();
                    message.what = 1001;
                    message.arg1 = CDValue;
                    mHandler.sendMessage(message);
                }else {
                    // Timer.cancel may be called from its own task; the current run completes and
                    // no further runs follow.
                    cancelCountDownTimer();
                    mHandler.sendEmptyMessage(1002);
                }
            }
        },delay,1000);
    }
    /**
     * 取消计时器
     * */
    private void cancelCountDownTimer(){
        if(null !=countDownTimer){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
    /**
     * 跳转至拍照界面
    * */
    private void goTakePhoto(int requestCode,int cameraType){
        // The camera receives showShadeModel false and the caller's cameraType, and returns its
        // result under the given request code.
        JSONObject data = new JSONObject();
        data.put("showShadeModel", false);
        data.put("cameraType", cameraType);
        CameraTakePhotoActivity.show(this, data, requestCode);
    }
    /**
     * 广播接收类
     * */
    public class MyFraudNoticeFinishReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is compared again even though the filter registered in registerReceiver
            // admits only this action.
            if(intent.getAction().equals("com.bratetra.RECEIVER_FRAUD_NOTICE_FINISH")){
                initStepView_Three_One();
            }
        }
    }
    /**
     * 显示‘重新录制’确认对话框
     * */
    private void showReTakeVideoDialog(){
        // Only the second choice (position 1) returns to the tips stub; cancelling keeps the
        // preview.
        myConfirmDialog = new MyConfirmDialog.Builder(mContext)
                .setMessage("您确定要重新录制吗？","取消","确定重录")
                .setOnDialogConfirmListener(position -> {
                    if(position==1){
                        goReTakeVideoStep();
                    }
                }).create(true);
        myConfirmDialog.show();
    }
    /**
     * 显示‘视频提交’确认对话框
     * */
    private void showSubmitCertifyDialog(){
        myConfirmDialog = new MyConfirmDialog.Builder(mContext)
                .setMessage("您确定要提交审核吗？","取消","确定提交")
                .setOnDialogConfirmListener(position -> {
                    // Confirming posts 291 with the current videoPath, which starts encoding, then
                    // upload, then the final submission.
                    if(position==1){
                        Message message = new Message();
                        message.what = 291;
                        message.obj = videoPath;
                        mHandler.sendMessage(message);
                    }
                }).create(true);
        myConfirmDialog.show();
    }
}
