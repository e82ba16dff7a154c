/*
 * Follows the home's cards-written-today tile into the number count screen, narrows the count to
 * one number and opens its detail list. The count screen starts on today, and the detail list
 * shows the same narrowed result, so the query must run before the detail is opened.
 */
package com.bratetra.NViews.AgentN.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.Host;
import com.bratetra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/** Counting and listing numbers. */
@RunWith(RobolectricTestRunner.class)
public class AgentPhoneNumberCensusActivityTest {

    /** The cards written today (home tile) are counted, narrowed by a number and listed in the detail. */
    @Test
    public void countsAndListsTodaysCards() {
        Activity main = Host.loginAgent("13800000002", "agent123");
        Host.until(() -> Host.text(main, "Agent_Home_tvWriteCardNumOfToday").matches("\\d+"), 20000);
        Host.view(main, "Agent_Home_lLayoutWriteCardNumOfToday").performClick();
        Activity census = Host.next(5000);
        assertEquals("今日写卡", Host.text(census, "Layout_Nav_Title_tvTitle"));
        assertEquals(LocalDate.now().toString(), Host.text(census, "AgentPhoneNumberCensus_tvStartTime"));
        Host.until(() -> !Host.text(census, "AgentPhoneNumberCensus_tvTotalNum").isEmpty(), 20000);
        // At least two cards are expected today, so narrowing to one number below really lowers
        // the count.
        assertTrue(Integer.parseInt(Host.text(census, "AgentPhoneNumberCensus_tvTotalNum")) >= 2);

        Host.type(census, "AgentPhoneNumberCensus_etCondition1", "17000000023");
        Host.view(census, "AgentPhoneNumberCensus_btnQuery").performClick();
        // Waiting for exactly "1" confirms the number condition took effect before the detail is
        // opened.
        Host.until(() -> "1".equals(Host.text(census, "AgentPhoneNumberCensus_tvTotalNum")), 20000);
        Host.view(census, "AgentPhoneNumberCensus_lLayoutCensusDetail").performClick();
        Activity detail = Host.next(5000);
        RecyclerView list = Host.view(detail, "Agent_PhoneNumber_rViewData");
        // The detail carries the narrowed query: one row, for the same number, written by the
        // named channel.
        Host.until(() -> list.getAdapter().getItemCount() == 1, 20000);
        assertEquals("1", Host.text(detail, "Agent_PhoneNumber_tvTotalNum"));
        assertEquals("17000000023", Host.cell(list, 0, R.id.Layout_Item_A_PhoneNumber_tvPhoneNumber));
        assertEquals("写卡渠道", Host.cell(list, 0, R.id.Layout_Item_A_PhoneNumber_tvAgentLabel));
        assertEquals("酒仙桥数码店", Host.cell(list, 0, R.id.Layout_Item_A_PhoneNumber_tvAgentName));
        Host.row(list, 0).performClick(); // the row opens its details
        // As on the other lists, the row's values go on in arrayContent, with the number first.
        assertEquals("17000000023", shadowOf(detail).getNextStartedActivity().getStringArrayExtra("arrayContent")[0]);
    }
}
