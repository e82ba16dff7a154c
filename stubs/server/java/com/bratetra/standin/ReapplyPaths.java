// The server stand-in: the user side's card reapply (补卡) paths: status, ID photos, video statement, order,
// payment, order inquiry, restoring service on the new card (复机), and the courier's route query.
package com.bratetra.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers from data/reapply-orders.json (reapply orders: the number's owner msisdn, receiver phonenum,
 * procStatus 0 unpaid, 21 paid, 1-7 in progress, 22-25 refused; the new card's iccid; the courier's
 * trace) and the accounts' real-name fields; submitted orders, payments (table payments, unpaid) and
 * restorations are kept.
 */
final class ReapplyPaths {
    private ReapplyPaths() {
    }

    static void register() {
        StandInServer.user("simCardCheckPhone", r -> latest(Store.where("reapply-orders",
                o -> o.getString("msisdn").equals(r.account().getString("userName")))));
        StandInServer.user("no/simCardCheckPhone", r -> {
            JSONObject o = latest(Store.where("reapply-orders", x -> x.getString("msisdn").equals(r.str("phonenum"))
                    && x.getString("psptId").equalsIgnoreCase(r.str("psptId"))));
            if (o == null) {
                throw new Fail("未查询到补卡订单");
            }
            return o;
        });
        upload("wechat.app.example", "/wechatSmall/v1/no/secondRealImageAnalyze", true);
        upload("wechat.app.example", "/wechatSmall/v1/no/simCardCheckUser/sign", false);
        StandInServer.user("simCardVideoUp", r -> {
            byte[] video;
            try {
                video = Base64.getMimeDecoder().decode(r.need("base64", "请先进行视频拍摄"));
            } catch (IllegalArgumentException e) {
                throw new Fail("视频解析失败");
            }
            JSONObject data = new JSONObject();
            data.put("videoPath", Store.saveUpload(video, r.str("phonenum") + ".mp4").substring("https://images.example/".length()));
            return data;
        });
        StandInServer.user("simCardForOrder", ReapplyPaths::order);
        StandInServer.user("simCardPaySign", ReapplyPaths::paySign);
        StandInServer.user("simCardPayResult", r -> {
            List<JSONObject> payments = Store.where("payments", p -> p.getString("orderCode").equals(r.str("orderCode")));
            if (payments.isEmpty()) {
                throw new Fail("支付订单不存在");
            }
            JSONObject data = new JSONObject();
            data.put("orderCode", r.str("orderCode"));
            data.put("payStatus", payments.get(payments.size() - 1).getIntValue("status"));
            return data;
        });
        StandInServer.user("no/simCardCheckUser", ReapplyPaths::restore);
        StandInServer.file("shipping.example", "/api/app/search/route", ReapplyPaths::route);
        StandInServer.file("logistics.example", "/api/app/search/route", ReapplyPaths::route);
        // the configured reapply's face step (data/business "cardReplacementApplication"): a token for the device's open run
        StandInServer.user("no/business/rule/reapply", r -> {
            JSONObject run = Store.where("business-orders", o -> "cardReplacementApplication".equals(o.getString("businessCode"))
                    && String.valueOf(r.header("uuid")).equals(o.getString("uuid")) && "0".equals(o.getString("status")))
                    .stream().reduce((x, y) -> y).orElseThrow(() -> new Fail("业务办理已失效，请重新办理"));
            if (!"getAccessToken".equals(r.str("mth"))) {
                throw new Fail("不支持的请求");
            }
            JSONObject data = SelfServicePaths.faceToken(run.getString("orderCode"), run.getString("userName"));
            data.put("custName", r.account().getString("custName"));
            data.put("custCode", r.account().getString("custCertNo"));
            return data;
        });
    }

    private static JSONObject latest(List<JSONObject> orders) {
        return LayoutPaths.newestFirst(orders, "acceptTime").stream().findFirst().orElse(null);
    }

