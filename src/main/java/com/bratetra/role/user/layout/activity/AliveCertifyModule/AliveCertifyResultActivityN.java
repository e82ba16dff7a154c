/*
 * Shows the result of an identity check passed in as JSON, then sends that result to the server or
 * lets the user retry or leave. actionStart packs three extras; initWidget parses them into
 * resultJson, orderJson and two nested objects, and initData picks the success or failure view
 * from certifyStatus. Tapping finish builds a request in submitAliveCertifyInfo and hands it to
 * the presenter. The presenter's callbacks then close the screen or, on success with a true
 * node_result, broadcast the response locally with the next step index before closing.
 */
package com.bratetra.role.user.layout.activity.AliveCertifyModule;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.Model.ModuleSettingUtils;
import com.bratetra.R;
import com.bratetra.role.Manager.DataTypeUtils;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.ContractN.AliveCertifyModuleContract;
import com.bratetra.role.user.mvp.presenter.PresenterN.AliveCertifyModulePresenter;

public class AliveCertifyResultActivityN extends BaseMvpActivity<AliveCertifyModulePresenter>
        implements View.OnClickListener, AliveCertifyModuleContract.IView {
    private Context mContext;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * The parsed objects stay null if their text is missing or unparsable; getJsonValue and
     * getJsonValueInt treat null as empty, so later reads do not throw.
     */
    private JSONObject resultJson;
    private JSONObject additionInfoJson;
    private JSONObject scoreInfoJson;
    private JSONObject orderJson;
    /**
     * Zero-based step of the flow this screen belongs to; the broadcast reports step + 1 as the
     * step to continue with.
     */
    private int step = 0;
    private JSONObject paramJson;
    @BindView(R.id.linear_bar_back) LinearLayout lLayoutGoBack;
    @BindView(R.id.txt_bar_title) TextView tvTitle;
    @BindView(R.id.AliveCertifyResult_ivIcon) ImageView ivIcon;
    @BindView(R.id.AliveCertifyResult_tvMsg) TextView tvMsg;
    @BindView(R.id.AliveCertifyResult_tvTips) TextView tvTips;
    @BindView(R.id.AliveCertifyResult_btnReTry) Button btnReTry;
    @BindView(R.id.AliveCertifyResult_btnFinish) Button btnFinish;

    /**
     * The extra keys written here must match the ones initWidget reads; resultJsonStr and
     * orderJsonStr are JSON text, not objects.
     */
    public static void actionStart(Context context, String resultJsonStr, int step, String orderJsonStr) {
        Intent intent = new Intent(context, AliveCertifyResultActivityN.class);
        intent.putExtra("resultJson", resultJsonStr);
        intent.putExtra("step", step);
        intent.putExtra("orderJson", orderJsonStr);
        context.startActivity(intent);
    }

    /**
     * Uses LocalBroadcastManager, so only receivers in this app process registered for this action
     * get the result. For example, step 2 is sent as stepIndex 3. The activity closes right after
     * sending.
     */
    private void goCenterControlPage(JSONObject jsonObject) {
        Intent intent = new Intent("com.bratetra.RECEIVER_ALIVE_CERTIFY_FINISH");
        intent.putExtra("stepIndex", step + 1);
        intent.putExtra("nodeResultJson", JSON.toJSONString(jsonObject));
        localBroadcastManager.sendBroadcast(intent);
        finish();
    }

    private void submitAliveCertifyInfo() {
        paramJson = new JSONObject();
        // The score sits three levels deep: the "score" key of the "result" text of the "data"
        // text of resultJson, each level parsed separately in initWidget.
        paramJson.put("realScore", DataTypeUtils.stringConvertToDouble(getJsonValue(scoreInfoJson, "score")));
        // A certifyStatus of 0, or a missing one (read as 0), sends verifyStatus 4; any other
        // value, such as 1, sends 3.
        paramJson.put("verifyStatus", getJsonValueInt(resultJson, "certifyStatus") == 0 ? 4 : 3);
        paramJson.put("realImage", getJsonValue(additionInfoJson, "dec_image"));
        paramJson.put("accessToken", getJsonValue(resultJson, "accessToken"));
        paramJson.put("name", getJsonValue(resultJson, "name"));
        paramJson.put("cardID", getJsonValue(resultJson, "credentialsNO"));
        paramJson.put("verifyFlag", 2);
        JSONObject requestJson = new JSONObject();
        requestJson.put("stepNodeId", ModuleSettingUtils.getJsonValueInt(orderJson, "nodeId"));
        // The parameters go in as a JSON string inside the request, not as a nested object.
        requestJson.put("runingData", JSON.toJSONString(paramJson));
        mPresenter.submitAliveCertifyInfo(requestJson);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        step = this.getIntent().getIntExtra("step", 0);
        // Any parse failure leaves the remaining objects null, and the screen still binds its
        // listeners below.
        try {
            resultJson = JSON.parseObject(this.getIntent().getStringExtra("resultJson"));
            orderJson = JSON.parseObject(this.getIntent().getStringExtra("orderJson"));
            additionInfoJson = convertStringToJson(getJsonValue(resultJson, "data"));//获取返回码、图片和分数参数
            scoreInfoJson = convertStringToJson(getJsonValue(additionInfoJson, "result"));
        } catch (Exception e) {
        }
        lLayoutGoBack.setOnClickListener(this);
        btnReTry.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("认证结果");
        // Relies on initWidget having set resultJson; if it is null, the views keep their layout
        // defaults.
        showViewsData(resultJson);
    }

    private void showViewsData(JSONObject jsonObject) {
        if (jsonObject != null) {
            // getJsonValue returns "" rather than null, so equals is safe even when certifyStatus
            // is missing.
            if (getJsonValue(jsonObject, "certifyStatus").equals("1"))
                showSuccessViews();
            else
                showFailedViews(jsonObject);
        }
    }

    private void showSuccessViews() {//认证成功视图
        tvTips.setVisibility(View.INVISIBLE);
        btnReTry.setVisibility(View.INVISIBLE);
        btnFinish.setText("完成认证");
        ivIcon.setImageResource(R.mipmap.ic_success);
        tvMsg.setText("身份核验成功");
    }

    /**
     * Missing keys are read as 0, which judgeErrorCode then matches against its codes.
     */
    private void showFailedViews(JSONObject jsonObject) {//认证失败视图
        judgeErrorCode(getJsonValueInt(jsonObject, "errorCode"),
                getJsonValueInt(jsonObject, "riskLevel"),
                getJsonValueInt(jsonObject, "verifyStatus"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.AliveCertifyResult_btnFinish://完成认证
                submitAliveCertifyInfo();
                break;
            case R.id.AliveCertifyResult_btnReTry://重新识别
                // The retry screen gets the same step and the order re-serialised to text;
                // finishing here keeps this result off the back stack.
                AliveCertifyPromptActivityN.actionStart(mContext, step, JSON.toJSONString(orderJson));
                finish();
                break;
            // Back closes without broadcasting, so the flow is not told to advance.
            case R.id.linear_bar_back:
                finish();
                break;
        }
    }

    /**
     * Branches are tried in order, so a riskLevel of 1 or 2 wins over any error code: errorCode
     * 222350 with riskLevel 1 shows a failure with empty tips. verifyStatus 2 is caught by the
     * second branch before verifyStatus 1 reaches userInfoError. If nothing matches, the texts
     * stay as laid out, and only the network branch changes the icon.
     */
    private void judgeErrorCode(int errorCode, int riskLevel, int verifyStatus) {
        if (riskLevel == 1 || riskLevel == 2) {
            tvMsg.setText("身份核验失败");
            tvTips.setText("");
        } else if (errorCode == 222350 || errorCode == 222355 || verifyStatus == 2) {
            tvMsg.setText("公安网不存在或质量低");
            tvTips.setText("请到派出所更新身份证图片");
        } else if (errorCode == 223120) {//一致性校验未通过，个别图片理解错误
            tvMsg.setText("身份核验失败");
            tvTips.setText("请确保是本人操作且正脸采集");
        } else if (userInfoError(errorCode, verifyStatus)) {//姓名或身份证号码不对
            tvMsg.setText("身份核验失败");
            tvTips.setText("请确保是本人操作且正脸采集");
        } else if (errorCode == 222356) {//采集重复
            tvMsg.setText("身份核验失败");
            tvTips.setText("请确保正脸采集且清晰完整");
        } else if (netWorkError(errorCode)) {//网络原因引发的失败
            tvMsg.setText("网络连接失败");
            tvTips.setText("请检查网络");
            ivIcon.setImageResource(R.mipmap.icon_verify_network);
        } else if (errorCode == 283457) {//前置SDK风控条件未达标
            tvMsg.setText("当前环境存在安全风险");
            tvTips.setText("当前环境检测触发了安全风控规则");
        }
    }

    /**
     * Returns "" for a null object, an absent key or a null value, so callers never get null.
     */
    private String getJsonValue(JSONObject jsonObject, String key) {
        if (jsonObject != null && jsonObject.containsKey(key) && jsonObject.getString(key) != null) {
            return jsonObject.getString(key);
        }
        return "";
    }

    /**
     * Returns 0 when the object or key is absent, so a stored 0 and a missing value look the same.
     */
    private int getJsonValueInt(JSONObject jsonObject, String key) {
        if (jsonObject != null && jsonObject.containsKey(key)) {
            return jsonObject.getIntValue(key);
        }
        return 0;
    }

    /**
     * Returns null for null, empty or unparsable text instead of throwing.
     */
    private JSONObject convertStringToJson(String jsonStr) {
        try {
            if (jsonStr != null && !jsonStr.equals(""))
                return JSONObject.parseObject(jsonStr);
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    protected AliveCertifyModulePresenter createPresenter() {
        return new AliveCertifyModulePresenter();
    }

    @Override
    public void aliveCertifyRequestTokenSuccess(JSONObject response) {

    }

    @Override
    public void submitAliveCertifyInfoSuccess(JSONObject response) {
        // After a successful submit, only a passed check moves the flow on; a failed check just
        // closes.
        if (getJsonValue(resultJson, "certifyStatus").equals("1"))//认证成功
            analysisHandleResult(response);
        else
            finish();
    }

    @Override
    public void submitAliveCertifyInfoFailed(JSONObject response) {
        // A failed submit closes the screen only when the check itself failed; after a passed
        // check the screen stays open so the user can tap finish again.
        if (getJsonValue(resultJson, "certifyStatus").equals("0"))//认证失败
            finish();
    }

    private void analysisHandleResult(JSONObject response) {
        // The response must hold a "resStep" object whose node_result is true; a missing
        // node_result reads as false and shows the submit-failed toast.
        if (response != null && response.containsKey("resStep")) {
            JSONObject resStepJson = response.getObject("resStep", JSONObject.class);//控制步骤
            if (resStepJson != null && resStepJson.getBooleanValue("node_result")){
                goCenterControlPage(response);//告知中心开始步骤控制，并进行结果回锁保存
            }
            else{
                App.showToast("提交失败");
            }
        } else {
            App.showToast("返回结果异常");
        }
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_alive_certify_result;
    }

    /**
     * Error codes grouped here get the network message and icon in judgeErrorCode.
     */
    private boolean netWorkError(int errorCode) {
        return errorCode == 11000 || errorCode == 10000 || errorCode == 222361 || errorCode == 282105;
    }

    /**
     * Also true for verifyStatus 1, whatever the error code, unless an earlier branch in
     * judgeErrorCode matched first.
     */
    private boolean userInfoError(int errorCode, int verifyStatus) {
        return errorCode == 222351 || errorCode ==  222354 || errorCode == 222360 || errorCode == -1 || verifyStatus == 1;
    }

}
