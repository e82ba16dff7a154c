/*
 * Drives a card reapply and recovery flow through six POST calls. They look up a reapply order and
 * its status, submit a recovery application, load a pop-up advert, read business steps via
 * getBusiness and submit extra info via updateNode. Every call except the advert one shows a
 * loading indicator, posts through the inherited requestPost with the view's Context, and hides
 * the indicator in afterFirstExecute. The advert call builds its own fixed params and is typed so
 * that RespBody carries a List of JSONObject rather than a single object. Each success callback
 * forwards the data unchanged to the matching view method.
 */
package com.bratetra.role.user.mvp.presenter.PresenterN;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.ContractN.CardReapplyModuleContract;

import java.util.List;

public class CardReapplyModulePresenter extends BasePresenter<CardReapplyModuleContract.IView> implements CardReapplyModuleContract.IPresenter {
    @Override
    public void requestReapplyCardOrder(JSONObject params) {
        // The two lookup calls pass true as the first showLoading argument, while the submit and
        // step calls below pass false.
        getView().showLoading(true,"查询中...");
        requestPost("wechatSmall/v1//no/simCardCheckPhone", getView().getContexts(), params, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> t) {
                super.doSuccess(context,t);
                JSONObject successData = t.getData();
                getView().requestReapplyCardOrderSuccess(successData);
            }
        });
    }

    @Override
    public void requestReapplyCardStatus(JSONObject params) {
        getView().showLoading(true,"校验中...");
        // This path lacks the "/no" segment used by requestReapplyCardOrder, so the two lookups
        // post to different paths despite sharing the simCardCheckPhone name.
        requestPost("wechatSmall/v1//simCardCheckPhone", getView().getContexts(), params, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> t) {
                super.doSuccess(context,t);
                JSONObject responseData = t.getData();
                getView().requestReapplyCardStatusSuccess(responseData);
            }
        });
    }

    @Override
    public void submitRecoveryApplication(JSONObject params) {
        getView().showLoading(false,"提交中...");
        requestPost("wechatSmall/v1//no/simCardCheckUser", getView().getContexts(), params, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> t) {
                super.doSuccess(context,t);
                JSONObject responseData = t.getData();
                getView().submitRecoveryApplicationSuccess(responseData);
            }
        });
    }

    @Override
    public void requestPopAdvertInfo() {
        // The advert request ignores caller input: locationCode names this screen's advert
        // location and showPlatform is sent as the fixed integer 6.
        JSONObject params = new JSONObject();
        params.put("locationCode","USER_REAPPLY_CARD_RECOVERY_HOME_ADVERT");
        params.put("showPlatform",6);
        // The callback is typed List<JSONObject>, so the response data must be a JSON array, and
        // this type has to match the parameter of the view's requestPopAdvertInfoSuccess.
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

    @Override
    public void requestBusinessSteps(JSONObject params) {
        getView().showLoading(false,"加载中...");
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
                getView().requestBusinessStepsSuccess(responseData);
            }
        });
    }

    @Override
    public void submitAdditionalInfo(JSONObject params) {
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
                JSONObject responseData = t.getData();
                getView().submitAdditionalInfoSuccess(responseData);
            }
        });
    }
}
