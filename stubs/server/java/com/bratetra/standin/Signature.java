// The server stand-in: checks the user side's request signature as the app makes it (AgentSignature).
package com.bratetra.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.TreeMap;

/** md5(keys sorted, "key=value" joined by "&", null values skipped; nested values as JSON text + key). */
final class Signature {
    private Signature() {
    }

    static String sign(JSONObject data, String key) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (java.util.Map.Entry<String, Object> e : new TreeMap<>(data).entrySet()) {
            if (e.getValue() == null) {
                continue;
            }
            Object v = e.getValue();
            String text = v instanceof String ? (String) v
                    : v instanceof com.alibaba.fastjson.JSON ? JSON.toJSONString(v) : String.valueOf(v);
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(text);
        }
        byte[] md5 = MessageDigest.getInstance("MD5").digest((sb + key).getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, md5));
    }

    /**
     * Adds the WeChat pay fields of a payment and returns the data. A payer (the channel, or the number on the
     * user side) whose isAppPay is "0" pays through the mini program: the data carries the payment's orderCode
     * and orderType (whose result is then polled), its way and type, signed; any other pays in the app.
     */
    static JSONObject wxPay(JSONObject data, JSONObject payer, JSONObject payment, String prepayId) throws Exception {
        if (payer == null || !"0".equals(payer.getString("isAppPay"))) {
            data.put("isAppPay", "1");
            return wxAppPay(data, prepayId);
        }
        JSONObject order = new JSONObject(true);
        order.put("orderCode", payment.getString("orderCode"));
        order.put("orderType", payment.getString("orderType"));
        order.put("payWay", "W06");   // Allinpay's way of a WeChat mini-program payment
        order.put("payType", payment.getString("payFlag"));
        order.put("sign", sign(order, "YOUR_WX_PAY_KEY"));
        data.put("isAppPay", "0");
        data.putAll(order);
        return data;
    }

    /** Adds the fields the app hands to WeChat's app pay (signed with the stand-in's pay key) and returns the data. */
    static JSONObject wxAppPay(JSONObject data, String prepayId) throws Exception {
        data.put("appid", "YOUR_WX_APP_ID");
        data.put("partnerid", "YOUR_WX_PARTNER_ID");
        data.put("prepayid", prepayId);
        data.put("package", "Sign=WXPay");
        data.put("noncestr", java.util.UUID.randomUUID().toString().replace("-", ""));
        data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        data.put("sign", sign(data, "YOUR_WX_PAY_KEY"));
        return data;
    }
}
