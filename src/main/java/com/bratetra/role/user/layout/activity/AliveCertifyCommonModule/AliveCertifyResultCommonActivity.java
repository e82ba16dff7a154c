/*
 * Shows the outcome of a live face-certification attempt. When the user confirms, it submits the
 * outcome to a server and reports back over a local broadcast. The launcher passes the result and
 * the order as JSON strings through actionStart. initWidget parses them into resultJson and
 * orderJson, and initData chooses success or failure views from certifyStatus. The finish button
 * starts a presenter upload: its success callbacks broadcast the reply with the order's moduleCode
 * and step and then close the page, while a failed upload only closes it. Retry reopens the prompt
 * screen with the same order JSON.
 */
package com.bratetra.role.user.layout.activity.AliveCertifyCommonModule;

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
import com.bratetra.Model.ModuleSettingUtils;
import com.bratetra.R;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.AliveCertifyCommonContract;
import com.bratetra.role.user.mvp.presenter.AliveCertifyCommonPresenter;

import java.util.List;

/**
 * 识别结果页
 */

public class AliveCertifyResultCommonActivity extends BaseMvpActivity<AliveCertifyCommonPresenter> implements View.OnClickListener, AliveCertifyCommonContract.IView {

    /**
     * These fields are filled by assignment from the generated binding class, so they must stay
     * non-private.
     */
    @BindView(R.id.linear_bar_back) LinearLayout lLayoutGoBack; // 返回
    @BindView(R.id.txt_bar_title) TextView tvTitle; // 标题
    @BindView(R.id.AliveCertifyResult_ivIcon) ImageView ivIcon;
    @BindView(R.id.AliveCertifyResult_tvMsg) TextView tvMsg;
    @BindView(R.id.AliveCertifyResult_tvTips) TextView tvTips;

    @BindView(R.id.AliveCertifyResult_btnReTry) Button btnReTry;
    @BindView(R.id.AliveCertifyResult_btnFinish) Button btnFinish;

    private Context mContext;
    private LocalBroadcastManager localBroadcastManager;

    // fastJson
    private JSONObject resultJson, orderJson, paramJson;

    /**
     * 启动结果页
     * @param context
     * @param resultMessage 认证结果
     * @param orderMessage 订单信息
     */
    public static void actionStart(Context context, String resultMessage, String orderMessage){
        // The extra keys must match the ones initWidget reads back.
        Intent intent = new Intent(context, AliveCertifyResultCommonActivity.class);
        intent.putExtra("resultJson", resultMessage);
        intent.putExtra("orderJson", orderMessage);
        context.startActivity(intent);
    }

    /**
     * 广播认证完成结果并关闭页面
     */
    private void goCenterControlPage(JSONObject jsonObject){
        // The action string must equal the one the receiver registers for. A null reply is
        // replaced by an empty object so that moduleCode can still be attached.
        Intent broadcastIntent = new Intent("com.bratetra.RECEIVER_ALIVE_CERTIFY_FINISH");
        if (jsonObject == null)
            jsonObject = new JSONObject();

        jsonObject.put("moduleCode", getJsonValue(orderJson, "moduleCode"));
        broadcastIntent.putExtra("resultData", JSON.toJSONString(jsonObject));
        // fastjson's getIntValue yields 0 when "step" is absent.
        broadcastIntent.putExtra("stepIndex", orderJson.getIntValue("step"));

        // The broadcast goes out before finish so the listener gets the result while this page
        // closes.
        localBroadcastManager.sendBroadcast(broadcastIntent);
        finish();
    }

