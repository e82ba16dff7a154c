/*
 * Runs one face-liveness verification step of an order flow: the screen receives a step number and
 * an order JSON string, registers the face SDK when data loads, and on the start button checks
 * camera and microphone permissions before asking the presenter for a verify token. With the
 * token, it builds liveness settings from ConsoleConfig, hands them to FaceLiveManager and starts
 * FaceServiceManager verification. The verification result is brought back to the UI thread and
 * forwarded, with the token, name and ID number held in fields, to AliveCertifyResultActivityN,
 * after which this screen finishes. A main-looper handler shows a progress dialog while the SDK
 * registers and reveals the root layout once it succeeds, and the face service is released in
 * onDestroy.
 */
package com.bratetra.role.user.layout.activity.AliveCertifyModule;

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
import com.bratetra.Model.ModuleSettingUtils;
import com.bratetra.R;
import com.bratetra.role.Manager.ConsoleConfigManager;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.model.AliveCertify.ConsoleConfig;
import com.bratetra.role.user.mvp.contract.ContractN.AliveCertifyModuleContract;
import com.bratetra.role.user.mvp.presenter.PresenterN.AliveCertifyModulePresenter;

import java.util.HashMap;
import java.util.Map;

public class AliveCertifyPromptActivityN extends BaseMvpActivity<AliveCertifyModulePresenter> implements View.OnClickListener, AliveCertifyModuleContract.IView {

    private Context mContext;
    /**
     * Node step from the launching intent, 0 when the extra is absent; it is passed unchanged to
     * the result page.
     */
    private int step = 0;
    /**
     * Parsed order data; it is set to null when parsing throws, and initData then skips SDK
     * registration.
     */
    private JSONObject orderJson;
    @BindView(R.id.linear_bar_back) LinearLayout lLayoutGoBack;
    @BindView(R.id.txt_bar_title) TextView tvTitle;
    @BindView(R.id.AliveCertifyPrompt_rLayoutRoot) RelativeLayout rLayoutRoot;
    @BindView(R.id.AliveCertifyPrompt_btnStart) Button btnStart;

    private final String recognizeType = "FaceRecognize";

    private ConsoleConfig consoleConfig;
    /**
     * Request body for the token call, rebuilt on every requestToken.
     */
    private JSONObject paramJson;
    /**
     * name, credentialsNO and verifyToken start empty, are filled from the token response and are
     * copied into the result JSON.
     */
    private String name = "";
    private String credentialsNO = "";
    private String verifyToken = "";

    /**
     * Request code that onRequestPermissionsResult matches to recognise this screen's camera and
     * audio request.
     */
    private static int PERMISSION_CAMERA_CODE = 21;

    /**
     * Runs on the main looper, so messages posted from the SDK init callback touch the dialog and
     * views on the UI thread; 1001 shows the registration dialog, and 1002 hides it and shows
     * rLayoutRoot.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message inputMessage) {
            switch (inputMessage.what) {
                case 1001:
                    loadProgressDialog.setMessage("组件注册中");
                    loadProgressDialog.show();
                    break;
                case 1002:
                    if(loadProgressDialog != null && loadProgressDialog.isShowing()){
                        loadProgressDialog.dismiss();
                    }
                    rLayoutRoot.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * The extra keys "step" and "orderJson" must match the ones read back in initWidget.
     */
    public static void actionStart(Context context, int nodeStep, String orderJson) {
        Intent intent = new Intent(context, AliveCertifyPromptActivityN.class);
        intent.putExtra("step", nodeStep);
        intent.putExtra("orderJson", orderJson);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the face service that initData initialised, once the screen is destroyed.
        FaceServiceManager.release();
    }

    @Override
    protected AliveCertifyModulePresenter createPresenter() {
        return new AliveCertifyModulePresenter();
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_alive_certify_prompt;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;

        step = getIntent().getIntExtra("step", 0);
        try {
            // Any parse exception leaves orderJson null instead of crashing the screen.
            orderJson = JSON.parseObject(getIntent().getStringExtra("orderJson"));
        } catch (Exception e) {
            orderJson = null;
        }

        lLayoutGoBack.setOnClickListener(this::onClick);
        btnStart.setOnClickListener(this::onClick);
        // Loaded here, and loaded again in setFaceQualityConfig just before verification.
        consoleConfig = ConsoleConfigManager.getInstance(getApplicationContext()).getConfig();
    }

