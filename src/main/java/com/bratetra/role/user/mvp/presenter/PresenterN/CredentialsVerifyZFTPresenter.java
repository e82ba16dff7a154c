/*
 * Drives a credentials check screen through three server calls: a photo upload with form fields, a
 * business-rule check, and a final submit of the collected info. Each call shows the view's loader
 * first, hides it when the response comes back, and then reports to a matching view callback. The
 * upload uses the lower-level uploadFile listener and reads the response code itself. The two JSON
 * posts go through UserBaseNetworkCallBack and override only the success path. No state is kept
 * between calls; the caller supplies every parameter and the endpoint suffix.
 */
package com.bratetra.role.user.mvp.presenter.PresenterN;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.listener.UploadFileListener;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.model.UserResponse;
import com.bratetra.role.user.mvp.contract.ContractN.CredentialsVerifyZFTContract;
import com.bratetra.role.user.net.UserApiContants;

import java.io.File;
import java.util.Map;

public class CredentialsVerifyZFTPresenter extends BasePresenter<CredentialsVerifyZFTContract.IView> implements CredentialsVerifyZFTContract.IPresenter {
    @Override
    public void CredentialsVerifyZFT(Map<String, String> paramMap, File photo, String interfaceUrl) {
        getView().showLoading(false, "上传中...");
        // Sends paramMap as form fields plus the file under the part name photo, typed image/jpg.
        // Unlike the requestPost calls below, the target is given as a full URL built from
        // interfaceUrl.
        uploadFile("https://app-server.example/wechatSmall/v1/" + interfaceUrl, paramMap, "photo", photo, "image/jpg", new UploadFileListener<UserResponse>() {
            @Override
            public void requestSuccess(UserResponse responseObject) {
                getView().hideLoading();
                RespBody respBody = responseObject.getResult();
                // A parsed reply can still carry a failure code, so only SUCCESS_CODE counts as
                // success. The desc entry the caller put in paramMap is handed back to the view
                // along with the data.
                if (respBody.getCode() == UserApiContants.SUCCESS_CODE) {
                    getView().credentialsVerifyZFTSuccess(paramMap.get("desc"), (JSONObject) respBody.getData());
                } else {
                    // Prefer the detailed error message from the data block when present
                    String toastStr = respBody.getMsg();
                    // Example: msg "A" with data {errorMsg: ""} toasts "A", while data {errorMsg:
                    // "B"} toasts "B". A null data block keeps msg.
                    if (respBody.getData() != null) {
                        JSONObject dataJSON = (JSONObject) respBody.getData();
                        if (dataJSON.containsKey("errorMsg") && !StringUtil.isEmpty(dataJSON.getString("errorMsg"))) {
                            toastStr = dataJSON.getString("errorMsg");
                        }
                    }
                    getView().showToast(toastStr);
                    getView().credentialsVerifyZFTFailed();
                }
            }

            @Override
            public void requestFailure(String failureMsg) {
                // A transport failure and a thrown exception end the same way as a failure code:
                // the loader is hidden, the message is toasted, then credentialsVerifyZFTFailed is
                // called.
                getView().hideLoading();
                getView().showToast(failureMsg);
                getView().credentialsVerifyZFTFailed();
            }

            @Override
            public void exception(String exceptionMsg) {
                getView().hideLoading();
                getView().showToast(exceptionMsg);
                getView().credentialsVerifyZFTFailed();
            }

            @Override
            public Class resultClass() {
                return UserResponse.class;
            }
        });
    }

    @Override
    public void credentialsBusinessVerify(JSONObject reqJSON, String interfaceUrl) {
        getView().showLoading(false, "信息校验中...");
        // interfaceUrl is appended to the fixed prefix, so the caller picks the endpoint. The
        // loader is hidden in afterFirstExecute rather than in doSuccess.
        requestPost("wechatSmall/v1/" + interfaceUrl,
                getView().getContexts(), reqJSON, new UserBaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                        super.doSuccess(context, respBody);
                        getView().credentialsBusinessVerifySuccess(respBody.getData());
                    }
                });
    }

    @Override
    public void submitCredentialsInfo(JSONObject reqJSON) {
        getView().showLoading(false, "提交中...");
        requestPost("wechatSmall/v1//no/business/updateNode",
                getView().getContexts(), reqJSON, new UserBaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                        super.doSuccess(context, respBody);
                        getView().submitCredentialsInfoSuccess(respBody.getData());
                    }
                });
    }


    /**
     * Returns the key's string value, or an empty string when paramJson is null, the key is
     * absent, or its value is null.
     */
    private String getJsonValue(JSONObject paramJson, String keyStr) {
        if (paramJson != null && paramJson.containsKey(keyStr) && paramJson.getString(keyStr) != null) {
            return paramJson.getString(keyStr);
        } else
            return "";
    }

}
