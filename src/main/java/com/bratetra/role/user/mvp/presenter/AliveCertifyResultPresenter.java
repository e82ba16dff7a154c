/*
 * Uploads the liveness-certification result to a fixed endpoint and reports either the success
 * data or a fixed failure text to the view.
 */
package com.bratetra.role.user.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.AliveCertifyResultContract;

import java.util.HashMap;

/**
 * 活体认证结果接收类
 *
 */
public class AliveCertifyResultPresenter extends BasePresenter<AliveCertifyResultContract.IView> implements AliveCertifyResultContract.IPresenter {
    @Override
    public void aliveCertifyResultUpload(HashMap<String,Object> params) {
        getView().showLoading(false,"处理中...");
        JSONObject uploadParameter = new JSONObject();
        // Unlike the token request, keys are copied under the same names the server uses.
        // verifyToken is the only field beyond the four identity fields, and a missing key puts a
        // null value.
        uploadParameter.put("msisdn",params.get("msisdn"));
        uploadParameter.put("iccid",params.get("iccid"));
        uploadParameter.put("custName",params.get("custName"));
        uploadParameter.put("custCode",params.get("custCode"));
        uploadParameter.put("verifyToken",params.get("verifyToken"));
        requestPost("wechatSmall/v1//no/active/baiDuResultSimple",getView().getContexts(), uploadParameter, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                // The loading message shown before the request is hidden here, not in the success
                // or failure branches.
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> body) {
                super.doSuccess(context, body);
                getView().aliveCertifyResultUploadSuccess(body.getData());
            }

            @Override
            public void doFailure(Context context, RespBody<JSONObject> body, SharePreferenceHelper spHelper) {
                super.doFailure(context, body, spHelper);
               // The server's own failure message is not forwarded, so the view receives the same
               // text for every failure that reaches doFailure.
               getView().aliveCertifyResultUploadFailed("认证结果提交失败");
            }
        });
    }
}
