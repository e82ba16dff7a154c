/*
 * Starts the liveness check for one step. A tap on the prompt layout or its button asks the server
 * for a code and an id for it. The code's characters are shown in a bottom dialog, and confirming
 * the dialog opens the camera for a recording of at most 10. The returned video path, together
 * with the order JSON, step and code id, goes to the finish screen, and this screen closes.
 */
package com.bratetra.role.user.layout.activity.AliveNumberCertifyModule;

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
import com.bratetra.role.user.mvp.contract.ContractN.AliveNumberCertifyModuleContract;
import com.bratetra.role.user.mvp.presenter.PresenterN.AliveNumberCertifyModulePresenter;
import com.bratetra.widget.dialog.AliveNumberBottomDialogN;

import java.util.ArrayList;
import java.util.List;

/**
 * 活体数字+拍摄视频
 * 开始拍摄提示界面
 */
public class AliveNumberCertifyPromptActivityN extends BaseMvpActivity<AliveNumberCertifyModulePresenter> implements View.OnClickListener, AliveNumberCertifyModuleContract.IView {

    private Context mContext;
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.Alive_Number_Certify_Prompt_N_rLayoutGoTakeVideo)
    RelativeLayout rLayoutGoTakeVideo;
    @BindView(R.id.Alive_Number_Certify_Prompt_N_btnGoTakeVideo)
    Button btnGoTakeVideo;
    /**
     * Made anew each time a code arrives, so the field holds only the most recent dialog.
     */
    private AliveNumberBottomDialogN aliveNumberDialog;

    private JSONObject orderJson;
    /**
     * Passed on unchanged to the finish screen.
     */
    private int step = 0;

    /**
     * Ties the camera result to this request; onActivityResult ignores any other code.
     */
    private static final int REQUEST_TAKE_VIDEO_RECORD = 1001;
    private String videoRecordPath = "";
    /**
     * Set from each code reply and forwarded to the finish screen, where its upload needs it.
     */
    private String codeId = "";

    public static void actionStart(Context context, String orderJson, int step) {
        Intent intent = new Intent(context, AliveNumberCertifyPromptActivityN.class);
        intent.putExtra("orderJson", orderJson);
        intent.putExtra("step", step);
        context.startActivity(intent);
    }


    /**
     * 获取活体数字
     */
    private void requestAliveNumber() {
        JSONObject json = new JSONObject();
        json.put("stepNodeId", ModuleSettingUtils.getJsonValueInt(orderJson, "nodeId"));
        json.put("mth", "getBodyCode");
        // The reply comes back in requestAliveNumberSuccess, which shows the dialog.
        mPresenter.requestAliveNumber(json, ModuleSettingUtils.getJsonValue(orderJson, "ruleUrl"));
    }

    /**
     * 拍摄视频
     *
     * @param textWaring 拍摄提示信息
     */
    private void goTakeVideo(String textWaring) {
        // Only null is rejected; an empty string still opens the camera.
        if (textWaring != null) {
            JSONObject configJson = new JSONObject();
            configJson.put("textWaring", textWaring);
            // The camera screen gets this limit and the camera choice inside a JSON config
            // together with the prompt text.
            configJson.put("maxRunTime", 10);
            configJson.put("cameraType", 1);
            CameraTakeVideoActivity.show(this, configJson, REQUEST_TAKE_VIDEO_RECORD);
        } else {
            App.showToast("录制阅读内容不能为空");
        }
    }


    /**
     * 跳转视频录制完成界面
     */
    private void goNextPage(String videoPath) {
        // The video path from the camera reply is checked for null and empty before the next
        // screen opens.
        if (videoPath != null && !videoPath.equals("")) {
            AliveNumberCertifyFinishActivityN.actionStart(mContext, videoPath, JSON.toJSONString(orderJson), step, codeId);
            // This screen closes, and the finish screen reopens it if the user records again.
            finish();
        } else
            App.showToast("活体视频录制异常，请重试");
    }


    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        try {
            // A parse failure is dropped and orderJson stays null, so later reads of "nodeId" and
            // "ruleUrl" get a null object.
            orderJson = JSON.parseObject(getIntent().getStringExtra("orderJson"));
        }catch (Exception e){

        }
        step = getIntent().getIntExtra("step", 0);

        ivGoBack.setOnClickListener(this::onClick);
        rLayoutGoTakeVideo.setOnClickListener(this::onClick);
        btnGoTakeVideo.setOnClickListener(this::onClick);
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("活体数字认证");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled recordings and other request codes are ignored.
        if (requestCode == REQUEST_TAKE_VIDEO_RECORD && resultCode == RESULT_OK) {
            // The camera screen returns its result as a JSON string in the "data" extra, with the
            // file in "videoPath".
            JSONObject videoRecordResultJson = JSONObject.parseObject(data.getStringExtra("data"));
            videoRecordPath = videoRecordResultJson.getString("videoPath");
            goNextPage(videoRecordPath);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.Alive_Number_Certify_Prompt_N_rLayoutGoTakeVideo:
            // Both views run the same code request, so either tap starts the flow.
            case R.id.Alive_Number_Certify_Prompt_N_btnGoTakeVideo:
                requestAliveNumber();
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
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_alive_number_certify_prompt_n;
    }

    @Override
    public void requestAliveNumberSuccess(JSONObject result) {
        // The code is trimmed first, so a code of only spaces counts as empty and shows the error
        // toast.
        String codeStr = ModuleSettingUtils.getJsonValue(result, "code").trim();
        // The id is stored before the empty check, so it is replaced even when the code is
        // rejected.
        codeId = ModuleSettingUtils.getJsonValue(result, "codeId");
        if (!codeStr.equals("")) {
            List<String> numberList = new ArrayList<>();
            // Splitting on the empty pattern breaks the code into single characters, e.g. "4821"
            // gives 4, 8, 2 and 1, one list item per digit.
            String[] numberIndexArr = codeStr.split("");
            for (int i = 0; i < numberIndexArr.length; i++) {
                numberList.add(numberIndexArr[i]);
            }
            showAliveNumberDialog(numberList);
        } else
            App.showToast("活体数字获取异常");
    }

    private void showAliveNumberDialog(List<String> data) {
        aliveNumberDialog = new AliveNumberBottomDialogN.Builder(mContext)
                .setAliveNumberListAdapter(data)
                .setDialogConfirmListener(which -> {
                    // Only a callback value of 1 starts the recording; any other value does
                    // nothing.
                    if (which == 1)
                        goTakeVideo("");
                }).create(false);
        // The dialog is shown at once, so each code reply opens a new dialog.
        aliveNumberDialog.show();
    }

    @Override
    public void submitAliveNumberCertifyInfoSuccess(JSONObject result) {

    }

    @Override
    public void uploadAliveNumberVideoSuccess(JSONObject result) {

    }
}
