/*
 * Posts a JSON body to the channel attribute endpoint with the saved login cookie and hands the
 * outcome to a callback supplied by the caller.
 */
package com.bratetra.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.mstx.net.HttpHelper;
import com.bratetra.mstx.net.observer.BaseObserver;
import com.bratetra.presenter.base.BasePresenter;
import com.bratetra.presenter.callback.BaseNetworkCallBack;

import okhttp3.ResponseBody;

/**
 * 渠道
 */
public class ChannelPresenter<T> extends BasePresenter {

    Context context;

    public ChannelPresenter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Reads the cookie stored under "cookieKey", using an empty string if none is saved, and
     * passes empty latitude and longitude. The post is asynchronous: the body goes to
     * requestSuccess, and any failure becomes one fixed message.
     */
    public void loadAuthInfo(JSONObject jsonObject, final BaseNetworkCallBack<T> networkCallBack) {
        String cookie = (String) sharePreferenceHelper.readData("cookieKey", "");
        HttpHelper httpHelper = HttpHelper.getInstance("https://agent.example", cookie, context, "", "");
        httpHelper.doPost("/app/channel/attr/get", jsonObject, new BaseObserver<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                networkCallBack.requestSuccess(context, responseBody, sharePreferenceHelper);
            }

            @Override
            public void onError(Throwable e) {
                networkCallBack.requestError(context, "连接服务异常");
            }
        });
    }
}
