/*
 * Checks the unusual channels list reached from the home tile, first in its away-login mode and
 * then after switching to suspicious card writing with the radio button. Both modes fill one
 * RecyclerView, so each check waits for rows that belong to the mode in question.
 */
package com.bratetra.NViews.AgentN.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.Host;
import com.bratetra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Channels that look unusual. */
@RunWith(RobolectricTestRunner.class)
public class UnusualAgentActivityTest {

    /** A channel logging in away from its usual place (listed once), then one writing cards suspiciously. */
    @Test
    public void listsAwayLoginsThenSuspiciousWriting() {
        Activity main = Host.loginAgent("13800000002", "agent123");
        Host.until(() -> Host.text(main, "Agent_Home_tvUnusualAgentNum").matches("\\d+"), 20000);
        Host.view(main, "Agent_Home_lLayoutUnusualAgent").performClick();
        Activity unusual = Host.next(5000);
        RecyclerView list = Host.view(unusual, "UnusualAgent_rViewData");
        Host.until(() -> list.getAdapter().getItemCount() > 0, 20000);
        // The short idle lets any late rows arrive before the exact count of 1 is checked, so a
        // channel listed twice fails.
        Host.idle(500);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("1", Host.text(unusual, "UnusualAgent_tvTotalNum"));
        assertEquals("三里屯手机店", Host.cell(list, 0, R.id.Layout_Item_Unusual_Agent_tvAgentName));
        assertEquals("北京市朝阳区", Host.cell(list, 0, R.id.Layout_Item_Unusual_Agent_tvContent1));
        assertEquals("河北省廊坊市", Host.cell(list, 0, R.id.Layout_Item_Unusual_Agent_tvContent2));

        Host.view(unusual, "UnusualAgent_rBtnUnusualWriteCard").performClick();
        // Waiting for the named channel in the first row, not just any rows, keeps the checks off
        // the away-login rows still held by the adapter.
        Host.until(() -> list.getAdapter().getItemCount() > 0
                && "望京西园便利店".equals(Host.cell(list, 0, R.id.Layout_Item_Unusual_Agent_tvAgentName)), 20000);
        assertEquals("昨日写卡", Host.cell(list, 0, R.id.Layout_Item_Unusual_Agent_tvLabel2));
        assertEquals("1", Host.cell(list, 0, R.id.Layout_Item_Unusual_Agent_tvContent2));
        // The row is found by its channel name rather than its position, and clicking it opens the
        // generic detail screen.
        Host.row(list, "望京西园便利店").performClick();
        assertTrue(Host.next(5000) instanceof DetailInfoOfListItemActivity);
    }
}
