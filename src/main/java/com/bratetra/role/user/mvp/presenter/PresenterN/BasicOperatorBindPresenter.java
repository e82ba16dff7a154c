/*
 * Handles binding a basic operator in two steps: it first requests an SMS code from a
 * caller-chosen route, then posts the bind form to the fixed updateNode route. Both calls show a
 * loading indicator, post through the inherited requestPost with the view's Context, hide the
 * indicator in afterFirstExecute and pass the response data unchanged to the view's success
 * method. Failures are left to the base callback.
 */
package com.bratetra.role.user.mvp.presenter.PresenterN;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.ContractN.BasicOperatorBindContract;

public class BasicOperatorBindPresenter extends BasePresenter<BasicOperatorBindContract.IView> implements BasicOperatorBindContract.IPresenter {

    @Override
    public void requestSMSCode(JSONObject params, String apiRoute) {
        getView().showLoading(false,"请求中...");
        String service = "wechatSmall/v1/";
        // apiRoute is concatenated directly after "wechatSmall/v1/", so a leading slash in it
        // produces a double slash in the path.
        service+=apiRoute;
        requestPost(service, getView().getContexts(), params, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> t) {
                super.doSuccess(context,t);
                JSONObject responseData = t.getData();

                getView().requestSMSCodeSuccess(responseData);

            }


        });
    }

    @Override
    public void bindBasicOperator(JSONObject params) {
        getView().showLoading(false,"提交中...");
        String service = "wechatSmall/v1/";
        // Unlike requestSMSCode, this step uses a fixed route, so the caller chooses only the
        // request body.
        service+="/no/business/updateNode";
        requestPost(service, getView().getContexts(), params, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> t) {
                super.doSuccess(context,t);

                JSONObject successData = t.getData();

                getView().bindBasicOperatorSuccess(successData);
            }
        });
    }
}
