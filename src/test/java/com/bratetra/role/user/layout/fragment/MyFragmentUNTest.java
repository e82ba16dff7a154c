/*
 * Each test logs in as the same user, opens the "my" tab through myPage and then checks one path:
 * the account with the hotline dial and the share panel, logging out, or switching to the agent
 * role. Results are read from the views, from the saved preferences and from the intents that
 * Robolectric records as started.
 */
package com.bratetra.role.user.layout.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bratetra.Host;
import com.bratetra.MainActivity;
import com.bratetra.R;
import com.bratetra.mstx.contants.LoginRole;
import com.bratetra.mstx.utils.SharePreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The user's "my" page (account, hotline, sharing the app), logging out and switching to the agent side. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentUNTest {

    /**
     * Unlike Host.view, this returns an empty string when no view has the id, so until-loops can
     * poll views that are not shown yet.
     */
    private static String text(Activity a, String id) {
        TextView v = a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
        return v == null ? "" : v.getText().toString();
    }

    private static Activity myPage() {
        Activity main = Host.loginUser("13900000001", "user123");
        Host.view(main, "Main_rBtnMy").performClick();
        // The page counts as loaded once the phone number view shows the logged-in number.
        Host.until(() -> text(main, "Fragment_My_UN_tvPhoneNumber").equals("13900000001"), 10000);
        return main;
    }

    @Test
    public void myPageShowsTheAccountAndCallsTheHotline() {
        Activity main = myPage();
        assertEquals("赵强", text(main, "Fragment_My_UN_tvName"));
        Host.view(main, "Fragment_My_UN_lLayoutServiceHotLine").performClick();
        // getNextStartedActivity takes the dial intent out of the queue of recorded started
        // activities.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:5550100", dial.getDataString());
        Host.view(main, "Fragment_My_UN_lLayoutShareApp").performClick();
        // Half a second lets the share panel appear before row 1 of its list is tapped.
        Host.idle(500);
        Host.row(main.getWindow().getDecorView().findViewById(R.id.recycler_view), 1).performClick();
        assertEquals("Wechat 分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userLogsOutAndTheHomeForgetsTheAccount() {
        Activity main = myPage();
        Host.view(main, "Fragment_My_UN_lLayoutLogout").performClick();
        Host.dialog().findViewById(R.id.Layout_CornerDialog_btnBesure).performClick();
        Host.until(() -> text(main, "Fragment_My_UN_tvName").equals("请登录"), 10000);
        // Logging out empties the token saved in the userCacheFile preferences.
        assertEquals("", new SharePreferenceHelper(main, "userCacheFile").readData("token", ""));
        assertEquals("套餐名称", text(main, "UserFragmentIndex_tvPackageName"));
    }

    @Test
    public void userSwitchesToTheAgentSide() {
        Activity main = myPage();
        Host.view(main, "Fragment_My_UN_lLayoutRoleSwitch").performClick();
        Host.dialog().findViewById(R.id.Layout_CornerDialog_btnBesure).performClick();
        assertTrue(main.isFinishing());
        // The role switch stores the agent role in cacheFile, read back with 0 as the default, and
        // starts MainActivity again.
        assertEquals(LoginRole.MS_AGENT_1.getKey(), new SharePreferenceHelper(main, "cacheFile").readData("role", 0));
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
