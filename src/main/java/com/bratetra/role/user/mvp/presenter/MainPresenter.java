/*
 * Runs three background requests for the main screen: the app version, a gray mode switch read
 * from the dictionary endpoint, and the home screen adverts. None shows a loading indicator or
 * overrides doFailure, so the view hears only of successes, each receiving the response data
 * unchanged.
 */
package com.bratetra.role.user.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.MainContract;

import java.util.List;

public class MainPresenter extends BasePresenter<MainContract.IView> implements MainContract.IPresenter {

    @Override
    public void requestAppVersion() {
        // The version check sends an empty JSON object; no version information is added here.
        JSONObject obj = new JSONObject();
        requestPost("wechatSmall/v1//no/version/check", getView().getContexts(), obj, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                // With no indicator to hide, these afterFirstExecute overrides only defer to the
                // base class.
                super.afterFirstExecute(context);
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> resp) {
                super.doSuccess(context, resp);
                JSONObject data = resp.getData();
                getView().requestAppVersionSuccess(data);
            }
        });
    }

    @Override
    public void requestModeGraySwitch() {
        JSONObject obj = new JSONObject();
        // codes selects which dictionary entry is returned; LogisticsModulePresenter uses the same
        // endpoint with AREA_CODE_SYNC.
        obj.put("codes", "APP_ANDROID_GRAY");

        requestPost("wechatSmall/v1//no/dictionaries/getDictionaryByCode", getView().getContexts(), obj, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> resp) {
                super.doSuccess(context, resp);
                // The whole data object goes to the view, unlike the area request, which extracts
                // value1.
                getView().requestModeGraySwitchSuccess(resp.getData());
            }
        });
    }

    @Override
    public void requestPopAdvertInfo() {
        JSONObject obj = new JSONObject();
        // This location code is fixed for the home screen; ModuleHomeSettingPresenter sends the
        // same request with a code supplied by the caller.
        obj.put("locationCode", "USER_HOME_ADVERT");
        obj.put("showPlatform", 6);

        requestPost("wechatSmall/v1//no/adv/list", getView().getContexts(), obj, new UserBaseNetworkCallBack<List<JSONObject>>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
            }

            @Override
            public void doSuccess(Context context, RespBody<List<JSONObject>> resp) {
                super.doSuccess(context, resp);
                getView().requestPopAdvertInfoSuccess(resp.getData());
            }
        });
    }
}
