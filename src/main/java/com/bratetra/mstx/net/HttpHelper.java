/*
 * Holds one shared helper whose Retrofit client is rebuilt on each getInstance call, with an
 * interceptor that sets the JSON, user-agent and identity headers on every request. doPost then
 * sends through BaseService on an IO thread and hands the reply to the Observer on the main
 * thread. Since the instance is shared, a later getInstance changes the base URL and headers for
 * every holder.
 */
package com.bratetra.mstx.net;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Model.DeviceBaseInfo;

import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Agent-side request helper: posts JSON to the agent server with the session cookie, the device
 * id and the location as headers.
 */
public class HttpHelper {

    private Retrofit retrofit;
    private static HttpHelper httpHelper;
    private Context mContext;

    /**
     * Private, so the shared instance comes only from getInstance.
     */
    private HttpHelper() {

    }

    /**
     * Each call rebuilds the client, so the latest cookie and location are sent. A null lat or
     * lng is sent as an empty header.
     */
    public static HttpHelper getInstance(String baseUrl, final String cookie, Context context, String lat, String lng) {
        if (httpHelper == null) {
            httpHelper = new HttpHelper();
        }
        httpHelper.mContext = context;

        String uuid = "";
        try {
            uuid = DeviceBaseInfo.getIdentity();
        } catch (Exception e) {

        }
        // OkHttp's header() throws on a null value, so each header value is replaced by an empty
        // string when null.
        final String uuidHeader = uuid == null ? "" : uuid;
        final String latitude = lat == null ? "" : lat;
        final String longitude = lng == null ? "" : lng;
        final String cookieHeader = cookie == null ? "" : cookie;

        // A fresh builder per call; requests bypass any system proxy, wait up to 60 s to connect
        // and 300 s between reads.
        OkHttpClient.Builder build = new OkHttpClient.Builder()
                .proxy(Proxy.NO_PROXY)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS);
        // 为每个请求添加公共请求头
        build.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // header() replaces any value the caller set for these names, and method() keeps
                // the original method and body.
                return chain.proceed(request.newBuilder()
                        .header("Content-type", "application/json;charset=utf-8")
                        .header("Cookie", cookieHeader)
                        .header("User-Agent", "crmApp")
                        .header("uuid", uuidHeader)
                        .header("latitude", latitude)
                        .header("longitude", longitude)
                        .method(request.method(), request.body())
                        .build());
            }
        });
        // Retrofit rejects a baseUrl whose path does not end with a slash, and doPost's url is
        // resolved against it.
        httpHelper.retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(build.build())
                .build();
        return httpHelper;
    }

    /**
     * The JSON object itself is the body; a null object is sent as an empty one.
     */
    public void doPost(String url, JSONObject data, Observer observer) {
        if (data == null)
            data = new JSONObject();
        Log.i("request-url:", url);
        Log.i("request-data:", data.toJSONString());
        // Uses the Retrofit from the latest getInstance, so calling doPost before any getInstance
        // fails on a null retrofit.
        retrofit.create(BaseService.class)
                .post(url, data)
                .subscribeOn(Schedulers.io())//在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())//回到主线程去处理请求结果
                .subscribe(observer);
    }
}
