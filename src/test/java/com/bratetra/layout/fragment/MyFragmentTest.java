/*
 * Drives the agent's My tab after a login, with external storage mounted. The long test checks the
 * profile name and saves the e-badge as a JPEG both in the app's Downloads folder and the media
 * store. It then uploads a local log file that disappears afterwards, opens both log screens, and
 * logs out, which clears the cached login. The short test checks that an upload with no log file
 * toasts an error and adds no row to the server's writecard-logs table.
 */
package com.bratetra.layout.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.layout.activity.finance.log.FianceOrderLogActivity;
import com.bratetra.layout.activity.open.log.OpenUserLogActivity;
import com.bratetra.layout.activity.system.LoginActivityAN;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The agent's "My" tab (MS_AGENT_1): profile, e-badge download, log upload, logout. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    /**
     * The log file the upload reads is kaerlog.txt in the app's external Downloads folder; its
     * absence after the upload is how completion is detected.
     */
    private static File log() {
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "kaerlog.txt");
    }

    private static Activity myTab() {
        // This is set before anything touches external storage, so the Downloads folder paths used
        // below resolve.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity main = Host.loginAgent("13800000001", "agent123");
        Host.view(main, "navigation_my").performClick();
        // Lets the tab switch settle before views of the My tab are looked up.
        Host.idle(200);
        return main;
    }

    @Test
    public void badgeIsSavedToDownloadsLogIsUploadedLogRowsOpenAndLogoutOpensLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The badge is written to external storage, so the permission is granted before the tile
        // is tapped.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = myTab();
        assertEquals("13800000001", ((TextView) Host.view(main, "txt_user_name")).getText().toString());

        Host.view(main, "relative_layout_rLayoutELicensePlate").performClick();
        Host.until(() -> Host.onDialog("我已知晓") != null, 20000);
        File badge = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "C1001.jpg");
        // The notice dialog's message ends with the saved file's full path.
        assertTrue(((TextView) Host.dialog().findViewById(com.bratetra.R.id.Layout_Dialog_N_tvMessage)).getText().toString()
                .endsWith(badge.getPath()));
        byte[] jpeg = Files.readAllBytes(badge.toPath());
        // 0xFF 0xD8 is the JPEG start-of-image marker, so real image data was written.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        // The first insert recorded by the content resolver's shadow carries the media-store
        // columns: the display name, and Downloads as the relative path.
        ContentValues saved = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("C1001.jpg", saved.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals(Environment.DIRECTORY_DOWNLOADS, saved.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        Host.choose("我已知晓");

        byte[] text = "reader log 1".getBytes();
        Files.write(log().toPath(), text);
        Host.view(main, "relative_layout_LogFile_Upload").performClick();
        Host.choose("确定上传");
        // The wait ends when the local log is gone. The newest server row must then hold the
        // uploader's name and the byte count, which is 12 for the sample text.
        Host.until(() -> !log().exists(), 20000);
        List<JSONObject> logs = StandInServer.table("writecard-logs");
        assertEquals("13800000001", logs.get(logs.size() - 1).getString("userName"));
        assertEquals(text.length, logs.get(logs.size() - 1).getIntValue("size"));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        // the log rows open their screens (tested on their own)
        Host.view(main, "layout_open_order").performClick();
        assertEquals(OpenUserLogActivity.class.getName(), Host.started(2000));
        Host.view(main, "layout_fiance_order").performClick();
        assertEquals(FianceOrderLogActivity.class.getName(), Host.started(2000));

        Host.view(main, "layout_logout").performClick();
        Host.choose("确定");
        assertTrue(Host.next(20000) instanceof LoginActivityAN);
        assertTrue(main.isFinishing());
        // Logout both finishes the main screen and leaves loginInfo empty in the cacheFile
        // preferences.
        assertEquals("", new SharePreferenceHelper(app, "cacheFile").readData("loginInfo", ""));
    }

    @Test
    public void logUploadWithoutLocalLogSendsNothing() {
        Activity main = myTab();
        // The row count is taken before the tap, so the final comparison catches any row the
        // upload might add.
        int logs = StandInServer.table("writecard-logs").size();
        assertFalse(log().exists());
        Host.view(main, "relative_layout_LogFile_Upload").performClick();
        Host.choose("确定上传");
        assertEquals("日志文件不存在", ShadowToast.getTextOfLatestToast());
        // Gives any late request time to land before the counts are compared.
        Host.idle(500);
        assertEquals(logs, StandInServer.table("writecard-logs").size());
    }
}
