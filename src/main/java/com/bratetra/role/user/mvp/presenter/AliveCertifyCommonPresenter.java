/*
 * Sends liveness-certification requests whose endpoint suffix and JSON payload come from the
 * caller, so one presenter can serve several certification flows. Each method shows a loading
 * message and posts to "wechatSmall/v1/" plus the suffix through requestPost. It hides the message
 * in the callback's afterFirstExecute hook and passes the response data to a matching view method.
 * The two upload methods also report a fixed failure text to the view, while the token request
 * leaves failure handling to the base callback.
 */
package com.bratetra.role.user.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.AliveCertifyCommonContract;

import java.util.List;

/**
 * 活体认证公共类
 *
 */
public class AliveCertifyCommonPresenter extends BasePresenter<AliveCertifyCommonContract.IView> implements AliveCertifyCommonContract.IPresenter {
    @Override
    public void aliveCertifyRequestToken(JSONObject jsonParameter, String serviceUrl) {
        getView().showLoading(false,"请求中...");
        // The URL is plain concatenation: a suffix of "abc" gives "wechatSmall/v1/abc", with no
        // separator added or removed.
        requestPost("wechatSmall/v1/"+serviceUrl,getView().getContexts(), jsonParameter, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> body) {
                super.doSuccess(context, body);
                // This local shadows the method parameter, so what reaches the view is the
                // server's data, not the request payload.
                JSONObject jsonParameter = body.getData();
                getView().aliveCertifyRequestTokenSuccess(jsonParameter);
            }
        });
    }

    @Override
    public void aliveCertifyResultUpload(JSONObject uploadParameter,String serviceUrl) {
        getView().showLoading(false,"处理中...");
        requestPost("wechatSmall/v1/"+serviceUrl,getView().getContexts(), uploadParameter, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> body) {
                super.doSuccess(context, body);
                getView().aliveCertifyResultUploadSuccess(body.getData());
            }

            @Override
            public void doFailure(Context context, RespBody<JSONObject> body, SharePreferenceHelper spHelper) {
                super.doFailure(context, body, spHelper);
               // A fixed text is sent instead of the server's message, after super.doFailure has
               // received the full body.
               getView().aliveCertifyResultUploadFailed("认证结果提交失败");
            }
        });
    }

    @Override
    public void aliveCertifyResultUploadWithResult(JSONObject uploadParameter,String serviceUrl) {
        getView().showLoading(false,"处理中...");
        requestPost("wechatSmall/v1/"+serviceUrl,getView().getContexts(), uploadParameter, new UserBaseNetworkCallBack<List<JSONObject>>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<List<JSONObject>> body) {
                super.doSuccess(context, body);
                getView().aliveCertifyResultUploadWithResultSuccess(body.getData());
            }

            @Override
            public void doFailure(Context context, RespBody<List<JSONObject>> body, SharePreferenceHelper spHelper) {
                super.doFailure(context, body, spHelper);
                getView().aliveCertifyResultUploadWithResultFailed("认证结果提交失败");
            }
        });
    }
}
