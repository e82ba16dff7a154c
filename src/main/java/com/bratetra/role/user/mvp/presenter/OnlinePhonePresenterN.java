/*
 * Posts a caller-built JSON body to the online-phone status-check endpoint and forwards the
 * response data to its view, and fetches pop-up advert entries for a fixed location code on
 * platform 6. No validation happens here, so the caller must assemble the body's keys and values.
 * Any state lives in the view reached through getView().
 */
package com.bratetra.role.user.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.OnlinePhoneContractN;

import java.util.List;

public class OnlinePhonePresenterN extends BasePresenter<OnlinePhoneContractN.IView> implements OnlinePhoneContractN.IPresenter {


    @Override
    public void verifyOnlineNumberInfo(JSONObject jsonObject) {
        // The dialog shown here is hidden only in the afterFirstExecute override below.
        getView().showLoading(false, "校验中...");

        requestPost("wechatSmall/v1//no/onLinePhone/checkStatus", getView().getContexts(), jsonObject,
                new UserBaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);

                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                        super.doSuccess(context, respBody);

                        // The response data object goes to the view unchanged.
                        getView().verifyOnlineNumberInfoSuccess(respBody.getData());
                    }
                }
        );

    }

    @Override
    public void requestPopAdvertInfo() {
        // No loading dialog is shown for adverts, so there is nothing to hide in
        // afterFirstExecute.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("locationCode", "USER_ONLINE_NUMBER_QUERY_HOME_ADVERT");
        jsonObject.put("showPlatform", 6);
        String url = "wechatSmall/v1//no/adv/list";
        requestPost(url, getView().getContexts(), jsonObject, new UserBaseNetworkCallBack<List<JSONObject>>() {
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
