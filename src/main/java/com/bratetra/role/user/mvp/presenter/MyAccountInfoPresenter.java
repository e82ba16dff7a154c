/*
 * Loads account details from the customerQry endpoint. It shows a loading indicator until
 * afterFirstExecute hides it, then passes either the returned data or the response's message to
 * the view.
 */
package com.bratetra.role.user.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.MyAccountInfoContract;

public class MyAccountInfoPresenter extends BasePresenter<MyAccountInfoContract.IView> implements MyAccountInfoContract.IPresenter {

    @Override
    public void requestAccountInfo() {
        getView().showLoading(false, "请求中...");

        JSONObject obj = new JSONObject();
        // The body is empty; nothing here sets which customer is queried.
        requestPost("wechatSmall/v1//customerQry", getView().getContexts(), obj, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> resp) {
                super.doSuccess(context, resp);
                getView().requestAccountInfoSuccess(resp.getData());
            }

            @Override
            public void doFailure(Context context, RespBody<JSONObject> resp, SharePreferenceHelper sharePreferenceHelper) {
                super.doFailure(context, resp, sharePreferenceHelper);

                // Only the envelope message is forwarded; unlike qualificationVerify, no errorMsg
                // in the data is consulted.
                getView().requestAccountInfoFailed(resp.getMsg());
            }
        });
    }
}
