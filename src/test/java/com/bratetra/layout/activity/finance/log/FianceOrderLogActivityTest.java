/*
 * Checks the two-tab finance order list: a credit-card row's bank and remark, and a small-loan
 * row's status after the pager moves to its second page. The rows helper looks for a tab's
 * fragment by class among the attached fragments and waits until its list has rows, so each tab
 * must have been created before it is asked for. The second test opens the same activity through
 * each fragment's static show method.
 */
package com.bratetra.layout.activity.finance.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.layout.fragment.fiance.CreditCardFragment;
import com.bratetra.layout.fragment.fiance.SmallLoanFragment;
import com.bratetra.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Finance orders (home menu 2_3): credit-card and small-loan tabs, each the channel's own applications. */
@RunWith(RobolectricTestRunner.class)
public class FianceOrderLogActivityTest {

    /**
     * Returns the list of the first attached fragment of the given class once that list has a row.
     * If no such fragment is attached, for example a tab the pager has not created yet, it throws
     * an AssertionError naming the class.
     */
    private static RecyclerView rows(Activity log, Class<? extends Fragment> tab) {
        for (Fragment f : ((FragmentActivity) log).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                RecyclerView rows = f.getView().findViewById(R.id.recycler_view);
                Host.until(() -> rows.getChildCount() > 0, 10000);
                return rows;
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    @Test
    public void agentSeesBothKindsOfOrders() {
        // newer card orders without a remark: the list reaches 陈静's through rows they used first
        List<JSONObject> newer = new ArrayList<>();
        // The day is added after a fixed 0, so i=1 gives day 01 and i=6 gives day 06; this only
        // works for one-digit days.
        for (int i = 1; i <= 6; i++) {
            newer.add(Store.add("finance-orders", JSON.parseObject("{\"code\":\"CREDIT_CARD\",\"channelCode\":\"C1001\","
                    + "\"username\":\"客户" + i + "\",\"createTime\":\"2025-01-0" + i + " 10:00:00\"}")));
        }
        Activity main = Host.loginAgent("13800000001", "agent123");
        Activity log = Host.menu(main, "2_3");
        View card = Host.row(rows(log, CreditCardFragment.class), "陈静");
        // The seeded orders are removed as soon as the row is found, so they do not stay in the
        // shared store for other tests; the row view that is already bound keeps its texts.
        newer.forEach(o -> Store.remove("finance-orders", o));
        TextView bank = card.findViewById(R.id.txt_bank);
        assertEquals("示例银行信用卡", bank.getText().toString());
        // The remark block must be visible again, even though this recycled row view was first
        // used for an order without a remark.
        assertEquals(View.VISIBLE, card.findViewById(R.id.linear_layout_remark).getVisibility());
        assertEquals("已寄卡", ((TextView) card.findViewById(R.id.txt_remark)).getText().toString());
        // The page change is posted to the pager's view and the loop is then idled, so the second
        // tab's fragment exists before the helper searches for it.
        Host.view(log, "view_page").post(() -> ((androidx.viewpager.widget.ViewPager) Host.view(log, "view_page")).setCurrentItem(1));
        Host.idle(100);
        RecyclerView loans = rows(log, SmallLoanFragment.class);
        // The last laid-out row is read, so this check depends on the order and number of the
        // seeded loan orders.
        TextView status = loans.getChildAt(loans.getChildCount() - 1).findViewById(R.id.txt_status);
        assertEquals("审核中", status.getText().toString());
    }

    @Test
    public void showOfEachFragmentOpensTheFinanceOrders() {
        Activity main = Host.loginAgent("13800000001", "agent123");
        // Each fragment's show method starts a new FianceOrderLogActivity from the main screen.
        // The helper call only checks that the matching tab has rows.
        CreditCardFragment.show(main);
        Activity cards = Host.next(5000);
        assertTrue(cards instanceof FianceOrderLogActivity);
        rows(cards, CreditCardFragment.class);
        SmallLoanFragment.show(main);
        Activity loans = Host.next(5000);
        assertTrue(loans instanceof FianceOrderLogActivity);
        ((androidx.viewpager.widget.ViewPager) Host.view(loans, "view_page")).setCurrentItem(1);
        // Here the page is set directly rather than posted; the idle still gives the small-loan
        // fragment time to attach.
        Host.idle(100);
        rows(loans, SmallLoanFragment.class);
    }
}
