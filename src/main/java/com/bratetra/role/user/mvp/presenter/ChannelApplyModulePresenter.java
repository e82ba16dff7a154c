/*
 * Posts payloads built by the caller to three maker endpoints (status query, application submit
 * and application history) and passes each response's data to the IChannelApplyModuleContract
 * view. The query and history calls also report failure to the view, but the submit call does not.
 */
package com.bratetra.role.user.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.IChannelApplyModuleContract;

import java.util.List;

public class ChannelApplyModulePresenter extends BasePresenter<IChannelApplyModuleContract.IView> implements IChannelApplyModuleContract.IPresenter {
    @Override
    public void requestChannelApplyStatus(JSONObject mData) {
        // This method shows no loading dialog itself, yet afterFirstExecute still calls
        // hideLoading, just as submit does.
        requestPost("wechatSmall/v1//maker/makerQry", getView().getContexts(), mData, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> body) {
                super.doSuccess(context, body);
                getView().requestChannelApplyStatusSuccess(body.getData());
            }

            @Override
            public void doFailure(Context context, RespBody<JSONObject> body, SharePreferenceHelper help) {
                super.doFailure(context, body, help);
                // Failure is reported without the body, so the view gets no server message.
                getView().requestChannelApplyStatusFailed();
            }
        });
    }

    @Override
    public void submitChannelApplyInfo(JSONObject mData) {
        // No doFailure override follows, so a failed submit is handled only by the base
        // UserBaseNetworkCallBack, and the view gets no failure callback of its own.
        getView().showLoading(false, "提交中...");
        requestPost("wechatSmall/v1//maker/makerApply", getView().getContexts(), mData, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> body) {
                super.doSuccess(context, body);
                getView().submitChannelApplyInfoSuccess(body.getData());
            }
        });
    }

    @Override
    public void requestChannelApplyRecordList(JSONObject mData) {
        // The response data is typed as a list of records, unlike the single object used by the
        // other two calls.
        requestPost("wechatSmall/v1//maker/applyHistory", getView().getContexts(), mData, new UserBaseNetworkCallBack<List<JSONObject>>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<List<JSONObject>> body) {
                super.doSuccess(context, body);
                getView().requestChannelApplyRecordListSuccess(body.getData());
            }

            @Override
            public void doFailure(Context context, RespBody<List<JSONObject>> body, SharePreferenceHelper help) {
                super.doFailure(context, body, help);
                getView().requestChannelApplyRecordListFailed();
            }
        });
    }
}
