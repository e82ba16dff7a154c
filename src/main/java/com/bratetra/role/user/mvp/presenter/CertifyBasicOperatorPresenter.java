/*
 * Runs a chain of three requests for basic operator certification: fetch an image code, request an
 * SMS code, then submit the SMS code with the bound phone number and an ICCID. Each method
 * validates what it needs, shows a loading message, posts a JSON body through requestPost, closes
 * the dialog in afterFirstExecute and passes the response data to a matching view callback.
 * Nothing is stored between calls, and the code does not enforce their order. The view must carry
 * each result forward itself.
 */
package com.bratetra.role.user.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.CertifyBasicOperatorContract;

public class CertifyBasicOperatorPresenter extends BasePresenter<CertifyBasicOperatorContract.IView> implements CertifyBasicOperatorContract.IPresenter {




    @Override
    public void requestImageCode() {
        this.getView().showLoading(false,"请求中...");

        JSONObject sendJSON = new JSONObject();
        // The request body is an empty JSON object; the endpoint path alone selects the action.
        this.requestPost("wechatSmall/v1//no/imgCode",getView().getContexts(), sendJSON, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> userBaseResponse) {
                super.doSuccess(context, userBaseResponse);
                JSONObject jsonData = userBaseResponse.getData();
                getView().requestImageCodeSuccess(jsonData);
            }
        });
    }



    @Override
    public void requestSMSCode(String phoneNum, String imgCode, String productCode) {
        // The same 11-character rule as elsewhere applies: null, empty or wrong length gives a
        // toast and no request.
        if(StringUtil.isEmpty(phoneNum) || phoneNum.length()!=11){
            this.getView().showToast("请输入有效的手机号码");
            return;
        }

        this.getView().showLoading(false,"请求中...");

        JSONObject sendJSON = new JSONObject();
        sendJSON.put("phonenum",phoneNum);
        // The image code is sent under the key msisdn. In submitBOCertify that same key carries
        // the ICCID instead.
        sendJSON.put("msisdn",imgCode);
        sendJSON.put("productCode",productCode);
        this.requestPost("wechatSmall/v1//no/active/sendSmsMno",getView().getContexts(), sendJSON, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> userBaseResponse) {
                super.doSuccess(context, userBaseResponse);
                JSONObject jsData = userBaseResponse.getData();
                getView().requestSMSCodeSuccess(jsData);
            }
        });


    }



    @Override
    public void submitBOCertify(String bindPhone, String inputICCID, String SMSCode, String productCode) {
        // Only bindPhone and SMSCode are validated. inputICCID and productCode are sent as given,
        // including null or empty.
        if(StringUtil.isEmpty(bindPhone) || bindPhone.length()!=11){
            this.getView().showToast("请输入有效的手机号码");
            return;
        }


        if(StringUtil.isEmpty(SMSCode)||SMSCode.length()==0) {
            this.getView().showToast("请输入短信验证码");
            return;
        }
        this.getView().showLoading(false,"提交中...");

        JSONObject sendJSON = new JSONObject();
        sendJSON.put("bindPhone",bindPhone);
        sendJSON.put("msisdn",inputICCID);
        sendJSON.put("smsCode",SMSCode);
        sendJSON.put("productCode",productCode);
        this.requestPost("wechatSmall/v1//no/active/checkSmsMno",getView().getContexts(), sendJSON, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> userBaseResponse) {
                super.doSuccess(context, userBaseResponse);
                JSONObject jsData = userBaseResponse.getData();
                getView().submitBOCertifySuccess(jsData);
            }
        });


    }






}
