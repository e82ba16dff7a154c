/*
 * Logs in as a user, taps the home balance tile and waits up to 20 s for the left money to appear.
 * It then checks the other amounts and the three monthly return rows, and checks that the title
 * bar's record link opens RechargeRecordActivity.
 */
package com.bratetra.role.user.layout.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.Host;
import com.bratetra.role.user.layout.activity.Recharge.RechargeRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home "余额" tile -> balance: used and left money, the monthly returns; its bar opens the top-up history. */
@RunWith(RobolectricTestRunner.class)
public class BalanceActivityTest {

    @Test
    public void showsBalanceAndReturns() {
        Activity main = Host.loginUser("13900000001", "user123");
        Host.view(main, "UserFragmentIndex_lLayoutCredit").performClick();
        Activity balance = Host.next(5000);
        // The amounts fill in once the server replies, so the wait is on the left money and the
        // other fields are read only afterwards.
        Host.until(() -> Host.text(balance, "Balance_N_tvLeftMoney").equals("52.30"), 20000);
        assertEquals("13900000001", Host.text(balance, "Balance_N_tvPhoneNum"));
        assertEquals("26.80", Host.text(balance, "Balance_N_tvUsedMoney"));
        // The returned total of 30.00 splits into 20.00 already returned and 10.00 still to come.
        assertEquals("30.00", Host.text(balance, "Balance_N_tvReturnTotal"));
        assertEquals("20.00", Host.text(balance, "Balance_N_tvReturnDone"));
        assertEquals("10.00", Host.text(balance, "Balance_N_tvReturnLeft"));
        assertEquals(3, ((RecyclerView) Host.view(balance, "Balance_N_rViewDataList")).getAdapter().getItemCount());

        Host.view(balance, "Layout_Nav_Title_tvRechargeRecord").performClick();
        assertTrue(Host.next(5000) instanceof RechargeRecordActivity);
    }
}
