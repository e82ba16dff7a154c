/*
 * Handles an agreement-and-video step in three posts: it loads agreement text, uploads a recorded
 * video as a Base64 string inside a JSON body, and submits the step's info. Each post shows the
 * loader first, hides it in afterFirstExecute and passes the returned data to a matching success
 * method on the view. The upload checks its input before any network call and can stop early with
 * a toast. Callers supply the endpoint suffix for the first two calls; the submit uses the fixed
 * updateNode path.
 */
package com.bratetra.role.user.mvp.presenter.PresenterN;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.mstx.utils.Base64Utils;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.ContractN.FraudVideoModuleContract;

import java.io.File;

public class FraudVideoModulePresenter extends BasePresenter<FraudVideoModuleContract.IView> implements FraudVideoModuleContract.IPresenter
{
    @Override
    public void requestAgreementReadContent(JSONObject reqJSON,String interfaceUrl)
    {
        getView().showLoading(false, "加载中...");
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
                        getView().requestAgreementReadContentSuccess(respBody.getData());
                    }
                });
    }

    @Override
    public void agreementVideoUpload(JSONObject reqJSON, String videoPath,String interfaceUrl)
    {
        // An empty path stops the method before the loader is shown, so there is nothing to hide.
        if(videoPath.equals("")){
            getView().showToast("请先进行视频录制");
            return;
        }
        // The loader goes up before encoding so it covers the time spent reading the file. Every
        // early exit after this point must hide it again.
        getView().showLoading(false, "视频上传中...");
        String base64Str = null;
        // Any exception while reading or encoding is dropped and leaves base64Str null, which the
        // next check turns into a toast.
        try {
            base64Str = Base64Utils.fileToBase64(new File(videoPath));
        }catch (Exception e){}
        if(base64Str == null){
            getView().hideLoading();
            getView().showToast("视频解析异常，重新再试");
            return;
        }
        // Writes into the caller's reqJSON, replacing any existing base64 entry.
        reqJSON.put("base64", base64Str);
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
                        getView().agreementVideoUploadSuccess(respBody.getData());
                    }
                });
    }


    @Override
    public void submitVideoInfo(JSONObject reqJSON)
    {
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
                        getView().submitVideoInfoSuccess(respBody.getData());
                    }
                });
    }
}
