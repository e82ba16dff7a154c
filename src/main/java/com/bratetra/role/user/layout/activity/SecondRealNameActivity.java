/*
 * Runs a staged real-name registration screen: each stage's layout comes from a ViewStub, and the
 * presenter answers each button press through the view callbacks below. A phone check leads to
 * three ID photos. Each photo is uploaded as soon as it is taken, the front and back ones are
 * confirmed in an info dialog, and cover overlays hidden by later callbacks gate the order front,
 * back, then hand-held. When the check result carries a videoFlag other than "0", a notice screen
 * and an optional signature screen report back by local broadcast before a reading video is
 * recorded; otherwise the flow goes straight to the final form. Submitting either encodes the
 * video to Base64 off the main thread and uploads it before the final submit, or submits at once.
 * The JSON returned for each stage is kept in fields and passed together to that submit.
 */
package com.bratetra.role.user.layout.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bratetra.App;
import com.bratetra.NViews.AdvertJumpActivity;
import com.bratetra.R;
import com.bratetra.layout.activity.common.DoResultViewActivity;
import com.bratetra.layout.activity.system.WebViewActivity;
import com.bratetra.layout.camera.CameraTakePhotoActivity;
import com.bratetra.layout.camera.CameraTakeVideoActivity;
import com.bratetra.mstx.contants.DoResultStatus;
import com.bratetra.mstx.contants.LoginRole;
import com.bratetra.mstx.utils.Base64Utils;
import com.bratetra.mstx.utils.DateUtil;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.SecondRealNameContract;
import com.bratetra.role.user.mvp.presenter.SecondRealNamePresenter;
import com.bratetra.widget.MyTextWatcher;
import com.bratetra.widget.RadiusCornersButton;
import com.bratetra.widget.adapter.LViewUniversalBaseAdapter;
import com.bratetra.widget.dialog.ActionPickDialog;
import com.bratetra.widget.dialog.AdvertDialog;
import com.bratetra.widget.dialog.MyConfirmDialog;
import com.bratetra.widget.dialog.UserInfoDialog;
import com.shuhart.stepview.StepView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's view: presenter replies land in the init* and request*Success methods,
 * and this activity handles the clicks for the back bar and every stage's buttons through its own
 * onClick.
 */
public class SecondRealNameActivity extends BaseMvpActivity<SecondRealNamePresenter> implements SecondRealNameContract.IView, View.OnClickListener {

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
    @BindView(R.id.view_stub_4)
    ViewStub viewStub4;

    /**
     * Static so that show() can hand the title over before the activity exists; initWidget reads
     * it, and a later show() call overwrites it.
     */
    private static String barTitle;
    private Context mContext;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Registered in initWidget through registerReceiver and unregistered in onDestroy; it handles
     * both the notice-finish and the signature-finish actions.
     */
    private MyFraudNoticeFinishReceiver myFraudNoticeFinishReceiver;

    private ActionPickDialog actionPickDialog;
    /**
     * Built once in initData and reused by every ActionPickDialog; its row order must match the
     * position test in showActionPickDialog.
     */
    private LViewUniversalBaseAdapter<String> actionListAdapter;
    /**
     * Labels shown by stepView; initUploadPicStatusFinish replaces the three-entry list with a
     * four-entry one when a video stage is needed, which changes the last index that initStepView4
     * computes.
     */
    private List<String> stepDataList;

    //step1
    EditText editPhone;
    /**
     * Step-one views are looked up in initStepView1, and each later group only when its stage is
     * shown, so these fields stay null until then.
     */
    CheckBox checkboxAgreeContract;
    TextView txtContractFile;
    RadiusCornersButton btnCheck;

    //step2
    RadiusCornersButton btnFinishTakePic;
    /**
     * The suffixes Z, F and T pair each image, caption and cover with the front, back and
     * hand-held uploads; while a slot's cover is visible, taps on its image are ignored.
     */
    LinearLayout linearLayoutPizZ, linearLayoutPizF, linearLayoutPizT;
    TextView txtDescZ, txtCoverZ, txtDescF, txtCoverF, txtDescT, txtCoverT;
    ImageView imgViewZ, imgViewF, imgViewT;

    //step3
    ImageView imgFace;
    /**
     * Filled by initStepView3, which may run again after a re-record without re-inflating.
     */
    TextView txtDesc;
    RadiusCornersButton btnGoTakeVideo;

    //step4
    EditText editContractPhone;
    /**
     * Filled by initStepView4; the btn_submit branch of onClick reads editContractPhone, which
     * exists only after this stage has been shown.
     */
    Button btnReRecord;
    Button btnSubmit;
    RelativeLayout rLayoutPlayer;
    MyJzvdStd mVideoPlayer;

