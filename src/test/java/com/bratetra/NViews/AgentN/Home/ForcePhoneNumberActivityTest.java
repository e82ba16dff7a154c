/*
 * Checks the force-stopped numbers screen. The home tile only shows a toast and starts no
 * activity, so the screen is launched directly with its title extra. The list is first checked in
 * full, two numbers with the newest first. It is then narrowed through the channel picker screen,
 * whose pick is written back into the list screen's condition label before the query runs.
 */
package com.bratetra.NViews.AgentN.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.Host;
import com.bratetra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** Force-stopped numbers (the home tile says it is being upgraded, so the screen is opened by its own entry). */
@RunWith(RobolectricTestRunner.class)
public class ForcePhoneNumberActivityTest {

    /** The force-stopped numbers of the agent's channels (newest first), then narrowed to a picked channel that has none. */
    @Test
    public void listsForceStoppedNumbersByChannel() {
        Activity main = Host.loginAgent("13800000002", "agent123");
        Host.view(main, "Agent_Home_lLayoutForcePhoneNumber").performClick();
        assertEquals("升级中，敬请期待~", ShadowToast.getTextOfLatestToast());
        // No started activity confirms the tile stops at the toast.
        assertNull(shadowOf(main).getNextStartedActivity());

        Activity force = Host.launch(ForcePhoneNumberActivity.class, new Intent().putExtra("title", "强制断卡"));
        RecyclerView list = Host.view(force, "CommonQuery_rViewData");
        Host.until(() -> "2".equals(Host.text(force, "CommonQuery_tvTotalNum")), 20000);
        assertEquals("17000000025", Host.cell(list, 0, R.id.Layout_Item_DataList_Three_tvContent1));
        assertEquals("大望路通讯店", Host.cell(list, 0, R.id.Layout_Item_DataList_Three_tvContent2));
        // The first row's date is three days before today, computed relative to the run day so the
        // check holds on any date.
        assertEquals(LocalDate.now().minusDays(3).toString(), Host.cell(list, 0, R.id.Layout_Item_DataList_Three_tvContent3));
        Host.row(list, 0).performClick(); // the row opens its details
        assertEquals("17000000025", shadowOf(force).getNextStartedActivity().getStringArrayExtra("arrayContent")[0]);

        Host.view(force, "CommonQuery_tvCondition3").performClick();
        Activity channels = Host.next(5000);
        RecyclerView picks = Host.view(channels, "Filter_S_rViewData");
        // More than one channel must load before searching, so the later wait for a single row
        // shows the search did the narrowing.
        Host.until(() -> picks.getAdapter().getItemCount() > 1, 20000);
        Host.type(channels, "Filter_S_etContent", "望京营业厅");
        Host.view(channels, "Filter_S_tvSearch").performClick();
        Host.until(() -> picks.getAdapter().getItemCount() == 1, 20000);
        Host.row(picks, 0).findViewById(R.id.Layout_Item_Filter_lLayoutItem).performClick();
        // Picking the single match returns to the list screen, and the short idle lets its
        // condition label update before it is read.
        Host.idle(100);
        assertEquals("望京营业厅", Host.text(force, "CommonQuery_tvCondition3"));
        // That channel has no force-stopped numbers, so the query shows the empty view and a total
        // of "0".
        Host.view(force, "CommonQuery_btnQuery").performClick();
        Host.until(() -> Host.view(force, "CommonQuery_rLayoutEmpty").isShown(), 20000);
        assertEquals("0", Host.text(force, "CommonQuery_tvTotalNum"));
    }
}
