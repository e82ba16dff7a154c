/*
 * Shows a video-recording prompt screen that gets the text the user must read aloud, records a
 * video of it, and passes the video path on. The order JSON and step number arrive as Intent
 * extras from actionStart and are read in initWidget. A tap on the prompt area or button sends the
 * order's nodeId to the order's ruleUrl through the presenter. The content comes back in
 * requestAgreementReadContentSuccess and goTakeVideo opens CameraTakeVideoActivity with it.
 * onActivityResult reads the recorded path, and goNext opens FraudVideoFinishActivityN with the
 * path, the re-serialised order and the same step, then closes this screen.
 */
package com.bratetra.role.user.layout.activity.FraudVideoModule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.Model.ModuleSettingUtils;
import com.bratetra.R;
import com.bratetra.layout.camera.CameraTakeVideoActivity;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.ContractN.FraudVideoModuleContract;
import com.bratetra.role.user.mvp.presenter.PresenterN.FraudVideoModulePresenter;

/**
 * 视频录制 获取文本提示词
 */
public class FraudVideoPromptActivityN extends BaseMvpActivity<FraudVideoModulePresenter> implements View.OnClickListener, FraudVideoModuleContract.IView {

    /**
     * goTakeVideo launches the camera with this code and onActivityResult only reacts to results
     * carrying it, so both must use this one constant.
     */
    private static final int REQUEST_TAKE_VIDEO_RECORD = 1001;
    private Context mContext;
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.Fraud_Video_Prompt_N_rLayoutGoTakeVideo)
    RelativeLayout rLayoutGoTakeVideo;
    @BindView(R.id.Fraud_Video_Prompt_N_btnGoTakeVideo)
    Button btnGoTakeVideo;

    /**
     * Parsed from the "orderJson" extra in initWidget and stays null if parsing throws, because
     * that exception is swallowed.
     */
    private JSONObject orderJson;//订单json
    private int step = 0;//模块步骤码
    /**
     * Filled from the camera result and checked in goNext, where a null or empty path stops the
     * flow with a toast.
     */
    private String videoRecordPath = "";

    /**
     * The extra keys "orderJson" and "step" must match the keys initWidget reads back.
     */
    public static void actionStart(Context c, String ordJsonStr, int step) {
        Intent intent = new Intent(c, FraudVideoPromptActivityN.class);
        intent.putExtra("orderJson", ordJsonStr);
        intent.putExtra("step", step);
        c.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        // A bad or missing order string must not crash the screen, so any parse exception is
        // caught and ignored.
        try {
            String ordJsonStr = getIntent().getStringExtra("orderJson");
            orderJson = JSON.parseObject(ordJsonStr);
        } catch (Exception e) {
        }
        // A missing "step" extra gives 0.
        step = getIntent().getIntExtra("step", 0);

        ivGoBack.setOnClickListener(this);
        // The whole area and the button inside it start the same request.
        rLayoutGoTakeVideo.setOnClickListener(this);
        btnGoTakeVideo.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("视频录制");
    }

    //获取视频录制阅读内容
    private void requestAgreementReadContent() {
        JSONObject json = new JSONObject();
        // The order's "nodeId" is sent under the different key "stepNodeId", and "mth" names the
        // request, so these keys must match what the server side reads.
        int nodeId = ModuleSettingUtils.getJsonValueInt(orderJson, "nodeId");
        json.put("stepNodeId", nodeId);
        json.put("mth", "requestVideoReadContent");
        // The endpoint is not fixed: it is the "ruleUrl" field of the order passed in.
        String requestUrl = ModuleSettingUtils.getJsonValue(orderJson, "ruleUrl");
        mPresenter.requestAgreementReadContent(json, requestUrl);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Fraud_Video_Prompt_N_rLayoutGoTakeVideo:
            case R.id.Fraud_Video_Prompt_N_btnGoTakeVideo:
                requestAgreementReadContent();
                break;
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
        }
    }

    @Override
    protected FraudVideoModulePresenter createPresenter() {
        return new FraudVideoModulePresenter();
    }

    @Override
    protected int getContextLayoutId() {
        // The status bar is set up here because the base class asks for the layout id during
        // setup: dark icons on a light bar, with content drawn under the transparent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            //设置状态栏字体颜色
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_fraud_video_prompt_n;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored, and a non-OK result, such as a cancelled
        // recording, leaves the screen open so the user can tap again.
        if (requestCode == REQUEST_TAKE_VIDEO_RECORD) {
            if (resultCode == Activity.RESULT_OK) {
                //获取录制视频地址
                JSONObject json = JSONObject.parseObject(data.getStringExtra("data"));
                videoRecordPath = json.getString("videoPath");
                goNext(videoRecordPath);
            }
        }
    }

    private void goNext(String mVidUrl) {
        // A null or empty path shows an error toast and keeps this screen open for a retry.
        if (mVidUrl == null || mVidUrl.equals("")) {
            App.showToast("协议视频录制异常，请重试");
            return;
        }
        // The order goes on as a JSON string, and finish() removes this screen so Back from the
        // finish screen does not return here.
        FraudVideoFinishActivityN.actionStart(mContext, mVidUrl, JSON.toJSONString(orderJson), step);
        finish();
    }

    /**
     * Empty callbacks kept only because the shared contract interface declares them; this screen
     * does not use these results.
     */
    @Override
    public void submitVideoInfoSuccess(JSONObject json) {

    }

    @Override
    public void agreementVideoUploadSuccess(JSONObject json) {

    }

    @Override
    public void requestAgreementReadContentSuccess(JSONObject json) {
        String videoReadContent = ModuleSettingUtils.getJsonValue(json, "VideoReadContent");
        // An empty read-aloud text is treated as a failed request and no recording starts.
        if (!videoReadContent.equals("")) {
            goTakeVideo(videoReadContent);
        } else {
            App.showToast("请求协议阅读内容失败");
        }
    }

    //开始录制
    private void goTakeVideo(String mTextContent) {
        // A null text shows a toast instead of opening the camera.
        if (mTextContent != null) {
            JSONObject json = new JSONObject();
            json.put("textWaring", mTextContent);
            // The camera screen gets the text under the key "textWaring", spelled as here, plus
            // the fixed values 30 for maxRunTime and 1 for cameraType.
            json.put("maxRunTime", 30);
            json.put("cameraType", 1);
            CameraTakeVideoActivity.show(FraudVideoPromptActivityN.this, json, REQUEST_TAKE_VIDEO_RECORD);
        } else {
            App.showToast("录制阅读内容不能为空");
        }
    }
}