    /**
     * Empty until a recorded video returns; an empty path makes initStepView4 hide the player and
     * the re-record button.
     */
    private String videoPath = "";

    private MyConfirmDialog myConfirmDialog;

    /**
     * Both are rebuilt on every goSignaturePage call and handed to the signature screen.
     */
    private Map<String, String> paramMap;
    private JSONObject paramJson;

    /**
     * Index into stepDataList passed to stepView.go: 0 check, 1 photos, 2 video, and the last
     * index for the final form.
     */
    int currentStep = 0;

    /**
     * Request codes for the camera activities; onActivityResult tells the results apart by them
     * and maps 2 to "F", 3 to "T" and 1 to "Z".
     */
    int REQUEST_TAKE_PIC_Z = 1, REQUEST_TAKE_PIC_F = 2, REQUEST_TAKE_PIC_T = 3, REQUEST_TAKE_VIDEO = 4;

    //校验结果
    JSONObject checkResultJson = null;
    //证明信息
    JSONObject zImgJson = null;
    /**
     * Like zImgJson, each stays null until its upload succeeds and goes back to null when an
     * upload fails; a non-null value makes a tap on the image open the preview/retake dialog
     * instead of the camera.
     */
    JSONObject fImgJson = null;
    JSONObject tImgJson = null;

    /**
     * Assigned only in initUploadVideoSuccess and forwarded to the final submit.
     */
    JSONObject videoJson = null;

    UserInfoDialog messageDialog = null;

    /**
     * Copied from the check result; a value above 0 sends the notice-finish broadcast to the
     * signature screen instead of straight to the video stage.
     */
    private int isNeedSign = 0;
    /**
     * Read from the signature-finish broadcast's signId extra, or 0 when the extra is missing or
     * no signature took place, and passed to every requestSubmit call.
     */
    private int signatureId = 0;

    @Override
    protected int getContextLayoutId() {
        return R.layout.user_activity_second_real_name;
    }

    @Override
    protected void onDestroy() {
        // Either field is null if the activity is torn down before initWidget registered the
        // receiver; unregistering before super stops late broadcasts from driving the stages of a
        // destroyed page.
        if (localBroadcastManager != null) {
            if (myFraudNoticeFinishReceiver != null) {
                localBroadcastManager.unregisterReceiver(myFraudNoticeFinishReceiver);
            }
        }
        super.onDestroy();
    }

    /**
     * Requires a name parsed from the front photo: a zImgJson without "name" yields "" through
     * getJsonValue and stops here with a toast. The trimmed name, the request path, the entered
     * phone and the ID number travel to the signature screen in paramJson and paramMap.
     */
    private void goSignaturePage() {
        String name = getJsonValue(zImgJson, "name");
        if (name.equals("")) {
            App.showToast("证件信息解析缺失");
            return;
        }

        paramJson = new JSONObject();
        paramJson.put("name", name.trim());
        paramJson.put("requestURL", "/no/secondRealSign");
        paramMap = new HashMap<>();
        paramMap.put("phonenum", editPhone.getText().toString().trim());
        paramMap.put("psptId", getJsonValue(zImgJson, "IDCard"));
        paramMap.put("desc", "T");
        SignatureBoardCommonActivity.actionStart(mContext, JSON.toJSONString(paramJson), paramMap);
    }

    private void requestPopAdvertInfo() {
        mPresenter.requestPopAdvertInfo();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        //初始化变量
        mContext = this;
        // Registration happens up front because the notice screen's finish broadcast is the only
        // shown path from the photo stage into the video stage.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        registerReceiver();

        //设置标题
        txtBarTitle.setText(barTitle);
        //设置返回键
        linearBarBack.setOnClickListener(this);
        //初始化第一步布局
        initStepView1();
    }

