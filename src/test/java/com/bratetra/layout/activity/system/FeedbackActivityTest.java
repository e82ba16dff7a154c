/*
 * Drives a logged-in user through the feedback screen from start to finish. It opens the screen
 * from the user's "my" tab. It adds one photo by answering the camera request with a JPEG written
 * to the cache directory. It then fills in content and contact, submits, confirms, and reads the
 * saved row back from StandInServer's "advises" table. The camera activity itself never runs: the
 * test checks that it was requested and delivers its result directly, so the photo counter must
 * reach 1/3 before the form is submitted.
 */
package com.bratetra.layout.activity.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.layout.camera.CameraTakePhotoActivity;
import com.bratetra.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** A user's feedback with a photo, from the user "my" tab (the camera's step is played by its result). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void userSendsFeedbackWithPhoto() throws Exception {
        Activity main = Host.loginUser("13900000001", "user123");
        Host.tab(main, "Main_rBtnMy");
        Host.view(main, "Fragment_My_UN_lLayoutFeedback").performClick();
        FeedbackActivity feedback = (FeedbackActivity) Host.next(5000);
        // Granted before the add-photo click, so the photo flow that follows runs with storage and
        // camera access already in place.
        shadowOf(feedback.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        RecyclerView photos = Host.view(feedback, "FeedBack_rViewPhoto");
        // The add control is looked up inside the list's first item, so this relies on the list
        // showing it there while no photo has been added.
        photos.getChildAt(0).findViewById(R.id.Layout_Item_Photo_ivAdd).performClick();
        Host.press("Dialog_TakePhoto_tvTakePhoto");
        // Robolectric only records the request and does not start the camera screen, so its
        // component name is what shows the right screen was asked for.
        ShadowActivity.IntentForResult camera = shadowOf(feedback).getNextStartedActivityForResult();
        assertEquals(CameraTakePhotoActivity.class.getName(), camera.intent.getComponent().getClassName());

        File shot = new File(feedback.getCacheDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // A real 64x48 JPEG is written so the screen gets a file that can be decoded at the
            // path it is given.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        JSONObject taken = new JSONObject();
        taken.put("imgPath", shot.getPath());
        // The reply has the shape of the camera screen's own result: a "data" extra holding a JSON
        // string whose imgPath is the file written above.
        shadowOf(feedback).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", taken.toJSONString()));
        TextView count = Host.view(feedback, "FeedBack_tvPhotoNum");
        // The counter shows 1/3 once the photo has been accepted, and this wait keeps the form
        // from being filled before that.
        Host.until(() -> "1/3".equals(count.getText().toString()), 10000);

        Host.type(feedback, "FeedBack_etContent", "话费账单希望能按月导出");
        Host.type(feedback, "FeedBack_etContact", "13900000001");
        Host.view(feedback, "FeedBack_btnSubmit").performClick();
        Host.press("Layout_CornerDialog_btnBesure");
        // The screen finishes only after the submit has been handled, so this wait orders the
        // table read after the upload.
        Host.until(feedback::isFinishing, 10000);
        JSONObject stored = StandInServer.table("advises").stream()
                .filter(a -> "话费账单希望能按月导出".equals(a.getString("content"))).findFirst().get();
        assertEquals("13900000001", stored.getString("contractPhone"));
        // The stored picture path starts with the upload folder rather than the local cache path,
        // so the photo was uploaded during submit.
        assertTrue(stored.getString("imgOne").startsWith("resources/upload/"));
    }
}
