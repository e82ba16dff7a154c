package com.bratetra.presenter.callback;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.SharePreferenceHelper;

import okhttp3.ResponseBody;

/**
 * <li>功能描述：代理请求结果封装的基本实现类</li>
 */
public class BaseNetworkCallBack<T> {

    public void doSuccess(Context context, AppData<T> appData) {

    }

    public void afterFirstExecute(Context context) {}  // 完成一次请求需要执行的方法

    /**
     * Removes the stored login and cookie, marks the app logged out and opens the login screen.
     * Does nothing when preferenceHelper is null.
     */
    public void requestFilter(Context context, SharePreferenceHelper preferenceHelper) {
        if (preferenceHelper != null) {
            preferenceHelper.remove("loginInfo");
            preferenceHelper.remove("cookieKey");
            App.isLogin = false;
            // The login screen is named rather than referenced, so the network layer does not
            // depend on the screens.
            context.startActivity(new Intent().setClassName(context, "com.bratetra.layout.activity.system.LoginActivityAN"));
        }
    }

    /**
     * Shows errMsg; ret "-1" (session expired) also clears the login.
     */
    public void doFailure(Context context, AppData<T> appData, SharePreferenceHelper preferenceHelper) {
        if (appData.getErrMsg() != null) {
            App.showToast(appData.getErrMsg());
        }
        if ("-1".equals(appData.getRet())) {
            requestFilter(context, preferenceHelper);
        }
    }

    public void requestError(Context context, String errorMsg) {
        afterFirstExecute(context);
        App.showToast(errorMsg);
        doFailure(context, new AppData<T>(), null);
    }

    public void requestSuccess(Context context, ResponseBody responseBody, SharePreferenceHelper preferenceHelper) {
        try {
            afterFirstExecute(context);
            String dataStr = responseBody.string();
            Log.i("request-dataStr", dataStr);
            AppData<T> appData = JSONObject.parseObject(dataStr, AppData.class);
            if ("1".equals(appData.getRet())) {
                doSuccess(context, appData);
            } else {
                doFailure(context, appData, preferenceHelper);
            }
        } catch (Exception e) {
            App.showToast("请求处理失败,请稍后在试");
            doFailure(context, new AppData<T>(), null);
        }
    }
}
