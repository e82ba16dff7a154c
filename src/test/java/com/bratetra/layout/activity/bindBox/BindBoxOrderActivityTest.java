/*
 * Follows won blind-box orders through their source numbers, delivery entry and detail screens.
 * The first test works on one order row throughout: the detail before delivery, its won numbers,
 * picking an address from the delivery list and submitting, then the detail again with its
 * delivery block. The second checks that the source screen, relaunched with its intent after its
 * static data is cleared, still lists the won number.
 */
package com.bratetra.layout.activity.bindBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.layout.activity.common.DoResultViewActivity;
import com.bratetra.layout.activity.delivery.DeliveryListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Blind-box orders (home menu 1_16): the numbers won, the receiver picked from the addresses, the detail. */
@RunWith(RobolectricTestRunner.class)
public class BindBoxOrderActivityTest {

    @Test
    public void agentCompletesAWonOrdersDelivery() {
        Activity main = Host.loginAgent("13800000001", "agent123");
        Activity orders = Host.menu(main, "1_16");
        RecyclerView rows = Host.view(orders, "recycler_view");
        Host.until(() -> rows.getChildCount() > 0, 10000);
        View row = null;
        // Scans only the rows attached to the list; the last one with the order code is kept and
        // reused for every tap below.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if ("MH20250108093000001".contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.txt_order_code)).getText())) {
                row = rows.getChildAt(i);
            }
        }
        // before the delivery is given the detail shows no delivery block
        row.findViewById(R.id.btn_detail).performClick();
        Activity before = Host.next(5000);
        // The order code is awaited, so the hidden delivery block is checked only after the detail
        // has loaded.
        Host.until(() -> ((TextView) Host.view(before, "txt_order_code")).length() > 0, 10000);
        assertFalse(Host.view(before, "txt_logistics_take_user").isShown());

        row.findViewById(R.id.btn_order_source).performClick();
        Activity source = Host.next(5000);
        RecyclerView numbers = Host.view(source, "recycler_view");
        // This order won exactly one number.
        Host.until(() -> numbers.getChildCount() == 1, 10000);
        assertEquals("16600008888", ((TextView) numbers.getChildAt(0).findViewById(R.id.txt_msisdn)).getText().toString());

        row.findViewById(R.id.btn_logistics).performClick();
        Activity logistics = Host.next(5000);
        // Submit stays gone until an address has been chosen.
        assertEquals(View.GONE, Host.view(logistics, "btn_submit").getVisibility());
        Host.view(logistics, "btn_choice_address").performClick();
        Activity addresses = Host.next(5000);
        assertTrue(addresses instanceof DeliveryListActivity);
        RecyclerView list = Host.view(addresses, "recycler_view");
        Host.until(() -> list.getChildCount() > 0, 10000);
        Host.row(list, "望京街10号").performClick();
        // Hands the address list's result back to the delivery screen, as a return from the list
        // would.
        Host.returnResult(logistics, addresses);
        assertEquals("望京街10号", ((TextView) Host.view(logistics, "txt_logistics_area_detail")).getText().toString());
        Host.view(logistics, "btn_submit").performClick();
        Host.press("dialog_btn_sure");
        // A successful submit opens the common result screen.
        assertTrue(Host.next(10000) instanceof DoResultViewActivity);

        row.findViewById(R.id.btn_detail).performClick();
        Activity detail = Host.next(5000);
        // The receiver is awaited because the detail loads after opening; it now holds the chosen
        // address's receiver and area.
        Host.until(() -> ((TextView) Host.view(detail, "txt_logistics_take_user")).length() > 0, 10000);
        assertEquals("张立", ((TextView) Host.view(detail, "txt_logistics_take_user")).getText().toString());
        assertTrue(Host.view(detail, "txt_logistics_take_user").isShown());
        assertEquals("北京市,北京市,朝阳区", ((TextView) Host.view(detail, "txt_logistics_area")).getText().toString());
    }

    /** The system brings the won numbers back after the app's process was ended in the background, without show(). */
    @Test
    public void theWonNumbersComeBackAfterTheProcessWasEnded() {
        Activity orders = Host.menu(Host.loginAgent("13800000001", "agent123"), "1_16");
        RecyclerView rows = Host.view(orders, "recycler_view");
        Host.until(() -> rows.getChildCount() > 0, 10000);
        Host.row(rows, "MH20250108093000001").findViewById(R.id.btn_order_source).performClick();
        Activity source = Host.next(5000);
        BindBoxOrderSourceActivity.dataJson = null; // a new process keeps no static field
        // The relaunch gets the same intent, so the numbers have to be rebuilt without the static
        // field.
        Activity again = Host.launch(BindBoxOrderSourceActivity.class, source.getIntent());
        RecyclerView numbers = Host.view(again, "recycler_view");
        Host.until(() -> numbers.getChildCount() == 1, 10000);
        assertEquals("16600008888", ((TextView) numbers.getChildAt(0).findViewById(R.id.txt_msisdn)).getText().toString());
    }
}
