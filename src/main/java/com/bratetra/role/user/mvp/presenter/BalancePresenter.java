/*
 * Loads the account balance and the advert list for the balance page. loadBalance posts an empty
 * payload, adds the cached phone number to the response and hands it to the view.
 * requestPopAdvertInfo asks for adverts at the balance-page location code and shows no loading
 * message.
 */
package com.bratetra.role.user.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.BalanceContract;

import java.util.List;

/**
 * 余额查询网络请求设置
 *
 */
public class BalancePresenter extends BasePresenter<BalanceContract.IView> implements BalanceContract.IPresenter {

    @Override
    public void loadBalance() {
        getView().showLoading(true,"查询中...");
        // The request carries no fields, but an empty JSON object is still sent.
        JSONObject jsonParameter = new JSONObject();
        requestPost("wechatSmall/v1//yuEQry",getView().getContexts(),jsonParameter,new UserBaseNetworkCallBack<JSONObject>(){
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> body) {
                super.doSuccess(context, body);
                // The response object is changed in place: phonenum is read from the username
                // entry of the userCacheFile preferences, defaulting to an empty string. Success
                // data must therefore not be null.
                body.getData().put("phonenum",getSharePreferenceUtil(context,"userCacheFile").readData("username",""));
                getView().initBalanceView(body.getData());
            }
        });
    }

    @Override
    public void requestPopAdvertInfo() {
        JSONObject jsonParameter = new JSONObject();
        jsonParameter.put("locationCode","USER_BALANCE_QUERY_HOME_ADVERT");
        jsonParameter.put("showPlatform",6);
        requestPost("wechatSmall/v1//no/adv/list",getView().getContexts(),jsonParameter,new UserBaseNetworkCallBack<List<JSONObject>>(){
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
            }

            @Override
            public void doSuccess(Context context, RespBody<List<JSONObject>> body) {
                super.doSuccess(context, body);
                getView().requestPopAdvertInfoSuccess(body.getData());
            }
        });
    }
}
