/*
 * Backs the "my" screen with three server calls, each of which shows a loading message, posts an
 * empty JSON body and hides the loading indicator in the callback's afterFirstExecute hook. The
 * heartbeat check decides whether the user counts as logged in, and it is the only call here that
 * uses requestPostN with the N callback variant. Login state lives in the "userCacheFile"
 * preference store: it is read on a successful heartbeat and wiped on a failed heartbeat or on
 * logout. The balance query only forwards the server's data or message to the view.
 */
package com.bratetra.role.user.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.callback.UserBaseNetworkCallBackN;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.MyContract;

/**
 * 我的
 *
 */
public class MyPresenter extends BasePresenter<MyContract.IView> implements MyContract.IPresenter {


    /**
     * Probes the session with the heartbeat endpoint and reports the result through
     * initLoginStatus, true with a cached name or false with null.
     */
    @Override
    public void checkLoginStatus() {
        getView().showLoading(true,"信息加载中...");
        JSONObject paramObject = new JSONObject();
        requestPostN("wechatSmall/v1/"+"/heartbeat",
                getView().getContexts(), paramObject, new UserBaseNetworkCallBackN<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                        super.doSuccess(context, respBody);
                        // The name comes from local preferences, not from the response. If
                        // "username" was never stored, the default "" is used, so the view gets an
                        // empty name rather than null.
                        String name = (String)getSharePreferenceUtil(getView().getContexts(),"userCacheFile").readData("username","");
                        getView().initLoginStatus(true, name);
                    }

                    @Override
                    public void doFailure(Context context, RespBody<JSONObject> respBody, SharePreferenceHelper sharePreferenceHelper) {
                        super.doFailure(context,respBody,sharePreferenceHelper);
                        // A failed heartbeat clears every entry in the "userCacheFile" store, not
                        // only the username, so any other value kept there is lost as well.
                        getSharePreferenceUtil(getView().getContexts(),"userCacheFile").clearAll();
                        getView().initLoginStatus(false, null);
                    }
                });
    }

    /**
     * Fetches the account balance and passes the response data object to the view unchanged.
     */
    @Override
    public void requestBalance() {
        getView().showLoading(false,"请求中...");
        JSONObject paramObject = new JSONObject();
        requestPost("wechatSmall/v1/"+"/yuEQry",
                getView().getContexts(), paramObject, new UserBaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                        super.doSuccess(context, respBody);
                        getView().requestBalanceSuccess(respBody.getData());
                    }

                    @Override
                    public void doFailure(Context context, RespBody<JSONObject> respBody, SharePreferenceHelper sharePreferenceHelper) {
                        super.doFailure(context,respBody,sharePreferenceHelper);
                        // On failure only the server's message text reaches the view, which
                        // decides how to show it.
                        getView().requestBalanceFailed(respBody.getMsg());
                    }
                });
    }

    /**
     * Signs out on the server. The local clean-up is placed in afterFirstExecute rather than in
     * doSuccess, so it is not tied to the server confirming the logout.
     */
    @Override
    public void requestLogOut() {
        getView().showLoading(true,"账号退出中...");
        JSONObject paramObject = new JSONObject();
        requestPost("wechatSmall/v1/"+"/logout",
                getView().getContexts(), paramObject, new UserBaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                        // Wipes the cached user data before telling the view it is logged out, so
                        // a later heartbeat finds no stored username.
                        getSharePreferenceUtil(getView().getContexts(),"userCacheFile").clearAll();
                        getView().initLoginStatus(false, null);
                    }
                });
    }
}
