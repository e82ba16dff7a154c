/*
 * Sends POST requests with a JSON body to a fixed base address, attaching the saved cookie and the
 * last stored latitude and longitude, and routes the result to a BaseNetworkCallBack. The three
 * shorter requestPost overloads fill in an empty JSONObject, a new default callback, or both, then
 * delegate to the four-argument form. requestImageCode builds a plain OkHttp GET instead and
 * leaves response handling to the OkHttp Callback.
 */
package com.bratetra.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.mstx.net.HttpHelper;
import com.bratetra.mstx.net.observer.BaseObserver;
import com.bratetra.presenter.base.BasePresenter;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.role.Manager.SPUtils;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

public class CommonPresenter<T> extends BasePresenter {

    private Context context;

    public CommonPresenter(Context context) {
        super(context);
        this.context = context;
    }

    public void requestPost(String url) {
        requestPost(url, new JSONObject(), new BaseNetworkCallBack<T>());
    }

    public void requestPost(String url, BaseNetworkCallBack<T> networkCallBack) {
        requestPost(url, new JSONObject(), networkCallBack);
    }

    public void requestPost(String url, JSONObject jsonObject) {
        requestPost(url, jsonObject, new BaseNetworkCallBack<T>());
    }

    public void requestPost(String url, JSONObject jsonObject, final BaseNetworkCallBack<T> networkCallBack) {
        String cookie = (String) sharePreferenceHelper.readData("cookieKey", "");
        // These start as null so a failed read leaves them null rather than empty.
        String lat = null;
        String lng = null;
        // Failures here are swallowed. For example, if the second read throws, lat keeps the value
        // read and lng stays null.
        try {
            lat = (String) SPUtils.get(context, "L_Latitude", "");
            lng = (String) SPUtils.get(context, "L_Longitude", "");
        } catch (Exception e) {

        }
        HttpHelper httpHelper = HttpHelper.getInstance("https://agent.example", cookie, context, lat, lng);
        httpHelper.doPost(url, jsonObject, new BaseObserver<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                networkCallBack.requestSuccess(context, responseBody, sharePreferenceHelper);
            }

            @Override
            public void onError(Throwable e) {
                // The Throwable is dropped, so callers only ever see this fixed message.
                networkCallBack.requestError(context, "连接服务异常");
            }
        });
    }

    /**
     * 请求图片验证码
     */
    public void requestImageCode(String key, Callback callback) {
        String cookie = (String) sharePreferenceHelper.readData("cookieKey", "");
        // The key argument is the full request address, and the stored cookie is sent as-is, or
        // empty if none was saved.
        Request request = new Request.Builder().header("Content-type", "application/json;charset=utf-8").header("Cookie", cookie)
                .header("User-Agent", "crmApp")
                .url(key).build();
        // A new client is made on each call. enqueue runs the request off the calling thread and
        // reports the response or failure to the callback.
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.newCall(request).enqueue(callback);
    }
}
