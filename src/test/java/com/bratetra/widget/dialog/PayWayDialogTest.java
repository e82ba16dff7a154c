/*
 * Opens PayWayDialog for two agents whose channels differ and checks which pay rows show and which
 * one is ticked. PayWayDialog.payWay is static, so one dialog's choice carries over into the next.
 * The second test sets it beforehand to show that a failed channel check replaces it. ticked joins
 * the names of every visible tick, so more than one tick fails the equality checks.
 */
package com.bratetra.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.mstx.contants.PayType;
import com.bratetra.mstx.utils.SharePreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pay-way dialog offers the reserve fund only when the agent's channel may use it. */
@RunWith(RobolectricTestRunner.class)
public class PayWayDialogTest {

    /** The dialog a pay screen opens for an order that may be paid from the reserve fund or by WeChat. */
    private static PayWayDialog open(Activity screen) {
        PayWayDialog dialog = new PayWayDialog(screen, R.style.recharge_pay_dialog, true, true, v -> { });
        dialog.show();
        dialog.setPayInfo("19.9", 0d);
        // The dialog counts as ready once its WeChat row is visible.
        Host.until(() -> dialog.findViewById(R.id.linear_dialog_wechat).getVisibility() == View.VISIBLE, 10000);
        return dialog;
    }

    @Test
    public void reserveFundIsOfferedOnlyWhereTheChannelAllowsIt() {
        PayWayDialog allowed = open(Host.loginAgent("13800000001", "agent123"));
        assertEquals(View.VISIBLE, allowed.findViewById(R.id.linear_dialog_beifujin).getVisibility());
        assertEquals((int) PayType.PAY_BY_BFJ.getKey(), PayWayDialog.payWay);
        assertEquals("recharge_wallet_cb", ticked(allowed));
        // Tapping the zhifubao row moves both the tick and the static payWay to that way.
        allowed.findViewById(R.id.linear_dialog_zhifubao).performClick();
        assertEquals("recharge_zhifubao_cb", ticked(allowed));
        assertEquals((int) PayType.PAY_BY_ZFB.getKey(), PayWayDialog.payWay);

        PayWayDialog refused = open(Host.loginAgent("13800000003", "agent123"));
        // For the second agent the reserve-fund row is gone and WeChat becomes the chosen way.
        assertEquals(View.GONE, refused.findViewById(R.id.linear_dialog_beifujin).getVisibility());
        assertEquals((int) PayType.PAY_BY_WX.getKey(), PayWayDialog.payWay);
        assertEquals("recharge_wechat_cb", ticked(refused));
    }

    @Test
    public void aFailedChannelCheckStillChoosesAShownPayWay() {
        Activity screen = Host.loginAgent("13800000001", "agent123");
        // Overwriting the saved cookieKey makes the channel check fail.
        new SharePreferenceHelper(screen, "cacheFile").writeData("cookieKey", "gone");   // the server has ended the session
        PayWayDialog.payWay = PayType.PAY_BY_BFJ.getKey();   // an earlier dialog's choice
        PayWayDialog dialog = new PayWayDialog(screen, R.style.recharge_pay_dialog, false, true, v -> { });
        dialog.show();
        // Waits until any tick shows, which marks the check as over.
        Host.until(() -> !ticked(dialog).isEmpty(), 10000);
        assertEquals("recharge_zhifubao_cb", ticked(dialog));
        assertEquals((int) PayType.PAY_BY_ZFB.getKey(), PayWayDialog.payWay);
    }

    /** The one pay way whose tick shows, inside its row and with a picture. */
    private static String ticked(PayWayDialog dialog) {
        String shown = "";
        for (int id : new int[]{R.id.recharge_wallet_cb, R.id.recharge_wechat_cb, R.id.recharge_zhifubao_cb}) {
            android.widget.ImageView tick = dialog.findViewById(id);
            if (tick.isShown()) {
                // A tick only counts if it has a picture and its row can be clicked.
                assertTrue(tick.getDrawable() != null && ((View) tick.getParent()).isClickable());
                // Entry names are appended, so two shown ticks give a joined name that matches no
                // expected value.
                shown += dialog.getContext().getResources().getResourceEntryName(id);
            }
        }
        return shown;
    }
}
