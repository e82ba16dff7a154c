/*
 * Turns an OkHttp response body into success or failure callbacks for user API requests.
 * requestSuccess parses the body into a UserResponse and routes its result to doSuccess or
 * doFailure by code; transport errors enter through requestError. Both paths call the
 * afterFirstExecute hook first, and a parse failure falls back to the same toast-then-doFailure
 * path. A failure with code 10504 clears the cached login fields, sets App.isLogin to false and
 * calls LoginActivityUN.actionStart.
 */
package com.bratetra.role.user.callback;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.role.user.layout.activity.LoginActivityUN;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.model.UserResponse;
import com.bratetra.role.user.net.UserApiContants;

import okhttp3.ResponseBody;

/**
 * <li>功能描述：普通用户请求结果封装的基本实现类</li>
 */
public class UserBaseNetworkCallBack<T> implements UserNetworkCallBack<T> {
    @Override
    public void doSuccess(Context context, RespBody<T> module) {

    }
    public void afterFirstExecute(Context context) {}  // 完成一次请求需要执行的方法

    /**
     * Does nothing when preferenceHelper is null, which is always the case for failures raised
     * from showRequestError.
     */
    public void requestFilter(Context context, SharePreferenceHelper preferenceHelper){
        // 拦截接口请求  清空缓存数据 并重新加载登陆面板
        if (preferenceHelper != null){
            preferenceHelper.remove("token");
            preferenceHelper.remove("username");
            preferenceHelper.remove("custName");
            preferenceHelper.remove("channelUser");
            App.isLogin = false;
            LoginActivityUN.actionStart(context);
        }
    }
    @Override
    public void doFailure(Context context, RespBody<T> module, SharePreferenceHelper preferenceHelper) {
        // Starts from the message on the result; a non-empty errorMsg inside data replaces it. If
        // data is not a JSONObject, the cast throws, the catch swallows it and the top-level
        // message stays.
        String errorMsg = module.getMsg();
        try {
            if (module.getData() != null) {
                JSONObject jsonObject = (JSONObject) module.getData();
                if (jsonObject.containsKey("errorMsg") && !StringUtil.isEmpty( jsonObject.getString("errorMsg"))) {
                    errorMsg = jsonObject.getString("errorMsg");
                }
            }
        }catch (Exception ignored) {
        }
        if (errorMsg != null) {
            App.showToast(errorMsg);
        }
        // Only code 10504 triggers the logout; other codes only show the toast.
        if (module.getCode() == 10504 ) {
            requestFilter(context, preferenceHelper);
        }
    }

    @Override
    public void requestError(Context context, String errorMsg) {
        afterFirstExecute(context);
        showRequestError(context, errorMsg);
    }

    private void showRequestError(Context context, String errorMsg) {
        if (errorMsg != null) {
            App.showToast(errorMsg);
        }
        // Passes an empty RespBody and a null preferenceHelper, so requestFilter never clears
        // anything on this path.
        doFailure(context, new RespBody<>(), null);
    }

    @Override
    public void requestSuccess(Context context, ResponseBody responseBody, SharePreferenceHelper preferenceHelper) {
        try {
            afterFirstExecute(context);
            // OkHttp lets a body be read only once, so the text is kept in dataStr.
            String dataStr = responseBody.string();
            Log.i("request-dataStr", dataStr);
            UserResponse<T> responseJsonObjectData = JSONObject.parseObject( dataStr , UserResponse.class);
            // Only code 10200 goes to doSuccess and every other code goes to doFailure. A null
            // result throws and ends in the catch below.
            if (responseJsonObjectData.getResult().getCode() == UserApiContants.SUCCESS_CODE) { // 接口请求成功
                doSuccess(context,responseJsonObjectData.getResult());
            } else {
                doFailure(context, responseJsonObjectData.getResult(), preferenceHelper);
            }
        } catch (Exception e) {
           // Also reached when a subclass's doSuccess or doFailure throws, because those calls run
           // inside the try.
           showRequestError(context, "请求处理失败,请稍后在试");
        }
    }
}
