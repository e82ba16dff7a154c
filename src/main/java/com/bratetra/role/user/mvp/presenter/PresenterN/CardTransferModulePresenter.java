/*
 * Backs a card-transfer screen. It loads the transfer user's info and requests an SMS code from
 * caller-chosen routes, verifies the transfer by posting to updateNode, and fetches a pop-up
 * advert for the screen. The first three calls share one shape: show a loading indicator, post
 * through the inherited requestPost with the view's Context, hide the indicator in
 * afterFirstExecute, and hand the data object to the view. The advert call skips the indicator and
 * expects a list response.
 */
package com.bratetra.role.user.mvp.presenter.PresenterN;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.ContractN.CardTransferModuleContract;

import java.util.List;

public class CardTransferModulePresenter extends BasePresenter<CardTransferModuleContract.IView> implements CardTransferModuleContract.IPresenter {
    @Override
    public void requestTransferUserInfo(JSONObject params, String apiRoute) {
        getView().showLoading(false,"加载中...");
        // The route is joined inline rather than through a local variable, with the same result:
        // "wechatSmall/v1/" followed by apiRoute exactly as given.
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
                getView().requestTransferUserInfoSuccess(responseData);
            }
        });
    }

    @Override
    public void requestSmsCode(JSONObject params, String apiRoute) {
        getView().showLoading(false,"获取中...");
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
                getView().requestSmsCodeSuccess(responseData);
            }
        });
    }

    @Override
    public void verifyTransferInfo(JSONObject params) {
        getView().showLoading(false,"校验中...");
        // Verification posts to the updateNode path that other presenters use for submissions, not
        // to getBusiness.
        requestPost("wechatSmall/v1//no/business/updateNode", getView().getContexts(), params, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> t) {
                super.doSuccess(context,t);
                JSONObject responseData = t.getData();
                getView().verifyTransferInfoSuccess(responseData);
            }
        });
    }

    @Override
    public void requestPopAdvertInfo() {
        JSONObject params = new JSONObject();
        // This matches the reapply presenter's advert request except for the locationCode value;
        // showPlatform is again the fixed integer 6.
        params.put("locationCode", "USER_CHANGE_USER_HOME_ADVERT");
        params.put("showPlatform",6);
        requestPost("wechatSmall/v1//no/adv/list", getView().getContexts(), params, new UserBaseNetworkCallBack<List<JSONObject>>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
            }

            @Override
            public void doSuccess(Context context, RespBody<List<JSONObject>> t) {
                super.doSuccess(context,t);
                List<JSONObject> responseList = t.getData();
                getView().requestPopAdvertInfoSuccess(responseList);
            }
        });
    }
}
