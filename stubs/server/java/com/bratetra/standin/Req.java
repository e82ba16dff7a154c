// The server stand-in: one request as its handlers see it (stands in for the app servers' request side).
package com.bratetra.standin;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One request: host, path, headers, the request JSON (agent body or user param) and the session. */
public final class Req {
    public final String host;
    public final String path;
    public final String query;
    final Headers headers;
    final byte[] raw;
    /** The request JSON: the agent body, or the user envelope's param. */
    JSONObject body = new JSONObject(true);
    /** The logged-in account of this session, or null. */
    JSONObject account;
    /** Set by {@link #page(List)}: the reply's page object. */
    JSONObject page;

    Req(String host, String path, Headers headers, byte[] raw, String query) {
        this.host = host;
        this.path = path;
        this.headers = headers;
        this.raw = raw;
        this.query = query;
    }

    public JSONObject body() {
        return body;
    }

    /** The logged-in account (present on every path that needs a session). */
    public JSONObject account() {
        return account;
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    /** A request field as text, "" when missing. */
    public String str(String key) {
        String v = body.getString(key);
        return v == null ? "" : v.trim();
    }

    /** A request field that must be present, else the error reply "msg". */
    public String need(String key, String msg) {
        String v = str(key);
        if (v.isEmpty()) {
            throw new Fail(msg);
        }
        return v;
    }

    public int num(String key, int def) {
        try {
            return str(key).isEmpty() ? def : Integer.parseInt(str(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The session id of the Cookie header: its first value, with or without a "name=" part. */
    String cookieSession() {
        String c = header("Cookie");
        if (c == null) {
            return "";
        }
        c = c.split(";")[0].trim();
        return c.contains("=") ? c.substring(c.indexOf('=') + 1) : c;
    }

    JSONObject json() {
        return StandInServer.parse(raw);
    }

    /**
     * One page of the list, as the request asks (currentPage/showCount or pageNo/pageSize); the whole
     * list when it asks for none. Sets the reply's page object.
     */
    public <T> List<T> page(List<T> all) {
        int current = num("currentPage", num("pageNo", 0));
        int size = num("showCount", num("pageSize", 0));
        if (current < 1 || size < 1) {
            current = 1;
            size = Math.max(all.size(), 1);
        }
        int from = Math.min((current - 1) * size, all.size());
        page = new JSONObject(true);
        page.put("currentPage", current);
        page.put("showCount", size);
        page.put("totalResult", all.size());
        page.put("totalPage", (all.size() + size - 1) / size);
        return new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
    }

    static JSONObject pageOf(Object data) {
        int n = data instanceof Collection ? ((Collection<?>) data).size() : data == null ? 0 : 1;
        JSONObject p = new JSONObject(true);
        p.put("currentPage", 1);
        p.put("showCount", Math.max(n, 1));
        p.put("totalResult", n);
        p.put("totalPage", n == 0 ? 0 : 1);
        return p;
    }

    /** The parts of a multipart/form-data body: name -> bytes (a file's name under "name.filename"). */
    public Map<String, byte[]> parts() {
        Map<String, byte[]> parts = new HashMap<>();
        String type = String.valueOf(header("Content-Type"));
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + type.substring(b + 9).replace("\"", ""))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String head = part.substring(0, end);
            String name = field(head, "name");
            byte[] data = part.substring(end + 4, Math.max(end + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            parts.put(name, data);
            if (field(head, "filename") != null) {
                parts.put(name + ".filename", field(head, "filename").getBytes(StandardCharsets.UTF_8));
            }
        }
        return parts;
    }

    private static String field(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        return i < 0 ? null : head.substring(i + key.length() + 3, head.indexOf('"', i + key.length() + 3));
    }

    String bodyForLog() {
        return cut(new String(raw, StandardCharsets.UTF_8));
    }

    static String cut(String s) {
        return s.length() > 400 ? s.substring(0, 400) + "..." : s;
    }
}
