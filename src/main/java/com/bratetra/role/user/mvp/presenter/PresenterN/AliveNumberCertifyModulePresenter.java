/*
 * Runs a number-liveness certification flow in three steps. It requests data from a caller-chosen
 * route, uploads a recorded video as a Base64 string inside the JSON body, then submits to the
 * updateNode route. Each step shows a loading indicator, posts through the inherited requestPost
 * with the view's Context, hides the indicator in afterFirstExecute and passes the response data
 * to a matching success method on the view. Only the upload step can stop before any request is
 * sent: an empty path or a failed encoding ends with a toast instead.
 */
package com.bratetra.role.user.mvp.presenter.PresenterN;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.mstx.utils.Base64Utils;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.ContractN.AliveNumberCertifyModuleContract;

import java.io.File;

public class AliveNumberCertifyModulePresenter extends BasePresenter<AliveNumberCertifyModuleContract.IView> implements AliveNumberCertifyModuleContract.IPresenter {
    @Override
    public void requestAliveNumber(JSONObject params, String apiRoute) {
        getView().showLoading(false,"加载中...");
        String service = "wechatSmall/v1/";
        service+=apiRoute;
        requestPost(service, getView().getContexts(), params, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> t) {
                super.doSuccess(context,t);
                JSONObject responseData = t.getData();

                getView().requestAliveNumberSuccess(responseData);
            }
        });
    }

    @Override
    public void uploadAliveNumberVideo(JSONObject params, String videoPath, String apiRoute) {

        // An empty path means nothing has been recorded, so the method returns before showing a
        // loading indicator or touching params.
        if (videoPath.equals("")){
            getView().showToast("请先进行视频录制");
            return;
        }
        getView().showLoading(false,"视频上传中...");
        // This stays null if fileToBase64 throws, because the exception is caught and dropped; the
        // null check below then reports an exception and a null result to the user the same way.
        String imagesBase64 = null;
        try {
            imagesBase64 = Base64Utils.fileToBase64(new File(videoPath));
        } catch (Exception e) {
        }
        if(imagesBase64 == null){
            // The loading indicator is already showing, and no request callback will run to
            // dismiss it, so it has to be hidden here before returning.
            getView().hideLoading();
            getView().showToast("视频解析异常，重新再试");
            return;
        }
        // The caller's params object is changed in place, so after this call it carries the whole
        // encoded video under "videoBase64".
        params.put("videoBase64",imagesBase64);
        String service = "wechatSmall/v1/";
        service+=apiRoute;
        requestPost(service, getView().getContexts(), params, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                // Loading shown before encoding is dismissed here once the request has run, or earlier if encoding fails.
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> t) {
                super.doSuccess(context,t);
                JSONObject successData = t.getData();
                getView().uploadAliveNumberVideoSuccess(successData);
            }

        });
    }

    @Override
    public void submitAliveNumberCertifyInfo(JSONObject params) {
        getView().showLoading(false,"提交中...");
        String service = "wechatSmall/v1/";
        service+="/no/business/updateNode";
        requestPost(service, getView().getContexts(), params, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> t) {
                super.doSuccess(context,t);
                JSONObject responseData = t.getData();

                getView().submitAliveNumberCertifyInfoSuccess(responseData);
            }
        });
    }
}
