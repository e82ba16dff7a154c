/*
 * Runs the prompt step of a face liveness check. It reads an order JSON from the launching intent,
 * starts the face SDK behind a loading dialog and, when the start button is pressed, asks for
 * camera and microphone permission. Once both are granted it asks the presenter for a verify
 * token, sets quality and liveness thresholds from the locally stored console config, and starts
 * face verification. The SDK result is moved to the main thread and turned into a success or
 * failure record for the result activity, and then this screen finishes. The parsed orderJson, the
 * token and the config are fields shared along this path.
 */
package com.bratetra.role.user.layout.activity.AliveCertifyCommonModule;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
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
import com.bratetra.Model.ModuleSettingUtils;
import com.bratetra.R;
import com.bratetra.role.Manager.ConsoleConfigManager;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.model.AliveCertify.ConsoleConfig;
import com.bratetra.role.user.mvp.contract.AliveCertifyCommonContract;
import com.bratetra.role.user.mvp.presenter.AliveCertifyCommonPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AliveCertifyPromptCommonActivity extends BaseMvpActivity<AliveCertifyCommonPresenter> implements View.OnClickListener, AliveCertifyCommonContract.IView {
    @BindView(R.id.AliveCertifyPrompt_btnStart)
    Button btnStart;
    @BindView(R.id.AliveCertifyPrompt_rLayoutRoot)
    RelativeLayout rLayoutRoot;
    @BindView(R.id.linear_bar_back)
    LinearLayout lLayoutGoBack;
    @BindView(R.id.txt_bar_title)
    TextView tvTitle;
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult only acts on results
     * carrying this same value.
     */
    private static  int PERMISSION_CAMERA_CODE = 21;
    private Context mContext;
    /**
     * Stays empty until aliveCertifyRequestTokenSuccess stores a non-empty token; it is sent to
     * the SDK as verify_token and passed on as accessToken to the result page.
     */
    private String verifyToken = "";
    private ConsoleConfig consoleConfig;
    private final String recognizeType = "FaceRecognize";

    /**
     * The order is passed as a JSON string extra under "orderJson", which initWidget parses back
     * into orderJson.
     */
    public static void actionStart(Context context, String orderJsonStr) {
        Intent intent = new Intent(context, AliveCertifyPromptCommonActivity.class);
        intent.putExtra("orderJson", orderJsonStr);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases what the face SDK singleton holds once this screen is gone, since init is
        // called on the shared instance each time the screen is built.
        FaceServiceManager.release();
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_alive_certify_prompt;
    }

    @Override
    protected AliveCertifyCommonPresenter createPresenter() {
        return new AliveCertifyCommonPresenter();
    }



    /**
     * Null when the "orderJson" extra is missing or fails to parse, because initWidget swallows
     * the parse exception; initData checks for this before starting the SDK.
     */
    private JSONObject orderJson;
    private JSONObject paramJson;

    /**
     * Bound to the main looper, so the SDK init callback can post 1001/1002 and the dialog and
     * root layout are still only touched on the UI thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001: // 显示组件注册中的加载框
                    loadProgressDialog.setMessage("组件注册中");
                    loadProgressDialog.show();
                    break;
                case 1002: // 关闭加载框并显示页面内容
                    if (loadProgressDialog != null && loadProgressDialog.isShowing()) {
                        loadProgressDialog.dismiss();
                    }
                    rLayoutRoot.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * certifyStatus is 1 for a passed check and 0 for a failed one, and errorCode is the server's
     * error_code or -1. The result page gets this record plus the original order JSON, and finish
     * removes the prompt from the back stack.
     */
    private void goAliveCertifyResultPage(int certifyStatus, int code) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("certifyStatus",certifyStatus);
        jsonObject.put("errorCode",code);
        jsonObject.put("accessToken",verifyToken);
        jsonObject.put("name",ModuleSettingUtils.getJsonValue(orderJson,"name"));
        jsonObject.put("credentialsNO",ModuleSettingUtils.getJsonValue(orderJson,"credentialsNO"));

        AliveCertifyResultCommonActivity.actionStart(mContext, JSON.toJSONString(jsonObject), JSON.toJSONString(orderJson));
        finish();
    }

    /**
     * Builds the token request from the order: the endpoint comes from "requestURL" and the body
     * depends on moduleType.
     */
    private void requestToken() {
        String url = getJsonValue(orderJson, "requestURL");

        paramJson = new JSONObject();
        String moduleType = getJsonValue(orderJson, "moduleType");
        // getJsonValue returns "" rather than null for a missing key, so equals is safe here; any
        // moduleType other than CARD_CANCELLATION, an empty one included, sends tId plus phonenum
        // copied from msisdn.
        if (moduleType.equals("CARD_CANCELLATION")) {
            paramJson.put("dId", ModuleSettingUtils.getJsonValue(orderJson, "dId"));
        }
        else {
            paramJson.put("tId", ModuleSettingUtils.getJsonValue(orderJson, "tId"));
            paramJson.put("phonenum", ModuleSettingUtils.getJsonValue(orderJson, "msisdn"));
        }

        mPresenter.aliveCertifyRequestToken(paramJson, url);
    }



    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        try {
            // Parse failures leave orderJson null rather than crashing the screen.
            String orderJsonStr = getIntent().getStringExtra("orderJson");
            this.orderJson = JSON.parseObject(orderJsonStr);
        } catch (Exception e) {
        }

        lLayoutGoBack.setOnClickListener(this::onClick);
        btnStart.setOnClickListener(this::onClick);

        // 初始化相关内容
        consoleConfig = ConsoleConfigManager.getInstance(getApplicationContext()).getConfig(); // 本地获取配置信息
        // This first init only logs the callback's code and message; it does not drive the UI.
        FaceServiceManager.getInstance().init(this,"mstx-android-ios-app-face-android", "idl-license.face-android", "idl-key.face-android", (i, s) -> {
                Log.e("FaceServiceManager", "onCallback: " + i + " " + s);

        });
    }

    @Override
    protected void initData() {
        super.initData();

        // With no order the loader is never shown, and rLayoutRoot is only made visible through
        // message 1002, which this path never sends.
        if (orderJson != null) {
            tvTitle.setText("活体认证");
            mHandler.sendEmptyMessage(1001);

            // Only callback code 1000 dismisses the loader and reveals the page; any other code
            // shows a toast and closes the screen.
            FaceServiceManager.getInstance().init(mContext,"mstx-android-ios-app-face-android", "idl-license.face-android", "idl-key.face-android", (i, s) -> {
                if (i == 1000) {
                    // Loading加载动画消失
                    mHandler.sendEmptyMessage(1002);
                } else {
                    App.showToast("组件初始化失败，返回重试");
                    finish();
                }

            });
        } else {
            App.showToast("信息获取失败，请返回重试");
        }
    }

    // 检查相关权限
    private void checkUserPermissions(){
        boolean checkCamera = PermissionManager.checkUserPermission(mContext, Manifest.permission.CAMERA);
        boolean checkAudio = PermissionManager.checkUserPermission(mContext, Manifest.permission.RECORD_AUDIO);
        // If either permission is missing both are requested together, and the token request waits
        // for onRequestPermissionsResult.
        if(!checkCamera || !checkAudio){
            ActivityCompat.requestPermissions(getContexts(),
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                    PERMISSION_CAMERA_CODE);
        }
        else {
            requestToken();
        }
    }

    // 权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if(requestCode == PERMISSION_CAMERA_CODE){
            // The length check covers a results array that is empty or short, as when the request
            // is interrupted; both camera and audio must be granted to continue.
            if(grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED){
                requestToken();
            }
            else {
                App.showToast("拒绝相关权限申请会导致相关功能无法正常工作！");
                PermissionManager.goDefaultSetting(mContext);
            }
        }
    }

    @Override
    public void aliveCertifyRequestTokenSuccess(JSONObject jsonData) {
        // A null body, a missing key, or a null or empty token stops the flow with a toast, and
        // face verification is not started.
        if(jsonData == null || !jsonData.containsKey("verifyToken") || jsonData.getString("verifyToken") == null || jsonData.getString("verifyToken").equals("")){
            App.showToast("verify_token获取失败，请返回重试");
        }else{
            verifyToken = jsonData.getString("verifyToken");
            startFaceRecognize();
        }
    }

    @Override
    public void onClick(View view) {
        //控件单击事件
        switch (view.getId()) {
            case R.id.linear_bar_back:
                finish();
                break;
            case R.id.AliveCertifyPrompt_btnStart:
                checkUserPermissions();
                break;
            default:
                break;
        }
    }

    /**
     * The quality and liveness config is pushed to the SDK first so the verify call picks it up.
     * setFaceQualityConfig catches its own exceptions, so verification still starts if that setup
     * throws.
     */
    private void startFaceRecognize(){
        setFaceQualityConfig();

        Map<String, Object> param = new HashMap<>();
        param.put("verify_token", verifyToken);
        param.put("plan_id", "21922");
        param.put("match_source", 0);

        FaceServiceManager.getInstance().startFaceVerify(mContext, param, new FaceServiceCallbck() {
            @Override
            public void onCallback(int i, Map<String, Object> map) {
                // handleResult starts an activity and shows toasts, so it is posted to the main
                // thread whatever thread the SDK calls back on.
                runOnUiThread(
                    () -> handleResult(i, map)
                );
            }
        });
    }

    private void setFaceQualityConfig() {
        // The config is read again from ConsoleConfigManager here rather than using the copy
        // loaded in initWidget.
        consoleConfig = ConsoleConfigManager.getInstance(this).getConfig();

        try {
            FaceLiveConfig config = new FaceLiveConfig();

            // 自定义UI 需要设置结果页不显示
            config.setShowResultView(false);
            config.setBlurnessValue(consoleConfig.getBlur());
            config.setBrightnessValue(consoleConfig.getIllumination());
            config.setBrightnessMaxValue(consoleConfig.getMaxIllumination());
            config.setOcclusionLeftEyeValue(consoleConfig.getLeftEyeOcclu());
            config.setOcclusionRightEyeValue(consoleConfig.getRightEyeOcclu());
            config.setOcclusionNoseValue(consoleConfig.getNoseOcclu());
            config.setOcclusionMouthValue(consoleConfig.getMouthOcclu());
            config.setOcclusionLeftContourValue(consoleConfig.getLeftCheekOcclu());
            config.setOcclusionRightContourValue(consoleConfig.getRightCheekOcclu());
            config.setOcclusionChinValue(consoleConfig.getChinOcclu());
            config.setHeadPitchValue(consoleConfig.getPitch());
            config.setHeadYawValue(consoleConfig.getYaw());
            config.setHeadRollValue(consoleConfig.getRoll());
            config.setOutputImageType(0);
            config.setIgnoreRecordError(true);  // 忽略服务端录制视频失败
            config.setActiveStrict(false);
            setFaceLivenessConfig(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 设置活体
    private void setFaceLivenessConfig(FaceLiveConfig config) {
        // 活体检测参数设置
        try {
            // The branch taken depends on getFaceLiveType: 0 enables colour and action checks, 1
            // action only, 2 silent with only a score threshold, and 3 colour without any action
            // or score values set here. Actions are appended to the model's existing actionList.
            LivenessValueModel livenessValueModel = null;

            if (consoleConfig.getFaceLiveType() == 0) { // 活体检测开启，动作检测开启
                FaceLivenessType livenessType = FaceLivenessType.COLORLIVENESS;
                config.setIsOpenColorLive(true);
                config.setIsOpenActionLive(true); // 动作检测开关设置
                livenessValueModel = config.getLivenessValueModel(); // 设置动作
                livenessValueModel.actionList.addAll(consoleConfig.getActions());
                livenessValueModel.actionRandomNumber = consoleConfig.getFaceActionNum(); // 指定动作检测个数
                livenessValueModel.livenessScore = consoleConfig.getLiveScore(); // 活体分数阈值
            } else if (consoleConfig.getFaceLiveType() == 1) { // 动作活体检测
                FaceLivenessType livenessType = FaceLivenessType.ACTIONLIVENESS;
                config.setIsOpenColorLive(false); // 仅动作活体
                config.setIsOpenActionLive(true);
                livenessValueModel = config.getLivenessValueModel(); // 设置动作
                livenessValueModel.actionList.addAll(consoleConfig.getActions());
                livenessValueModel.actionRandomNumber = consoleConfig.getFaceActionNum(); // 指定动作检测个数
                livenessValueModel.livenessScore = consoleConfig.getLiveScore(); // 活体分数阈值
            } else if (consoleConfig.getFaceLiveType() == 2) { // 静默活体检测：动作检测关闭
                FaceLivenessType livenessType = FaceLivenessType.SILENTLIVENESS;
                config.setIsOpenColorLive(false); // 仅静默活体
                config.setIsOpenActionLive(false);
                livenessValueModel = config.getLivenessValueModel();
                livenessValueModel.livenessScore = consoleConfig.getLiveScore(); // 活体分数阈值
            } else if (consoleConfig.getFaceLiveType() == 3) {
                config.setIsOpenColorLive(true);
                config.setIsOpenActionLive(false); // 动作检测开关设置
                livenessValueModel = config.getLivenessValueModel();
            }
            // For a face live type outside 0 to 3, livenessValueModel is still null at this point
            // and null is what gets set.
            config.setLivenessValueModel(livenessValueModel);
            FaceLiveManager.getInstance().setFaceConfig(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleResult(int resultCode, Map<String, Object> map) {
        if (resultCode == 0) {
            // 根据后端返回的json中的error_code判断认证结果
            String resultJson = getJsonValue(map, "resultJson");
            // Starts at -1 so that, if parsing throws before error_code is read, the failure page
            // still gets -1 as its code.
            int errorCode = -1;
            try{
                JSONObject jsonObject = JSON.parseObject(resultJson);
                // getJsonValueInt gives -1 when the parsed object is null or has no error_code, so
                // for example a missing key leads to goAliveCertifyResultPage(0, -1).
                errorCode = getJsonValueInt(jsonObject,"error_code");

                if(errorCode == 0){
                    goAliveCertifyResultPage(1,0);
                }else{
                    goAliveCertifyResultPage(0,errorCode);
                }
            }catch (Exception e){
                goAliveCertifyResultPage(0,errorCode);
            }
        } else {
            // A non-zero SDK result code leaves the user on this screen with a toast such as
            // "code:message" and opens no result page.
            App.showToast(resultCode + ":" + getJsonValue(map, "resultMsg"));
        }
    }


    /**
     * Returns "" for a null map, a missing key, a null value or an empty value; otherwise the
     * value is cast to String. orderJson can be passed here because fastjson's JSONObject is a
     * Map<String, Object>.
     */
    private String getJsonValue(Map<String, Object> data, String key) {
        if (data == null || !data.containsKey(key) || data.get(key) == null || data.get(key).equals("")) {
            return "";
        } else {
            return (String) data.get(key);
        }
    }

    /**
     * -1 is the fallback both for a null object and for a missing key; a present key goes through
     * fastjson's getIntValue.
     */
    public int getJsonValueInt(JSONObject data, String key) {
        int value = -1;
        if (data == null || !data.containsKey(key)) {
            return -1;
        } else {
            value = data.getIntValue(key);
            return value;
        }
    }

    /**
     * These four contract callbacks have empty bodies here; the only presenter call this screen
     * makes is aliveCertifyRequestToken.
     */
    @Override
    public void aliveCertifyResultUploadSuccess(JSONObject jsonData) {

    }

    @Override
    public void aliveCertifyResultUploadFailed(String errorMsg) {

    }

    @Override
    public void aliveCertifyResultUploadWithResultSuccess(List<JSONObject> jsonDataList) {

    }

    @Override
    public void aliveCertifyResultUploadWithResultFailed(String errorMsg) {

    }
}
