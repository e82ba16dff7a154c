/*
 * Adds a delivery address from the my tab and checks that it appears at the top of the list. A
 * ten-digit phone is refused first. The area is then chosen on the location screen by tapping a
 * province, a city and an area by position. Each screen's result is handed back with
 * Host.returnResult.
 */
package com.bratetra.layout.activity.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.layout.activity.location.LocationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The agent's delivery addresses (from the "my" tab): add one with its area picked on the location screen. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryListActivityTest {

    /**
     * Taps the row at a position once the list holds more than that many items; the short idle
     * gives the tap's handling time to run.
     */
    private static void tap(Activity a, String list, int position) {
        RecyclerView rows = Host.view(a, list);
        Host.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > position, 5000);
        Host.row(rows, position).performClick();
        Host.idle(50);
    }

    @Test
    public void agentAddsAnAddress() {
        Activity main = Host.loginAgent("13800000001", "agent123");
        Host.tab(main, "navigation_my");
        Host.view(main, "relative_delivery_info").performClick();
        Activity list = Host.next(5000);
        assertEquals("收货信息", ((TextView) Host.view(list, "txt_bar_title")).getText().toString());
        Host.view(list, "btn_add").performClick();
        Activity add = Host.next(5000);

        Host.type(add, "edit_receiver_name", "王收");
        // Ten digits, so the confirm is refused with the eleven-digit toast checked below.
        Host.type(add, "edit_receiver_phone", "1390000000");
        Host.type(add, "edit_receiver_address", "天河路100号");
        Host.view(add, "btn_sure").performClick();
        Host.press("dialog_btn_sure");
        assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());

        Host.type(add, "edit_receiver_phone", "13900000009");
        Host.view(add, "linear_layout_pca").performClick();
        Activity location = Host.next(5000);
        assertTrue(location instanceof LocationActivity);
        // Positions 2, 0 and 1 are what give the area text asserted below.
        tap(location, "recycler_view_province", 2);
        tap(location, "recycler_view_city", 0);
        tap(location, "recycler_view_area", 1);
        // The bar's extra button confirms the picked area and closes the location screen.
        Host.view(location, "txt_bar_more").performClick();
        Host.returnResult(add, location);
        assertEquals("广东省广州市天河区", ((TextView) Host.view(add, "txt_pca")).getText().toString());

        Host.view(add, "btn_sure").performClick();
        Host.press("dialog_btn_sure");
        // The add screen closes itself once the address is saved; its result is then handed to the
        // list.
        Host.until(add::isFinishing, 10000);
        Host.returnResult(list, add);
        RecyclerView rows = Host.view(list, "recycler_view");
        // The new address is expected as the first row.
        Host.until(() -> rows.getChildCount() > 0 && "王收".contentEquals(((TextView) rows.getChildAt(0).findViewById(R.id.txt_receiver_name)).getText()), 10000);
        assertEquals("天河路100号", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_detail_address)).getText().toString());
    }
}