    @Override
    protected void initData() {
        super.initData();
        // Three labels describe the path without video; the step indicator starts at index 0.
        stepDataList = new ArrayList<>();
        stepDataList.add("信息校验");
        stepDataList.add("证件上传");
        stepDataList.add("提交审核");
        stepView.setSteps(stepDataList);

        // The adapter's bindView reads tempList, so its order defines the positions: 0 is preview
        // and 1 is retake, as showActionPickDialog expects.
        final ArrayList<String> tempList = new ArrayList<>();
        tempList.add("图片预览");
        tempList.add("重新上传");

        actionListAdapter = new LViewUniversalBaseAdapter<String>(tempList, R.layout.layout_item_action) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                holder.setText(R.id.Layout_Item_Action_tvTitle, tempList.get(position));
            }
        };
        // The reply arrives in requestPopAdvertInfoSuccess.
        requestPopAdvertInfo();
    }

    /**
     * One receiver takes both actions, so a single registration covers both ways the notice stage
     * can end.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.bratetra.RECEIVER_FRAUD_NOTICE_FINISH");
        intentFilter.addAction("com.bratetra.RECEIVER_SIGNATURE_FINISH");
        myFraudNoticeFinishReceiver = new MyFraudNoticeFinishReceiver();
        localBroadcastManager.registerReceiver(myFraudNoticeFinishReceiver, intentFilter);
    }

    /**
     * Required by the view contract but empty; the steps are set directly in initData and
     * initUploadPicStatusFinish.
     */
    @Override
    public void initStepView(List<String> dataList) {
    }

    /**
     * ViewStub.inflate may be called only once per stub, so this method and initStepView2 each run
     * a single time per activity; afterwards the inflated layout is found by its own id, not the
     * stub's.
     */
    private void initStepView1() {
        currentStep = 0;
        viewStub1.inflate();
        View step1 = findViewById(R.id.view_stub_step_1);

        editPhone = step1.findViewById(R.id.edit_phone);
        checkboxAgreeContract = step1.findViewById(R.id.checkbox_agree_contract);
        txtContractFile = step1.findViewById(R.id.txt_contract_file);
        initContractFile();

        btnCheck = step1.findViewById(R.id.btn_check);
        btnCheck.setOnClickListener(this::onClick);
    }

    /**
     * Hides step one, moves the indicator to index 1 and wires the three photo slots, which share
     * child ids inside their own containers.
     */
    private void initStepView2() {
        viewStub1.setVisibility(View.GONE);
        currentStep = 1;
        viewStub2.inflate();
        stepView.go(currentStep, true);
        View step2 = findViewById(R.id.view_stub_step_2);

        btnFinishTakePic = step2.findViewById(R.id.btn_finish_take_pic);
        btnFinishTakePic.setOnClickListener(this::onClick);

        linearLayoutPizZ = step2.findViewById(R.id.linear_layout_piz_z);
        imgViewZ = linearLayoutPizZ.findViewById(R.id.img_source);
        // Placeholder image; the upload-failure callback reloads the same drawable to reset the
        // slot.
        Glide.with(this).load(getResources().getDrawable(R.mipmap.img_card_sim_z)).into(imgViewZ);
        txtDescZ = linearLayoutPizZ.findViewById(R.id.txt_desc);
        txtCoverZ = linearLayoutPizZ.findViewById(R.id.txt_cover);
        txtDescZ.setText("身份证正面与ICCID卡芯数字面合拍");
        // Only the front cover is hidden here. The back and hand-held covers keep their layout
        // visibility until initCheckUserSuccess and the back-photo dialog hide them.
        txtCoverZ.setVisibility(View.GONE);
        // An empty slot opens the camera and an uploaded one opens the preview/retake dialog;
        // goTakePhoto's last argument becomes cameraType, 0 for front and back and 1 for the
        // hand-held photo.
        imgViewZ.setOnClickListener(v -> {
            if (txtCoverZ.getVisibility() == View.VISIBLE) {
                return;
            }
            if (zImgJson == null) {
                goTakePhoto(REQUEST_TAKE_PIC_Z, 0);
            } else {
                showActionPickDialog(REQUEST_TAKE_PIC_Z, "https://images.example/" + zImgJson.getString("imagePath"), 0);
            }
        });

        linearLayoutPizF = step2.findViewById(R.id.linear_layout_piz_f);
        imgViewF = linearLayoutPizF.findViewById(R.id.img_source);
        Glide.with(this).load(getResources().getDrawable(R.mipmap.img_card_sim_f)).into(imgViewF);
        txtDescF = linearLayoutPizF.findViewById(R.id.txt_desc);
        txtCoverF = linearLayoutPizF.findViewById(R.id.txt_cover);
        txtDescF.setText("身份证反面与ICCID卡芯数字面合拍");
        imgViewF.setOnClickListener(v -> {
            if (txtCoverF.getVisibility() == View.VISIBLE) {
                return;
            }
            if (fImgJson == null) {
                goTakePhoto(REQUEST_TAKE_PIC_F, 0);
            } else {
                showActionPickDialog(REQUEST_TAKE_PIC_F, "https://images.example/" + fImgJson.getString("imagePath"), 0);
            }
        });

        linearLayoutPizT = step2.findViewById(R.id.linear_layout_piz_t);
        imgViewT = linearLayoutPizT.findViewById(R.id.img_source);
        Glide.with(this).load(getResources().getDrawable(R.mipmap.img_card_sim_t)).into(imgViewT);
        txtDescT = linearLayoutPizT.findViewById(R.id.txt_desc);
        txtCoverT = linearLayoutPizT.findViewById(R.id.txt_cover);
        txtDescT.setText("本人手持ICCID卡芯数字面合拍");
        imgViewT.setOnClickListener(v -> {
            if (txtCoverT.getVisibility() == View.VISIBLE) {
                return;
            }
            if (tImgJson == null) {
                goTakePhoto(REQUEST_TAKE_PIC_T, 1);
            } else {
                showActionPickDialog(REQUEST_TAKE_PIC_T, "https://images.example/" + tImgJson.getString("imagePath"), 1);
            }
        });
    }

    /**
     * Uses setVisibility instead of inflate: on a stub, the first call inflates the layout and
     * later calls only show it again, which lets goReTakeVideoStep bring this stage back.
     */
    private void initStepView3() {
        viewStub2.setVisibility(View.GONE);
        currentStep = 2;
        viewStub3.setVisibility(View.VISIBLE);
        stepView.go(currentStep, true);
        View step3 = findViewById(R.id.view_stub_step_3);

        imgFace = step3.findViewById(R.id.img_face);
        txtDesc = step3.findViewById(R.id.txt_desc);
        btnGoTakeVideo = step3.findViewById(R.id.btn_go_take_video);
        btnGoTakeVideo.setOnClickListener(this::onClick);
    }

    /**
     * Called with a recorded path from onActivityResult or with "" from initUploadPicStatusFinish;
     * the parameter shadows the field. currentStep becomes 2 with three labels and 3 with four.
     * The views are looked up again on each call, so returning here after a re-record rewires the
     * same buttons.
     */
    private void initStepView4(String videoPath) {
        viewStub2.setVisibility(View.GONE);
        viewStub3.setVisibility(View.GONE);
        currentStep = stepDataList.size() - 1;
        stepView.go(currentStep, true);
        viewStub4.setVisibility(View.VISIBLE);
        View step4 = findViewById(R.id.view_stub_step_4);

        editContractPhone = step4.findViewById(R.id.edit_contract_phone);
        btnReRecord = step4.findViewById(R.id.btn_reRecord);
        btnSubmit = step4.findViewById(R.id.btn_submit);
        btnReRecord.setOnClickListener(this::onClick);
        btnSubmit.setOnClickListener(this::onClick);

        rLayoutPlayer = step4.findViewById(R.id.VideoPlayer_rLayoutPlayer);
        mVideoPlayer = step4.findViewById(R.id.VideoPlayer_mVideoPlayer);
        mVideoPlayer.setOnPlayStateListener(new MyJzvdStd.OnPlayStateListener() {
            @Override
            public void onStatePlaying() {
            }

            @Override
            public void onStateFinished() {
            }
        });

        // With "" only the contact phone field and the submit button remain usable.
        if (!videoPath.equals("")) {
            mVideoPlayer.setUp(videoPath, "视频播放");
        } else {
            rLayoutPlayer.setVisibility(View.GONE);
            btnReRecord.setVisibility(View.GONE);
        }
    }

    /**
     * Only swaps the visible stage; videoPath and the player keep the old recording until a new
     * one comes back through onActivityResult.
     */
    private void goReTakeVideoStep() {
        viewStub4.setVisibility(View.GONE);
        currentStep = 2;
        stepView.go(currentStep, true);
        viewStub3.setVisibility(View.VISIBLE);
    }

    /**
     * The offsets select the text inside each pair of title marks: 8–18 covers the ten characters
     * of the first title, 20–30 the ten of the second and 32–38 the six of the third, so any
     * wording change means recomputing them. LinkMovementMethod is what lets the spans receive
     * taps.
     */
    private void initContractFile() {
        SpannableString spannableString = new SpannableString("我已阅读并同意《示例电信用户入网协议》《靓号合约消费服务协议》《用户隐私政策》");
        spannableString.setSpan(spanContentBuilder("https://www.telecom.example/choiceNumber/networkAccessProtocol", "《示例电信用户入网协议》"), 8, 18,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(spanContentBuilder("https://www.telecom.example/active/privacyAgreementLHHY", "《靓号合约消费服务协议》"), 20, 30,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(spanContentBuilder("https://www.telecom.example/active/privacyAgreementYS", "《用户隐私政策》"), 32, 38,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        txtContractFile.setText(spannableString);
        txtContractFile.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_bar_back:
                finish();
                break;
            case R.id.btn_check:
                // The presenter checks the phone and the agreement checkbox; success comes back
                // through initCheckStatusSuccess.
                mPresenter.requestCheckStatus(editPhone.getText().toString(), checkboxAgreeContract.isChecked());
                break;
            case R.id.btn_finish_take_pic:
                // The presenter answers with initUploadPicStatusFinish.
                mPresenter.checkUploadPicStatus(zImgJson, fImgJson, tImgJson);
                break;
            case R.id.btn_go_take_video:
                // The reading text is fetched first; the reply arrives in
                // requestAgreementReadContentSuccess.
                mPresenter.requestAgreementReadContent();
                break;
            case R.id.btn_reRecord:
                showReTakeVideoDialog();
                break;
            case R.id.btn_submit:
                // Only blankness is checked here; the confirmation dialog then picks the video or
                // direct submit path.
                if (editContractPhone.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "请输入联系电话", Toast.LENGTH_SHORT).show();
                    return;
                }
                showSubmitDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Fills placeholders in the server's reading text before recording: XXX becomes the front-ID
     * name, YYY today's date in year-month-day form, and TTT the entered phone. replaceAll treats
     * the first argument as a pattern, which these plain letters satisfy. Recording is limited by
     * maxRunTime 30 with cameraType 1, and the result returns under REQUEST_TAKE_VIDEO.
     */
    private void goTakeVideo(String videoTextWaring) {
        if (videoTextWaring != null) {
            if (videoTextWaring.contains("XXX")) {
                // Relies on zImgJson from the front upload, which the photo stage needs before
                // this stage is reached.
                videoTextWaring = videoTextWaring.replaceAll("XXX", zImgJson.getString("name"));
            }
            if (videoTextWaring.contains("YYY")) {
                videoTextWaring = videoTextWaring.replaceAll("YYY", DateUtil.parseDate2Forat(new Date(), "yyyy年MM月dd日"));
            }
            if (videoTextWaring.contains("TTT")) {
                videoTextWaring = videoTextWaring.replaceAll("TTT", editPhone.getText().toString());
            }
            JSONObject extra = new JSONObject();
            extra.put("textWaring", videoTextWaring);
            extra.put("maxRunTime", 30);
            extra.put("cameraType", 1);
            CameraTakeVideoActivity.show(SecondRealNameActivity.this, extra, REQUEST_TAKE_VIDEO);
        } else {
            App.showToast("录制阅读内容不能为空");
        }
    }

    /**
     * Results other than RESULT_OK are ignored, so cancelling the camera leaves the stage as it
     * was; the camera screens return a JSON string under "data" carrying videoPath or imgPath.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TAKE_VIDEO) {
            if (resultCode == Activity.RESULT_OK) {
                videoPath = JSONObject.parseObject(data.getStringExtra("data")).getString("videoPath");
                initStepView4(videoPath);
            }
        } else if (requestCode == REQUEST_TAKE_PIC_Z || requestCode == REQUEST_TAKE_PIC_F || requestCode == REQUEST_TAKE_PIC_T) {
            if (resultCode == Activity.RESULT_OK) {
                // For example, code 2 gives "F", code 3 gives "T" and code 1 gives "Z"; the
                // presenter hands the same letter back to initUploadImgSuccess or
                // initUploadImgFailure to pick the slot.
                String desc = requestCode == REQUEST_TAKE_PIC_F ? "F" : (requestCode == REQUEST_TAKE_PIC_T ? "T" : "Z");
                JSONObject jsonObject = JSONObject.parseObject(data.getStringExtra("data"));
                mPresenter.uploadImg(desc, new File(jsonObject.getString("imgPath")));
            }
        }
    }

    @Override
    protected SecondRealNamePresenter createPresenter() {
        return new SecondRealNamePresenter();
    }

    /**
     * The title must be stored before the start, because initWidget reads it from the static
     * field.
     */
    public static void show(Context context, String barTitle) {
        SecondRealNameActivity.barTitle = barTitle;
        context.startActivity(new Intent(context, SecondRealNameActivity.class));
    }

    /**
     * The stored result is read later by the videoFlag tests in initUploadPicStatusFinish and
     * showSubmitDialog; getIntValue yields 0 for a missing isNeedSign, which means no signature.
     */
    @Override
    public void initCheckStatusSuccess(JSONObject checkResultJson) {
        //保存结果
        this.checkResultJson = checkResultJson;
        if (checkResultJson != null) {
            isNeedSign = checkResultJson.getIntValue("isNeedSign");
        }
        initStepView2();
    }

    /**
     * Unlocks the back-photo slot once the front details are accepted.
     */
    @Override
    public void initCheckUserSuccess() {
        txtCoverF.setVisibility(View.GONE);
    }

    /**
     * The next tap on the front slot opens the camera again, and the back slot stays locked.
     */
    @Override
    public void initCheckUserFailure() {
        // 校验失败后，清空当前结果并重新渲染图片
        zImgJson = null;
        Glide.with(this).load(getResources().getDrawable(R.mipmap.img_card_sim_z)).into(imgViewZ);
    }

    /**
     * Runs on the UI thread because it touches views and Glide, whatever thread the presenter
     * calls from.
     */
    @Override
    public void initUploadImgSuccess(String desc, JSONObject jsonObject) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("Z".equals(desc)) {
                    //正面
                    zImgJson = jsonObject;
                    Glide.with(SecondRealNameActivity.this).load("https://images.example/" + jsonObject.getString("imagePath")).into(imgViewZ);
                    // Shows the parsed front details. The name and address watchers write edits
                    // straight into zImgJson, so the confirm check and requestCheckUserInfo see
                    // the edited values. The dialog cannot be cancelled, so confirm is its only
                    // exit.
                    messageDialog = new UserInfoDialog.Builder(SecondRealNameActivity.this).hideBtnCancel()
                            .setSureButtonColor(getResources().getColor(R.color.main_blue), getResources().getColor(R.color.white))
                            /* 监听消息框确认按钮 */
                            .setSureButton("确定", v -> {
                                // On invalid input the dialog stays open: a missing or empty name,
                                // or an address that is missing, empty or shorter than 4
                                // characters, so a 3-character address is rejected.
                                if (!zImgJson.containsKey("name") || StringUtil.isEmpty(zImgJson.getString("name"))) {
                                    showToast("请输入有效的用户名");
                                } else if (!zImgJson.containsKey("address") || StringUtil.isEmpty(zImgJson.getString("address"))
                                        || zImgJson.getString("address").length() < 4) {
                                    showToast("请输入有效的证件地址");
                                } else {
                                    messageDialog.dismiss();
                                    mPresenter.requestCheckUserInfo(editPhone.getText().toString(), zImgJson);
                                }
                            })
                            .showZView()
                            .setCustName(jsonObject.getString("name"), new MyTextWatcher() {
                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    super.onTextChanged(s, start, before, count);
                                    // A null sequence stores "", which the confirm check then
                                    // treats as empty.
                                    if (s == null) {
                                        zImgJson.put("name", "");
                                    } else {
                                        zImgJson.put("name", s.toString());
                                    }
                                }
                            })
                            .setPsptAddress(jsonObject.getString("address"), new MyTextWatcher() {
                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    super.onTextChanged(s, start, before, count);
                                    if (s == null) {
                                        zImgJson.put("address", "");
                                    } else {
                                        zImgJson.put("address", s.toString());
                                    }
                                }
                            })
                            .setPsptId(jsonObject.getString("IDCard"))
                            .setSex(jsonObject.getString("sex"))
                            .setNation(jsonObject.getString("nation"))
                            .setBirthday(jsonObject.getString("birthday"))
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .create();
                    messageDialog.show();
                } else if ("F".equals(desc)) {
                    //反面
                    fImgJson = jsonObject;
                    Glide.with(SecondRealNameActivity.this).load("https://images.example/" + jsonObject.getString("imagePath")).into(imgViewF);

                    // Shows the read-only validity period and issuing office; confirming unlocks
                    // the hand-held slot.
                    messageDialog = new UserInfoDialog.Builder(SecondRealNameActivity.this).hideBtnCancel()
                            .setSureButtonColor(getResources().getColor(R.color.main_blue), getResources().getColor(R.color.white))
                            /* 监听消息框确认按钮 */
                            .setSureButton("确定", v -> {
                                txtCoverT.setVisibility(View.GONE);
                                messageDialog.dismiss();
                            })
                            .showFView()
                            .setPenStartTime(jsonObject.getString("penStartTime"))
                            .setPenEndTime(jsonObject.getString("penEndTime"))
                            .setPenOrg(jsonObject.getString("penOrg"))
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .create();
                    messageDialog.show();
                } else {
                    //手持
                    tImgJson = jsonObject;
                    // The hand-held result is only stored and displayed, with no dialog.
                    Glide.with(SecondRealNameActivity.this).load("https://images.example/" + jsonObject.getString("imagePath")).into(imgViewT);
                }
            }
        });
    }

    /**
     * Resets the slot's JSON and placeholder so the next tap opens the camera; the covers are left
     * alone, so the slot stays reachable.
     */
    @Override
    public void initUploadImgFailure(String desc) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("Z".equals(desc)) {
                    //正面
                    zImgJson = null;
                    Glide.with(SecondRealNameActivity.this).load(getResources().getDrawable(R.mipmap.img_card_sim_z)).into(imgViewZ);
                } else if ("F".equals(desc)) {
                    //反面
                    fImgJson = null;
                    Glide.with(SecondRealNameActivity.this).load(getResources().getDrawable(R.mipmap.img_card_sim_f)).into(imgViewF);
                } else {
                    //手持
                    tImgJson = null;
                    Glide.with(SecondRealNameActivity.this).load(getResources().getDrawable(R.mipmap.img_card_sim_t)).into(imgViewT);
                }
            }
        });
    }

    /**
     * Expects checkResultJson from initCheckStatusSuccess. A present videoFlag other than "0"
     * switches to four labels and opens the notice screen, whose finish broadcast continues in
     * MyFraudNoticeFinishReceiver. Otherwise the form opens with no video. currentStep is still 1
     * here, so after setSteps the indicator is pointed back at the photo label.
     */
    @Override
    public void initUploadPicStatusFinish() {
        if (checkResultJson.containsKey("videoFlag") && !"0".equals(checkResultJson.getString("videoFlag"))) {
            stepDataList = new ArrayList<>();
            stepDataList.add("信息校验");
            stepDataList.add("证件上传");
            stepDataList.add("视频录制");
            stepDataList.add("提交审核");
            stepView.setSteps(stepDataList);
            stepView.go(currentStep, true);
            FraudNoticeActivity.actionStart(this);
        } else {
            initStepView4("");
        }
    }

    /**
     * Without value1 nothing happens; a value1 that is present but null reaches goTakeVideo, which
     * shows a toast.
     */
    @Override
    public void requestAgreementReadContentSuccess(JSONObject result) {
        if (result != null && result.containsKey("value1")) {
            String videoTextWaring = result.getString("value1");
            goTakeVideo(videoTextWaring);
        }
    }

    /**
     * Second half of the video path: the uploaded video's JSON is stored, then the final submit
     * goes out with both phone fields read at this moment.
     */
    @Override
    public void initUploadVideoSuccess(JSONObject videoJson) {
        this.videoJson = videoJson;
        mPresenter.requestSubmit(editPhone.getText().toString(), zImgJson, fImgJson, tImgJson, editContractPhone.getText().toString(), this.videoJson, signatureId);
    }

    /**
     * Finishing removes the filled form from the back stack once the result screen is open.
     */
    @Override
    public void initSubmitSuccess() {
        JSONObject extra = new JSONObject();
        extra.put("barTitle", "提交结果");
        extra.put("resultText", "实名信息提交成功,等待审核!");
        extra.put("subDesc", "您的证件正在加急审核中,请耐心等待");
        extra.put("status", DoResultStatus.DO_SUCCESS.getKey());
        extra.put("role", LoginRole.MS_USER_2.getKey());
        DoResultViewActivity.show(SecondRealNameActivity.this, extra);
        finish();
    }

    /**
     * The presenter's reason is embedded in the sub-description.
     */
    @Override
    public void initSubmitFailed(String reason) {
        JSONObject extra = new JSONObject();
        extra.put("barTitle", "提交结果");
        extra.put("resultText", "实名信息提交失败");
        extra.put("subDesc", "失败原因：" + reason + "，如有疑问，请联系客服！");
        extra.put("status", DoResultStatus.DO_FAILURE.getKey());
        extra.put("role", LoginRole.MS_USER_2.getKey());
        DoResultViewActivity.show(SecondRealNameActivity.this, extra);
        finish();
    }

    /**
     * Only the first advert in the list is shown.
     */
    @Override
    public void requestPopAdvertInfoSuccess(List<JSONObject> list) {
        if (list != null && list.size() > 0) {
            showPopAdvertDialog(list.get(0));
        }
    }

    /**
     * closeAble 1 makes the dialog closable, and a loadTime of 0 or less falls back to 5, so
     * loadTime 0 gives 5 and loadTime 8 gives 8. A confirm with flag 1 opens targetUrl, and a
     * missing targetUrl comes back as "" and opens nothing.
     */
    private void showPopAdvertDialog(JSONObject advertInfo) {
        if (advertInfo != null) {
            boolean advertCloseable = advertInfo.getIntValue("closeAble") == 1;
            int advertCloseTimes = advertInfo.getIntValue("loadTime") <= 0 ? 5 : advertInfo.getIntValue("loadTime");
            String advertImg = "https://crm-images.example/resources/" + getJsonValue(advertInfo, "adimgFile");
            String advertUrl = getJsonValue(advertInfo, "targetUrl");

            new AdvertDialog.Builder(mContext)
                    .setAdvertPictureURL(advertImg)
                    .setDuration(advertCloseTimes)
                    .setOnDialogConfirmListener(flag -> {
                        if (flag == 1) {
                            if (!advertUrl.equals("")) {
                                AdvertJumpActivity.actionStart(mContext, advertUrl);
                            }
                        }
                    })
                    .create(advertCloseable)
                    .show();
        }
    }

    /**
     * Returns "" for a null object, a missing key or a null value, so callers compare with ""
     * instead of checking for null; {"name":null} gives "".
     */
    private String getJsonValue(JSONObject jsonObject, String key) {
        return jsonObject != null && jsonObject.containsKey(key) && jsonObject.getString(key) != null ? jsonObject.getString(key) : "";
    }


    /**
     * Position 0 previews the uploaded image; any other position retakes it with the same request
     * code and camera type, so the new result replaces that slot.
     */
    private void showActionPickDialog(int requestCode, String imgUrl, int type) {
        actionPickDialog = new ActionPickDialog.Builder(this)
                .setListAdapter(actionListAdapter)
                .setDialogSelectListener(position -> {
                    if (position == 0) {
                        //图片预览
                        PhotoViewActivity.actionStart(SecondRealNameActivity.this, imgUrl);
                    } else {
                        //重新上传
                        goTakePhoto(requestCode, type);
                    }
                })
                .create();
        actionPickDialog.show();
    }

    /**
     * The result comes back to onActivityResult under requestCode.
     */
    private void goTakePhoto(int requestCode, int type) {
        JSONObject extra = new JSONObject();
        extra.put("showShadeModel", false);
        extra.put("cameraType", type);
        CameraTakePhotoActivity.show(SecondRealNameActivity.this, extra, requestCode);
    }

    /**
     * Only flag 1, the re-record button, acts.
     */
    private void showReTakeVideoDialog() {
        myConfirmDialog = new MyConfirmDialog.Builder(this)
                .setMessage("您确定要重新录制吗？", "取消", "重新录制")
                .setOnDialogConfirmListener(flag -> {
                    if(flag == 1) {
                        goReTakeVideoStep();
                    }
                })
                .create(true);
        myConfirmDialog.show();
    }

    /**
     * Uses the same videoFlag test as initUploadPicStatusFinish. With video, it posts the path to
     * mHandler under what 291, the code handleMessage matches. Without video, it submits now;
     * videoJson is null here, since only initUploadVideoSuccess assigns it, after a video upload.
     */
    private void showSubmitDialog() {
        myConfirmDialog = new MyConfirmDialog.Builder(this)
                .setMessage("确定提交实名补登记信息吗？", "取消", "确定提交")
                .setOnDialogConfirmListener(flag -> {
                    if(flag == 1) {
                        if (checkResultJson.containsKey("videoFlag") && !"0".equals(checkResultJson.getString("videoFlag"))) {
                            // 视频需先转为 Base64 再上传
                            Message message = new Message();
                            message.what = 291;
                            message.obj = videoPath;
                            mHandler.sendMessage(message);
                        } else {
                            mPresenter.requestSubmit(editPhone.getText().toString(), zImgJson, fImgJson, tImgJson, editContractPhone.getText().toString(), videoJson, signatureId);
                        }
                    }
                })
                .create(true);
        myConfirmDialog.show();
    }

    /**
     * Each span opens the in-app web view with its own URL and title.
     */
    private ClickableSpan spanContentBuilder(final String url, final String title) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                JSONObject extra = new JSONObject();
                extra.put("url", url);
                extra.put("title", title);
                WebViewActivity.show(SecondRealNameActivity.this, extra);
            }
        };
    }

    /**
     * This Handler is built on the activity's thread, so the upload call runs there after the
     * dialog callback has returned; the Base64 conversion runs on a worker thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Shows the loading state first, then builds the Base64 string on a new thread and
            // posts the upload back to the UI thread; initUploadVideoSuccess continues the submit
            // from there.
            if (msg.what == 291) {
                showLoading(false, "视频解析中...");
                String videoPath = (String) msg.obj;
                new Thread(() -> {
                    String video = Base64Utils.fileToBase64(new File(videoPath));
                    runOnUiThread(() -> {
                        // The page may have been closed while the file was encoded.
                        if (mPresenter == null) return;
                        mPresenter.uploadVideo(editPhone.getText().toString(), video);
                    });
                }).start();
            }
            // Passes every message on to the base Handler, whether or not it matched.
            super.handleMessage(msg);
        }
    };

    /**
     * A notice finish goes to the signature screen first when isNeedSign is above 0, and otherwise
     * straight to the video stage; a signature finish stores signId, defaulting to 0, and opens
     * the video stage.
     */
    public class MyFraudNoticeFinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.bratetra.RECEIVER_FRAUD_NOTICE_FINISH")) {
                if (isNeedSign > 0) {
                    goSignaturePage();
                } else {
                    initStepView3();
                }
            } else if (intent.getAction().equals("com.bratetra.RECEIVER_SIGNATURE_FINISH")) {
                signatureId = intent.getIntExtra("signId", 0);
                initStepView3();
            }
        }
    }
}
