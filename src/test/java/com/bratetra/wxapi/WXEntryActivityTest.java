package com.bratetra.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.layout.activity.open.pay.OpenPaySureActivityTest;
import com.bratetra.layout.activity.common.DoResultViewActivity;
import com.bratetra.standin.Store;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** The end of a WeChat mini-program payment: WeChat opens this screen and hands it the mini program's answer. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** The screen as WeChat opens it, given the mini program's answer the way the OpenSDK hands it on. */
    private static WXEntryActivity answer(String extMsg) {
        WXEntryActivity entry = Host.launch(WXEntryActivity.class, new Intent());
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = extMsg;
        entry.onResp(resp);
        Host.until(entry::isFinishing, 40000); // an unpaid order is polled for 30 s
        return entry;
    }

    private static String text(Activity a, String id) {
        return ((TextView) Host.view(a, id)).getText().toString();
    }

    @Test
    public void paidOrderEndsOnTheSuccessPage() {
        Host.loginAgent("13800000001", "agent123");
        JSONObject payment = Store.find("payments", "orderCode", "KH202501060001");
        payment.put("status", 2);
        try {
            answer("{\"orderCode\":\"KH202501060001\",\"orderType\":\"1\",\"role\":1}");
        } finally {
            payment.put("status", 1);
        }
        Activity result = Host.next(2000);
        assertTrue(result instanceof DoResultViewActivity);
        assertEquals("支付成功", text(result, "txt_result"));
    }

    /**
     * A channel that pays through the mini program: its open order's pay screen hands WeChat the mini program's
     * order, and from the mini program's answer the payment is polled until it ends unpaid.
     */
    @Test
    public void miniProgramPaymentRunsFromThePayScreenToTheUnpaidResult() {
        Host.loginAgent("13800000003", "agent123");
        Activity pay = OpenPaySureActivityTest.orderRowButton("17200000020", R.id.btn_continue_pay);
        OpenPaySureActivityTest.payWays(pay).findViewById(R.id.btn_dialog_confirm_pay).performClick(); // WeChat, this channel's way
        // the pay screen's mini-program branch (not WeChat app pay) asks WeChat, which is absent here, to open it
        Host.until(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq")), 20000);
        assertTrue(ReflectionHelpers.<Boolean>getField(pay, "isOpenWXMiniProgram"));
        JSONObject order = ReflectionHelpers.getField(pay, "baseJson");
        JSONObject payment = Store.find("payments", "orderCode", order.getString("orderPayCode"));
        assertEquals("K20250113001", payment.getString("orderCode"));

        answer("{\"orderCode\":\"" + order.getString("orderPayCode") + "\",\"orderType\":\"" + order.getString("orderType") + "\",\"role\":1}");
        Activity result = Host.next(2000);
        assertEquals("支付失败", text(result, "txt_result"));
        assertTrue(text(result, "txt_sub_desc").contains("支付结果校验失败"));
        assertEquals(1, payment.getIntValue("status"));
    }

    /** WeChat hands a later answer to the screen it already opened (a single-top screen) as a new intent. */
    @Test
    public void anAnswerToTheOpenScreenIsHandled() {
        WXEntryActivity entry = Host.launch(WXEntryActivity.class, new Intent());
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = "{\"orderCode\":\"KH202501060001\",\"orderType\":\"1\",\"role\":1,\"callbackType\":\"1\"}";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = entry.getPackageName();
        args.bundle = bundle;
        MMessageActV2.send(entry, args);   // as WeChat sends it
        entry.onNewIntent(shadowOf(entry.getApplication()).getNextStartedActivity());
        assertTrue(entry.isFinishing());   // the pay screen polls by itself (callbackType 1)
    }

    @Test
    public void cancelReachesEachRolesServerAndAnUnknownOrderFailsWithTheServersReason() {
        Host.loginAgent("13800000001", "agent123");
        answer("{\"orderCode\":\"KH202501060001\",\"orderType\":\"1\",\"role\":1,\"orderCancelStatus\":\"1\"}");
        Host.loginUser("13900000001", "user123");
        answer("{\"orderCode\":\"BK202502200001\",\"orderType\":\"3\",\"role\":2,\"orderCancelStatus\":1}");
        try {
            assertEquals(3, Store.find("payments", "orderCode", "KH202501060001").getIntValue("status"));
            assertEquals(3, Store.find("payments", "orderCode", "BK202502200001").getIntValue("status"));
        } finally {
            Store.find("payments", "orderCode", "KH202501060001").put("status", 1);
            Store.find("payments", "orderCode", "BK202502200001").put("status", 1);
        }
        answer("{\"orderCode\":\"XX000\",\"orderType\":\"1\",\"role\":1}");
        Activity result = Host.next(2000);
        assertTrue(text(result, "txt_sub_desc").contains("支付订单不存在"));
    }
}
