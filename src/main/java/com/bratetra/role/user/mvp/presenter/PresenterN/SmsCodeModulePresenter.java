/*
 * Runs the SMS-code step's calls: fetching the phone number, requesting an SMS code, and
 * submitting the verification. Every method follows the same pattern. It shows loading, posts the
 * JSON body to a path under wechatSmall/v1/, and hides loading in afterFirstExecute. It then
 * passes the response data to the matching view success method. No failure handling is overridden
 * here.
 */
package com.bratetra.role.user.mvp.presenter.PresenterN;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.ContractN.SmsCodeModuleContract;

public class SmsCodeModulePresenter extends BasePresenter<SmsCodeModuleContract.IView> implements SmsCodeModuleContract.IPresenter {
    @Override
    public void requestPhoneNumber(JSONObject jsonObject, String pre_url) {
        getView().showLoading(false,"请求中...");
        // pre_url picks the endpoint. For example, pre_url "x" posts to wechatSmall/v1/x.
        requestPost("wechatSmall/v1/" + pre_url, getView().getContexts(), jsonObject, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                // This is the only place this request's loading indicator is hidden, and it runs
                // after the superclass step.
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                super.doSuccess(context, respBody);
                // The response data is handed over unchanged, with no null check.
                getView().requestPhoneNumberSuccess(respBody.getData());
            }
        });
    }

    @Override
    public void requestSmsCode(JSONObject jsonObject, String pre_url) {
        getView().showLoading(false,"请求中...");
        // Same shape as requestPhoneNumber; only the pre_url and the view method that gets the
        // data differ.
        requestPost("wechatSmall/v1/" + pre_url, getView().getContexts(), jsonObject, new UserBaseNetworkCallBack<JSONObject>() {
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
    public void submitSmsCodeVerify(JSONObject jsonObject) {
        getView().showLoading(false,"提交中...");
        // The path is fixed rather than built from pre_url. It is the same updateNode path the
        // signature step submits to.
        requestPost("wechatSmall/v1//no/business/updateNode", getView().getContexts(), jsonObject, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }
            @Override
            public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                super.doSuccess(context, respBody);
                JSONObject jsonObject = respBody.getData();
                // The superclass doSuccess runs first, and then the data reaches the view
                // unchanged.
                getView().submitSmsCodeVerifySuccess(jsonObject);
            }
        });
    }
}
