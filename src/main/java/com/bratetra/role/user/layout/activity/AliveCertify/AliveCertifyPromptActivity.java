/*
 * Runs the liveness-check step of an identity flow. It reads the person's name, card number, phone
 * number and phone card number from its launch intent, then starts the face service, and reveals
 * the start screen once that service reports ready. Pressing start checks camera and microphone
 * permission and asks the presenter for a verify token. With that token it sets quality and
 * liveness thresholds from the console config and starts face verification. The service's result
 * is handed back on the UI thread and opens either the success or the failed screen, each given
 * the same identity fields and token, and this screen then finishes.
 */
package com.bratetra.role.user.layout.activity.AliveCertify;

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

import androidx.annotation.NonNull;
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
import com.bratetra.role.Manager.ConsoleConfigManager;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.model.AliveCertify.ConsoleConfig;
import com.bratetra.role.user.mvp.contract.AliveCertifyRequestTokenContract;
import com.bratetra.role.user.mvp.presenter.AliveCertifyRequestTokenPresenter;

import java.util.HashMap;
import java.util.Map;

public class AliveCertifyPromptActivity extends BaseMvpActivity<AliveCertifyRequestTokenPresenter>
        implements View.OnClickListener,
        AliveCertifyRequestTokenContract.IView {
    private Context mContext;
    /**
     * Request code checked in onRequestPermissionsResult, so only the answer to this screen's
     * camera and audio request can trigger the token call.
     */
    private static int PERMISSION_CAMERA_CODE = 21;
    private String openPhoneNumber = "";
    private String phoneCardNum = "";
    private String name = "";
    private String cardNO = "";
    /**
     * Filled by aliveCertifyRequestTokenSuccess and then passed to the face service and to both
     * result screens, so it stays empty until the presenter answers.
     */
    private String verifyToken = "";
    private final String recognizeType = "FaceRecognize";
    /**
     * Read once at launch and again in setFaceQualityConfig just before each verification, so the
     * thresholds used are those current when start is pressed.
     */
    private ConsoleConfig consoleConfig;
    @BindView(R.id.linear_bar_back)
    LinearLayout lLayoutGoBack;
    @BindView(R.id.txt_bar_title)
    TextView tvTitle;
    @BindView(R.id.AliveCertifyPrompt_rLayoutRoot)
    RelativeLayout rLayoutRoot;
    @BindView(R.id.AliveCertifyPrompt_btnStart)
    Button btnStart;


    // 1001: face SDK registration started, 1002: registration finished
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        // Messages posted to mHandler run here on the main looper, so the face service init
        // callback can send 1002 and the dialog and root layout are still changed on the UI
        // thread. Codes other than 1001 and 1002 are ignored.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    loadProgressDialog.setMessage("组件注册中");
                    loadProgressDialog.show();
                    break;
                case 1002:
                    if (loadProgressDialog != null && loadProgressDialog.isShowing())
                        loadProgressDialog.dismiss();
                    // Showing the root layout only here ties the visible start screen to a
                    // successful init.
                    rLayoutRoot.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * Packs the four identity strings under the keys that initWidget reads back. A mismatched key
     * would leave name, card number or phone number null, and initData would then stop with a
     * toast.
     */
    public static void actionStart(Context context,
                                   String name, String cardNO,
                                   String openPhoneNumber,
                                   String phoneCardNum) {
        Intent intent = new Intent(context, AliveCertifyPromptActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("cardNO", cardNO);
        intent.putExtra("openPhoneNumber", openPhoneNumber);
        intent.putExtra("phoneCardNum", phoneCardNum);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the face service that initData started, whenever this screen is destroyed,
        // including after it hands off to a result screen.
        FaceServiceManager.release();
    }

    @Override
    protected AliveCertifyRequestTokenPresenter createPresenter() {
        return new AliveCertifyRequestTokenPresenter();
    }

    /**
     * Opens the success screen with the token and identity fields and then finishes, so the back
     * stack no longer holds this screen.
     */
    private void goAliveCertifySuccessActivity(int errorCode) {
        AliveCertifySuccessActivity.actionStart(
                mContext,
                errorCode,
                verifyToken,
                name,
                cardNO,
                openPhoneNumber,
                phoneCardNum);
        finish();
    }

    /**
     * Same hand-off as the success path but to the failed screen, with errorCode last in its
     * argument list. The value -1 arrives here when the result could not be parsed.
     */
    private void goAliveCertifyFailedActivity(int errorCode) {
        AliveCertifyFailedActivity.actionStart(
                mContext,
                verifyToken,
                name,
                cardNO,
                openPhoneNumber,
                phoneCardNum,
                errorCode);
        finish();
    }

    /**
     * Sends the identity fields to the presenter, with the card number under the key cardID. The
     * reply comes back through aliveCertifyRequestTokenSuccess.
     */
    private void requestToken() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("openPhoneNumber", openPhoneNumber);
        param.put("phoneCardNum", phoneCardNum);
        param.put("name", name);
        param.put("cardID", cardNO);
        mPresenter.aliveCertifyRequestToken(param);
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_alive_certify_prompt;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Intent extras are read here, before initData checks them.
        mContext = AliveCertifyPromptActivity.this;
        name = getIntent().getStringExtra("name");
        cardNO = getIntent().getStringExtra("cardNO");
        openPhoneNumber = getIntent().getStringExtra("openPhoneNumber");
        phoneCardNum = getIntent().getStringExtra("phoneCardNum");
        lLayoutGoBack.setOnClickListener(this::onClick);
        btnStart.setOnClickListener(this::onClick);
        consoleConfig = ConsoleConfigManager.getInstance(getApplicationContext()).getConfig();
    }

    @Override
    protected void initData() {
        super.initData();
        // Phone number, name and card number must each be non-null and non-empty; the phone card
        // number is not checked. If the check fails, only a toast is shown and the face service is
        // never initialised.
        if (openPhoneNumber != null && !openPhoneNumber.equals("")
                && name != null && !name.equals("")
                && cardNO != null && !cardNO.equals("")) {
            tvTitle.setText("活体认证");

            // Message 1001 is sent before init so the progress dialog is showing while the service
            // registers.
            mHandler.sendEmptyMessage(1001);
            FaceServiceManager.getInstance().init(mContext,
                    "mstx-android-ios-app-face-android",
                    "idl-license.face-android",
                    "idl-key.face-android",
                    (errorCode, msg) -> {
                        // Only code 1000 counts as success. Any other code shows a toast and
                        // finishes the screen.
                        if (errorCode == 1000) {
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

    @Override
    public void aliveCertifyRequestTokenSuccess(JSONObject resultJson) {
        // The token must be present and non-empty. Otherwise a toast is shown, verification does
        // not start, and the user stays here and can press start again.
        if (resultJson != null && resultJson.containsKey("verifyToken") && resultJson.getString("verifyToken") != null && !resultJson.getString("verifyToken").equals("")) {
            verifyToken = resultJson.getString("verifyToken");
            startFaceRecognize();
        } else {
            App.showToast("verify_token获取失败，请返回重试");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_bar_back:
                finish();
                break;
            case R.id.AliveCertifyPrompt_btnStart:
                // Every press goes through the permission check, so a fresh token is requested on
                // each start.
                checkUserPermissions();
                break;
        }
    }

    private void checkUserPermissions() {
        // Both camera and microphone must be held. If either is missing, both are requested
        // together and the flow resumes in onRequestPermissionsResult.
        if (PermissionManager.checkUserPermission(mContext, Manifest.permission.CAMERA)
                && PermissionManager.checkUserPermission(mContext, Manifest.permission.RECORD_AUDIO)) {
            requestToken();
        } else
            ActivityCompat.requestPermissions(AliveCertifyPromptActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, PERMISSION_CAMERA_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_CAMERA_CODE) {
            // Index 0 is camera and index 1 is audio, matching the order of the request array. A
            // shorter result array, as on a cancelled request, counts as refused and opens the
            // settings screen.
            if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                requestToken();
            } else {
                App.showToast("拒绝相关权限申请会导致相关功能无法正常工作！");
                PermissionManager.goDefaultSetting(mContext);
            }
        }
    }

    private void startFaceRecognize() {
        // The liveness config is set first, then verification is started with the token.
        setFaceQualityConfig();
        Map<String, Object> params = new HashMap<>();
        params.put("verify_token", verifyToken);
        params.put("plan_id", "21922");
        params.put("match_source", 0);

        FaceServiceManager.getInstance().startFaceVerify(mContext, params, new FaceServiceCallbck() {
            @Override
            public void onCallback(final int errorCode, final Map<String, Object> responseBody) {
                // The result is moved to the UI thread because handleResult starts activities and
                // shows toasts.
                runOnUiThread(() -> handleResult(errorCode, responseBody));
            }
        });
    }

    private void setFaceQualityConfig() {
        consoleConfig = ConsoleConfigManager.getInstance(this).getConfig();
        // Any exception while building the config is printed and swallowed, so startFaceVerify is
        // still called afterwards.
        try {
            FaceLiveConfig faceLiveConfig = new FaceLiveConfig();
            // 1、设置是否显示结果页
            faceLiveConfig.setShowResultView(false);
            // 2、设置质量控制参数
            faceLiveConfig.setBlurnessValue(consoleConfig.getBlur());
            // 图像最小光照阈值
            faceLiveConfig.setBrightnessValue(consoleConfig.getIllumination());
            // 图像最大光照阈值
            faceLiveConfig.setBrightnessMaxValue(consoleConfig.getMaxIllumination());
            // 左眼遮挡阈值
            faceLiveConfig.setOcclusionLeftEyeValue(consoleConfig.getLeftEyeOcclu());
            // 右眼遮挡阈值
            faceLiveConfig.setOcclusionRightEyeValue(consoleConfig.getRightEyeOcclu());
            // 鼻子遮挡阈值
            faceLiveConfig.setOcclusionNoseValue(consoleConfig.getNoseOcclu());
            // 嘴巴遮挡阈值
            faceLiveConfig.setOcclusionMouthValue(consoleConfig.getMouthOcclu());
            // 左前脸颊阈值
            faceLiveConfig.setOcclusionLeftContourValue(consoleConfig.getLeftCheekOcclu());
            // 右前脸颊阈值
            faceLiveConfig.setOcclusionRightContourValue(consoleConfig.getRightCheekOcclu());
            // 下颚遮挡阈值
            faceLiveConfig.setOcclusionChinValue(consoleConfig.getChinOcclu());
            // 头部姿态（pitch）阈值
            faceLiveConfig.setHeadPitchValue(consoleConfig.getPitch());
            // 头部姿态（yaw）阈值
            faceLiveConfig.setHeadYawValue(consoleConfig.getYaw());
            // 头部姿态（roll）阈值
            faceLiveConfig.setHeadRollValue(consoleConfig.getRoll());

            // 3、设置图片返回类型
            faceLiveConfig.setOutputImageType(0);

            // 4、设置录制时错误是否可以忽略
            faceLiveConfig.setIgnoreRecordError(true);

            faceLiveConfig.setActiveStrict(false);
            setFaceLivenessConfig(faceLiveConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setFaceLivenessConfig(FaceLiveConfig faceLiveConfig) {
        LivenessValueModel livenessValueModel = null;

        try {
            // Type 0 turns on colour and action checks, 1 action only, 2 neither and 3 colour
            // only. Types 0 and 1 copy the action list, the number of actions and the score; type
            // 2 copies only the score; type 3 keeps the model's own values.
            if (consoleConfig.getFaceLiveType() == 0) {
                FaceLivenessType type = FaceLivenessType.COLORLIVENESS;

                faceLiveConfig.setIsOpenColorLive(true);
                faceLiveConfig.setIsOpenActionLive(true);

                livenessValueModel = faceLiveConfig.getLivenessValueModel();

                // addAll appends to the list the model already holds rather than replacing it.
                livenessValueModel.actionList.addAll(consoleConfig.getActions());
                livenessValueModel.actionRandomNumber = consoleConfig.getFaceActionNum();
                livenessValueModel.livenessScore = consoleConfig.getLiveScore();
            } else if (consoleConfig.getFaceLiveType() == 1) {
                FaceLivenessType type = FaceLivenessType.ACTIONLIVENESS;

                faceLiveConfig.setIsOpenColorLive(false);
                faceLiveConfig.setIsOpenActionLive(true);

                livenessValueModel = faceLiveConfig.getLivenessValueModel();

                livenessValueModel.actionList.addAll(consoleConfig.getActions());
                livenessValueModel.actionRandomNumber = consoleConfig.getFaceActionNum();
                livenessValueModel.livenessScore = consoleConfig.getLiveScore();
            } else if (consoleConfig.getFaceLiveType() == 2) {
                FaceLivenessType type = FaceLivenessType.SILENTLIVENESS;

                faceLiveConfig.setIsOpenColorLive(false);
                faceLiveConfig.setIsOpenActionLive(false);

                livenessValueModel = faceLiveConfig.getLivenessValueModel();
                livenessValueModel.livenessScore = consoleConfig.getLiveScore();
            } else if (consoleConfig.getFaceLiveType() == 3) {
                faceLiveConfig.setIsOpenColorLive(true);
                faceLiveConfig.setIsOpenActionLive(false);

                livenessValueModel = faceLiveConfig.getLivenessValueModel();
            }

            faceLiveConfig.setLivenessValueModel(livenessValueModel);
            FaceLiveManager.getInstance().setFaceConfig(faceLiveConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleResult(int errorCode, Map<String, Object> responseBody) {
        // Code 0 from the service means a result arrived. Any other code shows that code and
        // resultMsg in a toast, and the user stays on this screen.
        if (errorCode == 0) {
            String resultJson = getJsonValue(responseBody, "resultJson");
            // Stays -1 if parsing throws, so the failed screen is then given -1.
            int error_code = -1;

            try {
                JSONObject jsonObj = JSON.parseObject(resultJson);
                // For example, a resultJson of {"error_code":0} opens the success screen,
                // {"error_code":5} opens the failed screen with 5, and a missing key gives -1 and
                // the failed screen.
                error_code = getJsonValueInt(jsonObj, "error_code");

                if (error_code == 0)
                    goAliveCertifySuccessActivity(error_code);
                else
                    goAliveCertifyFailedActivity(error_code);
            } catch (Exception e) {
                goAliveCertifyFailedActivity(error_code);
            }
        } else {
            App.showToast(errorCode + ":" + getJsonValue(responseBody, "resultMsg"));
        }
    }

    private String getJsonValue(Map<String, Object> responseBody, String key) {
        // A null map, a missing key and a null value all give an empty string.
        if (responseBody == null || !responseBody.containsKey(key) || responseBody.get(key) == null)
            return "";

        return (String) responseBody.get(key);
    }

    public int getJsonValueInt(JSONObject jsonObj, String key) {
        // A null object or a missing key gives -1, which handleResult treats as failure.
        if (jsonObj == null || !jsonObj.containsKey(key))
            return -1;

        return jsonObj.getIntValue(key);
    }
}
