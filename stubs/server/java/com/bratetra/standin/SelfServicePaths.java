// The server stand-in: the user side's self-service paths (password reset, balance, top-up, bills,
// itemised records, packages, number services, real-name and opening steps) of the app servers.
package com.bratetra.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * Answers from data/accounts and data/self-*.json: payments, monthly returns, usage (dated "daysAgo"
 * days before today), packages. What the user submits is stored in self-* tables.
 */
final class SelfServicePaths {
    private SelfServicePaths() {
    }

    static void register() {
        // an SMS code to a number, after the device's image code
        StandInServer.user("no/sendSms", r -> {
            checkImage(r);
            Codes.sms(r.need("phonenum", "请输入手机号码"));
            return null;
        });
        StandInServer.user("no/resetPwd", r -> {
            JSONObject a = user(r.need("phonenum", "请输入手机号码"));
            if (a == null || !a.getString("custCertNo").equalsIgnoreCase(r.str("psptId"))) {
                throw new Fail("号码与证件号码不匹配");
            }
            checkSms(r.str("phonenum"), r.str("smsCode"));
            if (r.need("newPwd", "请输入新密码").length() < 6 || !r.str("newPwd").equals(r.str("surePwd"))) {
                throw new Fail("新密码不符合要求");
            }
            a.put("password", r.str("newPwd"));
            return null;
        });
        StandInServer.user("checkUserInfo", r -> {
            checkSms(phone(r), r.str("smsCode"));
            return null;
        });
        StandInServer.user("payQry", r -> {
            String month = r.str("month");
            return Store.where("self-payments", p -> phone(r).equals(p.getString("phone"))
                    && ("0".equals(month) || month.isEmpty() || p.getString("operateDate").startsWith(month)))
                    .stream().sorted(Comparator.comparing((JSONObject p) -> p.getString("operateDate")).reversed())
                    .collect(Collectors.toList());
        });
        StandInServer.user("billQry", r -> bill(r.account(), r.need("month", "请选择要查询的月份")));
        recharge();
        // data packages: the main card's, and the secondary card's while a double-card package is ordered
        StandInServer.user("changeFlowP", r -> {
            JSONObject a = own(r);
            boolean fk = doubleCard(phone(r)) != null;
            JSONObject data = new JSONObject(true);
            data.put("leaverealFee", a.getLongValue("acctBalanceFee"));
            data.put("status", fk ? "1" : "0");
            data.put("package", Store.where("self-flowpackages", p -> "ZK".equals(p.getString("forCard"))));
            data.put("packageFK", fk ? Store.where("self-flowpackages", p -> "FK".equals(p.getString("forCard"))) : new JSONArray());
            return data;
        });
        // ordered from the balance (debited)
        StandInServer.user("submitFlowPackage", r -> {
            JSONObject a = own(r);
            JSONObject p = Store.find("self-flowpackages", "packageCode", r.need("packageCode", "请选择流量包"));
            if (p == null || ("FK".equals(p.getString("forCard")) && doubleCard(phone(r)) == null)) {
                throw new Fail("该流量包不可订购");
            }
            synchronized (a) {
                if (a.getLongValue("acctBalanceFee") < p.getLongValue("fee")) {
                    throw new Fail("话费余额不足，请先充值");
                }
                a.put("acctBalanceFee", a.getLongValue("acctBalanceFee") - p.getLongValue("fee"));
            }
            JSONObject order = new JSONObject(true);
            order.put("phone", phone(r));
            order.put("packageCode", p.getString("packageCode"));
            order.put("packageName", p.getString("packageName"));
            order.put("fee", p.getLongValue("fee"));
            order.put("createTime", Store.now());
            return Store.add("self-flowpackage-orders", order);
        });
        changePackage();
        StandInServer.user("yuLiangQry", SelfServicePaths::allowance);
        StandInServer.user("yuLiangQryXQ", SelfServicePaths::allowance);
        // cancel the number's double-card (secondary card) data package
        StandInServer.user("doubleCard/tdPackage", r -> {
            JSONObject card = doubleCard(phone(r));
            if (card == null || !card.getString("packageCode").equals(r.str("packageCode"))) {
                throw new Fail("未查询到可取消的副卡套餐");
            }
            card.put("status", "0");
            card.put("cancelTime", Store.now());
            return null;
        });
        StandInServer.user("detailOrderQry", r -> {
            String from = r.str("dayStartTime");
            String to = r.str("dayEndTime");
            String month = r.str("month").replace("-", "");
            JSONObject data = new JSONObject(true);
            data.put("billList", usage(phone(r)).stream().filter(u -> u.getIntValue("tradeType") == r.num("tradeType", 0))
                    .filter(u -> {
                        String day = u.getString("day");
                        return day.startsWith(month) && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
                    }).collect(Collectors.toList()));
            return data;
        });
    }

