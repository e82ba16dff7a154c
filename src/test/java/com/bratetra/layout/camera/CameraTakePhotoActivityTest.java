package com.bratetra.layout.camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

/**
 * The photo screen on a device with a back and a front camera, each with its own picture size: the
 * preview takes the long side of the chosen camera's size.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraTakePhotoActivityTest {

    /** The camera HAL's format of JPEG pictures, as the builder takes it. */
    private static final int BLOB = 0x21;

    private static void camera(String id, int facing, Size size) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing);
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
        param.put("cameraType", 1);
        CameraTakePhotoActivity.show(caller, param, 5);

        CameraTakePhotoActivity photo = Robolectric.buildActivity(CameraTakePhotoActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        assertEquals(352, photo.findViewById(R.id.texture_view).getLayoutParams().height);
    }
}
