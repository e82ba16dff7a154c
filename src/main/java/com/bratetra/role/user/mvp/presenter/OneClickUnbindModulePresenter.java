/*
 * Posts a caller-built request to the secondNumberUnbind endpoint and gives the response data to
 * the view as the page to jump to.
 */
package com.bratetra.role.user.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.OneClickUnbindModuleContract;

/**
 * 一键解绑实现类
 *
 */
public class OneClickUnbindModulePresenter extends BasePresenter<OneClickUnbindModuleContract.IView> implements OneClickUnbindModuleContract.IPresenter {


    @Override
    public void requestJumpURL(JSONObject paramsObject) {

        getView().showLoading(false,"请求中...");

        // paramsObject is sent as given, so the caller must fill in every field the endpoint
        // needs.
        requestPost("wechatSmall/v1/"+"/secondNumberUnbind",
                getView().getContexts(), paramsObject, new UserBaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                        super.doSuccess(context, respBody);
                        // Only success reaches the view. On failure the loader is hidden and the
                        // rest is left to the base callback.
                        getView().requestJumpURLSuccess(respBody.getData());
                    }
                });



    }
}
