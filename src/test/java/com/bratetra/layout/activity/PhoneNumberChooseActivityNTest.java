/*
 * Walks the direct and ICCID number choices from the home menu, using public helpers. choose opens
 * the menu dialog and hands over to pick. pick waits for the number list and opens the chosen
 * row's packages. acceptPackage presses Next on whatever package is selected. Two tests change a
 * row of the server's open-numbers table and restore it in finally, so later tests see the number
 * as before.
 */
package com.bratetra.layout.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.layout.activity.open.build.BuildCardNoVerifyActivity;
import com.bratetra.layout.activity.open.white.WhiteCardChoiceIccidActivity;
import com.bratetra.layout.activity.open.white.WhiteCardWriteActivity;
import com.bratetra.layout.activity.open.white.WhiteCardWriteCheckActivity;
import com.bratetra.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Direct number choice (home menu 1_7, "直接选号"): a free number, its package, then on to the card check. */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumberChooseActivityNTest {

    /** Opens the direct choice from the home menu and picks the number, landing on its packages. */
    public static Activity choose(Activity main, String msisdn) {
        Host.menu(main, "1_7");
        ((View) Host.onDialog("直接选号").getParent()).performClick();
        return pick(Host.next(5000), msisdn);
    }

    public static Activity pick(Activity numbers, String msisdn) {
        RecyclerView rows = Host.view(numbers, "Phone_Number_Choose_N_rViewPhoneNum");
        // Waits until at least one number has loaded, so the row lookup below has rows to search.
        Host.until(() -> rows.getAdapter().getItemCount() > 0, 10000);
        Host.row(rows, msisdn).performClick(); // the row itself
        return Host.next(10000);
    }

    /** Takes the package the choice screen offers first and goes on. */
    public static Activity acceptPackage(Activity packages) {
        RecyclerView list = Host.view(packages, "Package_Choose_Common_rViewPackage");
        // Next is pressed without a tap, so this relies on the screen selecting a package once the
        // list loads.
        Host.until(() -> list.getAdapter().getItemCount() > 0, 10000);
        Host.view(packages, "Package_Choose_Common_btnNext").performClick();
        return Host.next(10000);
    }

    /** Choosing by the blank white card in hand (its ICCID): its numbers, a package, then that card's check and its write. */
    @Test
    public void aWhiteCardInHandGoesOnToItsWrite() {
        Activity main = Host.loginAgent("13800000001", "agent123");
        Host.menu(main, "1_7");
        ((View) Host.onDialog("ICCID选号").getParent()).performClick();
        Activity byIccid = Host.next(5000);
        Host.type(byIccid, "BuildChoiceNumberByICCID_etCardNO", "8986001800000000013");
        Host.view(byIccid, "BuildChoiceNumberByICCID_btnSure").performClick();
        // The ICCID screen leads to the same number list, so pick serves here too.
        Activity packages = pick(Host.next(10000), "17100000052");
        Activity iccid = acceptPackage(packages);
        assertTrue(iccid instanceof WhiteCardChoiceIccidActivity);
        Host.type(iccid, "edit_iccid", "8986001800000000013");
        Host.view(iccid, "btn_next_step").performClick();
        // Confirms the dialog that the ICCID's Next raises.
        Host.choose("下一步");
        Activity write = Host.next(20000);
        assertTrue(write instanceof WhiteCardWriteActivity);
        Host.view(write, "btn_next_step").performClick();
        Host.choose("确定写卡");
        assertTrue(Host.next(20000) instanceof WhiteCardWriteCheckActivity);
        // The server's write log for this ICCID holds the number chosen above, so the card is
        // written with that number.
        assertEquals("17100000052", StandInServer.table("open-writes").stream()
                .filter(w -> "8986001800000000013".equals(w.getString("iccid"))).findFirst().get().getString("msisdn"));
    }

    @Test
    public void agentChoosesNumberAndPackage() {
        Activity main = Host.loginAgent("13800000001", "agent123");
        Activity packages = choose(main, "17100000042");
        assertTrue(packages instanceof PackageChooseActivityN);
        assertEquals("已选择号码：17100000042", ((TextView) Host.view(packages, "Package_Choose_Common_tvPhoneNum")).getText().toString());
        RecyclerView list = Host.view(packages, "Package_Choose_Common_rViewPackage");
        // Waiting for more than one package makes the tap a choice between packages.
        Host.until(() -> list.getAdapter().getItemCount() > 1, 10000);
        Host.row(list, "流量王卡39元").performClick();
        ImageView tick = Host.row(list, "流量王卡39元").findViewById(R.id.Layout_Item_Package_ivSelect);
        // The tick needs both to be shown and to hold a drawable, so a hidden tick or one without
        // an image fails.
        assertTrue(tick.isShown() && tick.getDrawable() != null);
        Host.view(packages, "Package_Choose_Common_btnNext").performClick();

        // this channel reserves no numbers: the direct choice goes on to check the card
        Activity next = Host.next(10000);
        assertTrue(next instanceof BuildCardNoVerifyActivity);
        // The next screen gets the order as a JSON extra, which holds the chosen package's code
        // and the number.
        JSONObject info = JSONObject.parseObject(next.getIntent().getStringExtra("orderJson"));
        assertEquals("P39", info.getString("productCode"));
        assertEquals("17100000042", info.getString("msisdn"));
    }

    /** A pull to refresh that brings no package leaves none chosen: Next asks for one. */
    @Test
    public void aRefreshWithoutPackagesLeavesNoneChosen() {
        Activity packages = choose(Host.loginAgent("13800000001", "agent123"), "17100000042");
        RecyclerView list = Host.view(packages, "Package_Choose_Common_rViewPackage");
        Host.until(() -> list.getAdapter().getItemCount() > 1, 10000);
        JSONObject number = StandInServer.table("open-numbers").stream().filter(n -> "17100000042".equals(n.getString("msisdn"))).findFirst().get();
        // With mno 0 the number gets no packages on the next fetch; the finally block puts back 2.
        number.put("mno", 0); // no package is offered for it now
        try {
            View pull = Host.view(packages, "Package_Choose_Common_SRLayout");
            long t = android.os.SystemClock.uptimeMillis();
            // A down, a 590 px drag and an up on the refresh layout, within 80 ms, start a pull to
            // refresh.
            pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
            pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 40, android.view.MotionEvent.ACTION_MOVE, 10, 600, 0));
            pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 80, android.view.MotionEvent.ACTION_UP, 10, 600, 0));
            Host.until(() -> Host.view(packages, "Package_Choose_Common_rLayoutEmpty").isShown(), 10000);
        } finally {
            number.put("mno", 2);
        }
        Host.view(packages, "Package_Choose_Common_btnNext").performClick();
        Host.until(() -> "请先选择套餐".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // Nothing is started within 500 ms after the refusal.
        assertEquals(null, Host.next(500));
    }

    @Test
    public void aNumberTakenMeanwhileIsRefused() {
        Activity main = Host.loginAgent("13800000001", "agent123");
        Host.menu(main, "1_7");
        ((View) Host.onDialog("直接选号").getParent()).performClick();
        Activity numbers = Host.next(5000);
        RecyclerView rows = Host.view(numbers, "Phone_Number_Choose_N_rViewPhoneNum");
        Host.until(() -> rows.getAdapter().getItemCount() > 0, 10000);
        com.bratetra.standin.StandInServer.table("open-numbers").stream()
                .filter(n -> "17100000044".equals(n.getString("msisdn"))).findFirst().get().put("status", 1);
        try {
            // Here the click goes to the row's root layout by id, not to the row view itself.
            Host.row(rows, "17100000044").findViewById(R.id.Layout_Item_NPN_PhoneNum_List_lLayoutRoot).performClick();
            Host.until(() -> "该号码已被选占，请重新选择".equals(ShadowToast.getTextOfLatestToast()), 10000);
            assertEquals(null, Host.next(500));
        } finally {
            // Puts status 0 back even if the refusal never comes, so the number stays free for
            // other tests.
            com.bratetra.standin.StandInServer.table("open-numbers").stream()
                    .filter(n -> "17100000044".equals(n.getString("msisdn"))).findFirst().get().put("status", 0);
        }
    }
}
