package com.cyrelio.sdk.serial.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.cyrelio.sdk.utils.DirectoryUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Checking the reader's firmware update with the helper built without a handler, the update
 * server not answering (nothing listens on its port); installing a downloaded package.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateArmHelperTest {

    @Test
    public void checkWithoutHandlerEndsWhenServerDoesNotAnswer() throws Exception {
        UpdateArmHelper helper = new UpdateArmHelper(RuntimeEnvironment.getApplication(), 100);
        helper.checkUpdate(true, "http://" + System.getProperty("standin.ip", "127.0.0.1") + ":1/update.xml");
        // the check's request has ended once a task queued after it on the same executor runs
        CountDownLatch requested = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(requested::countDown);
        assertTrue(requested.await(10, TimeUnit.SECONDS));

        // the result comes back on the main thread
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The downloaded package goes to the installer as a content Uri that it may read. */
    @Test
    public void installHandsTheDownloadedPackageToTheInstallerAsContent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(DirectoryUtils.getDirectory(app, "Kaer/Reader/Download"), "1.02");
        assertTrue(apk.exists() || apk.createNewFile());
        new UpdateArmHelper(app, 100).installAPK(apk.getPath());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
