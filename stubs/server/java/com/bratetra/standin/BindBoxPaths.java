// The server stand-in: the app servers' blind-box ("bindBox") paths and the agent's delivery addresses.
package com.bratetra.standin;

import com.alibaba.fastjson.JSONObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Answers from data/bindbox-rounds (a round's start and end time and its price in fen), bindbox-sources
 * (the numbers in the box; "orderSid" once drawn), bindbox-orders and deliveries. A drawn box is paid
 * through WeChat (the billing stand-in leaves it unpaid).
 */
final class BindBoxPaths {
    private BindBoxPaths() {
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register() {
        StandInServer.agent("/app/bindBox/load", r -> {
            JSONObject round = round();
            JSONObject data = new JSONObject(true);
            LocalDateTime now = LocalDateTime.now();
            LocalDateTime start = LocalDateTime.parse(round.getString("startTime"), TIME);
            data.put("flag", now.isBefore(start) ? 0 : now.isAfter(LocalDateTime.parse(round.getString("endTime"), TIME)) ? 2 : 1);
            data.put("timeSecond", now.isBefore(start) ? Duration.between(now, start).getSeconds() : 0);
            return data;
        });
        StandInServer.agent("/app/bindBox/qrySource", r -> r.page(inBox()));
        StandInServer.agent("/app/bindBox/toOrder", BindBoxPaths::draw);
        StandInServer.agent("/app/bindBox/paySign", r -> {
            JSONObject order = order(r, r.num("sid", 0));
            if (order.getIntValue("payStatus") == 1) {
                throw new Fail("订单已支付");
            }
            return LayoutPaths.wxPay(r, order.getString("orderCode"), "BIND_BOX", order.getLongValue("payMoney"), "盲盒抢购");
        });
        StandInServer.agent("/app/bindBox/qryOrder", r -> r.page(LayoutPaths.newestFirst(Store.where("bindbox-orders",
                o -> LayoutPaths.channel(r).equals(o.getString("channelCode"))), "createTime")));
        StandInServer.agent("/app/bindBox/qryOrderDetail", r -> {
            JSONObject order = order(r, r.num("sid", 0));
            JSONObject data = new JSONObject(true);
            data.put("orderObj", order);
            if (order.containsKey("logistics")) {
                data.put("logisticsObj", order.get("logistics"));
            }
            return data;
        });
        StandInServer.agent("/app/bindBox/doOrderLogistics", r -> {
            JSONObject order = order(r, r.num("sid", 0));
            JSONObject address = Store.find("deliveries", "sid", r.num("logisticsId", 0));
            if (address == null || !LayoutPaths.channel(r).equals(address.getString("channelCode"))) {
                throw new Fail("收货信息不存在");
            }
            if (order.getIntValue("stockFlag") != 2 || order.getIntValue("logisticsId") != 0) {
                throw new Fail("该订单无需完善收货信息");
            }
            JSONObject logistics = new JSONObject(true);
            logistics.put("logisticsName", "待发货");
            logistics.put("receiverProvince", address.getString("provinceName"));
            logistics.put("receiverCity", address.getString("cityName"));
            logistics.put("receiverArea", address.getString("areaName"));
            logistics.put("receiverAddress", address.getString("detailAddress"));
            logistics.put("receiverName", address.getString("receiverName"));
            logistics.put("receiverPhone", address.getString("receiverPhone"));
            logistics.put("logisticsOrderCode", "");
            order.put("logisticsId", address.getIntValue("sid"));
            order.put("logistics", logistics);
            order.put("needLogistics", false);
            order.put("statusDesc", "待发货");
            return null;
        });
        StandInServer.agent("/app/bindBox/qryOrderSource", r -> {
            JSONObject order = order(r, r.num("sid", 0));
            return r.page(Store.where("bindbox-sources", s -> order.getString("sid").equals(s.getString("orderSid"))));
        });

        StandInServer.agent("/app/channelDelivery/qryList", r -> r.page(LayoutPaths.newestFirst(Store.where("deliveries",
                d -> LayoutPaths.channel(r).equals(d.getString("channelCode"))), "createTime")));
        StandInServer.agent("/app/channelDelivery/add", r -> {
            JSONObject d = new JSONObject(true);
            d.put("channelCode", LayoutPaths.channel(r));
            d.put("receiverName", r.need("receiverName", "请输入收货人姓名"));
            if (!r.need("receiverPhone", "请输入收货人手机号码").matches("1\\d{10}")) {
                throw new Fail("收货人手机号码不正确");
            }
            d.put("receiverPhone", r.str("receiverPhone"));
            for (String key : new String[]{"provinceId", "provinceName", "cityId", "cityName", "areaId", "areaName"}) {
                d.put(key, r.need(key, "请选择收货地区"));
            }
            d.put("detailAddress", r.need("detailAddress", "请输入收货街道、楼牌号等"));
            d.put("createTime", Store.now());
            synchronized (BindBoxPaths.class) {
                d.put("sid", Store.table("deliveries").stream().mapToInt(x -> x.getIntValue("sid")).max().orElse(0) + 1);
                return Store.add("deliveries", d);
            }
        });
    }

    /** The latest round. */
    private static JSONObject round() {
        List<JSONObject> rounds = Store.table("bindbox-rounds");
        if (rounds.isEmpty()) {
            throw new Fail("暂无盲盒活动");
        }
        return rounds.get(rounds.size() - 1);
    }

    private static List<JSONObject> inBox() {
        return Store.where("bindbox-sources", s -> !s.containsKey("orderSid"));
    }

    /** One of the agent's blind-box orders, by sid. */
    private static JSONObject order(Req r, int sid) {
        JSONObject order = Store.find("bindbox-orders", "sid", sid);
        if (order == null || !LayoutPaths.channel(r).equals(order.getString("channelCode"))) {
            throw new Fail("订单不存在");
        }
        return order;
    }

    /** Draws a number at random from the box into a new unpaid order of the round's price. */
    private static Object draw(Req r) {
        JSONObject round = round();
        LocalDateTime now = LocalDateTime.now();
        if (now.isBefore(LocalDateTime.parse(round.getString("startTime"), TIME)) || now.isAfter(LocalDateTime.parse(round.getString("endTime"), TIME))) {
            throw new Fail("不在活动时间内");
        }
        synchronized (BindBoxPaths.class) {
            List<JSONObject> box = inBox();
            if (box.isEmpty()) {
                throw new Fail("您来晚了,盲盒已被抢光");
            }
            JSONObject source = box.get(ThreadLocalRandom.current().nextInt(box.size()));
            int sid = Store.table("bindbox-orders").stream().mapToInt(o -> o.getIntValue("sid")).max().orElse(0) + 1;
            JSONObject order = new JSONObject(true);
            order.put("sid", sid);
            order.put("orderCode", "MH" + now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + sid);
            order.put("channelCode", LayoutPaths.channel(r));
            order.put("createTime", Store.now());
            order.put("payMoney", round.getLongValue("price"));
            order.put("payStatus", 0);
            order.put("payStatusDesc", "未支付");
            order.put("status", 0);
            order.put("statusDesc", "待支付");
            order.put("stockFlag", 1);
            order.put("stockFlagDesc", "待出库");
            order.put("logisticsId", 0);
            order.put("needLogistics", false);
            order.put("showSource", false);
            Store.add("bindbox-orders", order);
            source.put("orderSid", sid);
            JSONObject data = new JSONObject(true);
            data.put("sid", sid);
            data.put("orderCode", order.getString("orderCode"));
            data.put("recharge", order.getLongValue("payMoney"));
            data.put("payFlag", order.getLongValue("payMoney") > 0 ? 1 : 0);
            return data;
        }
    }
}
