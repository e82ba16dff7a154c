package com.bratetra.NViews.AgentN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.Host;
import com.bratetra.NViews.AgentN.Home.AgentManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Picking a channel. */
@RunWith(RobolectricTestRunner.class)
public class AgentFilterActivityTest {

    /** The full channel list's "所属渠道" picks a second-level channel by name; the list then holds that branch only. */
    @Test
    public void picksSecondLevelChannel() {
        Host.loginAgent("13800000002", "agent123");
        Activity all = Host.launch(AgentManagerActivity.class, new Intent().putExtra("fromType", 0));
        Host.until(() -> !Host.text(all, "AgentManager_tvTotalNum").isEmpty(), 20000);
        Host.view(all, "AgentManager_tvSecondAgent").performClick();
        Activity filter = Host.next(5000);
        RecyclerView list = Host.view(filter, "Filter_S_rViewData");
        Host.until(() -> list.getAdapter().getItemCount() == 3, 20000); // the second-level channels
        Host.type(filter, "Filter_S_etContent", "三里屯");
        Host.view(filter, "Filter_S_tvSearch").performClick();
        Host.until(() -> list.getAdapter().getItemCount() == 1, 20000);
        Host.row(list, 0).performClick(); // the row itself, not a word on it
        assertTrue(filter.isFinishing());
        Host.idle(100);

        assertEquals("三里屯手机店", Host.text(all, "AgentManager_tvSecondAgent"));
        Host.view(all, "AgentManager_tvSearch").performClick();
        Host.until(() -> "2".equals(Host.text(all, "AgentManager_tvTotalNum")), 20000); // it and the channel below it
    }
}
