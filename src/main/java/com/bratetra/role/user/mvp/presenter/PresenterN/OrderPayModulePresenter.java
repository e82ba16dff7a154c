/*
 * Drives order payment with two posts to the same Pay endpoint, one for pay sign info and one for
 * the pay result. Only the reqJSON the caller builds tells the two apart. The sign-info call wraps
 * its request in the usual show and hide of the loader. The result query is built for repeated
 * calls from the view and leaves the loader up on success.
 */
package com.bratetra.role.user.mvp.presenter.PresenterN;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.ContractN.OrderPayModuleContract;

public class OrderPayModulePresenter extends BasePresenter<OrderPayModuleContract.IView> implements OrderPayModuleContract.IPresenter
{
    @Override
    public void requestOrderPaySignInfo(JSONObject reqJSON)
    {
        getView().showLoading(false, "加载中...");
        requestPost("wechatSmall/v1//no/business/Pay",
                getView().getContexts(), reqJSON, new UserBaseNetworkCallBack<JSONObject>() {
                    // For this request the loader is hidden in afterFirstExecute.
                    // requestOrderPayResult below instead leaves hiding to the view or to
                    // doFailure.
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                        super.doSuccess(context, respBody);
                       getView().requestOrderPaySignInfoSuccess(respBody.getData());
                    }
                });
    }

    /**
     * Shows a loader only when none is already visible. It stays up while the view polls a pending
     * result and is hidden by the view on a final status, or here on a failed query. The server
     * msg is passed to the view along with the data.
     */
    @Override
    public void requestOrderPayResult(JSONObject reqJSON)
    {
        if(!getView().isLoading())
            getView().showLoading(false, "校验支付结果...");
        requestPost("wechatSmall/v1//no/business/Pay",
                getView().getContexts(), reqJSON, new UserBaseNetworkCallBack<JSONObject>() {
                    // There is no afterFirstExecute override here, so this class does not hide the
                    // loader when a reply succeeds.
                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                        super.doSuccess(context, respBody);
                        getView().requestOrderPayResultSuccess(respBody.getData(),respBody.getMsg());
                    }

                    @Override
                    public void doFailure(Context context, RespBody<JSONObject> respBody, SharePreferenceHelper sharePreferenceHelper) {
                        // Base failure handling runs first, then the loader is hidden, because no
                        // result reaches the view to end its polling.
                        super.doFailure(context, respBody, sharePreferenceHelper);
                        getView().hideLoading();
                    }
                });
    }
}