    /** Top-up: discount of the number, the order, its payment sign (billing stand-in: nothing gets paid), its result. */
    private static void recharge() {
        StandInServer.user("no/recharge/getDiscount", r -> {
            JSONObject data = new JSONObject();
            data.put("discount", number(r.need("phonenum", "请输入充值号码")).getIntValue("rechargeDiscount"));
            return data;
        });
        StandInServer.user("no/recharge/toOrder", r -> {
            JSONObject a = number(r.need("phonenum", "请输入充值号码"));
            int fen = r.num("recharge", 0);
            if (fen < 1000 || fen > 500000) {
                throw new Fail("充值金额须在10元至5000元之间");
            }
            JSONObject order = new JSONObject(true);
            order.put("orderCode", "CZ" + System.currentTimeMillis());
            order.put("orderType", "RECHARGE");
            order.put("userName", a.getString("userName"));
            order.put("phonenum", a.getString("userName"));
            order.put("recharge", fen);
            order.put("discount", a.getIntValue("rechargeDiscount"));
            order.put("payFee", fen * a.getIntValue("rechargeDiscount") / 100);
            order.put("payDesc", "话费充值");
            order.put("status", 1);
            order.put("createTime", Store.now());
            Store.add("payments", order);
            return order;
        });
        StandInServer.user("no/recharge/paySign", r -> {
            JSONObject order = rechargeOrder(r);
            JSONObject sign = paySign(order.getString("orderCode"), order.getIntValue("payFee"), r.num("payType", 0));
            sign.put("paySubject", "话费充值" + order.getString("phonenum"));
            return sign;
        });
        StandInServer.user("no/recharge/checkResult", r -> payResult(rechargeOrder(r)));
    }

    /** A number of this carrier (a user account), with its top-up discount (percent). */
    private static JSONObject number(String phone) {
        JSONObject a = user(phone);
        if (a == null) {
            throw new Fail("该号码不是本网号码，暂不支持充值");
        }
        if (!a.containsKey("rechargeDiscount")) {
            a.put("rechargeDiscount", 100);
        }
        return a;
    }

    private static JSONObject rechargeOrder(Req r) {
        JSONObject order = Store.find("payments", "orderCode", r.need("orderCode", "缺少订单编号"));
        if (order == null || !r.str("phonenum").equals(order.getString("phonenum"))) {
            throw new Fail("订单不存在");
        }
        return order;
    }

