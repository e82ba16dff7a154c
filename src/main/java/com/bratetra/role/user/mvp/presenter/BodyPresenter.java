/*
 * Drives a two-step liveness check: requestBodyCode fetches a check id and a number code, then
 * requestBodyCheck uploads the recorded video tied to that id. The code response's data, returned
 * to the view through initCodeGetSuccess, must be passed back as codeData, because its bodyCheckId
 * becomes the upload's vId. Both calls post to "wechatSmall/v1/" plus a caller-given suffix and
 * send an empty object when the payload is null. On failure they report the server's errorMsg when
 * present, or else the response message.
 */
package com.bratetra.role.user.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.BodyCheckContract;

public class BodyPresenter extends BasePresenter<BodyCheckContract.IView> implements BodyCheckContract.IPresenter {
    @Override
    public void requestBodyCode(JSONObject jsonParameter, String serviceUrl) {
        getView().showLoading(false,"加载活体数字中...");
        if(null ==jsonParameter ){
            jsonParameter = new JSONObject();
        }
        requestPost("wechatSmall/v1/"+serviceUrl,getView().getContexts(), jsonParameter, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> body) {
                super.doSuccess(context, body);
              JSONObject jsonParameter = body.getData();
                // The success body is rejected unless both the bodyCheckId and numCode keys are
                // present. The view then gets a toast and initCodeGetFailure, and
                // initCodeGetSuccess is skipped.
                if(!jsonParameter.containsKey("bodyCheckId")||!jsonParameter.containsKey("numCode")){
                    getView().showToast("数据格式错误，请联系客服人员处理!");
                    getView().initCodeGetFailure("数据格式错误，请联系客服人员处理!");
                    return;
                }
                getView().initCodeGetSuccess(body.getData());
            }

            @Override
            public void doFailure(Context context, RespBody<JSONObject> body, SharePreferenceHelper spHelper) {
                super.doFailure(context, body, spHelper);
                // Message choice: a body msg of "failed" with data {"errorMsg":"timeout"} gives
                // "timeout". With errorMsg empty or absent, or with null data, "failed" is kept.
                String failureMsg = body.getMsg();
                if(null!=body.getData()){
                    JSONObject jsonParameter = body.getData();
                    if(jsonParameter.containsKey("errorMsg")&&!StringUtil.isEmpty(jsonParameter.getString("errorMsg"))){
                        failureMsg = jsonParameter.getString("errorMsg");
                    }
                }
                getView().initCodeGetFailure(failureMsg);
            }
        });
    }

    @Override
    public void requestBodyCheck(JSONObject uploadParams, JSONObject codeData, String serviceUrl, String uploadVideoStr) {
        getView().showLoading(false,"校验中,请勿关闭窗口...");
        if(null ==uploadParams ){
            uploadParams = new JSONObject();
        }
        // This writes into the caller's object when one is given, so uploadParams comes back
        // holding vId and videoBase64. codeData must not be null.
        uploadParams.put("vId",codeData.getString("bodyCheckId"));
        // The video string is put in exactly as the caller passed it, with no encoding done here.
        uploadParams.put("videoBase64", uploadVideoStr);
        requestPost("wechatSmall/v1/"+serviceUrl,getView().getContexts(), uploadParams, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> body) {
                super.doSuccess(context, body);
                getView().initCheckSuccess(body.getData());
            }

            @Override
            public void doFailure(Context context, RespBody<JSONObject> body, SharePreferenceHelper spHelper) {
                super.doFailure(context, body, spHelper);
                // Same message choice as the code request, but reported through initCheckFailure.
                String failureMsg = body.getMsg();
                if(null!=body.getData()){
                    JSONObject jsonParameter = body.getData();
                    if(jsonParameter.containsKey("errorMsg")&&!StringUtil.isEmpty(jsonParameter.getString("errorMsg"))){
                        failureMsg = jsonParameter.getString("errorMsg");
                    }
                }
                getView().initCheckFailure(failureMsg);
            }
        });
    }
}
