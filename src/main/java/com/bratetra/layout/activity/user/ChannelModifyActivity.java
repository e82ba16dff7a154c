/*
 * Shows a sales channel account's supplementary registration, lets the user fill in each missing
 * piece, then resubmits it for audit. loadChannelRepairInfo fetches the server record into
 * channelJson and fills the form from it. The record's createType and flags choose the labels and
 * which sections are shown. Base info and photo sub-screens report back through onActivityResult,
 * while liveness, fraud-notice and signature steps report through local broadcasts. Each result is
 * merged into channelJson, a message to mHandler refreshes the matching views, and
 * checkBtnIsEnable decides whether the submit button, which calls resetChannelAudit, can be used.
 */
package com.bratetra.layout.activity.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.BindViews;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bratetra.App;
import com.bratetra.MainActivity;
import com.bratetra.R;
import com.bratetra.layout.activity.AgreementReviewCommonActivity;
import com.bratetra.layout.activity.SignatureBoardCommonDLActivity;
import com.bratetra.layout.activity.system.LoginActivityAN;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.role.Manager.DataTypeUtils;
import com.bratetra.widget.dialog.MessageDialog;

import java.util.HashMap;

/**
 * Every click handler, result callback and broadcast reads or writes the shared channelJson, so it
 * must be loaded before any of them act on it.
 */
public class ChannelModifyActivity extends BaseActivity implements  View.OnClickListener {
    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;

