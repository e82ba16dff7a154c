/*
 * Follows an international-service application, opened from home menu item 18 and the
 * voice-interception tile, through to submission. The steps are the SMS check, three ID photos,
 * the fraud notice and a video, after which the test checks the stored record. The photo helper
 * skips the camera intent and calls the screen's upload method with a prepared file, and the video
 * path is handed back with Host.answer. Each step is awaited through the id of the view the next
 * step shows.
 */
package com.bratetra.role.user.layout.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.CheckBox;

import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.standin.StandInServer;
import com.bratetra.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

/** Home menu 18 -> international services -> voice interception: SMS check, the owner's documents, fraud notice, video, submit. */
@RunWith(RobolectricTestRunner.class)
public class InternationalBusinessEntranceActivityTest {

    @Test
    public void appliesForAnInternationalService() throws Exception {
        Activity main = Host.loginUser("13900000001", "user123");
        Host.userMenu(main, 18);
        Activity entrance = Host.next(5000);
        Host.view(entrance, "International_Business_Entrance_tvGJLD").performClick();
        Activity call = Host.next(5000);
        Host.view(call, "CallTransfer_StepOne_btnSmsCode").performClick();
        Host.until(() -> StandInServer.lastSmsCode("13900000001") != null, 20000);
        Host.type(call, "CallTransfer_StepOne_etSmsCode", StandInServer.lastSmsCode("13900000001"));
        Host.view(call, "CallTransfer_StepOne_btnCertify").performClick();

        Host.until(() -> call.findViewById(R.id.view_stub_step_2_1) != null, 20000);
        // The JSON is passed to Host.photo for the front side. The card number the screen then
        // shows must equal its IDCard field.
        photo(call, "Layout_Card_Photo_Front_rLayoutGoTakeVideo", "Z", "{\"name\":\"赵强\",\"IDCard\":\"110101198807153217\","
                + "\"address\":\"北京市东城区东华门街道1号\",\"sex\":\"男\",\"nation\":\"汉\",\"birthday\":\"19880715\"}", R.id.view_stub_step_2_2);
        assertEquals("110101198807153217", Host.text(call, "Layout_Card_Photo_Info_Front_tvCardNO"));
        Host.view(call, "Layout_Card_Photo_Info_Front_btnNextFront").performClick();
        photo(call, "Layout_Card_Photo_Contrary_rLayoutGoTakeVideo", "F",
                "{\"penOrg\":\"北京市公安局东城分局\",\"penStartTime\":\"20180101\",\"penEndTime\":\"20380101\"}", R.id.view_stub_step_2_4);
        Host.view(call, "Layout_Card_Photo_Info_Contrary_btnNextFront").performClick();
        // The hand-held photo carries no printed data, so null goes to Host.photo.
        photo(call, "Layout_Card_Photo_Hand_rLayoutGoTakeVideo", "T", null, R.id.view_stub_step_2_6);
        Host.view(call, "Layout_Card_Photo_Info_Hand_btnNextFront").performClick();

        Activity notice = Host.next(5000);   // 15 s of reading
        // The confirm button stays disabled during the reading time noted above, so the wait
        // allows 25 s, more than those 15 s.
        Host.until(() -> Host.view(notice, "FraudNotice_btnConfirm").isEnabled(), 25000);
        ((CheckBox) Host.view(notice, "FraudNotice_cBoxAgree")).setChecked(true);
        Host.view(notice, "FraudNotice_btnConfirm").performClick();
        Host.until(() -> call.findViewById(R.id.view_stub_step_3_1) != null, 5000);
        Host.view(call, "Layout_Video_Record_Tips_btnGoTakeVideo").performClick();
        // The video file is created in the screen's cache dir and holds only a few fixed bytes;
        // the test follows the flow, not the video content.
        File video = File.createTempFile("video", ".mp4", call.getCacheDir());
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // Hands the file's path to the screen as a JSON reply carrying videoPath.
        Host.answer(call, "{\"videoPath\":\"" + video.getPath() + "\"}");
        Host.view(call, "btn_submit").performClick();
        Host.press("Layout_CornerDialog_btnBesure");
        Host.until(() -> call.findViewById(R.id.view_stub_step_4) != null, 20000);
        // The record stored for this phone must carry the international service's open type and
        // status "0".
        assertEquals("intlBizRec", Store.find("self-callturns", "phone", "13900000001").getString("openType"));
        assertEquals("0", Store.find("self-callturns", "phone", "13900000001").getString("status"));
    }

    /**
     * Taps a photo tile (the camera is asked for) and hands the photo on to the upload as the screen does
     * after compressing it (Robolectric's bitmaps hold no pixels to re-encode, so the photo goes as taken).
     */
    private static void photo(Activity call, String tile, String side, String printed, int shown) {
        Host.view(call, tile).performClick();
        // Takes the camera request off the activity's queue of started intents, so it is not
        // returned later as a started screen.
        org.robolectric.Shadows.shadowOf(call).getNextStartedActivityForResult();   // the camera
        // Calls uploadCardPhoto by reflection with the side letter and the photo file's path, both
        // passed as String parameters.
        ReflectionHelpers.callInstanceMethod(call, "uploadCardPhoto", ReflectionHelpers.ClassParameter.from(String.class, side),
                ReflectionHelpers.ClassParameter.from(String.class, Host.photo(printed).getPath()));
        Host.until(() -> call.findViewById(shown) != null, 20000);
    }
}
