/*
 * Uploads a signature image as a PNG multipart file and reports the outcome to the view. The
 * caller picks the server action, because uploadMethod becomes the last path segment of a fixed
 * base URL. The view's loading indicator is shown before the upload. Every listener callback hides
 * it before doing anything else. Each path ends in exactly one of uploadSignatureImageSuccess, or
 * a toast followed by uploadSignatureImageFailed.
 */
package com.bratetra.role.user.mvp.presenter;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.listener.UploadFileListener;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.model.UserResponse;
import com.bratetra.role.user.mvp.contract.SignatureBoardCommonContract;
import com.bratetra.role.user.net.UserApiContants;

import java.io.File;
import java.util.Map;

public class SignatureBoardCommonPresenter extends BasePresenter<SignatureBoardCommonContract.IView> implements SignatureBoardCommonContract.IPresenter {

    @Override
    public void uploadSignatureImage(Map<String,String> params, File file,String uploadMethod) {
        getView().showLoading(false,"提交中...");
        String url = "https://api.example/wechatSmall/v1/" + uploadMethod;
        // "photo" is the multipart field name the server reads, and "image/png" is the declared
        // content type of the file.
        uploadFile(url, params, "photo", file, "image/png", new UploadFileListener<UserResponse>() {
            @Override
            public void requestSuccess(UserResponse userResponse) {
                getView().hideLoading();
                RespBody respBody = userResponse.getResult();
                // Only the success code counts as success. Any other code is reported to the view
                // the same way as a transport failure or an exception.
                if(respBody.getCode() == UserApiContants.SUCCESS_CODE){
                    getView().uploadSignatureImageSuccess((JSONObject) respBody.getData());
                }else{
                    // The server's msg is the default toast text, and a non-empty errorMsg inside
                    // data replaces it. For example, msg "fail" with data {errorMsg:"bad image"}
                    // toasts "bad image". When data is not null it must be a JSONObject, because
                    // it is cast.
                    String errorTitle = respBody.getMsg();
                    if (respBody.getData()!=null){
                        JSONObject jsonObject1= (JSONObject) respBody.getData();
                        if(jsonObject1.containsKey("errorMsg") && !StringUtil.isEmpty(jsonObject1.getString("errorMsg"))){
                            errorTitle = jsonObject1.getString("errorMsg");
                        }
                    }
                    getView().showToast(errorTitle);
                    getView().uploadSignatureImageFailed();
                }
            }

            @Override
            public void requestFailure(String s) {
                getView().hideLoading();
                getView().showToast(s);
                getView().uploadSignatureImageFailed();
            }

            @Override
            public void exception(String s) {
                getView().hideLoading();
                getView().showToast(s);
                getView().uploadSignatureImageFailed();
            }

            @Override
            public Class resultClass() {
                return UserResponse.class;
            }
        });
    }
}
