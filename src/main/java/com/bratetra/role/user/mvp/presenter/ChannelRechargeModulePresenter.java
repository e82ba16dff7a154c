/*
 * Loads the rechargeable amounts, submits a recharge, and fetches recharge history for the channel
 * view. Each method posts its JSONObject to a wechatSmall/v1/ endpoint through requestPost. All
 * three callbacks delegate to super, hide the loading indicator in afterFirstExecute, and then
 * call the view's matching Success or Failed method. Only submitChannelRechargeInfo shows the
 * indicator itself; the other two hide one they never show.
 */
package com.bratetra.role.user.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.IChannelRechargeModuleContract;

import java.util.List;

/**
 * Declares no fields. The view reference and requestPost come from BasePresenter, and getView() is
 * used both before posting and inside every callback.
 */
public class ChannelRechargeModulePresenter extends BasePresenter<IChannelRechargeModuleContract.IView> implements IChannelRechargeModuleContract.IPresenter {
    /**
     * The response is typed as a single JSONObject, so the view receives one object rather than a
     * List, and that object can be null.
     */
    @Override
    public void requestCanRechargeMoneyList(JSONObject jsonObject) {
        requestPost("wechatSmall/v1/" + "/maker/getRecharge", getView().getContexts(), jsonObject, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                super.doSuccess(context, respBody);
                getView().requestCanRechargeMoneyListSuccess(respBody.getData());
            }

            @Override
            public void doFailure(Context context, RespBody<JSONObject> respBody, SharePreferenceHelper sharePreferenceHelper) {
                super.doFailure(context, respBody, sharePreferenceHelper);
                getView().requestCanRechargeMoneyListFailed();
            }
        });
    }

    /**
     * The only method in this class that calls showLoading itself, labelled "提交中...".
     * afterFirstExecute clears it before the view is told of the outcome through the success or
     * failed callback.
     */
    @Override
    public void submitChannelRechargeInfo(JSONObject jsonObject) {
        getView().showLoading(false, "提交中...");
        requestPost("wechatSmall/v1/" + "/maker/recharge", getView().getContexts(), jsonObject, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                super.doSuccess(context, respBody);
                getView().submitChannelRechargeInfoSuccess(respBody.getData());
            }

            @Override
            public void doFailure(Context context, RespBody<JSONObject> respBody, SharePreferenceHelper sharePreferenceHelper) {
                super.doFailure(context, respBody, sharePreferenceHelper);
                getView().submitChannelRechargeInfoFailed();
            }
        });
    }

    /**
     * Hides the indicator on response, forwards the list without a null check so the view may
     * receive null, and calls requestRechargeRecordListFailed on failure.
     */
    @Override
    public void requestRechargeRecordList(JSONObject jsonObject) {
        requestPost("wechatSmall/v1/" + "/maker/rechargeInfo", getView().getContexts(), jsonObject, new UserBaseNetworkCallBack<List<JSONObject>>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<List<JSONObject>> respBody) {
                super.doSuccess(context, respBody);
                getView().requestRechargeRecordListSuccess(respBody.getData());
            }

            @Override
            public void doFailure(Context context, RespBody<List<JSONObject>> respBody, SharePreferenceHelper sharePreferenceHelper) {
                super.doFailure(context, respBody, sharePreferenceHelper);
                getView().requestRechargeRecordListFailed();
            }
        });
    }
}
