/*
 * Drives the open log's reservation tab through Robolectric as a logged-in agent, and checks both
 * the screens and the StandInServer tables that the app writes to. The helpers build on each
 * other: tab pages the log's view pager to its third page and finds the reservation fragment, row
 * waits on that fragment's list and finds a reservation by its number, and openFilter opens the
 * tab's filter drawer. Each test starts from a fresh login and menu tap. It then follows one
 * reservation from its row into the extension, detail, cancel or payment screens, reading the
 * server rows again after each step.
 */
package com.bratetra.layout.activity.PreemptionService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.layout.fragment.open.PreemptionOpenUserFragment;
import com.bratetra.standin.StandInServer;
import com.contrarywind.view.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Managing a reservation from the open log's reservation tab (home menu 1_1): extend it, see it, cancel it, pay it. */
@RunWith(RobolectricTestRunner.class)
public class PreemptionOrderDetailActivityTest {

    /** The log's third tab, the reservations (shown to a channel that reserves numbers). */
    private static View tab(Activity log) {
        androidx.viewpager.widget.ViewPager pages = Host.view(log, "view_page");
        // The page can be selected only once the adapter holds all three pages, so index 2 is
        // chosen after this wait; the short idle gives the selection time to run before the
        // fragments are searched.
        Host.until(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3, 10000);
        pages.setCurrentItem(2);
        Host.idle(100);
        // The first reservation fragment the manager holds is returned; with none, the helper
        // fails the test with an AssertionError instead of returning null.
        for (Fragment f : ((FragmentActivity) log).getSupportFragmentManager().getFragments()) {
            if (f instanceof PreemptionOpenUserFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no reservation tab");
    }

    /** The reservation's row on the reservations tab. */
    private static View row(Activity log, String number) {
        RecyclerView rows = tab(log).findViewById(R.id.Preemption_Order_rViewData);
        // Waits for at least one loaded row, so the lookup by number does not run against an empty
        // list.
        Host.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0, 10000);
        return Host.row(rows, number);
    }

    /**
     * Taps the tab's filter and lets its drawer slide in. It slides as frames are drawn, which Robolectric
     * doesn't do: the test draws them until the drawer is open and its fields are shown.
     */
    private static void openFilter(View tab) {
        tab.findViewById(R.id.Preemption_Order_tvFilter).performClick();
        DrawerLayout drawer = tab.findViewById(R.id.drawer_layout);
        View root = tab.getRootView();
        // The bitmap is sized from the root view, so the root must already be laid out, since
        // Bitmap.createBitmap rejects a zero width or height.
        Canvas frame = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        Host.until(() -> {
            // Each poll draws one more frame, which moves the slide on; the wait ends only when
            // the drawer reports open at the end edge and the start-date button is visible.
            root.draw(frame);
            return drawer.isDrawerOpen(GravityCompat.END) && tab.findViewById(R.id.btn_reserved_start).isShown();
        }, 5000);
    }

    /** Reservations made from 6 January 2025 to today: the one of the 5th is left out. */
    @Test
    public void agentFiltersReservationsByTheirDates() {
        Activity log = Host.menu(Host.loginAgent("13800000004", "agent123"), "1_1");
        row(log, "17100000099"); // no dates chosen: none sent
        View tab = tab(log);
        RecyclerView rows = tab.findViewById(R.id.Preemption_Order_rViewData);
        // The row count before filtering; with both dates set, the list must end at exactly one
        // fewer.
        int all = rows.getAdapter().getItemCount();
        openFilter(tab);
        tab.findViewById(R.id.btn_reserved_start).performClick();
        // The date dialog's content view holds the wheels as the second child of its first child,
        // in year, month, day order.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) ((ViewGroup) Host.dialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // Wheel positions are indexes: 2025 - 1900 gives 125 for the year, month 0 is the first
        // month and day 5 is the sixth day, which the start-date assertion below reads back.
        Host.wheel((WheelView) wheels.getChildAt(0), 2025 - 1900);
        Host.wheel((WheelView) wheels.getChildAt(1), 0);
        Host.wheel((WheelView) wheels.getChildAt(2), 5);
        Host.pickTime();
        // The end date is picked without turning any wheel, so it keeps the dialog's initial
        // value.
        tab.findViewById(R.id.btn_reserved_end).performClick();
        Host.pickTime();
        assertEquals("2025-01-06", ((TextView) tab.findViewById(R.id.btn_reserved_start)).getText().toString());
        tab.findViewById(R.id.btn_apply).performClick();
        // The other reservation, 17100000098, has to survive the filter.
        Host.until(() -> rows.getAdapter().getItemCount() == all - 1, 10000);
        Host.row(rows, "17100000098");
    }

    /**
     * Extends reservation 1 (number 17100000099) by three free days, then by two paid days that go
     * through payment, then opens its detail and cancels it. The row with id 1 is read again after
     * each of these steps.
     */
    @Test
    public void agentExtendsThenCancelsAReservation() {
        Activity main = Host.loginAgent("13800000004", "agent123");
        Activity log = Host.menu(main, "1_1");
        // findFirst().get() throws NoSuchElementException if the table holds no row with id 1; the
        // expiry is kept as a string before any step changes it.
        JSONObject order = StandInServer.table("preorders").stream().filter(o -> o.getIntValue("id") == 1).findFirst().get();
        String expires = order.getString("expireTime");

        row(log, "17100000099").findViewById(R.id.Layout_Item_Preemption_Order_btnDelay).performClick();
        Activity delay = Host.next(5000);
        Host.type(delay, "Preemption_Order_Delay_etPostponeDays", "3");
        Host.view(delay, "Preemption_Order_Delay_btnPostpone").performClick();
        Host.press("Layout_CornerDialog_btnBesure");
        assertTrue(Host.next(10000) instanceof PreemptionServiceResultActivity);
        // Only the first ten characters, the yyyy-MM-dd part, are compared: the stored expiry plus
        // three days must equal the new one.
        assertEquals(java.time.LocalDate.parse(expires.substring(0, 10)).plusDays(3).toString(), order.getString("expireTime").substring(0, 10));

        // where the channel charges for extra days the extension waits for its fee: WeChat leaves it unpaid
        JSONObject terms = StandInServer.table("open-channels").stream().filter(c -> "C1003".equals(c.getString("channelCode"))).findFirst().get();
        terms.put("delayDayFee", 200);
        // Declared outside the try so that the pay screen, found inside it, can still be checked
        // after the fee is reset.
        Activity pay;
        try {
            row(log, "17100000099").findViewById(R.id.Layout_Item_Preemption_Order_btnDelay).performClick();
            Activity paidDelay = Host.next(5000);
            Host.type(paidDelay, "Preemption_Order_Delay_etPostponeDays", "2");
            Host.view(paidDelay, "Preemption_Order_Delay_btnPostpone").performClick();
            Host.press("Layout_CornerDialog_btnBesure");
            pay = Host.next(10000);   // opened by the extension's answer: the fee is put back only once it was read
        } finally {
            // Runs even if a step above throws, so the terms row does not keep the day fee for the
            // steps that follow.
            terms.put("delayDayFee", 0);
        }
        // 200 per day for the 2 days typed gives 400, which is shown as ￥ 4.00.
        assertEquals("￥ 4.00", Host.text(pay, "Preemption_Service_Pay_tvPreemptionFee"));
        Host.view(pay, "Preemption_Service_Pay_btnGoPay").performClick();
        assertTrue(Host.next(10000) instanceof com.bratetra.wxapi.WXPayEntryActivity);
        // The extension's payment record is found by its order code; status 1 is what it holds
        // once the WeChat entry screen has opened.
        assertEquals(1, StandInServer.table("payments").stream().filter(p -> "YZ1D2".equals(p.getString("orderCode"))).findFirst().get().getIntValue("status"));
        // Read after the paid extension, so the detail's end time is compared with the latest
        // expiry.
        String extended = order.getString("expireTime");

        row(log, "17100000099").findViewById(R.id.Layout_Item_Preemption_Order_btnDetail).performClick();
        Activity detail = Host.next(5000);
        // The detail fills in after opening; the checks below start only once the number line is
        // shown.
        Host.until(() -> Host.shows(detail.getWindow().getDecorView(), "预占号码：17100000099"), 10000);
        assertEquals(extended, Host.text(detail, "Preemption_Order_Detail_tvEndTime"));
        assertFalse(Host.view(detail, "Preemption_Order_Detail_btnPayNow").isShown()); // paid: nothing to pay now
        View cancel = Host.view(detail, "Preemption_Order_Detail_btnOrderCancel");
        Host.until(() -> cancel.isShown() && cancel.getWidth() > 0 && cancel.getHeight() > 0, 5000);   // live: it can be cancelled
        cancel.performClick();
        // The dialog must be the cancel confirmation: its confirm button carries the cancel label.
        assertEquals("确定取消", ((TextView) Host.dialog().findViewById(R.id.Layout_CornerDialog_btnBesure)).getText().toString());
        Host.press("Layout_CornerDialog_btnBesure");
        // The detail closes itself once the cancel has gone through; only then are the tables
        // checked.
        Host.until(detail::isFinishing, 10000);
        // 7 on the reservation and 0 on the number are the values the tables hold after a cancel.
        assertEquals(7, order.getIntValue("preStatus"));
        assertEquals(0, StandInServer.table("open-numbers").stream().filter(n -> "17100000099".equals(n.getString("msisdn"))).findFirst().get().getIntValue("status"));
        Host.until(() -> Host.shows(row(log, "17100000099"), "预占取消"), 10000);   // the tab reloads on the broadcast

        // once cancelled, its detail offers no cancel
        row(log, "17100000099").findViewById(R.id.Layout_Item_Preemption_Order_btnDetail).performClick();
        Activity again = Host.next(5000);
        Host.until(() -> Host.shows(again.getWindow().getDecorView(), "预占号码：17100000099"), 10000);
        assertFalse(Host.view(again, "Preemption_Order_Detail_btnOrderCancel").isShown());
    }

    /**
     * Pays reservation 17100000098, which is still unpaid, from its detail's pay-now button; its
     * fee is ￥ 10.00 and its payment record is keyed YZ2.
     */
    @Test
    public void agentPaysAnUnpaidReservationFromItsDetail() {
        Activity main = Host.loginAgent("13800000004", "agent123");
        row(Host.menu(main, "1_1"), "17100000098").findViewById(R.id.Layout_Item_Preemption_Order_btnDetail).performClick();
        Activity detail = Host.next(5000);
        View payNow = Host.view(detail, "Preemption_Order_Detail_btnPayNow");
        // The button is clicked only once it is shown with a nonzero size, that is, once the
        // detail has loaded and laid it out.
        Host.until(() -> payNow.isShown() && payNow.getWidth() > 0 && payNow.getHeight() > 0, 10000);
        payNow.performClick();
        Activity pay = Host.next(5000);
        assertEquals("￥ 10.00", Host.text(pay, "Preemption_Service_Pay_tvPreemptionFee"));
        Host.view(pay, "Preemption_Service_Pay_btnGoPay").performClick();
        assertTrue(Host.next(10000) instanceof com.bratetra.wxapi.WXPayEntryActivity);
        assertEquals(1, StandInServer.table("payments").stream().filter(p -> "YZ2".equals(p.getString("orderCode"))).findFirst().get().getIntValue("status"));
    }
}
