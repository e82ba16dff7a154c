package com.bratetra.NViews.AgentN.FragmentN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.layout.activity.system.LoginActivityAN;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.role.user.layout.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** The first-level agent's "my" tab. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentNTest {

    private Activity my() {
        Activity main = Host.loginAgent("13800000002", "agent123");
        Host.view(main, "AgentMain_rBtnMy").performClick();
        Host.idle(200);
        return main;
    }

    private static void confirm() {
        Host.until(() -> Host.dialog() != null, 5000);
        Host.dialog().findViewById(R.id.Layout_CornerDialog_btnBesure).performClick();
    }

    /**
     * The channel's e-authorisation certificate is handed to the downloader for the camera folder; when the
     * file is saved the screen says where it lies, and 去查看 opens it.
     */
    @Test
    public void downloadsTheCertificate() throws Exception {
        Activity main = my();
        // a phone where the app holds the storage permission (and, as on every phone, the internet one)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        Host.view(main, "Fragment_My_AN_lLayoutELicensePlate").performClick();
        Host.until(() -> Host.dialog() != null && Host.describe("", Host.dialog().getWindow().getDecorView()).contains("文件成功保存在"), 30000);

        Dialog done = Host.dialog();
        String message = ((TextView) done.findViewById(R.id.dialog_message)).getText().toString();
        String path = message.substring(message.indexOf('/'));
        assertTrue(message, path.contains("/DCIM/Camera/电子授权证书") && path.endsWith(".jpg"));
        byte[] file = java.nio.file.Files.readAllBytes(new java.io.File(path).toPath());
        // the stand-in's JPEG, whole: from its start marker to its end marker
        assertTrue(file.length > 4 && (file[0] & 0xFF) == 0xFF && (file[1] & 0xFF) == 0xD8
                && (file[file.length - 2] & 0xFF) == 0xFF && (file[file.length - 1] & 0xFF) == 0xD9);
        done.findViewById(R.id.dialog_btn_sure).performClick();
        assertEquals(path, Host.next(5000).getIntent().getStringExtra("imagePath"));
    }

    /** Logging out ends the session and leads to the agent login. */
    @Test
    public void logsOut() {
        Activity main = my();
        Host.view(main, "Fragment_My_AN_lLayoutLogout").performClick();
        confirm();
        Host.until(main::isFinishing, 20000);
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", new SharePreferenceHelper(main, "cacheFile").readData("cookieKey", ""));
        assertTrue(Host.next(5000) instanceof LoginActivityAN);
    }

    /** Switching to the consumer version stores the role and opens the user home. */
    @Test
    public void switchesToConsumerVersion() {
        Activity main = my();
        Host.view(main, "Fragment_My_AN_lLayoutRoleSwitch").performClick();
        confirm();
        assertTrue(main.isFinishing());
        assertEquals(2, new SharePreferenceHelper(main, "cacheFile").readData("role", 0)); // MS_USER_2
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Sharing through a picked platform; the hotline opens the dialler. */
    @Test
    public void sharesAndCallsHotline() {
        Activity main = my();
        Host.view(main, "Fragment_My_AN_lLayoutShareApp").performClick();
        Host.idle(500);
        RecyclerView platforms = main.getWindow().getDecorView().findViewById(R.id.recycler_view);
        Host.row(platforms, 1).performClick();
        assertEquals("Wechat 分享成功", ShadowToast.getTextOfLatestToast());

        Host.view(main, "Fragment_My_AN_lLayoutServiceHotLine").performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100", dial.getDataString());
        assertFalse(main.isFinishing());
    }
}
