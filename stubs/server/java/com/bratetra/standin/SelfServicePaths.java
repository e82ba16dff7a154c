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
        // document photos: what is printed on them (the JPEG comment, as OpenPaths reads an ID photo)
        upload("api.example", "/wechatSmall/v1/no/secondRealImageAnalyze", SelfServicePaths::analyze);
        upload("app.example", "/wechatSmall/v1/no/secondRealImageAnalyze", SelfServicePaths::analyze);
        upload("api.example", "/wechatSmall/v1/no/callTurn/secondRealImageAnalyze", SelfServicePaths::analyze);
        changeUser();
        destroy();
        secondRealName();
        callTurn();
        activation();
        // the older card-replacement screens: the owner's ID opens the application (its order and payment are
        // the reapply paths'), and the replacement card of an order is activated with the service password
        StandInServer.user("simCardCheck", r -> {
            JSONObject a = r.account();
            if (!r.need("psptId", "请输入有效的证件号").equalsIgnoreCase(a.getString("custCertNo"))) {
                throw new Fail("证件号码与机主实名信息不一致");
            }
            JSONObject owner = new JSONObject(true);
            owner.put("psptId", a.getString("custCertNo"));
            owner.put("postPerson", a.getString("custName"));
            owner.put("phonenum", phone(r));
            JSONObject data = new JSONObject();
            data.put("data", owner);
            return data;
        });
        StandInServer.user("simCardActive", r -> {
            JSONObject order = Store.find("reapply-orders", "iccid", r.need("iccid", "请输入有效的19位ICCID"));
            if (order == null || !order.getString("msisdn").equals(phone(r))) {
                throw new Fail("未查询到该号码的补卡订单");
            }
            if (!r.str("pwd").equals(r.account().getString("password"))) {
                throw new Fail("服务密码错误");
            }
            if (order.containsKey("cardActiveTime")) {
                throw new Fail("该卡已激活");
            }
            order.put("cardActiveTime", Store.now());
            return null;
        });
        // the rules of the card-transfer business's nodes (data/business "changeUser")
        StandInServer.user("no/business/rule/changeUser", r -> {
            if ("sendSms".equals(r.str("mth"))) {
                if (!phone(r).equals(r.str("phonenum"))) {
                    throw new Fail("只能办理本机号码的业务");
                }
                Codes.sms(phone(r));
                return null;
            }
            JSONObject data = new JSONObject(true);
            data.put("msisdn", phone(r));
            data.put("name", r.account().getString("custName"));
            return data;
        });
        StandInServer.user("no/business/rule/credentials", r -> {
            personMayHoldAnother(r.need("psptId", "请上传身份证人像面"));
            return null;
        });
        upload("app-server.example", "/wechatSmall/v1/no/business/rule/credentials", SelfServicePaths::analyze);
        StandInServer.user("no/business/rule/sign", r -> {
            JSONObject data = new JSONObject();
            data.put("signName", r.account().getString("custName"));
            return data;
        });
        upload("api.example", "/wechatSmall/v1/no/business/rule/sign", SelfServicePaths::signature);
        // the rules of the closing business's nodes (data/business "userDestoryAccount"): on the device's open run's number
        StandInServer.user("no/business/rule/destroy", r -> {
            JSONObject run = Store.where("business-orders", o -> "userDestoryAccount".equals(o.getString("businessCode"))
                    && String.valueOf(r.header("uuid")).equals(o.getString("uuid")) && "0".equals(o.getString("status")))
                    .stream().reduce((x, y) -> y).orElseThrow(() -> new Fail("业务办理已失效，请重新办理"));
            String phone = run.getJSONObject("businessData").getString("phonenum");
            JSONObject owner = Store.find("self-numbers", "phone", phone);
            JSONObject data = new JSONObject(true);
            switch (r.str("mth")) {
                case "getMsisdn":
                    data.put("msisdn", phone);
                    return data;
                case "sendSms":
                    if (!phone.equals(r.str("phonenum"))) {
                        throw new Fail("验证号码与销户号码不一致");
                    }
                    Codes.sms(phone);
                    return null;
                case "getAccessToken":
                    data = faceToken(run.getString("orderCode"), phone);
                    data.put("custName", owner == null ? "" : owner.getString("custName"));
                    data.put("custCode", owner == null ? "" : owner.getString("custCertNo"));
                    return data;
                case "getBodyCode":
                    data.put("codeId", run.getString("orderCode"));
                    data.put("code", Codes.sms("body:" + phone).substring(0, 4));
                    return data;
                case "requestVideoReadContent":
                    data.put("VideoReadContent", Store.find("dictionaries", "code", "READ_INVOLVED_FRAUD_VIDEO_TEXT").getString("value1"));
                    return data;
                default:   // a recorded video: the digits read out (videoBase64, codeId) or the promise (base64)
                    r.body().put("base64", r.str(r.str("videoBase64").isEmpty() ? "base64" : "videoBase64"));
                    r.body().put("phonenum", phone);
                    data = video(r);
                    data.put("imagePath", data.getString("videoPath"));
                    JSONObject record = new JSONObject(true);
                    record.put("msisdn", phone);
                    record.put("videoPath", data.getString("videoPath"));
                    data.put("videoRecordId", Store.add("self-video-records", record).getIntValue("id"));
                    return data;
            }
        });
        // paying a business order (the step engine's last node left it waiting for its money, data/business)
        StandInServer.user("no/business/Pay", r -> {
            JSONObject run = Store.where("business-orders", o -> r.str("orderCode").equals(o.getString("orderCode"))).stream()
                    .findFirst().orElseThrow(() -> new Fail("业务订单不存在"));
            if ("PayResult".equals(r.str("requestType"))) {
                JSONObject payment = Store.find("payments", "orderCode", run.getString("orderCode"));
                JSONObject data = payResult(payment != null ? payment : run);
                data.put("status", data.getIntValue("payStatus"));
                return data;
            }
            if (!"PaySign".equals(r.str("requestType")) || !"1".equals(run.getString("status"))) {
                throw new Fail("订单不可支付");
            }
            JSONObject payment = Store.find("payments", "orderCode", run.getString("orderCode"));
            if (payment == null) {
                payment = new JSONObject(true);
                payment.put("orderCode", run.getString("orderCode"));
                payment.put("orderType", run.getString("businessCode"));
                payment.put("userName", run.getString("userName"));
                payment.put("payFee", run.getIntValue("recharge") + Store.find("business", "businessCode", run.getString("businessCode")).getIntValue("fee"));
                payment.put("payDesc", "业务办理");
                payment.put("status", 1);
                payment.put("createTime", Store.now());
                Store.add("payments", payment);
            }
            int payType = r.num("payType", 0);
            if (payType == 4 || payType == 5) {   // a QR code to scan with WeChat (4) or Alipay (5)
                JSONObject data = new JSONObject(true);
                data.put("pid", payment.getIntValue("id"));
                data.put("codeUrl", "data:image/png;base64," + qrCode("https://pay.service.example/qr/" + payment.getString("orderCode") + "?type=" + payType));
                return data;
            }
            return paySign(payment.getString("orderCode"), payment.getIntValue("payFee"), payType);
        });
        // pay password (account "payPassword", as the maker paths check it): SMS check, then six digits
        StandInServer.user("maker/sendSms", r -> {
            Codes.sms(phone(r));
            return null;
        });
        StandInServer.user("maker/checkSms", r -> {
            checkSms(phone(r), r.str("smsCode"));
            SMS_CHECKED.put("payPassword|" + phone(r), Store.now());
            return null;
        });
        StandInServer.user("maker/setPassword", r -> {
            if (!r.need("payPassword", "请输入支付密码").matches("\\d{6}")) {
                throw new Fail("支付密码须为6位数字");
            }
            if (SMS_CHECKED.remove("payPassword|" + phone(r)) == null) {
                throw new Fail("请先完成短信验证");
            }
            r.account().put("payPassword", r.str("payPassword"));
            return null;
        });
        // numbers registered to a person (data/self-numbers), after a face check of that person
        StandInServer.user("no/onLinePhone/checkStatus", r -> {
            String id = r.need("psptId", "请输入证件号码");
            List<JSONObject> numbers = Store.where("self-numbers", n -> id.equalsIgnoreCase(n.getString("custCertNo")));
            if (numbers.stream().anyMatch(n -> !n.getString("custName").equals(r.str("custName")))) {
                throw new Fail("姓名与证件号码不一致");
            }
            JSONObject query = new JSONObject(true);
            query.put("tId", "Q" + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            query.put("custName", r.str("custName"));
            query.put("psptId", id);
            query.put("createTime", Store.now());
            Store.add("self-online-queries", query);
            JSONObject data = new JSONObject();
            data.put("tId", query.getString("tId"));
            return data;
        });
        StandInServer.user("no/onLinePhone/baiDuVerifyTokenForApp", r -> faceToken(onlineQuery(r).getString("tId"), r.str("phonenum")));
        StandInServer.user("no/onLinePhone/verifyTokenFaceLiveList", r -> {
            JSONObject query = onlineQuery(r);
            checkFace(query.getString("tId"), r);
            return Store.where("self-numbers", n -> query.getString("psptId").equalsIgnoreCase(n.getString("custCertNo"))).stream()
                    .map(n -> n.getString("phone").substring(0, 3) + "****" + n.getString("phone").substring(7)).collect(Collectors.toList());
        });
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
            // The prepayid is made here from the order code itself, whereas in WeChat Pay it is
            // issued by the unified-order call on WeChat's side.
            sign.put("prepayid", "wx" + orderCode);
            sign.put("package", "Sign=WXPay");
            sign.put("noncestr", nonce);
            sign.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        } else {
            // The orderStr carries only the trade number, the amount and a nonce, whereas an
            // Alipay app-pay order string also holds fields such as app_id, method, biz_content
            // and its own sign.
            sign.put("orderStr", "out_trade_no=" + orderCode + "&total_amount=" + String.format("%.2f", fen / 100.0) + "&nonce=" + nonce);
        }
        sign.put("sign", Signature.sign(sign, StandInServer.POST_SIGN_KEY));
        return sign;
    }

    /** A QR code of the text as a PNG, Base64. */
    static String qrCode(String text) throws Exception {
        com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", png);
        return java.util.Base64.getEncoder().encodeToString(png.toByteArray());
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
        f.put("restCount", "分钟".equals(unit) ? (Object) (total - Math.round(used)) : (Object) (Math.round((total - used) * 100) / 100.0));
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

    private static JSONObject onlineQuery(Req r) {
        JSONObject query = Store.find("self-online-queries", "tId", r.need("tId", "缺少业务流水号"));
        if (query == null) {
            throw new Fail("业务流水不存在");
        }
        return query;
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
        String phone = r.account() != null ? phone(r) : r.need("phonenum", "缺少手机号码");
        Map<String, byte[]> parts = r.parts();
        if (parts.get("photo") == null || parts.get("photo").length == 0) {
            throw new Fail("签名图片不能为空");
        }
        JSONObject sign = new JSONObject(true);
        sign.put("phone", phone);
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

    /**
     * A document photo ("photo", side "desc": Z/Z1 front, F/F1 back, T/T1 holding it): the front must show
     * the name and ID number, the back the issuing office; stored, its path (below the image host) and fields.
     */
    static Object analyze(Req r) {
        Map<String, byte[]> parts = r.parts();
        byte[] photo = parts.get("photo");
        if (photo == null || photo.length == 0) {
            throw new Fail("请上传照片");
        }
        String side = r.str("desc");
        JSONObject printed = OpenPaths.comment(photo);
        if (side.startsWith("Z") && (printed == null || printed.getString("IDCard") == null || printed.getString("name") == null)) {
            throw new Fail("未识别到身份证人像面，请重新拍摄");
        }
        if (side.startsWith("F") && (printed == null || printed.getString("penOrg") == null)) {
            throw new Fail("未识别到身份证国徽面，请重新拍摄");
        }
        JSONObject data = side.startsWith("T") || printed == null ? new JSONObject(true) : printed;
        if (side.startsWith("Z")) {
            data.put("oldName", data.getString("name"));
            data.put("oldIdCard", data.getString("IDCard"));
        }
        data.put("imagePath", Store.saveUpload(photo, new String(parts.get("photo.filename"), StandardCharsets.UTF_8))
                .replaceFirst("^https://[^/]+/", ""));
        return data;
    }

    /** Numbers whose SMS check passed for a business: business|phone. */
    private static final Map<String, String> SMS_CHECKED = new ConcurrentHashMap<>();

    /** Number transfer (过户): qualification at a location, SMS check, both owners' documents, video, the application. */
    private static void changeUser() {
        StandInServer.user("changeUser/checkCanChange", r -> {
            if (r.str("latitude").isEmpty() || r.str("longitude").isEmpty()) {
                throw new Fail("请开启定位后重试");
            }
            if (!Store.where("self-transfers", t -> phone(r).equals(t.getString("phonenum")) && "0".equals(t.getString("status"))).isEmpty()) {
                throw new Fail("该号码已有过户申请在审核中");
            }
            JSONObject data = new JSONObject(true);
            data.put("rechargeMoney", Store.find("dictionaries", "code", "USER_CHANGE_USER_PRESTORE").getIntValue("value1"));
            data.put("okSelect", "0");
            data.put("iccid", r.account().getString("iccid"));
            return data;
        });
        StandInServer.user("changeUser/sendSms", r -> {
            Codes.sms(phone(r));
            return null;
        });
        StandInServer.user("changeUser/checkSmsCode", r -> {
            own(r);
            checkSms(phone(r), r.str("smsCode"));
            SMS_CHECKED.put("changeUser|" + phone(r), Store.now());
            return null;
        });
        StandInServer.user("changeUser/videoUp", r -> video(r));
        StandInServer.user("changeUser/saveInfo", r -> {
            JSONObject a = own(r);
            if (SMS_CHECKED.remove("changeUser|" + phone(r)) == null) {
                throw new Fail("请先完成短信校验");
            }
            if (!a.getString("custCertNo").equalsIgnoreCase(r.str("oldIdCard"))) {
                throw new Fail("原机主证件与号码登记信息不符");
            }
            if (r.need("idCard", "请上传新机主身份证").equalsIgnoreCase(r.str("oldIdCard"))) {
                throw new Fail("新机主不能与原机主相同");
            }
            for (String key : new String[]{"newImgPathZ", "newImgPathF", "newImgPathV", "oldImgPathZ", "oldImgPathF", "oldImgPathV", "videoPath"}) {
                if (Store.upload("/" + r.str(key)) == null) {
                    throw new Fail("证件照片或视频缺失，请重新上传");
                }
            }
            JSONObject apply = r.body().clone();
            apply.put("status", "0");
            apply.put("createTime", Store.now());
            Store.add("self-transfers", apply);
            return null;
        });
    }

    /**
     * Closing a number: the number and its owner's ID (with the image code) open an application (dId) whose
     * check is an SMS code (destroyCheckType 1) or a face check (2); the balance is refunded as chosen.
     */
    private static void destroy() {
        StandInServer.user("no/destroy/checkType", r -> {
            checkImage(r);
            JSONObject n = Store.find("self-numbers", "phone", r.need("phonenum", "请输入手机号码"));
            if (n == null || !n.getString("custCertNo").equalsIgnoreCase(r.str("psptId"))) {
                throw new Fail("号码与证件号码不匹配");
            }
            if (!"在用".equals(n.getString("status"))) {
                throw new Fail("该号码当前状态不能办理销户");
            }
            JSONObject apply = new JSONObject(true);
            apply.put("dId", "D" + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            apply.put("phone", n.getString("phone"));
            apply.put("type", n.getIntValue("destroyCheckType"));
            apply.put("status", "-1");
            apply.put("createTime", Store.now());
            Store.add("self-destroys", apply);
            JSONObject data = new JSONObject(true);
            data.put("dId", apply.getString("dId"));
            data.put("type", apply.getIntValue("type"));
            return data;
        });
        StandInServer.user("no/destroy/sendSms", r -> {
            JSONObject apply = destroyApply(r);
            checkImage(r);
            Codes.sms(apply.getString("phone"));
            return null;
        });
        StandInServer.user("no/destroy/checkSmsCode", r -> {
            JSONObject apply = destroyApply(r);
            checkSms(apply.getString("phone"), r.str("smsCode"));
            apply.put("checked", true);
            return null;
        });
        StandInServer.user("no/destroy/preReturn", r -> refund(destroyApply(r)));
        StandInServer.user("no/destroy/baiDuVerifyToken", r -> faceToken(destroyApply(r).getString("dId"), destroyApply(r).getString("phone")));
        StandInServer.user("no/destroy/preReturnAndCheck", r -> {
            JSONObject apply = destroyApply(r);
            checkFace(apply.getString("dId"), r);
            apply.put("checked", true);
            return refund(apply);
        });
        StandInServer.user("no/destroy/save", r -> {
            JSONObject apply = destroyApply(r);
            if (!apply.getBooleanValue("checked")) {
                throw new Fail("请先完成身份校验");
            }
            if (r.num("returnChannel", 0) == 1 && (r.need("returnId", "请输入支付宝账户").isEmpty() || r.need("returnName", "请输入支付宝实名").isEmpty())) {
                throw new Fail("请输入退费账户");
            }
            apply.put("returnChannel", r.num("returnChannel", 0));
            apply.put("recharge", refund(apply).getLongValue("returnAllFee"));
            apply.put("returnId", r.str("returnId"));
            apply.put("returnName", r.str("returnName"));
            apply.put("contractPhonenum", r.need("contractPhonenum", "请输入联系电话"));
            apply.put("status", "0");
            Store.find("self-numbers", "phone", apply.getString("phone")).put("status", "销户审核中");
            return null;
        });
    }

    private static JSONObject destroyApply(Req r) {
        JSONObject apply = Store.find("self-destroys", "dId", r.need("dId", "缺少销户流水号"));
        if (apply == null || !"-1".equals(apply.getString("status"))) {
            throw new Fail("销户申请不存在或已提交");
        }
        return apply;
    }

    /** The balance a closed number gets back: the account's balance (fen), none without an account. */
    private static JSONObject refund(JSONObject apply) {
        JSONObject a = user(apply.getString("phone"));
        JSONObject data = new JSONObject();
        data.put("returnAllFee", a == null ? 0 : a.getLongValue("acctBalanceFee"));
        return data;
    }

    /**
     * Second real-name registration of a number registered without its owner (realNameStatus 0): the
     * owner's documents (a person holds at most five numbers), a video and a signature as the number
     * asks (videoFlag, isNeedSign), then the application waits for review.
     */
    private static void secondRealName() {
        StandInServer.user("no/secondRealPhonenumCheck", r -> {
            JSONObject n = unregistered(r);
            JSONObject data = new JSONObject(true);
            data.put("videoFlag", n.getIntValue("videoFlag"));
            data.put("isNeedSign", n.getIntValue("isNeedSign"));
            return data;
        });
        StandInServer.user("no/secondRealUserInfoCheck", r -> {
            unregistered(r);
            personMayHoldAnother(r.need("psptId", "请上传身份证人像面"));
            return null;
        });
        upload("api.example", "/wechatSmall/v1/no/secondRealSign", SelfServicePaths::signature);
        StandInServer.user("no/secondRealVideoUp", SelfServicePaths::video);
        StandInServer.user("no/secondRealSubmit", r -> {
            JSONObject n = unregistered(r);
            personMayHoldAnother(r.need("psptId", "请上传身份证人像面"));
            for (String key : new String[]{"picNameZ", "picNameF", "picNameT"}) {
                if (Store.upload("/" + r.str(key)) == null) {
                    throw new Fail("证件照片缺失，请重新上传");
                }
            }
            if (n.getIntValue("videoFlag") != 0 && Store.upload("/" + r.str("videoPath")) == null) {
                throw new Fail("请先录制视频");
            }
            if (n.getIntValue("isNeedSign") != 0 && Store.find("self-signatures", "id", r.str("signId")) == null) {
                throw new Fail("请先完成签名");
            }
            JSONObject apply = r.body().clone();
            apply.put("status", "0");
            apply.put("createTime", Store.now());
            Store.add("self-realnames", apply);
            n.put("realNameStatus", "2");
            return null;
        });
    }

    /**
     * Call forwarding / international services (openType): the own number's SMS check opens an
     * application (did), then the owner's documents (his own, by the number's ID) and a video.
     */
    private static void callTurn() {
        StandInServer.user("callTurn/sendSms", r -> {
            own(r);
            Codes.sms(phone(r));
            return null;
        });
        StandInServer.user("callTurn/checkSmsCode", r -> {
            own(r);
            checkSms(phone(r), r.str("smsCode"));
            JSONObject apply = new JSONObject(true);
            apply.put("did", "C" + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            apply.put("phone", phone(r));
            apply.put("openType", r.need("openType", "缺少业务类型"));
            apply.put("status", "-1");
            Store.add("self-callturns", apply);
            JSONObject data = new JSONObject();
            data.put("did", apply.getString("did"));
            return data;
        });
        StandInServer.user("no/callTurn/videoUp", r -> {
            r.body().put("phonenum", "callturn");
            return video(r);
        });
        StandInServer.user("no/callTurn/submitCallTurn", r -> {
            // dId is the check's reply as the screen keeps it (its JSON text)
            String did = r.str("dId").startsWith("{") ? JSON.parseObject(r.str("dId")).getString("did") : r.str("dId");
            JSONObject apply = Store.find("self-callturns", "did", did);
            if (apply == null || !"-1".equals(apply.getString("status"))) {
                throw new Fail("业务申请不存在或已提交");
            }
            JSONObject owner = Store.find("self-numbers", "phone", apply.getString("phone"));
            if (owner == null || !owner.getString("custCertNo").equalsIgnoreCase(r.str("idCard"))) {
                throw new Fail("证件信息与号码登记信息不符");
            }
            for (String key : new String[]{"zimagePath", "fimagePath", "timagePath", "videoPath"}) {
                if (Store.upload("/" + r.str(key)) == null) {
                    throw new Fail("证件照片或视频缺失，请重新上传");
                }
            }
            apply.putAll(r.body());
            apply.put("status", "0");
            apply.put("createTime", Store.now());
            return null;
        });
    }

    /**
     * Self-service activation of a card waiting for it (data/sim-cards, status 0): its settings (pay first:
     * type 2, liveness by read-out digits: aLiveCertifyType 0, promise video, signature, operator bind),
     * package, documents, liveness, video, signature; the order activates the card (status 1).
     */
    private static void activation() {
        StandInServer.user("no/active/checkBelongMno", r -> {
            JSONObject card = Store.find("sim-cards", "msisdn", r.need("msisdn", "请输入号码"));
            JSONObject data = new JSONObject();
            data.put("type", card != null && "0".equals(card.getString("status")) ? 1 : 0);
            data.put("msg", card == null ? "该号码不是待激活号码" : "该号码已激活");
            return data;
        });
        StandInServer.user("no/active/newOpenCheckInfo", r -> {
            JSONObject card = waitingCard(r);
            if (!card.getString("iccid").equals(r.str("iccid"))) {
                throw new Fail("号码与卡板ICCID不匹配");
            }
            return cardSettings(card);
        });
        StandInServer.user("no/active/qryProduct", r -> waitingCard(r).getJSONArray("products"));
        StandInServer.user("no/active/productBossPrestore", r -> {
            JSONObject card = waitingCard(r);
            cardProduct(card, r.str("productCode"));
            JSONObject data = new JSONObject();
            data.put("bossPrestore", card.getIntValue("bossPrestore"));
            return data;
        });
        StandInServer.user("no/active/checkProduct", r -> {
            JSONObject card = waitingCard(r);
            card.put("chosenProduct", cardProduct(card, r.str("productCode")).getString("productCode"));
            JSONObject data = cardSettings(card);
            data.put("bossPrestore", card.getIntValue("bossPrestore"));
            return data;
        });
        StandInServer.user("no/active/userOpenPay", r -> {
            JSONObject card = waitingCard(r);
            JSONObject payment = new JSONObject(true);
            payment.put("orderCode", "KH" + System.currentTimeMillis());
            payment.put("orderType", "ACTIVE");
            payment.put("phonenum", card.getString("msisdn"));
            payment.put("payFee", card.getIntValue("bossPrestore"));
            payment.put("payDesc", "号卡激活预存");
            payment.put("status", 1);
            payment.put("createTime", Store.now());
            Store.add("payments", payment);
            return paySign(payment.getString("orderCode"), payment.getIntValue("payFee"), r.num("payType", 0));
        });
        StandInServer.user("no/qryPayResult", r -> {
            JSONObject payment = Store.find("payments", "orderCode", r.need("sid", "缺少订单编号"));
            if (payment == null) {
                throw new Fail("支付订单不存在");
            }
            JSONObject data = payResult(payment);
            data.put("status", payment.getIntValue("status"));
            return data;
        });
        // operator bind: an SMS code to the owner's own number (bindPhone)
        StandInServer.user("no/active/sendSmsMno", r -> {
            waitingCard(r);
            Codes.sms(r.need("phonenum", "请输入手机号码"));
            return null;
        });
        StandInServer.user("no/active/checkSmsMno", r -> {
            JSONObject card = waitingCard(r);
            checkSms(r.need("bindPhone", "请输入手机号码"), r.str("smsCode"));
            card.put("bindPhone", r.str("bindPhone"));
            return null;
        });
        upload("wechat.service.example", "/wechatSmall/v1/no/active/newImageAnalyze", r -> {
            JSONObject data = (JSONObject) analyze(r);
            if (r.str("desc").startsWith("T")) {   // the portrait: the face service's picture of the owner
                waitingCard(r).put("portrait", data.getString("imagePath"));
            }
            return data;
        });
        StandInServer.user("no/active/checkPsptId", r -> {
            waitingCard(r);
            personMayHoldAnother(r.need("psptId", "请上传身份证人像面"));
            return null;
        });
        // liveness by read-out digits: the digits to read, then the recorded video (its capture: the stored video)
        StandInServer.user("no/active/bodyGetCode", r -> {
            waitingCard(r);
            JSONObject check = new JSONObject(true);
            check.put("numCode", Codes.sms("body:" + r.str("msisdn")).substring(0, 4));
            check.put("msisdn", r.str("msisdn"));
            check.put("createTime", Store.now());
            Store.add("self-body-checks", check);
            JSONObject data = new JSONObject(true);
            data.put("bodyCheckId", check.getString("id"));
            data.put("numCode", check.getString("numCode"));
            data.put("codeEndTime", 120);
            return data;
        });
        StandInServer.user("no/active/bodyCheckCode", r -> {
            JSONObject check = Store.find("self-body-checks", "id", r.need("vId", "缺少活体编号"));
            if (check == null || check.containsKey("imagePath")) {
                throw new Fail("活体数字已失效，请重新获取");
            }
            byte[] video;
            try {
                video = java.util.Base64.getMimeDecoder().decode(r.need("videoBase64", "请录制视频"));
            } catch (IllegalArgumentException e) {
                throw new Fail("视频解析失败");
            }
            check.put("imagePath", Store.saveUpload(video, check.getString("msisdn") + ".mp4").replaceFirst("^https://[^/]+/", ""));
            JSONObject data = new JSONObject(true);
            data.put("imagePath", check.getString("imagePath"));
            data.put("videoPath", check.getString("imagePath"));
            return data;
        });
        StandInServer.user("no/active/baiDuVerifyTokenForApp", r -> faceToken("active:" + waitingCard(r).getString("msisdn"), r.str("msisdn")));
        StandInServer.user("no/active/baiDuResultSimple", r -> {
            JSONObject card = waitingCard(r);
            checkFace("active:" + card.getString("msisdn"), r);
            if (card.getString("portrait") == null) {
                throw new Fail("未找到本人照片，活体认证失败");
            }
            // the face service's capture (no face engine here): the portrait taken for this number
            JSONObject face = new JSONObject(true);
            face.put("msisdn", card.getString("msisdn"));
            face.put("imagePath", card.getString("portrait"));
            face.put("vId", Store.add("self-faces", face).getString("id"));
            return face;
        });
        StandInServer.user("no/active/videoRecordUp", r -> {
            JSONObject v = video(r);
            JSONObject record = new JSONObject(true);
            record.put("msisdn", r.str("phonenum"));
            record.put("videoPath", v.getString("videoPath"));
            Store.add("self-video-records", record);
            v.put("videoRecordId", record.getIntValue("id"));
            return v;
        });
        upload("api.example", "/wechatSmall/v1/no/active/signUpload", r -> {
            waitingCard(r);
            r.body().put("phonenum", r.str("msisdn"));
            return signature(r);
        });
        StandInServer.user("no/active/newSaveUserOpenOrderMno", r -> {
            JSONObject card = waitingCard(r);
            if (!card.getString("iccid").equals(r.str("iccid")) || !r.str("productCode").equals(card.getString("chosenProduct"))) {
                throw new Fail("开户信息与所选套餐不符");
            }
            personMayHoldAnother(r.need("psptId", "请上传身份证人像面"));
            if (card.getIntValue("isNeedMnoBindRecord") == 1 && !card.containsKey("bindPhone")) {
                throw new Fail("请先完成运营商绑定");
            }
            if (card.getIntValue("isNeedVideoRecord") == 1 && Store.find("self-video-records", "id", r.str("videoRecordId")) == null) {
                throw new Fail("承诺书视频尚未录制");
            }
            if (card.getIntValue("isNeedSign") == 1 && Store.find("self-signatures", "id", r.str("signId")) == null) {
                throw new Fail("请先完成签名");
            }
            if (card.getIntValue("type") == 2 && Store.where("payments", p -> card.getString("msisdn").equals(p.getString("phonenum"))
                    && p.getIntValue("status") == 2).isEmpty()) {
                throw new Fail("该号码尚未支付预存话费");
            }
            JSONObject order = r.body().clone();
            order.put("createTime", Store.now());
            Store.add("self-activations", order);
            card.put("status", "1");
            JSONObject owner = new JSONObject(true);
            owner.put("phone", card.getString("msisdn"));
            owner.put("custName", r.str("custName"));
            owner.put("custCertNo", r.str("psptId"));
            owner.put("status", "在用");
            owner.put("openDate", Store.today());
            Store.add("self-numbers", owner);
            return null;
        });
    }

    /** The card of the request's number ("msisdn") that still waits for its activation. */
    private static JSONObject waitingCard(Req r) {
        JSONObject card = Store.find("sim-cards", "msisdn", r.need("msisdn", "请输入号码"));
        if (card == null) {
            throw new Fail("该号码不是待激活号码");
        }
        if (!"0".equals(card.getString("status"))) {
            throw new Fail("该号码已激活");
        }
        return card;
    }

    private static JSONObject cardProduct(JSONObject card, String productCode) {
        return card.getJSONArray("products").toJavaList(JSONObject.class).stream()
                .filter(p -> p.getString("productCode").equals(productCode)).findFirst().orElseThrow(() -> new Fail("套餐不可选"));
    }

    private static JSONObject cardSettings(JSONObject card) {
        JSONObject data = new JSONObject(true);
        data.put("oType", 1);
        for (String key : new String[]{"type", "aLiveCertifyType", "isNeedVideoRecord", "isNeedSign", "isNeedMnoBindRecord"}) {
            data.put(key, card.getIntValue(key));
        }
        return data;
    }

    /** The number ("phonenum") that still waits for its owner's registration. */
    private static JSONObject unregistered(Req r) {
        JSONObject n = Store.find("self-numbers", "phone", r.need("phonenum", "请输入手机号码"));
        if (n == null) {
            throw new Fail("该号码不存在");
        }
        if (!"0".equals(n.getString("realNameStatus"))) {
            throw new Fail("该号码无需办理实名补登记");
        }
        return n;
    }

    /** One ID holds at most five numbers. */
    private static void personMayHoldAnother(String psptId) {
        if (Store.where("self-numbers", n -> psptId.equalsIgnoreCase(n.getString("custCertNo"))).size() >= 5) {
            throw new Fail("该证件名下号码已达5个，不能再登记");
        }
    }

    /** A recorded video (Base64 "base64"): stored, its path below the image host. */
    static JSONObject video(Req r) {
        byte[] video;
        try {
            video = java.util.Base64.getMimeDecoder().decode(r.need("base64", "请先进行视频拍摄"));
        } catch (IllegalArgumentException e) {
            throw new Fail("视频解析失败");
        }
        JSONObject data = new JSONObject();
        data.put("videoPath", Store.saveUpload(video, r.need("phonenum", "缺少手机号码") + ".mp4").replaceFirst("^https://[^/]+/", ""));
        return data;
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
            JSONObject rec = u.clone();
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
        if (a.getString("createTime") == null) {
            throw new Fail("未查询到该号码的开户时间");
        }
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
