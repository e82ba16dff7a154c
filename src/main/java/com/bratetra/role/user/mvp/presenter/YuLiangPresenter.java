/*
 * Sends the yuLiangQry request with an empty JSON body and passes the productFavourGroup array,
 * found inside svcCont.result, to the view. It also fetches the advert list for this screen.
 */
package com.bratetra.role.user.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.YuLiangContract;

import java.util.List;

public class YuLiangPresenter extends BasePresenter<YuLiangContract.IView> implements YuLiangContract.IPresenter {
    @Override
    public void loadYuLiang() {
        getView().showLoading(true,"查询中...");

        // No parameters are added, so the server receives an empty JSON object.
        JSONObject active = new JSONObject();
        requestPost("wechatSmall/v1//yuLiangQry", getView().getContexts(), active, new UserBaseNetworkCallBack<JSONObject>(){
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                // The loading shown in loadYuLiang is cleared here, the only place this request
                // hides it.
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context ctx, RespBody<JSONObject> result) {
                super.doSuccess(ctx, result);
                JSONObject data = result.getData();
                // The view is updated only when both svcCont and result exist; otherwise nothing
                // is passed and the view keeps its previous content. If result lacks
                // productFavourGroup, the view receives null.
                if(data.containsKey("svcCont")){
                    JSONObject svcCont = data.getJSONObject("svcCont");
                    if(svcCont.containsKey("result")){
                        getView().initYuLiangView(svcCont.getJSONObject("result").getJSONArray("productFavourGroup"));
                    }
                }
            }
        });
    }

    /**
     * Fetches adverts for this screen's fixed location code and platform 6 without a loading
     * indicator.
     */
    @Override
    public void requestPopAdvertInfo() {
        JSONObject active = new JSONObject();
        active.put("locationCode","USER_ALLOWANCE_QUERY_HOME_ADVERT");
        active.put("showPlatform",6);
        requestPost("wechatSmall/v1//no/adv/list", getView().getContexts(), active, new UserBaseNetworkCallBack<List<JSONObject>>(){
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
            }

            @Override
            public void doSuccess(Context ctx, RespBody<List<JSONObject>> result) {
                super.doSuccess(ctx, result);
                getView().requestPopAdvertInfoSuccess(result.getData());
            }
        });
    }
}
