/*
 * Logs in, opens the top-up history from home menu 13 and waits until the list shows all three
 * payments for the logged-in number. It then picks the current month in the date picker and checks
 * two things: the empty-state layout becomes visible, and the date label shows today's date cut to
 * its first seven characters.
 */
package com.bratetra.role.user.layout.activity.Recharge;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.Host;
import com.bratetra.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home menu 13 -> top-up history: all payments first, then only the chosen month's (none this month). */
@RunWith(RobolectricTestRunner.class)
public class RechargeRecordActivityTest {

    @Test
    public void listsPaymentsByMonth() {
        Activity main = Host.loginUser("13900000001", "user123");
        Host.userMenu(main, 13);
        Activity record = Host.next(5000);
        RecyclerView list = Host.view(record, "RechargeRecord_rViewRecord");
        // The null check keeps the poll from throwing while the list still has no adapter.
        Host.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3, 20000);
        assertEquals("13900000001", Host.text(record, "RechargeRecord_tvPhoneNum"));

        Host.view(record, "RechargeRecord_lLayoutSDate").performClick();
        Host.pickTime();   // this month: no payments
        Host.until(() -> Host.view(record, "RechargeRecord_rLayoutEmpty").getVisibility() == View.VISIBLE, 20000);
        // substring(0, 7) keeps only the leading part of Store.today() that the month label shows,
        // so the check holds on any day of the month.
        assertEquals(Store.today().substring(0, 7), Host.text(record, "RechargeRecord_tvSDate"));
    }
}
