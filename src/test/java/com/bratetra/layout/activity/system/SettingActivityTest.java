/*
 * Opens the settings screen from each role's "my" tab and checks which rows that role can see. For
 * the first-level agent it also clicks through the version check, about, password change and
 * hotline rows. Screens reached from settings are checked by the type of the next activity that
 * Host.next returns. The hotline is checked by the dial intent recorded on the settings activity.
 */
package com.bratetra.layout.activity.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bratetra.Host;
import com.bratetra.layout.activity.user.ModifyPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Settings of a first-level agent (its "my" tab): rows for agents, version check, about, hotline; and a user's. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void firstLevelAgentUsesSettings() {
        Activity main = Host.loginAgent("13800000002", "agent123");
        Host.tab(main, "AgentMain_rBtnMy");
        Host.view(main, "Fragment_My_AN_ivSetting").performClick();
        Activity setting = Host.next(5000);
        assertTrue(setting instanceof SettingActivity);
        // isShown needs the row and all of its parents to be visible, so these two lines pin down
        // which rows this role displays.
        assertTrue(Host.view(setting, "Setting_lLayoutPswModify").isShown());
        assertFalse(Host.view(setting, "Setting_lLayoutFeedback").isShown());

        Host.view(setting, "Setting_lLayoutVersion").performClick();
        // The version check answers with a toast, and this text is the one for an app that is
        // already current.
        Host.until(() -> "当前已经是最新版了".equals(ShadowToast.getTextOfLatestToast()), 10000);

        Host.view(setting, "Setting_lLayoutAbout").performClick();
        assertTrue(Host.next(5000) instanceof AboutActivityN);
        Host.view(setting, "Setting_lLayoutPswModify").performClick();
        assertTrue(Host.next(5000) instanceof ModifyPwdActivity);
        Host.view(setting, "Setting_lLayoutPhone").performClick();
        // The hotline row starts ACTION_DIAL with a tel: URI, which only prefills the number and
        // does not place the call.
        Intent dial = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555-0100", dial.getDataString());
    }

    /** A user's settings (from the user's "my" tab) offer no agent password row, and do offer feedback. */
    @Test
    public void userSettingsHaveNoAgentPasswordRow() {
        Activity main = Host.loginUser("13900000001", "user123");
        // The tab is clicked directly and the looper idled briefly, so the switch to the user's my
        // fragment settles before its settings icon is looked up.
        Host.view(main, "Main_rBtnMy").performClick();
        Host.idle(100);
        Host.view(main, "Fragment_My_UN_ivSetting").performClick();
        Activity setting = Host.next(5000);
        assertFalse(Host.view(setting, "Setting_lLayoutPswModify").isShown());
        assertTrue(Host.view(setting, "Setting_lLayoutFeedback").isShown());
    }
}
