/*
 * Wraps three POST requests for the account-opening screen, each sending jsonParam through
 * requestPost with the view's context. Each method shows a loading message first, hides it in the
 * callback's afterFirstExecute hook, and passes respBody.getData() to the view's matching success
 * callback. The callback's type argument sets the data type: List<JSONObject> for the product list
 * and JSONObject for the other two. doFailure is not overridden, so failures get only the base
 * callback's handling.
 */
package com.bratetra.role.user.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.AccountOpenModuleContract;

import java.util.List;

public class AccountOpenModulePresenter extends BasePresenter<AccountOpenModuleContract.IView> implements AccountOpenModuleContract.IPresenter{

    @Override
    public void requestPackageList(JSONObject jsonParam) {
        getView().showLoading(false,"请求中...");
        requestPost("wechatSmall/v1//no/active/qryProduct", getView().getContexts(), jsonParam, new UserBaseNetworkCallBack<List<JSONObject>>() {
            @Override
            public void afterFirstExecute(Context context) {
                // super runs first so the base callback's own handling happens before the loading
                // is hidden.
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<List<JSONObject>> respBody) {
                super.doSuccess(context, respBody);
                // getData() is passed as is, so an empty or null list reaches the view unchanged.
                getView().requestPackageListSuccess(respBody.getData());
            }
        });
    }

    @Override
    public void requestPrestore(JSONObject jsonParam) {
        getView().showLoading(false,"加载中...");
        requestPost("wechatSmall/v1//no/active/productBossPrestore", getView().getContexts(), jsonParam, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                super.doSuccess(context, respBody);
                getView().requestPrestoreSuccess(respBody.getData());
            }
        });
    }

    @Override
    public void requestActivationSettingInfo(JSONObject jsonParam) {
        getView().showLoading(false,"校验中...");
        requestPost("wechatSmall/v1//no/active/checkProduct", getView().getContexts(), jsonParam, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                super.doSuccess(context, respBody);
                getView().requestActivationSettingInfoSuccess(respBody.getData());
            }
        });
    }
}
