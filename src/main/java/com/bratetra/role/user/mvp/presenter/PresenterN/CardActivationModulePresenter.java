/*
 * Backs a card-activation screen with four POST calls: verifying the applicant's info via
 * getBusiness, loading a product list and number info from caller-chosen routes, and submitting
 * the chosen package via updateNode. Every call shows a loading indicator first, posts through the
 * inherited requestPost with the view's Context, and hides the indicator in afterFirstExecute.
 * Only the package-list call reshapes its response, turning the "productList" array into a list so
 * that missing data reaches the view as an empty list. The other calls pass their data object
 * through unchanged.
 */
package com.bratetra.role.user.mvp.presenter.PresenterN;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.ContractN.CardActivationModuleContract;

import java.util.ArrayList;
import java.util.List;

public class CardActivationModulePresenter extends BasePresenter<CardActivationModuleContract.IView> implements CardActivationModuleContract.IPresenter {
    @Override
    public void activationInfoVerify(JSONObject params) {
        getView().showLoading(false,"信息校验中...");
        // The path is written out with its double slash, matching what the other presenters build
        // by appending "/no/business/..." to "wechatSmall/v1/".
        requestPost("wechatSmall/v1//no/business/getBusiness", getView().getContexts(), params, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> t) {
                super.doSuccess(context,t);
                JSONObject responseData = t.getData();

                getView().activationInfoVerifySuccess(responseData);
            }
        });
    }

    @Override
    public void requestPackageList(JSONObject params, String apiRoute) {
        getView().showLoading(false,"加载中...");
        requestPost("wechatSmall/v1/"+apiRoute, getView().getContexts(), params, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> t) {
                super.doSuccess(context,t);

                // For example, data of {"productList":[{…},{…}]} yields a two-element list, while
                // null data skips the lookup and reaches the view as an empty ArrayList.
                List<JSONObject> list = null;
                if(t.getData() != null){
                    // This requires "productList" to be present whenever data is non-null; each
                    // element of the JSON array is converted into a JSONObject.
                    list = t.getData().getJSONArray("productList").toJavaList(JSONObject.class);
                }
                // A raw ArrayList covers the empty case, so the view's method receives a list on
                // both branches.
                getView().requestPackageListSuccess(list == null ? new ArrayList() : list);
            }
        });
    }

    @Override
    public void requestNumberInfo(JSONObject params, String apiRoute) {
        getView().showLoading(false,"加载中...");
        requestPost("wechatSmall/v1/"+apiRoute, getView().getContexts(), params, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> t) {
                super.doSuccess(context,t);
                JSONObject responseData = t.getData();
                getView().requestNumberInfoSuccess(responseData);
            }
        });
    }

    @Override
    public void submitPackageInfo(JSONObject params) {
        getView().showLoading(false,"提交中...");
        requestPost("wechatSmall/v1//no/business/updateNode", getView().getContexts(), params, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> t) {
                super.doSuccess(context,t);
                JSONObject successData = t.getData();

                getView().submitPackageInfoSuccess(successData);
            }


        });
    }
}
