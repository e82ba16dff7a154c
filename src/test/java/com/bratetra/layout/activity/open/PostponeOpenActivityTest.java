/*
 * Postpones a written card's open deadline from its row in the open log. The flow goes through the
 * day limit, the fee's confirmation and the pay code screen. It then checks the delay and payment
 * rows that the StandInServer holds.
 */
package com.bratetra.layout.activity.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.layout.activity.open.log.OpenUserLogActivityTest;
import com.bratetra.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Postponing a written card's open deadline: days within the limit, the fee's order, paid by a pay
 * code (which nobody pays here: it stays unpaid).
 */
@RunWith(RobolectricTestRunner.class)
public class PostponeOpenActivityTest {

    @Test
    public void aPostponementIsOrderedAndOffersItsPayCode() {
        Host.loginAgent("13800000001", "agent123");
        // cardRowButton presses the postpone button on this card's row and returns the postpone
        // screen.
        Activity postpone = OpenUserLogActivityTest.cardRowButton("8986001800000000012", R.id.btn_to_postpone);
        Host.settled(postpone);
        // 31 days is over the limit, and the toast shows as soon as the field is typed, before any
        // button is pressed.
        Host.type(postpone, "PostponeOpen_etPostponeDays", "31");
        assertEquals("超过最大可延期天数", ShadowToast.getTextOfLatestToast());
        Host.type(postpone, "PostponeOpen_etPostponeDays", "10");
        Host.view(postpone, "PostponeOpen_btnPostpone").performClick();
        Host.choose("确定延期");

        Activity confirm = Host.next(20000);
        // The displayed ￥ 1.00 comes from the delay row's delayAmount of 100, which is in
        // hundredths.
        assertEquals("￥ 1.00", Host.<android.widget.TextView>view(confirm, "Order_Pay_Confirm_tvPayMoney").getText().toString());
        Host.view(confirm, "Postpone_Open_Order_Confirm_btnGoPayCode").performClick();
        Activity code = Host.next(5000);
        Host.settled(code);
        assertNotNull(((ImageView) Host.view(code, "Postpone_Payment_Code_ivCode")).getDrawable());
        ReflectionHelpers.setField(code, "CDValue", 0); // the code's ten minutes run out: the refresh shows
        Host.until(() -> Host.view(code, "Postpone_Payment_Code_ivRefresh").isShown(), 5000);
        assertNotNull(((ImageView) Host.view(code, "Postpone_Payment_Code_ivRefresh")).getDrawable());
        JSONObject delay = StandInServer.table("open-delays").stream()
                .filter(d -> "8986001800000000012".equals(d.getString("iccid"))).findFirst().get();
        assertEquals(100, delay.getIntValue("delayAmount"));
        JSONObject payment = StandInServer.table("payments").stream()
                .filter(p -> ("D" + delay.getString("id")).equals(p.getString("orderCode"))).findFirst().get();
        // Status 1 is the unpaid state that the class comment describes.
        assertEquals(1, payment.getIntValue("status"));
        ReflectionHelpers.callInstanceMethod(code, "onDestroy"); // leaving the screen ends its pay-result polling
    }
}
