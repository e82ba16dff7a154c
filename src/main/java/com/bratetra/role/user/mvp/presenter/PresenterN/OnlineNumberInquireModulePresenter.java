/*
 * Backs an online-number query screen with two posts. One is a business lookup built by the
 * caller; the other fetches advert entries for that screen's home placement. The lookup shows and
 * hides the loader around its request. The advert fetch runs with no loader and hands the view a
 * list rather than a single object.
 */
package com.bratetra.role.user.mvp.presenter.PresenterN;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.ContractN.OnlineNumberInquireModuleContract;

import java.util.List;

public class OnlineNumberInquireModulePresenter extends BasePresenter<OnlineNumberInquireModuleContract.IView> implements OnlineNumberInquireModuleContract.IPresenter {
    @Override
    public void verifyOnlineNumberInfo(JSONObject reqJSON) {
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
                        super.doSuccess(context, respBody);
                        getView().verifyOnlineNumberInfoSuccess(respBody.getData());
                    }
                });
    }

    @Override
    public void requestPopAdvertInfo() {
        // The request body is fixed here: a location code naming the placement and a showPlatform
        // value of 6, so callers pass nothing.
        JSONObject reqJSON = new JSONObject();
        reqJSON.put("locationCode", "USER_ONLINE_NUMBER_QUERY_HOME_ADVERT");
        reqJSON.put("showPlatform", 6);
        requestPost("wechatSmall/v1//no/adv/list",
                getView().getContexts(), reqJSON, new UserBaseNetworkCallBack<List<JSONObject>>() {
                    // Only calls through to the base; no loader was shown for this request, so
                    // there is none to hide.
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
