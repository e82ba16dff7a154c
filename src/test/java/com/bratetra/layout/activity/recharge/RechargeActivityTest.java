/*
 * Tests recharging from the agent's reserve fund on RechargeActivity, reading balances straight
 * from StandInServer's funds and subscribers tables through record. A number must be typed and
 * accepted, which enables the recharge button, before a tile is chosen and the confirm dialog is
 * pressed. The tests check the result screen and the money moved, then the amount preset on
 * opening, then refusals for an unknown number and for an amount beyond the fund.
 */
package com.bratetra.layout.activity.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.layout.activity.common.DoResultViewActivity;
import com.bratetra.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Recharging a number from the agent's reserve fund (home menu 1_2). */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    /**
     * Returns the first row whose field equals value; get() throws if nothing matches, so a
     * missing record fails the test here.
     */
    private static JSONObject record(String table, String field, String value) {
        return StandInServer.table(table).stream().filter(r -> value.equals(r.getString(field))).findFirst().get();
    }

    @Test
    public void agentRechargesANumberFromTheReserveFund() {
        Activity main = Host.loginAgent("13800000001", "agent123");
        RechargeActivity recharge = (RechargeActivity) Host.menu(main, "1_2");
        long fund = record("funds", "channelCode", "C1001").getLongValue("balance");
        // Both balances are read before recharging so the changes can be checked exactly
        // afterwards.
        long before = record("subscribers", "msisdn", "17000000103").getLongValue("balance");

        Host.type(recharge, "edit_recharge_phone", "17000000103");
        Host.until(() -> Host.view(recharge, "btn_recharge").isEnabled(), 10000);
        ((androidx.recyclerview.widget.RecyclerView) Host.view(recharge, "recycler_view_recharge"))
                .findViewHolderForAdapterPosition(1).itemView.performClick();
        // Tapping the tile at position 1 must put 20 into the amount field.
        assertEquals("20", ((TextView) Host.view(recharge, "edit_recharge_money")).getText().toString());
        Host.view(recharge, "btn_recharge").performClick();
        // The recharge goes ahead only once the dialog's sure button is pressed.
        Host.press("dialog_btn_sure");

        Activity result = Host.next(10000);
        assertTrue(result instanceof DoResultViewActivity);
        assertEquals("充值处理中", ((TextView) Host.view(result, "txt_result")).getText().toString());
        // A recharge of 20 moves 2000 in the stored balances: the number gains it and channel
        // C1001's fund loses it, so balances count hundredths of the amount shown.
        assertEquals(before + 2000, record("subscribers", "msisdn", "17000000103").getLongValue("balance"));
        assertEquals(fund - 2000, record("funds", "channelCode", "C1001").getLongValue("balance"));
    }

    @Test
    public void theFirstTileStartsChosenAndItsAmountIsSent() {
        Host.loginAgent("13800000001", "agent123");
        RechargeActivity recharge = Host.launch(RechargeActivity.class, new android.content.Intent());
        Host.type(recharge, "edit_recharge_phone", "17000000102");
        Host.until(() -> Host.view(recharge, "btn_recharge").isEnabled(), 10000);
        // With no tile tapped, the amount field must already hold 10.
        assertEquals("10", ((TextView) Host.view(recharge, "edit_recharge_money")).getText().toString());
        Host.view(recharge, "btn_recharge").performClick();
        Host.press("dialog_btn_sure");
        assertTrue(Host.next(10000) instanceof DoResultViewActivity);
    }

    @Test
    public void unknownNumberAndShortFundAreRefused() {
        Host.loginAgent("13800000001", "agent123");
        RechargeActivity recharge = Host.launch(RechargeActivity.class, new android.content.Intent());
        Host.type(recharge, "edit_recharge_phone", "17099999999");
        // An unknown number must be refused by toast, and the recharge button must stay disabled.
        Host.until(() -> "号码不存在或非本网号码".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(Host.view(recharge, "btn_recharge").isEnabled());

        // a custom amount beyond the fund: refused, nothing moves
        long before = record("subscribers", "msisdn", "17000000101").getLongValue("balance");
        Host.type(recharge, "edit_recharge_phone", "17000000101");
        Host.until(() -> Host.view(recharge, "btn_recharge").isEnabled(), 10000);
        androidx.recyclerview.widget.RecyclerView tiles = Host.view(recharge, "recycler_view_recharge");
        // Tile 8 may be off screen, so the list is scrolled and given time to lay out;
        // findViewHolderForAdapterPosition returns null for a position that is not laid out.
        tiles.scrollToPosition(8);
        Host.idle(50);
        tiles.findViewHolderForAdapterPosition(8).itemView.performClick();
        // After tile 8 is tapped, an amount of 900000 is typed by hand.
        Host.type(recharge, "edit_recharge_money", "900000");
        Host.view(recharge, "btn_recharge").performClick();
        Host.press("dialog_btn_sure");
        Host.until(() -> "备付金余额不足".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The refusal must keep the recharge screen open and leave the number's balance as it was.
        assertFalse(recharge.isFinishing());
        assertEquals(before, record("subscribers", "msisdn", "17000000101").getLongValue("balance"));
    }
}
