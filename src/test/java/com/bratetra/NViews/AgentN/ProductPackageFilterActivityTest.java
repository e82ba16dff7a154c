/*
 * Checks the multi-select package picker opened from the number count screen, which is launched
 * here with the open-accounts title. Both tests start with pickTheFlowPackage, which waits for all
 * three packages, searches for one, ticks it and leaves the picker open for the caller. Picks are
 * kept across searches and shown in the selected count. On confirm they are written back to the
 * count screen's package label, joined by commas, and the count's query must then be run again to
 * apply them.
 */
package com.bratetra.NViews.AgentN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.NViews.AgentN.Home.AgentPhoneNumberCensusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Picking packages. */
@RunWith(RobolectricTestRunner.class)
public class ProductPackageFilterActivityTest {

    /**
     * Reads the count screen's total as a number; an empty label makes parseInt throw, so callers
     * wait for it to be filled first.
     */
    private static int total(Activity census) {
        return Integer.parseInt(Host.text(census, "AgentPhoneNumberCensus_tvTotalNum"));
    }

    /** Opens the package picker from the count screen and picks the one package that a search for "流量" finds. */
    private static Activity pickTheFlowPackage(Activity census) {
        Host.view(census, "AgentPhoneNumberCensus_tvCondition2").performClick();
        Activity packages = Host.next(5000);
        RecyclerView list = Host.view(packages, "Filter_M_rViewData");
        // Waiting for all three packages before typing keeps the search from racing the first
        // load.
        Host.until(() -> list.getAdapter().getItemCount() == 3, 20000);
        Host.type(packages, "Filter_M_etContent", "流量");
        Host.view(packages, "Filter_M_tvSearch").performClick();
        Host.until(() -> list.getAdapter().getItemCount() == 1, 20000);
        // The tick icon is clicked rather than the row, and the selected count follows that click.
        Host.row(list, 0).findViewById(R.id.Layout_Item_Filter_M_ivChecked).performClick();
        return packages;
    }

    /** A package picked after a search stays picked in the next one; the count of opened numbers then holds it only. */
    @Test
    public void picksPackagesForTheCount() {
        Host.loginAgent("13800000002", "agent123");
        Activity census = Host.launch(AgentPhoneNumberCensusActivity.class, new Intent().putExtra("title", "开户量"));
        Host.until(() -> !Host.text(census, "AgentPhoneNumberCensus_tvTotalNum").isEmpty(), 20000);
        // The unfiltered total is kept so the filtered total can be shown to be smaller.
        int all = total(census);
        Activity packages = pickTheFlowPackage(census);
        RecyclerView list = Host.view(packages, "Filter_M_rViewData");
        assertEquals("已选择(1)", Host.text(packages, "Filter_M_tvSelectedNum"));
        Host.type(packages, "Filter_M_etContent", "");
        Host.view(packages, "Filter_M_tvSearch").performClick();
        // Clearing the search brings all three packages back while the pick still counts as one,
        // showing selections survive a new search.
        Host.until(() -> list.getAdapter().getItemCount() == 3, 20000);
        assertEquals("已选择(1)", Host.text(packages, "Filter_M_tvSelectedNum"));
        Host.view(packages, "Filter_M_btnSure").performClick();
        assertTrue(packages.isFinishing());
        // The idle lets the count screen take the picker's result before its label is read.
        Host.idle(100);

        assertEquals("流量王卡39元", Host.text(census, "AgentPhoneNumberCensus_tvCondition2"));
        Host.view(census, "AgentPhoneNumberCensus_btnQuery").performClick();
        // After the query the total must fall below the unfiltered count, yet stay at two or more.
        Host.until(() -> total(census) < all, 20000);
        assertTrue(total(census) >= 2);
    }

    /** Packages picked in two searches all go back when the second search shows only its own. */
    @Test
    public void picksFromTwoSearchesGoBackTogether() {
        Host.loginAgent("13800000002", "agent123");
        Activity census = Host.launch(AgentPhoneNumberCensusActivity.class, new Intent().putExtra("title", "开户量"));
        Host.until(() -> !Host.text(census, "AgentPhoneNumberCensus_tvTotalNum").isEmpty(), 20000);
        Activity packages = pickTheFlowPackage(census);
        RecyclerView list = Host.view(packages, "Filter_M_rViewData");
        Host.type(packages, "Filter_M_etContent", "畅享");
        Host.view(packages, "Filter_M_tvSearch").performClick();
        // The wait is on the row's text rather than a count, because both searches can return a
        // single row.
        Host.until(() -> Host.shows(Host.row(list, 0), "畅享套餐29元"), 20000);
        Host.row(list, 0).findViewById(R.id.Layout_Item_Filter_M_ivChecked).performClick();
        assertEquals("已选择(2)", Host.text(packages, "Filter_M_tvSelectedNum"));
        Host.view(packages, "Filter_M_btnSure").performClick();
        Host.idle(100);

        // Only membership is checked, not order: the label must hold both names, one picked in
        // each search.
        List<String> names = Arrays.asList(Host.text(census, "AgentPhoneNumberCensus_tvCondition2").split(","));
        assertEquals(2, names.size());
        assertTrue(names.containsAll(Arrays.asList("流量王卡39元", "畅享套餐29元")));
    }
}
