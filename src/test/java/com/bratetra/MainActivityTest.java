/*
 * Drives the agent home screen after a login and checks how it reacts to server data: the
 * gray-mode dictionary entry, a cached login whose realInfoStatus is 0, a newer forced version
 * found from the About screen, and the pop-up advert's target. Tests that change shared Store
 * records (the dictionary's value1, an added version) put them back in a finally block, so later
 * tests see the data as before. saturation turns the decor view's layer paint into a polling
 * signal for whether the gray switch has answered.
 */
package com.bratetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.NViews.AdvertJumpActivity;
import com.bratetra.layout.activity.system.AboutActivity;
import com.bratetra.layout.activity.user.ChannelModifyActivity;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.standin.StandInServer;
import com.bratetra.standin.Store;
import com.bratetra.widget.dialog.AdvertDialog;
import com.bratetra.widget.dialog.AppVersionUpdateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.zip.ZipFile;

/** The agent home shell (MS_AGENT_1): tabs, gray mode, channel redirect, self-update, pop-up advert. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The saturation the gray switch gave the screen (1 colour, 0 gray), or -1 before it answered. */
    private static float saturation(Activity a) {
        // mLayerPaint is a private framework field, read by reflection; it holds the paint passed
        // when the decor view is given a layer, and so holds the colour filter.
        Paint paint = ReflectionHelpers.getField(a.getWindow().getDecorView(), "mLayerPaint");
        // No paint or no filter means the switch has not been applied yet; -1 lets callers keep
        // polling instead of misreading the colour.
        if (paint == null || paint.getColorFilter() == null) {
            return -1;
        }
        ColorMatrix m = new ColorMatrix();
        ((ColorMatrixColorFilter) paint.getColorFilter()).getColorMatrix(m);
        // Entry 0 scales red into red. It is exactly 1 only for full colour, so any other matrix
        // reads as gray (a fully desaturated ColorMatrix has 0.213 there).
        return m.getArray()[0] == 1f ? 1 : 0;
    }

    @Test
    public void homeSwitchesTabsAndTurnsGrayOnlyWhenTheDictionarySaysSo() {
        MainActivity main = (MainActivity) Host.loginAgent("13800000001", "agent123");
        // Reading before the filter exists would give -1, so the test waits for any answer before
        // it checks which one.
        Host.until(() -> saturation(main) != -1, 10000);
        assertEquals(1f, saturation(main), 0);
        Host.view(main, "navigation_my").performClick();
        Host.idle(200);
        assertTrue(Host.view(main, "relative_layout_share_app").isShown());

        // The test relies on find returning the stored object itself, so that put changes what the
        // next request is answered with.
        JSONObject gray = Store.find("dictionaries", "code", "APP_ANDROID_GRAY");
        gray.put("value1", "1");
        try {
            // A fresh launch is needed because the screen that is already open has applied its
            // answer and is not expected to change.
            MainActivity again = Host.launch(MainActivity.class, new Intent());
            Host.until(() -> saturation(again) != -1, 10000);
            assertEquals(0f, saturation(again), 0);
        } finally {
            // Restored even when the assertion fails, so other tests start in full colour.
            gray.put("value1", "0");
        }
    }

    @Test
    public void cachedLoginWithRealInfoStatusGoesToChannelModify() {
        Host.loginAgent("13800000001", "agent123");
        // The login cached in the "cacheFile" preferences is edited in place, so the next launch
        // starts from a session whose realInfoStatus is 0.
        SharePreferenceHelper cache = new SharePreferenceHelper(RuntimeEnvironment.getApplication(), "cacheFile");
        JSONObject login = JSONObject.parseObject((String) cache.readData("loginInfo", ""));
        login.put("realInfoStatus", 0);
        cache.writeData("loginInfo", login.toJSONString());
        MainActivity main = Host.launch(MainActivity.class, new Intent());
        // The home screen closes itself at once and hands over to channel editing.
        assertTrue(main.isFinishing());
        assertTrue(Host.next(2000) instanceof ChannelModifyActivity);
    }

    @Test
    public void newerForcedVersionFromAboutCheckIsDownloadedAndHandedToTheInstaller() throws Exception {
        // Granted before login, so the later download is not held up by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = (MainActivity) Host.loginAgent("13800000001", "agent123");
        Host.until(() -> Host.dialog() instanceof AdvertDialog, 10000);
        // The extra wait gives an update dialog time to replace the advert if one were going to
        // appear.
        Host.idle(500);
        // the data holds no newer version: nothing is offered
        assertTrue(Host.dialog() instanceof AdvertDialog);

        // versionNumber 135 is meant to be above the installed build. isForceUpdate true should
        // hide the "next time" button.
        JSONObject newer = JSONObject.parseObject("{\"versionNumber\":135,\"versionName\":\"1.3.5\",\"versionDesc\":\"修复已知问题\","
                + "\"fileUrl\":\"https://files.example/app/bratetra-1.3.5.apk\",\"isForceUpdate\":true}");
        Store.add("versions", newer);
        try {
            Host.view(main, "navigation_my").performClick();
            Host.idle(200);
            Host.view(main, "relative_layout_about").performClick();
            AboutActivity about = (AboutActivity) Host.next(2000);
            Host.view(about, "relative_layout_check_version").performClick();
            Host.until(() -> Host.dialog() instanceof AppVersionUpdateDialog, 10000);
            assertEquals("V1.3.5", ((TextView) Host.dialog().findViewById(R.id.Layout_Dialog_Update_tvVersionName)).getText().toString());
            // a forced update: no "next time"
            assertFalse(Host.dialog().findViewById(R.id.Layout_Dialog_Update_btnNextTime).isShown());
            Host.dialog().findViewById(R.id.Layout_Dialog_Update_btnUpdate).performClick();
            // The screen finishing marks the moment when the download is done and the installer
            // has been started.
            Host.until(main::isFinishing, 15000);
        } finally {
            Store.remove("versions", newer);
        }
        Intent install = null;
        // Every started activity is drained and the last ACTION_VIEW is kept, so the earlier About
        // start is skipped.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            install = Intent.ACTION_VIEW.equals(i.getAction()) ? i : install;
        }
        assertNotNull(install);
        // The file name is the last segment of fileUrl, served under the provider's download path.
        assertEquals("content://com.bratetra.provider/download/bratetra-1.3.5.apk", install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Download"), "bratetra-1.3.5.apk");
        // Opening the saved APK as a zip and finding versionName=1.3.5 proves the whole served
        // file was written.
        try (ZipFile zip = new ZipFile(apk)) {
            assertTrue(new String(zip.getInputStream(zip.getEntry("version.properties")).readAllBytes()).contains("versionName=1.3.5"));
        }
    }

    @Test
    public void popUpAdvertOpensItsTarget() {
        Host.loginAgent("13800000001", "agent123");
        Host.until(() -> Host.dialog() instanceof AdvertDialog, 10000);
        Host.dialog().findViewById(R.id.Dialog_Advert_ivPhoto).performClick();
        Activity jump = Host.next(2000);
        assertTrue(jump instanceof AdvertJumpActivity);
        assertEquals("https://www.company.example/active/agentReward", jump.getIntent().getStringExtra("jumpURL"));
    }
}