    @BindView(R.id.linear_layout_channel_modify)
    LinearLayout linearLayoutChannelModify;

    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.linear_submit_result)
    LinearLayout linearSubmitResult;
    @BindView(R.id.txt_result)
    TextView txtResult;
    @BindView(R.id.txt_pspt_id)
    TextView txtPsptId;

    @BindView(R.id.txt_base_modify)
    TextView txtBaseModify;
    @BindView(R.id.txt_pic_modify)
    TextView txtPicModify;
    @BindView(R.id.txt_video_modify)
    TextView txtVideoModify;
    @BindView(R.id.txt_go_sign)
    TextView tvGoSign;

    @BindView(R.id.txt_status)
    TextView txtStatus;
    @BindView(R.id.txt_remark)
    TextView txtRemark;

    @BindView(R.id.img_cover_z)
    ImageView imgCoverZ;
    @BindView(R.id.img_cover_f)
    ImageView imgCoverF;
    @BindView(R.id.img_cover_v)
    ImageView imgCoverV;
    @BindView(R.id.img_cover_c)
    ImageView imgCoverC;

    @BindView(R.id.linear_layout_take_pic_z)
    LinearLayout linearLayoutTakePicZ;
    @BindView(R.id.linear_layout_take_pic_f)
    LinearLayout linearLayoutTakePicF;
    @BindView(R.id.linear_layout_take_pic_v)
    LinearLayout linearLayoutTakePicV;
    @BindView(R.id.linear_layout_take_pic_c)
    LinearLayout linearLayoutTakePicC;
    @BindView(R.id.btn_next_step)
    Button btnNextStep;
    @BindView(R.id.linear_video_waring_view)
    LinearLayout linearVideoWaringView;

    /**
     * Order matters: index 0 enterprise name, 1 credit code, 2 legal person id, 3 legal person
     * name, as filled by handler message 12.
     */
    @BindViews({R.id.ChannelModify_tvEnterpriseName,R.id.ChannelModify_tvEnterpriseCreditCode,R.id.ChannelModify_tvLegalPersonId,R.id.ChannelModify_tvLegalPersonName})
    TextView[] arrayTViewEnterprise;
    @BindView(R.id.ChannelModify_lLayoutEnterprise)
    LinearLayout lLayoutEnterprise;
    @BindView(R.id.ChannelModify_lLayoutCertificate)
    LinearLayout lLayoutCertificate;

    /**
     * Indices 0 to 3 label the four photo slots Z, F, V and C, whose uploads fill infoPic1 to
     * infoPic4.
     */
    @BindViews({R.id.ChannelModify_tvPicLabel1,R.id.ChannelModify_tvPicLabel2,R.id.ChannelModify_tvPicLabel3,R.id.ChannelModify_tvPicLabel4})
    TextView[] arrayTViewPicLabel;
    @BindView(R.id.ChannelModify_tvCertificateNOLabel)
    TextView tvCertificateNOLabel;
    @BindView(R.id.ChannelModify_tvCertificateNameLabel)
    TextView tvCertificateNameLabel;
    @BindView(R.id.txt_cust_name)
    TextView txtCustName;
    @BindView(R.id.txt_video_warn)
    TextView txtVideoWarn;
    @BindView(R.id.img_view_video)
    ImageView imgViewVideo;

    @BindView(R.id.ChannelModify_lLayoutVideo)
    LinearLayout lLayoutVideo;
    @BindView(R.id.ChannelModify_lLayoutSign)
    LinearLayout lLayoutSignRoot;
    @BindView(R.id.img_view_sign)
    ImageView ivSignStatus;
    @BindView(R.id.txt_sign_warn)
    TextView tvSignStatus;

    /**
     * Null until the first successful load; afterwards it is edited locally as sub-screens and
     * broadcasts return values, and it is the only source the views and submit check read.
     */
    JSONObject channelJson;

    private MyCertifyActionFinishReceiver actionFinishReceiver;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Derived from the server's createType in loadChannelRepairInfo: createType 1 gives 0, 3 gives
     * 1 and 2 gives 2; any other value leaves the previous setting.
     */
    private int applyChannelType=0;//工号业务类型 0-本人工号 1-代办工号 2-企业工号

    /**
     * Request codes: [0] for the base info screen and [1] shared by all four photo slots;
     * onActivityResult also compares against [2] for a returned video path.
     */
    int[] activityCodeArray=new int[]{1,2,3};

    /**
     * Because one request code serves four photo slots, this remembers which slot ("1" to "4") was
     * opened so onActivityResult can store the returned path under the right infoPic key.
     */
    String picType="Z";

    /**
     * Cleared to 0 when the server's isVideo is not "1"; while 0, checkBtnIsEnable no longer
     * requires a vId.
     */
    private int isVideo = 1;//是否需要活体 1是 0：否
    /**
     * Cleared to 0 when the server's isNeedSigned is not "1"; while 0, a signId is no longer
     * required to submit.
     */
    private int isNeedSigned = 1;//是否需要签字 1是 0否

    @Override
    protected void initWidget() {
        super.initWidget();
        // registerReceiver in initData uses this manager, so it has to be set here first.
        localBroadcastManager=LocalBroadcastManager.getInstance(this);
        txtBarTitle.setText("工号信息补录");
        // No way back from this screen, and the form stays hidden until the load succeeds and
        // channelJson exists.
        linearBarBack.setVisibility(View.INVISIBLE);
        linearLayoutChannelModify.setVisibility(View.INVISIBLE);

        txtBaseModify.setOnClickListener(this);
        txtVideoModify.setOnClickListener(this);
        tvGoSign.setOnClickListener(this);

        linearLayoutTakePicZ.setOnClickListener(this);
        linearLayoutTakePicF.setOnClickListener(this);
        linearLayoutTakePicV.setOnClickListener(this);
        linearLayoutTakePicC.setOnClickListener(this);

        btnNextStep.setOnClickListener(this);

        // The form is shown and the result panel hidden; a successful resetChannelAudit swaps the
        // two.
        scrollView.setVisibility(View.VISIBLE);
        linearSubmitResult.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // The receiver only exists once registerReceiver has run, so both are checked before
        // unregistering.
        if(localBroadcastManager!=null && actionFinishReceiver!=null){
            localBroadcastManager.unregisterReceiver(actionFinishReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
        super.initData();
        // Registered before the load so the receiver is ready as soon as the user can start a
        // liveness or signature step.
        registerReceiver();

        loadChannelRepairInfo();
    }

    /**
     * Listens for three local actions: liveness finished, signature finished and fraud notice
     * finished, each handled in MyCertifyActionFinishReceiver.
     */
    private void registerReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.bratetra.RECEIVER_ALIVE_CERTIFY_FINISH");
        intentFilter.addAction("com.bratetra.RECEIVER_SIGNATURE_FINISH");
        intentFilter.addAction("com.bratetra.RECEIVER_FRAUD_NOTICE_FINISH");
        actionFinishReceiver = new MyCertifyActionFinishReceiver();
        localBroadcastManager.registerReceiver(actionFinishReceiver, intentFilter);
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_channel_modify;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_base_modify://补录基本信息
                // Result comes back with request code 1 and is copied into the certificate and
                // enterprise fields in onActivityResult.
                ChannelModify1Activity.show(this,applyChannelType, activityCodeArray[0]);
                break;
            case R.id.txt_video_modify://补录活体
                {
                    // The logged-in user name stored in preferences is passed as the agent number.
                    String agentNO = (String) sharePreferenceHelper.readData("loginUserName", "");
                    String name = getJsonValue(channelJson, "custName");
                    String idNumber = getJsonValue(channelJson, "psptId");
                    // For enterprise accounts the liveness check is done by the legal person, so
                    // that person's name and id replace the certificate holder's.
                    if (applyChannelType == 2) {
                        //企业工号
                        name = getJsonValue(channelJson, "legalPersonname");
                        idNumber = getJsonValue(channelJson, "legalPersonid");
                    }
                    AliveVerifyPromptMAARActivity.actionStart(this, name, idNumber, agentNO);
                }
                break;
            case R.id.txt_go_sign://补录签字
                // The signature board is not opened here; goSignaturePage runs only when the
                // fraud-notice-finished broadcast arrives.
                goAgreementReviewPage();
                break;
            case R.id.linear_layout_take_pic_z://正面照片
                // picType must be set before launching because all four slots share request code
                // activityCodeArray[1]; the "type" value tells the photo screen which picture is
                // wanted.
                picType="1";
                JSONObject certificateObject1= new JSONObject();
                certificateObject1.put("type", picType);
                ChannelModify2Activity.show(this,certificateObject1,activityCodeArray[1]);
                break;
            case R.id.linear_layout_take_pic_f:
                picType="2";
                JSONObject certificateObject2= new JSONObject();
                certificateObject2.put("type", picType);
                ChannelModify2Activity.show(this,certificateObject2,activityCodeArray[1]);
                break;
            case R.id.linear_layout_take_pic_v:
                picType="3";
                JSONObject certificateObject3= new JSONObject();
                certificateObject3.put("type", picType);
                ChannelModify2Activity.show(this,certificateObject3,activityCodeArray[1]);
                break;
            case R.id.linear_layout_take_pic_c:
                picType="4";
                JSONObject certificateObject4= new JSONObject();
                certificateObject4.put("type", picType);
                ChannelModify2Activity.show(this,certificateObject4,activityCodeArray[1]);
                break;
            case R.id.btn_next_step:
                resetChannelAudit();
                break;
        }
    }
    /**
     * Picks the same identity as the liveness step (legal person for enterprise accounts) and
     * appends name, id and agent number to the agreement page query as they are, without checking
     * them.
     */
    private void goAgreementReviewPage() {
        String name = getJsonValue(channelJson, "custName");
        String idNumber = getJsonValue(channelJson, "psptId");
        if (applyChannelType == 2) {
            //企业工号
            name = getJsonValue(channelJson, "legalPersonname");
            idNumber = getJsonValue(channelJson, "legalPersonid");
        }
        String loginUserName = (String) sharePreferenceHelper.readData("loginUserName", "");
        AgreementReviewCommonActivity.actionStart(ChannelModifyActivity.this,"https://portal.example/active/ChannelApplyAgreement?name="+name+"&credentialsNO="+idNumber+"&agentNO="+loginUserName);
    }
    /**
     * getJsonValue returns "" for missing keys, so the equals("") checks stop the flow with a
     * toast when name, id or login name is absent; only the name is trimmed in the payload.
     */
    private void goSignaturePage() {
        String name = getJsonValue(channelJson, "custName");
        String idNumber = getJsonValue(channelJson, "psptId");
        if (applyChannelType == 2) {
            //企业工号
            name = getJsonValue(channelJson, "legalPersonname");
            idNumber = getJsonValue(channelJson, "legalPersonid");
        }
        String loginUserName = (String) sharePreferenceHelper.readData("loginUserName", "");
        if (name.equals("") || idNumber.equals("") || loginUserName.equals("")) {
            App.showToast("基本信息缺失");
            return;
        }
        JSONObject paramObj = new JSONObject();
        paramObj.put("name", name.trim());
        paramObj.put("credentialsNO", idNumber);
        paramObj.put("msisdn", loginUserName);
        paramObj.put("requestURL", "/upload/applySignUpload");
        // Passes the parameters as a JSON string, with an empty extra map and two zero integer
        // arguments.
        SignatureBoardCommonDLActivity.actionStart(ChannelModifyActivity.this, JSON.toJSONString(paramObj), new HashMap<String, String>(), 0,0);
    }

    /**
     * Enables submit only when id, name and all four photos are present, a vId exists unless
     * isVideo is 0, a signId exists unless isNeedSigned is 0, and status is not 2. For example,
     * with isVideo 0 and an empty vId, the video condition still passes.
     */
    private boolean checkBtnIsEnable(){
        if(channelJson!=null && channelJson.containsKey("psptId") && !StringUtil.isEmpty(channelJson.getString("psptId"))
                && channelJson.containsKey("custName") && !StringUtil.isEmpty(channelJson.getString("custName"))
                && !StringUtil.isEmpty(channelJson.getString("infoPic1"))
                && !StringUtil.isEmpty(channelJson.getString("infoPic2"))
                && !StringUtil.isEmpty(channelJson.getString("infoPic3"))
                && !StringUtil.isEmpty(channelJson.getString("infoPic4"))
                && (!StringUtil.isEmpty(channelJson.getString("vId")) || isVideo != 1)
                && (!StringUtil.isEmpty(channelJson.getString("signId")) || isNeedSigned != 1)
                && (!channelJson.containsKey("status") || 2 != channelJson.getInteger("status"))
        ){
            btnNextStep.setEnabled(true);
            return true;
        }

        btnNextStep.setEnabled(false);

        // Status 2 means the record is awaiting audit, so every edit entry is hidden and the photo
        // slots stop reacting to taps, making the screen read-only.
        if (channelJson.containsKey("status") && 2 == channelJson.getInteger("status")) {
            txtVideoModify.setVisibility(View.GONE);
            tvGoSign.setVisibility(View.GONE);
            txtBaseModify.setVisibility(View.GONE);
            txtPicModify.setVisibility(View.GONE);
            btnNextStep.setVisibility(View.INVISIBLE);
            linearLayoutTakePicZ.setClickable(false);
            linearLayoutTakePicF.setClickable(false);
            linearLayoutTakePicV.setClickable(false);
            linearLayoutTakePicC.setClickable(false);
        }

        return false;
    }
    /**
     * Every view refresh goes through mHandler by code: 1 to 4 photos, 10 id and name, 11
     * liveness, 12 enterprise fields, 13 signature.
     */
    private void sendMessage(int what){
        Message msg=new Message();
        msg.what=what;
        mHandler.sendMessage(msg);
    }

    private void loadChannelRepairInfo(){

        // The request carries no parameters; the server picks the record for the current session.
        JSONObject paramObj=new JSONObject();
        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.setCancelable(false);
        loadProgressDialog.show();

        commonPresenter.requestPost("/app/channel/channelRepairInfo", paramObj, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                // The progress dialog is closed here, before the success or failure handling runs.
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> result) {
                super.doSuccess(context, result);
                // Replaces any local edits with the server's copy.
                channelJson=result.getData();

                linearLayoutChannelModify.setVisibility(View.VISIBLE);

                // Status 0 means already approved: on confirm, realInfoStatus is removed from the
                // stored login info, the main page opens and this screen closes.
                if (channelJson.containsKey("status") && channelJson.getInteger("status") == 0) {
                    //审核通过
                    new MessageDialog.Builder(ChannelModifyActivity.this)
                            .setTitle("友情提示").setMessage("您的工号信息补录审核已通过")
                            .hideBtnCancel()
                            .setSureButton("确定", view -> {
                                String jsonString = (String) sharePreferenceHelper.readData("loginInfo", "");
                                if (!StringUtil.isEmpty(jsonString)) {
                                    JSONObject loginInfoJson = JSONObject.parseObject(jsonString);
                                    loginInfoJson.remove("realInfoStatus");
                                    sharePreferenceHelper.writeData("loginInfo", loginInfoJson.toJSONString());
                                }
                                MainActivity.show(ChannelModifyActivity.this);//返回首页
                                ChannelModifyActivity.this.finish();
                            }).create().show();
                } else {

                    // Maps createType to applyChannelType; the two use different numbers for agent
                    // and enterprise accounts.
                    int createType = channelJson.getIntValue("createType");//工号注册类型 1-个人 2-企业 3-代办工号
                    if (createType == 1) {
                        applyChannelType = 0;
                    } else if (createType == 2) {
                        applyChannelType = 2;
                    } else if (createType == 3) {
                        applyChannelType = 1;
                    }
                    // Labels depend on the account kind; agent accounts also show the enterprise
                    // block, and enterprise accounts show it in place of the certificate block.
                    if (applyChannelType == 0) {
                        tvCertificateNOLabel.setText("证件号:");
                        tvCertificateNameLabel.setText("证件姓名:");
                        arrayTViewPicLabel[0].setText("点击上传身份证正面照");
                        arrayTViewPicLabel[1].setText("点击上传身份证反面照");
                        arrayTViewPicLabel[2].setText("点击上传半身照");
                        arrayTViewPicLabel[3].setText("点击上传营业执照/门头照");
                    } else if (applyChannelType == 1) {
                        tvCertificateNOLabel.setText("被委托人证件号:");
                        tvCertificateNameLabel.setText("被委托人证件姓名:");
                        arrayTViewPicLabel[0].setText("点击上传法人身份证正面照");
                        arrayTViewPicLabel[1].setText("点击上传被委托人身份证正面照");
                        arrayTViewPicLabel[2].setText("点击上传被委托人半身照");
                        arrayTViewPicLabel[3].setText("点击上传营业执照");
                        lLayoutEnterprise.setVisibility(View.VISIBLE);
                    } else if (applyChannelType == 2) {
                        tvCertificateNOLabel.setText("证件号:");
                        tvCertificateNameLabel.setText("证件姓名:");
                        arrayTViewPicLabel[0].setText("点击上传身份证正面照");
                        arrayTViewPicLabel[1].setText("点击上传身份证反面照");
                        arrayTViewPicLabel[2].setText("点击上传半身照");
                        arrayTViewPicLabel[3].setText("点击上传营业执照");
                        lLayoutEnterprise.setVisibility(View.VISIBLE);
                        lLayoutCertificate.setVisibility(View.GONE);
                    }

                    // Only keys present in the record trigger a refresh; keys that are absent keep
                    // the layout defaults.
                    if (channelJson.containsKey("infoPic1")) {
                        sendMessage(1);
                    }
                    if (channelJson.containsKey("infoPic2")) {
                        sendMessage(2);
                    }
                    if (channelJson.containsKey("infoPic3")) {
                        sendMessage(3);
                    }
                    if (channelJson.containsKey("infoPic4")) {
                        sendMessage(4);
                    }
                    if (channelJson.containsKey("psptId") || channelJson.containsKey("custName")) {
                        sendMessage(10);
                    }

                    if (channelJson.containsKey("enterpriseName")
                            && channelJson.containsKey("enterpriseCreditcode")
                            && channelJson.containsKey("legalPersonid")
                            && channelJson.containsKey("legalPersonname")
                    ) {
                        sendMessage(12);
                    }

                    // Sent whenever the key exists, even if empty; the handler itself decides
                    // between the done and pending states.
                    if (channelJson.containsKey("vId")) {
                        sendMessage(11);
                    }

                    if (channelJson.containsKey("signId")) {
                        sendMessage(13);
                    }

                    // getIntValue gives 0 for a missing status, so none of these three texts is
                    // set in that case.
                    if (channelJson.getIntValue("status") == 1) {
                        txtRemark.setText("请完善信息后提交审核");
                        txtStatus.setText("待完善信息");
                    }
                    if (channelJson.getIntValue("status") == 2) {
                        txtStatus.setText("待审核");
                        txtRemark.setText("信息审核中,请耐心等待结果");
                    }
                    if (channelJson.getIntValue("status") == 3) {
                        txtStatus.setText("信息审核不通过,请修改后重新提交");
                        txtRemark.setText(channelJson.getString("auditRemark"));
                    }

                    // Compared as a string: a numeric 1 reads back as "1", while a missing flag
                    // reads as "" and hides the liveness section.
                    if (!(getJsonValue(channelJson, "isVideo").equals("1"))) {
                        isVideo = 0;
                        lLayoutVideo.setVisibility(View.GONE);
                    }

                    if (!(getJsonValue(channelJson, "isNeedSigned").equals("1"))) {
                        isNeedSigned = 0;
                        lLayoutSignRoot.setVisibility(View.GONE);
                    }

                    // Runs last, after the flags are set, so the isVideo and isNeedSigned
                    // exemptions take effect.
                    checkBtnIsEnable();
                }
            }

            @Override
            public void doFailure(Context context, AppData<JSONObject> result, SharePreferenceHelper sharePreferenceHelper) {
                super.doFailure(context, result, sharePreferenceHelper);
                // Any failed load sends the user to the login screen and closes this one.
                LoginActivityAN.actionStart(ChannelModifyActivity.this);
                ChannelModifyActivity.this.finish();
            }
        });
    }
    /**
     * Sends only the video path and the vId and signId converted to integers.
     */
    private void resetChannelAudit(){

        JSONObject paramObj=new JSONObject();
        paramObj.put("videoPath", getJsonValue(channelJson,"videoPath"));
        paramObj.put("videoRecordId", DataTypeUtils.stringConvertToInt(getJsonValue(channelJson,"vId")));
        paramObj.put("signId", DataTypeUtils.stringConvertToInt(getJsonValue(channelJson,"signId")));

        loadProgressDialog.setMessage("信息提交中...");
        loadProgressDialog.setCancelable(false);
        loadProgressDialog.show();

        commonPresenter.requestPost("/app/channel/resetChannelAudit", paramObj, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> result) {
                super.doSuccess(context, result);
                // The form is replaced by a success message; the screen offers no way to edit
                // again afterwards.
                scrollView.setVisibility(View.GONE);
                linearSubmitResult.setVisibility(View.VISIBLE);
                txtResult.setText("信息补录提交成功,等待审核中!");
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled, and each must carry a "data" extra holding a JSON
        // string.
        int codeOk= Activity.RESULT_OK;
        if (resultCode==codeOk){
            String resultData=data.getStringExtra("data");
            JSONObject resultObject=JSONObject.parseObject(resultData);

            // Base info returns both certificate and enterprise values, so both the id/name views
            // (10) and the enterprise views (12) are refreshed.
            if (requestCode== activityCodeArray[0]){
                channelJson.put("psptId", resultObject.getString("certificateNo"));
                channelJson.put("custName", resultObject.getString("certificateName"));
                sendMessage(10);

                channelJson.put("enterpriseName", resultObject.getString("enterpriseName"));
                channelJson.put("enterpriseCreditcode", resultObject.getString("enterpriseCreditcode"));
                channelJson.put("legalPersonid", resultObject.getString("legalPersonid"));
                channelJson.put("legalPersonname", resultObject.getString("legalPersonname"));
                sendMessage(12);

            }else if (requestCode== activityCodeArray[1]){
                // picType chooses which infoPic key gets the returned imagePath; e.g. after
                // tapping slot V, picType is "3", so infoPic3 is set and message 3 reloads
                // imgCoverV.
                switch (picType){
                    case "1":channelJson.put("infoPic1", resultObject.getString("imagePath"));sendMessage(1);break;
                    case "2":channelJson.put("infoPic2", resultObject.getString("imagePath"));sendMessage(2);break;
                    case "3":channelJson.put("infoPic3", resultObject.getString("imagePath"));sendMessage(3);break;
                    case "4":channelJson.put("infoPic4", resultObject.getString("imagePath"));sendMessage(4);break;
                }
            }else if (requestCode==activityCodeArray[2]){
                channelJson.put("videoPath", resultObject.getString("videoPath"));
                sendMessage(11);
            }

            // Rechecked after every accepted result, since any of them can complete the
            // requirements.
            checkBtnIsEnable();

        }
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * views.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {

            if (msg.what==1){
                // Each photo URL is a fixed resource base plus the relative path stored in
                // channelJson.
                String imgURL = "https://images.example/resources/" + channelJson.getString("infoPic1");
                Glide.with(getApplicationContext()).load(imgURL).into(imgCoverZ);
            }else if(msg.what==2){
                String imgURL = "https://images.example/resources/" + channelJson.getString("infoPic2");
                Glide.with(getApplicationContext()).load(imgURL).into(imgCoverF);
            }else if(msg.what==3){
                String imgURL = "https://images.example/resources/" + channelJson.getString("infoPic3");
                Glide.with(getApplicationContext()).load(imgURL).into(imgCoverV);
            }else if(msg.what==4){
                String imgURL = "https://images.example/resources/" + channelJson.getString("infoPic4");
                Glide.with(getApplicationContext()).load(imgURL).into(imgCoverC);
            }else if(msg.what==10){
                txtPsptId.setText(channelJson.getString("psptId"));
                txtCustName.setText(channelJson.getString("custName"));
            }else if (msg.what==11){
                // A non-empty vId shows the success icon and blue text; otherwise the face-check
                // prompt is shown in gray.
                if (channelJson.containsKey("vId") && !StringUtil.isEmpty(channelJson.getString("vId"))) {
                    Glide.with(getApplicationContext()).load(getResources().getDrawable(R.mipmap.success)).into(imgViewVideo);
                    txtVideoWarn.setText("活体认证已通过");
                    txtVideoWarn.setTextColor(getResources().getColor(R.color.main_blue));
                } else {
                    Glide.with(getApplicationContext()).load(getResources().getDrawable(R.mipmap.face_check)).into(imgViewVideo);
                    txtVideoWarn.setText("请进行活体认证");
                    txtVideoWarn.setTextColor(getResources().getColor(R.color.gray));
                }
            }else if (msg.what==12){
                // Null values become "" so a missing field clears the text instead of showing
                // "null".
                arrayTViewEnterprise[0].setText((channelJson.getString("enterpriseName") != null) ? channelJson.getString("enterpriseName") : "");
                arrayTViewEnterprise[1].setText((channelJson.getString("enterpriseCreditcode") != null) ? channelJson.getString("enterpriseCreditcode") : "");
                arrayTViewEnterprise[2].setText((channelJson.getString("legalPersonid") != null) ? channelJson.getString("legalPersonid") : "");
                arrayTViewEnterprise[3].setText((channelJson.getString("legalPersonname") != null) ? channelJson.getString("legalPersonname") : "");
            } else if (msg.what == 13) {
                // Mirrors the liveness case: a non-empty signId means signed, otherwise the
                // signing prompt is shown.
                if (channelJson.containsKey("signId") && !StringUtil.isEmpty(channelJson.getString("signId"))) {
                    Glide.with(getApplicationContext()).load(getResources().getDrawable(R.mipmap.success)).into(ivSignStatus);
                    tvSignStatus.setText("签名认证已通过");
                    tvSignStatus.setTextColor(getResources().getColor(R.color.main_blue));
                } else {
                    Glide.with(getApplicationContext()).load(getResources().getDrawable(R.mipmap.img_signture_module_tips)).into(ivSignStatus);
                    tvSignStatus.setText("请进行签名认证");
                    tvSignStatus.setTextColor(getResources().getColor(R.color.gray));
                }
            }

            super.handleMessage(msg);
        }
    };


    /**
     * Starts the screen with no extras; everything it shows is fetched in loadChannelRepairInfo.
     */
    public static void show(Context context){
        Intent intent=new Intent(context,ChannelModifyActivity.class);
        context.startActivity(intent);
    }

    /**
     * Inner class so it can update channelJson and post to mHandler directly.
     */
    public class MyCertifyActionFinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Liveness is accepted only with a non-empty captureURL and a loaded channelJson; the
            // path and vID are then stored, and the view and submit state refreshed.
            if (intent.getAction().equals("com.bratetra.RECEIVER_ALIVE_CERTIFY_FINISH")) {
                String videoPath = intent.getStringExtra("captureURL");
                String videoID = intent.getStringExtra("vID");

                if (videoPath == null || videoPath.equals("") || channelJson == null) {
                    Toast.makeText(ChannelModifyActivity.this, "活体截图获取失败，请重新认证", Toast.LENGTH_SHORT).show();
                } else {
                    channelJson.put("videoPath", videoPath);
                    channelJson.put("vId", videoID);

                    sendMessage(11);
                    checkBtnIsEnable();
                }

            } else if (intent.getAction().equals("com.bratetra.RECEIVER_SIGNATURE_FINISH")) {
                // signId defaults to 0 when absent, and any value of 0 or below is treated as a
                // failed signature.
                int signId = intent.getIntExtra("signId", 0);
                if (signId <= 0 || channelJson == null) {
                    Toast.makeText(ChannelModifyActivity.this, "签字认证获取失败，请重新认证", Toast.LENGTH_SHORT).show();
                } else {
                    channelJson.put("signId", signId);
                    sendMessage(13);
                    checkBtnIsEnable();
                }
            } else if (intent.getAction().equals("com.bratetra.RECEIVER_FRAUD_NOTICE_FINISH")) {
                // Finishing the fraud notice leads straight to the signature board.
                goSignaturePage();
            }
        }
    }

    /**
     * Returns "" when the object is null, the key is missing or its value is null, so callers can
     * compare with equals without null checks.
     */
    private String getJsonValue(JSONObject json, String key) {
        if (json != null && json.containsKey(key) && json.getString(key) != null) {
            return json.getString(key);
        }

        return "";
    }
}
