/*
 * Drives one top-up from the home screen. An amount of 5 is refused with a toast. An amount of 50
 * leads to a screen showing the face amount and the discounted amount, and paying there starts
 * WeChat pay for a result. The test then reads the newest payments row for its fee and unpaid
 * status. Finally it feeds a cancelled result back to the top-up screen and checks the failure
 * toast.
 */
package com.bratetra.role.user.layout.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.standin.StandInServer;
import com.bratetra.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Home "充值缴费" -> top-up: the number's discount, amount 10-5000, the order, WeChat pay (never paid here). */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    @Test
    public void ordersATopUpAndGoesToWeChatPay() {
        Activity main = Host.loginUser("13900000001", "user123");
        Host.view(main, "UserFragmentIndex_lLayoutHFCZ").performClick();
        Activity top = Host.next(5000);
        Host.type(top, "edit_recharge_money", "5");
        Host.view(top, "btn_recharge").performClick();
        assertEquals("请输入正确的充值金额", ShadowToast.getTextOfLatestToast());

        Host.type(top, "edit_recharge_money", "50");
        Host.view(top, "btn_recharge").performClick();
        // The discounted-amount view appearing marks the moment the order step has finished and
        // its screen is laid out.
        Host.until(() -> top.findViewById(com.bratetra.R.id.txt_money_real) != null, 20000);
        assertEquals("￥ 50元", Host.text(top, "txt_money"));
        assertEquals("￥ 47.50元", Host.text(top, "txt_money_real"));   // the number's discount: 95%

        Host.view(top, "btn_to_pay").performClick();
        ShadowActivity shadow = shadowOf(top);
        // A one-element array lets the lambda hand the captured intent out, since a local variable
        // used inside a lambda must be effectively final.
        ShadowActivity.IntentForResult[] pay = new ShadowActivity.IntentForResult[1];
        Host.until(() -> {
            pay[0] = shadow.getNextStartedActivityForResult();
            // Intents for other screens are skipped: each poll takes the next recorded intent
            // until one targets WXPayEntryActivity.
            return pay[0] != null && pay[0].intent.getComponent().getClassName().equals(WXPayEntryActivity.class.getName());
        }, 20000);
        List<JSONObject> orders = StandInServer.table("payments");
        // The order is the last row of the payments table, the one this test just created.
        JSONObject order = orders.get(orders.size() - 1);
        // The fee is kept in cents: 50 at 95% is 47.50, stored as 4750.
        assertEquals(4750, order.getIntValue("payFee"));
        assertEquals(1, order.getIntValue("status"));   // no money came

        // Returning RESULT_CANCELED through the shadow plays the user leaving WeChat pay without
        // paying.
        shadow.receiveResult(pay[0].intent, Activity.RESULT_CANCELED, new Intent());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }
}
