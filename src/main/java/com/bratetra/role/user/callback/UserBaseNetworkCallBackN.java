/*
 * Routes user API results like UserBaseNetworkCallBack, but a 10504 failure only clears the cached
 * login fields and sets App.isLogin to false, without opening a login screen. requestSuccess
 * parses the body and sends UserApiContants.SUCCESS_CODE to doSuccess and every other code to
 * doFailure. requestError and a parse failure both show a toast and then call doFailure with an
 * empty RespBody and no preference helper.
 */
package com.bratetra.role.user.callback;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.model.UserResponse;
import com.bratetra.role.user.net.UserApiContants;

import okhttp3.ResponseBody;

/**
 * <li>功能描述：用户请求结果封装的基本实现类 不需要直接重新登录操作</li>
 */
public class UserBaseNetworkCallBackN<T> implements UserNetworkCallBack<T> {
    @Override
    public void doSuccess(Context context, RespBody<T> module) {

    }
    public void afterFirstExecute(Context context) {}  // 完成一次请求需要执行的方法

    /**
     * With no navigation here, the user stays on the current screen after the token is removed.
     */
    public void requestFilter(Context context, SharePreferenceHelper preferenceHelper){
        // 拦截接口请求  清空缓存数据
        if (preferenceHelper != null){
            preferenceHelper.remove("token");
            preferenceHelper.remove("username");
            preferenceHelper.remove("custName");
            preferenceHelper.remove("channelUser");
            App.isLogin = false;
        }
    }
    @Override
    public void doFailure(Context context, RespBody<T> module, SharePreferenceHelper preferenceHelper) {
        // A non-empty errorMsg inside a JSONObject data field overrides the top-level message; any
        // cast or lookup failure keeps the top-level one.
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
        if (module.getCode() == 10504 ) {
            requestFilter(context, preferenceHelper);
        }
    }

    @Override
    public void requestError(Context context, String errorMsg) {
        afterFirstExecute(context);
        if (errorMsg != null) {
            App.showToast(errorMsg);
        }
        // The null helper means requestFilter skips its clearing on this path whatever the code
        // is.
        doFailure(context, new RespBody<>(), null);
    }

    @Override
    public void requestSuccess(Context context, ResponseBody responseBody, SharePreferenceHelper preferenceHelper) {
        try {
            // Runs before the body is read, so the hook fires whether parsing then succeeds or
            // fails.
            afterFirstExecute(context);
            String dataStr = responseBody.string();
            Log.i("dataStr", dataStr);
            UserResponse<T> responseJsonObjectData = JSONObject.parseObject( dataStr , UserResponse.class);
            // Only code 10200 counts as success. A null result throws and ends in the catch below.
            if (responseJsonObjectData.getResult().getCode() == UserApiContants.SUCCESS_CODE) { // 接口请求成功
                doSuccess(context,responseJsonObjectData.getResult());
            } else {
                doFailure(context, responseJsonObjectData.getResult(), preferenceHelper);
            }
        } catch (Exception e) {
           // Same handling as requestError, written inline; exceptions thrown from a subclass's
           // doSuccess or doFailure also land here.
           App.showToast("请求处理失败,请稍后在试");
           doFailure(context, new RespBody<>(), null);
        }
    }
}
