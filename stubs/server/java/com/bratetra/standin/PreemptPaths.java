// The server stand-in: the app servers' direct number choice (qryCardList), number reservations
// ("预占": reserve, pay, detail, cancel, extend) and the Bluetooth card writer's settings.
package com.bratetra.standin;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

/**
 * Answers from data/open-numbers (the number pool, shared with OpenPaths: status 0 free, 1 taken),
 * open-cards, open-products, open-channels (a channel's isAllowPreOrder and its reservation terms:
 * preOrderFee in fen, preOrderDays, delayDayFee in fen a day) and preorders. A reservation with a fee
 * waits for its payment (WeChat / Alipay stay unpaid); a free one succeeds at once.
 */
final class PreemptPaths {
    private PreemptPaths() {
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** preStatus values that hold the number. */
    private static final List<Integer> HOLDING = Arrays.asList(0, 1, 2);

    static void register() {
        StandInServer.agent("/app/writecard/isOpenWrite", r -> {
            JSONObject data = new JSONObject();
            data.put("isOpen", "0");
            return data;
        });
        StandInServer.agent("/app/choiceNumber/qryCardList", r -> {
            JSONObject card = r.str("iccid").isEmpty() ? null : Store.find("open-cards", "iccid", r.str("iccid"));
            // the pool's numbers, and on a card's route the channel's numbers bound to that card
            return r.page(Store.where("open-numbers", n -> n.getIntValue("status") == 0
                    && (!n.containsKey("channelCode") || card != null && card.getString("iccid").equals(n.getString("iccid")))
                    && n.getString("msisdn").contains(r.str("msisdn"))
                    && (r.str("provinceId").isEmpty() || r.str("provinceId").equals(n.getString("provinceId")))
                    && (r.str("cityId").isEmpty() || r.str("cityId").equals(n.getString("cityId")))
                    && (r.str("mno").isEmpty() || r.str("mno").equals(n.getString("mno")))
                    && (card == null || card.getIntValue("mno") == n.getIntValue("mno"))
                    && (r.str("rank").isEmpty() || "全部".equals(r.str("rank")) || r.str("rank").equals(n.getString("rank")))
                    && (r.str("cardType").isEmpty() || "1".equals(r.str("cardType")) == n.getBooleanValue("whiteCard"))
                    && (r.str("simtype").isEmpty() || r.str("simtype").equals(n.getString("simtype")))));
        });
        StandInServer.agent("/app/openPreOrder/checkAccNbr", r -> {
            free(r, r.need("msisdn", "请选择号码"));
            return null;
        });
        StandInServer.agent("/app/openPreOrder/preDetail", r -> {
            free(r, r.need("msisdn", "请选择号码"));
            JSONObject terms = terms(r);
            JSONObject data = new JSONObject(true);
            data.put("msisdn", r.str("msisdn"));
            data.put("payFee", terms.getIntValue("preOrderFee"));
            data.put("expireTime", LocalDateTime.now().plusDays(terms.getIntValue("preOrderDays")).format(TIME));
            return data;
        });
        StandInServer.agent("/app/openPreOrder/submitPreOrder", PreemptPaths::reserve);
        StandInServer.agent("/app/openPreOrder/createPrePay", PreemptPaths::createPay);
        StandInServer.agent("/app/openPreOrder/qryPayResult", r -> {
            JSONObject p = Store.find("payments", "id", r.need("sid", "缺少支付单号"));
            if (p == null || !LayoutPaths.channel(r).equals(p.getString("channelCode"))) {
                throw new Fail("支付订单不存在");
            }
            JSONObject data = new JSONObject();
            data.put("status", p.getIntValue("status"));
            return data;
        });
        StandInServer.agent("/app/openPreOrder/list", r -> r.page(LayoutPaths.newestFirst(Store.where("preorders", o ->
                LayoutPaths.channel(r).equals(o.getString("channelCode"))
                        && (o.getString("msisdn").contains(r.str("searchKeyword")) || o.getString("productName").contains(r.str("searchKeyword")))
                        && status(r, o, "prePayStatus") && status(r, o, "preStatus") && status(r, o, "auditStatus")
                        && status(r, o, "activateStatus") && within(r, o, "preTime", "preStartTime", "preEndTime")
                        && within(r, o, "expireTime", "preExpireTimeStart", "preExpireTimeEnd")), "preTime")));
        StandInServer.agent("/app/openPreOrder/orderDetail", r -> {
            JSONObject data = new JSONObject(true);
            data.putAll(preorder(r));
            data.put("orderType", 1); // what its pay-now pays: the reservation itself
            return data;
        });
        StandInServer.agent("/app/openPreOrder/cancelPreOrder", r -> {
            JSONObject o = preorder(r);
            synchronized (o) {
                if (!HOLDING.contains(o.getIntValue("preStatus")) || o.getIntValue("activateStatus") != 0) {
                    throw new Fail("该订单不可取消");
                }
                o.put("preStatus", 7);
                // unpaid: the payment is called off; paid: the fee goes back
                o.put("prePayStatus", o.getIntValue("prePayStatus") == 1 ? 8 : o.getIntValue("prePayStatus") == 2 ? 5 : 0);
                o.put("auditStatus", 3);
                o.put("canActiveDelay", false);
                release(o.getString("msisdn"));
            }
            return null;
        });
        StandInServer.agent("/app/openPreOrder/submitPreDelayOrder", PreemptPaths::delay);
    }

    private static boolean status(Req r, JSONObject o, String field) {
        return r.str(field).isEmpty() || "-1".equals(r.str(field)) || r.str(field).equals(o.getString(field));
    }

    /** Whether the order's day (yyyy-MM-dd) of this time lies in the request's date range; an absent bound is open. */
    private static boolean within(Req r, JSONObject o, String field, String from, String to) {
        String day = o.getString(field).substring(0, 10);
        return (r.str(from).isEmpty() || day.compareTo(r.str(from)) >= 0) && (r.str(to).isEmpty() || day.compareTo(r.str(to)) <= 0);
    }

    private static JSONObject terms(Req r) {
        JSONObject s = Store.find("open-channels", "channelCode", LayoutPaths.channel(r));
        if (s == null || s.getIntValue("isAllowPreOrder") != 0) {
            throw new Fail("本渠道未开通号码预占");
        }
        return s;
    }

    /** The pool number, free and not reserved. */
    private static JSONObject free(Req r, String msisdn) {
        JSONObject n = Store.find("open-numbers", "msisdn", msisdn);
        if (n == null || n.containsKey("channelCode") && !LayoutPaths.channel(r).equals(n.getString("channelCode"))) {
            throw new Fail("号码不存在或不属于本渠道");
        }
        if (n.getIntValue("status") != 0) {
            throw new Fail("该号码已被选占，请重新选择");
        }
        return n;
    }

    private static void release(String msisdn) {
        JSONObject n = Store.find("open-numbers", "msisdn", msisdn);
        if (n != null) {
            n.put("status", 0);
        }
    }

    private static JSONObject preorder(Req r) {
        JSONObject o = Store.find("preorders", "id", r.need("preOrderId", "缺少预占订单"));
        if (o == null || !LayoutPaths.channel(r).equals(o.getString("channelCode"))) {
            throw new Fail("预占订单不存在");
        }
        return o;
    }

    /** Reserves the number for the terms' days: paid at once when free, else waiting for its fee. */
    private static Object reserve(Req r) {
        JSONObject terms = terms(r);
        if (!r.str("receiverPhone").matches("1\\d{10}")) {
            throw new Fail("请输入正确的客户电话号码");
        }
        JSONObject o = new JSONObject(true);
        synchronized (PreemptPaths.class) {
            JSONObject n = free(r, r.need("msisdn", "请选择号码"));
            JSONObject p = Store.where("open-products", x -> x.getIntValue("mno") == n.getIntValue("mno")
                    && x.getString("productId").equals(r.str("productId"))).stream().findFirst()
                    .orElseThrow(() -> new Fail("套餐不存在"));
            int fee = terms.getIntValue("preOrderFee");
            o.put("id", Store.table("preorders").stream().mapToInt(x -> x.getIntValue("id")).max().orElse(0) + 1);
            o.put("channelCode", LayoutPaths.channel(r));
            o.put("msisdn", n.getString("msisdn"));
            o.put("productId", p.getIntValue("productId"));
            o.put("productName", p.getString("productName"));
            o.put("receiverPhone", r.str("receiverPhone"));
            o.put("prePrice", fee);
            o.put("preTime", Store.now());
            o.put("dataTime", Store.now());
            o.put("expireTime", LocalDateTime.now().plusDays(terms.getIntValue("preOrderDays")).format(TIME));
            o.put("preStatus", fee > 0 ? 1 : 2);
            o.put("prePayStatus", fee > 0 ? 1 : 0);
            o.put("auditStatus", 0);
            o.put("activateStatus", 0);
            o.put("canActiveDelay", fee == 0);
            Store.add("preorders", o);
            n.put("status", 1);
        }
        JSONObject data = new JSONObject(true);
        data.put("status", o.getIntValue("prePrice") > 0 ? "1" : "0");
        data.put("orderCode", o.getIntValue("id"));
        data.put("msisdn", o.getString("msisdn"));
        data.put("recharge", o.getIntValue("prePrice"));
        data.put("payFee", o.getIntValue("prePrice"));
        data.put("packageName", o.getString("productName"));
        data.put("expireTime", o.getString("expireTime"));
        return data;
    }

    /** The payment of a reservation (orderType 1) or of its extension (2) by WeChat (2) or Alipay (3). */
    private static Object createPay(Req r) throws Exception {
        JSONObject o = preorder(r);
        int type = r.num("orderType", 1);
        long fee = type == 2 ? o.getLongValue("delayFee") : o.getLongValue("prePrice");
        if (type == 1 && o.getIntValue("prePayStatus") != 1 || type == 2 && o.getIntValue("delayDay") <= 0 || fee <= 0) {
            throw new Fail("该订单无需支付");
        }
        String code = "YZ" + o.getString("id") + (type == 2 ? "D" + o.getIntValue("delayDay") : "");
        String desc = type == 2 ? "号码预占延期" : "号码预占";
        if (r.num("payType", 0) == 3) {
            JSONObject wx = LayoutPaths.wxPay(r, code, "PRE_ORDER", fee, desc);
            JSONObject data = new JSONObject(true);
            data.put("pid", wx.get("pid"));
            // The Alipay order string here is a plain query with no signature, and its trade
            // fields sit at the top level; an order string from Alipay's app-pay SDK puts
            // out_trade_no, total_amount and subject inside biz_content, and adds method, charset,
            // timestamp, sign_type and sign. The fee is in fen, so 1000 becomes total_amount 10.0.
            data.put("orderStr", "app_id=YOUR_ALIPAY_APP_ID&out_trade_no=" + code + "&total_amount=" + fee / 100.0 + "&subject=" + desc);
            return data;
        }
        return LayoutPaths.wxPay(r, code, "PRE_ORDER", fee, desc);
    }

    /** Extends a held reservation by some days: free when the terms charge nothing, else waits for the fee. */
    private static Object delay(Req r) {
        JSONObject terms = terms(r);
        JSONObject o = preorder(r);
        int days = r.num("delayDay", 0);
        if (days <= 0) {
            throw new Fail("延期天数需大于0");
        }
        if (!o.getBooleanValue("canActiveDelay")) {
            throw new Fail("该订单不可延期");
        }
        long fee = (long) days * terms.getIntValue("delayDayFee");
        JSONObject data = new JSONObject(true);
        data.put("orderCode", o.getIntValue("id"));
        data.put("msisdn", o.getString("msisdn"));
        data.put("packageName", o.getString("productName"));
        if (fee == 0) {
            o.put("expireTime", LocalDateTime.parse(o.getString("expireTime"), TIME).plusDays(days).format(TIME));
            data.put("status", 0);
        } else {
            o.put("delayDay", days);
            o.put("delayFee", fee);
            data.put("status", 1);
            data.put("recharge", fee);
        }
        data.put("expireTime", o.getString("expireTime"));
        return data;
    }
}