    /**
     * An ID or card photo (multipart "photo", desc Z front / F back / T hand-held / T2 card): stored; the
     * front is read as the logged-in owner's ID card, the back gives its issuer and dates; the new card's
     * photos for restoring service (idCard false) are only stored.
     */
    private static void upload(String host, String path, boolean idCard) {
        StandInServer.file(host, path, (r, ex) -> userEnvelope(ex, () -> {
            Map<String, byte[]> parts = r.parts();
            if (parts.get("photo") == null) {
                throw new Fail("缺少图片");
            }
            JSONObject owner = idCard ? StandInServer.SESSIONS.get(String.valueOf(r.header("token"))) : null;
            String desc = parts.containsKey("desc") ? new String(parts.get("desc"), StandardCharsets.UTF_8) : "Z";
            JSONObject data = new JSONObject(true);
            data.put("imagePath", Store.saveUpload(parts.get("photo"), "photo.jpg").substring("https://images.example/".length()));
            if (owner != null && "Z".equals(desc)) {
                data.put("name", owner.getString("custName"));
                data.put("IDCard", owner.getString("custCertNo"));
                for (String k : new String[]{"address", "sex", "nation", "birthday"}) {
                    data.put(k, owner.getString(k));
                }
            } else if (owner != null && "F".equals(desc)) {
                data.put("penOrg", owner.getString("penOrg"));
                data.put("penStartTime", owner.getString("penStartTime"));
                data.put("penEndTime", owner.getString("penEndTime"));
            }
            return data;
        }));
    }

    interface Body {
        Object get() throws Exception;
    }

    /** Replies in the user envelope {result:{code, msg, data}} for a path answered by hand. */
    static void userEnvelope(HttpExchange ex, Body body) throws IOException {
        JSONObject result = new JSONObject(true);
        try {
            result.put("data", body.get());
            result.put("code", 10200);
            result.put("msg", "成功");
        } catch (Fail f) {
            result.put("code", f.code);
            result.put("msg", f.getMessage());
        } catch (Exception e) {
            throw new IOException(e);
        }
        JSONObject out = new JSONObject();
        out.put("result", result);
        StandInServer.reply(ex, 200, out.toJSONString());
    }

    /** The reapply order of the logged-in owner: checked against the owner's ID, priced by courier. */
    private static Object order(Req r) {
        JSONObject owner = r.account();
        if (!r.str("psptId").equalsIgnoreCase(String.valueOf(owner.getString("custCertNo")))
                || !r.str("postPerson").equals(owner.getString("custName"))) {
            throw new Fail("证件信息与机主实名信息不一致");
        }
        JSONObject open = latest(Store.where("reapply-orders", o -> o.getString("msisdn").equals(owner.getString("userName"))));
        if (open != null && java.util.Arrays.asList(1, 2, 3, 4, 21).contains(open.getIntValue("procStatus"))) {
            throw new Fail("您有正在处理的补卡订单");
        }
        for (String k : new String[]{"acceptReason", "picNameZ", "picNameF", "picNameT", "videoPath", "consigneeName", "wlArea"}) {
            r.need(k, "补卡信息不完整");
        }
        if (r.str("phonenum").length() != 11) {
            throw new Fail("请输入正确的联系电话");
        }
        int fee = "圆通".equals(r.str("wlCompany")) ? 1000 : "顺丰".equals(r.str("wlCompany")) ? 2800 : -1;
        if (fee < 0) {
            throw new Fail("请选择物流公司");
        }
        JSONObject o = new JSONObject(true);
        o.put("orderCode", "BK" + System.currentTimeMillis());
        o.put("msisdn", owner.getString("userName"));
        for (String k : new String[]{"psptId", "postPerson", "acceptReason", "wlArea", "wlCompany", "consigneeName", "phonenum",
                "callPhone", "picNameZ", "picNameF", "picNameT", "videoPath"}) {
            o.put(k, r.str(k));
        }
        o.put("recharge", fee);
        o.put("procStatus", 0);
        o.put("acceptTime", Store.now());
        return Store.add("reapply-orders", o);
    }

