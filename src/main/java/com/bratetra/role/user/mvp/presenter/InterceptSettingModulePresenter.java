/*
 * Drives the call-interception settings: loading intercept data, changing an intercept trade,
 * loading question types, submitting feedback, and adding or removing numbers. Each method takes
 * an endpoint suffix from the caller and appends it to "wechatSmall/v1/", so the caller chooses
 * which API each call reaches. Every method shows a loading dialog before posting and hides it in
 * afterFirstExecute. Success messages are fixed strings built here. Only requestInterceptDataList
 * overrides failure, so that it can pass an error message to the view.
 */
package com.bratetra.role.user.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.InterceptSettingModuleContract;

import java.util.ArrayList;

public class InterceptSettingModulePresenter extends BasePresenter<InterceptSettingModuleContract.IView> implements InterceptSettingModuleContract.IPresenter {
    @Override
    public void requestInterceptDataList(JSONObject paramJson, String apiUrl) {
        getView().showLoading(true, "加载中...");
        // The suffix is appended with no separator added: apiUrl "abc" posts to
        // "wechatSmall/v1/abc".
        requestPost("wechatSmall/v1/" + apiUrl, getView().getContexts(), paramJson,
                new UserBaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> resp) {
                        super.doSuccess(context, resp);
                        getView().requestInterceptDataListSuccess(resp.getData());
                    }

                    @Override
                    public void doFailure(Context context, RespBody<JSONObject> resp, SharePreferenceHelper spfHelper) {
                        super.doFailure(context, resp, spfHelper);
                        // The top-level msg is the default, and a non-empty data.errorMsg replaces
                        // it. Any exception while reading the data is swallowed, so showMsg stays
                        // as resp.getMsg().
                        String showMsg = resp.getMsg();
                        try {
                            if (resp.getData() != null) {
                                JSONObject data = resp.getData();
                                if (data.containsKey("errorMsg")) {
                                    if (!StringUtil.isEmpty(data.getString("errorMsg"))) {
                                        showMsg = data.getString("errorMsg");
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                        // The view gets the chosen message after the base class has done its own
                        // failure handling.
                        getView().requestInterceptDataListFailed(showMsg);
                    }
                });
    }

    @Override
    public void modifyInterceptTrade(JSONObject paramJson, String apiUrl) {
        getView().showLoading(true, "处理中...");
        requestPost("wechatSmall/v1/" + apiUrl, getView().getContexts(), paramJson,
                new UserBaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> resp) {
                        super.doSuccess(context, resp);
                        // The response data is ignored, and the view always receives the fixed
                        // text "配置成功".
                        getView().modifyInterceptTradeSuccess("配置成功");
                    }
                });
    }

    @Override
    public void requestQuestionType(JSONObject paramJson, String apiUrl) {
        getView().showLoading(true, "加载中...");
        requestPost("wechatSmall/v1/" + apiUrl, getView().getContexts(), paramJson,
                new UserBaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> resp) {
                        super.doSuccess(context, resp);
                        // The qType array is converted to a List of String. If the data is null,
                        // the key is missing (fastjson's getJSONArray then returns null) or the
                        // elements cannot convert, the exception is caught and an empty list is
                        // sent instead. So a successful response always reaches the view as a
                        // list.
                        try {
                            getView().requestQuestionTypeSuccess(resp.getData().getJSONArray("qType")
                                    .toJavaList(String.class));
                        } catch (Exception e) {
                            getView().requestQuestionTypeSuccess(new ArrayList<String>());
                        }
                    }
                });
    }

    @Override
    public void submitInterceptFeedback(JSONObject paramJson, String apiUrl) {
        getView().showLoading(true, "提交中...");
        requestPost("wechatSmall/v1/" + apiUrl, getView().getContexts(), paramJson,
                new UserBaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> resp) {
                        super.doSuccess(context, resp);
                        // As with trade changes, success reports the fixed text "提交成功" and ignores
                        // the returned data.
                        getView().submitInterceptFeedbackSuccess("提交成功");
                    }
                });
    }

    @Override
    public void modifyInterceptNumber(JSONObject paramJson, String apiUrl) {
        getView().showLoading(true, "处理中...");
        requestPost("wechatSmall/v1/" + apiUrl, getView().getContexts(), paramJson,
                new UserBaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> resp) {
                        super.doSuccess(context, resp);
                        // The tip is chosen from operType in the caller's paramJson, read when the
                        // response arrives: "01" gives 添加成功, "02" gives 移除成功, and any other value
                        // keeps 处理成功. paramJson must contain operType, because equals is called on
                        // its value.
                        String tip = "处理成功";
                        if (paramJson.getString("operType").equals("01")) {
                            tip = "添加成功";
                        } else if (paramJson.getString("operType").equals("02")) {
                            tip = "移除成功";
                        }
                        getView().modifyInterceptNumberSuccess(tip);
                    }
                });

    }


}
