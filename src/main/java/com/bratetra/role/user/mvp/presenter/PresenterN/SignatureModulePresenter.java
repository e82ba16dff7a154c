/*
 * Runs the signature step's network calls for its view: fetching a client name, uploading a
 * signature image as a PNG, and submitting the step's data. Each call shows a loading indicator
 * first, hides it in a callback, and then passes the response data or a failure to the view. The
 * upload path checks the response code itself and chooses which message to show on failure.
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
import com.bratetra.role.user.mvp.contract.ContractN.SignatureModuleContract;
import com.bratetra.role.user.net.UserApiContants;

import java.io.File;
import java.util.Map;

public class SignatureModulePresenter extends BasePresenter<SignatureModuleContract.IView> implements SignatureModuleContract.IPresenter {
    @Override
    public void requestClientName(JSONObject jsonObject, String pre_url) {
        getView().showLoading(false,"加载中...");
        // The path is the wechatSmall/v1/ prefix plus the caller's pre_url. For example, pre_url
        // "a/b" posts to wechatSmall/v1/a/b with the view's context and the JSON body.
        requestPost("wechatSmall/v1/" + pre_url, getView().getContexts(), jsonObject, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                // The loading indicator is cleared only in this hook, after the superclass step.
                // doSuccess never clears it.
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                super.doSuccess(context, respBody);
                JSONObject jsonObject = respBody.getData();
                // The response data goes to the view unchanged. It is not checked for null here.
                getView().requestClientNameSuccess(jsonObject);
            }
        });

    }

    @Override
    public void uploadSignatureImage(Map<String, String> params, File imgFilePath, String pre_url) {
        getView().showLoading(false,"提交中...");
        // Unlike requestPost, uploadFile is given a full URL with a host. The file is sent under
        // the form name photo as image/png, together with the params map.
        uploadFile("https://api.example/wechatSmall/v1/" + pre_url, params, "photo", imgFilePath, "image/png", new UploadFileListener<UserResponse>() {

            @Override
            public void requestSuccess(UserResponse response) {
                // There is no shared hook on this listener, so each of the three outcomes hides
                // the loading indicator itself.
                getView().hideLoading();
                RespBody respBody = response.getResult();
                // Success depends only on the response code matching SUCCESS_CODE. In that case
                // the data is cast to JSONObject before it reaches the view.
                if (respBody.getCode() == UserApiContants.SUCCESS_CODE) {
                    JSONObject success = (JSONObject) respBody.getData();
                    getView().uploadSignatureImageSuccess(success);
                } else {
                    // The server message is the fallback. A non-empty errorMsg in the data
                    // overrides it. For example, data {"errorMsg":"X"} shows X, while an empty
                    // errorMsg or null data shows getMsg().
                    String msg = respBody.getMsg();
                    if(respBody.getData() != null){
                        JSONObject jsonObject = (JSONObject) respBody.getData();
                        if(jsonObject.containsKey("errorMsg") && !StringUtil.isEmpty(jsonObject.getString("errorMsg"))){
                            msg = jsonObject.getString("errorMsg");
                        }
                    }
                    getView().showToast(msg);
                    // All three failure paths (bad code, requestFailure and exception) show a
                    // toast and then call uploadSignatureImageFailed.
                    getView().uploadSignatureImageFailed();
                }
            }
            @Override
            public void requestFailure(String msg) {
                getView().hideLoading();
                getView().showToast(msg);
                getView().uploadSignatureImageFailed();
            }

            @Override
            public void exception(String ex) {
                getView().hideLoading();
                getView().showToast(ex);
                getView().uploadSignatureImageFailed();
            }

            @Override
            public Class resultClass() {
                // This tells the listener which type to build, and it matches the UserResponse
                // parameter of requestSuccess.
                return UserResponse.class;
            }
        });
    }

    @Override
    public void submitSignatureInfo(JSONObject jsonObject) {
        getView().showLoading(false,"提交中...");
        // This posts to a fixed updateNode path rather than one built from a caller-supplied
        // suffix.
        requestPost("wechatSmall/v1//no/business/updateNode", getView().getContexts(), jsonObject, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }
            @Override
            public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                super.doSuccess(context, respBody);
                JSONObject jsonObject = respBody.getData();
                getView().submitSignatureInfoSuccess(jsonObject);
            }
        });
    }
}
