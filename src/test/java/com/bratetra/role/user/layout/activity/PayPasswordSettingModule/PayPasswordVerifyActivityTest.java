/*
 * One test goes from the My tab through settings to the pay password screens. It requests the SMS
 * code, types the code that StandInServer records, then types the password on one screen and a
 * different repeat on the next, and checks the mismatch toast. It then types the matching repeat
 * and lands on the finish screen. It checks the password stored on the account and that Go Home
 * finishes the screen and starts MainActivity. The finally block removes payPassword, so later
 * tests see the account without one.
 */
package com.bratetra.role.user.layout.activity.PayPasswordSettingModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bratetra.Host;
import com.bratetra.role.user.layout.activity.MainActivity;
import com.bratetra.standin.StandInServer;
import com.bratetra.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** "My" tab -> settings -> pay password: SMS check, six digits twice (a different repeat is refused), done. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordVerifyActivityTest {

    @Test
    public void setsThePayPassword() {
        Activity main = Host.loginUser("13900000001", "user123");
        Host.view(main, "Main_rBtnMy").performClick();
        Host.idle(300);
        Host.view(main, "Fragment_My_UN_ivSetting").performClick();
        Activity settings = Host.next(5000);
        Host.view(settings, "Setting_lLayoutPayPassword").performClick();
        Activity verify = Host.next(5000);
        Host.view(verify, "Pay_Password_Verify_tvRequestSmsCode").performClick();
        Host.until(() -> StandInServer.lastSmsCode("13900000001") != null, 20000);
        Host.type(verify, "Pay_Password_Verify_etSmsCode", StandInServer.lastSmsCode("13900000001"));
        Host.view(verify, "Pay_Password_Verify_btnSubmit").performClick();
        Activity set = Host.next(20000);
        // Typing six digits moves on by itself: no button is tapped before the next screen is
        // awaited.
        Host.type(set, "Pay_Password_etPassword", "246810");
        Activity repeat = Host.next(5000);
        Host.type(repeat, "Pay_Password_etPassword", "246811");
        assertEquals("两次支付密码输入不一致", ShadowToast.getTextOfLatestToast());
        // The repeat screen stays open after the mismatch, so the matching password is typed into
        // the same screen.
        Host.type(repeat, "Pay_Password_etPassword", "246810");
        Activity done = Host.next(20000);
        assertTrue(done instanceof PayPasswordSetFinishActivity);
        try {
            assertEquals("246810", Store.find("accounts", "userName", "13900000001").getString("payPassword"));
            Host.view(done, "Pay_Password_Set_Finish_btnGoHome").performClick();
            assertTrue(done.isFinishing());
            assertEquals(MainActivity.class.getName(), Host.started(5000));
        } finally {
            Store.find("accounts", "userName", "13900000001").remove("payPassword");
        }
    }
}
