/*
 * Four tests cover self-service card activation. activatesACard starts at the home menu and goes
 * through every step: number check, ICCID, package, operator bind with an SMS code, three document
 * photos, read-out-digits liveness, fraud notice, promise video and signature. It finishes when
 * the number's sim-cards row reads status "1". The other tests open OpenActivity or
 * SignatureBoardActivity directly and cover one branch each: a prestore payment that leaves the
 * card at "0", a face check that fails and then passes, and a signature upload that fails. The
 * photo, face and video helpers hand each screen what its camera, SDK or recorder would return.
 */
package com.bratetra.role.user.layout.activity.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.CheckBox;

import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.role.base.IBaseView;
import com.bratetra.role.user.layout.activity.SignatureBoardActivity;
import com.bratetra.standin.StandInServer;
import com.bratetra.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

/**
 * Self-service card activation (home menu 2, which waits for a location fix the map servers would
 * give: opened as the menu does): number, card, package, operator bind, documents, read-out digits,
 * fraud notice, promise video, signature, the order.
 */
@RunWith(RobolectricTestRunner.class)
public class CertifyPromptActivityTest {

    @Test
    public void activatesACard() throws Exception {
        Activity main = Host.loginUser("13900000001", "user123");
        Host.device();
        Host.userMenu(main, 2);
        // Without a location fix the menu stops at this toast, so the test then opens the prompt
        // through actionStart, as the menu itself would.
        assertEquals("需获取定位后重新操作入网激活", ShadowToast.getTextOfLatestToast());
        CertifyPromptActivity.actionStart(main, "号卡激活");
        Activity prompt = Host.next(5000);
        // Asserting the button is disabled first proves that the wait below is what enables it.
        assertFalse(Host.view(prompt, "CertifyPrompt_btnCertify").isEnabled());
        Host.until(() -> Host.view(prompt, "CertifyPrompt_btnCertify").isEnabled(), 20000);   // 5 s of reading
        Host.view(prompt, "CertifyPrompt_btnCertify").performClick();
        Activity check = Host.next(5000);
        Host.type(check, "CheckPhoneNumber_etPhoneNum", "16500001003");
        ((CheckBox) Host.view(check, "CheckPhoneNumber_cBoxAgreement")).setChecked(true);
        Host.view(check, "CheckPhoneNumber_btnSubmit").performClick();
        // The agreement dialog's confirm button follows the same rule: disabled at first, then
        // enabled after its reading time.
        assertFalse(Host.dialog().findViewById(R.id.Layout_CornerDialog_btnBeSure).isEnabled());
        Host.until(() -> Host.dialog().findViewById(R.id.Layout_CornerDialog_btnBeSure).isEnabled(), 20000);   // 6 s of reading
        Host.press("Layout_CornerDialog_btnBeSure");

        Activity open = Host.next(20000);
        Host.type(open, "edit_iccid", "8986061900000100103");
        Host.view(open, "btn_check").performClick();
        Activity choose = Host.next(20000);
        androidx.recyclerview.widget.RecyclerView packages = Host.view(choose, "Open_Package_Choose_rViewPackage");
        Host.until(() -> packages.getAdapter().getItemCount() == 1, 20000);   // the card's package, chosen
        Host.view(choose, "Open_Package_Choose_btnNext").performClick();
        Activity bind = Host.next(20000);   // the card asks for the owner's own number first
        Host.type(bind, "CertifyBasicOperator_etPhoneNumber", "13900000001");
        Host.view(bind, "CertifyBasicOperator_btnSMSCode").performClick();
        // The SMS code is produced on the server side, so the test polls StandInServer until a
        // code exists for the number and then types that same code.
        Host.until(() -> StandInServer.lastSmsCode("13900000001") != null, 20000);
        Host.type(bind, "CertifyBasicOperator_etSMSCode", StandInServer.lastSmsCode("13900000001"));
        Host.view(bind, "CertifyBasicOperator_btnSubmit").performClick();

        // Submitting the bind returns to the open screen, and the test waits there for the
        // document-photo step.
        Host.until(() -> open.findViewById(R.id.view_stub_step_2) != null, 20000);
        // Sides Z, F and T are uploaded in order, each with the data printed on it. T passes null
        // for that data, and every call waits until the screen stores the server's reading in the
        // named field.
        photo(open, "16500001003", "Z", "{\"name\":\"吴昊\",\"IDCard\":\"110105199612126618\",\"address\":\"北京市朝阳区望京街10号\","
                + "\"sex\":\"男\",\"nation\":\"汉\",\"birthday\":\"19961212\"}", "zImgJson");
        // Host.choose answers the confirm dialog that follows each uploaded side.
        Host.choose("确定");   // the name and address are right: the server checks the person
        photo(open, "16500001003", "F", "{\"penOrg\":\"北京市公安局朝阳分局\",\"penStartTime\":\"20210101\",\"penEndTime\":\"20410101\"}", "fImgJson");
        Host.choose("确定");
        photo(open, "16500001003", "T", null, "tImgJson");
        Host.view(open, "btn_finish_take_pic").performClick();

        Host.until(() -> open.findViewById(R.id.view_stub_step_3) != null, 5000);
        Host.view(open, "btn_go_take_video").performClick();   // liveness by read-out digits
        Activity alive = Host.next(5000);
        // The loop body is empty on purpose: each call removes one recorded for-result intent
        // until none remain.
        while (org.robolectric.Shadows.shadowOf(open).getNextStartedActivityForResult() != null) {
            // the liveness screen asked for is the one opened here
        }
        Host.view(alive, "btn_go_code").performClick();
        Host.until(() -> Host.dialog() != null && Host.dialog().findViewById(R.id.btn_body_video_start) != null, 20000);   // the digits to read
        Host.press("btn_body_video_start");
        // The recorder's answer points at the short file that video writes into the screen's cache
        // directory.
        Host.answer(alive, "{\"videoPath\":\"" + video(alive) + "\"}");
        // The liveness screen must finish on its own before its result is handed back below.
        Host.until(alive::isFinishing, 20000);
        // Host.returnResult passes the finished liveness screen's result to the open screen, which
        // then offers the submit button used next.
        Host.returnResult(open, alive);
        Host.view(open, "AliveNumberCertifyResult_btnSubmit").performClick();

        Activity notice = Host.next(5000);
        Host.until(() -> Host.view(notice, "FraudNotice_btnConfirm").isEnabled(), 25000);
        ((CheckBox) Host.view(notice, "FraudNotice_cBoxAgree")).setChecked(true);
        Host.view(notice, "FraudNotice_btnConfirm").performClick();
        // After the fraud notice, control comes back to the open screen at step 5_1, the
        // promise-video tips.
        Host.until(() -> open.findViewById(R.id.view_stub_step_5_1) != null, 5000);
        Host.view(open, "Layout_Video_Record_Tips_btnGoTakeVideo").performClick();   // the promise video
        Host.answer(open, "{\"videoPath\":\"" + video(open) + "\"}");
        Host.view(open, "btn_submit").performClick();
        Host.press("Layout_CornerDialog_btnBesure");
        // Step 5_3 appears only after the promise video is submitted and its confirm dialog is
        // accepted.
        Host.until(() -> open.findViewById(R.id.view_stub_step_5_3) != null, 20000);
        Host.view(open, "Layout_Video_Record_Finish_btnSubmit").performClick();
        Host.press("Layout_CornerDialog_btnBesure");
        Activity sign = Host.next(5000);
        Host.sign(Host.view(sign, "SignatureBoard_sPadSign"));
        ((CheckBox) Host.view(sign, "SignatureBoard_cBoxAgreement")).setChecked(true);
        Host.view(sign, "SignatureBoard_btnSubmit").performClick();
        // This is the third reading-time wait in this test, now on the dialog after the signature.
        Host.until(() -> Host.dialog().findViewById(R.id.Layout_CornerDialog_btnBeSure).isEnabled(), 20000);   // 4 s of reading
        Host.press("Layout_CornerDialog_btnBeSure");
        // The steps above only build the order: activation counts as done when the sim-cards row
        // for the number reads status "1".
        Host.until(() -> "1".equals(Store.find("sim-cards", "msisdn", "16500001003").getString("status")), 20000);
        // The stored psptId must equal the ID number from the front photo's data, which shows that
        // the uploaded readings reached the activation record.
        assertEquals("110105199612126618", Store.find("self-activations", "msisdn", "16500001003").getString("psptId"));
    }

