/*
 * Drives an online-phone lookup flow for its view. It supplies three step labels, validates an id
 * number and a name before checking status, sends a captured image for face comparison, loads a
 * list of number strings for a tId, and separately fetches pop-up advert entries. Each request
 * builds a fastjson body and posts it through the inherited requestPost with the view's context,
 * then reports results through view callbacks. The status, face and list requests show a loading
 * dialog and hide it in the afterFirstExecute hook, while the advert request shows none. The
 * presenter keeps no state of its own and reaches the view only through getView().
 */
package com.bratetra.role.user.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.OnlinePhoneContract;

import java.util.ArrayList;
import java.util.List;

public class OnlinePhonePresenter extends BasePresenter<OnlinePhoneContract.IView> implements OnlinePhoneContract.IPresenter {

    @Override
    public void setStepView() {
        // Labels are passed in display order: information check, identity authentication, result
        // information; the view receives exactly these three entries.
        List<String> list = new ArrayList<>();
        list.add("信息校验");
        list.add("身份认证");
        list.add("结果信息");

        getView().initStepView(list);
    }

    @Override
    public void requestCheckOnlineStatus(String psptId, String custName) {
        //验证身份证号码
        if (StringUtil.isEmpty(psptId) || psptId.length() != 18) {
            getView().showToast("请输入有效的证件号");
            return;
        }
        //验证用户名
        if (StringUtil.isEmpty(custName) || custName.length() < 2) {
            getView().showToast("请输入有效的用户名");
            return;
        }

        // Loading is shown only after both checks pass, so the early returns above never leave a
        // dialog open.
        getView().showLoading(false, "信息校验中...");
        //调用接口
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("psptId", psptId);
        jsonObject.put("custName", custName);
        String url = "wechatSmall/v1//no/onLinePhone/checkStatus";

        requestPost(url, getView().getContexts(), jsonObject, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                // This hook is the only place the dialog is hidden for this request.
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                super.doSuccess(context, respBody);

                // The response data object is handed to the view unchanged.
                getView().initCheckOnlineSuccess(respBody.getData());
            }
        });
    }

    @Override
    public void requestImageCompare(String tId, String imageStr) {
        // tId is not validated; only a missing image blocks the request, with a prompt to complete
        // liveness detection first.
        if (StringUtil.isEmpty(imageStr)) {
            getView().showToast("请先进行活体认证");
            return;
        }

        getView().showLoading(false, "人像比对中...");

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tId", tId);
        // The image string is sent under the key imageV.
        jsonObject.put("imageV", imageStr);
        String url = "wechatSmall/v1//no/onLinePhone/faceCompare";
        requestPost(url, getView().getContexts(), jsonObject, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);

                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                super.doSuccess(context, respBody);

                getView().initImageCompareSuccess();
            }

            @Override
            public void doFailure(Context context, RespBody<JSONObject> respBody, SharePreferenceHelper sharePreferenceHelper) {
                super.doFailure(context, respBody, sharePreferenceHelper);

                // The failure message prefers data.errorMsg over the top-level msg: with msg
                // "failed" and data {errorMsg: "face mismatch"} the view gets "face mismatch", and
                // with data null or lacking that key it gets "failed".
                JSONObject data = respBody.getData();
                String msg = respBody.getMsg();
                if (data != null && data.containsKey("errorMsg")) {
                    msg = data.getString("errorMsg");

                }
                getView().initImageCompareFailure(msg);
            }
        });

    }

    @Override
    public void requestPhoneList(String tId) {
        getView().showLoading(true, "查询中...");

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tId", tId);
        String url = "wechatSmall/v1//no/onLinePhone/list";
        requestPost(url, getView().getContexts(), jsonObject, new UserBaseNetworkCallBack<List<String>>() {

            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);

                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<List<String>> respBody) {
                super.doSuccess(context, respBody);

                // The list of strings from the response goes to the view as is, with no empty-list
                // handling here.
                getView().initPhoneList(respBody.getData());
            }
        });
    }


    @Override
    public void requestPopAdvertInfo() {
        // No loading dialog is shown for adverts, so the afterFirstExecute override only defers to
        // super; the location code and showPlatform 6 are fixed.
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
