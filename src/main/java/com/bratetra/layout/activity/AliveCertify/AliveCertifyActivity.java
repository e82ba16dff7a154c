/*
 * Runs a face liveness check for a user whose token, name, ID-card number and phone number arrive
 * as intent extras. initWidget reads the extras, and initData closes the screen if any of them is
 * empty; otherwise it shows a progress dialog and initializes the face service, whose success
 * callback posts a message that hides the dialog and reveals the root layout. Tapping start
 * re-checks the fields, asks for camera and microphone permission if needed, then pushes the
 * console config's quality and liveness thresholds into the SDK and starts verification. The SDK
 * result is moved to the UI thread. An error_code of 0 in its JSON broadcasts success locally and
 * closes the screen; any other code opens the failure screen, and a failed SDK call shows a toast.
 */
package com.bratetra.layout.activity.AliveCertify;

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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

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
import com.bratetra.role.Manager.ConsoleConfigManager;
import com.bratetra.role.user.model.AliveCertify.ConsoleConfig;

import java.util.HashMap;
import java.util.Map;

public class AliveCertifyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound by the generated view binding class; the string fields declared on the same lines
     * start empty and are overwritten from intent extras in initWidget.
     */
    @BindView(R.id.linear_bar_back)
    LinearLayout lLayoutGoBack;    private String accessToken = "";
    @BindView(R.id.txt_bar_title)
    TextView tvTitle;    private String name = "";
    private String cardId = "";
    private String phoneNumber = "";
    @BindView(R.id.AliveCertify_rLayoutRoot)
    RelativeLayout rLayoutRoot;
    @BindView(R.id.AliveCertify_btnStart)
    Button btnStart;    private Context mContext; // 上下文实例
    /**
     * PERMISSION_CAMERA_CODE must match the check in onRequestPermissionsResult; consoleConfig is
     * loaded in initWidget and loaded again in setFaceQualityConfig before each attempt.
     */
    private LocalBroadcastManager localBroadcastManager;    private static int PERMISSION_CAMERA_CODE = 21;    private final String recognizeType = "FaceRecognize";    private ConsoleConfig consoleConfig;

    /**
     * The extra keys here must match the ones read in initWidget; a null or empty value for any of
     * the four makes initData close the screen.
     */
    public static void actionStart(Context context, String token, String userName, String userCardId, String userPhoneNumber) {
        Intent intent = new Intent(context, AliveCertifyActivity.class);
        intent.putExtra("accessToken", token);
        intent.putExtra("name", userName);
        intent.putExtra("cardId", userCardId);
        intent.putExtra("phoneNumber", userPhoneNumber);
        context.startActivity(intent);
    }

    /**
     * Success is reported as a local broadcast, so only receivers registered in this process for
     * this action get the phone number, token and verifyStatus 1.
     */
    private void goAliveCertifySuccessActivity() {
        Intent intent = new Intent("com.bratetra.RECEIVER_ALIVE_LOGIN_CERTIFY_FINISH");
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("verifyStatus", 1);
        intent.putExtra("accessToken", accessToken);
        localBroadcastManager.sendBroadcast(intent);
        finish();
    }

    /**
     * Passes all four user values on, so the failure screen's retry button can relaunch this
     * activity with the same data.
     */
    private void goAliveCertifyFailedActivity(int errorCode) {
        AliveCertifyResultFailedActivity.actionStart(mContext, accessToken, name, cardId, phoneNumber, errorCode);
        finish();
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_alive_certify;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the face service that initData initializes; it runs even when initData closed
        // the screen early.
        FaceServiceManager.release();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = AliveCertifyActivity.this;
        localBroadcastManager = LocalBroadcastManager.getInstance(AliveCertifyActivity.this);
        // These extras are validated in initData; a missing extra comes back as null, which that
        // check treats the same as an empty string.
        accessToken = getIntent().getStringExtra("accessToken");
        name = getIntent().getStringExtra("name");
        cardId = getIntent().getStringExtra("cardId");
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        lLayoutGoBack.setOnClickListener(this);
        btnStart.setOnClickListener(this);
        // This value is replaced when setFaceQualityConfig reads the config again, so each attempt
        // uses the config current at tap time.
        consoleConfig = ConsoleConfigManager.getInstance(getApplicationContext()).getConfig();
    }

    @Override
    protected void initData() {
        super.initData();
        // All four values must be non-null and non-empty; otherwise the screen closes before the
        // face service is initialized.
        if (phoneNumber == null || phoneNumber.equals("") || name == null || name.equals("")
                || cardId == null || cardId.equals("") || accessToken == null || accessToken.equals("")) {
            App.showToast("信息传递失败，请返回重试");
            finish();
            return;
        }
        tvTitle.setText("活体认证");
        // Posted before init starts, so the dialog message is queued ahead of the 1002 message
        // that the init callback sends.
        mHandler.sendEmptyMessage(1001);
        FaceServiceManager.getInstance().init(mContext, "your-license-id", "idl-license.face-android", "idl-key.face-android", (i, s) -> {
            // A callback code of 1000 means success and reveals the start button's layout through
            // the handler; any other code closes the screen.
            if (i == 1000) {
                //组件初始化成功
                mHandler.sendEmptyMessage(1002);
            } else {
                //组件初始化失败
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
            case R.id.AliveCertify_btnStart:
                // These checks repeat the ones in initData, except that phoneNumber is not checked
                // here.
                if (accessToken == null || accessToken.equals("")) {
                    App.showToast("token不能为空");
                    return;
                }

                if (name == null || name.equals("")) {
                    App.showToast("姓名不能为空");
                    return;
                }

                if (cardId == null || cardId.equals("")) {
                    App.showToast("身份证号不能为空");
                    return;
                }

                // 人脸验证
                checkUserPermissions();
                break;
            default:
                break;
        }
    }

    private void checkUserPermissions() {
        // If either permission is missing, both are requested together, and the flow continues in
        // onRequestPermissionsResult.
        if (!PermissionManager.checkUserPermission(mContext, Manifest.permission.CAMERA)
                || !PermissionManager.checkUserPermission(mContext, Manifest.permission.RECORD_AUDIO)) {
            ActivityCompat.requestPermissions(AliveCertifyActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, PERMISSION_CAMERA_CODE);
        } else {
            startFaceRecognize(accessToken);
        }
    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        if (permsRequestCode == PERMISSION_CAMERA_CODE) {
            // Needs at least two results, both granted, in the order requested (camera, then
            // audio). An empty array, as from a cancelled request, takes the denial branch and
            // opens the settings page.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                startFaceRecognize(accessToken);
            } else {
                App.showToast("拒绝相关权限申请会导致相关功能无法正常工作！");
                PermissionManager.goDefaultSetting(mContext);
            }
        }
    }

    /**
     * 人脸核验模块
     * 组装核验参数并启动人脸核验，结果切回主线程处理
     *
     * @param token
     */
    private void startFaceRecognize(String token) {
        // setFaceQualityConfig hands the console's quality and liveness settings to the SDK; the
        // map below carries the token and plan to startFaceVerify.
        setFaceQualityConfig();
        // Request parameters for startFaceVerify; the token is the accessToken that initData
        // checked.
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        //verify_token:用于标识本次核验的令牌
        hashMap.put("verify_token", token);
        hashMap.put("plan_id", "your-plan-id");
        hashMap.put("match_source", 0);
        FaceServiceManager.getInstance().startFaceVerify(mContext, hashMap, new FaceServiceCallbck() {
            @Override
            public void onCallback(final int i, final Map<String, Object> map) {
                // Switches to the main thread because handleResult starts activities, sends
                // broadcasts and shows toasts.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleResult(i, map);
                    }
                });
            }
        });
    }
    /**
     * 人脸质量设置模块
     * 读取控制台配置中的人脸质量阈值，填入 FaceLiveConfig，再交由 setFaceLivenessConfig 传入SDK
     */
    private void setFaceQualityConfig() {
        // Re-read on every attempt, so config changes made after the screen opened are picked up.
        consoleConfig = ConsoleConfigManager.getInstance(AliveCertifyActivity.this).getConfig();
        // Any exception while building the config is printed and swallowed, so
        // setFaceLivenessConfig is skipped and startFaceRecognize still goes on to
        // startFaceVerify.
        try {
            FaceLiveConfig config = new FaceLiveConfig();
            // The SDK's own result view is turned off; the outcome is handled only through
            // handleResult.
            config.setShowResultView(false);
            //模糊度阈值
            config.setBlurnessValue(consoleConfig.getBlur());
            //光照最小阈值
            config.setBrightnessValue(consoleConfig.getIllumination());
            //光照最大阈值
            config.setBrightnessMaxValue(consoleConfig.getMaxIllumination());
            // 左眼遮挡阈值
            config.setOcclusionLeftEyeValue(consoleConfig.getLeftEyeOcclu());
            // 右眼遮挡阈值
            config.setOcclusionRightEyeValue(consoleConfig.getRightEyeOcclu());
            // 鼻子遮挡阈值
            config.setOcclusionNoseValue(consoleConfig.getNoseOcclu());
            // 嘴巴遮挡阈值
            config.setOcclusionMouthValue(consoleConfig.getMouthOcclu());
            // 左脸颊遮挡阈值
            config.setOcclusionLeftContourValue(consoleConfig.getLeftCheekOcclu());
            // 右脸颊遮挡阈值
            config.setOcclusionRightContourValue(consoleConfig.getRightCheekOcclu());
            // 下巴遮挡阈值
            config.setOcclusionChinValue(consoleConfig.getChinOcclu());
            // 点头（俯仰）阈值
            config.setHeadPitchValue(consoleConfig.getPitch());
            // 摇头（偏航）阈值
            config.setHeadYawValue(consoleConfig.getYaw());
            // 歪头阈值
            config.setHeadRollValue(consoleConfig.getRoll());
            config.setOutputImageType(0);
            //补录片段失败是否视为总失败，false为否，true为是
            config.setIgnoreRecordError(true);
            config.setActiveStrict(false);
            setFaceLivenessConfig(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 人脸活体识别模块
     * 按控制台配置的活体类型设置彩光、动作、静默活体参数
     * 并由此方法将已配置信息传入SDK
     *
     * @param config
     */
    private void setFaceLivenessConfig(FaceLiveConfig config) {
        // If the live type is outside 0 to 3, no branch runs, so value stays null and null is
        // passed to setLivenessValueModel.
        LivenessValueModel value = null;
        try {
            // 彩光+动作活体检测
            if (consoleConfig.getFaceLiveType() == 0) {
                FaceLivenessType livenessType = FaceLivenessType.COLORLIVENESS;
                config.setIsOpenColorLive(true);
                config.setIsOpenActionLive(true);
                value = config.getLivenessValueModel();
                value.actionList.addAll(consoleConfig.getActions());
                value.actionRandomNumber = consoleConfig.getFaceActionNum();
                value.livenessScore = consoleConfig.getLiveScore();

            } else if (consoleConfig.getFaceLiveType() == 1) {
                FaceLivenessType livenessType = FaceLivenessType.ACTIONLIVENESS;
                config.setIsOpenColorLive(false);
                config.setIsOpenActionLive(true);
                value = config.getLivenessValueModel();
                value.actionList.addAll(consoleConfig.getActions());
                value.actionRandomNumber = consoleConfig.getFaceActionNum();
                value.livenessScore = consoleConfig.getLiveScore();

            } else if (consoleConfig.getFaceLiveType() == 2) {
                // Silent mode turns off both colour and action checks and sets only the liveness
                // score.
                FaceLivenessType livenessType = FaceLivenessType.SILENTLIVENESS;
                config.setIsOpenColorLive(false);
                config.setIsOpenActionLive(false);
                value = config.getLivenessValueModel();
                value.livenessScore = consoleConfig.getLiveScore();

            } else if (consoleConfig.getFaceLiveType() == 3) {
                // Type 3 turns on colour only and leaves the model's existing values as they are.
                config.setIsOpenColorLive(true);
                config.setIsOpenActionLive(false);
                value = config.getLivenessValueModel();

            }
            config.setLivenessValueModel(value);
            // The config is registered with the FaceLiveManager singleton, which the
            // startFaceVerify call that follows uses.
            FaceLiveManager.getInstance().setFaceConfig(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 人脸结果返回模块
     * 成功时解析 resultJson 中的 error_code：为0跳转成功，否则进入失败页；
     * 失败时提示返回码和信息
     *
     * @param resultCode
     * @param data
     */
    private void handleResult(int resultCode, Map<String, Object> data) {
        // resultCode 0 means the SDK call returned, and error_code inside resultJson decides the
        // outcome. For example, {"error_code":0} leads to success, {"error_code":222351} fails
        // with 222351, and JSON without the key fails with -1.
        if (0 == resultCode) {
            String result = getJsonValue(data, "resultJson");
            int resultJsonError = -1;
            try {
                JSONObject jsonObject = JSON.parseObject(result);
                resultJsonError = getJsonValueInt(jsonObject, "error_code");
                if (0 == resultJsonError) {
                    goAliveCertifySuccessActivity();
                } else {
                    goAliveCertifyFailedActivity(resultJsonError);
                }
            } catch (Exception e) {
                goAliveCertifyFailedActivity(resultJsonError);
            }
        } else {
            // For a non-zero SDK code, the screen stays open with a toast, so the user can tap
            // start again.
            Object resultMsg = data.get("resultMsg");
            App.showToast(resultCode + ":" + resultMsg);
        }

    }

    /**
     * Bound to the main looper, so messages posted from any thread update the views on the UI
     * thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    //组件初始化提示
                    loadProgressDialog.setMessage("组件注册中");
                    loadProgressDialog.show();
                    break;
                case 1002:
                    // 组件加载成功
                    if(loadProgressDialog!=null && loadProgressDialog.isShowing()){
                        loadProgressDialog.dismiss();
                    }
                    rLayoutRoot.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

        /** -------------------------------------------获取数据部分------------------------------------------ **/

    private String getJsonValue(Map<String, Object> data, String key) {
        // Returns "" when the map is null, lacks the key or holds null there, so a missing
        // resultJson takes the failure path.
        if (data != null && data.containsKey(key) && data.get(key) != null) {
            return (String) data.get(key);
        }
        return "";
    }

    public int getJsonValueInt(JSONObject jsonObject, String key) {
        // Returns -1 when the object is null or the key is absent; the failure screen's
        // userInfoError treats -1 as a user-information error.
        if (jsonObject != null && jsonObject.containsKey(key)) {
            return jsonObject.getIntValue(key);
        }
        return -1;
    }
}
