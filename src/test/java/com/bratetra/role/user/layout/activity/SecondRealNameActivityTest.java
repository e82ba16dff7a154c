package com.bratetra.role.user.layout.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.standin.Store;
import com.bumptech.glide.request.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

/**
 * Second real-name registration (home menu 8, which waits for a location fix the map servers would
 * give: opened as the menu does): number, the owner's documents, the fraud notice, signature, video, submit.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondRealNameActivityTest {

    @Test
    public void registersTheOwnerOfANumber() throws Exception {
        Activity main = Host.loginUser("13900000001", "user123");
        Host.device();
        Host.userMenu(main, 8);
        assertEquals("需获取定位后重新操作", ShadowToast.getTextOfLatestToast());
        SecondRealNameActivity.show(main, "实名补登记");
        Activity real = Host.next(5000);
        Host.type(real, "edit_phone", "13900000021");
        ((CheckBox) Host.view(real, "checkbox_agree_contract")).setChecked(true);
        Host.view(real, "btn_check").performClick();
        Host.until(() -> real.findViewById(R.id.view_stub_step_2) != null, 20000);
        shoot(real, R.id.linear_layout_piz_z, "{\"name\":\"周敏\",\"IDCard\":\"110102199508204421\",\"address\":\"北京市西城区金融街3号\","
                + "\"sex\":\"女\",\"nation\":\"汉\",\"birthday\":\"19950820\"}", "zImgJson");
        Host.choose("确定");   // the name and address read from the photo are right: the server checks the person
        View coverF = real.findViewById(R.id.linear_layout_piz_f).findViewById(R.id.txt_cover);
        Host.until(() -> coverF.getVisibility() != View.VISIBLE, 20000);
        real.findViewById(R.id.view_stub_step_2).findViewById(R.id.linear_layout_piz_z).findViewById(R.id.img_source).performClick();
        ((ListView) Host.dialog().findViewById(R.id.Dialog_ActionPick_lViewActionList)).performItemClick(null, 0, 0);   // 图片预览
        Activity photo = Host.next(5000);   // the viewer, on the photo the server read
        assertEquals("https://images.example/" + ReflectionHelpers.<JSONObject>getField(real, "zImgJson").getString("imagePath"),
                photo.getIntent().getStringExtra("imagePath"));
        ImageView image = Host.view(photo, "PhotoView_pView");
        Host.until(((Request) image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag))::isComplete, 20000);   // shown, not its error mark
        image.performClick();
        assertTrue(photo.isFinishing());
        shoot(real, R.id.linear_layout_piz_f, "{\"penOrg\":\"北京市公安局西城分局\",\"penStartTime\":\"20200101\",\"penEndTime\":\"20400101\"}", "fImgJson");
        Host.choose("确定");
        shoot(real, R.id.linear_layout_piz_t, null, "tImgJson");
        Host.view(real, "btn_finish_take_pic").performClick();

        Activity notice = Host.next(5000);   // the number asks for a video: the fraud notice first (15 s of reading)
        Host.until(() -> Host.view(notice, "FraudNotice_btnConfirm").isEnabled(), 25000);
        ((CheckBox) Host.view(notice, "FraudNotice_cBoxAgree")).setChecked(true);
        Host.view(notice, "FraudNotice_btnConfirm").performClick();
        Activity sign = Host.next(5000);   // and a signature
        Host.sign(Host.view(sign, "SignatureBoard_sPadSign"));
        ((CheckBox) Host.view(sign, "SignatureBoard_cBoxAgreement")).setChecked(true);
        Host.view(sign, "SignatureBoard_btnSubmit").performClick();
        Host.press("Layout_CornerDialog_btnBesure");
        Host.until(() -> real.findViewById(R.id.view_stub_step_3) != null, 20000);

        Host.view(real, "btn_go_take_video").performClick();   // the text to read comes from the server
        File video = File.createTempFile("video", ".mp4", real.getCacheDir());
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        Host.answer(real, "{\"videoPath\":\"" + video.getPath() + "\"}");
        Host.type(real, "edit_contract_phone", "13611112222");
        Host.view(real, "btn_submit").performClick();
        Host.press("Layout_CornerDialog_btnBesure");
        assertEquals("实名信息提交成功,等待审核!", Host.text(Host.next(20000), "txt_result"));
        assertEquals("110102199508204421", Store.find("self-realnames", "phonenum", "13900000021").getString("psptId"));
    }

    /** Taps a photo tile, the camera returns the photo, and the screen keeps what the server read (in this field). */
    private static void shoot(Activity real, int tile, String printed, String kept) {
        real.findViewById(R.id.view_stub_step_2).findViewById(tile).findViewById(R.id.img_source).performClick();
        Host.answer(real, "{\"imgPath\":\"" + Host.photo(printed).getPath() + "\"}");
        Host.until(() -> ReflectionHelpers.getField(real, kept) != null, 20000);
    }
}
