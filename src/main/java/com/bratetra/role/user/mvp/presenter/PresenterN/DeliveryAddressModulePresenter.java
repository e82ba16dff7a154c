/*
 * Submits a delivery address by posting the caller's reqJSON to the updateNode endpoint, the same
 * path the other submit presenters in this package use. The view's loader is shown before the post
 * and hidden in afterFirstExecute. On success the returned data goes to
 * submitDeliveryAddressSuccess.
 */
package com.bratetra.role.user.mvp.presenter.PresenterN;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.ContractN.DeliveryAddressModuleContract;

public class DeliveryAddressModulePresenter extends BasePresenter<DeliveryAddressModuleContract.IView> implements DeliveryAddressModuleContract.IPresenter
{
    @Override
    public void submitDeliveryAddress(JSONObject reqJSON)
    {
        getView().showLoading(false, "提交中...");
        requestPost("wechatSmall/v1//no/business/updateNode",
                getView().getContexts(), reqJSON, new UserBaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        // The super call is kept so the base callback's own handling runs before
                        // the loader is hidden.
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                        super.doSuccess(context, respBody);
                        getView().submitDeliveryAddressSuccess(respBody.getData());
                    }
                });
    }
}
