/*
 * Checks the per-day channel development list reached from the agent home's "more" entry, first
 * with its default range and then with a range picked through the start and end time pickers. The
 * total label is the sign each query has answered, so the cell checks wait for it first.
 */
package com.bratetra.NViews.AgentN.Home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.Host;
import com.bratetra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/** Channel development per day. */
@RunWith(RobolectricTestRunner.class)
public class AgentDevelopDataCensusMoreActivityTest {

    /** The last 30 days (newest first) from the home's "more"; a picked range of today alone gives one day. */
    @Test
    public void listsDaysOfAPickedRange() {
        Activity main = Host.loginAgent("13800000002", "agent123");
        Host.until(() -> Host.text(main, "Agent_Home_tvExtendTime").startsWith("续约"), 20000);
        Host.view(main, "Agent_Home_lLayoutAgentDataMore").performClick();
        Activity more = Host.next(5000);
        RecyclerView list = Host.view(more, "AgentDevelopDataCensusMore_rViewData");
        // A default total of 30 rows is 30 days, and the first row is yesterday, so the default
        // range ends the day before today.
        Host.until(() -> "30".equals(Host.text(more, "AgentDevelopDataCensusMore_tvTotalNum")), 20000);
        String yesterday = LocalDate.now().minusDays(1).toString();
        assertEquals(yesterday, Host.cell(list, 0, R.id.Layout_Item_DataList_Four_tvContent1));
        assertEquals("3", Host.cell(list, 0, R.id.Layout_Item_DataList_Four_tvContent4)); // channels online
        Host.row(list, 0).performClick(); // the row opens its details
        // The row's values are handed on in the arrayContent extra, the date first.
        assertEquals(yesterday, shadowOf(more).getNextStartedActivity().getStringArrayExtra("arrayContent")[0]);

        Host.view(more, "AgentDevelopDataCensusMore_tvStartTime").performClick();
        Host.pickTime(); // the picker opens on today
        Host.view(more, "AgentDevelopDataCensusMore_tvEndTime").performClick();
        Host.pickTime();
        assertEquals(LocalDate.now().toString(), Host.text(more, "AgentDevelopDataCensusMore_tvEndTime"));
        // With both ends picked on today the range covers one day, so the query reports a total of
        // 1 and today's date as the only row.
        Host.view(more, "AgentDevelopDataCensusMore_btnQuery").performClick();
        Host.until(() -> "1".equals(Host.text(more, "AgentDevelopDataCensusMore_tvTotalNum")), 20000);
        assertEquals(LocalDate.now().toString(), Host.cell(list, 0, R.id.Layout_Item_DataList_Four_tvContent1));
    }
}
