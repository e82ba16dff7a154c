/*
 * Requests a liveness-certification token from a fixed endpoint after renaming the caller's map
 * entries to the server's field names, and passes the returned data to the view.
 */
package com.bratetra.role.user.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.AliveCertifyRequestTokenContract;

import java.util.HashMap;

/**
 * 活体认证请求Token数据
 *
 */
public class AliveCertifyRequestTokenPresenter extends BasePresenter<AliveCertifyRequestTokenContract.IView> implements AliveCertifyRequestTokenContract.IPresenter {
    @Override
    public void aliveCertifyRequestToken(HashMap<String,Object> params) {
        getView().showLoading(false,"请求中...");
        JSONObject jsonParameter = new JSONObject();
        // Key mapping is openPhoneNumber to msisdn, phoneCardNum to iccid, name to custName and
        // cardID to custCode. A key absent from params puts a null value, and params itself must
        // not be null.
        jsonParameter.put("msisdn",params.get("openPhoneNumber"));
        jsonParameter.put("iccid",params.get("phoneCardNum"));
        jsonParameter.put("custName",params.get("name"));
        jsonParameter.put("custCode",params.get("cardID"));
        requestPost("wechatSmall/v1//no/active/baiDuVerifyTokenForApp",getView().getContexts(), jsonParameter, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> body) {
                super.doSuccess(context, body);
                // With no doFailure override, failures get only the base callback's default
                // handling and no call on this view's token methods.
                JSONObject jsonParameter = body.getData();
                getView().aliveCertifyRequestTokenSuccess(jsonParameter);
            }
        });
    }
}