    /**
     * 调用服务器接口，提交认证结果
     */
    private void submitAliveCertifyInfo(){
        // For moduleType "CARD_CANCELLATION" the request carries dId and the token. Any other type
        // sends tId, the token and verifyStatus, which is copied from the result's certifyStatus.
        String requestResultUrl = getJsonValue(orderJson, "requestResultURL");

        paramJson = new JSONObject();
        if (getJsonValue(orderJson, "moduleType").equals("CARD_CANCELLATION")){
            paramJson.put("dId", ModuleSettingUtils.getJsonValue(orderJson, "dId"));
            paramJson.put("verifyToken", getJsonValue(resultJson, "accessToken"));
        } else {
            paramJson.put("tId", ModuleSettingUtils.getJsonValue(orderJson, "tId"));
            paramJson.put("verifyStatus", getJsonValueInt(resultJson, "certifyStatus"));
            paramJson.put("verifyToken", getJsonValue(resultJson, "accessToken"));
        }

        // If requestType is "1", the reply arrives as a list in
        // aliveCertifyResultUploadWithResultSuccess; otherwise it arrives in
        // aliveCertifyResultUploadSuccess. getJsonValue returns "" for a missing key, so equals is
        // never called on null.
        if (getJsonValue(orderJson, "requestType").equals("1")){
            mPresenter.aliveCertifyResultUploadWithResult(paramJson, requestResultUrl);
        }else {
            mPresenter.aliveCertifyResultUpload(paramJson, requestResultUrl);
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mContext = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        // A parse exception is swallowed. Any field not yet assigned keeps its prior value, so a
        // bad resultJson also leaves orderJson unparsed.
        try {
            resultJson = JSON.parseObject(getIntent().getStringExtra("resultJson"));
            orderJson = JSON.parseObject(getIntent().getStringExtra("orderJson"));
        }catch (Exception e){

        }

        lLayoutGoBack.setVisibility(View.VISIBLE);
        // The back bar and both buttons all route to onClick, which tells them apart by view id.
        lLayoutGoBack.setOnClickListener(this::onClick);
        btnReTry.setOnClickListener(this::onClick);
        btnFinish.setOnClickListener(this::onClick);

    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("认证结果");
        // A null resultJson changes no views, so the layout's defaults remain.
        showViewsData(resultJson);
    }

    private void showViewsData(JSONObject jsonObject){
        if (jsonObject != null){
            // Only the string "1" counts as success; a numeric 1 also reads as "1" through
            // getString. A missing key reads as "" and takes the failure path.
            if (getJsonValue(jsonObject, "certifyStatus").equals("1")){
                showSuccessViews();
            }else {
                showFailedViews(jsonObject);
            }
        }
    }

    private void showSuccessViews(){
        // INVISIBLE hides the tips and the retry button but keeps their space in the layout.
        tvTips.setVisibility(View.INVISIBLE);
        btnReTry.setVisibility(View.INVISIBLE);
        btnFinish.setText("完成认证");
        ivIcon.setImageResource(R.mipmap.ic_success);
        tvMsg.setText("身份核验成功");
    }

    private void showFailedViews(JSONObject jsonObject){

        // A missing key reads as 0, and 0 matches no branch by itself.
        int errorCode = getJsonValueInt(jsonObject, "errorCode");
        int verifyStatus = getJsonValueInt(jsonObject, "verifyStatus");

        judgeErrorCode(errorCode, verifyStatus);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The page is not closed here; it closes only from the upload callbacks.
            case R.id.AliveCertifyResult_btnFinish:
                submitAliveCertifyInfo();
                break;
            case R.id.AliveCertifyResult_btnReTry:
                // The order object is serialized again and handed to the prompt screen, and this
                // page closes.
                AliveCertifyPromptCommonActivity.actionStart(mContext, JSON.toJSONString(orderJson));
                finish();
                break;
            case R.id.linear_bar_back:
                finish();
                break;
        }
    }

