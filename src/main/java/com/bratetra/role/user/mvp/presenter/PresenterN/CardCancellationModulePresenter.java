/*
 * Supports a card-cancellation screen with two POST calls: one fetches an image code and the other
 * verifies the cancellation details against getBusiness. Each call shows a loading indicator,
 * posts through the inherited requestPost with the view's Context, hides the indicator in
 * afterFirstExecute and forwards the response data unchanged to the view's matching success
 * method.
 */
package com.bratetra.role.user.mvp.presenter.PresenterN;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.ContractN.CardCancellationModuleContract;

public class CardCancellationModulePresenter extends BasePresenter<CardCancellationModuleContract.IView> implements CardCancellationModuleContract.IPresenter {
    @Override
    public void requestImageCode(JSONObject params) {
        // Unlike the verify call below, the image-code request passes true as the first
        // showLoading argument; what that flag controls is decided by the view's showLoading.
        getView().showLoading(true,"信息加载中...");
        requestPost("wechatSmall/v1//no/imgCode", getView().getContexts(), params, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> t) {
                super.doSuccess(context,t);
                JSONObject responseData = t.getData();
                getView().requestImageCodeSuccess(responseData);
            }
        });
    }

    @Override
    public void cancellationInfoVerify(JSONObject params) {
        getView().showLoading(false,"信息校验中...");
        // The activation presenter's verify call uses this same getBusiness path; apart from the
        // params, loading text and view method, the request is identical.
        requestPost("wechatSmall/v1//no/business/getBusiness", getView().getContexts(), params, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> t) {
                super.doSuccess(context,t);
                JSONObject responseData = t.getData();
                getView().cancellationInfoVerifySuccess(responseData);
            }
        });
    }
}
