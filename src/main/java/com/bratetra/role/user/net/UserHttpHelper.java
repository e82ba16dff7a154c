/*
 * Builds a shared Retrofit client whose requests carry common headers, then sends signed JSON
 * envelopes through BaseService and delivers results to the caller's Observer on the Android main
 * thread. getInstance must run before doPost or doGet, because it creates the single instance and
 * rebuilds its Retrofit on each call with the given base URL and token. The device identity and
 * the stored latitude and longitude are read into static fields during getInstance. The header
 * interceptor reads those fields each time a request goes out. doPost and doGet each sign the
 * caller's data and wrap it with a random id and the current time before sending it.
 */
package com.bratetra.role.user.net;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Model.DeviceBaseInfo;
import com.bratetra.mstx.net.BaseService;
import com.bratetra.mstx.utils.agentCrm.AgentSignature;
import com.bratetra.role.Manager.SPUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.Proxy;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class UserHttpHelper {

    private Retrofit retrofit;
    private static UserHttpHelper retrofitHelper;
    /**
     * These static values are read by the interceptor when a request is sent, not when the client
     * is built. A later getInstance call therefore changes the headers of clients built earlier as
     * well.
     */
    private static String UUID_N="";
    private static String Latitude="";
    private static String Longitude="";
    private UserHttpHelper(){

    }

    private Context mCotext;
    /**
     * 获取RetrofitHelper
     */
    public static UserHttpHelper getInstance(String base_url,final String token,Context mContext){
        // Only the first call creates the instance, but every call replaces its context and
        // Retrofit. The base URL and token from the most recent call are the ones doPost and doGet
        // use.
        if (retrofitHelper ==null) {
            retrofitHelper =new UserHttpHelper();
        }
        retrofitHelper.mCotext=mContext;

        OkHttpClient.Builder build = new OkHttpClient.Builder()
                .proxy(Proxy.NO_PROXY)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS);//设置读超时

        // If reading the identity or the preferences throws, the fields keep their previous values
        // (empty strings at first) and the client is still built.
        try {
            UUID_N = DeviceBaseInfo.getIdentity();
            Latitude = (String) SPUtils.get(mContext, "L_Latitude", "");
            Longitude = (String) SPUtils.get(mContext, "L_Longitude", "");
        }catch (Exception e){

        }

        // 为每个请求添加公共请求头
        build.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // header() replaces any value already set under that name, while addHeader()
                // appends one. The request's own method and body are passed through unchanged.
                return chain.proceed(request.newBuilder()
                                .header("Content-type", "application/json;charset=utf-8")
                                .header("token", token)
                                .addHeader("uuid", UUID_N)
                                .addHeader("latitude", Latitude)
                                .addHeader("longitude", Longitude)
                                .method(request.method(), request.body())
                                .build());
            }
        });
        // The Gson converter serializes the JSONObject body, and the RxJava2 adapter lets
        // BaseService return Observables.
        retrofitHelper.retrofit=new Retrofit.Builder()
                .baseUrl(base_url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//支持RxJava2
                .client(build.build())
                .build();
        return retrofitHelper;
    }


    /**
     * A null data becomes an empty object, so the signature and the envelope always have a param
     * to work on.
     */
    public void doPost(String url, JSONObject data, Observer observer){
        if (data==null)
            data=new JSONObject();
        Log.i("request-url:",url);
        Log.i("request-data:",data.toJSONString());

        // The signature covers only the caller's data, not the tid or timestamp added to the
        // envelope afterwards.
        String sign = AgentSignature.getSign(data, "YOUR_POST_SIGN_KEY");

        JSONObject paraJson=new JSONObject();
        paraJson.put("sign",sign);
        paraJson.put("tid",java.util. UUID. randomUUID());
        paraJson.put("timestamp",System.currentTimeMillis());
        paraJson.put("param",data);
        paraJson.put("p",2);
        paraJson.put("v",134);

        Log.i("request-param:",paraJson.toJSONString());
        // A new BaseService proxy is created on each call. The request runs on the IO scheduler,
        // and the Observer is called back on the main thread.
        retrofit.create(BaseService.class)
                .post(
                        url,
                        paraJson)
                .subscribeOn(Schedulers.io())//在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())//回到主线程去处理请求结果
                .subscribe(observer);
    }

    /**
     * Same flow as doPost, but with its own signing key and the fields time and content, and
     * without p and v.
     */
    public void doGet(String url, JSONObject data, Observer observer){
        if (data==null)
            data=new JSONObject();
        Log.i("doGet-request-url:",url);
        Log.i("doGet-request-data:",data.toJSONString());

        String sign = AgentSignature.getSign(data, "YOUR_GET_SIGN_KEY");

        JSONObject paraJson=new JSONObject();
        paraJson.put("sign",sign);
        paraJson.put("tid",java.util. UUID. randomUUID());
        paraJson.put("time",System.currentTimeMillis());
        paraJson.put("content",data);

        Log.i("doGet - request-param:",paraJson.toJSONString());
        retrofit.create(BaseService.class)
                .get(
                        url,
                        paraJson)

                .subscribeOn(Schedulers.io())//在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())//回到主线程去处理请求结果
                .subscribe(observer);
    }

}
