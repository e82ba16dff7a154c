/*
 * Backs a multi-step account cancellation screen whose four step labels come from setStepView.
 * Apart from the advert lookup, each request method validates its inputs, shows a loading
 * indicator, posts a fastjson body to its endpoint and forwards the response to a matching
 * callback on the view, hiding the loading in afterFirstExecute. Inputs that fail validation only
 * produce a toast and return without a request. The view supplies the same dId to the balance,
 * SMS, face compare and save requests, while requestImageCode and requestCheckDestroyType take no
 * dId.
 */
package com.bratetra.role.user.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.DestroyContract;

import java.util.ArrayList;
import java.util.List;

public class DestroyPresenter extends BasePresenter<DestroyContract.IView> implements DestroyContract.IPresenter {


    @Override
    public void setStepView() {
        // Only builds the four step labels in display order and passes them to the view; no
        // request is made.
        List<String> stepList=new ArrayList<>();
        stepList.add("信息校验");
        stepList.add("身份校验");
        stepList.add("信息完善");
        stepList.add("提交审核");
        getView().initStepView(stepList);
    }

    @Override
    public void requestImageCode() {
        // An empty body is posted, and the img string read from the response data goes straight to
        // initImageCode.
        getView().showLoading(true,"信息加载中...");
        JSONObject jsonObject = new JSONObject();
        requestPost("wechatSmall/v1//no/imgCode", getView().getContexts() , jsonObject,new UserBaseNetworkCallBack<JSONObject>(){
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                super.doSuccess(context, respBody);
                JSONObject data = respBody.getData();
                String img = data.getString("img");
                getView().initImageCode(img);
            }

        });
    }

    @Override
    public void requestBalance(String dId) {
        getView().showLoading(true,"信息加载中...");
        JSONObject jsonObject = new JSONObject();
        // dId is sent as given with no empty check, unlike the codes validated in the SMS methods.
        jsonObject.put("dId",dId);
        requestPost("wechatSmall/v1//no/destroy/preReturn", getView().getContexts() , jsonObject,new UserBaseNetworkCallBack<JSONObject>(){
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                super.doSuccess(context, respBody);
                // The whole data object goes to initBalanceResult; no field is read here.
                JSONObject data = respBody.getData();
                getView().initBalanceResult(data);
            }

        });
    }

    @Override
    public void requestSendSms(String dId, String imageCode) {
        // Only the image code is checked here; dId is passed through as received.
        if (StringUtil.isEmpty(imageCode)){
            getView().showToast("请输入图片结果码");
            return;
        }
        getView().showLoading(false,"获取验证码中...");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("dId",dId);
        jsonObject.put("imgCode",imageCode);
        requestPost("wechatSmall/v1//no/destroy/sendSms", getView().getContexts() , jsonObject,new UserBaseNetworkCallBack<JSONObject>(){
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                super.doSuccess(context, respBody);
                getView().initSendSmsSuccess();
            }

        });
    }

    @Override
    public void requestCheckSms(String dId, String smsYzm) {
        // Sends smsCode with the same dId used by requestSendSms; an empty code shows a toast and
        // returns.
        if (StringUtil.isEmpty(smsYzm)){
            getView().showToast("请输入短信验证码");
            return;
        }
        getView().showLoading(false,"信息校验中...");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("smsCode",smsYzm);
        jsonObject.put("dId",dId);
        requestPost("wechatSmall/v1//no/destroy/checkSmsCode", getView().getContexts() , jsonObject,new UserBaseNetworkCallBack<JSONObject>(){
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                super.doSuccess(context, respBody);
                JSONObject data = respBody.getData();
                getView().initCheckSmsSuccess(data);
            }

        });
    }

    @Override
    public void requestCheckDestroyType(String tel, String psptId, String imageCode) {
        // Checks run in the order number, ID, image code, and only the first failure is reported.
        // The number must be exactly 11 characters and the ID exactly 18, so a 15-character ID,
        // for example, is rejected.
        if (StringUtil.isEmpty(tel)||tel.length()!=11){
            getView().showToast("请输入有效的11位民生号码");
            return;
        }
        if (StringUtil.isEmpty(psptId)||psptId.length()!=18){
            getView().showToast("请输入有效的证件号");
            return;
        }
        if (StringUtil.isEmpty(imageCode)){
            getView().showToast("请输入图片结果码");
            return;
        }
        getView().showLoading(true,"信息校验中...");
        JSONObject jsonObject = new JSONObject();
        // The number goes out under the key phonenum, not msisdn as in the pay and number-check
        // presenters.
        jsonObject.put("phonenum",tel);
        jsonObject.put("psptId",psptId);
        jsonObject.put("imgCode",imageCode);
        requestPost("wechatSmall/v1//no/destroy/checkType", getView().getContexts(), jsonObject,new UserBaseNetworkCallBack<JSONObject>(){
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                super.doSuccess(context, respBody);
                JSONObject data = respBody.getData();
                getView().initDestroyType(data);
            }

        });
    }

    @Override
    public void requestSubmitDestroy(String dId, JSONObject jsonObject, JSONObject orgParamObj) {
        // jsonObject holds the form fields. A null form stops here, while a null orgParamObj is
        // allowed and only changes the recharge value below.
        if (jsonObject==null){
            getView().showToast("参数错误");
            return;
        }
        if (!jsonObject.containsKey("contractPhone") || jsonObject.getString("contractPhone").length()!=11){
            getView().showToast("请输入有效联系号码");
            return;
        }
        // Only returnChannel 1 needs refund-account fields: returnId and returnName must be
        // non-empty, and sureReturnId must equal returnId, so two entries that differ by one
        // character fail the last check. Any other channel value skips all three checks.
        if (jsonObject.getInteger("returnChannel")==1){
           if (!jsonObject.containsKey("returnId")||StringUtil.isEmpty(jsonObject.getString("returnId"))){
               getView().showToast("请输入退款账户");
               return;
           }
           if (!jsonObject.containsKey("returnName")||StringUtil.isEmpty(jsonObject.getString("returnName"))){
               getView().showToast("请输入支付宝账户名称");
               return;
           }
           if (!jsonObject.containsKey("sureReturnId")||!jsonObject.getString("returnId").equals(jsonObject.getString("sureReturnId"))){
               getView().showToast("支付宝账户两次输入不一致");
               return;
           }
        }
        getView().showLoading(false,"信息提交中...");
        // The request body is rebuilt instead of forwarding jsonObject. As a result sureReturnId
        // is dropped, contractPhone is renamed contractPhonenum, and the return fields are copied
        // only for channel 1.
        JSONObject paramObj = new JSONObject();
        paramObj.put("dId",dId);
        paramObj.put("returnChannel",jsonObject.getInteger("returnChannel"));
        // recharge takes returnAllFee as a string when orgParamObj has that key, and otherwise the
        // integer 0; an orgParamObj without the key sends recharge 0.
        if (orgParamObj!=null&&orgParamObj.containsKey("returnAllFee")){
            paramObj.put("recharge",orgParamObj.getString("returnAllFee"));
        }else {
             paramObj.put("recharge",0);
        }
        if (jsonObject.getInteger("returnChannel")==1){
            paramObj.put("returnId",jsonObject.getString("returnId"));
            paramObj.put("returnName",jsonObject.getString("returnName"));
        }
        paramObj.put("contractPhonenum",jsonObject.getString("contractPhone"));
        requestPost("wechatSmall/v1//no/destroy/save", getView().getContexts(), paramObj,new UserBaseNetworkCallBack<JSONObject>(){
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                super.doSuccess(context, respBody);
                // No response data is read on a successful save; the view is only told it
                // succeeded.
                getView().initDestroySuccess();
            }

        });
    }

    @Override
    public void requestImageCompare(String dId) {
        getView().showLoading(false,"人像比对中...");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("dId",dId);
        requestPost("wechatSmall/v1//no/destroy/faceCompare", getView().getContexts(), jsonObject,new UserBaseNetworkCallBack<JSONObject>(){
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                super.doSuccess(context, respBody);
                JSONObject data = respBody.getData();
                getView().initImageCompareSuccess(data);
            }

            // On failure, a data-level errorMsg, when present, replaces the envelope message: with
            // data {errorMsg: X} and msg Y the view receives X, and with no data it receives Y.
            // Unlike the other calls, this failure is forwarded to the view as well as handled by
            // the base callback.
            @Override
            public void doFailure(Context context, RespBody<JSONObject> respBody, SharePreferenceHelper sharePreferenceHelper) {
                super.doFailure(context, respBody, sharePreferenceHelper);
                JSONObject dataObj = respBody.getData();
                String msg = respBody.getMsg();
                if (dataObj!=null&&dataObj.containsKey("errorMsg")){
                    msg = dataObj.getString("errorMsg");
                }
                getView().initImageCompareFailure(msg);
            }
        });
    }

    @Override
    public void requestPopAdvertInfo() {
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("locationCode","USER_DESTROY_USER_HOME_ADVERT");
        jsonObject.put("showPlatform",6);
        requestPost("wechatSmall/v1//no/adv/list", getView().getContexts(), jsonObject,new UserBaseNetworkCallBack<List<JSONObject>>(){
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
            }

            @Override
            public void doSuccess(Context context, RespBody<List<JSONObject>> respBody) {
                super.doSuccess(context, respBody);
                getView().requestPopAdvertInfoSuccess(respBody.getData());
            }

        });
    }
}
