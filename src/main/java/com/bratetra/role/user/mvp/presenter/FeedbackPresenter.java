/*
 * Drives the feedback screen: it uploads a photo as a multipart file, posts the feedback JSON, and
 * fetches an advert list for the same screen. uploadPhoto posts to a full URL through uploadFile
 * with an UploadFileListener. It decides success itself by comparing the result code with
 * UserApiContants.SUCCESS_CODE. The other two methods post to relative paths through requestPost
 * with a UserBaseNetworkCallBack, and they report only success to the view. The desc argument is
 * never sent as such; it is handed back to the view unchanged on success and on every failure
 * path.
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
import com.bratetra.role.user.mvp.contract.FeedbackContract;
import com.bratetra.role.user.net.UserApiContants;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackPresenter extends BasePresenter<FeedbackContract.IView> implements FeedbackContract.IPresenter {
    @Override
    public void uploadPhoto(final String desc, File file) {
        getView().showLoading(false, "图片上传中...");
        Map<String, String> params = new HashMap<>();
        params.put("desc", "T");
        // The file goes under the form field "photo" with MIME type image/jpg, and the listener's
        // result type is UserResponse.
        uploadFile("https://api.carrier.example/wechatSmall/v1//advise/upLoadImage", params, "photo", file, "image/jpg", new UploadFileListener<UserResponse>() {
            @Override
            public void requestSuccess(UserResponse response) {
                getView().hideLoading();
                RespBody respBody = response.getResult();
                // On a matching code the data is cast straight to JSONObject, so success requires
                // the server to return an object there.
                if (respBody.getCode() == UserApiContants.SUCCESS_CODE) {
                    getView().uploadPhotoSuccess(desc, (JSONObject) respBody.getData());
                } else {
                    // The top-level msg is the default, and a non-empty data.errorMsg replaces it:
                    // msg "fail" with data {"errorMsg":"too large"} toasts "too large", while
                    // {"errorMsg":""} or no data toasts "fail".
                    String msg = respBody.getMsg();
                    if (respBody.getData() != null) {
                        JSONObject data = (JSONObject) respBody.getData();
                        if (data.containsKey("errorMsg")) {
                            if (!StringUtil.isEmpty(data.getString("errorMsg"))) {
                                msg = data.getString("errorMsg");
                            }
                        }
                    }
                    // A rejected upload ends the same way as a transport failure or exception:
                    // toast the message, then call uploadPhotoFailed with the same desc.
                    getView().showToast(msg);
                    getView().uploadPhotoFailed(desc);
                }
            }

            @Override
            public void requestFailure(String msg) {
                getView().hideLoading();
                getView().showToast(msg);
                getView().uploadPhotoFailed(desc);
            }

            @Override
            public void exception(String msg) {
                getView().hideLoading();
                getView().showToast(msg);
                getView().uploadPhotoFailed(desc);
            }

            @Override
            public Class resultClass() {
                return UserResponse.class;
            }
        });
    }


    @Override
    public void submitFeedback(JSONObject params) {
        getView().showLoading(true, "信息提交中...");
        requestPost("wechatSmall/v1//addUserAdvise", getView().getContexts(), params,
                new UserBaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> resp) {
                        super.doSuccess(context, resp);
                        // Only success is overridden, so failures are handled entirely by
                        // UserBaseNetworkCallBack.
                        getView().submitFeedbackSuccess(resp.getData());
                    }

                });
    }

    @Override
    public void requestPopAdvertInfo() {
        JSONObject paramsObj = new JSONObject();
        // locationCode and showPlatform are the only filters sent; no loading dialog is shown, so
        // afterFirstExecute only defers to the base class.
        paramsObj.put("locationCode", "USER_FEEDBACK_HOME_ADVERT");
        paramsObj.put("showPlatform", 6);
        requestPost("wechatSmall/v1//no/adv/list", getView().getContexts(), paramsObj,
                new UserBaseNetworkCallBack<List<JSONObject>>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<List<JSONObject>> resp) {
                        super.doSuccess(context, resp);
                        // The payload is typed as a list of JSON objects and passed to the view as
                        // is.
                        getView().requestPopAdvertInfoSuccess(resp.getData());
                    }

                });
    }
}
