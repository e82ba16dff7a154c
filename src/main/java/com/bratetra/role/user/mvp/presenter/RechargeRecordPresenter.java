/*
 * Loads the recharge history and this screen's pop-up advert. Each is posted through
 * BasePresenter.requestPost, and the result is forwarded to the attached view's matching callback.
 */
package com.bratetra.role.user.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.RechargeRecordContract;

import java.util.List;

public class RechargeRecordPresenter extends BasePresenter<RechargeRecordContract.IView> implements RechargeRecordContract.IPresenter{
    @Override
    public void requestRechargeRecord(JSONObject jsonObject) {
        getView().showLoading(false,"请求中...");
        // The caller's JSON goes out as the query body unchanged, and the loading indicator is
        // dismissed in afterFirstExecute.
        requestPost("wechatSmall/v1//payQry", getView().getContexts(), jsonObject, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> response) {
                super.doSuccess(context, response);
                // The data is cast to a raw List before it is passed on, so this screen expects an
                // array here. Null data is reported as a failure with an empty message.
                if (response.getData()!=null){
                    getView().requestRechargeRecordSuccess((List) response.getData());
                }else{
                    getView().requestRechargeRecordFailed("");
                }

            }
        });
    }

    @Override
    public void requestPopAdvertInfo() {
        JSONObject params = new JSONObject();
        // Selects the recharge record advert slot. As on the other screens, no loading indicator
        // is shown for it.
        params.put("locationCode", "USER_RECHARGE_RECORD_HOME_ADVERT");
        params.put("showPlatform", 6);
        requestPost("wechatSmall/v1//no/adv/list", getView().getContexts(), params, new UserBaseNetworkCallBack<List<JSONObject>>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);

            }

            @Override
            public void doSuccess(Context context, RespBody<List<JSONObject>> response) {
                super.doSuccess(context, response);
                getView().requestPopAdvertInfoSuccess(response.getData());
            }
        });
    }
}
