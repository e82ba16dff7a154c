package com.cyrelio.sdk.serial.update;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Checking the reader's firmware update with the helper built without a handler, the update
 * server not answering (nothing listens on its port).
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
}
