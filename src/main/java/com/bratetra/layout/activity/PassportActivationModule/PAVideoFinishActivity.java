/*
 * Lets the user review a just-recorded video and submit it. The path, step index and phone number
 * arrive as intent extras; submitting first encodes the file to Base64 on a background thread,
 * then posts it with the number to the server. A response carrying a videoRecordId is tagged with
 * the video module code and broadcast locally with the step index, and the screen closes; back and
 * re-record simply finish.
 */
package com.bratetra.layout.activity.PassportActivationModule;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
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
import com.bratetra.R;
import com.bratetra.layout.activity.PassportActivationModule.Utils.ModuleSettingUtils_PA;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.Base64Utils;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.role.user.layout.activity.MyJzvdStd;

public class PAVideoFinishActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;

    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;

    @BindView(R.id.PA_Video_Finish_mVideoPlayer)
    MyJzvdStd mVideoPlayer;

    @BindView(R.id.PA_Video_Finish_btnReRecord)
    Button btnReRecord;

    @BindView(R.id.PA_Video_Finish_btnSubmit)
    Button btnSubmit;

    private Context mContext;

    /**
     * Both may become null when initWidget reads a missing extra, so later uses check for null
     * explicitly.
     */
    private String videoPath = "";
    private String phoneNumber = "";

    /**
     * 表单完成步骤
     */
    private int step = 0;

    private LocalBroadcastManager localBroadcastManager;

    /**
     * The extra keys written here must match those read in initWidget.
     */
    public static void actionStart(Context mContext, String videoPath, int step, String phoneNumber) {
        Intent intent = new Intent(mContext, PAVideoFinishActivity.class);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("step", step);
        intent.putExtra("phoneNumber", phoneNumber);
        mContext.startActivity(intent);
    }

    @Override
    protected int getContextLayoutId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }

        return R.layout.activity_pa_video_finish;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mContext = this;
        // Local broadcasts stay inside this app's process, which is where the step result is
        // delivered.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        videoPath = getIntent().getStringExtra("videoPath");
        phoneNumber = getIntent().getStringExtra("phoneNumber");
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

        tvTitle.setText("视频录制完成 / Recording completed");

        // A null path is replaced by an empty string so setUp always gets a non-null address.
        mVideoPlayer.setUp(videoPath == null ? "" : videoPath, "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
            case R.id.PA_Video_Finish_btnReRecord:
                finish();
                break;
            case R.id.PA_Video_Finish_btnSubmit:
                if (videoPath == null || videoPath.equals("")) {
                    App.showToast("视频录制失败，请重新录制");
                    return;
                } else {
                    new videoAnalysisAsyncTask().execute(videoPath);
                }
                break;
        }
    }

    /**
     * Moves the file read and Base64 encoding off the main thread; onPreExecute and onPostExecute
     * run on the main thread, so the progress dialog is shown and dismissed there.
     */
    private class videoAnalysisAsyncTask extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            loadProgressDialog.setMessage("视频上传中");
            loadProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... filePaths) {

            String base64String = Base64Utils.fileToBase64(filePaths[0]);

            return base64String;
        }

        @Override
        protected void onPostExecute(String base64String) {
            loadProgressDialog.dismiss();

            // Validation of the encoded result is left to agreementVideoUpload.
            agreementVideoUpload(base64String, phoneNumber);
        }
    }

    private void agreementVideoUpload(String base64String, String phoneNumber) {
        // Both checks return before the dialog is shown again, so no dialog is left open on
        // rejected input.
        if (StringUtil.isEmpty(base64String)) {
            App.showToast("请先进行视频拍摄");
            return;
        }

        if (phoneNumber == null || phoneNumber.equals("")) {
            App.showToast("开户号码获取失败");
            return;
        }

        JSONObject submitObject = new JSONObject();
        submitObject.put("msisdn", phoneNumber);
        submitObject.put("base64", base64String);

        loadProgressDialog.setMessage("视频上传中");
        loadProgressDialog.show();

        // The dialog opened just above is dismissed in afterFirstExecute, while the result is
        // handled only in doSuccess.
        commonPresenter.requestPost("/app/faceLive/videoRecordUp", submitObject, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);

                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> responseItem) {
                super.doSuccess(context, responseItem);

                // getJsonValue yields an empty string for null data, a missing key or a null
                // value, so the equals check cannot throw and goCenterControlPage never gets null
                // data.
                String videoRecordId = getJsonValue(responseItem.getData(), "videoRecordId");
                if (!videoRecordId.equals("")) {
                    goCenterControlPage(responseItem.getData());
                } else {
                    App.showToast("视频上传失败，请重试");
                }
            }
        });
    }

    /**
     * Adds moduleCode into the server's response object itself, then sends the whole object as a
     * JSON string in nodeResultJson, with stepIndex taken from the launch extras, before closing
     * the screen.
     */
    private void goCenterControlPage(JSONObject responseData) {
        responseData.put("moduleCode", ModuleSettingUtils_PA.MODULE_VIDEO_CODE);

        Intent intent = new Intent("com.bratetra.RECEIVER_FRAUD_VIDEO_FINISH_FINISH");
        intent.putExtra("stepIndex", step);
        intent.putExtra("nodeResultJson", JSON.toJSONString(responseData));
        localBroadcastManager.sendBroadcast(intent);

        finish();
    }

    /**
     * Example: {"videoRecordId":"v1"} gives "v1", while {} or {"videoRecordId":null} give "".
     */
    private String getJsonValue(JSONObject object, String key) {
        return object != null && object.containsKey(key)
                && object.getString(key) != null ?
                object.getString(key) : "";
    }

}
