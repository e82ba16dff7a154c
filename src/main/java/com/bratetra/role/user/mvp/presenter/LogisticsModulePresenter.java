/*
 * Loads data for a logistics screen: courier types from a query whose body the caller builds, and
 * an area list from the dictionary endpoint under code AREA_CODE_SYNC. Both requests show a
 * loading indicator that afterFirstExecute hides. Neither overrides doFailure.
 */
package com.bratetra.role.user.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.LogisticsModuleContract;

import java.util.List;

public class LogisticsModulePresenter extends BasePresenter<LogisticsModuleContract.IView> implements LogisticsModuleContract.IPresenter {

    @Override
    public void requestLogisticsType(JSONObject param) {
        getView().showLoading(false, "加载中...");

        // param is sent unchanged, so the caller decides its keys.
        requestPost("wechatSmall/v1//no/duo/qryKd", getView().getContexts(), param, new UserBaseNetworkCallBack<List<JSONObject>>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<List<JSONObject>> resp) {
                super.doSuccess(context, resp);
                getView().requestLogisticsTypeSuccess(resp.getData());
            }
        });
    }

    @Override
    public void requestSSQList() {
        getView().showLoading(false, "加载中...");

        JSONObject obj = new JSONObject();
        // The same dictionary endpoint serves other codes, such as APP_ANDROID_GRAY in
        // MainPresenter; this code selects the area data.
        obj.put("codes", "AREA_CODE_SYNC");

        requestPost("wechatSmall/v1//no/dictionaries/getDictionaryByCode", getView().getContexts(), obj, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> resp) {
                super.doSuccess(context, resp);
                // Only the value1 array is passed on. If data is null or lacks value1, an
                // application-wide toast is shown instead and the view's success callback is never
                // called, so the view itself is not told about the failure.
                if (resp.getData() != null && resp.getData().containsKey("value1")) {
                    getView().requestSSQListSuccess(resp.getData().getJSONArray("value1"));
                } else {
                    App.showToast("地区加载异常");
                }
            }
        });
    }
}
