/*
 * Fetches a text document with HTTP GET on an AsyncTask worker thread and passes the body, or null
 * on any failure, to the listener on the main thread. GetResult starts a new GetTask for each
 * request; doInBackground runs the request with 5-second connect and read timeouts and decodes the
 * body as UTF-8. onPostExecute then hands the result on. The listener is fixed at construction and
 * may be null, in which case results are dropped.
 */
package com.cyrelio.sdk.serial.update;

import android.os.AsyncTask;

import com.cyrelio.sdk.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 后台GET请求升级配置（XML），结果文本在主线程经 OnHttpHelperListener.onData 返回（失败时为null）
 */
public class HttpHelper {

    /**
     * Receives the response body, or null when the status is not 200 or an exception occurred.
     */
    public interface OnHttpHelperListener {
        void onData(String data);
    }

    private final OnHttpHelperListener listener;

    public HttpHelper(OnHttpHelperListener listener) {
        this.listener = listener;
    }

    /**
     * Each call needs a new task object because an AsyncTask instance can be executed only once.
     */
    public void GetResult(String url) {
        new GetTask().execute(url);
    }

    private class GetTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(params[0]).openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(5 * 1000);
                conn.setReadTimeout(5 * 1000);
                // Only exactly 200 counts as success, so other 2xx codes such as 204 also produce
                // null.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    LogUtils.e("GetResult http " + conn.getResponseCode());
                    return null;
                }
                try (InputStream in = conn.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[1024];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                    // The body is always decoded as UTF-8, whatever charset the response declares.
                    return new String(out.toByteArray(), StandardCharsets.UTF_8);
                }
            } catch (Exception e) {
                LogUtils.e("GetResult " + e.getMessage());
                return null;
            } finally {
                // Runs on every path, including the early null returns, so the connection is
                // released in each case.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (listener != null) {
                listener.onData(result);
            }
        }
    }
}
