// The server stand-in: the app servers' paths of the agent's own screens (layout area: recharge,
// balance, password, advice and feedback, and the area's other screens through the classes below).
package com.bratetra.standin;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Answers from data/funds (an agent channel's reserve fund, in fen), subscribers (numbers in service
 * with their balance in fen; a user account's balance is its acctBalanceFee), recharges and advises.
 */
final class LayoutPaths {
    private LayoutPaths() {
    }

    static void register() {
        BindBoxPaths.register();
        MallPaths.register();
        PreemptPaths.register();
        ChannelPaths.register();
        StandInServer.agent("/app/recharge/account/get", r -> {
            JSONObject phone = subscriber(r.need("msisdn", "请输入号码"));
            JSONObject data = new JSONObject(true);
            data.put("msisdn", r.str("msisdn"));
            data.put("custName", phone.getString("custName"));
            data.put("balance", balance(phone));
            return data;
        });
        StandInServer.agent("/app/recharge/account/balance", r -> {
            JSONObject data = new JSONObject(true);
            data.put("balance", balance(subscriber(r.need("msisdn", "请输入号码"))));
            return data;
        });
        StandInServer.agent("/app/recharge/update", LayoutPaths::recharge);
        StandInServer.agent("/app/recharge/list", r -> r.page(newestFirst(Store.where("recharges",
                x -> channel(r).equals(x.getString("channelCode"))), "opt_time_str")));
        StandInServer.agent("/app/creditCard/bankList", r -> Store.where("finance-banks", b -> r.need("codes", "缺少业务编码").equals(b.getString("code"))));
        StandInServer.agent("/app/creditCard/saveOrder", r -> financeOrder(r, "CREDIT_CARD"));
        StandInServer.agent("/app/smallLoan/saveOrder", r -> financeOrder(r, "SMALL_LOAN"));
        StandInServer.agent("/app/creditCard/list", r -> r.page(financeOrders(r, "CREDIT_CARD")));
        StandInServer.agent("/app/smallLoan/list", r -> r.page(financeOrders(r, "SMALL_LOAN")));
        StandInServer.agent("/app/user/update", LayoutPaths::changePassword);
        // a handwritten signature (opening order, passport opening, channel agreement): stored, its id replied
        for (String[] at : new String[][]{{"agent.carrier.example", "/upload/signUpload"}, {"agent.example", "/upload/signUpload"},
                {"agent.example", "/upload/applySignUpload"}}) {
            StandInServer.file(at[0], at[1], LayoutPaths::signature);
        }
        StandInServer.agent("/app/system/addUserAdvise", r -> addAdvise(r, r.account()));
        StandInServer.user("addUserAdvise", r -> addAdvise(r, r.account()));
        StandInServer.file("api.carrier.example", "/wechatSmall/v1/advise/upLoadImage", (r, ex) -> {
            Map<String, byte[]> parts = r.parts();
            JSONObject result = new JSONObject(true);
            if (parts.get("photo") == null) {
                result.put("code", 10500);
                result.put("msg", "缺少图片");
            } else {
                String url = Store.saveUpload(parts.get("photo"), new String(parts.get("photo.filename"), StandardCharsets.UTF_8));
                JSONObject data = new JSONObject(true);
                data.put("imagePath", url.substring("https://images.example/".length()));
                result.put("code", 10200);
                result.put("msg", "成功");
                result.put("data", data);
            }
            JSONObject out = new JSONObject();
            out.put("result", result);
            StandInServer.reply(ex, 200, out.toJSONString());
        });
    }

    /** Stores the signature picture (part "photo") with the order's fields it came with; replies {result:{ret, data:{signId}}}. */
    private static void signature(Req r, com.sun.net.httpserver.HttpExchange ex) throws java.io.IOException {
        Map<String, byte[]> parts = r.parts();
        JSONObject out = new JSONObject(true);
        if (parts.get("photo") == null) {
            out.put("ret", "0");
            out.put("errMsg", "签名图片不能为空");
        } else {
            JSONObject sign = new JSONObject(true);
            for (String key : new String[]{"msisdn", "iccid", "cardno"}) {
                sign.put(key, parts.containsKey(key) ? new String(parts.get(key), StandardCharsets.UTF_8) : "");
            }
            sign.put("imagePath", Store.saveUpload(parts.get("photo"), "sign.png"));
            sign.put("signId", Store.add("signatures", sign).getIntValue("id"));
            out.put("ret", "1");
            out.put("data", sign);
        }
        JSONObject reply = new JSONObject();
        reply.put("result", out);
        StandInServer.reply(ex, 200, reply.toJSONString());
    }

    /** The agent's channel code. */
    static String channel(Req r) {
        return r.account().getString("channelCode");
    }

    /** Records sorted on a time field, newest first. */
    static List<JSONObject> newestFirst(List<JSONObject> records, String field) {
        records.sort(Comparator.comparing((JSONObject x) -> String.valueOf(x.get(field))).reversed());
        return records;
    }

    /** A number in service: a user account of the app, or a record of data/subscribers. */
    static JSONObject subscriber(String msisdn) {
        JSONObject a = Store.find("accounts", "userName", msisdn);
        if (a != null && a.getString("role").startsWith("MS_USER")) {
            return a;
        }
        JSONObject s = Store.find("subscribers", "msisdn", msisdn);
        if (s == null) {
            throw new Fail("号码不存在或非本网号码");
        }
        return s;
    }

    private static String balanceField(JSONObject subscriber) {
        return subscriber.containsKey("acctBalanceFee") ? "acctBalanceFee" : "balance";
    }

    static long balance(JSONObject subscriber) {
        return subscriber.getLongValue(balanceField(subscriber));
    }

    /**
     * A new unpaid payment of the agent's channel (data/payments: id = the pay order id "pid"/"sid") and
     * the WeChat app-pay order that pays it; the billing stand-in never takes the money.
     */
    static JSONObject wxPay(Req r, String orderCode, String orderType, long fen, String desc) throws Exception {
        JSONObject payment = new JSONObject(true);
        synchronized (LayoutPaths.class) {
            payment.put("id", Store.table("payments").stream().mapToLong(p -> p.getLongValue("id")).max().orElse(9000) + 1);
            payment.put("orderCode", orderCode);
            payment.put("orderType", orderType);
            payment.put("channelCode", channel(r));
            payment.put("payFee", fen);
            payment.put("payDesc", desc);
            payment.put("status", 1);
            payment.put("createTime", Store.now());
            Store.add("payments", payment);
        }
        JSONObject wx = new JSONObject(true);
        wx.put("appid", "YOUR_WECHAT_APP_ID");
        wx.put("partnerid", "1900000109");
        wx.put("prepayid", "wx" + payment.getString("id") + System.currentTimeMillis());
        wx.put("package", "Sign=WXPay");
        wx.put("noncestr", Long.toHexString(System.nanoTime()));
        wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        wx.put("sign", Signature.sign(wx, "&key=YOUR_WECHAT_PAY_KEY").toUpperCase());
        wx.put("pid", payment.getLongValue("id"));
        wx.put("payFee", fen);
        wx.put("payDesc", desc);
        return wx;
    }

    /** The SIM's EF-IMSI content for an IMSI: length 08, then the digits nibble-swapped after the parity nibble. */
    static String imsiFile(String imsi) {
        String digits = (imsi.length() % 2 == 0 ? "1" : "9") + imsi;
        StringBuilder out = new StringBuilder("08");
        for (int i = 0; i + 1 < digits.length(); i += 2) {
            out.append(digits.charAt(i + 1)).append(digits.charAt(i));
        }
        return out.toString();
    }

    /** Takes the fee (fen) from the agent channel's reserve fund; refuses when the fund holds less. */
    static void debit(Req r, long fen) {
        JSONObject fund = Store.find("funds", "channelCode", channel(r));
        if (fund == null) {
            throw new Fail("渠道未开通备付金账户");
        }
        synchronized (fund) {
            if (fund.getLongValue("balance") < fen) {
                throw new Fail("备付金余额不足");
            }
            fund.put("balance", fund.getLongValue("balance") - fen);
        }
    }

    /** Recharges the number by "money" yuan from the agent's reserve fund, and logs it. */
    private static Object recharge(Req r) {
        JSONObject phone = subscriber(r.need("msisdn", "请输入号码"));
        int money = r.num("money", 0);
        if (money <= 0) {
            throw new Fail("充值金额不正确");
        }
        debit(r, money * 100L);
        synchronized (phone) {
            phone.put(balanceField(phone), balance(phone) + money * 100L);
        }
        JSONObject log = new JSONObject(true);
        log.put("channelCode", channel(r));
        log.put("msisdn", r.str("msisdn"));
        log.put("money", money);
        log.put("opt_time_str", Store.now());
        log.put("status", 1);
        return Store.add("recharges", log);
    }

    private static List<JSONObject> financeOrders(Req r, String code) {
        return newestFirst(Store.where("finance-orders", o -> code.equals(o.getString("code"))
                && channel(r).equals(o.getString("channelCode"))), "createTime");
    }

    /** A customer's credit-card or small-loan application through a bank of that business; replies the bank's page. */
    private static Object financeOrder(Req r, String code) {
        JSONObject bank = Store.where("finance-banks", b -> code.equals(b.getString("code"))
                && r.str("bankName").equals(b.getString("name")) && r.str("bankType").equals(b.getString("bankType")))
                .stream().findFirst().orElseThrow(() -> new Fail("请选择需要申请的银行"));
        JSONObject order = new JSONObject(true);
        order.put("code", code);
        order.put("channelCode", channel(r));
        order.put("username", r.need("username", "请输入需要申请的用户名"));
        if (!r.str("psptId").matches("\\d{17}[\\dXx]")) {
            throw new Fail("请输入需要申请的有效证件号");
        }
        order.put("psptId", r.str("psptId"));
        if (!r.str("contractPhone").matches("1\\d{10}")) {
            throw new Fail("请输入有效的联系号码");
        }
        order.put("contractPhone", r.str("contractPhone"));
        order.put("bankName", bank.getString("name"));
        order.put("bankType", bank.getIntValue("bankType"));
        order.put("createTime", Store.now());
        order.put("statusDesc", "已提交");
        order.put("applyFrom", "代理推荐");
        Store.add("finance-orders", order);
        JSONObject data = new JSONObject(true);
        data.put("url", bank.getString("applyUrl") + "?orderId=" + order.getString("id"));
        return data;
    }

    /** The login password: the old one must fit, the new one twice the same, at least 6 long (all Base64). */
    private static Object changePassword(Req r) {
        String old = plain(r.str("password"));
        String new1 = plain(r.str("newPassword1"));
        if (!r.account().getString("password").equals(old)) {
            throw new Fail("原密码错误");
        }
        if (new1.length() < 6 || !new1.equals(plain(r.str("newPassword2")))) {
            throw new Fail("新密码不一致或少于6位");
        }
        r.account().put("password", new1);
        return 1;
    }

    private static String plain(String base64) {
        try {
            return new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private static Object addAdvise(Req r, JSONObject account) {
        JSONObject advise = r.body().clone();
        if (advise.getString("content") == null || advise.getString("content").trim().isEmpty()) {
            throw new Fail("请输入反馈内容");
        }
        advise.put("userName", account.getString("userName"));
        advise.put("createTime", Store.now());
        return Store.add("advises", advise);
    }
}
