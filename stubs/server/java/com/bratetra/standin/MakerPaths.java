// The server stand-in: the user side's maker ("创客", channel promoter) paths: application, points, promoted
// orders, posters and QR code, and spending points on top-ups and JD e-cards.
package com.bratetra.standin;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Answers from data/maker-*.json: makers (a maker's state and share code), applies, orders (promoted
 * orders with their points; dates given as daysAgo), categories, posters, share-texts, recharge-options,
 * recharges, gift-cards and gift-exchanges. Available points = credited points less what top-ups and
 * e-cards spent; a top-up raises the topped-up account's balance.
 */
final class MakerPaths {
    private MakerPaths() {
    }

    private static final String[] STATES = {"", "待生效", "待入账", "已入账", "已失效"};

    static void register() {
        StandInServer.user("maker/makerQry", MakerPaths::status);
        StandInServer.user("maker/makerApply", MakerPaths::apply);
        StandInServer.user("maker/applyHistory", r -> applies(user(r)));
        StandInServer.user("maker/pointsYj", MakerPaths::summary);
        StandInServer.user("no/maker/message", r -> r.page(points(null).stream().filter(p -> p.getIntValue("state") == 3)
                .map(p -> {
                    JSONObject n = new JSONObject(true);
                    n.put("desc", "创客" + tail(p.getString("maker")) + "推广的订单已入账");
                    n.put("createTime", p.getString("time"));
                    n.put("points", p.getIntValue("amount"));
                    return n;
                }).collect(Collectors.toList())));
        StandInServer.user("maker/countNbrOrder", MakerPaths::chart);
        StandInServer.user("maker/pointsInfo", r -> r.page(points(maker(r)).stream()
                .filter(p -> p.getString("time").startsWith(r.str("date")) && (r.num("state", 5) == 5 || p.getIntValue("state") == r.num("state", 5)))
                .collect(Collectors.toList())));
        StandInServer.user("maker/queryNbrOrder", MakerPaths::orderList);
        StandInServer.user("maker/queryCategory", r -> Store.table("maker-categories"));
        StandInServer.user("maker/queryOrderDetail", r -> orders(maker(r)).stream()
                .filter(o -> o.getString("id").equals(r.str("orderId"))).findFirst().orElseThrow(() -> new Fail("订单不存在")));
        StandInServer.user("maker/getUnlimitedQRCode", MakerPaths::qrCode);
        StandInServer.user("maker/shareImgReset", r -> {
            maker(r).put("shareCode", UUID.randomUUID().toString().substring(0, 8));
            maker(r).remove("qrCodeImage");
            return null;
        });
        StandInServer.user("maker/miniTmpPic", MakerPaths::poster);
        StandInServer.user("maker/queryShareContextList", r -> {
            maker(r);
            return Store.table("maker-share-texts");
        });
        StandInServer.user("maker/getRecharge", MakerPaths::rechargeOptions);
        StandInServer.user("maker/recharge", MakerPaths::recharge);
        StandInServer.user("maker/rechargeInfo", r -> r.page(Store.where("maker-recharges",
                t -> t.getString("userName").equals(user(r)) && t.getString("time").startsWith(r.str("date")))));
        StandInServer.user("maker/listGiftCard", r -> {
            int set = payPasswordSet(r);
            return Store.table("maker-gift-cards").stream().map(c -> {
                JSONObject card = c.clone();
                card.put("setPayPassword", set);
                return card;
            }).collect(Collectors.toList());
        });
        StandInServer.user("maker/exchangeGiftCard", MakerPaths::exchange);
        StandInServer.user("maker/exchangeHistory", r -> r.page(Store.where("maker-gift-exchanges",
                e -> e.getString("userName").equals(user(r)) && e.getString("phone").contains(r.str("telPhone")))));
        StandInServer.user("maker/exchangeDetial", MakerPaths::exchangeRecord);
        StandInServer.user("maker/resendSms", r -> {
            JSONObject e = exchangeRecord(r);
            sendCardSms(e);
            return null;
        });
    }

    private static String user(Req r) {
        return r.account().getString("userName");
    }

    /** The caller's maker record; a maker whose account is suspended can only see its state. */
    private static JSONObject maker(Req r) {
        JSONObject m = Store.find("maker-makers", "userName", user(r));
        if (m == null) {
            throw new Fail("您还不是创客");
        }
        if (!m.getBooleanValue("isMakerCanUse")) {
            throw new Fail(m.getString("statusDesc"));
        }
        return m;
    }

