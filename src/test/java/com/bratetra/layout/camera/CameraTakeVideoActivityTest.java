/*
 * Starts the video recorder through its static show with a JSON parameter and request code 5, then
 * builds the recorder from the intent the caller fired. Robolectric offers no camera here, so the
 * recorder must finish at once with RESULT_CANCELED and a data extra holding the message, and must
 * show the same text as a toast.
 */
package com.bratetra.layout.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The video recorder, on a machine without a camera: it tells so and hands back a cancelled result.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraTakeVideoActivityTest {

    @Test
    public void withoutCameraEndsCancelledWithItsMessage() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject param = new JSONObject();
        param.put("textWaring", "本人自愿办理");
        param.put("maxRunTime", 30);
        param.put("cameraType", 1);
        // show starts the recorder for a result, so the caller's shadow records it as the next
        // activity started for result, and that intent is reused to build the recorder.
        CameraTakeVideoActivity.show(caller, param, 5);

        CameraTakeVideoActivity recorder = Robolectric.buildActivity(CameraTakeVideoActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        assertTrue(recorder.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(recorder).getResultCode());
        // The data extra is a JSON string, and its message must equal the latest toast.
        JSONObject data = JSONObject.parseObject(shadowOf(recorder).getResultIntent().getStringExtra("data"));
        assertEquals("未找到可用的摄像头", data.getString("message"));
        assertEquals("未找到可用的摄像头", ShadowToast.getTextOfLatestToast());
    }
}
