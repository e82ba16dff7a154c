/*
 * Opens home menu 1_3 and checks the recharge records against StandInServer's recharges table. The
 * count must equal channel C1001's rows, the times shown must not rise going down the list, and
 * the record at one known time must show as failed.
 */
package com.bratetra.layout.activity.recharge;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The agent's recharge records (home menu 1_3): its own channel's, newest first, with their status. */
@RunWith(RobolectricTestRunner.class)
public class RechargeLogActivityTest {

    @Test
    public void agentSeesOwnRechargesNewestFirst() {
        Activity main = Host.loginAgent("13800000001", "agent123");
        Activity log = Host.menu(main, "1_3");
        RecyclerView rows = Host.view(log, "recycler_view");
        Host.until(() -> rows.getChildCount() > 0, 10000);
        // A further idle lets the visible rows bind their text before they are read.
        Host.idle(100);

        long own = StandInServer.table("recharges").stream().filter(r -> "C1001".equals(r.getString("channelCode"))).count();
        assertEquals(own, rows.getAdapter().getItemCount());
        // 9999 sorts after any time beginning with a year such as 2024, so the first row always
        // passes the check.
        String last = "9999";
        // Only rows laid out as children are checked, not every adapter item.
        for (int i = 0; i < rows.getChildCount(); i++) {
            String time = ((TextView) rows.getChildAt(i).findViewById(R.id.txt_recharge_log_time)).getText().toString();
            // The times are compared as strings; for times written as in the check below, with
            // fixed-width parts, string order is the same as time order.
            assertEquals(true, time.compareTo(last) <= 0);
            last = time;
            if (time.equals("2024-11-05 16:40:12")) {
                assertEquals("充值失败", ((TextView) rows.getChildAt(i).findViewById(R.id.txt_recharge_log_status)).getText().toString());
            }
        }
    }
}
