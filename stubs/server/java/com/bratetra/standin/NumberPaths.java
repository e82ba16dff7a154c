// The server stand-in: the user side's new-number shops: picking a number and package and ordering the
// SIM online (靓号专区: platforms duo, liu, oldUserActivecard) and the broadnet (SVA) number order.
package com.bratetra.standin;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Answers from data/number-pool.json (numbers by platform, place, network, rank, package class,
 * prestore; status 0 free, 1 held by a device, 2 sold), number-products.json (packages by platform and
 * class), number-classes.json, number-couriers.json and number-areas.json (provinces, cities,
 * districts). A device (header uuid) holds the number it picks; an order (table number-orders) is made
 * for it, filled in, and paid unpaid through the shared payments table.
 */
final class NumberPaths {
    private NumberPaths() {
    }

    private static final String[] SHOPS = {"duo", "liu", "oldUserActivecard"};

    static void register() {
        for (String p : SHOPS) {
            StandInServer.user("no/" + p + "/rankList", r -> free(p).stream().map(n -> n.getString("rank")).distinct().collect(Collectors.toList()));
            StandInServer.user("no/" + p + "/qryPhoneList", r -> numbers(r, p));
            StandInServer.user("no/" + p + "/checkMsisdnStatus", r -> hold(r, p, r.need("msisdn", "请选择号码")));
            StandInServer.user("no/" + p + "/qryProductList", r -> products(p, number(r.need("msisdn", "请选择号码")).getString("productClass")));
            StandInServer.user("no/" + p + "/submitPhone", r -> submit(r, p));
            upload(p);
        }
        StandInServer.user("no/duo/qryProductClass", r -> Store.table("number-classes"));
        StandInServer.user("no/duo/sendSms", r -> sms(r.str("telphone")));
        StandInServer.user("no/liu/sendLiuSms", r -> sms(r.str("telphone")));
        StandInServer.user("no/oldUserActivecard/checkAndSendSms", r -> {
            if (Store.find("accounts", "userName", r.str("msisdn")) == null) {
                throw new Fail("该号码不是本网老用户");
            }
            return sms(r.str("msisdn"));
        });
        StandInServer.user("no/duo/checkPinDuoDuo", r -> order(r, "duo", r.str("telphone")));
        StandInServer.user("no/liu/checkPinDuoDuo", r -> order(r, "liu", r.str("telphone")));
        StandInServer.user("no/oldUserActivecard/checkSmsAndCreate", r -> order(r, "oldUserActivecard", r.str("msisdn")));
        StandInServer.user("no/duo/qryKd", r -> Store.where("number-couriers", c -> c.getString("orderType").equals(r.str("orderType"))));
        StandInServer.user("no/duo/qryOrder", r -> Store.where("number-orders", o -> !"broadnet".equals(o.getString("platform"))
                && r.need("cardno", "请输入身份证号").equalsIgnoreCase(o.getString("cardno"))));
        StandInServer.user("no/duo/userOpenPay", NumberPaths::pay);
        StandInServer.user("no/duo/qryPayResult", NumberPaths::payResult);

        StandInServer.user("no/broadnet/area", r -> Store.table("number-areas"));
        StandInServer.user("no/broadnet/qryNumberNew", r -> {
            List<JSONObject> found = free("broadnet").stream().filter(n -> n.getString("msisdn").contains(r.str("numFuzzy"))
                    && (r.str("provinceCode").isEmpty() || r.str("provinceCode").equals(n.getString("provinceCode")))
                    && (r.str("regionId").isEmpty() || r.str("regionId").equals(n.getString("cityCode")))).collect(Collectors.toList());
            JSONObject data = new JSONObject();
            data.put("list", r.page(found));
            return data;
        });
        StandInServer.user("no/broadnet/qryGoodsListByType", r -> products("broadnet", r.need("areaCode", "请选择号码归属地")));
        StandInServer.user("no/broadnet/numSelOccupy", NumberPaths::occupy);
        StandInServer.user("no/broadnet/submitOrder", NumberPaths::broadnetOrder);
        StandInServer.user("no/broadnet/Pay", NumberPaths::pay);
        StandInServer.user("no/broadnet/qryPayResult", NumberPaths::payResult);
        StandInServer.user("no/broadnet/qryBroadnetOrder", r -> Store.where("number-orders", o -> "broadnet".equals(o.getString("platform"))
                && r.need("psptId", "请输入身份证号").equalsIgnoreCase(o.getString("pspTid"))));
    }

    private static List<JSONObject> free(String platform) {
        return Store.where("number-pool", n -> n.getString("platform").equals(platform) && "0".equals(n.getString("status")));
    }

    private static JSONObject number(String msisdn) {
        JSONObject n = Store.find("number-pool", "msisdn", msisdn);
        if (n == null) {
            throw new Fail("号码不存在");
        }
        return n;
    }

