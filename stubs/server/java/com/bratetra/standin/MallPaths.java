// The server stand-in: the app servers' flow-mall ("LiuMall") paths: products and their orders, flow-card
// packets and recharge orders, and their payment.
package com.bratetra.standin;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;

/**
 * Answers from data/liumall-products (price in fen, stock), liumall-packets (packets of a flow-card
 * product, sale price in yuan), liumall-cards (flow cards sold, by cardSimNum), liumall-orders and
 * liumall-recharges (times in epoch milliseconds, as the app reads them). An order or recharge is paid
 * from the reserve fund when the agent's channel may use it (payState 2), else by WeChat (stays unpaid).
 */
final class MallPaths {
    private MallPaths() {
    }

    static void register() {
        StandInServer.agent("/app/liumall/qryProductInfo", r -> Store.table("liumall-products"));
        StandInServer.agent("/app/liumall/createOrderInfo", MallPaths::createOrder);
        StandInServer.agent("/app/liumall/payLiumallOrder", r -> pay(r, mine(r, "liumall-orders", "orderCode", r.need("id", "缺少订单编号"))));
        StandInServer.agent("/app/liumall/againPayOrder", r -> {
            JSONObject order = mine(r, "liumall-orders", "id", r.need("id", "缺少订单编号"));
            JSONObject data = payInfo(r, order, "流量商城订单" + order.getString("orderCode"));
            data.put("status", order.getIntValue("payState") == 0 && order.getIntValue("orderState") == 0 ? 1 : 0);
            return data;
        });
        StandInServer.agent("/app/liumall/qryOrderInfo", r -> r.page(newestFirst(r, "liumall-orders")));
        StandInServer.agent("/app/liumall/qryRechargeInfo", r -> r.page(newestFirst(r, "liumall-recharges")));
        StandInServer.agent("/app/liumall/verifySimCard", r -> {
            JSONObject card = Store.find("liumall-cards", "cardSimNum", r.need("cardSimNum", "请输入卡号"));
            if (card == null) {
                throw new Fail("卡号不存在或不是流量卡");
            }
            JSONObject data = new JSONObject(true);
            data.put("productCode", card.getString("productCode"));
            return data;
        });
        StandInServer.agent("/app/liumall/qryPacketInfo", r -> Store.where("liumall-packets",
                p -> r.need("productCode", "缺少产品编码").equals(p.getString("productCode"))));
        StandInServer.agent("/app/liumall/createRechargeOrder", MallPaths::createRecharge);
        // the agent's promotion pages (优选办理 / 二维码拓客) and the orders customers placed through them
        StandInServer.agent("/app/unicon/qrcode", r -> qrcode(r, "https://m.carrier.example/unicon/apply"));
        StandInServer.agent("/app/h5liu/qrcode", r -> qrcode(r, "https://m.carrier.example/h5liu/apply"));
        StandInServer.agent("/app/unicon/list", r -> r.page(promoted(r, o -> true)));
        StandInServer.agent("/app/h5liu/list", r -> r.page(promoted(r, o -> true)));
        StandInServer.agent("/app/unicon/oms/list", r -> r.page(promoted(r, o -> (r.str("productCode").isEmpty()
                || r.str("productCode").equals(o.getString("productCode"))) && (r.str("state").isEmpty()
                || "-1".equals(r.str("state")) || r.str("state").equals(o.getString("stateCode"))))));
        StandInServer.agent("/app/liumall/liumallPayRechargeOrder", r -> pay(r, mine(r, "liumall-recharges", "orderCode", r.need("id", "缺少订单编号"))));
    }

    private static Object qrcode(Req r, String page) {
        JSONObject data = new JSONObject(true);
        data.put("qrcode", page + "?channelCode=" + LayoutPaths.channel(r) + "&agent=" + r.account().getString("userName"));
        return data;
    }

    /** The channel's promoted orders whose customer name holds the request's certName, newest first. */
    private static List<JSONObject> promoted(Req r, java.util.function.Predicate<JSONObject> test) {
        return LayoutPaths.newestFirst(Store.where("promoted-orders", o -> LayoutPaths.channel(r).equals(o.getString("channelCode"))
                && o.getString("certName").contains(r.str("certName")) && test.test(o)), "createTime");
    }

