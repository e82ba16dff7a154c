/*
 * Opens a maker's order list from its tile under Robolectric, filters it to one state and checks
 * the points shown for one order.
 */
package com.bratetra.role.user.layout.activity.ChannelModule.ChannelDataModule;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A maker's promoted orders, filtered, and one order's points. */
@RunWith(RobolectricTestRunner.class)
public class ChannelOrderListActivityTest {

    @Test
    public void makerOpensAPendingOrder() {
        Activity list = Host.makerTile("lLayoutDDJL");
        RecyclerView rows = Host.view(list, "Channel_Order_List_rViewDataList");
        // Four orders show unfiltered.
        Host.until(() -> rows.getAdapter().getItemCount() == 4, 10000);
        Host.view(list, "Channel_Order_List_tvTabsDSH").performClick();
        // The tab must leave exactly one order, the 靓号卡 one.
        Host.until(() -> rows.getAdapter().getItemCount() == 1 && Host.shows(list).contains("靓号卡：16500002003"), 10000);
        // The detail link is found by resource name across the whole window; the first match is
        // the only row left.
        Host.views(list.getWindow().getDecorView(), "Layout_Item_Channel_Order_List_tvViewerDetail").get(0).performClick();
        Activity detail = Host.next(1000);
        // The detail loads asynchronously; once 待生效 shows, 待审核 must show too and 已入账 must not.
        Host.until(() -> Host.shows(detail).contains("待生效"), 10000);
        assertTrue(Host.shows(detail).contains("待审核"));
        assertFalse(Host.shows(detail).contains("已入账"));
    }
}