    /** Free numbers of the shop filtered by the request (part of the number, place, network, rank, package class), paged. */
    private static Object numbers(Req r, String platform) {
        List<JSONObject> found = free(platform).stream().filter(n -> n.getString("msisdn").contains(r.str("msisdn"))
                && (r.str("provinceId").isEmpty() || r.str("provinceId").equals(n.getString("provinceCode")))
                && (r.str("cityId").isEmpty() || r.str("cityId").equals(n.getString("cityCode")))
                && (r.str("mno").isEmpty() || r.str("mno").equals(n.getString("mno")))
                && (r.str("rank").isEmpty() || r.str("rank").equals(n.getString("rank")))
                && (r.str("productClassTypes").isEmpty() || r.str("productClassTypes").equals(n.getString("productClass"))))
                .collect(Collectors.toList());
        JSONObject data = new JSONObject();
        data.put("list", r.page(found));
        return data;
    }

    private static List<JSONObject> products(String platform, String group) {
        return Store.where("number-products", p -> p.getString("platform").equals(platform) && p.getString("group").equals(group));
    }

    /** The device holds the number (it stays held for that device until ordered). */
    private static synchronized Object hold(Req r, String platform, String msisdn) {
        JSONObject n = number(msisdn);
        String device = String.valueOf(r.header("uuid"));
        if (!n.getString("platform").equals(platform) || "2".equals(n.getString("status"))
                || ("1".equals(n.getString("status")) && !device.equals(n.getString("heldBy")))) {
            throw new Fail("该号码已被选走，请重新选择");
        }
        for (JSONObject other : Store.where("number-pool", x -> device.equals(x.getString("heldBy")) && "1".equals(x.getString("status")))) {
            other.put("status", "0");
            other.remove("heldBy");
        }
        n.put("status", "1");
        n.put("heldBy", device);
        return null;
    }

    private static Object sms(String phone) {
        if (phone == null || phone.length() != 11) {
            throw new Fail("请输入正确的手机号码");
        }
        Codes.sms(phone);
        return null;
    }

    /** After the contact phone's SMS code: an order for the number the device holds. */
    private static Object order(Req r, String platform, String phone) {
        if (!Codes.checkSms(phone, r.str("smsCode"))) {
            throw new Fail("验证码错误或已失效");
        }
        JSONObject n = Store.where("number-pool", x -> String.valueOf(r.header("uuid")).equals(x.getString("heldBy"))
                && "1".equals(x.getString("status")) && platform.equals(x.getString("platform"))).stream().findFirst()
                .orElseThrow(() -> new Fail("请先选择号码"));
        JSONObject o = new JSONObject(true);
        o.put("orderCode", platform.toUpperCase() + System.currentTimeMillis());
        o.put("platform", platform);
        o.put("msisdn", n.getString("msisdn"));
        o.put("telphone", phone);
        o.put("orderType", "1");
        o.put("orderTypeDesc", "靓号卡");
        o.put("orderState", "待提交");
        o.put("createTime", Store.now());
        Store.add("number-orders", o);
        JSONObject data = new JSONObject();
        data.put("orderCode", o.getString("orderCode"));
        return data;
    }

    private static JSONObject orderOf(String orderCode) {
        JSONObject o = Store.find("number-orders", "orderCode", orderCode);
        if (o == null) {
            throw new Fail("订单不存在");
        }
        return o;
    }

    /** The order filled in: package, ID photos and owner, receiver and courier; the number is sold to it. */
    private static Object submit(Req r, String platform) {
        JSONObject o = orderOf(r.need("orderCode", "缺少订单编号"));
        JSONObject n = number(o.getString("msisdn"));
        if (!o.getString("msisdn").equals(r.str("msisdn")) || !"待提交".equals(o.getString("orderState"))) {
            throw new Fail("订单状态异常");
        }
        JSONObject product = products(platform, n.getString("productClass")).stream()
                .filter(p -> p.getString("productCode").equals(r.str("productCode"))).findFirst().orElseThrow(() -> new Fail("套餐不可选"));
        for (String k : new String[]{"idcardPic1", "idcardPic2", "name", "cardno", "receiverName", "receiverAddress", "courierName"}) {
            r.need(k, "订单信息不完整");
        }
        JSONObject courier = Store.where("number-couriers", c -> c.getString("name").equals(r.str("courierName"))).stream()
                .findFirst().orElseThrow(() -> new Fail("请选择快递"));
        for (String k : new String[]{"productCode", "idcardPic1", "idcardPic2", "name", "cardno", "receiverName", "receiverProvince",
                "receiverCity", "receiverArea", "receiverAddress", "receiverPhone", "courierName"}) {
            o.put(k, r.str(k));
        }
        o.put("productName", product.getString("productName"));
        o.put("receiverType", r.str("courierName"));
        o.put("receiverAddress", r.str("receiverProvince") + r.str("receiverCity") + r.str("receiverArea") + r.str("receiverAddress"));
        o.put("payMoney", n.getIntValue("bossPrestore") + courier.getIntValue("fee"));
        o.put("orderState", "待支付");
        n.put("status", "2");
        JSONObject data = new JSONObject(true);
        data.put("orderCode", o.getString("orderCode"));
        data.put("payMoney", o.getIntValue("payMoney"));
        return data;
    }

