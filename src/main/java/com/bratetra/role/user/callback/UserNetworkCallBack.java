/*
 * Contract for handling the outcome of a user API call.
 */
package com.bratetra.role.user.callback;

import android.content.Context;

import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.role.user.model.RespBody;

import okhttp3.ResponseBody;

/**
 * <li>功能描述：用户请求结果封装，返回结果</li>
 */
public interface UserNetworkCallBack<T> {

    void doSuccess(Context context, RespBody<T> module);

    /**
     * preferenceHelper may be null; the shown implementations then skip clearing login data.
     */
    void doFailure(Context context, RespBody<T> module, SharePreferenceHelper preferenceHelper);

    void requestError(Context context, String errorMsg);

    /**
     * Receives the raw body; implementations parse it and choose doSuccess or doFailure.
     */
    void requestSuccess(Context context, ResponseBody responseBody, SharePreferenceHelper preferenceHelper);
}