    @Override
    protected void initData() {
        super.initData();

        // Without order data, only a toast is shown; this code then never sends 1002, so
        // rLayoutRoot is not made visible by it.
        if(orderJson != null){
            tvTitle.setText("活体认证");
            mHandler.sendEmptyMessage(1001);
            // Only result code 1000 counts as a successful registration; any other code shows a
            // toast and closes the screen.
            FaceServiceManager.getInstance().init(mContext, "mstx-android-ios-app-face-android", "idl-license.face-android", "idl-key.face-android", (resultCode, resultMap) -> {
                if(resultCode == 1000){
                    mHandler.sendEmptyMessage(1002);
                } else {
                    App.showToast("组件初始化失败，返回重试");
                    finish();
                }
            });
        } else {
            App.showToast("信息传递失败，请返回重试");
        }

    }

    /**
     * verifyStatus goes into "certifyStatus", while "riskLevel" and "verifyStatus" are always 0
     * and "data" is empty; for example, a passed check sends certifyStatus 1 and errorCode 0, then
     * this screen finishes.
     */
    private void goAliveCertifyResultPage(int verifyStatus, int errorCode) {
        JSONObject resultJson = new JSONObject();
        resultJson.put("certifyStatus", verifyStatus);
        resultJson.put("errorCode", errorCode);
        resultJson.put("riskLevel", 0);
        resultJson.put("verifyStatus", 0);
        resultJson.put("data", "");
        resultJson.put("accessToken", verifyToken);
        resultJson.put("name", name);                   // 真实姓名
        resultJson.put("credentialsNO", credentialsNO); // 身份证号
        AliveCertifyResultActivityN.actionStart(mContext, JSON.toJSONString(resultJson), step, JSON.toJSONString(orderJson));
        finish();
    }

    /**
     * Reads ruleUrl and nodeId from orderJson and sends a getAccessToken request with verifyFlag
     * 2; the presenter reports back through aliveCertifyRequestTokenSuccess.
     */
    private void requestToken(){
        String ruleUrl = ModuleSettingUtils.getJsonValue(orderJson, "ruleUrl");

        paramJson = new JSONObject();
        paramJson.put("stepNodeId", ModuleSettingUtils.getJsonValueInt(orderJson, "nodeId"));     // 节点ID
        paramJson.put("verifyFlag", 2);
        paramJson.put("mth", "getAccessToken");
        mPresenter.aliveCertifyRequestToken(paramJson, ruleUrl);
    }

    @Override
    public void aliveCertifyRequestTokenSuccess(JSONObject jsonBody) {
        // Verification starts only with a non-empty token, name and credentialsNO. Without a
        // token, name, credentialsNO and verifyToken keep their earlier values.
        if(jsonBody != null && jsonBody.containsKey("verifyToken") && jsonBody.getString("verifyToken") != null && !jsonBody.getString("verifyToken").equals("")){
            verifyToken = jsonBody.getString("verifyToken");
            name = ModuleSettingUtils.getJsonValue(jsonBody, "custName");
            credentialsNO = ModuleSettingUtils.getJsonValue(jsonBody, "custCode");
            // verifyToken is already stored at this point, even when this check stops the flow.
            if(name.equals("") || credentialsNO.equals("")) {
                App.showToast("认证信息获取失败");
                return;
            }

            // 调用组件活体认证页面（跳转）
            startFaceRecognize();
        } else {
            App.showToast("verify_token获取失败，请返回重试");
        }
    }

    /**
     * These contract callbacks are not used by this screen and do nothing.
     */
    @Override
    public void submitAliveCertifyInfoSuccess(JSONObject jsonBody) {}

    @Override
    public void submitAliveCertifyInfoFailed(JSONObject jsonBody) {}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_bar_back:  // 返回
                finish();
                break;

