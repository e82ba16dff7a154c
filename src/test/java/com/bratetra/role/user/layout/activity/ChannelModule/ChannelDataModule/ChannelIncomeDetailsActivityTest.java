/*
 * Checks a maker's income list under Robolectric: first unfiltered, then narrowed by one state
 * tab.
 */
package com.bratetra.role.user.layout.activity.ChannelModule.ChannelDataModule;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A maker's points income, all of it and one state at a time. */
@RunWith(RobolectricTestRunner.class)
public class ChannelIncomeDetailsActivityTest {

    @Test
    public void makerFiltersIncomeByState() {
        Host.loginUser("13900000002", "user123");
        Activity income = Host.launch(ChannelIncomeDetailsActivity.class, new Intent());
        RecyclerView rows = Host.view(income, "Channel_Income_Details_rViewDataList");
        // Five records show unfiltered; the count comes from the adapter, not from the rows laid
        // out.
        Host.until(() -> rows.getAdapter().getItemCount() == 5, 10000);
        Host.view(income, "Channel_Income_Details_tvTabsYRZ").performClick();
        // After the tab only two records remain, one of them showing +50.
        Host.until(() -> rows.getAdapter().getItemCount() == 2 && Host.shows(income).contains("+50"), 10000);
        // No text containing 待 may remain, so no pending-type entry survives the filter.
        assertFalse(Host.shows(income).contains("待"));
    }
}