    private void judgeErrorCode(int errorCode, int verifyStatus){
        // Branches are tested in order and the first match wins. For example, errorCode 0 with
        // verifyStatus 2 takes the first branch, while errorCode 0 with verifyStatus 1 falls to
        // userInfoError. Only the network branch replaces the icon; the other failure branches
        // keep the layout's image.
        if (errorCode == 222350 || errorCode == 222355 || verifyStatus == 2 || errorCode == 222357){
            tvMsg.setText("公安网不存在或质量低");
            tvTips.setText("请到派出所更新身份证图片");
        }else  if (errorCode == 223120 || errorCode == 223131){
            tvMsg.setText("身份核验失败");
            tvTips.setText("请确保是本人操作且正脸采集");
        }else if (userInfoError(errorCode, verifyStatus)){
            tvMsg.setText("身份核验失败");
            tvTips.setText("请确保是本人操作且正脸采集");
        }else if (errorCode == 222356 || errorCode == 223134){
            tvMsg.setText("身份核验失败");
            tvTips.setText("请确保正脸采集且清晰完整");
        }else if (netWorkError(errorCode) || errorCode == 222361){
            tvMsg.setText("网络连接失败");
            tvTips.setText("请检查网络");
            ivIcon.setImageResource(R.mipmap.icon_verify_network);
        }else if(errorCode == 283457){
            tvMsg.setText("当前环境存在安全风险");
            tvTips.setText("当前环境检测触发了安全风控规则");
        }else {
            tvMsg.setText("身份核验失败");
            tvTips.setText("请确保是本人进行操作且采集的人脸为正脸");
        }
    }

    /**
     * verifyStatus 1 counts here regardless of the code, unless an earlier branch already matched.
     */
    private boolean userInfoError(int errorCode, int verifyStatus){
        return errorCode == 222351 || errorCode == 222354 ||
                errorCode == 222360 || errorCode == -1 || verifyStatus == 1;
    }

    /**
     * 222361 is listed here and also checked by the caller, so either check alone selects the
     * network message.
     */
    private boolean netWorkError(int errorCode) {
        return errorCode == 11000 || errorCode == 10000 ||
                errorCode == 222361 || errorCode == 282105;
    }

    /**
     * Never returns null, so callers can call equals on the result directly.
     */
    private String getJsonValue(JSONObject jsonObject, String key){
        String value = "";
        if (jsonObject != null && jsonObject.containsKey(key) && jsonObject.getString(key) != null){
            value = jsonObject.getString(key);
        }
        return value;
    }

    /**
     * Returns 0 when the object or the key is missing; otherwise fastjson converts the stored
     * value to int.
     */
    private int getJsonValueInt(JSONObject jsonObject, String key){
        int value = 0;
        if (jsonObject != null && jsonObject.containsKey(key)){
            value = jsonObject.getIntValue(key);
        }
        return value;
    }

    private JSONObject convertStringToJson(String message){
        try {
            if (message != null && !message.equals(""))
                return JSONObject.parseObject(message);
        }catch (Exception e){

        }
        return null;
    }

    @Override
    public void aliveCertifyRequestTokenSuccess(JSONObject jsonObject) {

    }

    @Override
    protected int getContextLayoutId() {
        // The base activity inflates this layout.
        return R.layout.activity_alive_certify_result;
    }

    @Override
    protected AliveCertifyCommonPresenter createPresenter() {
        return new AliveCertifyCommonPresenter();
    }

    // 结果提交成功
    @Override
    public void aliveCertifyResultUploadSuccess(JSONObject jsonObject) {
        // The server reply is forwarded unchanged; goCenterControlPage tolerates a null reply.
        goCenterControlPage(jsonObject);
    }

    // 结果提交失败
    @Override
    public void aliveCertifyResultUploadFailed(String message) {
        // The page closes without a broadcast, so the receiver gets no result for this attempt.
        finish();
    }

    @Override
    public void aliveCertifyResultUploadWithResultSuccess(List<JSONObject> jsonObjectList) {
        // The list is wrapped under "result" so the broadcast payload is always a JSON object.
        JSONObject data = new JSONObject();
        data.put("result", jsonObjectList);

        goCenterControlPage(data);
    }

    @Override
    public void aliveCertifyResultUploadWithResultFailed(String message) {
        finish();
    }
}
