// The server stand-in: the app servers' channel details supplement ("工号信息补录": base info with its
// real-name and blacklist checks, pictures, face check, agreement signature, submit for audit).
package com.bratetra.standin;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers from data/channel-repairs (one record per agent account: status 1 to complete, 2 in audit,
 * 3 refused with auditRemark, 0 passed; createType 1 person, 2 enterprise, 3 by proxy; isVideo and
 * isNeedSigned "1" when the face check and the signature are asked for; infoPic1-4 the pictures uploaded) and blacklist (person or
 * enterprise codes). A real name passes when its ID number's check digit fits (GB 11643); the face
 * check reports a liveness result with a blank capture (no face engine here).
 */
final class ChannelPaths {
    private ChannelPaths() {
    }

    /** Face-check tokens handed out: token -> account name. */
    private static final Map<String, String> FACE_TOKENS = new ConcurrentHashMap<>();
    private static final byte[] BLANK_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    static void register() {
        StandInServer.agent("/app/channel/channelRepairInfo", r -> repair(r));
        StandInServer.agent("/app/channel/checkPersonCode", r -> blacklisted("person", r.str("legalPersonid")));
        StandInServer.agent("/app/channel/checkEnterpriseCode", r -> blacklisted("enterprise", r.str("enterpriseCreditcode")));
        StandInServer.agent("/app/channel/channelRealName", r -> {
            JSONObject rec = editable(r);
            if (r.str("certificateName").isEmpty() || !idNumber(r.str("certificateNo"))) {
                throw new Fail("证件号码与姓名不一致");
            }
            if (blacklisted("person", r.str("legalPersonid")).getBooleanValue("result")
                    || blacklisted("enterprise", r.str("enterpriseCreditcode")).getBooleanValue("result")) {
                throw new Fail("该证件在黑名单中，无法办理业务");
            }
            rec.put("psptId", r.str("certificateNo"));
            rec.put("custName", r.str("certificateName"));
            for (String key : new String[]{"enterpriseName", "enterpriseCreditcode", "legalPersonid", "legalPersonname"}) {
                rec.put(key, r.str(key));
            }
            return 1;
        });
        StandInServer.agent("/app/channel/baiDuVerifyToken", r -> {
            JSONObject rec = editable(r);
            if (!r.str("custCode").equals(rec.getString("psptId")) && !r.str("custCode").equals(rec.getString("legalPersonid"))) {
                throw new Fail("请先补录基本信息");
            }
            String token = UUID.randomUUID().toString();
            FACE_TOKENS.put(token, r.account().getString("userName"));
            JSONObject data = new JSONObject();
            data.put("verifyToken", token);
            return data;
        });
        StandInServer.agent("/app/channel/baiDuResultSimple", r -> {
            JSONObject rec = editable(r);
            if (!r.account().getString("userName").equals(FACE_TOKENS.remove(r.str("verifyToken")))) {
                throw new Fail("人脸识别校验失败，请重试");
            }
            String capture = Store.saveUpload(BLANK_PNG, "face.png");
            JSONObject face = new JSONObject(true);
            face.put("userName", r.account().getString("userName"));
            face.put("imagePath", capture);
            rec.put("videoPath", capture);
            rec.put("vId", String.valueOf(Store.add("face-checks", face).getIntValue("id")));
            JSONObject data = new JSONObject(true);
            data.put("imagePath", capture);
            data.put("vId", rec.getString("vId"));
            return data;
        });
        StandInServer.agent("/app/channel/resetChannelAudit", r -> {
            JSONObject rec = editable(r);
            if (rec.getString("psptId") == null) {
                throw new Fail("请先补录基本信息");
            }
            for (int i = 1; i <= 4; i++) {
                if (rec.getString("infoPic" + i) == null) {
                    throw new Fail("请先上传工号资料照片");
                }
            }
            if ("1".equals(rec.getString("isVideo")) && !r.str("videoRecordId").equals(rec.getString("vId"))) {
                throw new Fail("请先完成活体认证");
            }
            if ("1".equals(rec.getString("isNeedSigned")) && Store.find("signatures", "signId", r.num("signId", -1)) == null) {
                throw new Fail("请先完成签名认证");
            }
            rec.put("signId", r.str("signId"));
            rec.put("status", 2);
            rec.put("submitTime", Store.now());
            return null;
        });
        // the agent's file upload: a picture of the channel's details (category 2, its type 1-4 filed on the
        // session's record as infoPic1-4) or a log (1)
        StandInServer.file("agent.company.example", "/upload/uploadfile", (r, ex) -> {
            Map<String, byte[]> parts = r.parts();
            JSONObject out = new JSONObject(true);
            if (parts.get("file") == null) {
                out.put("result", "fail");
                out.put("errmsg", "请选择上传文件");
            } else {
                String name = new String(parts.getOrDefault("file.filename", "file.jpg".getBytes()), StandardCharsets.UTF_8);
                String url = Store.saveUpload(parts.get("file"), name);
                out.put("result", "succ");
                // the app shows it under https://images.example/resources/
                out.put("imagePath", url.substring("https://images.example/resources/".length()));
                String type = new String(parts.getOrDefault("type", new byte[0]), StandardCharsets.UTF_8);
                JSONObject owner = StandInServer.SESSIONS.get(r.cookieSession());
                JSONObject rec = owner == null ? null : Store.find("channel-repairs", "userName", owner.getString("userName"));
                if (rec != null && type.matches("[1-4]")) {
                    rec.put("infoPic" + type, out.getString("imagePath"));
                }
            }
            StandInServer.reply(ex, 200, out.toJSONString());
        });
    }

    private static JSONObject repair(Req r) {
        JSONObject rec = Store.find("channel-repairs", "userName", r.account().getString("userName"));
        if (rec == null) {
            throw new Fail("无需补录工号信息");
        }
        return rec;
    }

    /** The account's record while it may still be changed (not in audit, not passed). */
    private static JSONObject editable(Req r) {
        JSONObject rec = repair(r);
        if (rec.getIntValue("status") == 2 || rec.getIntValue("status") == 0) {
            throw new Fail("工号信息审核中或已通过，不能修改");
        }
        return rec;
    }

    private static JSONObject blacklisted(String type, String code) {
        JSONObject data = new JSONObject();
        data.put("result", !code.isEmpty() && Store.where("blacklist", b -> type.equals(b.getString("type"))
                && code.equalsIgnoreCase(b.getString("code"))).size() > 0);
        return data;
    }

    /** An 18-character resident ID number whose last character is its check digit. */
    static boolean idNumber(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weight = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weight[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }
}
