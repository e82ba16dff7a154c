/*
 * Walks through the flow-mall record screen. Order rows open a detail screen, an unpaid order can
 * be paid again, and after the pager moves to its second page, recharge rows open their own detail
 * screen. The rows helper finds a tab's fragment by class and waits for its list, so the recharge
 * tab is searched only after the page change and an idle. An order added to the shared store is
 * removed in a finally block so it does not reach other tests.
 */
package com.bratetra.layout.activity.liumall.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.bratetra.layout.activity.liumall.pay.LiumallPaySureActivity;
import com.bratetra.layout.fragment.liumall.log.LiuMallOrderInfoLogFragment;
import com.bratetra.layout.fragment.liumall.log.LiuMallRechargeInfoLogFragment;
import com.bratetra.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Flow-mall records (home menu 1_11): orders (detail, paying an unpaid one again) and card recharges. */
@RunWith(RobolectricTestRunner.class)
public class LiuMallUserLogActivityTest {

    /**
     * Same lookup as in the finance order test: the first attached fragment of the class, waited
     * on until its list has a row, or else an AssertionError with the class name.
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
    public void agentSeesOrdersAndRecharges() {
        Activity main = Host.loginAgent("13800000001", "agent123");
        Activity log = Host.menu(main, "1_11");
        RecyclerView orders = rows(log, LiuMallOrderInfoLogFragment.class);
        // Each order row has its own "more" button, and the row is found by its order code.
        Host.row(orders, "LM20241120103000001").findViewById(R.id.btn_open_user_log_audit_more).performClick();
        Activity detail = Host.next(5000);
        // A delivered order's detail shows its state, its tracking number and the receiver block.
        assertTrue(Host.shows(detail.getWindow().getDecorView(), "已配送"));
        assertTrue(Host.shows(detail.getWindow().getDecorView(), "SF1000000001"));
        assertTrue(Host.view(detail, "txt_logistics_take_user").isShown());
        // an order not yet delivered shows no delivery block
        Host.row(orders, "LM20241201080000002").findViewById(R.id.btn_open_user_log_audit_more).performClick();
        // The second order's detail hides the receiver block because that order has not been
        // delivered.
        assertFalse(Host.view(Host.next(5000), "txt_logistics_take_user").isShown());

        // The orders list still belongs to the log screen, so its rows can be clicked again after
        // the detail screens have opened.
        Host.row(orders, "LM20241201080000002").findViewById(R.id.btn_continue_pay).performClick();
        Activity pay = Host.next(10000);
        assertTrue(pay instanceof LiumallPaySureActivity);
        // The pay screen shows the unpaid order's amount as the currency sign, a space and one
        // decimal place.
        assertEquals("￥ 31.0", ((TextView) Host.view(pay, "txt_money")).getText().toString());

        ((androidx.viewpager.widget.ViewPager) Host.view(log, "view_page")).setCurrentItem(1);
        // Gives the pager time to create the recharge fragment before the helper looks for it.
        Host.idle(100);
        RecyclerView recharges = rows(log, LiuMallRechargeInfoLogFragment.class);
        View row = Host.row(recharges, "设备流量50G");
        // The status is read from the list row before the detail opens, and the detail screen must
        // show the same text.
        assertEquals("充值成功", ((TextView) row.findViewById(R.id.txt_open_user_audit_log_status)).getText().toString());
        row.findViewById(R.id.btn_open_user_log_audit_more).performClick();
        Activity recharge = Host.next(5000);
        assertTrue(recharge instanceof LiuMaLLRechargeDetailLogActivity);
        assertEquals("充值成功", Host.text(recharge, "txt_check_status"));
        // The detail shows the card number, the amount, the pay channel and a pay time.
        assertEquals("89860012345678900022", Host.text(recharge, "txt_product_card"));
        assertEquals("40.0", Host.text(recharge, "txt_pay_money"));
        assertEquals("微信支付", Host.text(recharge, "txt_recharge_pay_channel"));
        assertTrue(Host.view(recharge, "txt_recharge_pay_time").isShown());
    }

    @Test
    public void anOrderWithoutItsStatesIsListed() {
        // an order the mall has not given a pay or order state yet
        JSONObject fresh = Store.add("liumall-orders", JSON.parseObject("{\"orderCode\":\"LM20250101090000003\",\"channelCode\":\"C1001\","
                + "\"productName\":\"流量王卡(30G)\",\"createTime\":1735693200000}"));
        // The new order has only a code, channel, product and creation time, with no pay or order
        // state. The finally block removes it even if the assertion fails.
        try {
            Activity main = Host.loginAgent("13800000001", "agent123");
            Activity log = Host.menu(main, "1_11");
            View row = Host.row(rows(log, LiuMallOrderInfoLogFragment.class), "LM20250101090000003");
            // With no pay state, the continue-pay button is GONE rather than just invisible, so it
            // takes no space in the row.
            assertEquals(View.GONE, row.findViewById(R.id.btn_continue_pay).getVisibility());
        } finally {
            Store.remove("liumall-orders", fresh);
        }
    }

    @Test
    public void showOfEachLogOpensTheRecords() {
        Activity main = Host.loginAgent("13800000001", "agent123");
        // Each log fragment's static show method opens the record screen; for the order fragment,
        // a known order code is checked on the first tab.
        LiuMallOrderInfoLogFragment.show(main);
        Activity orders = Host.next(5000);
        assertTrue(orders instanceof LiuMallUserLogActivity);
        Host.row(rows(orders, LiuMallOrderInfoLogFragment.class), "LM20241120103000001");
        // For the recharge fragment, the test moves the pager to the second page itself before
        // looking for the recharge row.
        LiuMallRechargeInfoLogFragment.show(main);
        Activity recharges = Host.next(5000);
        assertTrue(recharges instanceof LiuMallUserLogActivity);
        ((androidx.viewpager.widget.ViewPager) Host.view(recharges, "view_page")).setCurrentItem(1);
        Host.idle(100);
        Host.row(rows(recharges, LiuMallRechargeInfoLogFragment.class), "设备流量50G");
    }
}
