/*
 * Logs in as the first-level agent 13800000002 and exercises AgentMainActivityN. The tests cover
 * radio-button tabs, the two-press back exit and the update dialog that follows a version-check
 * broadcast. Each test waits for the home tab's renewal text before acting, because it only
 * appears once the first load has come back.
 */
package com.bratetra.NViews.AgentN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The first-level agent's shell: its tabs, leaving it, and the update check. */
@RunWith(RobolectricTestRunner.class)
public class AgentMainActivityNTest {

    /** The login lands here; the tabs swap home, data and "my"; back twice leaves. */
    @Test
    public void tabsSwapAndBackTwiceLeaves() {
        Activity main = Host.loginAgent("13800000002", "agent123");
        assertTrue(main instanceof AgentMainActivityN);
        Host.until(() -> Host.text(main, "Agent_Home_tvExtendTime").startsWith("续约时间"), 20000);
        Host.view(main, "AgentMain_rBtnData").performClick();
        Host.idle(200);
        // The value becomes digits only once the data tab's request has answered.
        Host.until(() -> Host.text(main, "DataFragment_AgentN_tvAgentValue6").matches("\\d+"), 20000);
        // The home tab's location row being hidden shows that the home tab was swapped out, not
        // overlaid.
        assertFalse(Host.view(main, "Agent_Home_lLayoutLocation").isShown());
        Host.view(main, "AgentMain_rBtnMy").performClick();
        Host.idle(200);
        assertFalse(Host.view(main, "DataFragment_AgentN_tvAgentValue6").isShown());
        assertEquals("13800000002", Host.text(main, "Fragment_My_AN_tvName"));

        // The same event is sent twice. The first press only warns with a toast; the second
        // finishes the activity.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    /** After the settings' version check (its broadcast) a newer version on the server shows the update dialog. */
    @Test
    public void newerVersionShowsUpdateDialog() {
        Activity main = Host.loginAgent("13800000002", "agent123");
        Host.until(() -> Host.text(main, "Agent_Home_tvExtendTime").startsWith("续约时间"), 20000);
        // No dialog before the broadcast, so the dialog awaited below can only come from it.
        assertEquals(null, Host.dialog());
        JSONObject newer = Store.add("versions", JSON.parseObject("{\"versionNumber\":135,\"versionName\":\"1.3.5\","
                + "\"versionDesc\":\"修复已知问题\",\"fileUrl\":\"https://files.example/app/bratetra-1.3.5.apk\",\"isForceUpdate\":true}"));
        try {
            // The action must match the one the activity listens for through
            // LocalBroadcastManager.
            LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("com.bratetra.RECEIVER_CHECK_VERSION_FINISH"));
            Host.until(() -> Host.dialog() != null, 20000);
            // The dialog's texts are gathered into one string, which also serves as the assertion
            // message if the check fails.
            String shown = Host.describe("update", Host.dialog().getWindow().getDecorView());
            assertTrue(shown, shown.contains("V1.3.5") && shown.contains("修复已知问题"));
        } finally {
            // The record is not removed; its versionNumber drops to 0 so it no longer counts as
            // newer. This relies on add returning the stored object.
            newer.put("versionNumber", 0);
        }
    }
}
