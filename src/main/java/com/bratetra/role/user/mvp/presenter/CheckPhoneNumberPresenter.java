/*
 * Validates a subscriber number and agreement consent on the client, then posts the number to the
 * server check endpoint and hands the returned data object to the view. When validation fails, the
 * code shows a toast and returns, so no request or loading indicator is started.
 */
package com.bratetra.role.user.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.CheckPhoneNumberContract;

public class CheckPhoneNumberPresenter extends BasePresenter<CheckPhoneNumberContract.IView> implements CheckPhoneNumberContract.IPresenter {
    @Override
    public void checkPNumber(String telNumber, boolean isChecked) {
        // A number passes only when it is non-empty and exactly 11 characters long. Its content is
        // not checked, so any 11 characters are sent.
        if (StringUtil.isEmpty(telNumber)||telNumber.length()!=11){
            getView().showToast("请输入有效的民生号码");
            return;
        }
        // Consent is checked after the number, so an invalid number is reported first even if the
        // box is unticked.
        if (!isChecked){
            getView().showToast("请阅读并同意有关协议");
            return;
        }
        getView().showLoading(false,"信息校验中...");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("msisdn",telNumber);
        requestPost("wechatSmall/v1//no/active/checkBelongMno", getView().getContexts() , jsonObject,new UserBaseNetworkCallBack<JSONObject>(){
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                super.doSuccess(context, respBody);
                JSONObject data = respBody.getData();
                getView().checkPNumberSuccess(data);
            }
        });
    }
}