    private static Object status(Req r) {
        JSONObject data = new JSONObject(true);
        JSONObject m = Store.find("maker-makers", "userName", user(r));
        data.put("isMaker", m != null);
        if (m != null) {
            data.put("isMakerCanUse", m.getBooleanValue("isMakerCanUse"));
            data.put("statusDesc", m.getString("statusDesc"));
        }
        List<JSONObject> applies = applies(user(r));
        data.put("auditApply", !applies.isEmpty());
        data.put("auditStatus", applies.isEmpty() ? 0 : applies.get(0).getIntValue("auditStatus"));
        return data;
    }

    /** The user's applications, newest first. */
    private static List<JSONObject> applies(String userName) {
        List<JSONObject> list = Store.where("maker-applies", a -> a.getString("userName").equals(userName));
        list.sort(Comparator.comparing((JSONObject a) -> a.getString("createTime")).reversed());
        return list;
    }

    private static Object apply(Req r) {
        if (Store.find("maker-makers", "userName", user(r)) != null) {
            throw new Fail("您已是创客");
        }
        List<JSONObject> applies = applies(user(r));
        if (!applies.isEmpty() && applies.get(0).getIntValue("auditStatus") == 0) {
            throw new Fail("您的申请正在审核中");
        }
        JSONObject a = new JSONObject(true);
        a.put("userName", user(r));
        a.put("auditStatus", 0);
        a.put("auditRemark", "");
        a.put("createTime", Store.now());
        return Store.add("maker-applies", a);
    }

    private static String day(int daysAgo, String time) {
        return LocalDate.now().minusDays(daysAgo) + " " + time;
    }

    private static String tail(String phone) {
        return phone.substring(phone.length() - 4);
    }

    /** The maker's promoted orders, newest first (dates made from daysAgo on first use). */
    private static List<JSONObject> orders(JSONObject maker) {
        List<JSONObject> list = Store.where("maker-orders", o -> maker == null || o.getString("maker").equals(maker.getString("userName")));
        for (JSONObject o : list) {
            if (o.containsKey("daysAgo")) {
                o.put("createTime", day(o.getIntValue("daysAgo"), "10:30:00"));
                for (Object p : o.getJSONArray("pointsList")) {
                    ((JSONObject) p).put("accountTime", day(((JSONObject) p).getIntValue("daysAgo"), "12:00:00"));
                }
                o.remove("daysAgo");
            }
        }
        list.sort(Comparator.comparing((JSONObject o) -> o.getString("createTime")).reversed());
        return list;
    }

