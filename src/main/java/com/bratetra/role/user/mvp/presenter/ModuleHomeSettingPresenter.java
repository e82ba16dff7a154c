/*
 * Fetches the adverts for a screen location chosen by the caller and passes the list to the view.
 * It sends the same request as the fixed-location advert methods in MainPresenter and
 * LiuLPackageHandlePresenter, with showPlatform 6, no loading indicator and no failure callback.
 */
package com.bratetra.role.user.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.ModuleHomeSettingContract;

import java.util.List;

public class ModuleHomeSettingPresenter extends BasePresenter<ModuleHomeSettingContract.IView> implements ModuleHomeSettingContract.IPresenter {

    @Override
    public void requestPopAdvertInfo(String locationCode) {
        JSONObject obj = new JSONObject();
        // locationCode comes unchecked from the caller.
        obj.put("locationCode", locationCode);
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
