/*
 * Registers fake cameras with Robolectric's CameraManager shadow. Each has a facing, a frame rate
 * range, a sensor orientation and one JPEG output size. CameraTakePhotoActivity is started through
 * its show method from a plain activity and built from the captured intent. The first test reads
 * the preview height to see which camera was picked. The second drives the activity lifecycle by
 * hand and checks that a capture can still start after pause and resume.
 */
package com.bratetra.layout.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.util.Range;
import android.util.Size;
import android.view.TextureView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

/**
 * The photo screen on a device with cameras, each with its own picture size: the preview takes the
 * long side of the chosen camera's size.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraTakePhotoActivityTest {

    /** The camera HAL's format of JPEG pictures, as the builder takes it. */
    private static final int BLOB = 0x21;

    /**
     * Adds one camera under the given id to the application's CameraManager; calling it with two
     * ids gives a device with two cameras.
     */
    private static void camera(String id, int facing, Size size) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing);
        // A single 15 to 30 fps range is offered, so any frame rate range the screen picks must be
        // this one.
        shadowOf(characteristics).set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES,
                new Range[]{new Range<>(15, 30)});
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        // Each camera offers exactly one JPEG size, so that size is the only one the screen can
        // choose for that camera.
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(BLOB, size).build());
        CameraManager manager = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        shadowOf(manager).addCamera(id, characteristics);
    }

    @Test
    public void cameraTypeOneTakesTheFrontCamera() {
        camera("0", CameraCharacteristics.LENS_FACING_BACK, new Size(640, 480));
        camera("1", CameraCharacteristics.LENS_FACING_FRONT, new Size(352, 288));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject param = new JSONObject();
        // With cameraType 1 the screen must pick camera "1", the front one sized 352x288, over the
        // back camera sized 640x480.
        param.put("cameraType", 1);
        CameraTakePhotoActivity.show(caller, param, 5);

        CameraTakePhotoActivity photo = Robolectric.buildActivity(CameraTakePhotoActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        // 352 is the long side of the front camera's 352x288 size; had the back camera been
        // chosen, the height would be 640.
        assertEquals(352, photo.findViewById(R.id.texture_view).getLayoutParams().height);
    }

    /** The screen left (home, screen off) and come back to opens its camera again. */
    @Test
    public void pausedAndResumedOpensTheCameraAgain() throws Exception {
        camera("0", CameraCharacteristics.LENS_FACING_BACK, new Size(640, 480));
        // Granted here, unlike the first test, because this test opens the camera and starts a
        // capture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CameraTakePhotoActivity.show(caller, new JSONObject(), 5);

        // Only create and start run here, so the preview surface can be set before resume is
        // reached.
        ActivityController<CameraTakePhotoActivity> controller = Robolectric.buildActivity(CameraTakePhotoActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).create().start();
        // the preview's surface, as a shown window gives it
        ((TextureView) controller.get().findViewById(R.id.texture_view)).setSurfaceTexture(new SurfaceTexture(0));
        controller.resume().visible();
        // The sleep lets work done off the main thread finish, and the idle then runs whatever it
        // posted to the main looper.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // Pausing and resuming in one step follows the path of leaving the screen and coming back,
        // and the same sleep and idle follow so the reopening can complete.
        controller.pause().resume();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // a capture starts on the reopened camera: its progress shows and the screen stays
        controller.get().findViewById(R.id.btn_take_pic).performClick();
        assertFalse(controller.get().isFinishing());
        // A showing dialog is how the capture's progress is detected.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
