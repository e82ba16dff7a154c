// The server stand-in: the app servers' paths of the home shell and payments (update package, pay
// results, pay cancel, the channel's attributes).
package com.bratetra.standin;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Answers from data/versions, payments and channels. A payment record: id (the pay order id "pid"/"sid"),
 * orderCode, orderType, channelCode (agent) or userName (user), payFee, payDesc, status: 1 unpaid (the
 * billing stand-in never takes money, so it stays so), 2 paid, 3 cancelled.
 */
final class CorePaths {
    private CorePaths() {
    }

    static void register() {
        StandInServer.file("files.example", "/*", CorePaths::updatePackage);
        StandInServer.agent("/app/pay/qryPayResult", r -> result(payment(r, "id", r.need("sid", "缺少支付单号"))));
        StandInServer.agent("/app/allinpay/qryPayResult", r -> result(payment(r, "orderCode", r.need("orderCode", "缺少订单编号"))));
        StandInServer.user("no/allinpay/qryPayResult", r -> result(payment(r, "orderCode", r.need("orderCode", "缺少订单编号"))));
        StandInServer.agent("/app/allinpay/payCancel", CorePaths::cancel);
        StandInServer.user("no/allinpay/payCancel", CorePaths::cancel);
        StandInServer.agent("/app/channel/attr/get", r -> {
            JSONObject channel = Store.find("channels", "channelCode", r.account().getString("channelCode"));
            JSONObject data = new JSONObject(true);
            data.put("channelCode", channel.getString("channelCode"));
            data.put("isAllowUseProvisionMoney", channel.getString("isAllowUseProvisionMoney"));
            return data;
        });
    }

    /** The update package named by a version record's fileUrl (a zip holding its version), else 404. */
    private static void updatePackage(Req r, com.sun.net.httpserver.HttpExchange ex) throws IOException {
        JSONObject version = Store.where("versions", v -> r.path.equals(URI.create(v.getString("fileUrl")).getPath()))
                .stream().findFirst().orElse(null);
        if (version == null) {
            StandInServer.reply(ex, 404, "{\"error\":\"no such file: " + r.path + "\"}");
            return;
        }
        ByteArrayOutputStream apk = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(apk)) {
            zip.putNextEntry(new ZipEntry("version.properties"));
            zip.write(("versionCode=" + version.get("versionNumber") + "\nversionName=" + version.get("versionName") + "\n")
                    .getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().add("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(200, apk.size());
        try (OutputStream os = ex.getResponseBody()) {
            apk.writeTo(os);
        }
    }

    /** The payment with this field's value (of the agent's channel, or the order code a user holds). */
    private static JSONObject payment(Req r, String field, String value) {
        String type = r.str("orderType");
        String channel = r.account() == null ? null : r.account().getString("channelCode");
        return Store.where("payments", p -> value.equals(p.getString(field)) && (type.isEmpty() || type.equals(p.getString("orderType")))
                && (channel == null || channel.equals(p.getString("channelCode")))).stream().findFirst()
                .orElseThrow(() -> new Fail("支付订单不存在"));
    }

    private static Object result(JSONObject payment) {
        JSONObject data = new JSONObject(true);
        data.put("orderCode", payment.getString("orderCode"));
        data.put("status", payment.getIntValue("status"));
        data.put("payStatus", payment.getIntValue("status"));   // the user top-up screen reads this name
        return data;
    }

    /** Cancels an unpaid payment; a paid one stays. */
    private static Object cancel(Req r) {
        JSONObject payment = payment(r, "orderCode", r.need("orderCode", "缺少订单编号"));
        synchronized (payment) {
            if (payment.getIntValue("status") == 2) {
                throw new Fail("订单已支付，不能取消");
            }
            payment.put("status", 3);
            payment.put("cancelTime", Store.now());
        }
        return null;
    }
}
