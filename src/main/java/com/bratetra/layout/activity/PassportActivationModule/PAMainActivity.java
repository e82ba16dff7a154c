/*
 * Drives a multi-step account-activation flow from a JSON step list passed in the launching
 * Intent, showing a step indicator, the current step's tips and a button that opens that step's
 * module screen. Module screens report completion through a local broadcast carrying a step index
 * and a result JSON, and goNextStep files that result by moduleCode into the credentials, video or
 * signature field before advancing. The video step goes through the camera activity first, and
 * onActivityResult hands a recorded path on to PAVideoFinishActivity. After the last step the
 * collected results are posted to one of three endpoints chosen by entranceType, and the server
 * reply leads either to a payment-confirmation screen or to a result page.
 */
package com.bratetra.layout.activity.PassportActivationModule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.App;
import com.bratetra.Model.DeviceBaseInfo;
import com.bratetra.Model.T_Model.Tb_ModuleTipsBean;
import com.bratetra.R;
import com.bratetra.common.utils.StatusBarUtil;
import com.bratetra.layout.activity.PassportActivationModule.Utils.ModuleSettingUtils_PA;
import com.bratetra.layout.activity.PermanentActivationModule.PerACredentialsVerifyActivity;
import com.bratetra.layout.activity.SignatureBoardCommonDLActivity;
import com.bratetra.layout.activity.common.DoResultViewActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.layout.camera.CameraTakeVideoActivity;
import com.bratetra.mstx.contants.DoResultStatus;
import com.bratetra.mstx.contants.LoginRole;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.role.Manager.DataTypeUtils;
import com.bratetra.role.Manager.SPUtils;
import com.bratetra.widget.stepview.StepView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Per-flow state lives in fields: currentStep indexes stepList, and the three result JSON fields
 * are filled as modules report back but are read only when the order is submitted.
 */
