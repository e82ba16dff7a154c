/*
 * Checks ordering a data package from the home tile against the account balance, then the refusal
 * once the balance is too low. The test orders one package, checks the balance and the order kept
 * in Store, then reopens the screen and expects the low-balance toast.
 */
package com.bratetra.role.user.layout.activity.LiuLPackageHandleModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Home "流量包办理": the first package is ordered from the balance; then the balance is too low for another. */
@RunWith(RobolectricTestRunner.class)
public class LiuLPackageBuyActivityTest {

    @Test
    public void buysAPackageFromTheBalance() {
        Activity main = Host.loginUser("13900000003", "user123");
        Host.view(main, "UserFragmentIndex_lLayoutLLBBL").performClick();
        Activity buy = Host.next(5000);
        Host.until(() -> Host.text(buy, "LiuL_Package_Buy_tvBalance").equals("12.00元"), 20000);
        RecyclerView packages = Host.view(buy, "LiuL_Package_Buy_rViewPackageList");
        Host.row(packages, "20元3GB").performClick();
        ImageView tick = Host.row(packages, "20元3GB").findViewById(R.id.Layout_Item_LiuL_Package_ivPackageSelected);
        assertTrue(tick.isShown() && tick.getDrawable() != null);
        // Tapping a second row replaces the first choice. The stored order is for this package,
        // although the other one was tapped and ticked first.
        Host.row(packages, "10元1GB").performClick();
        Host.view(buy, "LiuL_Package_Buy_btnBuy").performClick();
        Host.dialog().findViewById(R.id.Layout_CornerDialog_btnBesure).performClick();
        assertTrue(Host.next(20000) instanceof LiuLPackageBuyResultActivity);
        // Worked through: 12.00元 less the 10元 package leaves 2.00元, stored here as 200, which the
        // reopened screen shows as 2.00元.
        assertEquals(200, Store.find("accounts", "userName", "13900000003").getIntValue("acctBalanceFee"));
        assertEquals("LL1G", Store.find("self-flowpackage-orders", "phone", "13900000003").getString("packageCode"));

        Host.view(main, "UserFragmentIndex_lLayoutLLBBL").performClick();
        Activity again = Host.next(5000);
        Host.until(() -> Host.text(again, "LiuL_Package_Buy_tvBalance").equals("2.00元"), 20000);
        Host.view(again, "LiuL_Package_Buy_btnBuy").performClick();
        // With 2.00元 left, the toast is checked straight after the buy tap, with no dialog
        // confirmed.
        assertEquals("话费余额不足，请先充值", ShadowToast.getTextOfLatestToast());
    }
}
