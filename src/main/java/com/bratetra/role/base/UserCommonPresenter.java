/*
 * Gives presenters built on com.bratetra.presenter.base.BasePresenter the network helpers of this
 * package's BasePresenter: JSON POSTs that carry a token, sent through UserHttpHelper, and
 * multipart file upload over OkHttp. The constructor's context goes to the base class. The helpers
 * take a context per call instead, or use App.getContext() for uploads. Each instance lazily makes
 * one SharePreferenceHelper, and every helper here asks for it under "userCacheFile".
 */
package com.bratetra.role.base;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.listener.UploadFileListener;
import com.bratetra.mstx.net.observer.BaseObserver;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.callback.UserBaseNetworkCallBackN;
import com.bratetra.role.user.net.UserHttpHelper;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Its helpers repeat those of com.bratetra.role.base.BasePresenter line for line, on top of a
 * different base class; keep the two in step.
 */
public class UserCommonPresenter extends com.bratetra.presenter.base.BasePresenter {
    /**
     * Null until the first getSharePreferenceUtil call; after that, every helper of this instance
     * shares it.
     */
    private SharePreferenceHelper sharePreferenceUtil = null;
    String cacheFile = null;
    /**
     * The context is only passed up to the base class; this class keeps no reference to it.
     */
    public UserCommonPresenter(Context context) {
        super(context);
    }
    /**
     * Locks on com.bratetra.role.base.BasePresenter.class, the lock that class's helpers also use. The
     * first file name passed wins for this instance.
     */
    public SharePreferenceHelper getSharePreferenceUtil(Context context, String cacheFileString) {
        if (sharePreferenceUtil == null) {
            synchronized (BasePresenter.class) {
                if (sharePreferenceUtil == null) {
                    cacheFile = cacheFileString;
                    sharePreferenceUtil = new SharePreferenceHelper(context, cacheFile);
                }
            }
        }
        return sharePreferenceUtil;
    }

    /**
     * POST请求
     *
     * @param path
     * @param context
     * @param object
     * @param networkCallBack
     */
    public void requestPost(String path, final Context context, JSONObject object, final UserBaseNetworkCallBack networkCallBack) {
        // This local shadows the field and is captured so that onNext hands the same helper to the
        // callback.
        final SharePreferenceHelper sharePreferenceUtil = getSharePreferenceUtil(context, "userCacheFile");
        UserHttpHelper.getInstance("https://service.example/", (String) sharePreferenceUtil.readData("token", ""), context).doPost(path, object, new BaseObserver<ResponseBody>() {
            @Override
            public void onNext(ResponseBody value) {
                networkCallBack.requestSuccess(context, value, sharePreferenceUtil);
            }

            @Override
            public void onError(Throwable e) {
                // Any failure collapses to one fixed message, and the Throwable is discarded.
                networkCallBack.requestError(context, "网络链接失败,请稍后在试!");
            }
        });
    }
    /**
     * POST请求
     *
     * @param path
     * @param context
     * @param object
     * @param networkCallBack
     */
    public void requestPostN(String path, final Context context, JSONObject object, final UserBaseNetworkCallBackN networkCallBack) {
        // Identical to requestPost except for the callback interface it accepts.
        final SharePreferenceHelper sharePreferenceUtil = getSharePreferenceUtil(context, "userCacheFile");
        UserHttpHelper.getInstance("https://service.example/", (String) sharePreferenceUtil.readData("token", ""), context).doPost(path, object, new BaseObserver<ResponseBody>() {
            @Override
            public void onNext(ResponseBody value) {
                networkCallBack.requestSuccess(context, value, sharePreferenceUtil);
            }

            @Override
            public void onError(Throwable e) {
                networkCallBack.requestError(context, "网络链接失败,请稍后在试!");
            }
        });
    }

    /**
     * 上传文件
     *
     * @param url    上传路径
     * @param params 请求参数
     * @param key    文件的key
     * @param file   上传的文件
     */
    public void uploadFile(String url, Map<String, String> params, String key, File file, String mediaType, final UploadFileListener listener) {
        try {
            // The application context is used because uploadFile takes no context; if this is the
            // instance's first helper call, it fixes the file as "userCacheFile".
            String token =(String) getSharePreferenceUtil(App.getContext(), "userCacheFile").readData("token", "");

            // A new client per call, with a 30 s connect timeout and a 300 s read timeout.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(300, TimeUnit.SECONDS).build();
            // MediaType.parse returns null for a malformed type string; the file part is then sent
            // without a content type.
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            //创建RequestBody
            RequestBody body = RequestBody.create(MediaType.parse(mediaType), file);

            //可以添加多种类型，包括一个文件
            multipartBuilder.setType(MultipartBody.FORM)
                    .addFormDataPart(key, file.getName(), body);
            // A null value in params throws while its field is added, and the outer catch turns
            // that into listener.exception.
            Set<String> keys = params.keySet();
            for (String key1 : keys) {
                multipartBuilder.addFormDataPart(key1,params.get(key1));
            }
            MultipartBody multipartbody = multipartBuilder.build();
            Request request = new Request.Builder()
                    .url(url)
                    .header("token",token)
                    .post(multipartbody)
                    .build();
            // Both callbacks run on an OkHttp worker thread, not the main thread.
            client.newCall(request).enqueue(new Callback() {
                public void onFailure(Call call, IOException throwable) {
                    // Network failures and timeouts end here with fixed text; the IOException is
                    // not passed on.
                    listener.requestFailure("照片无法上传");
                }
                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // Reading the body also closes it. A null body or a reply that does not
                        // parse into resultClass() lands in the catch below, whatever the HTTP
                        // status.
                        String dataStr = response.body().string();
                        Log.i("dataStr",dataStr);
                        Object o=com.alibaba.fastjson.JSONObject.parseObject(dataStr , listener.resultClass());
                        listener.requestSuccess(o);
                    } catch (Exception e) {
                        Log.e("error:",com.alibaba.fastjson.JSONObject.toJSONString(e));
                        listener.exception("信息处理失败");
                    }

                }
            });
        } catch (Exception e) {
            listener.exception("信息处理失败");
        }
    }
}
