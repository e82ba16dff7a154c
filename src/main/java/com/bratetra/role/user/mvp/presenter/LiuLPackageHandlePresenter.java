/*
 * Sends three POST requests for a phone number's flow package: an eligibility check, a package
 * order, and a list of adverts for this screen. Each method builds a JSON body, calls requestPost
 * from BasePresenter with the view's context, and forwards the result to the matching view
 * callback. The first two show a loading indicator before sending and hide it in
 * afterFirstExecute.
 */
package com.bratetra.role.user.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.LiuLPackageHandleContract;

import java.util.List;

public class LiuLPackageHandlePresenter extends BasePresenter<LiuLPackageHandleContract.IView> implements LiuLPackageHandleContract.IPresenter {

    @Override
    public void qualificationVerify(final String phoneNum) {
        // The indicator is hidden only in afterFirstExecute below, not in doSuccess or doFailure,
        // so removing that override would leave it on screen.
        getView().showLoading(false, "验证中...");

        JSONObject obj = new JSONObject();
        obj.put("phonenum", phoneNum);

        requestPost("wechatSmall/v1//changeFlowP", getView().getContexts(), obj, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> resp) {
                super.doSuccess(context, resp);
                getView().qualificationVerifySuccess(resp.getData());
            }

        @Override
        public void doFailure(Context context, RespBody<JSONObject> resp, SharePreferenceHelper sharePreferenceHelper) {
                super.doFailure(context, resp, sharePreferenceHelper);

                // The failure text prefers the data's errorMsg over the envelope message. With msg
                // "Y" and data {"errorMsg":"X"} the view gets "X"; with null data or no such key
                // it gets "Y".
                String msg = resp.getMsg();
                if (resp.getData() != null && resp.getData().containsKey("errorMsg")) {
                    msg = resp.getData().getString("errorMsg");
                }
                getView().qualificationVerifyFailed(msg);
            }
        });

    }

    @Override
    public void liuLPackageBuy(String phoneNum, String packageCode) {
        getView().showLoading(false, "订购中...");

        JSONObject obj = new JSONObject();
        obj.put("phonenum", phoneNum);
        obj.put("packageCode", packageCode);

        requestPost("wechatSmall/v1//submitFlowPackage", getView().getContexts(), obj, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> resp) {
                super.doSuccess(context, resp);
                // The response data is not read, and success always reports the same fixed text to
                // the view.
                getView().liuLPackageBuySuccess("订购成功");
            }
            @Override
            public void doFailure(Context context, RespBody<JSONObject> resp, SharePreferenceHelper sharePreferenceHelper) {
                super.doFailure(context, resp, sharePreferenceHelper);

                // Unlike qualificationVerify, only the envelope message is passed, even if the
                // data carries an errorMsg.
                getView().liuLPackageBuyFailed(resp.getMsg());
            }
        });
    }

    @Override
    public void requestPopAdvertInfo() {
        // No loading indicator is shown here, so afterFirstExecute has nothing to hide, and no
        // failure callback reaches the view.
        JSONObject obj = new JSONObject();
        obj.put("locationCode", "USER_FLOW_PACKAGE_HOME_ADVERT");
        // showPlatform is sent as 6, the same value every advert request in these presenters
        // sends; only locationCode differs between screens.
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
