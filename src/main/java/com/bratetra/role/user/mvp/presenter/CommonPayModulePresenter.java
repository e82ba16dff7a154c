/*
 * Drives a payment flow in two calls. requestOrderPaySignInfo posts the order code and number to
 * one of two pay endpoints and returns the signing data to the view. requestOrderPayResult posts a
 * caller-built query to a caller-chosen endpoint and returns the data together with the server
 * message. The second call reuses a loading indicator that is already visible instead of opening
 * another, since the view may call it repeatedly while a result is pending.
 */
package com.bratetra.role.user.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.CommonPayModuleContract;

public class CommonPayModulePresenter  extends BasePresenter<CommonPayModuleContract.IView> implements CommonPayModuleContract.IPresenter{

    @Override
    public void requestOrderPaySignInfo(JSONObject jsonObject) {
        // Both values come from getJsonValue, so a null object, a missing key or a null value all
        // become "". The check below catches these before getIntValue can be called on a null
        // object.
        String openPhoneNumber = getJsonValue(jsonObject, "openPhoneNumber");
        String orderCode = getJsonValue(jsonObject, "orderCode");
        if (orderCode.equals("")||openPhoneNumber.equals("")){
            App.showToast("请求参数缺失，请返回重试");
            return;
        }
        getView().showLoading(false,"信息加载中...");
        String actionUrl = "";
        // fastjson's getIntValue yields 0 for a missing key, so only fromType 2 picks the
        // userOpenPay path; 0, 1 or any other value goes to the broadnet path. Either path starts
        // with a slash and is appended after "wechatSmall/v1/", which gives the same double-slash
        // form as the literal paths in the other presenters.
        int fromType = jsonObject.getIntValue("fromType");
        if (fromType==2){
            actionUrl = "/no/duo/userOpenPay";
        }else {
            actionUrl = "/no/broadnet/Pay";
        }
        JSONObject request = new JSONObject();
        request.put("sId", orderCode);
        request.put("msisdn", openPhoneNumber);
        requestPost("wechatSmall/v1/"+actionUrl, getView().getContexts(), request, new UserBaseNetworkCallBack<JSONObject>(){
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                super.doSuccess(context, respBody);
                JSONObject data = respBody.getData();
                getView().requestOrderPaySignInfoSuccess(data);
            }
        });
    }

    @Override
    public void requestOrderPayResult(JSONObject jsonObject, String actionUrl) {
        if (!getView().isLoading()){
            getView().showLoading(false,"校验支付中...");
        }
        // The loading stays up while the view polls a pending result; the view hides it on a final
        // status, and this callback on a failed query.
        requestPost("wechatSmall/v1/"+actionUrl, getView().getContexts(), jsonObject, new UserBaseNetworkCallBack<JSONObject>(){
            @Override
            public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                super.doSuccess(context, respBody);
                JSONObject data = respBody.getData();
                getView().requestOrderPayResultSuccess(data,respBody.getMsg());
            }

            @Override
            public void doFailure(Context context, RespBody<JSONObject> respBody, SharePreferenceHelper sharePreferenceHelper) {
                super.doFailure(context, respBody, sharePreferenceHelper);
                getView().hideLoading();
            }
        });
    }

    private String getJsonValue(JSONObject jsonObject, String key) {
        if (jsonObject!=null&&jsonObject.containsKey(key)&&jsonObject.getString(key)!=null){
            return jsonObject.getString(key);
        }
        return "";
    }


}
