/*
 * Pays open orders from the log's order tab and checks the result against StandInServer's funds
 * and orders tables. orderRowButton and payWays are shared steps. The first launches the log,
 * switches to its order tab and taps a button on an order's row; the second opens the pay-way
 * dialog from the pay screen. fund and status read channel C1001's balance and an order's status,
 * so each test can compare them before and after paying.
 */
package com.bratetra.layout.activity.open.pay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.layout.activity.open.log.OpenUserLogActivity;
import com.bratetra.layout.fragment.open.BuildOpenUserFragment;
import com.bratetra.standin.StandInServer;
import com.bratetra.widget.dialog.PayWayDialog;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Paying an open order that waits for payment, continued from the open log: the reserve fund pays at
 * once; Alipay, whose app is absent here, leaves it unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenPaySureActivityTest {

    /** Taps a button of an order's row on the open log's order tab; returns the screen it opens. */
    public static Activity orderRowButton(String msisdn, int button) {
        FragmentActivity log = Host.launch(OpenUserLogActivity.class, new Intent());
        // The test waits until the log holds more than one fragment, so the order tab's fragment
        // exists before the tab is selected.
        Host.until(() -> log.getSupportFragmentManager().getFragments().size() > 1, 20000);
        ((TabLayout) Host.view(log, "tab_layout")).getTabAt(1).select();
        // The order list is looked up inside the BuildOpenUserFragment's view, because the
        // activity-wide recycler_view id is what cardRowButton uses for the card list.
        Fragment build = log.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BuildOpenUserFragment).findFirst().get();
        RecyclerView orders = build.getView().findViewById(R.id.recycler_view);
        Host.until(() -> orders.getAdapter().getItemCount() > 0, 20000);
        Host.row(orders, msisdn).findViewById(button).performClick();
        return Host.next(20000);
    }

    /** Opens the pay-way dialog and waits for the ways the channel allows. */
    public static PayWayDialog payWays(Activity pay) {
        Host.view(pay, "btn_sure_pay").performClick();
        // The dialog is read by reflection from the pay screen's payWayDialog field.
        PayWayDialog ways = ReflectionHelpers.getField(pay, "payWayDialog");
        // The WeChat row turning visible marks that the allowed pay ways have loaded.
        Host.until(() -> ways.findViewById(R.id.linear_dialog_wechat).getVisibility() == View.VISIBLE, 20000);
        return ways;
    }

    private static long fund() {
        // Reads the first funds row for channel C1001; get() throws if there is none.
        return StandInServer.table("funds").stream().filter(f -> "C1001".equals(f.getString("channelCode")))
                .findFirst().get().getLongValue("balance");
    }

    private static int status(String msisdn) {
        // Reads the first orders row with this msisdn; get() throws if no order matches.
        return StandInServer.table("orders").stream().filter(o -> msisdn.equals(o.getString("msisdn")))
                .findFirst().get().getIntValue("status");
    }

    @Test
    public void theReserveFundPaysTheOrder() {
        Host.loginAgent("13800000001", "agent123");
        Activity pay = orderRowButton("17200000006", R.id.btn_continue_pay);
        // The pay screen shows 50.0 for order 17200000006.
        assertEquals("￥ 50.0", ((TextView) Host.view(pay, "txt_money")).getText().toString());
        long before = fund();
        payWays(pay).findViewById(R.id.btn_dialog_confirm_pay).performClick();

        Activity result = Host.next(20000);
        assertEquals("支付成功", ((TextView) Host.view(result, "txt_result")).getText().toString());
        // The fund falls by 5000, a hundred times the 50.0 shown, so stored balances count
        // hundredths of the displayed amount.
        assertEquals(before - 5000, fund());
        // Once paid from the reserve fund, the order must reach status 4.
        assertEquals(4, status("17200000006"));
    }

    @Test
    public void alipayWithoutItsAppLeavesTheOrderUnpaid() {
        Host.loginAgent("13800000001", "agent123");
        Activity pay = orderRowButton("17200000010", R.id.btn_continue_pay);
        PayWayDialog ways = payWays(pay);
        ways.findViewById(R.id.linear_dialog_zhifubao).performClick();
        ways.findViewById(R.id.btn_dialog_confirm_pay).performClick();
        // Paying by Alipay must end with the failure toast; this wait is the longest in the file.
        Host.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 30000);
        // After the failure, the order must still hold status 10.
        assertEquals(10, status("17200000010"));
    }
}
