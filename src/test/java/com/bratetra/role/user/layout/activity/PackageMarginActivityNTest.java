package com.bratetra.role.user.layout.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Home package name -> package usage (calls used this month, the returns), its call tile -> remaining
 * calls, and cancelling the double-card package there.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageMarginActivityNTest {

    @Test
    public void showsUsageAndCancelsTheDoubleCardPackage() {
        Activity main = Host.loginUser("13900000001", "user123");
        Host.until(() -> Host.text(main, "UserFragmentIndex_tvPackageName").equals("畅享套餐29元"), 20000);
        Host.view(main, "UserFragmentIndex_tvPackageName").performClick();
        Activity usage = Host.next(5000);
        Host.until(() -> Host.text(usage, "Package_Margin_N_tvPackageName").equals("畅享套餐29元"), 20000);
        assertEquals("已用：15分钟", Host.text(usage, "Package_Margin_N_tvTelephoneNumUsed"));   // 185 s + 640 s out, by the minute
        assertEquals("剩余：85分钟", Host.text(usage, "Package_Margin_N_tvTelephoneNumLeft"));
        assertEquals(1, ((RecyclerView) Host.view(usage, "Package_Margin_N_rViewDonation")).getAdapter().getItemCount());

        Host.view(usage, "Package_Margin_N_lLayoutTelephoneNum").performClick();
        Activity calls = Host.next(5000);
        Host.until(() -> Host.text(calls, "Package_Margin_tvUsedLabel").equals("已用通话"), 20000);
        assertEquals("85", Host.text(calls, "Package_Margin_tvLeftValue"));
        assertEquals("剩余：85.00/共100.00分钟", Host.cell(Host.view(calls, "Package_Margin_rViewMargin"), 0, R.id.Layout_Item_Package_Margin_tvLeftValueBase));
        // the package button shows the package's description from the usage reply
        Host.view(calls, "Package_Margin_btnPackageInfo").performClick();
        assertNotNull(Host.onDialog("月费29元，含国内流量10GB、国内通话100分钟、短信50条。"));
        Host.dialog().dismiss();
        // the double card carries data only: its block stays off the calls tab; its cancel row shows (type 1)
        assertFalse(Host.view(calls, "Package_Margin_tvPackageNameYM").isShown());
        assertTrue(Host.view(calls, "Package_Margin_btnCancelOrder").isShown());
        Host.view(calls, "Package_Margin_btnCancelOrder").performClick();
        Activity cancel = Host.next(5000);
        assertEquals("副卡共享流量10GB", Host.text(cancel, "Package_Margin_Cancel_Order_tvPackageName"));
        Host.view(cancel, "Package_Margin_Cancel_Order_btnCancel").performClick();
        Host.dialog().findViewById(R.id.Layout_CornerDialog_btnBesure).performClick();
        Host.until(cancel::isFinishing, 20000);
        assertEquals("0", Store.find("self-doublecards", "packageCode", "FK10").getString("status"));
        assertTrue(Host.next(5000) instanceof MainActivity);
    }

    /** The README's second user (a maker too): her package's allowance with this month's bill (its monthly fee) and balance. */
    @Test
    public void showsTheSecondUsersPackageAndBill() {
        Activity main = Host.loginUser("13900000002", "user123");
        Host.until(() -> Host.text(main, "UserFragmentIndex_tvPackageName").equals("畅享套餐59元"), 20000);
        Host.view(main, "UserFragmentIndex_tvPackageName").performClick();
        Activity usage = Host.next(5000);
        Host.until(() -> Host.text(usage, "Package_Margin_N_tvPackageName").equals("畅享套餐59元"), 20000);
        assertEquals("剩余：300分钟", Host.text(usage, "Package_Margin_N_tvTelephoneNumLeft"));
        assertEquals("59.00", Host.text(usage, "Package_Margin_N_tvUsedMoney"));
        assertEquals("128.00", Host.text(usage, "Package_Margin_N_tvLeftMoney"));
    }
}
