/*
 * Draws a blind box and follows it to the WeChat payment, checking the pool and payment tables on
 * the way. The count of sources without an orderSid is taken before the purchase, so the draw must
 * take exactly one of them.
 */
package com.bratetra.layout.activity.bindBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.standin.StandInServer;
import com.bratetra.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Drawing a blind box (home menu 1_15) and paying it by WeChat (the app is absent: the order stays unpaid). */
@RunWith(RobolectricTestRunner.class)
public class BindBoxActivityTest {

    @Test
    public void agentDrawsABoxAndGoesToPay() {
        Activity main = Host.loginAgent("13800000001", "agent123");
        Activity box = Host.menu(main, "1_15");
        Host.until(() -> "去抽奖".contentEquals(((TextView) Host.view(box, "btn_bind_box")).getText()), 10000);
        Host.view(box, "btn_bind_box").performClick();
        Activity pool = Host.next(5000);
        Host.until(() -> Host.view(pool, "img_btn_buy").isShown(), 10000);
        // Sources carrying an orderSid are already taken by an order.
        long left = StandInServer.table("bindbox-sources").stream().filter(s -> !s.containsKey("orderSid")).count();

        Host.view(pool, "img_btn_buy").performClick();
        Host.press("dialog_btn_sure");
        Activity pay = Host.next(10000);
        assertTrue(pay instanceof BindBoxPaySureActivity);
        // The pay screen shows ￥ 99.0, while the payment record below stores payFee 9900, one
        // hundred times as much.
        assertEquals("￥ 99.0", ((TextView) Host.view(pay, "txt_money")).getText().toString());
        // The order code shown here is the key the payment record is found by.
        String orderCode = ((TextView) Host.view(pay, "txt_order_code")).getText().toString();
        assertEquals(left - 1, StandInServer.table("bindbox-sources").stream().filter(s -> !s.containsKey("orderSid")).count());

        Host.view(pay, "btn_sure_pay").performClick();
        Host.press("btn_dialog_confirm_pay");
        assertTrue(Host.next(10000) instanceof WXPayEntryActivity);
        JSONObject payment = StandInServer.table("payments").stream().filter(p -> orderCode.equals(p.getString("orderCode"))).findFirst().get();
        assertEquals(9900, payment.getIntValue("payFee"));
        assertEquals(1, payment.getIntValue("status"));
    }
}
