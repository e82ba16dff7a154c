/*
 * Follows the first-level agent's data tab into the order lists. One list holds orders waiting for
 * audit; the other holds rejected orders with their reason, then a phone search that matches
 * nothing. dataTab is public and static so other data-screen tests can start from the same loaded
 * tab.
 */
package com.bratetra.NViews.AgentN.Data;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.Host;
import com.bratetra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Orders waiting for audit and orders turned down. */
@RunWith(RobolectricTestRunner.class)
public class AgentOrderManagerActivityTest {

    /**
     * Returns the main screen only after the data tab's figures are digits, so callers can tap its
     * cells right away.
     */
    public static Activity dataTab() {
        Activity main = Host.loginAgent("13800000002", "agent123");
        Host.view(main, "AgentMain_rBtnData").performClick();
        Host.idle(200);
        Host.until(() -> Host.text(main, "DataFragment_AgentN_tvAgentValue6").matches("\\d+"), 20000);
        return main;
    }

    /** The data tab's order cells list the orders waiting for audit, then those turned down with the reason. */
    @Test
    public void listsWaitingAndRejectedOrders() {
        Activity main = dataTab();
        Host.view(main, "DataFragment_AgentN_tvOrderValue1").performClick();
        Activity waiting = Host.next(5000);
        RecyclerView list = Host.view(waiting, "Agent_Order_Manager_rViewData");
        Host.until(() -> list.getAdapter().getItemCount() > 0, 20000);
        assertEquals("17000000023", Host.cell(list, 0, R.id.Layout_Item_Agent_Order_tvPhoneNumber));
        assertEquals("流量王卡39元", Host.cell(list, 0, R.id.Layout_Item_Agent_Order_tvContent2));

        // The tap goes to the main screen's view directly, while the waiting list is still open.
        Host.view(main, "DataFragment_AgentN_tvOrderValue2").performClick();
        Activity rejected = Host.next(5000);
        RecyclerView rows = Host.view(rejected, "Agent_Order_Manager_rViewData");
        Host.until(() -> rows.getAdapter().getItemCount() > 0, 20000);
        // In rejected rows the second label becomes the rejection reason, and its content holds
        // the reason.
        assertEquals("驳回原因", Host.cell(rows, 0, R.id.Layout_Item_Agent_Order_tvLabel2));
        assertEquals("证件照片不清晰", Host.cell(rows, 0, R.id.Layout_Item_Agent_Order_tvContent2));
        Host.type(rejected, "Agent_Order_Manager_etContent", "139");
        Host.view(rejected, "Agent_Order_Manager_tvSearch").performClick();
        // No rejected order's number matches "139", so the empty layout shows and the total reads
        // "0".
        Host.until(() -> Host.view(rejected, "Agent_Order_Manager_rLayoutEmpty").isShown(), 20000);
        assertEquals("0", Host.text(rejected, "Agent_Order_Manager_tvTotalNum"));
    }
}