    @Test
    public void aCardWithAPrestoreIsPaidFirst() {
        Activity main = Host.loginUser("13900000001", "user123");
        // Opening OpenActivity directly skips the menu, the prompt and the number check, and
        // passes the number as the check would.
        OpenActivity.show(main, "号卡激活", "", "16500001004");   // as the number check opens it
        Activity open = Host.next(5000);
        Host.type(open, "edit_iccid", "8986061900000100104");
        Host.view(open, "btn_check").performClick();
        Activity choose = Host.next(20000);
        androidx.recyclerview.widget.RecyclerView packages = Host.view(choose, "Open_Package_Choose_rViewPackage");
        Host.until(() -> packages.getAdapter().getItemCount() == 1, 20000);
        Host.view(choose, "Open_Package_Choose_btnNext").performClick();
        // After the package is chosen, this card asks for payment in a dialog before any photo
        // step.
        Host.until(() -> Host.onDialog("去支付") != null, 20000);
        Host.choose("去支付");
        Activity pay = Host.next(5000);
        assertEquals("50.0元", Host.text(pay, "txt_boss_prestore"));
        Host.view(pay, "btn_go_pay").performClick();   // WeChat pay: the stand-in's billing never takes the money
        // The poll waits until a payments row exists for the number, since that row is written
        // only after paying starts.
        Host.until(() -> !Store.where("payments", p -> "16500001004".equals(p.getString("phonenum"))).isEmpty(), 20000);
        assertEquals(1, Store.find("payments", "phonenum", "16500001004").getIntValue("status"));
        // Payment status 1 together with card status "0" shows the card stays inactive while its
        // prestore is unpaid.
        assertEquals("0", Store.find("sim-cards", "msisdn", "16500001004").getString("status"));
    }

