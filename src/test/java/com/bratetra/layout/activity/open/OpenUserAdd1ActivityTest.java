/*
 * Drives the photo and video real-name opens across the four open-user screens and checks the
 * stored orders. add1 launches the first screen with a JSON payload. take and idPhotos feed camera
 * pictures whose read fields come from the FRONT and BACK JSON. Each test moves screen to screen
 * through Host.next, in the order number check, photos, optional body check, customer data,
 * submit. The static helpers and fixtures are shared with ChoiceNumberUserOpenActivityTest in the
 * same package.
 */
package com.bratetra.layout.activity.open;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.mstx.contants.Contant;
import com.bratetra.mstx.contants.OpenOrderTypeContant;
import com.bratetra.mstx.contants.OpenTypeContant;
import com.bratetra.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The agent opens a number with photo real-name: number and card checked, ID photos read, the
 * customer's data confirmed and submitted.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenUserAdd1ActivityTest {
    /**
     * These are the ID front fields a picture made by Host.photo carries. The name and IDCard
     * values come back in the form and in the order's cardno.
     */
    static final String FRONT = "{\"name\":\"赵敏\",\"sex\":\"女\",\"nation\":\"汉\",\"birthday\":\"1995-08-16\","
            + "\"address\":\"北京市朝阳区望京西路8号\",\"IDCard\":\"110105199508161247\"}";
    /**
     * These are the back-side fields. The issuing office reappears on the data screen.
     */
    static final String BACK = "{\"penOrg\":\"北京市公安局朝阳分局\",\"penStartTime\":\"2015-09-01\",\"penEndTime\":\"2035-09-01\"}";

    /** The first screen, as the hub's photo button opens it for a pre-filed number and its card. */
    static Activity add1(String msisdn, String iccid) {
        // The open type defaults to the photo open. The three-argument form lets the video test
        // pick another type.
        return add1(msisdn, iccid, OpenTypeContant.PIC_OPEN.getKey());
    }

    /**
     * The payload sets number, card and open type, and always uses the BUILD_OPEN_CARD order type.
     * It is passed as a JSON string under START_OPEN_USER_JSON.
     */
    static Activity add1(String msisdn, String iccid, int openType) {
        JSONObject open = new JSONObject();
        open.put("msisdn", msisdn);
        open.put("iccid", iccid);
        open.put(Contant.OPEN_USER_TYPE.getKey(), openType);
        open.put(Contant.OPEN_USER_ORDER_TYPE.getKey(), OpenOrderTypeContant.BUILD_OPEN_CARD.getKey());
        return Host.launch(OpenUserAdd1Activity.class, new Intent().putExtra(Contant.START_OPEN_USER_JSON.getKey(), open.toJSONString()));
    }

    /** Takes a picture with the camera for one of the photo places (id name) of the screen, and uploads it. */
    static void take(Activity screen, String place, java.io.File picture) {
        // The steps run in this order: tap the place, choose take-photo in the dialog it opens,
        // and deliver the picture. Host.settled then waits for the screen's upload to finish.
        Host.view(screen, place).performClick();
        Host.dialog().findViewById(R.id.btn_take_photo).performClick();
        Host.capture(screen, picture);
        Host.settled(screen);
    }

    /** The ID card's two sides and the SIM card's back, taken on the photo step. */
    private static Activity idPhotos(Activity add2) {
        take(add2, "linear_layout_take_pic_z", Host.photo(FRONT));
        take(add2, "linear_layout_take_pic_f", Host.photo(BACK));
        // The SIM picture carries the empty object "{}", because the steps ask for no read fields
        // from it.
        take(add2, "linear_layout_take_pic_v", Host.photo("{}"));
        return add2;
    }

    @Test
    public void aPhotoOpenIsSubmittedForReview() {
        Host.loginAgent("13800000001", "agent123");
        Activity add1 = add1("17200000005", "8986001700000000015");
        Host.settled(add1); // the number checked
        Host.view(add1, "btn_open_user_add_next").performClick();

        Activity add2 = idPhotos(Host.next(5000));
        Host.settled(add2); // the number checked
        Host.view(add2, "btn_open_user_add_next").performClick();

        Activity add3 = Host.next(5000);
        // The data screen comes prefilled from both ID sides, so nothing but the contact phone and
        // the agreement is entered.
        assertEquals("赵敏", ((TextView) Host.view(add3, "edit_name")).getText().toString());
        assertEquals("北京市公安局朝阳分局", ((TextView) Host.view(add3, "txt_pen_org")).getText().toString());
        Host.type(add3, "edit_acc_phone", "13911116666");
        ((CheckBox) Host.view(add3, "checkbox_agree_contract")).setChecked(true);
        Host.view(add3, "btn_open_user_add_submit").performClick();
        Host.choose("确定");

        Activity add4 = Host.next(20000);
        assertEquals("提交开户信息成功,等待处理中!", ((TextView) Host.view(add4, "txt_result")).getText().toString());
        JSONObject order = StandInServer.table("orders").stream().filter(o -> "17200000005".equals(o.getString("msisdn"))).findFirst().get();
        assertEquals("110105199508161247", order.getString("cardno"));
        assertEquals("13911116666", order.getString("contactPhone"));
        // Status 4 is what a submitted photo open holds while waiting for review.
        assertEquals(4, order.getIntValue("status"));
    }

    @Test
    public void aWrongCardAnUnreadablePhotoAndANumberAlreadyOpeningAreRefused() {
        Host.loginAgent("13800000001", "agent123");
        // Number 17200000006 already has an order. The test waits for the toast saying so, and
        // next is then refused.
        Activity opening = add1("17200000006", "8986001700000000016");
        Host.until(() -> "该号码已提交开户订单".equals(ShadowToast.getTextOfLatestToast()), 20000);
        Host.view(opening, "btn_open_user_add_next").performClick();
        assertEquals("请先输入可有效开户号码", ShadowToast.getTextOfLatestToast());

        // The number passes, but card 8986001700000000099 fails the ICCID check when next is
        // pressed.
        Activity wrongCard = add1("17200000009", "8986001700000000099");
        Host.settled(wrongCard); // the number checked
        Host.view(wrongCard, "btn_open_user_add_next").performClick();
        assertEquals("ICCID校验不通过", ShadowToast.getTextOfLatestToast());

        Activity add1 = add1("17200000009", "8986001700000000019");
        Host.settled(add1); // the number checked
        Host.view(add1, "btn_open_user_add_next").performClick();
        Activity add2 = Host.next(5000);
        // A front picture with "{}" carries no fields and is rejected. Because no front photo is
        // held, next is refused with the upload prompt.
        take(add2, "linear_layout_take_pic_z", Host.photo("{}"));
        Host.until(() -> "未识别到身份证人像面，请重新拍摄".equals(ShadowToast.getTextOfLatestToast()), 20000);
        Host.view(add2, "btn_open_user_add_next").performClick();
        assertEquals("请上传身份证正面和sim卡背面", ShadowToast.getTextOfLatestToast());
    }

    /** A recording, as the video screen saves one: its text is what the customer says (the way the stand-in hears it). */
    private static String recording(String said) throws java.io.IOException {
        // The spoken text is written as the file's bytes in UTF-8. The JSON then mirrors the video
        // screen's result, with status 1 and the file path.
        java.io.File file = java.io.File.createTempFile("video", ".mp4", org.robolectric.RuntimeEnvironment.getApplication().getCacheDir());
        java.nio.file.Files.write(file.toPath(), said.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        JSONObject data = new JSONObject();
        data.put("status", 1);
        data.put("videoPath", file.getPath());
        return data.toJSONString();
    }

    @Test
    public void aVideoOpenIsSubmittedOnceTheCustomerHasReadTheCodeOnVideo() throws Exception {
        Host.loginAgent("13800000001", "agent123");
        // The video open type adds a body-check screen between the photos and the customer data.
        Activity add1 = add1("17200000031", "8986001700000000031", OpenTypeContant.VIDEO_OPEN.getKey());
        Host.settled(add1); // the number checked
        Host.view(add1, "btn_open_user_add_next").performClick();
        Activity add2 = idPhotos(Host.next(5000));
        Host.view(add2, "btn_open_user_add_next").performClick();

        Activity check = Host.next(5000);
        Host.view(check, "btn_body_video_show_code_view").performClick();
        Host.settled(check);
        // reduce((a, b) -> b) keeps the last check row for the number. Its numCode is the code the
        // recording has to contain.
        JSONObject asked = StandInServer.table("open-body-checks").stream().filter(c -> "17200000031".equals(c.getString("msisdn"))).reduce((a, b) -> b).get();
        Button start = Host.dialog().findViewById(R.id.btn_body_video_start);
        Host.until(start::isEnabled, 10000); // "I have it in mind" opens after a few seconds
        start.performClick();
        // The first recording lacks the code, so the screen shows a toast and the same start
        // button is used again.
        Host.answer(check, recording("喂？"));
        Host.until(() -> "未识别到正确的验证码，请重新录制".equals(ShadowToast.getTextOfLatestToast()), 20000);
        start.performClick();
        // The second recording contains the asked numCode, so the check passes and the next-step
        // button appears.
        Host.answer(check, recording("我的验证码是" + asked.getString("numCode")));
        Host.until(() -> Host.view(check, "btn_next_step").isShown(), 20000);
        assertEquals("活体校验成功", Host.text(check, "txt_body_result_title"));
        Host.view(check, "btn_next_step").performClick();

        Activity add3 = Host.next(5000);
        Host.type(add3, "edit_acc_phone", "13911117777");
        ((CheckBox) Host.view(add3, "checkbox_agree_contract")).setChecked(true);
        Host.view(add3, "btn_open_user_add_submit").performClick();
        Host.choose("确定");
        Activity add4 = Host.next(20000);
        assertEquals("提交开户信息成功,等待处理中!", Host.text(add4, "txt_result"));
        JSONObject order = StandInServer.table("orders").stream().filter(o -> "17200000031".equals(o.getString("msisdn"))).findFirst().get();
        // The video open stores realnameAuth 7. Its videoImgUrl is the body check's imagePath,
        // linking the order to that check.
        assertEquals(7, order.getIntValue("realnameAuth"));
        assertEquals(asked.getString("imagePath"), order.getString("videoImgUrl"));
    }
}
