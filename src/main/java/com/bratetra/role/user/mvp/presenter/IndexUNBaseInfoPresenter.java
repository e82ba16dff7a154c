/*
 * Backs a home screen that queries customer credit, checks an open-account location, loads
 * notices, checks SIM reapplication status, fetches business step progress and loads a
 * dictionary-based advert list. Each method posts a JSON body to a relative wechatSmall/v1 path
 * through the base presenter. On success it passes the response data to the matching view method.
 * Methods that show a loading dialog hide it in afterFirstExecute, while requestNotice and
 * requestHomeAdvertList show none. requestCredit is the only one that uses requestPostN with
 * UserBaseNetworkCallBackN, and requestHomeAdvertList is the only one that reports failure to the
 * view.
 */
package com.bratetra.role.user.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.callback.UserBaseNetworkCallBackN;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.IndexUNBaseInfoContract;

import java.util.List;

public class IndexUNBaseInfoPresenter extends BasePresenter<IndexUNBaseInfoContract.IView> implements IndexUNBaseInfoContract.IPresenter {
    @Override
    public void requestCredit() {
        getView().showLoading(true, "查询中...");
        // The body is an empty object, so the query carries no parameters of its own.
        JSONObject paramObj = new JSONObject();
        requestPostN("wechatSmall/v1//customerQry", getView().getContexts(), paramObj,
                new UserBaseNetworkCallBackN<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        // The dialog shown before the request is dismissed here, after the base
                        // callback has run.
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> body) {
                        super.doSuccess(context, body);
                        getView().requestCreditSuccess(body.getData());
                    }
                });
    }

    @Override
    public void submitLocation(JSONObject params) {
        // The caller's params are posted unchanged, and the checked result comes back through
        // submitLocationSuccess.
        getView().showLoading(true, "校验中...");
        requestPost("wechatSmall/v1//no/checkOpenAccount", getView().getContexts(), params,
                new UserBaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> resp) {
                        super.doSuccess(context, resp);
                        getView().submitLocationSuccess(resp.getData());
                    }

                });
    }


    @Override
    public void requestNotice() {
        JSONObject paramsObj = new JSONObject();
        // Three fixed filters pick the notices: locationCode, showPlatform 6 and contentType 1.
        paramsObj.put("locationCode", "ANDROID_USER_MAIN_BANNER");
        paramsObj.put("showPlatform", 6);
        paramsObj.put("contentType", 1);
        requestPost("wechatSmall/v1//no/notify/list", getView().getContexts(), paramsObj,
                new UserBaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> resp) {
                        super.doSuccess(context, resp);
                        // The data is declared as a JSONObject but reaches the view cast to a raw
                        // List, so the server's payload must be a list at runtime.
                        getView().requestNoticeSuccess((List) resp.getData());
                    }

                });
    }

    @Override
    public void requestReapplyCardStatus(JSONObject paramJson) {
        // Like submitLocation, this passes the caller's JSON through unchanged and hides the
        // dialog once the response arrives.
        getView().showLoading(true, "校验中...");
        requestPost("wechatSmall/v1//simCardCheckPhone", getView().getContexts(), paramJson,
                new UserBaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> resp) {
                        super.doSuccess(context, resp);
                        getView().requestReapplyCardStatusSuccess(resp.getData());
                    }
                });
    }

    /**
     * primaryId and title are never sent; the callback captures them and returns them to the view
     * alongside the response data.
     */
    @Override
    public void requestStepsProgress(JSONObject paramJson, String primaryId, String title) {
        getView().showLoading(true, "校验中...");
        requestPost("wechatSmall/v1//no/business/getBusiness", getView().getContexts(), paramJson,
                new UserBaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> resp) {
                        super.doSuccess(context, resp);
                        getView().requestStepsProgressSuccess(resp.getData(), primaryId, title);
                    }
                });
    }

    @Override
    public void requestHomeAdvertList(JSONObject paramJson) {
        // No dialog is shown, and the request parameters come entirely from the caller.
        requestPost("wechatSmall/v1//no/dictionaries/getDictionaryByCode", getView().getContexts(),
                paramJson, new UserBaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> resp) {
                        super.doSuccess(context, resp);
                        getView().requestHomeAdvertListSuccess(resp.getData());
                    }

                    // After the base failure handling runs, the view is told of the failure
                    // through requestHomeAdvertListFailed, with no message passed.
                    @Override
                    public void doFailure(Context context, RespBody<JSONObject> resp, SharePreferenceHelper spfHelper) {
                        super.doFailure(context, resp, spfHelper);
                        getView().requestHomeAdvertListFailed();
                    }
                });
    }
}