    /** The broadnet number held for the customer: a seqId for the order. */
    private static Object occupy(Req r) {
        if (r.str("custName").isEmpty() || r.str("custCardNo").length() != 18) {
            throw new Fail("请输入正确的姓名和身份证号");
        }
        hold(r, "broadnet", r.need("accessNum", "请选择号码"));
        JSONObject data = new JSONObject();
        data.put("is_numSelOccupy", "1");
        data.put("seqId", UUID.randomUUID().toString().replace("-", ""));
        number(r.str("accessNum")).put("seqId", data.getString("seqId"));
        return data;
    }

    private static Object broadnetOrder(Req r) {
        JSONObject n = number(r.need("phone", "请选择号码"));
        if (!r.str("seqId").equals(n.getString("seqId")) || !"1".equals(n.getString("status"))) {
            throw new Fail("号码预占已失效，请重新选择");
        }
        JSONObject product = products("broadnet", r.str("provinceCode")).stream()
                .filter(p -> p.getString("goodsId").equals(r.str("goodsId"))).findFirst().orElseThrow(() -> new Fail("套餐不可选"));
        for (String k : new String[]{"receiveName", "receiveMobile", "receiveAddress"}) {
            r.need(k, "请填写收货信息");
        }
        JSONObject o = new JSONObject(true);
        o.put("orderCode", "BN" + System.currentTimeMillis());
        o.put("platform", "broadnet");
        o.put("phoneNum", n.getString("msisdn"));
        o.put("goodsName", product.getString("productName"));
        o.put("custName", r.str("custName"));
        o.put("pspTid", r.str("idenNr"));
        o.put("ReceiveName", r.str("receiveName"));
        o.put("contNumber", r.str("receiveMobile"));
        o.put("address", r.str("receiveProvinceName") + r.str("receiveCityName") + r.str("receiveCountyName") + r.str("receiveAddress"));
        int pay = n.getIntValue("bossPrestore") + product.getIntValue("childFee");
        o.put("payMoney", pay);
        o.put("payStatus", pay > 0 ? 1 : 2);
        o.put("tOrderActName", pay > 0 ? "待支付" : "待发货");
        o.put("createTime", Store.now());
        Store.add("number-orders", o);
        n.put("status", "2");
        JSONObject data = new JSONObject(true);
        data.put("orderCode", o.getString("orderCode"));
        data.put("payMoney", pay);
        data.put("pay", pay > 0 ? "1" : "0");
        return data;
    }

    /** An unpaid WeChat app payment of the order (sId), in the shared payments table. */
    private static Object pay(Req r) throws Exception {
        JSONObject o = orderOf(r.need("sId", "缺少订单编号"));
        String msisdn = o.containsKey("msisdn") ? o.getString("msisdn") : o.getString("phoneNum");
        if (!msisdn.equals(r.str("msisdn")) || o.getIntValue("payMoney") <= 0) {
            throw new Fail("订单不可支付");
        }
        JSONObject p = new JSONObject(true);
        p.put("id", Store.table("payments").stream().mapToLong(x -> x.getLongValue("id")).max().orElse(0) + 1);
        p.put("orderCode", o.getString("orderCode"));
        p.put("orderType", o.getString("platform"));
        p.put("payFee", o.getIntValue("payMoney"));
        p.put("payDesc", "号码" + msisdn + "开户费用");
        p.put("payFlag", 2);
        p.put("status", 1);
        p.put("createTime", Store.now());
        Store.add("payments", p);
        JSONObject data = new JSONObject(true);
        data.put("pId", p.getIntValue("id"));
        data.put("payFee", p.getIntValue("payFee"));
        data.put("payDesc", p.getString("payDesc"));
        Signature.wxPay(data, Store.find("number-pool", "msisdn", msisdn), p, "wx" + o.getString("orderCode"));
        return data;
    }

    private static Object payResult(Req r) {
        JSONObject p = Store.find("payments", "id", r.num("sid", 0));
        if (p == null) {
            throw new Fail("支付订单不存在");
        }
        JSONObject data = new JSONObject();
        data.put("status", p.getIntValue("status"));
        return data;
    }

    /** ID photos (desc Z front / F back): stored; the front is read as the logged-in owner's ID card. */
    private static void upload(String platform) {
        StandInServer.file("api.example", "/wechatSmall/v1/no/" + platform + "/realImageAnalyze", (r, ex) -> ReapplyPaths.userEnvelope(ex, () -> {
            Map<String, byte[]> parts = r.parts();
            if (parts.get("photo") == null) {
                throw new Fail("缺少图片");
            }
            JSONObject owner = StandInServer.SESSIONS.get(String.valueOf(r.header("token")));
            JSONObject data = new JSONObject(true);
            data.put("imagePath", Store.saveUpload(parts.get("photo"), "photo.jpg").substring("https://images.example/".length()));
            if (owner != null && "Z".equals(new String(parts.getOrDefault("desc", new byte[0]), StandardCharsets.UTF_8))) {
                data.put("name", owner.getString("custName"));
                data.put("IDCard", owner.getString("custCertNo"));
            }
            return data;
        }));
    }
}
