/*
 * Handles opening payment. requestPaySign posts the service code, the number and the pay type and
 * hands the returned sign data to the view. requestCheckPayResult posts a caller-supplied body to
 * a caller-supplied path and maps the returned status to a view callback. The loading dialog stays
 * up while the status is 1 and is hidden for every other status.
 */
package com.bratetra.role.user.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.OpenPayContract;

public class OpenPayPresenter extends BasePresenter<OpenPayContract.IView> implements OpenPayContract.IPresenter {
    @Override
    public void requestPaySign(String metroCode, String onlineNumber, int payMode) {
        getView().showLoading(false, "信息校验中...");

        JSONObject jsonObject = new JSONObject();
        // metroCode is sent as sId and onlineNumber as msisdn; payMode goes as an int under
        // payType.
        jsonObject.put("sId", metroCode);
        jsonObject.put("msisdn", onlineNumber);
        jsonObject.put("payType", payMode);
        String url = "wechatSmall/v1//no/active/userOpenPay";
        requestPost(url, getView().getContexts(), jsonObject, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);

                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                super.doSuccess(context, respBody);

                getView().initPaySignSuccess(respBody.getData());
            }
        });
    }

    @Override
    public void requestCheckPayResult(JSONObject jsonObject, String url) {
        // This guard stops a second dialog from being shown when an earlier status-1 result left
        // one up.
        if (!getView().isLoading()) {
            getView().showLoading(false, "校验支付结果...");
        }
        // url is relative to wechatSmall/v1/, so passing a/b posts to wechatSmall/v1/a/b. This
        // callback has no afterFirstExecute override, so the dialog is hidden only by the branches
        // below.
        requestPost("wechatSmall/v1/" + url, getView().getContexts(), jsonObject, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                super.doSuccess(context, respBody);
                // A status of 1 keeps the dialog and tells the view the payment is still in
                // progress; 2 means success, 8 means cancellation, and any other value reports
                // failure with the server message.
                if (respBody.getData().getInteger("status") == 1) {
                    getView().initCheckPayResultDoing();
                } else {
                    getView().hideLoading();
                    if (respBody.getData().getInteger("status") == 2) {
                        getView().initCheckPayResultSuccess();
                    } else if (respBody.getData().getIntValue("status") == 8) {
                        getView().initCheckPayResultCancel("支付取消");
                    } else {
                        getView().initCheckPayResultFailure(respBody.getMsg());
                    }
                }
            }
        });
    }

}