    /**
     * The pay parameters for WeChat (payType 2: app pay) or Alipay (3: orderStr). The billing stand-in
     * takes no money, so an order stays unpaid.
     */
    static JSONObject paySign(String orderCode, int fen, int payType) throws Exception {
        if (payType != 2 && payType != 3) {
            throw new Fail("不支持的支付方式");
        }
        String nonce = Long.toHexString(Double.doubleToLongBits(Math.random()));
        JSONObject sign = new JSONObject(true);
        sign.put("orderCode", orderCode);
        sign.put("payFee", fen);
        sign.put("payType", payType);
        if (payType == 2) {
            sign.put("appid", "YOUR_WECHAT_APP_ID");
            sign.put("partnerid", "1900000109");
            sign.put("prepayid", "wx" + orderCode);
            sign.put("package", "Sign=WXPay");
            sign.put("noncestr", nonce);
            sign.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        } else {
            sign.put("orderStr", "out_trade_no=" + orderCode + "&total_amount=" + String.format("%.2f", fen / 100.0) + "&nonce=" + nonce);
        }
        sign.put("sign", Signature.sign(sign, StandInServer.POST_SIGN_KEY));
        return sign;
    }

    /** payStatus: the payment's status (data/payments): 1 waiting for the money (never paid here), 2 paid, 3 cancelled. */
    static JSONObject payResult(JSONObject order) {
        JSONObject data = new JSONObject();
        data.put("orderCode", order.getString("orderCode"));
        data.put("payStatus", order.getIntValue("status"));
        return data;
    }

    /**
     * The number's package (it must be the one asked for): its data and call allowances used this month,
     * this month's bill and the balance, the pre-paid returns, and a double-card package still ordered.
     */
    private static Object allowance(Req r) {
        JSONObject a = r.account();
        JSONObject pack = Store.find("self-packages", "productCode", r.need("productCode", "缺少套餐编码"));
        if (pack == null || !pack.getString("productCode").equals(a.getString("packageId"))) {
            throw new Fail("未查询到该号码的套餐信息");
        }
        String month = LocalDate.now().toString().replace("-", "").substring(0, 6);
        List<JSONObject> used = usage(phone(r)).stream().filter(u -> u.getString("day").startsWith(month)).collect(Collectors.toList());
        long kb = used.stream().filter(u -> u.getIntValue("tradeType") == 4).mapToLong(u -> u.getLongValue("inFlow") + u.getLongValue("outFlow")).sum();
        long minutes = used.stream().filter(u -> u.getIntValue("tradeType") == 1 && !u.getString("callType").contains("呼入"))
                .mapToLong(u -> (u.getLongValue("callDuration") + 59) / 60).sum();
        String eff = month + "01000000";
        String exp = LocalDate.now().withDayOfMonth(LocalDate.now().lengthOfMonth()).toString().replace("-", "") + "235959";
        JSONArray groups = new JSONArray();
        groups.add(favour(pack.getString("productName") + "国内流量", "M", pack.getLongValue("flowMB"), kb / 1024.0, eff, exp));
        groups.add(favour(pack.getString("productName") + "国内通话", "分钟", pack.getLongValue("voiceMin"), minutes, eff, exp));
        JSONObject result = new JSONObject(true);
        result.put("productName", pack.getString("productName"));
        result.put("productDesc", "月费" + pack.getLongValue("monthFee") / 100 + "元，含国内流量" + pack.getLongValue("flowMB") / 1024
                + "GB、国内通话" + pack.getLongValue("voiceMin") + "分钟、短信" + pack.getLongValue("smsNum") + "条。");
        result.put("productFavourGroup", groups);
        JSONObject yue = new JSONObject(true);
        yue.put("totalBillFee", bill(a, month).getLongValue("totalBillFee"));
        yue.put("leaverealFee", a.getLongValue("acctBalanceFee"));
        result.put("YuE", yue);
        JSONArray definite = new JSONArray();
        Store.where("self-returns", x -> phone(r).equals(x.getString("phone"))).stream()
                .collect(Collectors.groupingBy(x -> x.getString("activity"))).forEach((name, list) -> {
                    JSONObject d = new JSONObject(true);
                    List<JSONObject> done = list.stream().filter(x -> "已返还".equals(x.getString("status"))).collect(Collectors.toList());
                    d.put("name", name);
                    d.put("alreadyFee", done.stream().mapToLong(x -> x.getLongValue("money")).sum() / 100.0);
                    d.put("surplusFee", (list.stream().mapToLong(x -> x.getLongValue("money")).sum()
                            - done.stream().mapToLong(x -> x.getLongValue("money")).sum()) / 100.0);
                    d.put("alreadyZq", done.size());
                    d.put("surplusZq", list.size());
                    definite.add(d);
                });
        result.put("definite", definite);
        JSONObject data = new JSONObject(true);
        JSONObject svc = new JSONObject();
        svc.put("result", result);
        data.put("svcCont", svc);
        JSONObject card = doubleCard(phone(r));
        if (card != null) {
            data.put("ym", card.clone());
        }
        return data;
    }