            case R.id.AliveCertifyPrompt_btnStart:
                checkUserPermissions();
                break;
        }
    }

    /**
     * If both permissions are already held, the token is requested at once; otherwise both are
     * requested together and the flow continues in onRequestPermissionsResult.
     */
    private void checkUserPermissions() {
        // 权限检查
        if (PermissionManager.checkUserPermission(mContext, Manifest.permission.CAMERA)
                && PermissionManager.checkUserPermission(mContext, Manifest.permission.RECORD_AUDIO)) {
            requestToken();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, PERMISSION_CAMERA_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_CAMERA_CODE) {
            // Both entries must be granted; the length check also covers an empty result array,
            // which Android returns when the request is interrupted, and denial sends the user to
            // settings.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                requestToken();
            } else {
                App.showToast("拒绝相关权限申请会导致相关功能无法正常工作！");
                PermissionManager.goDefaultSetting(mContext);
            }
        }
    }

    /**
     * The liveness config must be set before startFaceVerify so the SDK uses it; the callback is
     * moved to the UI thread because handleResult shows toasts and starts an activity.
     */
    private void startFaceRecognize() {
        setFaceQualityConfig();
        Map<String, Object> config = new HashMap<>();
        config.put("verify_token", verifyToken);
        // plan_id and match_source are fixed values sent with every verification.
        config.put("plan_id", "21922");
        config.put("match_source", 0);

        FaceServiceManager.getInstance().startFaceVerify(mContext, config, new FaceServiceCallbck() {
            @Override
            public void onCallback(int code, Map<String, Object> result) {
                runOnUiThread(() -> handleResult(code, result));
            }
        });
    }

    private void setFaceQualityConfig() {
        // Reloads the config so the latest console values apply to this attempt.
        consoleConfig = ConsoleConfigManager.getInstance(this).getConfig();
        // 默认SDK配置
        try {
            FaceLiveConfig faceLiveConfig = new FaceLiveConfig();
            faceLiveConfig.setShowResultView(false);                                    // 是否显示刷脸结果页面

            // 图像质量
            faceLiveConfig.setBlurnessValue(consoleConfig.getBlur());                   // 模糊度（越小越模糊）
            faceLiveConfig.setBrightnessValue(consoleConfig.getIllumination());         // 光照最小值(取值范围0-255)
            faceLiveConfig.setBrightnessMaxValue(consoleConfig.getMaxIllumination());   // 光照最大值(取值范围0-255)
            faceLiveConfig.setOcclusionLeftEyeValue(consoleConfig.getLeftEyeOcclu());   // 左眼遮挡
            faceLiveConfig.setOcclusionRightEyeValue(consoleConfig.getRightEyeOcclu()); // 右眼遮挡
            faceLiveConfig.setOcclusionNoseValue(consoleConfig.getNoseOcclu());         // 鼻子遮挡
            faceLiveConfig.setOcclusionMouthValue(consoleConfig.getMouthOcclu());       // 嘴巴遮挡
            faceLiveConfig.setOcclusionLeftContourValue(consoleConfig.getLeftCheekOcclu());     // 左脸颊遮挡
            faceLiveConfig.setOcclusionRightContourValue(consoleConfig.getRightCheekOcclu());   // 右脸颊遮挡
            faceLiveConfig.setOcclusionChinValue(consoleConfig.getChinOcclu());         // 下巴
            faceLiveConfig.setHeadPitchValue(consoleConfig.getPitch());                 // 头部俯仰角度，数字越小，要求人脸姿态越正，防止攻击者使用非正脸照片
            faceLiveConfig.setHeadYawValue(consoleConfig.getYaw());                     // 头部水平转动角度，数字越小，要求人脸姿态越正，防止攻击者使用非正脸照片
            faceLiveConfig.setHeadRollValue(consoleConfig.getRoll());                   // 头部旋转角度，数字越小，要求人脸姿态越正，防止攻击者使用非正脸照片

            // 以下参数暂不调节
            faceLiveConfig.setOutputImageType(0);                                       // 返回刷脸过程中图片的类型（0:质量图，默认; 1:原始图）
            faceLiveConfig.setIgnoreRecordError(true);                                  // 理想情况下所有设备都可以录制视频,此为容错参数,如某些特定设备无法录制,跳过录制定帧上传
            faceLiveConfig.setActiveStrict(false);                                      // 如果检测人脸丢失,再次识别是否重新开始动作
            setFaceLivenessConfig(faceLiveConfig);
        } catch (Exception e) {
            // A failure here is only logged; startFaceRecognize still starts verification
            // afterwards.
            e.printStackTrace();
        }
    }

    /**
     * Chooses liveness checks by faceLiveType: 0 turns on color and action checks, 1 action only,
     * 2 silent with neither, and 3 color only; types 0 and 1 copy the action list and count, and
     * types 0 to 2 copy the score.
     */
    private void setFaceLivenessConfig(FaceLiveConfig faceLiveConfig) {
        try {
            LivenessValueModel livenessValueModel = null;

            if (consoleConfig.getFaceLiveType() == 0) {
                FaceLivenessType faceType = FaceLivenessType.COLORLIVENESS;
                faceLiveConfig.setIsOpenColorLive(true);            // 是否开启炫彩活体
                faceLiveConfig.setIsOpenActionLive(true);           // 是否开启动作活体
                livenessValueModel = faceLiveConfig.getLivenessValueModel();
                livenessValueModel.actionList.addAll(consoleConfig.getActions());
                livenessValueModel.actionRandomNumber = consoleConfig.getFaceActionNum();
                livenessValueModel.livenessScore = consoleConfig.getLiveScore();
            } else if (consoleConfig.getFaceLiveType() == 1) {
                FaceLivenessType faceType = FaceLivenessType.ACTIONLIVENESS;
                faceLiveConfig.setIsOpenColorLive(false);
                faceLiveConfig.setIsOpenActionLive(true);
                livenessValueModel = faceLiveConfig.getLivenessValueModel();
                livenessValueModel.actionList.addAll(consoleConfig.getActions());
                livenessValueModel.actionRandomNumber = consoleConfig.getFaceActionNum();
                livenessValueModel.livenessScore = consoleConfig.getLiveScore();
            } else if (consoleConfig.getFaceLiveType() == 2) {
                FaceLivenessType faceType = FaceLivenessType.SILENTLIVENESS;
                faceLiveConfig.setIsOpenColorLive(false);
                faceLiveConfig.setIsOpenActionLive(false);
                livenessValueModel = faceLiveConfig.getLivenessValueModel();
                livenessValueModel.livenessScore = consoleConfig.getLiveScore();
            } else if (consoleConfig.getFaceLiveType() == 3) {
                faceLiveConfig.setIsOpenColorLive(true);
                faceLiveConfig.setIsOpenActionLive(false);
                livenessValueModel = faceLiveConfig.getLivenessValueModel();    // 非动作与静默活体一起使用时必须设置此项。
            }
            // The model is written back to the config and the whole config is then applied to
            // FaceLiveManager.
            faceLiveConfig.setLivenessValueModel(livenessValueModel);
            FaceLiveManager.getInstance().setFaceConfig(faceLiveConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 活体识别结果处理
     */
    private void handleResult(int code, Map<String, Object> result) {
        // SDK code 0 means a result came back, and its "resultJson" string is then parsed;
        // error_code 0 gives (1, 0), any other value (0, error_code), and a missing key gives -1,
        // so the call is (0, -1).
        if (code == 0) {
            int resultCode = -1;
            String resultJson = getJsonValue(result, "resultJson");
            try {
                JSONObject json = JSON.parseObject(resultJson);
                resultCode = getJsonValueInt(json, "error_code");
                // 0表示检测成功
                if (resultCode == 0) {
                    // 跳转至结果页, 成功
                    goAliveCertifyResultPage(1, 0);
                } else {
                    // 跳转至结果页, 失败
                    goAliveCertifyResultPage(0, resultCode);
                }
            } catch (Exception e) {
                // If parsing throws before error_code is read, resultCode is still -1, so the
                // failure page gets errorCode -1.
                goAliveCertifyResultPage(0, resultCode);
            }
        } else {
            // Any other SDK code only shows the code and message as a toast, and the user stays on
            // this screen and can press start again.
            App.showToast(code + ":" + getJsonValue(result, "resultMsg"));
        }
    }

    /**
     * Returns an empty string for a null map, a missing key or a null value; otherwise the value
     * is cast to String.
     */
    private String getJsonValue(Map<String, Object> resultJson, String key) {
        if(resultJson != null && resultJson.containsKey(key) && resultJson.get(key) != null){
            return (String) resultJson.get(key);
        }
        return "";
    }

    /**
     * Returns -1 when the object is null or the key is absent, which handleResult reports as the
     * error code.
     */
    public int getJsonValueInt(JSONObject json, String key) {
        if (json != null && json.containsKey(key)) {
            return json.getIntValue(key);
        }
        return -1;
    }

}
