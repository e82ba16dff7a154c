/*
 * Posts a map as a UTF-8 JSON body and returns the response text. It uses 10-second connect and
 * read timeouts, and logs and returns null on any exception or non-2xx status. The connection is
 * opened, written, checked and read in that order, then released in every case.
 */
package com.cyrelio.sdk.utils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * HTTP请求工具
 */
public class HttpURLConnectionUtil {

    private static final int TIMEOUT = 10 * 1000;

    private HttpURLConnectionUtil() {
    }

    /**
     * 以JSON正文POST参数
     *
     * @return 响应正文；请求失败或状态码不是2xx时为null
     */
    public static String post(String url, Map<String, Object> params) {
        HttpURLConnection conn = null;
        try {
            // The body is serialised before any connection is opened, so a failure here returns
            // null with conn still null.
            byte[] body = new JSONObject(params).toString().getBytes(StandardCharsets.UTF_8);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            // The stream is closed before getResponseCode, so the whole body is sent before the
            // response is awaited.
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            int code = conn.getResponseCode();
            // Any 2xx status is accepted: 201 gives 201 / 100 = 2, while 302 gives 3 and returns
            // null.
            if (code / 100 != 2) {
                LogUtils.w("post " + url + " http " + code);
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] chunk = new byte[1024];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buf.write(chunk, 0, n);
                }
                // The body is always decoded as UTF-8, whatever charset the response declares.
                return new String(buf.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            LogUtils.e("post " + url + " " + e.getMessage());
            return null;
        } finally {
            // Runs after both the returns and the catch, so each call disconnects its connection.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
