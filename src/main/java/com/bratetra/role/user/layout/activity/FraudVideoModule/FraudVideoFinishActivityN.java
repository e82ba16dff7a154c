/*
 * Shows the recorded fraud video for one order step and lets the user record it again or submit
 * it. Submitting is a chain of two presenter calls: agreementVideoUpload sends the file,
 * agreementVideoUploadSuccess stores the returned URL and record id, and submitAgreementVideoInfo
 * posts them for the step node. When the reply's resStep.node_result is true, a local broadcast
 * carries the next step index and the reply, and the screen closes. Recording again reopens the
 * prompt screen with the same order and step.
 */
package com.bratetra.role.user.layout.activity.FraudVideoModule;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.Model.ModuleSettingUtils;
import com.bratetra.R;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.layout.activity.MyJzvdStd;
import com.bratetra.role.user.mvp.contract.ContractN.FraudVideoModuleContract;
import com.bratetra.role.user.mvp.presenter.PresenterN.FraudVideoModulePresenter;

public class FraudVideoFinishActivityN extends BaseMvpActivity<FraudVideoModulePresenter> implements FraudVideoModuleContract.IView, View.OnClickListener {

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;

    @BindView(R.id.Fraud_Video_Finish_N_mVideoPlayer)
    MyJzvdStd mVideoPlayer;
    @BindView(R.id.Fraud_Video_Finish_N_btnReRecord)
    Button btnReRecord;
    @BindView(R.id.Fraud_Video_Finish_N_btnSubmit)
    Button btnSubmit;

    private Context mContext;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Stays null when parsing the orderJson extra throws, because that exception is ignored.
     */
    private JSONObject orderJson;

    private String videoPath = "";
    /**
     * The index of the step this video belongs to; the finish broadcast reports step + 1 as the
     * next step.
     */
    private int step = 0;
    /**
     * Set only from the upload reply; submitAgreementVideoInfo reads these two fields, so it must
     * run after agreementVideoUploadSuccess.
     */
    private String videoURL = "";
    private int videoRecordId = 0;

    public static void actionStart(Context mContext, String videoPath, String orderJson, int step) {
        Intent intent = new Intent(mContext, FraudVideoFinishActivityN.class);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("orderJson", orderJson);
        intent.putExtra("step", step);
        mContext.startActivity(intent);
    }

    /**
     * Passes the order and step on unchanged so the prompt screen can start the same step again,
     * then closes this screen.
     */
    private void goReRecordPage() {
        FraudVideoPromptActivityN.actionStart(mContext, JSON.toJSONString(orderJson), step);
        finish();
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers in this app's process that registered
     * for this action get it.
     */
    private void goCenterControlPage(JSONObject jsonObject) {
        Intent intent = new Intent("com.bratetra.RECEIVER_FRAUD_VIDEO_FINISH_FINISH");
        intent.putExtra("stepIndex", (step + 1));
        intent.putExtra("nodeResultJson", JSON.toJSONString(jsonObject));
        localBroadcastManager.sendBroadcast(intent);
        finish();
    }

    private void agreementVideoUpload() {
        // An empty or null path stops the chain with a toast and makes no network call.
        if (!(null == videoPath || videoPath.equals(""))) {
            JSONObject params = new JSONObject();
            params.put("stepNodeId", ModuleSettingUtils.getJsonValueInt(orderJson, "nodeId"));
            mPresenter.agreementVideoUpload(params,
                    videoPath,
                    ModuleSettingUtils.getJsonValue(orderJson, "ruleUrl")
            );
        } else {
            App.showToast("协议视频录制异常，请重试");
        }
    }

    private void submitAgreementVideoInfo() {
        JSONObject params = new JSONObject();
        params.put("stepNodeId", ModuleSettingUtils.getJsonValueInt(orderJson, "nodeId"));

        JSONObject runingData = new JSONObject();
        runingData.put("videoPath", videoURL);
        // A record id of 0 or less is left out of runingData, not sent as zero.
        if (videoRecordId > 0)
            runingData.put("videoRecordId", videoRecordId);
        // runingData is sent as a JSON string inside params, not as a nested object.
        params.put("runingData", JSON.toJSONString(runingData));
        mPresenter.submitVideoInfo(params);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        try {
            orderJson = JSON.parseObject(getIntent().getStringExtra("orderJson"));
        } catch (Exception ignored) {
        }
        videoPath = getIntent().getStringExtra("videoPath");
        step = getIntent().getIntExtra("step", 0);

        ivGoBack.setOnClickListener(this::onClick);
        mVideoPlayer.setOnPlayStateListener(new MyJzvdStd.OnPlayStateListener() {
            @Override
            public void onStatePlaying() {

            }

            @Override
            public void onStateFinished() {

            }
        });
        btnReRecord.setOnClickListener(this::onClick);
        btnSubmit.setOnClickListener(this::onClick);
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("视频录制完成");

        // A missing path is given to the player as an empty string.
        mVideoPlayer.setUp(
                (videoPath == null ? "" : videoPath),
                "视频播放"
        );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.Fraud_Video_Finish_N_btnReRecord:
                goReRecordPage();
                break;
            case R.id.Fraud_Video_Finish_N_btnSubmit:
                agreementVideoUpload();
                break;
        }
    }

    @Override
    protected FraudVideoModulePresenter createPresenter() {
        return new FraudVideoModulePresenter();
    }

    @Override
    protected int getContextLayoutId() {
        // Besides giving the layout, this sets the window on API 21 and up to lay out under a
        // transparent status bar with dark status-bar icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0及以上
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_fraud_video_finish_n;
    }

    @Override
    public void agreementVideoUploadSuccess(JSONObject jsonObject) {
        videoURL = ModuleSettingUtils.getJsonValue(jsonObject, "videoPath");
        videoRecordId = ModuleSettingUtils.getJsonValueInt(jsonObject, "videoRecordId");
        // An empty videoPath in the reply ends the chain here, so submitVideoInfo is never called.
        if (videoURL.equals("")) {
            App.showToast("视频信息返回异常，请重试");
        } else {
            submitAgreementVideoInfo();
        }
    }

    @Override
    public void submitVideoInfoSuccess(JSONObject jsonObject) {
        analysisHandleResult(jsonObject);
    }

    /**
     * Only a reply holding resStep with node_result true moves on. A missing resStep and a false
     * node_result each end with a different toast, and the screen stays open.
     */
    private void analysisHandleResult(JSONObject jsonObject) {
        if (jsonObject != null && jsonObject.containsKey("resStep")) {
            JSONObject resStep = jsonObject.getObject("resStep", JSONObject.class);
            if (resStep != null && resStep.getBooleanValue("node_result")) {
                goCenterControlPage(jsonObject);
            } else {
                App.showToast("提交失败");
            }
        } else {
            App.showToast("返回结果异常");
        }
    }

    @Override
    public void requestAgreementReadContentSuccess(JSONObject jsonObject) {

    }
}