    private static List<JSONObject> newestFirst(Req r, String table) {
        List<JSONObject> list = Store.where(table, o -> LayoutPaths.channel(r).equals(o.getString("channelCode")));
        list.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("createTime")).reversed());
        return list;
    }

    /** One of the agent channel's records of the table, by a field. */
    private static JSONObject mine(Req r, String table, String field, String value) {
        JSONObject o = Store.find(table, field, value);
        if (o == null || !LayoutPaths.channel(r).equals(o.getString("channelCode"))) {
            throw new Fail("订单不存在");
        }
        return o;
    }

    private static boolean provision(Req r) {
        JSONObject channel = Store.find("channels", "channelCode", LayoutPaths.channel(r));
        return channel != null && "1".equals(channel.getString("isAllowUseProvisionMoney"));
    }

    /** What the pay screen needs: the amount (fen), its description and how it may be paid. */
    private static JSONObject payInfo(Req r, JSONObject order, String desc) {
        JSONObject data = new JSONObject(true);
        data.put("orderCode", order.getString("orderCode"));
        data.put("recharge", order.getLongValue("payMoney"));
        data.put("payDesc", desc);
        data.put("isUseProvision", provision(r));
        data.put("isRealMoney", !provision(r));
        return data;
    }

    private static String code(String prefix) {
        return prefix + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS"));
    }

    private static Object createOrder(Req r) {
        JSONObject product = Store.find("liumall-products", "productCode", r.need("productCode", "缺少产品编码"));
        if (product == null) {
            throw new Fail("产品不存在");
        }
        int total = r.num("orderTotal", 0);
        JSONObject express = Store.where("dictionaries", d -> "LOGISTICS_TYPE".equals(d.getString("parentCode"))
                && r.str("logisticsChannel").equals(d.getString("typeId"))).stream().findFirst()
                .orElseThrow(() -> new Fail("请选择物流方式"));
        JSONObject order = new JSONObject(true);
        synchronized (product) {
            if (total <= 0 || total > product.getIntValue("productTotal")) {
                throw new Fail("购买数量超出库存");
            }
            product.put("productTotal", product.getIntValue("productTotal") - total);
        }
        order.put("orderCode", code("LM"));
        order.put("channelCode", LayoutPaths.channel(r));
        order.put("productCode", product.getString("productCode"));
        order.put("productName", product.getString("productName"));
        order.put("orderTotal", total);
        order.put("orderMoney", product.getLongValue("productPrice") * total);
        order.put("expressMoney", express.getLongValue("value1"));
        order.put("payMoney", order.getLongValue("orderMoney") + order.getLongValue("expressMoney"));
        order.put("express", express.getString("name"));
        for (String key : new String[]{"expressName", "expressPhone", "expressAddress"}) {
            order.put(key, r.need(key, "请完善收货信息"));
        }
        for (String key : new String[]{"expressProvince", "expressCity", "expressArea"}) {
            order.put(key, r.str(key));
        }
        order.put("orderState", 0);
        order.put("payState", 0);
        order.put("createTime", System.currentTimeMillis());
        Store.add("liumall-orders", order);
        return payInfo(r, order, "流量商城订单" + order.getString("orderCode"));
    }

    private static Object createRecharge(Req r) {
        JSONObject card = Store.find("liumall-cards", "cardSimNum", r.need("cardSimNum", "请输入卡号"));
        JSONObject packet = Store.find("liumall-packets", "packetId", r.num("packetId", 0));
        if (card == null || packet == null || !card.getString("productCode").equals(packet.getString("productCode"))) {
            throw new Fail("该卡不能订购此流量包");
        }
        JSONObject order = new JSONObject(true);
        order.put("orderCode", code("LR"));
        order.put("channelCode", LayoutPaths.channel(r));
        order.put("cardSimNum", card.getString("cardSimNum"));
        order.put("packetId", packet.getIntValue("packetId"));
        order.put("packetName", packet.getString("packetName"));
        order.put("payMoney", Math.round(packet.getDoubleValue("packetSalePrice") * 100));
        order.put("interfaceCode", order.getString("orderCode"));
        order.put("interfaceState", 0);
        order.put("payState", 0);
        order.put("createTime", System.currentTimeMillis());
        Store.add("liumall-recharges", order);
        return payInfo(r, order, "流量卡" + card.getString("cardSimNum") + "充值" + packet.getString("packetName"));
    }

    /**
     * Pays an unpaid order or recharge: from the reserve fund when the channel may use it (the recharge
     * then reaches the card), else a WeChat pay order that stays unpaid.
     */
    private static Object pay(Req r, JSONObject order) throws Exception {
        synchronized (order) {
            if (order.getIntValue("payState") != 0) {
                throw new Fail("订单已支付或已关闭");
            }
            if (!provision(r)) {
                return LayoutPaths.wxPay(r, order.getString("orderCode"), "LIUMALL", order.getLongValue("payMoney"), "流量商城订单");
            }
            LayoutPaths.debit(r, order.getLongValue("payMoney"));
            order.put("payState", 2);
            order.put("payChannel", "1");
            order.put("payTime", System.currentTimeMillis());
            if (order.containsKey("interfaceState")) {
                JSONObject card = Store.find("liumall-cards", "cardSimNum", order.getString("cardSimNum"));
                card.put("flowLeft", card.getLongValue("flowLeft") + Store.find("liumall-packets", "packetId", order.getIntValue("packetId")).getLongValue("packetSize"));
                order.put("interfaceState", 2);
                order.put("updateTime", System.currentTimeMillis());
            }
        }
        return new JSONObject();
    }
}
