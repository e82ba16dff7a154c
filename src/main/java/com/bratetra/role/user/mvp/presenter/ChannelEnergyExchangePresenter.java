/*
 * Sends gift-card exchange requests to endpoints under the wechatSmall/v1/ prefix and passes the
 * results to the attached IEnergyExchangeContract view. Every method shows a labelled loading
 * indicator before posting and hides it in the callback's afterFirstExecute, so this presenter
 * handles both ends of the indicator. Payloads are forwarded exactly as received, lists included,
 * so the view can receive null. Only the two list requests override doFailure to tell the view
 * about a failure; the other four leave failures to the superclass callback.
 */
package com.bratetra.role.user.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.IEnergyExchangeContract;

import java.util.List;

/**
 * Declares no fields; the view reference and requestPost come from BasePresenter. Every method
 * calls getView() both before posting and inside its callbacks.
 */
public class ChannelEnergyExchangePresenter extends BasePresenter<IEnergyExchangeContract.IView> implements IEnergyExchangeContract.IPresenter {
    /**
     * Shows the indicator, posts, and hides it in afterFirstExecute. On success or failure it
     * calls requestJDCardListSuccess or requestJDCardListFailed.
     */
    @Override
    public void requestJDCardList(JSONObject jsonObject) {
        getView().showLoading(false, "加载中...");
        requestPost("wechatSmall/v1/" + "maker/listGiftCard", getView().getContexts(), jsonObject, new UserBaseNetworkCallBack<List<JSONObject>>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<List<JSONObject>> respBody) {
                super.doSuccess(context, respBody);
                // Unlike the channel data presenter, there is no null-to-empty substitution here,
                // so requestJDCardListSuccess can receive a null list.
                getView().requestJDCardListSuccess(respBody.getData());
            }

            @Override
            public void doFailure(Context context, RespBody<List<JSONObject>> respBody, SharePreferenceHelper sharePreferenceHelper) {
                super.doFailure(context, respBody, sharePreferenceHelper);
                getView().requestJDCardListFailed();
            }
        });
    }

    /**
     * Only the success path reaches the view. Without a doFailure override, a failed request calls
     * neither a view method nor hides anything beyond what afterFirstExecute does.
     */
    @Override
    public void requestJDCardDetail(JSONObject jsonObject) {
        getView().showLoading(false, "加载中...");
        requestPost("wechatSmall/v1/" + "", getView().getContexts(), jsonObject, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                super.doSuccess(context, respBody);
                getView().requestJDCardDetailSuccess(respBody.getData());
            }
        });
    }

    /**
     * Shows "提交中..." while the exchange is posted. There is no doFailure override, so the view
     * gets submitJDCardExchangeSuccess on success and no exchange-specific callback on failure.
     */
    @Override
    public void submitJDCardExchange(JSONObject jsonObject) {
        getView().showLoading(false, "提交中...");
        requestPost("wechatSmall/v1/" + "maker/exchangeGiftCard", getView().getContexts(), jsonObject, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                super.doSuccess(context, respBody);
                getView().submitJDCardExchangeSuccess(respBody.getData());
            }
        });
    }

    /**
     * The second of the two methods with a failure callback. It posts, hides the indicator, and
     * forwards a possibly null list or calls requestExchangeRecordListFailed.
     */
    @Override
    public void requestExchangeRecordList(JSONObject jsonObject) {
        getView().showLoading(false, "加载中...");
        requestPost("wechatSmall/v1/" + "maker/exchangeHistory", getView().getContexts(), jsonObject, new UserBaseNetworkCallBack<List<JSONObject>>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<List<JSONObject>> respBody) {
                super.doSuccess(context, respBody);
                getView().requestExchangeRecordListSuccess(respBody.getData());
            }

            @Override
            public void doFailure(Context context, RespBody<List<JSONObject>> respBody, SharePreferenceHelper sharePreferenceHelper) {
                super.doFailure(context, respBody, sharePreferenceHelper);
                getView().requestExchangeRecordListFailed();
            }
        });
    }

    /**
     * Success-only, like the other detail request. The record object is forwarded unchanged.
     */
    @Override
    public void requestExchangeRecordDetail(JSONObject jsonObject) {
        getView().showLoading(false, "加载中...");
        requestPost("wechatSmall/v1/" + "maker/exchangeDetial", getView().getContexts(), jsonObject, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                super.doSuccess(context, respBody);
                getView().requestExchangeRecordDetailSuccess(respBody.getData());
            }
        });
    }

    /**
     * Shows "处理中..." while the resend is posted. Only success reaches the view, through
     * submitSMSResendSuccess with the raw payload.
     */
    @Override
    public void submitSMSResend(JSONObject jsonObject) {
        getView().showLoading(false, "处理中...");
        requestPost("wechatSmall/v1/" + "maker/resendSms", getView().getContexts(), jsonObject, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                super.doSuccess(context, respBody);
                getView().submitSMSResendSuccess(respBody.getData());
            }
        });
    }
}
