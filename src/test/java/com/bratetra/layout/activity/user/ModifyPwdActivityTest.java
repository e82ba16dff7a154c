/*
 * Logs in as an agent, opens the password form from the "my" tab and walks it through three cases.
 * The cases are mismatched new passwords, a wrong old password refused by the server, and a
 * correct change. The account row from StandInServer's "accounts" table is held for the whole test
 * to check the stored password. A finally puts the original password back so other tests can still
 * log in with it.
 */
package com.bratetra.layout.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.MainActivity;
import com.bratetra.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Changing the login password from the "my" tab. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPwdActivityTest {

    @Test
    public void agentChangesPassword() {
        Activity main = Host.loginAgent("13800000003", "agent123");
        Host.tab(main, "navigation_my");
        Host.view(main, "relative_layout_modify_pwd").performClick();
        Activity modify = Host.next(5000);
        JSONObject account = StandInServer.table("accounts").stream().filter(a -> "13800000003".equals(a.getString("userName"))).findFirst().get();
        try {
            // the new password twice differently: the button stays off
            Host.type(modify, "edit_old_pwd", "agent123");
            Host.type(modify, "edit_new_pwd", "secret99");
            Host.type(modify, "edit_new_pwd2", "secret98");
            assertFalse(Host.view(modify, "btn_sure_modify_pwd").isEnabled());

            // a wrong old password: refused by the server, the screen stays
            Host.type(modify, "edit_old_pwd", "agent124");
            Host.type(modify, "edit_new_pwd2", "secret99");
            // With both new fields matching, the button enables even though the old password is
            // wrong; only the server reply catches that.
            assertTrue(Host.view(modify, "btn_sure_modify_pwd").isEnabled());
            Host.view(modify, "btn_sure_modify_pwd").performClick();
            // Each submit first asks for confirmation in a dialog, and the request goes out only
            // after it is pressed.
            Host.press("dialog_btn_sure");
            Host.until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
            assertEquals("agent123", account.getString("password"));

            Host.type(modify, "edit_old_pwd", "agent123");
            Host.view(modify, "btn_sure_modify_pwd").performClick();
            Host.press("dialog_btn_sure");
            Host.until(modify::isFinishing, 10000);
            // The successful change starts MainActivity on the application, not on the password
            // screen, which is why the application's shadow is read.
            assertEquals(MainActivity.class.getName(), shadowOf(modify.getApplication()).getNextStartedActivity().getComponent().getClassName());
            assertEquals("secret99", account.getString("password"));
        } finally {
            account.put("password", "agent123");
        }
    }
}
