/*
 * Covers the channel list screen in two uses. Opened from the home's pending-authorisation tile,
 * it shows a fixed title, a total equal to its rows, an unauthorised type on every row, and no
 * search or filter bars. Launched directly with fromType 0, it is the full list. The full-list
 * test runs its queries one after another on one screen, so each step sets the search text first,
 * since the box keeps what the previous step typed.
 */
package com.bratetra.NViews.AgentN.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.Host;
import com.bratetra.R;
import com.contrarywind.view.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first-level agent's channel lists. */
@RunWith(RobolectricTestRunner.class)
public class AgentManagerActivityTest {

    /** The home's "waiting for e-authorisation" tile lists exactly those channels, without search or filters. */
    @Test
    public void listsChannelsWaitingForAuthorisation() {
        Activity main = Host.loginAgent("13800000002", "agent123");
        Host.until(() -> Host.text(main, "Agent_Home_tvPendingGrantNum").matches("\\d+"), 20000);
        Host.view(main, "Agent_Home_lLayoutWaitForAuthorAgent").performClick();
        Activity pending = Host.next(5000);
        RecyclerView list = Host.view(pending, "AgentManager_rViewData");
        Host.until(() -> list.getAdapter().getItemCount() > 0, 20000);
        assertEquals("待授权渠道", Host.text(pending, "Layout_Nav_Title_tvTitle"));
        // The total label is compared with the adapter's count after loading, so the two must
        // agree.
        assertEquals(String.valueOf(list.getAdapter().getItemCount()), Host.text(pending, "AgentManager_tvTotalNum"));
        // Every row is checked, not just the first, so a single channel in another state on this
        // list fails the test.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            assertEquals("未授权", Host.cell(list, i, R.id.Layout_Item_A_PhoneNumber_tvAuthorType));
        }
        assertFalse(Host.view(pending, "AgentManager_lLayoutSearch").isShown());
        assertFalse(Host.view(pending, "AgentManager_lLayoutFilter").isShown());
    }

    /** The full list (the data tab's last outlet cell) by name, by authorisation state, and with nothing found. */
    @Test
    public void searchesAndFiltersTheFullList() {
        Host.loginAgent("13800000002", "agent123");
        Activity all = Host.launch(AgentManagerActivity.class, new Intent().putExtra("fromType", 0));
        RecyclerView list = Host.view(all, "AgentManager_rViewData");
        Host.until(() -> list.getAdapter().getItemCount() > 0, 20000);
        assertEquals("渠道总列表", Host.text(all, "Layout_Nav_Title_tvTitle"));

        Host.type(all, "AgentManager_etContent", "望京");
        Host.view(all, "AgentManager_tvSearch").performClick();
        // Waiting on a total of "2" rather than on rows being present ensures the search's answer
        // has replaced the initial full list before row 1 is read.
        Host.until(() -> "2".equals(Host.text(all, "AgentManager_tvTotalNum")), 20000);
        assertTrue(Host.cell(list, 1, R.id.Layout_Item_A_PhoneNumber_tvAgentName).contains("望京"));

        // The name is cleared so that the state picked next narrows the following query on its
        // own.
        Host.type(all, "AgentManager_etContent", "");
        Host.view(all, "AgentManager_tvAuditType").performClick();
        Dialog states = Host.dialog();
        // Wheel index 2 is the third state, which the label then shows as "取消授权"; it narrows the
        // list only on the next search click.
        Host.wheel(states.findViewById(R.id.Layout_DaysDialog_wViewDays), 2);
        states.findViewById(R.id.Layout_DaysDialog_tvSure).performClick();
        assertEquals("取消授权", Host.text(all, "AgentManager_tvAuditType"));
        Host.view(all, "AgentManager_tvSearch").performClick();
        // Waiting until the first row shows the chosen state, not just any rows, keeps the loop
        // below from reading the earlier unfiltered rows.
        Host.until(() -> list.getAdapter().getItemCount() > 0 && "取消授权".equals(Host.cell(list, 0, R.id.Layout_Item_A_PhoneNumber_tvAuthorType)), 20000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            assertEquals("取消授权", Host.cell(list, i, R.id.Layout_Item_A_PhoneNumber_tvAuthorType));
        }

        // The state picked above is not reset here; with a name that matches no channel, the empty
        // view shows and the total reads "0".
        Host.type(all, "AgentManager_etContent", "没有这个渠道");
        Host.view(all, "AgentManager_tvSearch").performClick();
        Host.until(() -> Host.view(all, "AgentManager_rLayoutEmpty").isShown(), 20000);
        assertEquals("0", Host.text(all, "AgentManager_tvTotalNum"));
    }
}
