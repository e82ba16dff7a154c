/*
 * Covers the open log screen in three parts. Its card tab lists written white cards, each row
 * carrying buttons for the next step, and a filter dialog narrows that list. Its order tab is
 * reached through OpenPaySureActivityTest.orderRowButton. cardRowButton is shared with the
 * online-open tests, which use it to reach a card's QR or shipping screen. It launches the log
 * directly, so callers must log in first.
 */
package com.bratetra.layout.activity.open.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.layout.activity.open.ChoiceNumberOpenTypeActivity;
import com.bratetra.layout.activity.open.pay.OpenPaySureActivityTest;
import com.bratetra.layout.fragment.open.BuildOpenUserFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The open log: the channel's written white cards with what each allows next, filtered; the open
 * orders with their details.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenUserLogActivityTest {

    /** Taps a button of a written card's row on the open log's card tab; returns the screen it opens. */
    public static Activity cardRowButton(String iccid, int button) {
        Activity log = Host.launch(OpenUserLogActivity.class, new android.content.Intent());
        // The card list is added after the log screen starts, so it is looked up until present; a
        // lookup made earlier would give null.
        Host.until(() -> log.findViewById(R.id.recycler_view) != null, 20000);
        RecyclerView cards = Host.view(log, "recycler_view");
        Host.until(() -> cards.getAdapter().getItemCount() > 0, 20000);
        // button is a view id inside the row that Host.row finds for this iccid; the screen that
        // click opens is what gets returned.
        Host.row(cards, iccid).findViewById(button).performClick();
        return Host.next(20000);
    }

    @Test
    public void writtenCardsAreFilteredAndAWrittenCardGoesOnToOpen() {
        Activity log = Host.menu(Host.loginAgent("13800000001", "agent123"), "1_1");
        Host.until(() -> log.findViewById(R.id.recycler_view) != null, 20000);
        RecyclerView cards = Host.view(log, "recycler_view");
        Host.until(() -> cards.getAdapter().getItemCount() > 0, 20000);
        // Card ...008 must show its send-order button, the same button
        // OnlineOpenSendOrderActivityTest taps.
        assertEquals(View.VISIBLE, Host.row(cards, "8986001800000000008").findViewById(R.id.btn_send_order).getVisibility());

        Host.view(log, "OpenUserLog_tvFilter").performClick();
        Host.row(Host.dialog().findViewById(R.id.Layout_BottomDialog_rViewOrderList), "待发货").performClick();
        // The pending-shipment filter must leave exactly one card, and the next line looks up
        // ...008, so that card must be the one left.
        Host.until(() -> cards.getAdapter().getItemCount() == 1, 20000);
        Host.row(cards, "8986001800000000008");

        Host.view(log, "OpenUserLog_tvFilter").performClick();
        Host.row(Host.dialog().findViewById(R.id.Layout_BottomDialog_rViewOrderList), "全部").performClick();
        // Resetting the filter to all must bring back more than one row before card ...005 can be
        // found and tapped.
        Host.until(() -> cards.getAdapter().getItemCount() > 1, 20000);
        Host.row(cards, "8986001800000000005").findViewById(R.id.btn_to_open).performClick();
        Activity openType = Host.next(20000);
        assertEquals(ChoiceNumberOpenTypeActivity.class, openType.getClass());
        // Opening from card ...005 must carry its number, 17100000011, onto the open-type screen.
        assertEquals("17100000011", ((TextView) Host.view(openType, "txt_phone")).getText().toString());
    }

    @Test
    public void aRefusedOrderShowsWhy() {
        Host.loginAgent("13800000001", "agent123");
        // the order tab, as the pay test reaches it; this row's details instead of its payment
        Activity detail = OpenPaySureActivityTest.orderRowButton("17200000007", R.id.btn_open_user_log_audit_more);
        assertEquals("周敏", ((TextView) Host.view(detail, "txt_name")).getText().toString());
        // The details of order 17200000007 must show a failed check together with its stated
        // reason.
        assertEquals("失败", ((TextView) Host.view(detail, "txt_check_status")).getText().toString());
        assertEquals("证件照片不清晰，请重新提交", ((TextView) Host.view(detail, "txt_fail_reason")).getText().toString());
    }

    @Test
    public void buildOpenUserShowOpensTheOpenLog() {
        Activity main = Host.loginAgent("13800000001", "agent123");
        // BuildOpenUserFragment.show takes the main activity, and the screen it starts must be the
        // open log.
        BuildOpenUserFragment.show(main);
        Activity log = Host.next(5000);
        assertTrue(log instanceof OpenUserLogActivity);
        // The log must also get as far as adding its list, not merely start.
        Host.until(() -> log.findViewById(R.id.recycler_view) != null, 20000);
    }
}