    /** Every points entry of the maker's orders (all makers for null), as income records, newest first. */
    private static List<JSONObject> points(JSONObject maker) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : orders(maker)) {
            for (JSONObject p : o.getJSONArray("pointsList").toJavaList(JSONObject.class)) {
                JSONObject e = new JSONObject(true);
                e.put("maker", o.getString("maker"));
                e.put("orderId", o.getString("id"));
                e.put("pointsType", p.getIntValue("pointsType"));
                e.put("state", p.getIntValue("pointsState"));
                e.put("stateDesc", STATES[p.getIntValue("pointsState")]);
                e.put("time", p.getString("accountTime"));
                e.put("amount", p.getIntValue("pointsAmount"));
                e.put("recharge", "+" + p.getIntValue("pointsAmount"));
                list.add(e);
            }
        }
        list.sort(Comparator.comparing((JSONObject e) -> e.getString("time")).reversed());
        return list;
    }

    private static int sum(List<JSONObject> points, java.util.function.Predicate<JSONObject> test) {
        return points.stream().filter(test).mapToInt(p -> p.getIntValue("amount")).sum();
    }

    /** Credited points less what top-ups and e-cards spent. */
    private static int available(JSONObject maker) {
        String user = maker.getString("userName");
        return sum(points(maker), p -> p.getIntValue("state") == 3)
                - Store.where("maker-recharges", t -> t.getString("userName").equals(user)).stream().mapToInt(t -> t.getIntValue("recharge")).sum()
                - Store.where("maker-gift-exchanges", e -> e.getString("userName").equals(user)).stream().mapToInt(e -> e.getIntValue("useScore")).sum();
    }

    private static Object summary(Req r) {
        JSONObject m = maker(r);
        List<JSONObject> points = points(m);
        String today = Store.today();
        JSONObject data = new JSONObject(true);
        data.put("usePoints", available(m));
        data.put("dayPoints", sum(points, p -> p.getString("time").startsWith(today) && p.getIntValue("state") != 4));
        data.put("monthPoints", sum(points, p -> p.getString("time").startsWith(today.substring(0, 7)) && p.getIntValue("state") != 4));
        data.put("yearPoints", sum(points, p -> p.getString("time").startsWith(today.substring(0, 4)) && p.getIntValue("state") != 4));
        return data;
    }

    /** Whether an order counts for a statistics type: 1 all, 2 approved, 3 refused, 4 activated, 5 not activated. */
    private static boolean counts(JSONObject o, int type) {
        switch (type) {
            case 2: return o.getIntValue("auditStatus") == 1;
            case 3: return o.getIntValue("auditStatus") == 2;
            case 4: return o.getIntValue("activeStatus") == 1;
            case 5: return o.getIntValue("activeStatus") != 1;
            default: return true;
        }
    }

    /** Orders of one type per day (15 days, a month) or per month (6 months, a year, 3 years): [{k, v}]. */
    private static Object chart(Req r) {
        List<JSONObject> orders = orders(maker(r)).stream().filter(o -> counts(o, r.num("countType", 1))).collect(Collectors.toList());
        int[] days = {15, 15, 30, 180, 365, 1095};
        int span = days[Math.max(0, Math.min(5, r.num("countDay", 1)))];
        boolean daily = span <= 30;
        Map<String, Integer> buckets = new LinkedHashMap<>();
        for (int i = span - 1; i >= 0; i--) {
            String d = LocalDate.now().minusDays(i).toString();
            buckets.put(daily ? d.substring(5) : d.substring(0, 7), 0);
        }
        for (JSONObject o : orders) {
            String d = o.getString("createTime").substring(0, 10);
            String key = daily ? d.substring(5) : d.substring(0, 7);
            if (buckets.containsKey(key) && !LocalDate.parse(d).isBefore(LocalDate.now().minusDays(span - 1))) {
                buckets.merge(key, 1, Integer::sum);
            }
        }
        List<JSONObject> list = new ArrayList<>();
        buckets.forEach((k, v) -> {
            JSONObject e = new JSONObject(true);
            e.put("k", k);
            e.put("v", v);
            list.add(e);
        });
        return list;
    }

    /** Promoted orders of a month (datetime), type (countType: 1 all, 2 pending, 3 audited, 4 not activated, 5 activated) and category. */
    private static Object orderList(Req r) {
        int type = r.num("countType", 1);
        return r.page(orders(maker(r)).stream().filter(o -> o.getString("createTime").startsWith(r.str("datetime"))
                && (r.str("categoryId").isEmpty() || r.str("categoryId").equals(o.getString("categoryId")))
                && (type == 1 || type == 2 && o.getIntValue("auditStatus") == 0 || type == 3 && o.getIntValue("auditStatus") != 0
                || type == 4 && o.getIntValue("activeStatus") != 1 || type == 5 && o.getIntValue("activeStatus") == 1))
                .collect(Collectors.toList()));
    }

    /** The maker's QR code (a picture of its share link, made once per share code) and share data. */
    private static Object qrCode(Req r) throws Exception {
        JSONObject m = maker(r);
        String link = "https://share.example/maker?code=" + m.getString("shareCode");
        if (!m.containsKey("qrCodeImage")) {
            m.put("qrCodeImage", relative(Store.saveUpload(png(qr(link, 240), 240, 240, null), "qr.png")));
        }
        JSONObject data = new JSONObject(true);
        data.put("qrCodeImage", m.getString("qrCodeImage"));
        data.put("shareContext", "扫码办理靓号，就找" + r.account().getString("custName") + "：" + link);
        data.put("shareImgUrl", Store.table("maker-posters"));
        return data;
    }

    /** A poster: the template's colour with the maker's QR code, saved as a picture. */
    private static Object poster(Req r) throws Exception {
        JSONObject m = maker(r);
        JSONObject template = Store.find("maker-posters", "id", r.num("tmpId", 0));
        if (template == null) {
            throw new Fail("海报模板不存在");
        }
        BitMatrix qr = qr("https://share.example/maker?code=" + m.getString("shareCode"), 240);
        JSONObject data = new JSONObject();
        data.put("imgUrl", relative(Store.saveUpload(png(qr, 360, 640, Color.decode(template.getString("color"))), "poster.png")));
        return data;
    }

    private static String relative(String url) {
        return url.substring("https://images.example/".length());
    }

    private static BitMatrix qr(String text, int size) throws Exception {
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
    }

    /** The QR code drawn on a picture of the given size (at its foot, on the background colour if one is given). */
    private static byte[] png(BitMatrix qr, int width, int height, Color background) throws Exception {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(background == null ? Color.WHITE : background);
        g.fillRect(0, 0, width, height);
        int x0 = (width - qr.getWidth()) / 2;
        int y0 = height - qr.getHeight() - (background == null ? 0 : 40);
        for (int x = 0; x < qr.getWidth(); x++) {
            for (int y = 0; y < qr.getHeight(); y++) {
                img.setRGB(x0 + x, y0 + y, qr.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static int payPasswordSet(Req r) {
        maker(r);
        return r.account().getString("payPassword") == null ? 0 : 1;
    }

    private static void checkPayment(Req r, JSONObject maker, int cost) {
        if (payPasswordSet(r) == 0) {
            throw new Fail("请先设置支付密码");
        }
        if (!r.account().getString("payPassword").equals(r.str("payPassword"))) {
            throw new Fail("支付密码错误");
        }
        if (cost > available(maker)) {
            throw new Fail("可用能量值不足");
        }
    }

    private static Object rechargeOptions(Req r) {
        JSONObject data = new JSONObject(true);
        data.put("rechargeList", Store.table("maker-recharge-options"));
        data.put("setPayPassword", payPasswordSet(r));
        data.put("rechargeMe", maker(r).getIntValue("rechargeMe"));
        return data;
    }

    /** Tops up a number with points: the option's cost is spent and the number's balance raised. */
    private static Object recharge(Req r) {
        JSONObject m = maker(r);
        String msisdn = r.str("msisdn");
        if (msisdn.length() != 11 || (m.getIntValue("rechargeMe") == 1 && !msisdn.equals(user(r)))) {
            throw new Fail("该号码不可充值");
        }
        JSONObject option = Store.find("maker-recharge-options", "denomination", r.str("denomination"));
        if (option == null || !option.getString("recharge").equals(r.str("recharge"))) {
            throw new Fail("充值金额不可选");
        }
        checkPayment(r, m, option.getIntValue("recharge"));
        JSONObject account = Store.find("accounts", "userName", msisdn);
        if (account != null) {
            account.put("acctBalanceFee", account.getIntValue("acctBalanceFee") + option.getIntValue("denomination") * 100);
        }
        JSONObject t = new JSONObject(true);
        t.put("userName", user(r));
        t.put("msisdn", msisdn);
        t.put("denomination", option.getString("denomination"));
        t.put("recharge", option.getIntValue("recharge"));
        t.put("transactions", "能量值兑换");
        t.put("stateDesc", "充值成功");
        t.put("time", Store.now());
        return Store.add("maker-recharges", t);
    }

    /** Exchanges points for an e-card: stock and points go down, the card's secret goes to the phone by SMS. */
    private static Object exchange(Req r) {
        JSONObject m = maker(r);
        JSONObject card = Store.find("maker-gift-cards", "cardId", r.need("cardId", "请选择E卡"));
        if (card == null || card.getIntValue("cardStock") <= 0) {
            throw new Fail("该E卡库存不足");
        }
        String phone = r.str("rTelPhone");
        if (phone.length() != 11) {
            throw new Fail("请输入正确的手机号码");
        }
        checkPayment(r, m, card.getIntValue("cardPrice"));
        card.put("cardStock", card.getIntValue("cardStock") - 1);
        JSONObject e = new JSONObject(true);
        e.put("orderId", "JD" + System.currentTimeMillis());
        e.put("orderNum", e.getString("orderId"));
        e.put("userName", user(r));
        e.put("phone", phone);
        for (String k : new String[]{"cardId", "cardName", "cardFace", "cardImage"}) {
            e.put(k, card.get(k));
        }
        e.put("useScore", card.getIntValue("cardPrice"));
        e.put("cardSecret", UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase());
        e.put("time", Store.now());
        Store.add("maker-gift-exchanges", e);
        sendCardSms(e);
        return e;
    }

    private static JSONObject exchangeRecord(Req r) {
        JSONObject e = Store.find("maker-gift-exchanges", "orderId", r.need("orderId", "缺少订单编号"));
        if (e == null || !e.getString("userName").equals(user(r))) {
            throw new Fail("兑换记录不存在");
        }
        return e;
    }

    private static void sendCardSms(JSONObject e) {
        e.put("smsCount", e.getIntValue("smsCount") + 1);
        StandInServer.log("SMS to " + e.getString("phone") + ": " + e.getString("cardName") + " 卡密 " + e.getString("cardSecret"));
    }
}