    @Test
    public void aCardCheckedByTheFaceSdk() {
        Activity main = Host.loginUser("13900000001", "user123");
        OpenActivity.show(main, "号卡激活", "", "16500001005");   // as the number check opens it
        Activity open = Host.next(5000);
        Host.type(open, "edit_iccid", "8986061900000100105");
        Host.view(open, "btn_check").performClick();
        Activity choose = Host.next(20000);
        androidx.recyclerview.widget.RecyclerView packages = Host.view(choose, "Open_Package_Choose_rViewPackage");
        Host.until(() -> packages.getAdapter().getItemCount() == 1, 20000);
        Host.view(choose, "Open_Package_Choose_btnNext").performClick();
        // Reaching step 2 straight from the package screen shows this card skips the operator
        // bind.
        Host.until(() -> open.findViewById(R.id.view_stub_step_2) != null, 20000);   // no operator bind for this card
        photo(open, "16500001005", "Z", "{\"name\":\"吴昊\",\"IDCard\":\"110105199612126618\",\"address\":\"北京市朝阳区望京街10号\","
                + "\"sex\":\"男\",\"nation\":\"汉\",\"birthday\":\"19961212\"}", "zImgJson");
        Host.choose("确定");
        photo(open, "16500001005", "F", "{\"penOrg\":\"北京市公安局朝阳分局\",\"penStartTime\":\"20210101\",\"penEndTime\":\"20410101\"}", "fImgJson");
        Host.choose("确定");
        photo(open, "16500001005", "T", null, "tImgJson");
        Host.view(open, "btn_finish_take_pic").performClick();
        Host.until(() -> open.findViewById(R.id.view_stub_step_3) != null, 5000);

        Host.view(open, "btn_go_take_video").performClick();   // the face SDK's check
        Activity prompt = Host.next(5000);
        // The prompt's init fails at once, and face then plays the SDK's later part by hand.
        assertEquals("组件初始化失败，返回重试", ShadowToast.getTextOfLatestToast());
        // A non-zero error code must lead to the failure screen with its hint text; code 0 leads
        // to the success screen after the retry.
        Activity failed = face(prompt, 223120);
        Host.settled(failed);   // its result is handed to the server
        assertEquals("请确保是本人操作且正脸采集", Host.text(failed, "AliveCertifyFailed_tvErrorTips"));
        Host.view(failed, "AliveCertifyFailed_btnReTry").performClick();
        Activity passed = face(Host.next(5000), 0);
        Host.settled(passed);
        Host.view(passed, "AliveCertifySuccess_btnExit").performClick();
        // Leaving the success screen returns control to the open screen's step 4.
        Host.until(() -> open.findViewById(R.id.view_stub_step_4) != null, 5000);   // step 4: the capture
        Host.view(open, "AliveNumberCertifyResult_btnSubmit").performClick();
        Host.press("Layout_CornerDialog_btnBesure");
        Host.until(() -> "1".equals(Store.find("sim-cards", "msisdn", "16500001005").getString("status")), 20000);
        // The vID held by the success screen must equal the vId saved with the activation, which
        // ties the record to this face check.
        assertEquals(ReflectionHelpers.getField(passed, "vID"), Store.find("self-activations", "msisdn", "16500001005").getString("vId"));
    }

