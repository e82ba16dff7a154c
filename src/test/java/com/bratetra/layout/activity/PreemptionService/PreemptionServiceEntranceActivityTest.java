/*
 * Walks an agent from choosing a number and accepting its package to reserving that number for a
 * customer and going on to pay. The choosing steps are shared with PhoneNumberChooseActivityNTest.
 * After the reservation is confirmed, the test checks the new reservation row, the number's status
 * and the payment record in StandInServer's tables.
 */
package com.bratetra.layout.activity.PreemptionService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;


import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.layout.activity.PhoneNumberChooseActivityNTest;
import com.bratetra.standin.StandInServer;
import com.bratetra.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reserving a chosen number for a customer (a channel that reserves numbers): its fee goes to WeChat (unpaid). */
@RunWith(RobolectricTestRunner.class)
public class PreemptionServiceEntranceActivityTest {

    @Test
    public void agentReservesANumber() {
        Activity main = Host.loginAgent("13800000004", "agent123");
        Activity packages = PhoneNumberChooseActivityNTest.choose(main, "17100000043");
        Activity entrance = PhoneNumberChooseActivityNTest.acceptPackage(packages);
        assertTrue(entrance instanceof PreemptionServiceEntranceActivity);

        Host.view(entrance, "Preemption_Service_Entrance_lLayoutHMYZ").performClick();
        Activity detail = Host.next(10000);
        TextView fee = Host.view(detail, "Preemption_Service_tvPreemptionFee");
        // The fee text loads after the screen opens; once it is longer than two characters it is
        // compared in full.
        Host.until(() -> fee.length() > 2, 10000);
        assertEquals("￥ 10.00", fee.getText().toString());
        Host.view(detail, "Preemption_Service_btnPreemption").performClick();
        Activity confirm = Host.next(5000);
        // The number typed here is stored as the reservation's receiverPhone, as checked below.
        Host.type(confirm, "Preemption_Service_Confirm_etPhoneNumber", "13700000002");
        Host.view(confirm, "Preemption_Service_Confirm_btnPreemption").performClick();
        Host.press("Layout_CornerDialog_btnBesure");

        Activity pay = Host.next(10000);
        assertTrue(pay instanceof PreemptionServicePayActivity);
        // The reservation is found by the reserved number; preStatus 1 and the number's status 1
        // are what the tables hold right after reserving.
        JSONObject order = StandInServer.table("preorders").stream().filter(o -> "17100000043".equals(o.getString("msisdn"))).findFirst().get();
        assertEquals(1, order.getIntValue("preStatus"));
        assertEquals("13700000002", order.getString("receiverPhone"));
        assertEquals(1, StandInServer.table("open-numbers").stream().filter(n -> "17100000043".equals(n.getString("msisdn"))).findFirst().get().getIntValue("status"));

        Host.view(pay, "Preemption_Service_Pay_btnGoPay").performClick();
        assertTrue(Host.next(10000) instanceof WXPayEntryActivity);
        // The payment's order code is YZ followed by the reservation's id.
        assertEquals(1, StandInServer.table("payments").stream().filter(p -> ("YZ" + order.getString("id")).equals(p.getString("orderCode")))
                .findFirst().get().getIntValue("status"));
    }
}
