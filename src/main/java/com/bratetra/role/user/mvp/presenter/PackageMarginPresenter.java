/*
 * Queries the remaining package allowance, cancels a package order, and loads a pop-up advert for
 * the allowance page. Each method posts JSON through requestPost and passes the reply data to the
 * view. Callers build the query and cancel bodies themselves. The advert request builds its own
 * body, shows no loading dialog, and so has nothing to hide in afterFirstExecute.
 */
package com.bratetra.role.user.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.PackageMarginContract;

import java.util.List;

public class PackageMarginPresenter extends BasePresenter<PackageMarginContract.IView>
        implements PackageMarginContract.IPresenter {


    @Override
    public void requestPackageMargin(JSONObject jsonObject, int type) {
        getView().showLoading(true, "查询中...");
        String url="";
        // type 1 selects the detailed query endpoint. Any other value uses the plain query.
        if(type==1){
            url="/yuLiangQryXQ";
        }else{
            url="/yuLiangQry";
        }
        requestPost("wechatSmall/v1/"+url, getView().getContexts(), jsonObject,
                new UserBaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                        super.doSuccess(context, respBody);
                        getView().requestPackageMarginSuccess(respBody.getData());
                    }
                });
    }

    @Override
    public void cancelOrderFK(JSONObject jsonObject) {
        getView().showLoading(true, "提交中...");
        // The request body is passed through as the caller built it, and no fields are added here.
        requestPost("wechatSmall/v1//doubleCard/tdPackage", getView().getContexts(), jsonObject,
                new UserBaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                        super.doSuccess(context, respBody);
                        String msg  ="";
                        msg = respBody.getMsg();
                        // The server's msg is shown when it is present. A null or empty msg is
                        // replaced by a fixed cancelled-successfully text, so the view always gets
                        // a non-empty string.
                        if(msg==null||msg.equals("")){
                            msg="取消订购成功";
                        }
                        getView().cancelOrderFKSuccess(msg);
                    }

                });
    }

    @Override
    public void requestPopAdvertInfo() {
        JSONObject jsonObject=new JSONObject();
        // The location code and showPlatform 6 are fixed, so this always asks for the same advert
        // slot.
        jsonObject.put("locationCode", "USER_ALLOWANCE_QUERY_HOME_ADVERT");
        jsonObject.put("showPlatform", 6);
        requestPost("wechatSmall/v1//no/adv/list", getView().getContexts(), jsonObject,
                new UserBaseNetworkCallBack<List<JSONObject>>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<List<JSONObject>> respBody) {
                        super.doSuccess(context, respBody);
                        getView().requestPopAdvertInfoSuccess(respBody.getData());
                    }
                });
    }

}
