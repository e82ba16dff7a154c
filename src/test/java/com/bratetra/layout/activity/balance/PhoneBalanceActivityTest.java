/*
 * Types numbers into the balance query and checks the button and the result fields. A ten-digit
 * number leaves the query disabled, and an eleven-digit number fills in the phone and the balance.
 * An unknown number only raises a toast, while the earlier balance stays on screen.
 */
package com.bratetra.layout.activity.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import com.bratetra.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Querying a number's balance (home menu 1_4). */
@RunWith(RobolectricTestRunner.class)
public class PhoneBalanceActivityTest {

    @Test
    public void agentQueriesANumbersBalance() {
        Activity main = Host.loginAgent("13800000001", "agent123");
        Activity query = Host.menu(main, "1_4");
        // One digit short of eleven, so the query button stays disabled.
        Host.type(query, "edit_search", "1700000010");
        assertFalse(Host.view(query, "txt_query").isEnabled());

        Host.type(query, "edit_search", "17000000102");
        Host.view(query, "txt_query").performClick();
        Host.until(() -> ((TextView) Host.view(query, "txt_balance")).getText().length() > 0, 10000);
        assertEquals("号码: 17000000102", ((TextView) Host.view(query, "txt_phone")).getText().toString());
        assertEquals("余额: 0.00元", ((TextView) Host.view(query, "txt_balance")).getText().toString());

        Host.type(query, "edit_search", "17012345678");
        Host.view(query, "txt_query").performClick();
        Host.until(() -> "号码不存在或非本网号码".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The failed query leaves in place the balance shown by the previous one.
        assertEquals("余额: 0.00元", ((TextView) Host.view(query, "txt_balance")).getText().toString());
    }
}
