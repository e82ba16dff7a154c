/*
 * Taps the data tab's develop cell and checks the list of numbers whose temporary activation ends
 * soon. It checks the order of the list, the details intent a row starts, and the days picker,
 * whose choice takes effect only after Query.
 */
package com.bratetra.NViews.AgentN.Data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.Host;
import com.bratetra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Numbers whose temporary activation ends soon. */
@RunWith(RobolectricTestRunner.class)
public class ExpiringActivePhoneNumberActivityTest {

    /** Within 3 days (the default) both temporary numbers, soonest first; within 1 day only the first. */
    @Test
    public void listsNumbersEndingWithinTheDays() {
        Activity main = AgentOrderManagerActivityTest.dataTab();
        Host.view(main, "DataFragment_AgentN_tvDevelopValue4").performClick();
        Activity expiring = Host.next(5000);
        RecyclerView list = Host.view(expiring, "ExpiringActivePhoneNumber_rViewData");
        // The total label, not the adapter, is polled, because it is set once the answer for the
        // default 3 days arrives.
        Host.until(() -> "2".equals(Host.text(expiring, "ExpiringActivePhoneNumber_tvTotalNum")), 20000);
        assertEquals("17000000024", Host.cell(list, 0, R.id.Layout_Item_A_PhoneNumber_tvPhoneNumber));
        assertEquals("1", Host.cell(list, 0, R.id.Layout_Item_A_PhoneNumber_tvPackageName));
        Host.row(list, 0).performClick(); // the row opens its details
        // The details screen gets the number as the first element of the arrayContent extra.
        assertEquals("17000000024", shadowOf(expiring).getNextStartedActivity().getStringArrayExtra("arrayContent")[0]);

        Host.view(expiring, "ExpiringActivePhoneNumber_tvExpiringDays").performClick();
        Dialog days = Host.dialog();
        // Wheel index 0 is the 1-day choice, as the label check below shows.
        Host.wheel(days.findViewById(R.id.Layout_DaysDialog_wViewDays), 0);
        days.findViewById(R.id.Layout_DaysDialog_tvSure).performClick();
        assertEquals("1", Host.text(expiring, "ExpiringActivePhoneNumber_tvExpiringDays"));
        // Picking the days only changes the label; the list reloads on Query, after which 1 number
        // is left.
        Host.view(expiring, "ExpiringActivePhoneNumber_btnQuery").performClick();
        Host.until(() -> "1".equals(Host.text(expiring, "ExpiringActivePhoneNumber_tvTotalNum")), 20000);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