    private static JSONObject favour(String name, String unit, long total, double used, String eff, String exp) {
        JSONObject f = new JSONObject(true);
        f.put("productName", name);
        f.put("unitName", unit);
        f.put("totalCount", total);
        f.put("usedCount", "分钟".equals(unit) ? (Object) Math.round(used) : (Object) (Math.round(used * 100) / 100.0));
        f.put("effDate", eff);
        f.put("expireDate", exp);
        return f;
    }

    /** The number's double-card package still ordered, or null. */
    private static JSONObject doubleCard(String phone) {
        return Store.where("self-doublecards", c -> phone.equals(c.getString("phone")) && "1".equals(c.getString("status")))
                .stream().findFirst().orElse(null);
    }

    /**
     * Tariff change: the current package, the others to choose and a transaction (tId); face check and
     * signature on the transaction; the submit changes the number's package.
     */
    private static void changePackage() {
        StandInServer.user("changePackage/list", r -> {
            JSONObject a = own(r);
            JSONObject old = Store.find("self-packages", "productCode", a.getString("packageId"));
            JSONObject change = new JSONObject(true);
            change.put("tId", "T" + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            change.put("phone", phone(r));
            change.put("productCodeO", old.getString("productCode"));
            change.put("status", "0");
            change.put("createTime", Store.now());
            Store.add("self-package-changes", change);
            JSONObject user = new JSONObject(true);
            user.put("custName", a.getString("custName"));
            user.put("custCode", a.getString("custCertNo"));
            user.put("serviceKind", "8");
            user.put("userId", a.getString("id"));
            JSONObject data = new JSONObject(true);
            data.put("tId", change.getString("tId"));
            data.put("oldPackages", offer(old));
            data.put("user", user);
            data.put("packagesInfos", Store.where("self-packages", p -> !p.getString("productCode").equals(old.getString("productCode")))
                    .stream().map(SelfServicePaths::offer).collect(Collectors.toList()));
            return data;
        });
        StandInServer.user("changePackage/baiDuVerifyTokenForApp", r -> faceToken(packageChange(r).getString("tId"), phone(r)));
        StandInServer.user("changePackage/verifyTokenFaceLiveList", r -> {
            JSONObject change = packageChange(r);
            checkFace(change.getString("tId"), r);
            change.put("faceStatus", "1");
            return null;
        });
        upload("api.example", "/wechatSmall/v1/changePackage/sign", r -> {
            if (!phone(r).equals(r.str("phonenum"))) {
                throw new Fail("只能办理本机号码的业务");
            }
            return signature(r);
        });
        StandInServer.user("changePackage/submit", r -> {
            JSONObject a = own(r);
            JSONObject change = Store.where("self-package-changes", c -> phone(r).equals(c.getString("phone"))
                    && "0".equals(c.getString("status"))).stream().reduce((x, y) -> y).orElse(null);
            if (change == null || !"1".equals(change.getString("faceStatus"))) {
                throw new Fail("请先完成活体认证");
            }
            if (!r.str("imagePath").startsWith("https://images.example/")) {
                throw new Fail("请先完成签名");
            }
            JSONObject pack = Store.find("self-packages", "productCode", r.need("offerId", "请选择套餐"));
            if (pack == null || pack.getString("productCode").equals(change.getString("productCodeO"))) {
                throw new Fail("所选套餐不可变更");
            }
            change.put("productCodeN", pack.getString("productCode"));
            change.put("signImage", r.str("imagePath"));
            change.put("status", "1");
            a.put("packageId", pack.getString("productCode"));
            a.put("packageName", pack.getString("productName"));
            return null;
        });
    }

    private static JSONObject offer(JSONObject pack) {
        JSONObject o = new JSONObject(true);
        o.put("offerId", pack.getString("productCode"));
        o.put("offerName", pack.getString("productName"));
        o.put("offerDesc", "月费" + pack.getLongValue("monthFee") / 100 + "元，含国内流量" + pack.getLongValue("flowMB") / 1024
                + "GB、国内通话" + pack.getLongValue("voiceMin") + "分钟、短信" + pack.getLongValue("smsNum") + "条。");
        o.put("tcFee", pack.getLongValue("monthFee") / 100 + "元/月");
        return o;
    }

    private static JSONObject packageChange(Req r) {
        JSONObject change = Store.find("self-package-changes", "tId", r.need("tId", "缺少业务流水号"));
        if (change == null || !change.getString("phone").equals(phone(r))) {
            throw new Fail("业务流水不存在");
        }
        return change;
    }

    /** Face-check tokens handed out: token -> the business it was asked for. */
    private static final Map<String, String> FACE_TOKENS = new ConcurrentHashMap<>();

    /** A token for the face SDK's check of this business (key: its tId, dId or order). */
    static JSONObject faceToken(String key, String phone) {
        String token = UUID.randomUUID().toString();
        FACE_TOKENS.put(token, key + "|" + phone);
        JSONObject data = new JSONObject();
        data.put("verifyToken", token);
        return data;
    }

    /** The face check's result for the business: its own token, and passed (verifyStatus 1). */
    static void checkFace(String key, Req r) {
        String owner = FACE_TOKENS.get(r.str("verifyToken"));
        if (owner == null || !owner.startsWith(key + "|")) {
            throw new Fail("人脸核验信息不存在，请重新认证");
        }
        if (r.num("verifyStatus", 1) != 1) {
            throw new Fail("人脸核验未通过");
        }
        FACE_TOKENS.remove(r.str("verifyToken"));
    }

    /** A signature image upload ("photo"): stored, its id and URL. */
    static JSONObject signature(Req r) {
        Map<String, byte[]> parts = r.parts();
        if (parts.get("photo") == null || parts.get("photo").length == 0) {
            throw new Fail("签名图片不能为空");
        }
        JSONObject sign = new JSONObject(true);
        sign.put("phone", phone(r));
        sign.put("imagePath", Store.saveUpload(parts.get("photo"), new String(parts.get("photo.filename"), StandardCharsets.UTF_8)));
        sign.put("createTime", Store.now());
        Store.add("self-signatures", sign);
        JSONObject data = new JSONObject(true);
        data.put("signId", sign.getIntValue("id"));
        data.put("imagePath", sign.getString("imagePath"));
        return data;
    }

    /**
     * A multipart upload the user side sends to another host: header token (none needed on "/no/"
     * paths), its text fields readable as the request's fields; reply {result:{code, msg, data}}.
     */
    static void upload(String host, String path, StandInServer.Handler h) {
        StandInServer.file(host, path, (req, ex) -> {
            JSONObject result = new JSONObject(true);
            try {
                req.account = StandInServer.SESSIONS.get(String.valueOf(req.header("token")));
                if (!path.contains("/no/") && req.account == null) {
                    throw Fail.expired();
                }
                Map<String, byte[]> parts = req.parts();
                for (Map.Entry<String, byte[]> e : parts.entrySet()) {
                    if (!e.getKey().endsWith(".filename") && !parts.containsKey(e.getKey() + ".filename")) {
                        req.body.put(e.getKey(), new String(e.getValue(), StandardCharsets.UTF_8));
                    }
                }
                Object data = h.handle(req);
                result.put("code", 10200);
                result.put("msg", "成功");
                result.put("data", data);
            } catch (Fail f) {
                result.put("code", f.expired ? 10504 : f.code);
                result.put("msg", f.getMessage());
                result.put("data", null);
            } catch (Exception e) {
                throw new java.io.IOException(e);
            }
            JSONObject out = new JSONObject(true);
            out.put("result", result);
            String text = JSON.toJSONString(out, SerializerFeature.WriteMapNullValue);
            StandInServer.log("  -> " + Req.cut(text));
            StandInServer.reply(ex, 200, text);
        });
    }

    /** The logged-in account, when the request's number ("phonenum") is its own. */
    static JSONObject own(Req r) {
        if (!phone(r).equals(r.str("phonenum"))) {
            throw new Fail("只能办理本机号码的业务");
        }
        return r.account();
    }

    /** The logged-in user's number. */
    static String phone(Req r) {
        return r.account().getString("userName");
    }

    /** The user account of a number, or null. */
    static JSONObject user(String phone) {
        JSONObject a = Store.find("accounts", "userName", phone);
        return a != null && a.getString("role").startsWith("MS_USER") ? a : null;
    }

    /** The image code this device was shown (its uuid header). */
    static void checkImage(Req r) {
        if (!Codes.checkImage("uuid:" + r.header("uuid"), r.str("imgCode"))) {
            throw new Fail("图片验证码错误或已失效");
        }
    }

    static void checkSms(String phone, String code) {
        if (!Codes.checkSms(phone, code)) {
            throw new Fail("短信验证码错误或已失效");
        }
    }

    /** The number's usage records, dated: "day" yyyyMMdd and the record's time fields. */
    static List<JSONObject> usage(String phone) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : Store.where("self-usage", u -> phone.equals(u.getString("phone")))) {
            JSONObject rec = (JSONObject) u.clone();
            LocalDate day = LocalDate.now().minusDays(u.getIntValue("daysAgo"));
            String at = day + " " + u.getString("time");
            rec.put("day", day.toString().replace("-", ""));
            rec.put(u.getIntValue("tradeType") == 4 ? "startInTime" : "callTime", at);
            out.add(rec);
        }
        out.sort(Comparator.comparing((JSONObject u) -> u.getString("day") + u.getString("time")).reversed());
        return out;
    }

    /** The month's (yyyyMM) bill: the package's monthly fee and the charged usage; none before the account opened. */
    private static JSONObject bill(JSONObject a, String month) {
        JSONArray items = new JSONArray();
        long total = 0;
        if (month.compareTo(a.getString("createTime").replace("-", "").substring(0, 6)) >= 0) {
            JSONObject pack = Store.find("self-packages", "productName", a.getString("packageName"));
            long fee = pack == null ? 0 : pack.getLongValue("monthFee");
            items.add(item("套餐及固定费", fee, 1));
            items.add(item(a.getString("packageName"), fee, 2));
            total += fee;
            String[] names = {"", "语音通信费", "短信彩信费", "", "上网费"};
            for (int type : new int[]{1, 2, 4}) {
                long sum = Math.round(usage(a.getString("userName")).stream().filter(u -> u.getIntValue("tradeType") == type
                        && u.getString("day").startsWith(month)).mapToDouble(u -> u.getDoubleValue("subtotal")).sum() * 100);
                items.add(item(names[type], sum, 1));
                total += sum;
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("totalBillFee", total);
        data.put("shouldPayFee", total);
        data.put("feeInfo", items);
        return data;
    }

    private static JSONObject item(String name, long fen, int level) {
        JSONObject i = new JSONObject(true);
        i.put("name", name);
        i.put("value", String.format("%.2f", fen / 100.0));
        i.put("level", String.valueOf(level));
        return i;
    }
}
