/*
 * Runs the pay-password setup flow as three posts: request an SMS code, verify an SMS code, then
 * submit the password. Each post shows the loader with its own message, hides it in
 * afterFirstExecute and forwards the returned data to a matching success method on the view.
 * Nothing here enforces that order or keeps state between calls. Each reqJSON comes whole from the
 * caller, so step order rests with the caller.
 */
package com.bratetra.role.user.mvp.presenter.PresenterN;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.ContractN.PayPasswordSettingModuleContract;

public class PayPasswordSettingModulePresenter extends BasePresenter<PayPasswordSettingModuleContract.IView> implements PayPasswordSettingModuleContract.IPresenter
{
    @Override
    public void requestSmsCode(JSONObject reqJSON) {
        getView().showLoading(false, "请求中...");
        // These endpoints sit under maker/ rather than the no/business paths the other presenters
        // in this package use.
        requestPost("wechatSmall/v1/maker/sendSms",
                getView().getContexts(), reqJSON, new UserBaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                        super.doSuccess(context, respBody);
                        getView().requestSmsCodeSuccess(respBody.getData());
                    }
                });
    }

    @Override
    public void submitSmsCodeVerify(JSONObject reqJSON) {
        getView().showLoading(false, "校验中...");
        // Only a success reply reaches submitSmsCodeVerifySuccess, so that callback is the one
        // place where a passed check is reported.
        requestPost("wechatSmall/v1/maker/checkSms",
                getView().getContexts(), reqJSON, new UserBaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                        super.doSuccess(context, respBody);
                        getView().submitSmsCodeVerifySuccess(respBody.getData());
                    }
                });
    }

    @Override
    public void submitPayPasswordInfo(JSONObject reqJSON) {
        getView().showLoading(false, "提交中...");
        // Sent with whatever reqJSON the caller built; nothing from the earlier SMS calls is
        // attached here.
        requestPost("wechatSmall/v1/maker/setPassword",
                getView().getContexts(), reqJSON, new UserBaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                        super.doSuccess(context, respBody);
                        getView().submitPayPasswordInfoSuccess(respBody.getData());
                    }
                });
    }
}
