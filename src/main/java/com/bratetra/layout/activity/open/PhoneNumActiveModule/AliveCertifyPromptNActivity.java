/*
 * Guides a user through a face liveness check before a phone number is activated, and then hands
 * the outcome to a result screen. Name, card number, phone number and SIM number arrive as intent
 * extras. initData checks them, shows a registration dialog through mHandler and initializes the
 * face service SDK, and the page is revealed only when init reports 1000. Tapping start checks
 * camera and audio permissions, requestToken fetches verifyToken from the server, and
 * startFaceRecognize applies thresholds from ConsoleConfig before launching verification.
 * handleResult sends the user to the success or failed screen based on error_code and finishes
 * this activity.
 */
package com.bratetra.layout.activity.open.PhoneNumActiveModule;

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
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.role.Manager.ConsoleConfigManager;
import com.bratetra.role.user.model.AliveCertify.ConsoleConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 活体认证引导页面
 */
public class AliveCertifyPromptNActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds this activity, set in initWidget; it is used for SDK calls, permission checks and
     * starting the result screens.
     */
    private Context mContext;
    /**
     * Quality and liveness thresholds; loaded in initWidget and loaded again in
     * setFaceQualityConfig right before each verification.
     */
    private ConsoleConfig consoleConfig;

    /**
     * These four start as "" but initWidget overwrites them with getStringExtra, which yields null
     * for a missing extra; initData rejects null or empty phone number, name and card number, but
     * phoneCardNum is not checked.
     */
    private String openPhoneNumber = "";
    private String phoneCardNum = "";
    private String name = "";
    private String cardNO = "";
    /**
     * Stays "" until requestToken gets a non-empty token; it is then sent to the SDK and forwarded
     * to whichever result screen opens.
     */
    private String verifyToken = "";
    private final String recognizeType = "FaceRecognize";
    /**
     * Request code that onRequestPermissionsResult matches to recognise the camera and audio
     * request.
     */
    private static int PERMISSION_CAMERA_CODE = 0x15;

    @BindView(R.id.linear_bar_back)
    LinearLayout lLayoutGoBack;
    @BindView(R.id.txt_bar_title)
    TextView tvTitle;
    @BindView(R.id.AliveCertifyPrompt_rLayoutRoot)
    RelativeLayout rLayoutRoot;
    @BindView(R.id.AliveCertifyPrompt_btnStart)
    Button btnStart;

    /**
     * The extra keys written here must match the ones read in initWidget, or the fields become
     * null and initData closes the screen.
     */
    public static void actionStart(Context context, String name, String cardNO, String openPhoneNumber, String phoneCardNum) {
        Intent intent = new Intent(context, AliveCertifyPromptNActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("cardNO", cardNO);
        intent.putExtra("openPhoneNumber", openPhoneNumber);
        intent.putExtra("phoneCardNum", phoneCardNum);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SDK when the activity is destroyed, which also happens after finish() once
        // a result screen is opened.
        FaceServiceManager.release();
    }

    /**
     * Only handleResult's error_code 0 branch calls this, so errorCode is 0 here; finish() keeps
     * Back from returning to this prompt.
     */
    private void goAliveCertifySuccessActivity(int errorCode) {
        AliveCertifySuccessNActivity.actionStart(mContext, errorCode, verifyToken, name, cardNO, openPhoneNumber, phoneCardNum);
        finish();
    }

    /**
     * Carries the same data as the success path plus the failing code, so the failed screen can
     * retry with it.
     */
    private void goAliveCertifyFailedActivity(int errorCode) {
        AliveCertifyFailedNActivity.actionStart(mContext, verifyToken, name, cardNO, openPhoneNumber, phoneCardNum, errorCode);
        finish();
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_alive_certify_prompt;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = AliveCertifyPromptNActivity.this;
        name = getIntent().getStringExtra("name");
        cardNO = getIntent().getStringExtra("cardNO");
        openPhoneNumber = getIntent().getStringExtra("openPhoneNumber");
        phoneCardNum = getIntent().getStringExtra("phoneCardNum");
        lLayoutGoBack.setOnClickListener(this);
        btnStart.setOnClickListener(this);

        // Cached early; setFaceQualityConfig fetches it again, so changes made between now and a
        // verification still apply.
        consoleConfig = ConsoleConfigManager.getInstance(getApplicationContext()).getConfig();
    }

    @Override
    protected void initData() {
        super.initData();
        // Stops before the SDK is initialized when required data is missing; the return keeps the
        // rest of setup from running on a finishing activity.
        if (openPhoneNumber == null || openPhoneNumber.equals("") ||
                name == null || name.equals("") ||
                cardNO == null || cardNO.equals("")) {
            App.showToast("信息获取失败，请返回重试");
            finish();
            return;
        }
        tvTitle.setText("活体认证");
        // Queued on the main looper, so the "registering" dialog shows once this method returns;
        // the init callback later posts 1002 to dismiss it.
        mHandler.sendEmptyMessage(1001);
        // Passes the license id plus the license and key file names the SDK loads during init.
        FaceServiceManager.getInstance().init(mContext, "YOUR_FACE_LICENSE_ID", "idl-license.face-android", "idl-key.face-android",
                (result, info) -> {
            // 1000 is the success code the callback checks; any other value toasts and closes the
            // screen, so the start button is never reachable after a failed init.
            if (result == 1000) {
                // Goes through the handler so the dialog and view changes run on the main thread
                // whichever thread delivers the callback.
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

    private void checkUserPermissions() {
        // Both permissions are required; if either is missing, both are requested together and the
        // flow continues in onRequestPermissionsResult.
        if (!PermissionManager.checkUserPermission(mContext, "android.permission.CAMERA") ||
                !PermissionManager.checkUserPermission(mContext, "android.permission.RECORD_AUDIO")) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"},
                    PERMISSION_CAMERA_CODE);
        } else {
            // With both already granted, the token request starts at once.
            requestToken();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes are ignored.
        if (requestCode == PERMISSION_CAMERA_CODE) {
            // an interrupted request delivers empty results
            if (grantResults.length >= 2
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                requestToken();
            } else {
                App.showToast("拒绝相关权限申请会导致相关功能无法正常工作！");
                // On denial the user is sent to the settings screen; nothing proceeds until start
                // is tapped again.
                PermissionManager.goDefaultSetting(mContext);
            }
        }
    }

    private final String safeDialogMsg = "请求中";

    /**
     * 从服务端获取verifyToken
     */
    private void requestToken() {
        // Request body: msisdn is the phone number, custCode the card number, custName the name,
        // iccid the SIM number.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("msisdn", openPhoneNumber);
        jsonObject.put("custCode", cardNO);
        jsonObject.put("custName", name);
        jsonObject.put("iccid", phoneCardNum);
        loadProgressDialog.setMessage(safeDialogMsg);
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/faceLive/baiDuVerifyToken", jsonObject, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                // Dismisses the "requesting" dialog opened above.
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> appData) {
                super.doSuccess(context, appData);
                // The token must be present and non-empty; otherwise a toast is shown and the page
                // stays open so start can be tapped again.
                if (appData.getData() == null || !appData.getData().containsKey("verifyToken") || "".equals(appData.getData().getString("verifyToken")) || appData.getData().getString("verifyToken") == null) {
                    App.showToast("verify_token获取失败，请返回重试");
                    return;
                }
                verifyToken = appData.getData().getString("verifyToken");
                // The token is stored first because startFaceRecognize reads it from the field.
                startFaceRecognize();
            }

            @Override
            public void doFailure(Context context, AppData<JSONObject> appData, SharePreferenceHelper sp) {
                super.doFailure(context, appData, sp);
                App.showToast("verify_token获取失败，请返回重试");
            }
        });
    }

    private void startFaceRecognize() {
        // The SDK configuration must be in place before startFaceVerify is called.
        setFaceQualityConfig();
        Map<String, Object> param = new HashMap<>();
        param.put("verify_token", verifyToken);
        // plan_id and match_source are passed to the SDK as fixed values alongside the token.
        param.put("plan_id", "21922");
        param.put("match_source", 0);
        FaceServiceManager.getInstance().startFaceVerify(mContext, param,
                new FaceServiceCallbck() {
                    @Override
                    public void onCallback(int resultCode, Map<String, Object> resultMap) {
                        // handleResult shows toasts and starts activities, so the callback is
                        // forwarded to the UI thread.
                        runOnUiThread(() -> {
                            handleResult(resultCode, resultMap);
                        });
                    }
                });
    }

    private void setFaceQualityConfig() {
        consoleConfig = ConsoleConfigManager.getInstance(this).getConfig();
        try {
            FaceLiveConfig faceLiveConfig = new FaceLiveConfig();
            // The threshold setters below copy ConsoleConfig values one to one; the output image
            // type, record-error and strict-action flags are fixed.
            faceLiveConfig.setShowResultView(false);
            faceLiveConfig.setBlurnessValue(consoleConfig.getBlur());
            faceLiveConfig.setBrightnessValue(consoleConfig.getIllumination());
            faceLiveConfig.setBrightnessMaxValue(consoleConfig.getMaxIllumination());
            faceLiveConfig.setOcclusionLeftEyeValue(consoleConfig.getLeftEyeOcclu());
            faceLiveConfig.setOcclusionRightEyeValue(consoleConfig.getRightEyeOcclu());
            faceLiveConfig.setOcclusionNoseValue(consoleConfig.getNoseOcclu());
            faceLiveConfig.setOcclusionMouthValue(consoleConfig.getMouthOcclu());
            faceLiveConfig.setOcclusionLeftContourValue(consoleConfig.getLeftCheekOcclu());
            faceLiveConfig.setOcclusionRightContourValue(consoleConfig.getRightCheekOcclu());
            faceLiveConfig.setOcclusionChinValue(consoleConfig.getChinOcclu());
            faceLiveConfig.setHeadPitchValue(consoleConfig.getPitch());
            faceLiveConfig.setHeadYawValue(consoleConfig.getYaw());
            faceLiveConfig.setHeadRollValue(consoleConfig.getRoll());
            faceLiveConfig.setOutputImageType(0);
            faceLiveConfig.setIgnoreRecordError(true);
            faceLiveConfig.setActiveStrict(false);
            setFaceLivenessConfig(faceLiveConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setFaceLivenessConfig(FaceLiveConfig faceLiveConfig) {
        LivenessValueModel livenessValue = null;
        try {
            // Type 0 enables colour and action liveness, 1 action only, 2 silent with a score
            // only, and 3 colour only with the model's existing values.
            if (consoleConfig.getFaceLiveType() == 0) {
                FaceLivenessType faceLivenessType = FaceLivenessType.COLORLIVENESS;
                faceLiveConfig.setIsOpenColorLive(true);
                faceLiveConfig.setIsOpenActionLive(true);
                livenessValue = faceLiveConfig.getLivenessValueModel();
                // Configured actions are appended to the model's existing list; actionRandomNumber
                // and livenessScore come straight from the config.
                livenessValue.actionList.addAll(consoleConfig.getActions());
                livenessValue.actionRandomNumber = consoleConfig.getFaceActionNum();
                livenessValue.livenessScore = consoleConfig.getLiveScore();
            } else if (consoleConfig.getFaceLiveType() == 1) {
                FaceLivenessType faceLivenessType = FaceLivenessType.ACTIONLIVENESS;
                faceLiveConfig.setIsOpenColorLive(false);
                faceLiveConfig.setIsOpenActionLive(true);
                livenessValue = faceLiveConfig.getLivenessValueModel();
                livenessValue.actionList.addAll(consoleConfig.getActions());
                livenessValue.actionRandomNumber = consoleConfig.getFaceActionNum();
                livenessValue.livenessScore = consoleConfig.getLiveScore();
            } else if (consoleConfig.getFaceLiveType() == 2) {
                FaceLivenessType faceLivenessType = FaceLivenessType.SILENTLIVENESS;
                faceLiveConfig.setIsOpenColorLive(false);
                faceLiveConfig.setIsOpenActionLive(false);
                livenessValue = faceLiveConfig.getLivenessValueModel();
                livenessValue.livenessScore = consoleConfig.getLiveScore();
            } else if (consoleConfig.getFaceLiveType() == 3) {
                faceLiveConfig.setIsOpenColorLive(true);
                faceLiveConfig.setIsOpenActionLive(false);
                livenessValue = faceLiveConfig.getLivenessValueModel();
            }
            // The edited model is written back and the whole config is then handed to
            // FaceLiveManager.
            faceLiveConfig.setLivenessValueModel(livenessValue);
            FaceLiveManager.getInstance().setFaceConfig(faceLiveConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleResult(int resultCode, Map<String, Object> resultMap) {
        // A resultCode of 0 means the SDK produced a result JSON whose error_code decides the
        // outcome; any other code only toasts resultCode and resultMsg and keeps this page open.
        if (resultCode == 0) {
            // Returns "" when the key is absent. A result without error_code then gives -1 through
            // getJsonValueInt, or a parse error lands in the catch block, and both paths reach the
            // failed screen.
            String resultJson = getJsonValue(resultMap, "resultJson");
            int error_code = -1;
            try {
                JSONObject root = JSON.parseObject(resultJson);
                error_code = getJsonValueInt(root, "error_code");
                // For example, error_code 0 opens the success screen, while 5 or -1 opens the
                // failed screen carrying that code.
                switch (error_code) {
                    case 0:
                        goAliveCertifySuccessActivity(error_code);
                        break;
                    default:
                        goAliveCertifyFailedActivity(error_code);
                        break;
                }
            } catch (Exception e) {
                // error_code is still -1 here if parsing threw before it was assigned.
                goAliveCertifyFailedActivity(error_code);
            }
        } else {
            App.showToast(resultCode + ":" + resultMap.get("resultMsg"));
        }
    }

    /**
     * Returns "" for a null map, a missing key or a null value; otherwise it casts the stored
     * object to String.
     */
    private String getJsonValue(Map<String, Object> map, String resultKey) {
        if (map != null && map.containsKey(resultKey) && map.get(resultKey) != null) {
            return (String) map.get(resultKey);
        }
        return "";
    }

    /**
     * Returns -1 for a null object or missing key, which handleResult treats like any other
     * failure code.
     */
    public int getJsonValueInt(JSONObject jsonObject, String resultKey) {
        if (jsonObject != null && jsonObject.containsKey(resultKey)) {
            return jsonObject.getIntValue(resultKey);
        }
        return -1;
    }

    // 1001: show the progress dialog, 1002: close it and show the page
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Other message codes are ignored.
            switch (msg.what) {
                case 1001:
                    loadProgressDialog.setMessage("组件注册中");
                    loadProgressDialog.show();
                    break;
                case 1002:
                    // The dialog may already be dismissed or absent, so it is closed only while it
                    // is showing.
                    if (loadProgressDialog != null && loadProgressDialog.isShowing()) {
                        loadProgressDialog.dismiss();
                    }
                    // The root layout is made visible only here, after a successful SDK init.
                    rLayoutRoot.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };
}
