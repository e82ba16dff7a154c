/*
 * Guides the user through face-liveness verification and routes the result to the success or
 * failure page. initData checks that name, card number and phone number arrived, then initialises
 * the face service and reveals the page once the service reports success. Pressing Start checks
 * camera and audio permissions, fetches a verify token from the server, applies quality and
 * liveness settings from ConsoleConfig, and starts the face check. The face service's callback is
 * moved to the UI thread, where handleResult reads error_code, opens the matching result page and
 * finishes this one. onDestroy releases the face service.
 */
package com.bratetra.layout.activity.user;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.idl.face.api.manager.FaceServiceCallbck;
import com.baidu.idl.face.api.manager.FaceServiceManager;
import com.baidu.idl.facelive.api.FaceLiveManager;
import com.baidu.idl.facelive.api.entity.FaceLiveConfig;
import com.baidu.idl.facelive.api.entity.FaceLivenessType;
import com.baidu.idl.facelive.api.entity.LivenessValueModel;
import com.bratetra.App;
import com.bratetra.Manager.PermissionManager;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.role.Manager.ConsoleConfigManager;
import com.bratetra.role.user.model.AliveCertify.ConsoleConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * @describe 活体认证提示页
 */

public class AliveVerifyPromptMAARActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Set in initWidget and used as the Context for the face service, the permission checks and
     * the result pages.
     */
    private Context mContext;

    @BindView(R.id.linear_bar_back)
    LinearLayout lLayoutGoBack;

    @BindView(R.id.txt_bar_title)
    TextView tvTitle;

    @BindView(R.id.AliveCertifyPrompt_rLayoutRoot)
    RelativeLayout rLayoutRoot;

    @BindView(R.id.AliveCertifyPrompt_btnStart)
    Button btnStart;

    /**
     * Intent extras; initData stops with a toast if any of them is null or empty.
     */
    private String phoneNumber = "", name = "", cardNO = "";

    /**
     * Empty until requestToken succeeds; startFaceRecognize sends it, and both result pages
     * receive it.
     */
    private String verifyToken = "";

    /**
     * Read in initWidget and again in setFaceQualityConfig, so each start uses the configuration
     * current at that moment.
     */
    private ConsoleConfig consoleConfig;

    private final String recognizeType = "FaceRecognize";

    /**
     * onRequestPermissionsResult matches this code to recognise the answer to
     * checkUserPermissions.
     */
    private static int PERMISSION_CAMERA_CODE = 0x15;

    /**
     * Callers must pass non-empty values for all three, or initData stops before the face service
     * is initialised.
     */
    public static void actionStart(Context context, String name, String cardNo,String phoneNumber){
        Intent intent = new Intent(context, AliveVerifyPromptMAARActivity.class);
        intent.putExtra("name",name);
        intent.putExtra("cardNO",cardNo);
        intent.putExtra("phoneNumber",phoneNumber);
        context.startActivity(intent);
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_alive_certify_prompt;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the init in initData; it also runs after the finish() that follows launching
        // a result page.
        FaceServiceManager.release();
    }

    /**
     * @param errorCode 错误码
     * @describe 跳转到认证成功结果页
     */
    private void goAliveCertifySuccessActivity(int errorCode){
        // finish removes the prompt page, so going back from the result page does not return here.
        AliveVerifySuccessMAARActivity.actionStart(mContext,errorCode,verifyToken,name,cardNO,phoneNumber);
        finish();
    }

    /**
     * @param errorCode 错误码
     * @describe 跳转到认证失败结果页
     */
    private void goAliveCertifyFailedActivity(int errorCode){
        AliveVerifyFailedMAARActivity.actionStart(mContext,verifyToken,name,cardNO,phoneNumber,errorCode);
        finish();
    }

    /**
     * @describe 获取VerifyToken
     */
    private void requestToken(){

        JSONObject body = new JSONObject();
        body.put("msisdn", phoneNumber);
        body.put("custCode", cardNO);
        body.put("custName", name);

        loadProgressDialog.setMessage("请求中");
        loadProgressDialog.show();

        commonPresenter.requestPost("/app/channel/baiDuVerifyToken", body, new BaseNetworkCallBack<JSONObject>(){
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                // No doFailure override exists here, so a failed request only dismisses the dialog
                // here and leaves the rest to BaseNetworkCallBack.
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> appData) {
                super.doSuccess(context, appData);

                // The reply needs data, a verifyToken key, a non-null value and a non-empty
                // string; otherwise a toast is shown and face recognition does not start.
                if(!(appData.getData() != null
                        && appData.getData().containsKey("verifyToken")
                        && appData.getData().getString("verifyToken") != null
                        && !appData.getData().getString("verifyToken").equals(""))){

                    App.showToast("verify_token获取失败，请返回重试");
                    return;
                }

                verifyToken = appData.getData().getString("verifyToken");
                // The token is stored before starting, so the face check and the later result
                // pages read the same value.
                startFaceRecognize();

            }
        });
    }

    /**
     * Bound to the main looper, so messages 1001 and 1002 touch the dialog and views on the UI
     * thread whichever thread sends them.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1001:
                    //组件注册中
                    loadProgressDialog.setMessage("组件注册中");
                    loadProgressDialog.show();
                    break;
                case 1002:
                    // The guard skips the dismiss if the dialog is already gone; the page root is
                    // then shown so Start can be pressed.
                    if(loadProgressDialog != null && loadProgressDialog.isShowing() ){
                        loadProgressDialog.dismiss();
                    }
                    rLayoutRoot.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;

        name = getIntent().getStringExtra("name");
        cardNO = getIntent().getStringExtra("cardNO");
        phoneNumber = getIntent().getStringExtra("phoneNumber");

        lLayoutGoBack.setOnClickListener(this::onClick);
        btnStart.setOnClickListener(this::onClick);

        consoleConfig = ConsoleConfigManager.getInstance(getApplicationContext()).getConfig();
    }

    @Override
    protected void initData() {
        super.initData();

        // All three extras must be present and non-empty; otherwise the toast is shown, the face
        // service is never initialised, and mHandler never gets 1002.
        if(phoneNumber == null || phoneNumber.equals("") || name == null || name.equals("") || cardNO == null || cardNO.equals("")){
            App.showToast("信息传递失败，请返回重试");
            return;
        }

        tvTitle.setText("活体认证");

        //get instance
        mHandler.sendEmptyMessage(1001);
        // Callback code 1000 counts as success and sends 1002; any other code shows a toast and
        // closes the page.
        FaceServiceManager.getInstance().init(mContext, "mstx-android-ios-app-face-android", "idl-license.face-android", "idl-key.face-android", (code, msg) -> {
            if (code == 1000) {
                mHandler.sendEmptyMessage(1002);
            } else {
                App.showToast("组件初始化失败，返回重试");
                finish();
            }
        });
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_bar_back:
                finish();
                break;
            case R.id.AliveCertifyPrompt_btnStart:
                checkUserPermissions();
                break;
        }
    }

    /**
     * 检查权限
     */
    private void checkUserPermissions() {
        // With camera and audio already granted, requestToken runs at once; otherwise both are
        // requested together and the answer arrives in onRequestPermissionsResult.
        if (PermissionManager.checkUserPermission(mContext, Manifest.permission.CAMERA) && PermissionManager.checkUserPermission(mContext, Manifest.permission.RECORD_AUDIO)) {
            requestToken();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, PERMISSION_CAMERA_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_CAMERA_CODE) {
            // an interrupted request delivers empty results
            if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                requestToken();
            } else {
                App.showToast("拒绝相关权限申请会导致相关功能无法正常工作！");
                PermissionManager.goDefaultSetting(mContext);
            }
        }
    }


    private void startFaceRecognize(){
        //启动人脸
        setFaceQualityConfig();
        Map<String, Object> options = new HashMap<>();
        options.put("verify_token", verifyToken);
        options.put("plan_id", "21922");
        options.put("match_source", 0);
        FaceServiceManager.getInstance().startFaceVerify(mContext, options, new FaceServiceCallbck(){
            @Override
            public void onCallback(int i, Map<String, Object> map) {

                // Posted to the UI thread because handleResult shows toasts and starts activities.
                runOnUiThread(() -> handleResult(i,map));
            }
        });

    }


    /**
     * @describe 设置人脸比对质量配置
     */
    private void setFaceQualityConfig(){

        consoleConfig = ConsoleConfigManager.getInstance(this).getConfig();

        try {
            FaceLiveConfig config = new FaceLiveConfig();
            config.setShowResultView(false);
            config.setBlurnessValue(consoleConfig.getBlur());
            config.setBrightnessValue(consoleConfig.getIllumination());
            config.setBrightnessMaxValue(consoleConfig.getMaxIllumination());

            /*occlusion*/
            config.setOcclusionLeftEyeValue(consoleConfig.getLeftEyeOcclu());
            config.setOcclusionRightEyeValue(consoleConfig.getRightEyeOcclu());
            config.setOcclusionNoseValue(consoleConfig.getNoseOcclu());
            config.setOcclusionMouthValue(consoleConfig.getMouthOcclu());
            config.setOcclusionLeftContourValue(consoleConfig.getLeftCheekOcclu());
            config.setOcclusionRightContourValue(consoleConfig.getRightCheekOcclu());
            config.setOcclusionChinValue(consoleConfig.getChinOcclu());

            /*Head angle*/
            config.setHeadPitchValue(consoleConfig.getPitch());
            config.setHeadYawValue(consoleConfig.getYaw());
            config.setHeadRollValue(consoleConfig.getRoll());
            /*identify image output type config*/
            config.setOutputImageType(0);
            /*record data error ignored*/
            config.setIgnoreRecordError(true);
            config.setActiveStrict(false);
            setFaceLivenessConfig(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * @describe 设置活体检验类型配置
     */
    private void setFaceLivenessConfig(FaceLiveConfig config) {

        try {
            LivenessValueModel livenessValueModel = null;

            // The type selects the liveness modes: 0 gives colour plus action, 1 action only, 2
            // neither with just the score set, and 3 colour only, with the model left as the
            // config returns it.
            if (consoleConfig.getFaceLiveType() == 0) {
                FaceLivenessType faceLivenessType = FaceLivenessType.COLORLIVENESS;
                /*liveness detection*/
                config.setIsOpenColorLive(true);
                config.setIsOpenActionLive(true);

                livenessValueModel = config.getLivenessValueModel();
                // Actions from ConsoleConfig are appended to the list the model already holds, and
                // actionRandomNumber and livenessScore come from the same config.
                livenessValueModel.actionList.addAll(consoleConfig.getActions());
                livenessValueModel.actionRandomNumber = consoleConfig.getFaceActionNum();
                livenessValueModel.livenessScore = consoleConfig.getLiveScore();
            }else if(consoleConfig.getFaceLiveType() == 1) {
                FaceLivenessType faceLivenessType = FaceLivenessType.ACTIONLIVENESS;
                /*liveness detection*/
                config.setIsOpenColorLive(false);
                config.setIsOpenActionLive(true);

                livenessValueModel = config.getLivenessValueModel();
                livenessValueModel.actionList.addAll(consoleConfig.getActions());
                livenessValueModel.actionRandomNumber = consoleConfig.getFaceActionNum();
                livenessValueModel.livenessScore = consoleConfig.getLiveScore();
            }else  if(consoleConfig.getFaceLiveType() == 2) {
                FaceLivenessType faceLivenessType = FaceLivenessType.SILENTLIVENESS;
                /*liveness detection*/
                config.setIsOpenColorLive(false);
                config.setIsOpenActionLive(false);

                livenessValueModel = config.getLivenessValueModel();
                livenessValueModel.livenessScore = consoleConfig.getLiveScore();
            }else if(consoleConfig.getFaceLiveType() == 3){
                /*liveness detection*/
                config.setIsOpenColorLive(true);
                config.setIsOpenActionLive(false);

                livenessValueModel = config.getLivenessValueModel();
            }



            // The model is written back before the config goes to FaceLiveManager.
            config.setLivenessValueModel(livenessValueModel);
            //set configuration
            FaceLiveManager.getInstance().setFaceConfig(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void handleResult(int code, Map<String, Object> faceRecogResult){

        // A non-zero callback code shows the code and resultMsg in a toast and leaves this page
        // open, so Start can be pressed again.
        if(code == 0){

            String resultJson = getJsonValue(faceRecogResult,"resultJson");
            // Starts at -1 so a parse or read failure still hands the failed page a code; e.g.
            // {"error_code":0} opens the success page, {"error_code":223120} opens the failed page
            // with 223120, and a missing key gives -1.
            int errorCode = -1;
            try{
                JSONObject resultObj = JSON.parseObject(resultJson);

                errorCode = getJsonValueInt(resultObj,"error_code");
                if(errorCode == 0){
                    goAliveCertifySuccessActivity(errorCode);
                }else{
                    goAliveCertifyFailedActivity(errorCode);
                }

            }catch (Exception e){
                goAliveCertifyFailedActivity(errorCode);
            }


        }else{
            App.showToast(code + ":" + faceRecogResult.get("resultMsg"));
        }
    }

    private String getJsonValue(Map<String, Object> resultMap, String key) {
        // Returns the value cast to String, or "" when the map is null, the key is absent or its
        // value is null.
        if (null != resultMap && resultMap.containsKey(key) && null != resultMap.get(key)) {
            return (String)resultMap.get(key);
        }

        return "";
    }

    public int getJsonValueInt(JSONObject resultObj, String key) {
        if (null != resultObj && resultObj.containsKey(key)) {
            return resultObj.getIntValue(key);
        }

        // -1 when the object is null or the key is absent, matching the starting value in
        // handleResult.
        return -1;
    }

}
