/*
 * Validates and submits a SIM card activation made of an ICCID and a service password, and fetches
 * the advert list for the activation screen. Both requests post a JSON body through requestPost
 * with a UserBaseNetworkCallBack. The view is only told about success; other outcomes get the
 * callback's default handling.
 */
package com.bratetra.role.user.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.SimCardActiveContract;

import java.util.List;

public class SimCardActivePresenter extends BasePresenter<SimCardActiveContract.IView> implements SimCardActiveContract.IPresenter {

    /**
     * Checks the ICCID first (exactly 19 characters), then the password (at least 3 characters),
     * and stops at the first failure with a toast. For example, an 18-character ICCID toasts and
     * nothing is sent, so no loading is ever shown.
     */
    @Override
    public void submitActive(String iccid, String pwd) {
        // 验证ICCID信息
        if(StringUtil.isEmpty(iccid) || iccid.length()!=19){
            getView().showToast("请输入有效的19位ICCID");
            return;
        }
        // 验证服务密码信息
        if(StringUtil.isEmpty(pwd) || pwd.length()<3){
            getView().showToast("请输入有效的服务密码");
            return;
        }
        // The loading appears only after both checks pass. It is hidden in afterFirstExecute,
        // which is the only place this request clears it.
        getView().showLoading(false,"信息提交中...");

        JSONObject active = new JSONObject();
        active.put("iccid",iccid);
        active.put("pwd",pwd);

        requestPost("wechatSmall/v1//simCardActive", getView().getContexts(), active, new UserBaseNetworkCallBack<JSONObject>(){
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context ctx, RespBody<JSONObject> result) {
                super.doSuccess(ctx, result);
                getView().activeSuccess();
            }
        });
    }


    /**
     * Fetches adverts for a fixed location code and platform 6 without showing a loading
     * indicator. The response list goes straight to the view.
     */
    @Override
    public void requestPopAdvertInfo() {
        JSONObject active = new JSONObject();
        active.put("locationCode","USER_REAPPLY_CARD_ACTIVE_HOME_ADVERT");
        active.put("showPlatform",6);
        requestPost("wechatSmall/v1//no/adv/list", getView().getContexts(), active, new UserBaseNetworkCallBack<List<JSONObject>>(){
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
            }

            @Override
            public void doSuccess(Context ctx, RespBody<List<JSONObject>> result) {
                super.doSuccess(ctx, result);
                getView().requestPopAdvertInfoSuccess(result.getData());
            }
        });
    }
}