    /** An unpaid payment of the order: WeChat app pay (payType 2) or Alipay (3). */
    private static Object paySign(Req r) throws Exception {
        JSONObject o = Store.find("reapply-orders", "orderCode", r.need("orderCode", "缺少订单编号"));
        if (o == null || o.getIntValue("procStatus") != 0) {
            throw new Fail("订单不可支付");
        }
        int payType = r.num("payType", 2);   // the older screen (SimCardApplyActivity) sends none: it pays by WeChat
        if (payType != 2 && payType != 3) {
            throw new Fail("请选择支付方式");
        }
        JSONObject p = new JSONObject(true);
        p.put("id", Store.table("payments").stream().mapToLong(x -> x.getLongValue("id")).max().orElse(0) + 1);
        p.put("orderCode", o.getString("orderCode"));
        p.put("orderType", "reapply");
        p.put("payFee", o.getIntValue("recharge"));
        p.put("payDesc", "号码" + o.getString("msisdn") + "补卡费用");
        p.put("payFlag", payType);
        p.put("status", 1);
        p.put("createTime", Store.now());
        Store.add("payments", p);
        JSONObject data = new JSONObject(true);
        if (payType == 3) {
            // As in the reservation payment, this Alipay order string has no sign and carries the
            // trade fields at the top level, unlike one built by Alipay's app-pay SDK, which nests
            // them in biz_content and signs the whole string. The fen amount is divided by 100, so
            // a 顺丰 fee of 2800 becomes 28.0.
            data.put("orderStr", "app_id=YOUR_ALIPAY_APP_ID&out_trade_no=" + o.getString("orderCode")
                    + "&total_amount=" + o.getIntValue("recharge") / 100.0 + "&subject=" + p.getString("payDesc"));
            return data;
        }
        data.put("payFee", o.getIntValue("recharge"));
        data.put("payDesc", p.getString("payDesc"));
        Signature.wxPay(data, Store.find("accounts", "userName", o.getString("msisdn")), p, "wx" + o.getString("orderCode"));
        return data;
    }

    /** Restores service on the delivered new card: owner and card must fit the number's order (photos kept when sent). */
    private static Object restore(Req r) {
        JSONObject o = latest(Store.where("reapply-orders", x -> x.getString("msisdn").equals(r.str("msisdn"))));
        if (o == null || (o.getIntValue("procStatus") != 3 && o.getIntValue("procStatus") != 4)) {
            throw new Fail("该号码暂无待复机的补卡订单");
        }
        if (!r.str("iccid").equals(o.getString("iccid"))) {
            throw new Fail("卡板ICCID与补卡订单不符");
        }
        if (!r.str("idcard").equalsIgnoreCase(o.getString("psptId")) || !r.str("name").equals(o.getString("postPerson"))) {
            throw new Fail("机主信息校验不通过");
        }
        o.put("procStatus", 5);
        o.put("activeTime", Store.now());
        o.put("iccidImagePath", r.str("iccidImagePath"));
        o.put("scImagePath", r.str("scImagePath"));
        return null;
    }

    /** The courier's trace of a parcel (company name, tracking number, receiver phone), newest first. */
    private static void route(Req r, HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        for (String pair : String.valueOf(r.query).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        JSONObject o = Store.where("reapply-orders", x -> x.getString("wlCompany").equals(q.get("name"))
                && String.valueOf(x.getString("wlCompanyId")).equals(q.get("number")) && x.getString("phonenum").equals(q.get("phone")))
                .stream().findFirst().orElse(null);
        JSONObject out = new JSONObject();
        out.put("items", o == null || o.getJSONArray("trace") == null ? new JSONArray() : o.getJSONArray("trace"));
        StandInServer.reply(ex, 200, out.toJSONString());
    }
}
