/*
 * Uploads an identity photo and later submits the order for a chosen number. Both calls choose one
 * of three endpoint families from an integer template type: 1 means oldUserActivecard, 2 means
 * liu, and any other value means duo. The upload goes through uploadFile with a full URL and a
 * listener that must hide the loading indicator itself on every outcome. The submit goes through
 * requestPost with a relative path.
 */
package com.bratetra.role.user.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.listener.UploadFileListener;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.model.UserResponse;
import com.bratetra.role.user.mvp.contract.NPNPassportPhotoCertifyContract;
import com.bratetra.role.user.net.UserApiContants;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 证件照上传实现类
 *
 */
public class NPNPassportPhotoCertifyPresenter extends BasePresenter<NPNPassportPhotoCertifyContract.IView> implements NPNPassportPhotoCertifyContract.IPresenter {


    /**
     * The cardType string is sent as the "desc" form field and echoed back in every success or
     * failure callback, so the view can tell which photo slot the result belongs to.
     */
    @Override
    public void passportPhotoUpload(String cardType, File cardFile, final int templateType) {

        getView().showLoading(false,"照片上传中...");

        // Example: templateType 2 gives "/no/liu/realImageAnalyze". Both 0 and 3 fall through to
        // "/no/duo/realImageAnalyze".
        String url;
        if (templateType == 1){
            url = "/no/oldUserActivecard/realImageAnalyze";
        }
        else if (templateType == 2){
            url = "/no/liu/realImageAnalyze";
        }
        else {
            url = "/no/duo/realImageAnalyze";
        }

        // Besides the file, "desc" is the only extra form field sent with the upload.
        Map<String,String> paramMap = new HashMap<>();
        paramMap.put("desc",cardType);
        // The file goes under the multipart part name "photo" with content type "image/jpg".
        // Unlike the requestPost calls, this path is absolute.
        uploadFile("https://api.example/wechatSmall/v1/"+url,
                paramMap, "photo", cardFile, "image/jpg",
                new UploadFileListener<UserResponse>() {
                    @Override
                    public Class resultClass() {
                        return UserResponse.class;
                    }

                    // Transport failures and exceptions take the same route: hide the loader,
                    // toast the message and mark this cardType as failed.
                    @Override
                    public void requestFailure(String message) {
                        getView().hideLoading();
                        getView().showToast(message);
                        getView().passportPhotoUploadFailed(cardType);
                    }

                    @Override
                    public void exception(String message) {
                        getView().hideLoading();
                        getView().showToast(message);
                        getView().passportPhotoUploadFailed(cardType);
                    }

                    @Override
                    public void requestSuccess(UserResponse result) {
                        getView().hideLoading();
                        RespBody respBody = result.getResult();
                        String message = respBody.getMsg();
                        // The HTTP call itself succeeded, so success is decided by the body's
                        // code. Only a code equal to UserApiContants.SUCCESS_CODE counts, and the
                        // data is then passed on as a JSONObject.
                        if (respBody.getCode() == UserApiContants.SUCCESS_CODE){
                            Object data = respBody.getData();
                            getView().passportPhotoUploadSuccess(cardType, (JSONObject) data);
                        }
                        else {

                            // On a business failure, a non-empty "errorMsg" inside the data
                            // replaces the top-level msg in the toast. If the data is null, the
                            // key is missing or the value is empty, msg is kept.
                            if (respBody.getData()!=null){
                                JSONObject dataMap = (JSONObject) respBody.getData();
                                if (dataMap.containsKey("errorMsg") && !StringUtil.isEmpty(dataMap.getString("errorMsg"))){
                                    message = dataMap.getString("errorMsg");
                                }
                            }
                            getView().showToast(message);
                            getView().passportPhotoUploadFailed(cardType);
                        }
                    }
                });
    }

    /**
     * Submits the caller-built params unchanged. numTemplateType picks the submitPhone endpoint
     * with the same 1/2/other mapping as the upload.
     */
    @Override
    public void submitOrderInfo(JSONObject params,int numTemplateType) {

        getView().showLoading(false,"提交中...");
        String url;
        if (numTemplateType == 1){
            url = "/no/oldUserActivecard/submitPhone";
        }
        else if (numTemplateType == 2){
            url = "/no/liu/submitPhone";
        }
        else {
            url = "/no/duo/submitPhone";
        }
        // No doFailure override is given here, so on failure the view only gets whatever the base
        // callback does plus the loader being hidden.
        requestPost("wechatSmall/v1/"+url,
                getView().getContexts(), params, new UserBaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                        super.doSuccess(context, respBody);
                        getView().submitOrderInfoSuccess(respBody.getData());
                    }
                });
    }
}
