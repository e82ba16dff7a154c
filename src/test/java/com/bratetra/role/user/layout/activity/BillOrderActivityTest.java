/*
 * Opens the monthly bill from the user's home menu and checks that a search with no month toasts a
 * prompt. It then picks a month and waits for the total to read 30.20, with the fee block visible
 * and five items listed.
 */
package com.bratetra.role.user.layout.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Home menu 10 -> monthly bill: a month must be chosen; this month's bill is the package fee and the charged usage. */
@RunWith(RobolectricTestRunner.class)
public class BillOrderActivityTest {

    @Test
    public void showsTheMonthsBill() {
        Activity main = Host.loginUser("13900000001", "user123");
        Host.userMenu(main, 10);
        Activity bill = Host.next(5000);
        Host.view(bill, "btn_search").performClick();
        assertEquals("请选择要查询的月份", ShadowToast.getTextOfLatestToast());

        Host.view(bill, "txt_month").performClick();
        // No search tap follows this; the wait relies on the pick itself bringing up the bill.
        Host.pickTime();
        Host.until(() -> Host.text(bill, "txt_total_bill_fee").equals("费用合计: 30.20"), 20000);
        assertEquals(View.VISIBLE, Host.view(bill, "linear_layout_fee").getVisibility());
        assertEquals(5, ((RecyclerView) Host.view(bill, "recycler_view")).getAdapter().getItemCount());
    }
}
