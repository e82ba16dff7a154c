/*
 * Submits refund info by posting the caller's reqJSON to the shared updateNode endpoint. The
 * loader is shown before the post and hidden in afterFirstExecute. A successful reply's data
 * object goes to submitRefundInfoSuccess unchanged.
 */
package com.bratetra.role.user.mvp.presenter.PresenterN;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.ContractN.RefundModuleContract;

public class RefundModulePresenter extends BasePresenter<RefundModuleContract.IView> implements RefundModuleContract.IPresenter {
    @Override
    public void submitRefundInfo(JSONObject reqJSON) {
        getView().showLoading(false, "提交中...");
        requestPost("wechatSmall/v1//no/business/updateNode",
                getView().getContexts(), reqJSON, new UserBaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        // The super call runs first so this override does not skip the base
                        // handling of the reply.
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                        super.doSuccess(context, respBody);
                        JSONObject resultJSON = respBody.getData();
                        getView().submitRefundInfoSuccess(resultJSON);
                    }
                });
    }
}
