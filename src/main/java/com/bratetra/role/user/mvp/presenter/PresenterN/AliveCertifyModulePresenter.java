/*
 * Drives the two network steps of a liveness-certification screen through the POST helper
 * inherited from BasePresenter. The first step fetches a token from a caller-chosen route, and the
 * second submits the result to the fixed updateNode route. Each method shows a loading indicator,
 * posts the JSON params with the view's Context, hides the indicator in afterFirstExecute and
 * forwards the response data to a matching view method. The view is both the source of the Context
 * and the receiver of results, so it has to be attached when a method is called and again when its
 * callback fires.
 */
package com.bratetra.role.user.mvp.presenter.PresenterN;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.ContractN.AliveCertifyModuleContract;

public class AliveCertifyModulePresenter extends BasePresenter<AliveCertifyModuleContract.IView> implements AliveCertifyModuleContract.IPresenter {

    @Override
    public void aliveCertifyRequestToken(JSONObject params, String apiRoute) {
        getView().showLoading(false,"请求中...");
        // The route is appended as is, with no separator added; for example, apiRoute "no/token"
        // yields "wechatSmall/v1/no/token".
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

                getView().aliveCertifyRequestTokenSuccess(responseData);
            }


        });
    }

    @Override
    public void submitAliveCertifyInfo(JSONObject params) {
        getView().showLoading(false,"提交中...");
        String service = "wechatSmall/v1/";
        // Appending "/no/business/updateNode" to a prefix that already ends in a slash gives
        // "wechatSmall/v1//no/business/updateNode", the same string the other presenters pass
        // literally.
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

                getView().submitAliveCertifyInfoSuccess(responseData);
            }
            // Of the two calls, only the submit step overrides doFailure, so its failure payload
            // reaches the view; the token request leaves failures to the base callback alone.
            @Override
            public void doFailure(Context context, RespBody<JSONObject> t, SharePreferenceHelper preferenceHelper) {
                super.doFailure(context, t, preferenceHelper);
                JSONObject failureData = t.getData();
                getView().submitAliveCertifyInfoFailed(failureData);
            }
        });
    }
}
