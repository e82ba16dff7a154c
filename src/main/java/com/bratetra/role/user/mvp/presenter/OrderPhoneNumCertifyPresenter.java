/*
 * Sends and then checks an SMS verification code for the real-name certification of a phone
 * number. The int userType picks one of three endpoint pairs and the field name used for the phone
 * number. The view is expected to call requestOrderPhoneSms first and then orderPhoneNumCertify
 * with the code it received, using the same userType both times so the two calls go to a matching
 * pair of endpoints.
 */
package com.bratetra.role.user.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.OrderPhoneNumCertifyContract;

/**
 * 实名认证 获取验证码
 */
public class OrderPhoneNumCertifyPresenter extends BasePresenter<OrderPhoneNumCertifyContract.IView>
                implements OrderPhoneNumCertifyContract.IPresenter {
    @Override
    public void requestOrderPhoneSms(String phoneNum,int userType) {
        getView().showLoading(false, "请求中...");
        String url ="";
        // userType 1 and 2 each have their own endpoint. Every other value, including 0, falls
        // through to the third.
        if(userType==1){
            url ="/no/oldUserActivecard/checkAndSendSms";
        }else if(userType==2){
            url ="/no/liu/sendLiuSms";
        }else{
            url ="/no/duo/sendSms";
        }
        JSONObject jsonObject = new JSONObject();
        // Type 1 sends the number as msisdn. Types 0 and 2 use the field name telphone instead.
        if(userType==1){
            jsonObject.put("msisdn", phoneNum);
        }else if(userType==2||userType==0){
            jsonObject.put("telphone", phoneNum);
        }
        requestPost("wechatSmall/v1/"+url, getView().getContexts(), jsonObject,
                new UserBaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                        super.doSuccess(context, respBody);
                        getView().requestOrderPhoneSmsSuccess(respBody.getData());
                    }
                });
    }

    @Override
    public void orderPhoneNumCertify(String idCard, String phoneNum, String userCode,int userType) {
        getView().showLoading(false, "验证中...");
        String url ="";
        // The endpoint choice mirrors requestOrderPhoneSms, so the code is checked by the same
        // service that sent it.
        if(userType==1){
            url ="/no/oldUserActivecard/checkSmsAndCreate";
        }else if(userType==2){
            url ="/no/liu/checkPinDuoDuo";
        }else{
            url ="/no/duo/checkPinDuoDuo";
        }
        JSONObject jsonObject = new JSONObject();
        // Both field-name schemes send the code under smsCode, and only the phone field's name
        // differs.
        if(userType==1){
            jsonObject.put("msisdn", phoneNum);
            jsonObject.put("smsCode", userCode);
        }else if(userType==2||userType==0){
            jsonObject.put("telphone", phoneNum);
            jsonObject.put("smsCode", userCode);
        }
        requestPost("wechatSmall/v1/"+url, getView().getContexts(), jsonObject,
                new UserBaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                        super.doSuccess(context, respBody);
                        getView().orderPhoneNumCertifySuccess(respBody.getData());
                    }

                    @Override
                    public void doFailure(Context context, RespBody<JSONObject> respBody, SharePreferenceHelper sharePreferenceHelper) {
                        super.doFailure(context, respBody, sharePreferenceHelper);
                        // On failure, only the server's message is passed to the view. Any data in
                        // the response is dropped.
                        getView().orderPhoneNumCertifyFailed(respBody.getMsg());
                    }
                });
    }

}
