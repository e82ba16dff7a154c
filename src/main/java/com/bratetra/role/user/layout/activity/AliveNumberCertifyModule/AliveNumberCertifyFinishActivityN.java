/*
 * Shows the recorded liveness video for playback and then sends it on in two server calls. The
 * submit button uploads the video file with the code id. The upload reply gives an image path,
 * which a second call submits for the current step node. Only a reply whose "resStep" object has
 * "node_result" true ends the screen, with a local broadcast that moves the flow on one step.
 * Re-record reopens the prompt screen with the same order JSON and step and closes this one.
 */
package com.bratetra.role.user.layout.activity.AliveNumberCertifyModule;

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
import com.bratetra.role.user.mvp.contract.ContractN.AliveNumberCertifyModuleContract;
import com.bratetra.role.user.mvp.presenter.PresenterN.AliveNumberCertifyModulePresenter;

/**
 * 活体数字+拍摄视频
 * 视频录制完成界面
 */
public class AliveNumberCertifyFinishActivityN extends BaseMvpActivity<AliveNumberCertifyModulePresenter> implements View.OnClickListener, AliveNumberCertifyModuleContract.IView {
    /**
     * Kept so that the screen changes can start the prompt activity from this activity.
     */
    private Context mContext;
    /**
     * Sends the finish broadcast only within this app's process; it is set in initWidget, before
     * any click can reach goCenterControlPage.
     */
    private LocalBroadcastManager localBroadcastManager;
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.Alive_Number_Certify_Finish_N_mVideoPlayer)
    MyJzvdStd mVideoPlayer;
    @BindView(R.id.Alive_Number_Certify_Finish_N_btnReRecord)
    Button btnReRecord;
    @BindView(R.id.Alive_Number_Certify_Finish_N_btnSubmit)
    Button btnSubmit;

    /**
     * Step settings parsed from the "orderJson" extra; "nodeId" and "ruleUrl" are read from it for
     * both server calls.
     */
    private JSONObject orderJson;

    private String videoPath = "";
    private String codeId = "";
    /**
     * Index of this step in the flow; the finish broadcast reports step + 1.
     */
    private int step = 0;

    /**
     * Filled from the upload reply and then sent in the submit call, so it is only meaningful
     * after a successful upload.
     */
    private String imagePath = "";

    /**
     * Every value passed here is read back by name in initWidget, so the extra keys must match
     * there.
     */
    public static void actionStart(Context context, String videoPath, String orderJson, int step, String codeId){
        Intent intent = new Intent(context, AliveNumberCertifyFinishActivityN.class);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("orderJson", orderJson);
        intent.putExtra("step", step);
        intent.putExtra("codeId", codeId);
        context.startActivity(intent);
    }

    /**
     * 回到上页重新录制
     */
    private void goReRecordPage() {
        // The order JSON goes back as a string because the prompt screen parses it again from its
        // own extras.
        AliveNumberCertifyPromptActivityN.actionStart(mContext, JSON.toJSONString(orderJson), step);
        // Closing this screen keeps only one of the two pages on the back stack during a
        // re-record.
        finish();
    }

    /**
     * 返回主控台页面
     * @param nodeResultJson
     */
    private void goCenterControlPage(JSONObject nodeResultJson){
        Intent intent = new Intent("com.bratetra.RECEIVER_ALIVE_NUMBER_CERTIFY_FINISH");
        // Reports the next step index, e.g. step 2 gives stepIndex 3.
        intent.putExtra("stepIndex", step + 1);
        // The object passed in is sent on as a JSON string, since the broadcast carries it as a
        // string extra.
        intent.putExtra("nodeResultJson", JSON.toJSONString(nodeResultJson));
        localBroadcastManager.sendBroadcast(intent);
        finish();
    }




    /**
     * 上传视频信息
     */
    private void uploadAliveNumberVideo() {
        // getStringExtra gives null when an extra is absent, so both null and empty paths are
        // stopped before any upload.
        if (videoPath != null && !videoPath.equals("")) {
            if (codeId != null && !codeId.equals("")) {
                JSONObject json = new JSONObject();
                // Read from the order JSON, which is null if its extra failed to parse in
                // initWidget.
                json.put("stepNodeId", ModuleSettingUtils.getJsonValueInt(orderJson, "nodeId"));
                json.put("mth", "upload");
                json.put("codeId", codeId);
                // The target URL comes from the order's "ruleUrl"; the reply arrives in
                // uploadAliveNumberVideoSuccess.
                mPresenter.uploadAliveNumberVideo(json, videoPath, ModuleSettingUtils.getJsonValue(orderJson, "ruleUrl"));
            } else {
                App.showToast("认证视频信息异常，请重试");
            }
        } else
            App.showToast("认证视频录制异常，请重试");
    }


    /**
     * Runs only after an upload reply held a non-empty image path, and sends that path for the
     * step node.
     */
    private void submitAliveNumberVideoInfo() {
        JSONObject json = new JSONObject();
        json.put("stepNodeId", ModuleSettingUtils.getJsonValueInt(orderJson, "nodeId"));
        JSONObject runingJson = new JSONObject();
        runingJson.put("imagePath", imagePath);
        // "runingData" holds the nested object as a JSON string, not as a nested object.
        json.put("runingData", JSON.toJSONString(runingJson));
        mPresenter.submitAliveNumberCertifyInfo(json);
    }



    @Override
    protected void initWidget() {
        super.initWidget();
        // The order matters: the broadcast manager and the extras must be set before the click
        // listeners can fire.
        mContext = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        try {
            // If parsing throws, the exception is dropped and orderJson keeps its previous value,
            // null on a first launch.
            orderJson = JSON.parseObject(getIntent().getStringExtra("orderJson"));
        }catch (Exception e){

        }
        videoPath = getIntent().getStringExtra("videoPath");
        step = getIntent().getIntExtra("step", 0);
        codeId = getIntent().getStringExtra("codeId");

        ivGoBack.setOnClickListener(this::onClick);
        // Both playback callbacks are empty, so playback state changes nothing on this screen.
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
        // The player gets an empty string instead of null when no path was passed.
        mVideoPlayer.setUp(videoPath == null ? "" : videoPath, "视频播放");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.Alive_Number_Certify_Finish_N_btnReRecord:
                goReRecordPage();
                break;
            case R.id.Alive_Number_Certify_Finish_N_btnSubmit:
                // Submit only starts the upload; the info submit follows from the upload reply.
                uploadAliveNumberVideo();
                break;
        }
    }

    @Override
    protected AliveNumberCertifyModulePresenter createPresenter() {
        return new AliveNumberCertifyModulePresenter();
    }

    @Override
    protected int getContextLayoutId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The layout draws under a light status bar made clear on the next line; this runs
            // before the layout id is returned.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_alive_number_certify_finish_n;
    }

    @Override
    public void uploadAliveNumberVideoSuccess(JSONObject result) {
        // An empty image path stops the flow here with a toast, and the user may press submit
        // again.
        imagePath = ModuleSettingUtils.getJsonValue(result, "imagePath");
        if (imagePath.equals("")){
            App.showToast("视频信息返回异常，请重试");
        }else {
            //提交活体认证的视频信息
            submitAliveNumberVideoInfo();
        }
    }

    @Override
    public void requestAliveNumberSuccess(JSONObject result) {

    }

    @Override
    public void submitAliveNumberCertifyInfoSuccess(JSONObject result) {
        //解析判断提交结果
        analysisHandleResult(result);
    }

    /**
     * 解析判断提交认证数据结果
     * @param result
     */
    private void analysisHandleResult(JSONObject result){
        // Two checks pass control on: "resStep" must be present and its "node_result" must be
        // true; each failure shows its own toast.
        if (result!=null && result.containsKey("resStep")){
            JSONObject nodeResultJson = result.getObject("resStep", JSONObject.class);
            if (nodeResultJson != null && nodeResultJson.getBooleanValue("node_result")){
                // The whole reply, not only the "resStep" part, goes into the broadcast.
                goCenterControlPage(result);
            }
            else {
                App.showToast("提交失败");
            }
        }else {
            App.showToast("返回结果异常");
        }
    }
}