public class PAMainActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    protected ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    protected TextView tvTitle;
    @BindView(R.id.Activation_Steps_Main_N_StepView)
    protected StepView stepView ;
    @BindView(R.id.Activation_Steps_Main_N_ivThumbTips)
    protected ImageView ivThumbTips ;
    @BindView(R.id.Activation_Steps_Main_N_tvThumbTips)
    protected TextView tvThumbTips ;
    @BindView(R.id.Activation_Steps_Main_N_rViewTips)
    protected RecyclerView rViewTips ;
    @BindView(R.id.Activation_Steps_Main_N_btnGoModule)
    protected Button btnGoModule;
    @BindView(R.id.Activation_Steps_Main_N_lLayoutMain)
    protected LinearLayout lLayoutMain ;

    /**
     * Obtained in initWidget and used both to register the receiver in initData and to unregister
     * it in onDestroy.
     */
    private LocalBroadcastManager localBroadcastManager;
    private RViewUniversalBaseAdapter<String> tipsListAdapter ;
    /**
     * Stays null until initData registers it, which happens only after the launch data passes
     * validation.
     */
    private MyActionFinishReceiver actionFinishReceiver ;

    private Context mContext ;
    /**
     * Request code handed to the camera activity and matched again in onActivityResult.
     */
    private final int REQUEST_TAKE_VIDEO_RECORD  = 1001 ;
    /**
     * Value 1 sends the final submission through submitOrderPer; values 2 to 5 switch the
     * credentials tips, the certType and the submission URL; any other value takes the default
     * passport path with certType "2".
     */
    private int entranceType = 0 ;
    private String phoneNumber = "";
    private String cardICCID = "";
    /**
     * The default is replaced by the Intent extra in initWidget; only the exact string "1" makes
     * submission require videoJson and add the video fields.
     */
    private String isNeedVideoRecord = "1"; //(0不需要，1需要；默认1)
    /**
     * Index into stepList, starting at 0; only goNextStep moves it forward.
     */
    private int currentStep = 0 ;
    /**
     * UUID, Latitude and Longitude are captured once in initWidget and sent with whichever order
     * is submitted.
     */
    private String UUID = "";
    private String Latitude = "" ;
    private String Longitude = "" ;

    /**
     * Keyed by moduleCode; the beans are shared, so the in-place edits made in showModuleTipsViews
     * stay in the map.
     */
    private Map<String , Tb_ModuleTipsBean> moduleTipsMap ;
    private Tb_ModuleTipsBean moduleTipsBean ;
    /**
     * Each element is read for moduleCode, moduleName and moduleEntranceName.
     */
    private List<JSONObject> stepList ;

    /**
     * Set by goNextStep for either credentials module code and read by both submit methods;
     * paramCredentialsJson instead comes from the Intent and feeds the credentials-verify and
     * signature modules.
     */
    private JSONObject credentialsJson ;
    private JSONObject paramCredentialsJson ;
    private JSONObject videoJson ;
    private JSONObject signatureJson ;

    /**
     * Packs every argument into the extras that initWidget reads back; steps must be a JSON array
     * string and paramCredentialsJson a JSON object string.
     */
    public static void actionStart(Context mContext, String phoneNumber, String cardICCID, String isNeedVideoRecord , int entranceType
            , String steps , String paramCredentialsJson ) {
        Intent intent = new Intent(mContext, PAMainActivity.class) ;
        intent.putExtra("phoneNumber" , phoneNumber) ;
        intent.putExtra("cardICCID" , cardICCID) ;
        intent.putExtra("isNeedVideoRecord" , isNeedVideoRecord) ;
        intent.putExtra("entranceType" , entranceType) ;
        intent.putExtra("steps" , steps) ;
        intent.putExtra("paramCredentialsJson" , paramCredentialsJson) ;

        mContext.startActivity(intent);
    }


    /**
     * The null checks cover the case where initData finished early and never registered the
     * receiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.localBroadcastManager != null && this.actionFinishReceiver != null) {
            this.localBroadcastManager.unregisterReceiver(this.actionFinishReceiver);
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        this.mContext = this ;
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        this.localBroadcastManager = LocalBroadcastManager.getInstance(this.mContext);

        // Location comes from stored preferences with an empty-string default.
        this.UUID = DeviceBaseInfo.getIdentity() ;
        this.Latitude = (String) SPUtils.get(this.mContext, "L_Latitude", "");
        this.Longitude = (String) SPUtils.get(this.mContext, "L_Longitude", "");

        // A missing string extra yields null here, which initData then rejects.
        this.phoneNumber = getIntent().getStringExtra("phoneNumber") ;
        this.cardICCID = getIntent().getStringExtra("cardICCID") ;
        this.isNeedVideoRecord = getIntent().getStringExtra("isNeedVideoRecord") ;
        this.entranceType = getIntent().getIntExtra("entranceType" , 0) ;
        // Any exception leaves the field null: a null stepList makes initData abort, while a null
        // paramCredentialsJson only blocks the MODULE_CREDENTIALS_ZFT step and blanks the
        // signature module's name fields.
        try {
            this.stepList = JSON.parseArray(getIntent().getStringExtra("steps")).toJavaList(JSONObject.class);
            this.paramCredentialsJson = JSON.parseObject(getIntent().getStringExtra("paramCredentialsJson"));
        } catch (Exception e) {
        }
        // Both clicks are routed into onClick, which dispatches on the view id.
        this.ivGoBack.setOnClickListener(this::onClick);
        this.btnGoModule.setOnClickListener(this::onClick);

        this.ivGoBack.setImageResource(R.mipmap.icon_back_w);
        this.tvTitle.setTextColor(getResources().getColor(R.color.white));
        this.rViewTips.setLayoutManager(new LinearLayoutManager(this.mContext));
    }

    @Override
    protected void initData() {
        super.initData();

        // An empty step list aborts as well; paramCredentialsJson is deliberately not checked
        // here.
        if (this.phoneNumber == null || this.cardICCID == null || this.isNeedVideoRecord == null ||
                this.stepList == null || this.stepList.size() <= 0 ){
            App.showToast("激活信息获取异常，返回重试");
            finish();
            return ;
        }

        this.tvTitle.setText("开户入网 / Activation");

        // Builds the indicator labels first, then loads the tips map and shows the tips for step
        // 0.
        stepViewDataInit(this.stepList);
        this.moduleTipsMap = ModuleSettingUtils_PA.moduleTipsMapDataInit() ;

        showModuleTipsViews( getJsonValue(this.stepList.get(this.currentStep) , "moduleCode") , getJsonValue(this.stepList.get(this.currentStep) , "moduleEntranceName") );

        // Registered last, so a rejected launch never leaves a receiver behind.
        registerReceiver();
    }

    /**
     * Produces one label per step from moduleName, with "" for a missing name; for example, three
     * step objects give three labels in order.
     */
    private void stepViewDataInit(List<JSONObject> list){
        if (list != null && list.size() > 0){
            List<String> dataList = new ArrayList<>() ;
            for (int i = 0; i < list.size() ; i ++) {
                dataList.add(getJsonValue(list.get(i), "moduleName"));
            }
            dataList.set(dataList.size()-1 , dataList.get(dataList.size()-1)) ;
            this.stepView.setSteps(dataList);
        }else{
            App.showToast("相关激活信息获取异常，返回重试");
            finish();
        }
    }
    /**
     * An unknown moduleCode hides the content layout and toasts instead of showing tips. For the
     * credentials-and-card code with entranceType 2 to 5, the shared bean's label, photo and tips
     * are first overwritten with the alternate set.
     */
    private void showModuleTipsViews(String moduleCode , String moduleEntranceName ){
        this.moduleTipsBean = this.moduleTipsMap.get(moduleCode) ;
        if (this.moduleTipsBean != null){
            if (moduleCode.equals(ModuleSettingUtils_PA.MODULE_CREDENTIALS_AND_CARD_ZFT_CODE)){
                if (this.entranceType == 2 || this.entranceType == 3
                        || this.entranceType == 4 || this.entranceType == 5){
                    this.moduleTipsBean.setThumbTipsLabel( "请拍摄相关证件图片 / Please take pictures");
                    this.moduleTipsBean.setThumbTipsPhoto(R.mipmap.icon_entrance_credentials_zj);
                    List<String> tipsList = new ArrayList<>() ;
                    tipsList.add(ModuleSettingUtils_PA.arrayHMTCredentialsAndCardZFTTips[0]);
                    tipsList.add(ModuleSettingUtils_PA.arrayHMTCredentialsAndCardZFTTips[1]);
                    this.moduleTipsBean.setTipsList(tipsList);
                }
            }

            this.lLayoutMain.setVisibility(View.VISIBLE);
            // The image is set only for a positive resource id, so a bean without a photo leaves
            // whatever image was shown before.
            if (this.moduleTipsBean.getThumbTipsPhoto() > 0 ){
                this.ivThumbTips.setImageResource(this.moduleTipsBean.getThumbTipsPhoto());
            }
            this.tvThumbTips.setText(this.moduleTipsBean.getThumbTipsLabel());
            // The button caption comes from the step JSON rather than from the tips bean.
            this.btnGoModule.setText(moduleEntranceName);

            moduleTipsSetAdapter(this.moduleTipsBean.getTipsList());
        }else{
            this.lLayoutMain.setVisibility(View.GONE);
            App.showToast("当前步骤加载异常");
        }
    }
    /**
     * A new adapter is built on every step change; the list must be an ArrayList, or the cast
     * throws ClassCastException.
     */
    private void moduleTipsSetAdapter(List<String> dataList) {
        this.tipsListAdapter = new RViewUniversalBaseAdapter<String>((ArrayList<String>) dataList, R.layout.layout_item_content) {
            @Override
            public void bindView(ViewHolder holder, int pos) {
                holder.setText(R.id.Layout_Item_Content_tvContent, dataList.get(pos));
            }
        };
        this.rViewTips.setAdapter(this.tipsListAdapter);
    }

    /**
     * Module screens must send one of these three actions through LocalBroadcastManager for the
     * flow to advance.
     */
    private void registerReceiver(){
        IntentFilter intentFilter = new IntentFilter() ;
        intentFilter.addAction("com.bratetra.RECEIVER_CREDENTIALS_CERTIFY_FINISH") ;
        intentFilter.addAction("com.bratetra.RECEIVER_FRAUD_VIDEO_FINISH_FINISH") ;
        intentFilter.addAction("com.bratetra.RECEIVER_SIGNATURE_FINISH") ;
        actionFinishReceiver = new MyActionFinishReceiver() ;
        this.localBroadcastManager.registerReceiver(actionFinishReceiver ,intentFilter) ;
    }
    /**
     * An inner class, so it can call goNextStep on this activity.
     */
    public class MyActionFinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.bratetra.RECEIVER_CREDENTIALS_CERTIFY_FINISH") ||
                    intent.getAction().equals("com.bratetra.RECEIVER_FRAUD_VIDEO_FINISH_FINISH") ||
                    intent.getAction().equals("com.bratetra.RECEIVER_SIGNATURE_FINISH")){
                // A missing stepIndex defaults to 0; unparsable or absent result JSON leaves
                // jsonObject null, which goNextStep rejects with a toast without advancing.
                int stepIndex = intent.getIntExtra("stepIndex" , 0) ;
                JSONObject jsonObject = null ;
                try {
                    jsonObject = JSON.parseObject(intent.getStringExtra("nodeResultJson")) ;
                } catch (Exception e) {
                }
                goNextStep(stepIndex , jsonObject);
            }
        }
    }
    /**
     * The back arrow ends the flow without any submission.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.Activation_Steps_Main_N_btnGoModule:
                jumpToModule();
                break;
        }
    }

    /**
     * Only a RESULT_OK from the video request is handled; the camera returns a JSON string under
     * "data", and a cancel leaves the current step unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TAKE_VIDEO_RECORD) {
            if (resultCode == RESULT_OK) {
                JSONObject videoJson = JSONObject.parseObject(data.getStringExtra("data"));
                if (!getJsonValue(videoJson ,"videoPath").equals("")) {
                    // Passes currentStep along so the video-finish screen has the step index for
                    // this module.
                    PAVideoFinishActivity.actionStart(this.mContext,getJsonValue(videoJson ,"videoPath") , this.currentStep , this.phoneNumber);
                }else{
                    App.showToast("视频录制失败，请重试");
                }
            }
        }
    }

    /**
     * Dispatches on the current step's moduleCode; a code matching none of the four branches does
     * nothing.
     */
    private void jumpToModule(){
        String moduleCode = getJsonValue(this.stepList.get(this.currentStep) , "moduleCode") ;
        if (moduleCode.equals(ModuleSettingUtils_PA.MODULE_CREDENTIALS_AND_CARD_ZFT_CODE)) {
            // Each module receives currentStep so its completion broadcast can carry it back as
            // stepIndex.
            PACredentialsVerifyActivity.actionStart(this.mContext, this.currentStep , this.phoneNumber , this.entranceType );   //证件认证
        }
        else if (moduleCode.equals(ModuleSettingUtils_PA.MODULE_CREDENTIALS_ZFT_CODE)) {
            // This step needs the credentials data passed in at launch, which may have failed to
            // parse.
            if (this.paramCredentialsJson == null ) {
                App.showToast("证件扫描信息获取异常，请重试");
                return;
            }
            PerACredentialsVerifyActivity.actionStart(this.mContext, this.currentStep, this.phoneNumber, JSON.toJSONString(this.paramCredentialsJson));
        }
        else if (moduleCode.equals(ModuleSettingUtils_PA.MODULE_VIDEO_CODE)) {
            goTakeVideo();   //防诈视频
        }
        else if (moduleCode.equals(ModuleSettingUtils_PA.MODULE_SIGNATURE_CODE)){
            goSignatureModule();  //签名
        }
    }
    /**
     * Advances from the broadcast's stepIndex, not from currentStep, and files the result by the
     * moduleCode inside the result JSON; a result with an unknown code is stored nowhere but still
     * advances the flow.
     */
    private void goNextStep(int stepIndex , JSONObject jsonObject){
        if (jsonObject == null){
            App.showToast("信息校验失败，请重试");
            return ;
        }
        if (getJsonValue(jsonObject, "moduleCode").equals(ModuleSettingUtils_PA.MODULE_CREDENTIALS_AND_CARD_ZFT_CODE)) {
            this.credentialsJson = jsonObject ;
        } else if (getJsonValue(jsonObject, "moduleCode").equals(ModuleSettingUtils_PA.MODULE_CREDENTIALS_ZFT_CODE)) {
            this.credentialsJson = jsonObject ;
        } else if (getJsonValue(jsonObject, "moduleCode").equals(ModuleSettingUtils_PA.MODULE_VIDEO_CODE)) {
            this.videoJson = jsonObject ;
        } else if (getJsonValue(jsonObject, "moduleCode").equals(ModuleSettingUtils_PA.MODULE_SIGNATURE_CODE)) {
            this.signatureJson = jsonObject ;
        }
        // 前进一步
        int step = stepIndex + 1 ;
        // For example, with three steps, stepIndex 1 gives step 2 and shows the third step, while
        // stepIndex 2 gives 3, which equals the size, so the order is submitted.
        if (step < this.stepList.size()){
            this.currentStep = step ;
            this.stepView.go(step, true);
            showModuleTipsViews(getJsonValue(this.stepList.get(step) , "moduleCode") , getJsonValue(this.stepList.get(step) , "moduleEntranceName"));
        }else{
            //提交订单
            if (this.entranceType == 1){
                submitOrderPer();
            }else{
                submitOrder();
            }
        }
    }

    /**
     * 开户提交
     * */
    private void submitOrder(){
        // Requires the credentials result, and the video result too when isNeedVideoRecord is "1";
        // a missing one only toasts, and the flow stays on its last step.
        if (this.credentialsJson==null){
            App.showToast("证件信息解析异常，请重试");
            return ;
        }
        if (this.isNeedVideoRecord!= null && this.isNeedVideoRecord.equals("1") && this.videoJson==null){
            App.showToast("视频信息解析异常，请重试");
            return ;
        }

        JSONObject params = new JSONObject() ;
        params.put("iccid",this.cardICCID) ;
        params.put("msisdn",this.phoneNumber) ;
        params.put("penAddr",getJsonValue(this.credentialsJson , "address")) ;
        params.put("custName",getJsonValue(this.credentialsJson , "name")) ;   //用户姓名
        params.put("birthday",getJsonValue(this.credentialsJson , "birthDate")) ;  //生日
        params.put("passportNum", getJsonValue(this.credentialsJson , "passport"));
        // Sex is 1 when the gender text contains the character 男; anything else, including an
        // empty or missing value, gives 0.
        params.put("sex",getJsonValue(this.credentialsJson , "gender").contains("男")? 1:0) ;   //性别
        params.put("penStartTime",getJsonValue(this.credentialsJson , "signDate")) ;
        params.put("penEndTime",getJsonValue(this.credentialsJson , "date")) ;
        // 证件类型按入口类型确定
        if (this.entranceType == 2){
            params.put("certType","4");
        }else  if (this.entranceType == 3){
            params.put("certType","5");
        }else  if (this.entranceType == 4){
            params.put("certType","6");
        }else  if (this.entranceType == 5){
            params.put("certType","7");
        }else {
            // The certType is sent as a string on this path, and the default covers entranceType
            // 0, 1 and any other unlisted value.
            params.put("certType","2");
        }


        params.put("nation",getJsonValue(this.credentialsJson , "countryCode"));  //国籍编码
        // The four credential image paths map in order onto idcard_pic, idcardPic1, idcardPic2 and
        // idcardPic3.
        params.put("idcard_pic", getJsonValue(this.credentialsJson , "imagePath1")) ;
        params.put("idcardPic1", getJsonValue(this.credentialsJson , "imagePath2")) ;
        params.put("idcardPic2", getJsonValue(this.credentialsJson , "imagePath3")) ;
        params.put("idcardPic3", getJsonValue(this.credentialsJson , "imagePath4")) ;
        params.put("uuid", this.UUID) ;
        params.put("latitude", this.Latitude==null? "" : this.Latitude) ;
        params.put("longitude", this.Longitude==null? "" : this.Longitude) ;
        // Video fields are added only when video is required; the record id goes through
        // DataTypeUtils.stringConvertToInt.
        if (this.isNeedVideoRecord!= null && this.isNeedVideoRecord.equals("1")){
            params.put("videoImgUrl", getJsonValue(this.videoJson , "videoPath")) ;
            params.put("videoRecordId", DataTypeUtils.stringConvertToInt(getJsonValue(this.videoJson , "videoRecordId"))) ;
        }

        // Entrance types 2 to 5 replace this default endpoint below.
        String url = "/app/passportOpen/openAccountPay";

        if (this.entranceType == 2 || this.entranceType == 3
                || this.entranceType == 4 || this.entranceType == 5 ){
            url = "/app/hongKongOpen/openAccountPay" ;
        }

        // The dialog shown here is dismissed by the callback's afterFirstExecute.
        loadProgressDialog.setMessage("信息提交中...");
        loadProgressDialog.show();
        commonPresenter.requestPost(url , params, new BaseNetworkCallBack<JSONObject>(){
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> appData) {
                super.doSuccess(context, appData);

                JSONObject jsonObject = appData.getData();
                // A status of 1 opens payment confirmation with the whole response and leaves this
                // activity open; any other reply, including missing data, goes to the success
                // result page.
                if (jsonObject!=null && jsonObject.containsKey("status") && jsonObject.getInteger("status") == 1){
                     PAOrderPayConfirmActivity.actionStart(context , JSON.toJSONString(jsonObject));
                }else{
                    goOrderFinishPage(1,"");
                }
            }

            @Override
            public void doFailure(Context context, AppData<JSONObject> appData, SharePreferenceHelper sharePreferenceHelper) {
                super.doFailure(context, appData, sharePreferenceHelper);
                // The failure page shows the server's error message, or a fixed fallback when it
                // is null.
                goOrderFinishPage(0, appData.getErrMsg() == null ? "提交失败" : appData.getErrMsg() ) ;
            }
        });
    }
    /**
     * Type 1 builds the success page and any other value the failure page; both use the same role,
     * and this activity finishes so the flow ends there.
     */
    private void goOrderFinishPage(int type  , String failReason){
        JSONObject resultParamsObj = new JSONObject() ;
        resultParamsObj.put("barTitle" , "提交结果") ;
        if (type == 1){
            //提交成功
            resultParamsObj.put("resultText" , "订单提交成功") ;
            resultParamsObj.put("subDesc" , "工作人员正在处理中,如有疑问,请联系客服!感谢您的支持!") ;
            resultParamsObj.put("status" , DoResultStatus.DO_SUCCESS.getKey()) ;
            resultParamsObj.put("role" , LoginRole.MS_AGENT_1.getKey()) ;
        }else{
            //提交失败
            resultParamsObj.put("resultText" , this.phoneNumber+"开户信息提交失败") ;
            resultParamsObj.put("subDesc" , "失败原因："+ failReason +"，如有疑问，请联系客服！") ;
            resultParamsObj.put("status" , DoResultStatus.DO_FAILURE.getKey()) ;
            resultParamsObj.put("role" , LoginRole.MS_AGENT_1.getKey()) ;
        }
        DoResultViewActivity.show(PAMainActivity.this , resultParamsObj );
        finish();
    }


    /**
     * 永居证开户
     * */
    private void submitOrderPer(){
        if (this.credentialsJson==null){
            App.showToast("证件信息解析异常，请重试");
            return ;
        }
        if (this.signatureJson==null){
            App.showToast("签名信息解析异常，请重试");
            return ;
        }
        if (this.isNeedVideoRecord!= null && this.isNeedVideoRecord.equals("1") && this.videoJson==null){
            App.showToast("视频信息解析异常，请重试");
            return ;
        }

        JSONObject params = new JSONObject() ;
        params.put("iccid",this.cardICCID) ;
        params.put("msisdn",this.phoneNumber) ;
        params.put("penAddr",getJsonValue(this.credentialsJson , "address")) ;
        params.put("custName",getJsonValue(this.credentialsJson , "name")) ;   //用户姓名
        params.put("birthday",getJsonValue(this.credentialsJson , "birthDate")) ;  //生日
        params.put("cardNo",getJsonValue(this.credentialsJson , "passport")) ;
        params.put("sex",getJsonValue(this.credentialsJson , "gender").contains("男")? 1:0) ;   //性别
        params.put("penStartTime",getJsonValue(this.credentialsJson , "signDate")) ;
        params.put("penEndTime",getJsonValue(this.credentialsJson , "date")) ;

        // Here the certType is the integer 3, unlike the string codes used in submitOrder.
        params.put("certType",3) ;

        params.put("nation",getJsonValue(this.credentialsJson , "countryCode"));  //国籍编码
        // The image mapping differs from submitOrder: imagePath1, imagePath3 and imagePath4 fill
        // idcardPic1, idcardPic2 and idcardPic3.
        params.put("idcardPic1", getJsonValue(this.credentialsJson , "imagePath1")) ;
        params.put("idcardPic2", getJsonValue(this.credentialsJson , "imagePath3")) ;
        params.put("idcardPic3", getJsonValue(this.credentialsJson , "imagePath4")) ;
        params.put("signId", DataTypeUtils.stringConvertToInt(getJsonValue(this.signatureJson , "signId"))) ;
        params.put("uuid", this.UUID) ;
        params.put("latitude", this.Latitude==null? "" : this.Latitude) ;
        params.put("longitude", this.Longitude==null? "" : this.Longitude) ;
        if (this.isNeedVideoRecord!= null && this.isNeedVideoRecord.equals("1")){
            params.put("videoImgUrl", getJsonValue(this.videoJson , "videoPath")) ;
            params.put("videoRecordId", DataTypeUtils.stringConvertToInt(getJsonValue(this.videoJson , "videoRecordId"))) ;
        }

        // A single fixed endpoint, whatever the entranceType.
        String url = "/app/chinaGreenCardOpen/openAccountPay";
        loadProgressDialog.setMessage("信息提交中...");
        loadProgressDialog.show();
        // The reply is handled just as in submitOrder: status 1 opens payment confirmation, and
        // anything else goes to a result page.
        commonPresenter.requestPost(url , params, new BaseNetworkCallBack<JSONObject>(){
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> appData) {
                super.doSuccess(context, appData);

                JSONObject jsonObject = appData.getData();
                if (jsonObject!=null && jsonObject.containsKey("status") && jsonObject.getInteger("status") == 1){
                    PAOrderPayConfirmActivity.actionStart(context , JSON.toJSONString(jsonObject));
                }else{
                    goOrderFinishPage(1,"");
                }
            }

            @Override
            public void doFailure(Context context, AppData<JSONObject> appData, SharePreferenceHelper sharePreferenceHelper) {
                super.doFailure(context, appData, sharePreferenceHelper);
                goOrderFinishPage(0, appData.getErrMsg() == null ? "提交失败" : appData.getErrMsg() ) ;
            }
        });
    }


    /**
     * 视频模块
     * */
    private void goTakeVideo(){
        // Configuration for the camera activity; the result returns through onActivityResult under
        // REQUEST_TAKE_VIDEO_RECORD.
        JSONObject objTmp = new JSONObject() ;
        objTmp.put("textWaring" , "") ;
        objTmp.put("maxRunTime" , 10) ;
        objTmp.put("cameraType" , 1) ;
        CameraTakeVideoActivity.show(this , objTmp , REQUEST_TAKE_VIDEO_RECORD) ;
    }

    /**
     * 签名模块
     * */
    private void goSignatureModule(){
        // Name and certificate number come from the launch credentials JSON and are empty strings
        // when it failed to parse, since getJsonValue tolerates a null object.
        JSONObject objTmp = new JSONObject() ;
        objTmp.put("name" , getJsonValue(this.paramCredentialsJson , "partyName")) ;
        objTmp.put("credentialsNO" , getJsonValue(this.paramCredentialsJson , "certNumber")) ;
        objTmp.put("msisdn" , this.phoneNumber) ;
        objTmp.put("iccid" , this.cardICCID) ;
        String requestURL = "/upload/signUpload" ;
        objTmp.put("requestURL" , requestURL) ;
        // currentStep is passed so the signature screen can report its completion against this
        // step.
        SignatureBoardCommonDLActivity.actionStart(this.mContext , JSON.toJSONString(objTmp), new HashMap<String,String>() , 1 , this.currentStep );
    }



    /**
     * Returns "" for a null object, a missing key or a null value, so callers can call equals or
     * contains on the result directly; for example, a missing "videoPath" yields "", which
     * onActivityResult treats as a failed recording.
     */
    private String getJsonValue(JSONObject jsonObject,String key ){
        if (jsonObject!=null && jsonObject.containsKey(key) && jsonObject.getString(key)!=null){
            return jsonObject.getString(key) ;
        }else{
            return "" ;
        }
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_pa_main;
    }
}
