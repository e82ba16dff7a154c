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
        StandInServer.agent("/app/user/update", LayoutPaths::changePassword);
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
        JSONObject advise = (JSONObject) r.body().clone();
        if (advise.getString("content") == null || advise.getString("content").trim().isEmpty()) {
            throw new Fail("请输入反馈内容");
        }
        advise.put("userName", account.getString("userName"));
        advise.put("createTime", Store.now());
        return Store.add("advises", advise);
    }
}
