/*
 * Drives a customer self-open order through the screens with Robolectric and checks the order row
 * the StandInServer stored. The first test starts from the agent's menu and enters the number and
 * card. It goes through the open-type hub and takes the ID photo, then asserts that saving leads
 * to payment. The second test launches the self-open screen directly and checks that saving stays
 * blocked without a photo.
 */
package com.bratetra.layout.activity.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.layout.activity.open.pay.OpenPaySureActivity;
import com.bratetra.mstx.contants.Contant;
import com.bratetra.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A customer's self-opening order: the agent files the customer's ID photo; a number with a prestore
 * is paid first.
 */
@RunWith(RobolectricTestRunner.class)
public class ChoiceNumberUserOpenActivityTest {

    @Test
    public void theCustomersOrderWithAPrestoreGoesToPayment() {
        // The menu key "1_5" is passed as it stands. The screen it returns is the one that takes
        // the phone number and the card.
        Activity build = Host.menu(Host.loginAgent("13800000001", "agent123"), "1_5");
        Host.type(build, "edit_phone", "17200000002");
        // The card field is typed only after it turns enabled, within 20000 ms. The test relies on
        // the phone number being accepted first.
        Host.until(() -> Host.view(build, "edit_iccid").isEnabled(), 20000);
        Host.type(build, "edit_iccid", "8986001700000000012");
        Host.view(build, "btn_next_step").performClick();
        Activity hub = Host.next(5000);
        Host.until(() -> Host.view(hub, "linear_layout_user_open").isShown(), 20000);
        Host.view(hub, "btn_user_open").performClick();

        Activity selfOpen = Host.next(5000);
        // This reuses the package-private take helper and the FRONT fields from
        // OpenUserAdd1ActivityTest. The ID number asserted next is FRONT's IDCard value, which
        // shows the photo was read into the form.
        OpenUserAdd1ActivityTest.take(selfOpen, "linear_layout_take_pic_z", Host.photo(OpenUserAdd1ActivityTest.FRONT));
        assertEquals("110105199508161247", ((TextView) Host.view(selfOpen, "edit_pspt_id")).getText().toString());
        Host.view(selfOpen, "btn_save_order").performClick();
        Host.choose("确定");

        Activity pay = Host.next(20000);
        assertEquals(OpenPaySureActivity.class, pay.getClass());
        // The order is found by its msisdn, and get() fails the test if no row was stored.
        JSONObject order = StandInServer.table("orders").stream()
                .filter(o -> "17200000002".equals(o.getString("msisdn"))).findFirst().get();
        assertEquals("赵敏", order.getString("name"));
        // Status 10 matches the paid route in PhoneNumActivePackageActivityTest. A photo open sent
        // for review shows 4 instead.
        assertEquals(10, order.getIntValue("status"));
        assertEquals(7, order.getIntValue("nextStatus"));
    }

    /** Until the customer's ID photo is read there is no holder, so the order cannot be sent. */
    @Test
    public void theOrderWaitsForTheCustomersIdPhoto() {
        Host.loginAgent("13800000001", "agent123");
        JSONObject open = new JSONObject();
        open.put("msisdn", "17200000013");
        open.put("iccid", "8986001700000000023");
        open.put("bossPrestore", "5000");
        // Only the base JSON extra is given: number, card and prestore, with no ID photo taken.
        // That is why the save button is expected to stay disabled.
        Activity selfOpen = Host.launch(ChoiceNumberUserOpenActivity.class,
                new Intent().putExtra(Contant.CHOICE_NUMBER_OPEN_TYPE_BASE_JSON.getKey(), open.toJSONString()));
        assertFalse(Host.view(selfOpen, "btn_save_order").isEnabled());
    }
}
