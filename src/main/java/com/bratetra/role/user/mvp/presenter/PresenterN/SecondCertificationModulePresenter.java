/*
 * Checks second-certification info by posting the caller's reqJSON to the getBusiness endpoint,
 * the same one OnlineNumberInquireModulePresenter uses for its lookup. The loader is shown before
 * the post and hidden in afterFirstExecute. A success reply's data goes to
 * certificationInfoVerifySuccess.
 */
package com.bratetra.role.user.mvp.presenter.PresenterN;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.ContractN.SecondCertificationModuleContract;

public class SecondCertificationModulePresenter extends BasePresenter<SecondCertificationModuleContract.IView> implements SecondCertificationModuleContract.IPresenter {
    @Override
    public void certificationInfoVerify(JSONObject reqJSON) {
        getView().showLoading(false, "校验中...");
        requestPost("wechatSmall/v1//no/business/getBusiness",
                getView().getContexts(), reqJSON, new UserBaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                        // Only the success path is overridden, so failures are left entirely to
                        // UserBaseNetworkCallBack's own handling.
                        super.doSuccess(context, respBody);
                        getView().certificationInfoVerifySuccess(respBody.getData());
                    }
                });
    }
}
