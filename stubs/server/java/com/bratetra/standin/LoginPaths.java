// The server stand-in: the app servers' login paths (agent: password + SMS/image code or face; user:
// password + image code) and logout.
package com.bratetra.standin;

import static com.bratetra.standin.StandInServer.SESSIONS;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Accounts are the records of data/accounts.json ("role" is the app's LoginRole; agents name their
 * channel in data/channels.json). loginCodeType tells an agent's second factor as /app/login/code/type
 * answers it: 0 SMS code, 1 image code, 2 or 4 face only, 3 SMS code or face.
 */
final class LoginPaths {
    private LoginPaths() {
    }

    /** Face-login tokens handed to the face check: token -> account name. */
    private static final Map<String, String> FACE_TOKENS = new ConcurrentHashMap<>();

    static void register() {
        StandInServer.agentOpen("/app/login/code/type", r -> {
            JSONObject a = agent(r.str("userName"));
            return a == null ? 0 : a.getIntValue("loginCodeType");
        });
        // the image code: a PNG, its session in Set-Cookie (the app sends it back as its Cookie)
        StandInServer.file("agent.company.example", "/code.do", (r, ex) -> {
            String session = r.cookieSession().isEmpty() ? UUID.randomUUID().toString().replace("-", "") : r.cookieSession();
            byte[] png = Codes.image(session);
            ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + session + "; Path=/");
            ex.getResponseHeaders().add("Content-Type", "image/png");
            ex.sendResponseHeaders(200, png.length);
            ex.getResponseBody().write(png);
        });
        StandInServer.agentOpen("/app/login/smscode/get", r -> {
            if (agent(r.need("userName", "请输入登录账号")) == null) {
                throw new Fail("账号不存在");
            }
            Codes.sms(r.str("userName"));
            return null;
        });
        StandInServer.agentOpen("/app/login", r -> {
            JSONObject a = checkPassword(agent(r.str("userName")), r.str("password"), true);
            int type = a.getIntValue("loginCodeType");
            boolean codeOk;
            if (type == 1) {
                codeOk = Codes.checkImage(r.cookieSession(), r.str("code"));
            } else if (type == 0 || type == 3) {
                codeOk = Codes.checkSms(a.getString("userName"), r.str("code"));
            } else {
                throw new Fail("该账号请使用人脸识别登录");
            }
            if (!codeOk) {
                throw new Fail("验证码错误或已失效");
            }
            return agentLogin(a);
        });
        StandInServer.agentOpen("/app/login/loginVerifyToken", r -> {
            JSONObject a = checkPassword(agent(r.str("msisdn")), r.str("password"), true);
            int type = a.getIntValue("loginCodeType");
            if (type != 2 && type != 3 && type != 4) {
                throw new Fail("该账号未开通人脸识别登录");
            }
            String token = UUID.randomUUID().toString();
            FACE_TOKENS.put(token, a.getString("userName"));
            JSONObject data = new JSONObject(true);
            data.put("verifyToken", token);
            data.put("custName", a.getString("custName"));
            data.put("custCode", a.getString("custCode"));
            return data;
        });
        StandInServer.agentOpen("/app/login/appVerifyTokenFaceLiveLogin", r -> {
            String name = FACE_TOKENS.remove(r.str("verifyToken"));
            if (name == null || !name.equals(r.str("msisdn"))) {
                throw new Fail("人脸识别校验失败，请重试");
            }
            return agentLogin(agent(name));
        });
        StandInServer.agentOpen("/app/logout", r -> {
            SESSIONS.remove(r.cookieSession());
            return null;
        });

        // user side: the image code belongs to the device (header uuid), which login sends again
        StandInServer.user("no/imgCode", r -> {
            JSONObject data = new JSONObject();
            data.put("img", "data:image/png;base64," + Base64.getEncoder().encodeToString(Codes.image("uuid:" + r.header("uuid"))));
            return data;
        });
        StandInServer.user("no/login", r -> {
            if (!Codes.checkImage("uuid:" + r.header("uuid"), r.str("imgCode"))) {
                throw new Fail("验证码错误或已失效");
            }
            JSONObject a = Store.find("accounts", "userName", r.str("username"));
            checkPassword(a == null || a.getString("role").startsWith("MS_AGENT") ? null : a, r.str("password"), false);
            String token = UUID.randomUUID().toString().replace("-", "");
            SESSIONS.put(token, a);
            a.put("lastLoginTime", Store.now());
            JSONObject data = new JSONObject(true);
            data.put("token", token);
            data.put("username", a.getString("userName"));
            data.put("custName", a.getString("custName"));
            data.put("mnoProvider", a.getString("mnoProvider"));
            data.put("channelUser", a.getBooleanValue("channelUser"));
            data.put("mallToken", token); // the mall takes the platform session as its authorisation token
            return data;
        });
        StandInServer.user("heartbeat", r -> null);
        StandInServer.user("logout", r -> {
            SESSIONS.remove(String.valueOf(r.header("token")));
            return null;
        });
    }

    private static JSONObject agent(String userName) {
        JSONObject a = Store.find("accounts", "userName", userName);
        return a != null && a.getString("role").startsWith("MS_AGENT") ? a : null;
    }

    /** The account when the password fits (the agent app sends it Base64-encoded), else the error reply. */
    private static JSONObject checkPassword(JSONObject a, String password, boolean base64) {
        String plain = password;
        if (base64) {
            try {
                plain = new String(Base64.getMimeDecoder().decode(password), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                plain = "";
            }
        }
        if (a == null || !a.getString("password").equals(plain)) {
            throw new Fail("账号或密码错误");
        }
        return a;
    }

    /** A new session for the agent: its channel and profile, with snId (the app's cookie from now on). */
    private static JSONObject agentLogin(JSONObject a) {
        String snId = UUID.randomUUID().toString().replace("-", "");
        SESSIONS.put(snId, a);
        a.put("lastLoginTime", Store.now());
        JSONObject login = new JSONObject(true);
        login.put("channelCode", a.getString("channelCode"));
        login.put("userName", a.getString("userName"));
        login.put("loginTime", Store.now());
        Store.add("logins", login);
        JSONObject channel = Store.find("channels", "channelCode", a.getString("channelCode"));
        JSONObject data = new JSONObject(true);
        for (String key : new String[]{"id", "channelCode", "channelName", "channelLevel", "contactName", "contactPhone",
                "provinceName", "cityName", "areaName", "address"}) {
            data.put(key, channel.get(key));
        }
        data.put("userName", a.getString("userName"));
        data.put("realName", a.getString("custName"));
        if (a.containsKey("realInfoStatus")) {
            data.put("realInfoStatus", a.get("realInfoStatus"));
        }
        data.put("snId", snId);
        return data;
    }
}
