/*
 * Wraps an OkHttp WebSocket and turns its callbacks into Handler messages (32 to 35). The intended
 * order is to construct, optionally call setTrustManagers, call connect, and then use send and
 * close. The open flag is written from OkHttp's callback threads and read through isOpen from any
 * thread, which is why it is volatile. Messages are posted through the Handler, so consumers
 * handle them on its looper thread and not on OkHttp's. A connection that opened and later fails
 * produces 34 followed by 33; one that fails during the handshake produces 34 only.
 */
package com.cyrelio.websockets;

import android.os.Handler;

import com.cyrelio.sdk.utils.LogUtils;

import java.net.URI;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * ws/wss 客户端（基于 OkHttp 的 WebSocket），把连接事件发送给 Handler：
 * 32 已连接，33 已关闭，34 出错（obj 为异常），35 收到文本（obj 为文本）。
 */
public class WebSocketClient {

    public static final int MSG_OPEN = 32;
    public static final int MSG_CLOSE = 33;
    public static final int MSG_ERROR = 34;
    public static final int MSG_TEXT = 35;

    private final URI uri;
    private final Handler handler;
    private final Map<String, String> headers;
    /**
     * This is read only inside connect, so it has to be set before that call to take effect.
     */
    private TrustManager[] trustManagers;

    private WebSocket webSocket;
    /**
     * Set in onOpen and cleared in each closing or failure callback.
     */
    private volatile boolean open;

    /**
     * @param uri     服务器地址 ws://host:port 或 wss://host:port
     * @param handler 接收连接事件
     * @param headers 握手时附加的请求头，可为null
     */
    public WebSocketClient(URI uri, Handler handler, Map<String, String> headers) {
        this.uri = uri;
        this.handler = handler;
        this.headers = headers;
    }

    /**
     * wss 连接使用的信任管理器（须在 connect 之前设置）
     */
    public void setTrustManagers(TrustManager[] trustManagers) {
        this.trustManagers = trustManagers;
    }

    /**
     * 异步连接，结果经 Handler 通知
     */
    public void connect() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The first X509TrustManager found is paired with an SSLContext built from the whole
        // array. Without one, OkHttp's default TLS setup stays in place.
        if (trustManagers != null) {
            for (TrustManager tm : trustManagers) {
                if (tm instanceof X509TrustManager) {
                    try {
                        SSLContext sslContext = SSLContext.getInstance("TLS");
                        sslContext.init(null, trustManagers, new SecureRandom());
                        builder.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) tm);
                    } catch (Exception e) {
                        // An SSL setup failure is only logged, and the connection then proceeds
                        // with the default TLS settings.
                        LogUtils.e("websocket ssl " + e.getMessage());
                    }
                    // The loop stops after the first X509TrustManager, whether or not the setup
                    // above succeeded.
                    break;
                }
            }
        }
        // OkHttp accepts ws and wss URLs here and maps them to http and https for the handshake.
        Request.Builder request = new Request.Builder().url(uri.toString());
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // header replaces any earlier value with the same name, so duplicate names keep
                // only the last value.
                request.header(header.getKey(), header.getValue());
            }
        }
        // Every call builds a new OkHttpClient and assigns webSocket at once, before the handshake
        // completes, so send and close act on it even before MSG_OPEN.
        webSocket = builder.build().newWebSocket(request.build(), new WebSocketListener() {

            @Override
            public void onOpen(WebSocket ws, Response response) {
                // open is set before posting, so a handler that calls isOpen on MSG_OPEN sees
                // true.
                open = true;
                post(MSG_OPEN, null);
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                // Only text frames are forwarded; binary frames reach WebSocketListener's default
                // no-op method.
                post(MSG_TEXT, text);
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                // Replying with the peer's code completes the closing handshake, after which
                // onClosed posts MSG_CLOSE.
                open = false;
                ws.close(code, null);
            }

            @Override
            public void onClosed(WebSocket ws, int code, String reason) {
                open = false;
                post(MSG_CLOSE, reason);
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                // The state is read before it is cleared, so a handshake failure posts only
                // MSG_ERROR. A failure after the connection opened also posts MSG_CLOSE with the
                // exception's message.
                boolean wasOpen = open;
                open = false;
                LogUtils.e("websocket failure " + t);
                post(MSG_ERROR, t);
                if (wasOpen) {
                    post(MSG_CLOSE, t.getMessage());
                }
            }
        });
    }

    public boolean isOpen() {
        return open;
    }

    public void send(String text) {
        if (webSocket != null) {
            // This does nothing before connect, and the Boolean returned by OkHttp's send is
            // ignored.
            webSocket.send(text);
        }
    }

    public void close() {
        if (webSocket != null) {
            // 1000 is the normal closure code. The outcome arrives later as MSG_CLOSE through
            // onClosing and onClosed.
            webSocket.close(1000, null);
        }
    }

    private void post(int what, Object obj) {
        if (handler != null) {
            // obtainMessage binds the message to this handler, so it is delivered on the handler's
            // looper thread.
            handler.obtainMessage(what, obj).sendToTarget();
        }
    }
}
