/*
 * Base for presenters: it holds the attached view, a lazily made SharePreferenceHelper over one
 * cache file, and network helpers. The POST helpers read the saved "token" from that file, send a
 * JSON body through UserHttpHelper, and pass either the response body or a fixed failure text to
 * the caller's callback. uploadFile builds its own OkHttp multipart request and parses the reply
 * into the listener's result class. downFile hands a URL and a path to Aria. The first
 * getSharePreferenceUtil call fixes which file the instance uses.
 */
package com.bratetra.role.base;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.arialyy.aria.core.Aria;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.listener.UploadFileListener;
import com.bratetra.mstx.net.observer.BaseObserver;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.callback.UserBaseNetworkCallBackN;
import com.bratetra.role.user.net.UserHttpHelper;
import com.bratetra.widget.dialog.MessageDialog;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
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

public class BasePresenter<V extends IBaseView> implements IBasePresenter {
    protected V mView = null;
    /**
     * Attachment is judged by this reference alone; detachView clears it and sets it to null.
     */
    protected WeakReference<V> weakReference = null;

    private MessageDialog messageDialog = null;
    private SharePreferenceHelper sharePreferenceUtil = null;
    /**
     * Holds the name from the first getSharePreferenceUtil call; names passed in later calls are
     * ignored.
     */
    String cacheFile = null;

    /**
     * The outer check skips the lock once the helper exists, and the inner check stops two threads
     * from both creating one. The lock is class-wide, but each presenter still keeps its own
     * helper. Example: calling with "a" and then "b" returns a helper over "a" both times.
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

    public void attachView(V v) {
        // mView is a strong copy of the view. detachView does not clear it, so getView can
        // still return it afterwards; use isViewAttached to test attachment.
        weakReference = new WeakReference<V>(v);
        mView = weakReference.get();
    }

    /**
     * If the view has already been collected, this does nothing and weakReference stays non-null,
     * but isViewAttached still returns false because get() is null.
     */
    public void detachView() {
        if (isViewAttached()) {
            weakReference.clear();
            weakReference = null;
        }
    }

    protected Boolean isViewAttached() {
        return weakReference != null && weakReference.get() != null;
    }


    protected V getView() {
        return mView;
    }

    /**
     * 身份凭证过期
     */
    private void showLogoutDialog(final Context context) {
        if (messageDialog == null) {
            synchronized (BasePresenter.class) {
                if (messageDialog == null) {
                    messageDialog = new MessageDialog.Builder(context)
                            .setTitle(context.getResources().getString(R.string.label_friend_warning))
                            .setMessage(context.getResources().getString(R.string.label_session_time_out_dialog_msg))
                            .setSureButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getSharePreferenceUtil(context, "userCacheFile").remove("loginInfo");
                                }
                            }).create();
                }
            }
        }
        if (!messageDialog.isShowing()) {
            messageDialog.show();
        }
        messageDialog.setCancelable(false);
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
        // The token is read at call time, so a token saved after an earlier request is sent with
        // the next one. The helper is captured so onNext can hand it to the callback.
        final SharePreferenceHelper sharePreferenceUtil = getSharePreferenceUtil(context, "userCacheFile");
        UserHttpHelper.getInstance("https://service.example/", (String) sharePreferenceUtil.readData("token", ""), context).doPost(path, object, new BaseObserver<ResponseBody>() {
            @Override
            public void onNext(ResponseBody value) {
                networkCallBack.requestSuccess(context, value, sharePreferenceUtil);
            }

            @Override
            public void onError(Throwable e) {
                // Every error reaches the callback as the same fixed text, and the Throwable
                // itself is dropped.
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
        // Same flow as requestPost; only the callback interface differs.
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
        // Failures while building the request, such as a null params map, go to listener.exception
        // instead of reaching the caller.
        try {
            String token = (String) getSharePreferenceUtil(App.getContext(), "userCacheFile").readData("token", "");

            // Each upload gets a fresh client, and a read may wait up to 300 s for the server's
            // reply.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(300, TimeUnit.SECONDS).build();
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            //创建RequestBody
            RequestBody body = RequestBody.create(MediaType.parse(mediaType), file);

            //可以添加多种类型，包括一个文件
            multipartBuilder.setType(MultipartBody.FORM)
                    .addFormDataPart(key, file.getName(), body);
            // Every params entry becomes a text field after the file part, in the map's iteration
            // order.
            Set<String> keys = params.keySet();
            for (String key1 : keys) {
                multipartBuilder.addFormDataPart(key1, params.get(key1));
            }
            MultipartBody multipartbody = multipartBuilder.build();
            Request request = new Request.Builder()
                    .url(url)
                    .header("token", token)
                    .post(multipartbody)
                    .build();
            // enqueue returns at once, and OkHttp runs both callbacks on a worker thread, so
            // listener methods must not touch views directly.
            client.newCall(request).enqueue(new Callback() {
                public void onFailure(Call call, IOException throwable) {
                    // Connection errors and timeouts arrive here as IOException; the listener gets
                    // only the fixed text.
                    listener.requestFailure("照片无法上传");
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // string() reads and closes the body. A reply with any HTTP status is
                        // parsed, and a body that does not parse into resultClass() goes to
                        // exception, not requestFailure.
                        String dataStr = response.body().string();
                        Log.i("dataStr", dataStr);
                        Object o = com.alibaba.fastjson.JSONObject.parseObject(dataStr, listener.resultClass());
                        listener.requestSuccess(o);
                    } catch (Exception e) {
                        Log.e("error:", com.alibaba.fastjson.JSONObject.toJSONString(e));
                        listener.exception("信息处理失败");
                    }

                }
            });
        } catch (Exception e) {
            listener.exception("信息处理失败");
        }
    }

    /**
     * 下载文件
     *
     * @param downUrl
     * @param downPath
     */
    public void downFile(String downUrl, String downPath) {
        // Returns as soon as the task is started; this method reports no progress or result to its
        // caller.
        Aria.download(this)
                .load(downUrl)     //读取下载地址
                .setFilePath(downPath) //设置文件保存的完整路径
                .create();   //启动下载
    }
}
