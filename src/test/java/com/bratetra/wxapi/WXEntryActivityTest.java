package com.bratetra.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.layout.activity.common.DoResultViewActivity;
import com.bratetra.standin.Store;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The end of a WeChat mini-program payment: WeChat opens this screen and hands it the mini program's answer. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** The screen as WeChat opens it, given the mini program's answer the way the OpenSDK hands it on. */
    private static WXEntryActivity answer(String extMsg) {
        WXEntryActivity entry = Host.launch(WXEntryActivity.class, new Intent());
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = extMsg;
        entry.onResp(resp);
        Host.until(entry::isFinishing, 10000);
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