    @Test
    public void aRefusedSignatureLeavesTheScreenUsable() {
        Activity main = Host.loginUser("13900000001", "user123");
        Host.until(() -> Host.dialog() != null && Host.dialog().findViewById(R.id.Dialog_Advert_ivPhoto) != null, 20000);   // the home's advert first
        // The signature screen gets number 16500001002, its ICCID and front-side data with a name
        // and ID number; every remaining argument is empty, null or 0.
        SignatureBoardActivity.actionStart(main, "16500001002", "8986061900000100102", "{\"name\":\"吴昊\",\"IDCard\":\"110105199612126618\"}",
                "{}", "{}", "", null, "", 0, "", "", "", "", "");   // a number activated meanwhile
        Activity sign = Host.next(5000);
        Host.sign(Host.view(sign, "SignatureBoard_sPadSign"));
        ((CheckBox) Host.view(sign, "SignatureBoard_cBoxAgreement")).setChecked(true);
        Host.view(sign, "SignatureBoard_btnSubmit").performClick();
        Host.until(() -> Host.dialog().findViewById(R.id.Layout_CornerDialog_btnBeSure).isEnabled(), 20000);
        Host.press("Layout_CornerDialog_btnBeSure");
        // The failed upload shows up only as this toast. The assertion after it checks that the
        // loading state was cleared, so the screen still takes input.
        Host.until(() -> "签名图片上传异常，请重试".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertFalse(((IBaseView) sign).isLoading());
    }

    /** The face SDK's part after its init (no licence here): the prompt's token, then the verdict the SDK hands back. */
    private static Activity face(Activity prompt, int errorCode) {
        // Waits until the prompt finishes, then gets its token through Host.faceToken.
        Host.until(prompt::isFinishing, 5000);
        Host.faceToken(prompt);
        // Calls the prompt's handleResult with code 0 and a map whose resultJson holds the given
        // error_code; the screen this opens is returned.
        ReflectionHelpers.callInstanceMethod(prompt, "handleResult", ReflectionHelpers.ClassParameter.from(int.class, 0),
                ReflectionHelpers.ClassParameter.from(Map.class, Collections.singletonMap("resultJson", "{\"error_code\":" + errorCode + "}")));
        return Host.next(5000);
    }

    /** A photo the camera took, handed on to the upload as the screen does after compressing it (Robolectric's bitmaps hold no pixels to re-encode). */
    private static void photo(Activity open, String msisdn, String side, String printed, String kept) {
        // Calls the presenter's uploadImg with the number, the side letter and the file Host.photo
        // builds, skipping the screen's compress step.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(open, "mPresenter"), "uploadImg",
                ReflectionHelpers.ClassParameter.from(String.class, msisdn), ReflectionHelpers.ClassParameter.from(String.class, side),
                ReflectionHelpers.ClassParameter.from(File.class, Host.photo(printed)));
        // The field named by kept stays null until the server's reading of the photo comes back,
        // so polling it marks the upload as done.
        Host.until(() -> ReflectionHelpers.getField(open, kept) != null, 20000);
    }

    /**
     * Writes a short header into a new temporary .mp4 in the screen's cache directory and returns
     * its path, ready for the recorder's JSON answer.
     */
    private static String video(Activity screen) throws Exception {
        File video = File.createTempFile("video", ".mp4", screen.getCacheDir());
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        return video.getPath();
    }
}
