/*
 * Taps the data tab's storage cell and reads ExpiringWhiteCard's two operator columns, LT and DX.
 * Each column shows stock and the count of temporary cards; the soonest end date and days left are
 * shown only where a temporary card is held.
 */
package com.bratetra.NViews.AgentN.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.bratetra.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/** Blank-card stock and temporary cards. */
@RunWith(RobolectricTestRunner.class)
public class ExpiringWhiteCardActivityTest {

    /** The data tab's storage cell: stock per operator; the end of the soonest temporary card only where one is held. */
    @Test
    public void showsStockAndSoonestEnd() {
        Activity main = AgentOrderManagerActivityTest.dataTab();
        Host.view(main, "DataFragment_AgentN_tvStorageValue3").performClick();
        Activity cards = Host.next(5000);
        // Polling on the LT stock waits for the answer before the other labels are read.
        Host.until(() -> "3".equals(Host.text(cards, "ExpiringWhiteCard_tvStorageNumLT")), 20000);
        assertEquals("1", Host.text(cards, "ExpiringWhiteCard_tvLastStorageNumLT"));
        // The expected date is today plus 5 days, so the served card end must be relative to the
        // run date. This matches "剩5天".
        assertEquals(LocalDate.now().plusDays(5).toString(), Host.text(cards, "ExpiringWhiteCard_tvEndTimeLT"));
        assertEquals("剩5天", Host.text(cards, "ExpiringWhiteCard_tvLeftDaysLT"));
        assertEquals("2", Host.text(cards, "ExpiringWhiteCard_tvStorageNumDX"));
        assertEquals("0", Host.text(cards, "ExpiringWhiteCard_tvLastStorageNumDX"));
        // DX holds no temporary card (0), so its time row stays hidden.
        assertFalse(Host.view(cards, "ExpiringWhiteCard_lLayoutTimeDX").isShown());
    }
}
