/*
 * Applies for a number transfer under Robolectric as a logged-in user. The home menu entry stops
 * for lack of a location, so the prompt is launched directly. After the timed prompt and the SMS
 * check, step 2 is filled with the current owner's three photos and step 3 with the new owner's;
 * then a video is recorded and the application submitted. Each photo goes through shoot, which
 * answers the camera with a file and waits for the read result to land in the named field. The
 * stored application is then checked in Store.
 */
package com.bratetra.role.user.layout.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.standin.StandInServer;
import com.bratetra.standin.Store;
import com.bratetra.widget.MyEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

/**
 * Number transfer (home menu 3, which waits for a location fix the map servers would give: opened as
 * the menu does): prompt, SMS check, the old and the new owner's documents, the video, the application.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeUserPromptActivityTest {

    /**
     * What the read of the current owner's front photo returns, with sex, nation and birthday
     * alongside name, ID and address.
     */
    private static final String OLD = "{\"name\":\"赵强\",\"IDCard\":\"110101198807153217\",\"address\":\"北京市东城区东华门街道1号\","
            + "\"sex\":\"男\",\"nation\":\"汉\",\"birthday\":\"19880715\"}";
    /**
     * The new owner's front read: its name is what step four must show, and its ID is what the
     * stored application must hold.
     */
    private static final String NEW = "{\"name\":\"周敏\",\"IDCard\":\"110102199508204421\",\"address\":\"北京市西城区金融街3号\","
            + "\"sex\":\"女\",\"nation\":\"汉\",\"birthday\":\"19950820\"}";
    /**
     * The back-side read, used for both owners.
     */
    private static final String BACK = "{\"penOrg\":\"北京市公安局东城分局\",\"penStartTime\":\"20180101\",\"penEndTime\":\"20380101\"}";

    @Test
    public void appliesForATransfer() throws Exception {
        Activity main = Host.loginUser("13900000001", "user123");
        Host.device();
        // Menu 3 only shows the location toast here, so the test opens the prompt itself.
        Host.userMenu(main, 3);
        assertEquals("需获取定位后重新操作", ShadowToast.getTextOfLatestToast());
        Activity prompt = Host.launch(ChangeUserPromptActivity.class, new Intent());
        // The certify button starts disabled and is enabled only after a delay, which the
        // following wait covers.
        assertFalse(Host.view(prompt, "CertifyPrompt_btnCertify").isEnabled());
        Host.until(() -> Host.view(prompt, "CertifyPrompt_btnCertify").isEnabled(), 20000);   // 5 s of reading
        Host.view(prompt, "CertifyPrompt_btnCertify").performClick();
        Activity change = Host.next(5000);
        // The step-one layout is inflated later, so its SMS button is looked up only once it
        // exists.
        Host.until(() -> change.findViewById(R.id.ChangeUserStepOne_btnSmsCode) != null, 20000);
        Host.view(change, "ChangeUserStepOne_btnSmsCode").performClick();
        Host.until(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()), 20000);
        // The code is read once the send toast has appeared, by which point it has been issued.
        Host.type(change, "ChangeUserStepOne_etSmsCode", StandInServer.lastSmsCode("13900000001"));
        Host.view(change, "ChangeUserStepOne_btnCheck").performClick();

        // Step 2 is inflated only after the SMS check succeeds.
        Host.until(() -> change.findViewById(R.id.view_stub_step_2) != null, 20000);
        shoot(change, R.id.view_stub_step_2, R.id.linear_layout_piz_z, null, OLD, "zImgJson1");
        shoot(change, R.id.view_stub_step_2, R.id.linear_layout_piz_f, null, BACK, "fImgJson1");
        shoot(change, R.id.view_stub_step_2, R.id.linear_layout_piz_t, null, null, "tImgJson1");
        // With all three step-2 fields filled, finishing the photos moves on to step 3.
        change.findViewById(R.id.view_stub_step_2).findViewById(R.id.btn_finish_take_pic).performClick();
        Host.until(() -> change.findViewById(R.id.view_stub_step_3) != null, 5000);
        // Step 3 asks for camera or album in a dialog, so the camera choice is passed; step 2
        // takes photos without that dialog.
        shoot(change, R.id.view_stub_step_3, R.id.linear_layout_piz_z, "Dialog_TakePhoto_tvTakePhoto", NEW, "zImgJson2");
        shoot(change, R.id.view_stub_step_3, R.id.linear_layout_piz_f, "Dialog_TakePhoto_tvTakePhoto", BACK, "fImgJson2");
        shoot(change, R.id.view_stub_step_3, R.id.linear_layout_piz_t, "Dialog_TakePhoto_tvTakePhoto", null, "tImgJson2");
        change.findViewById(R.id.view_stub_step_3).findViewById(R.id.btn_finish_take_pic).performClick();

        // Step four's name field is filled from the new owner's read.
        assertEquals("周敏", ((MyEditText) Host.view(change, "ChangeUserStepFour_etUserNameN")).getEditText());
        Host.view(change, "ChangeUserStepFour_btnTakeVideo").performClick();
        // A short file in the cache dir is handed back as the recorded video's path.
        File video = File.createTempFile("video", ".mp4", change.getCacheDir());
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        Host.answer(change, "{\"videoPath\":\"" + video.getPath() + "\"}");
        Host.choose("确定");   // video uploaded: submit the application
        Activity done = Host.next(20000);
        assertEquals("您的证件正在加急审核中，请耐心等待", Host.text(done, "txt_result"));
        JSONObject apply = Store.find("self-transfers", "phonenum", "13900000001");
        assertEquals("110102199508204421", apply.getString("idCard"));
        // status is kept as a string, so it is compared as the text 0.
        assertEquals("0", apply.getString("status"));
    }

    /**
     * Taps a photo tile of a step (choosing the camera on the dialog where one asks), the camera returns
     * the photo, and the screen keeps what the server read from it (in this field).
     */
    private static void shoot(Activity change, int step, int tile, String cameraChoice, String printed, String kept) {
        // Tile ids repeat across steps, so each tile is looked up inside its own step's view.
        View box = change.findViewById(step).findViewById(tile);
        box.findViewById(R.id.img_source).performClick();
        if (cameraChoice != null) {
            Host.press(cameraChoice);
        }
        // Host.photo is given the printed fields, or null for the hand-held photo, and its file
        // path goes back as the camera result.
        Host.answer(change, "{\"imgPath\":\"" + Host.photo(printed).getPath() + "\"}");
        // The field stays null until the server's read returns, so a non-null value marks this
        // photo as done.
        Host.until(() -> ReflectionHelpers.getField(change, kept) != null, 20000);
    }
}
