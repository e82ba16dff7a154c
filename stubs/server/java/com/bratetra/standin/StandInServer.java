// The server stand-in: stands in for the app's servers (agent.example, service.example and the other
// *.example hosts), which can't be had here. See ../../../../README or DESIGN section 3.
package com.bratetra.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The server stand-in: one HTTPS server on 127.0.0.1:443 for every host of stubs/server/hosts, routing
 * by host + path. Two envelopes:
 * <ul>
 * <li>agent side (https://agent.example): the body is the request JSON itself, the Cookie header (with
 * or without "name=") is the session id; reply {ret, data, errMsg, page}, ret "-1" = session expired.</li>
 * <li>user side (https://service.example/wechatSmall/v1/...): signed {sign, tid, timestamp, param, p, v},
 * header token; reply {result:{code:10200, msg, data}}, 10504 = session expired.</li>
 * </ul>
 * A path is added by one call: {@link #agent}, {@link #agentOpen}, {@link #user} (open when it starts with
 * "no/") or {@link #file}, with a {@link Handler} that reads {@link Req} and the {@link Store}, returns the
 * reply's data and throws {@link Fail} for an error reply.
 */
public final class StandInServer {
    private StandInServer() {
    }

    /** Answers one request: returns the reply's data (object, list or null), or throws {@link Fail}. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** Answers one request on its own: status, content type and body (for files and images). */
    public interface FileHandler {
        void handle(Req req, HttpExchange ex) throws IOException;
    }

    static final String AGENT_HOST = "agent.example";
    static final String USER_HOST = "service.example";
    static final String USER_PREFIX = "/wechatSmall/v1/";
    static final String POST_SIGN_KEY = "YOUR_POST_SIGN_KEY";

    private static final class Route {
        final Handler handler;
        final FileHandler file;
        final boolean user;
        final boolean open;

        Route(Handler handler, FileHandler file, boolean user, boolean open) {
            this.handler = handler;
            this.file = file;
            this.user = user;
            this.open = open;
        }
    }

    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
    /** Logged-in sessions: agent snId or user token -> account record. */
    static final Map<String, JSONObject> SESSIONS = new ConcurrentHashMap<>();
    private static HttpsServer server;

    /** Agent-side path (on agent.example) that needs a logged-in session. */
    public static void agent(String path, Handler h) {
        ROUTES.put(AGENT_HOST + normalize(path), new Route(h, null, false, false));
    }

    /** Agent-side path open without a session. */
    public static void agentOpen(String path, Handler h) {
        ROUTES.put(AGENT_HOST + normalize(path), new Route(h, null, false, true));
    }

    /** User-side path below wechatSmall/v1/ on service.example; "no/..." paths need no token. */
    public static void user(String path, Handler h) {
        String p = normalize(USER_PREFIX + path);
        ROUTES.put(USER_HOST + p, new Route(h, null, true, p.startsWith(USER_PREFIX + "no/")));
    }

    /** Any other host and path, answered by the handler itself. */
    public static void file(String host, String path, FileHandler h) {
        ROUTES.put(host + normalize(path), new Route(null, h, false, true));
    }

    /** Starts the stand-in once per JVM (HTTPS on 127.0.0.1:443); later calls do nothing. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            LoginPaths.register();
            HomePaths.register();
            BusinessPaths.register();
            CorePaths.register();
            LayoutPaths.register();
            OpenPaths.register();
            MakerPaths.register();
            InterceptPaths.register();
            SelfServicePaths.register();
            ReapplyPaths.register();
            AgentPaths.register();
            NumberPaths.register();
            server = bind();
            server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            server.createContext("/", StandInServer::serve);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            log("listening on https://" + server.getAddress().getHostString() + ":443, data in " + Store.dir());
        } catch (Exception e) {
            throw new IllegalStateException("server stand-in did not start", e);
        }
    }

    /** Runs by itself: java -Dstandin.keystore=... -cp ... com.bratetra.standin.StandInServer */
    public static void main(String[] args) {
        start();
    }

    /** The last SMS code made for this phone number, or null. */
    public static String lastSmsCode(String phone) {
        return Codes.lastSms(phone);
    }

    /** The last image code made (agent captcha or user login image), or null. */
    public static String lastImageCode() {
        return Codes.lastImage();
    }

    /** What the stand-in holds in one data table (stored submissions included). */
    public static List<JSONObject> table(String name) {
        return Store.table(name);
    }

    /**
     * Port 443 of this machine's loopback address standin.ip (each checkout's tests may take their own);
     * another run may hold it for a while.
     */
    private static HttpsServer bind() throws Exception {
        for (int wait = 0; ; wait++) {
            try {
                return HttpsServer.create(new InetSocketAddress(System.getProperty("standin.ip", "127.0.0.1"), 443), 0);
            } catch (BindException e) {
                if (wait == 600) {
                    throw e;
                }
                if (wait % 30 == 0) {
                    log("port 443 is in use (another run?), waiting for it");
                }
                Thread.sleep(1000);
            }
        }
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin/server.p12"))) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        // Inside Robolectric, Conscrypt is the first provider and JDK's SunJSSE breaks on first use,
        // so the server then uses Conscrypt too; run by itself it uses the JDK's default.
        Provider first = Security.getProviders()[0];
        SSLContext ctx = "Conscrypt".equals(first.getName())
                ? SSLContext.getInstance("TLS", first) : SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** Decoded path with a leading space trimmed and runs of "/" joined, the way the app's URLs vary. */
    static String normalize(String path) {
        String p = URLDecoder.decode(path.replace("+", "%2B"), StandardCharsets.UTF_8).trim();
        return ("/" + p).replaceAll("/+", "/");
    }

    static void log(String line) {
        System.out.println("[standin] " + line);
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
            URI uri = ex.getRequestURI();
            // a path that begins with "//" parses as an authority: take it back into the path
            String path = normalize(uri.getScheme() == null && uri.getRawAuthority() != null
                    ? "/" + uri.getRawAuthority() + uri.getRawPath() : uri.getRawPath());
            byte[] raw = ex.getRequestBody().readAllBytes();
            Req req = new Req(host, path, ex.getRequestHeaders(), raw, uri.getRawQuery());
            log(ex.getRequestMethod() + " " + host + path + " " + req.bodyForLog());
            Route route = ROUTES.get(host + path);
            if (route == null) {
                route = ROUTES.get(host + "/*");
            }
            if (route == null) {
                notFound(req, ex);
            } else if (route.file != null) {
                route.file.handle(req, ex);
            } else if (route.user) {
                reply(ex, 200, userReply(route, req));
            } else {
                reply(ex, 200, agentReply(route, req));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, "{\"error\":\"" + e + "\"}");
        } finally {
            ex.close();
        }
    }

    private static String agentReply(Route route, Req req) throws Exception {
        JSONObject out = new JSONObject(true);
        try {
            req.account = SESSIONS.get(req.cookieSession());
            if (!route.open && req.account == null) {
                throw Fail.expired();
            }
            req.body = req.json();
            Object data = route.handler.handle(req);
            out.put("ret", "1");
            out.put("data", data);
            out.put("errMsg", "");
            out.put("page", req.page != null ? req.page : Req.pageOf(data));
        } catch (Fail f) {
            out.put("ret", f.expired ? "-1" : "0");
            out.put("data", null);
            out.put("errMsg", f.getMessage());
        }
        String text = JSON.toJSONString(out, SerializerFeature.WriteMapNullValue);
        log("  -> " + Req.cut(text));
        return text;
    }

    private static String userReply(Route route, Req req) throws Exception {
        JSONObject result = new JSONObject(true);
        try {
            JSONObject envelope = req.json();
            JSONObject param = envelope.getJSONObject("param");
            if (param == null || !Signature.sign(param, POST_SIGN_KEY).equals(envelope.getString("sign"))) {
                throw new Fail(10401, "签名校验失败");
            }
            req.body = param;
            req.account = SESSIONS.get(String.valueOf(req.header("token")));
            if (!route.open && req.account == null) {
                throw Fail.expired();
            }
            Object data = route.handler.handle(req);
            result.put("code", 10200);
            result.put("msg", "成功");
            result.put("data", data);
        } catch (Fail f) {
            result.put("code", f.expired ? 10504 : f.code);
            result.put("msg", f.getMessage());
            result.put("data", null);
        }
        JSONObject out = new JSONObject(true);
        out.put("result", result);
        String text = JSON.toJSONString(out, SerializerFeature.WriteMapNullValue);
        log("  -> " + Req.cut(text));
        return text;
    }

    /** Files the app fetches from the hosts: a stored upload, else 404. */
    private static void notFound(Req req, HttpExchange ex) throws IOException {
        byte[] file = Store.upload(req.path);
        if (file != null) {
            ex.getResponseHeaders().add("Content-Type", Store.contentType(req.path));
            ex.sendResponseHeaders(200, file.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(file);
            }
            return;
        }
        if (req.path.matches("(?i).+\\.(png|jpe?g|gif)$")) {
            // a picture the records name (banner, advert, product...): a plain placeholder, one colour per path
            byte[] png = Codes.placeholder(req.path);
            ex.getResponseHeaders().add("Content-Type", "image/png");
            ex.sendResponseHeaders(200, png.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(png);
            }
            return;
        }
        log("  -> 404");
        reply(ex, 404, "{\"error\":\"no such path: " + req.host + req.path + "\"}");
    }

    static void reply(HttpExchange ex, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** The request body as JSON, keys in the order sent (the signature's nested values need it). */
    static JSONObject parse(byte[] raw) {
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        return text.startsWith("{") ? JSON.parseObject(text, Feature.OrderedField) : new JSONObject(true);
    }
}
