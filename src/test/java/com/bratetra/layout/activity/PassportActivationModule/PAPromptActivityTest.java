/*
 * Drives the non-mainland opening flow through shared helpers. verified walks login, the home
 * menu, the timed prompt and the number-and-card check, and returns whatever screen the check
 * opens. shoot answers a photo request and presses the step's next button once it appears.
 * leaveWhileSent destroys a screen during its upload. Tests that change a row of the server's
 * tables put the old value back in a finally block, so later tests find the rows as before.
 */
package com.bratetra.layout.activity.PassportActivationModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.layout.activity.PermanentActivationModule.PerABTCredentialsActivity;
import com.bratetra.layout.activity.PermanentActivationModule.PerACredentialsVerifyActivity;
import com.bratetra.standin.StandInServer;
import com.bratetra.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Opening a line for a non-mainland customer (home menu "非大陆用户入网"): a passport holder's number and
 * card checked, the document photos and fields, the fraud-notice video, the order and its prestore paid
 * by WeChat (left unpaid); a permanent resident's ID reader (none here), then from the step after it the
 * photos and the signature. The camera and the recorder are answered with what they hand back.
 */
@RunWith(RobolectricTestRunner.class)
public class PAPromptActivityTest {

    /** Home menu → the entrance's kind → its prompt → the number and card check; the screen the check opens. */
    private static Activity verified(String kind, String msisdn, String iccid) {
        // Each call logs the agent in afresh before opening menu entry 1_26.
        Activity entrance = Host.menu(Host.loginAgent("13800000001", "agent123"), "1_26");
        Host.row((RecyclerView) Host.view(entrance, "recycler_view"), kind).performClick();
        Activity prompt = Host.next(5000);
        assertFalse(Host.view(prompt, "PA_Prompt_btnCertify").isEnabled());   // the statement is read for its 15 s first
        // The 25 s wait is longer than the 15 s read time, so the button has time to enable.
        Host.until(() -> Host.view(prompt, "PA_Prompt_btnCertify").isEnabled(), 25000);
        Host.view(prompt, "PA_Prompt_btnCertify").performClick();
        Activity verify = Host.next(5000);
        Host.type(verify, "Activation_Info_Verify_etPhoneNumber", msisdn);
        Host.type(verify, "Activation_Info_Verify_etCardNO", iccid);
        ((CheckBox) Host.view(verify, "Activation_Info_Verify_cBoxAgreement")).setChecked(true);
        // The agreement box is ticked first; the check is only sent with it ticked.
        Host.view(verify, "Activation_Info_Verify_btnSure").performClick();
        // Callers assert the class that comes back: PAMainActivity for a passport,
        // PerABTCredentialsActivity for a permanent resident.
        return Host.next(10000);
    }

    /** Takes the photo the screen asked for, waits for its upload, and goes on. */
    private static void shoot(Activity screen, String next) {
        // The photo is handed to the screen as the camera's JSON result, with its file path under
        // imgPath.
        Host.answer(screen, "{\"imgPath\":\"" + Host.photo(null).getPath() + "\"}");
        // The button is found by name at run time. An unknown name gives id 0, findViewById then
        // stays null, and the wait below times out after 20 s.
        int id = screen.getResources().getIdentifier(next, "id", screen.getPackageName());
        // The next button only shows once the upload has finished, so its visibility marks the
        // upload's end.
        Host.until(() -> screen.findViewById(id) != null && screen.findViewById(id).isShown(), 20000);
        screen.findViewById(id).performClick();
        // The short idle lets the click's posted work run before the caller's next step.
        Host.idle(50);
    }

    /** The statement's English text is indented by a transparent lead, not cut: its first word shows. */
    @Test
    public void promptShowsTheEnglishStatementFromItsFirstWord() {
        Activity entrance = Host.menu(Host.loginAgent("13800000001", "agent123"), "1_26");
        Host.row((RecyclerView) Host.view(entrance, "recycler_view"), "护照开户").performClick();
        Spanned en = (Spanned) ((TextView) Host.view(Host.next(5000), "PA_Prompt_tvPromptEn")).getText();
        // The end of the first colour span marks where the transparent lead stops. The text from
        // that index must begin with the statement itself. If the text had no such span, the [0]
        // would throw.
        int hidden = en.getSpanEnd(en.getSpans(0, en.length(), ForegroundColorSpan.class)[0]);
        assertTrue(en.subSequence(hidden, en.length()).toString().startsWith("To earnestly implement"));
    }

    @Test
    public void agentOpensALineForAPassportHolder() throws Exception {
        // The C1001 channel row is changed in place, so the app reads the edited terms on its next
        // request.
        JSONObject terms = StandInServer.table("open-channels").stream().filter(c -> "C1001".equals(c.getString("channelCode"))).findFirst().get();
        terms.put("isNeedVideoRecord", 1);
        Activity steps;
        try {
            steps = verified("护照开户", "17100000045", "8986001800000000045");
        } finally {
            // The flag is restored right after the check, even if the check throws. The video step
            // below still appears, so the steps were settled during the check.
            terms.put("isNeedVideoRecord", 0);
        }
        assertTrue(steps instanceof PAMainActivity);

        // the document step: the passport's page and its fields, the visa, the holder
        Host.view(steps, "Activation_Steps_Main_N_btnGoModule").performClick();
        Activity document = Host.next(5000);
        Host.view(document, "Layout_PA_Base_btnGoTakeVideo").performClick();
        shoot(document, "Layout_PA_Base_Info_btnNextFront");
        Host.type(document, "Layout_PA_Base_Info_Input_etPassport", "P1234567");
        Host.type(document, "Layout_PA_Base_Info_Input_etName", "JOHN SMITH");
        Host.type(document, "Layout_PA_Base_Info_Input_etCountryCode", "GBR");
        ((TextView) Host.view(document, "Layout_PA_Base_Info_Input_tvBirthDate")).setText("1985-03-15"); // as the pickers give them
        ((TextView) Host.view(document, "Layout_PA_Base_Info_Input_tvDate")).setText("2030-01-01");
        Host.view(document, "Layout_PA_Base_Info_Input_tvSignDate").performClick();
        Host.pickTime(); // issued today
        Host.view(document, "Layout_PA_Base_Info_Input_btnNext").performClick();
        // Waits until a view with the visa stub's id exists before pressing its button.
        Host.until(() -> document.findViewById(R.id.view_stub_step_3_1) != null, 10000);
        Host.view(document, "Layout_PA_Visa_btnGoTakeVideo").performClick();
        shoot(document, "Layout_PA_Visa_Info_btnNext");
        Host.view(document, "Layout_PA_Hand_btnGoTakeVideo").performClick();
        shoot(document, "Layout_PA_Hand_Info_btnNext");
        // After the holder photo the document screen closes itself and returns to the steps.
        assertTrue(document.isFinishing());

        // the video step: the recorder hands back its file, which is sent
        Host.view(steps, "Activation_Steps_Main_N_btnGoModule").performClick();
        // A small file in the app's cache directory, with an .mp4 name, stands for the recording.
        java.io.File video = java.io.File.createTempFile("video", ".mp4", steps.getCacheDir());
        java.nio.file.Files.write(video.toPath(), new byte[]{0, 0, 0, 8, 'f', 'r', 'e', 'e'});
        // The recorder's result goes to the steps screen itself, which then opens the finish
        // screen.
        Host.answer(steps, "{\"videoPath\":\"" + video.getPath() + "\"}");
        Activity recorded = Host.next(5000);
        assertTrue(recorded instanceof PAVideoFinishActivity);
        Host.view(recorded, "PA_Video_Finish_btnSubmit").performClick();

        // the order is submitted and its prestore is to pay: WeChat leaves it unpaid
        Activity pay = Host.next(10000);
        assertTrue(pay instanceof PAOrderPayConfirmActivity);
        // The order is found by its number in the server's orders table, after the submit above.
        JSONObject order = StandInServer.table("orders").stream().filter(o -> "17100000045".equals(o.getString("msisdn"))).findFirst().get();
        assertEquals("P1234567", order.getString("cardno"));
        assertEquals("JOHN SMITH", order.getString("name"));
        // The video's upload URL is kept on the order under videoImgUrl.
        assertTrue(order.getString("videoImgUrl").endsWith(".mp4"));
        assertEquals(10, order.getIntValue("status"));
        Host.view(pay, "Order_Pay_Confirm_btnGoPay").performClick();
        assertTrue(Host.next(10000) instanceof WXPayEntryActivity);
        // Paying writes a payment row under the order's code with status 1.
        assertEquals(1, StandInServer.table("payments").stream().filter(p -> order.getString("orderCode").equals(p.getString("orderCode")))
                .findFirst().get().getIntValue("status"));
        // After WeChat's entry screen opens, the order keeps status 10, as it had before payment.
        assertEquals(10, order.getIntValue("status"));
    }

    /** Takes the photo the screen asked for, then the user goes back while it is sent; the upload's end finds the page gone. */
    private static void leaveWhileSent(ActivityController<? extends Activity> screen, String msisdn) {
        Host.answer(screen.get(), "{\"imgPath\":\"" + Host.photo(null).getPath() + "\"}");
        // The progress dialog is a private field, so its message is read by reflection. The upload
        // text shows that the request is in flight.
        Host.until(() -> "照片上传中...".equals(ReflectionHelpers.getField(ReflectionHelpers.getField(screen.get(), "loadProgressDialog"), "message")), 10000);
        // Destroying the screen here means the upload answers after the page is gone.
        screen.pause().stop().destroy();
        // Waits for the server to record the photo for this number, which proves the upload
        // completed.
        Host.until(() -> StandInServer.table("open-photos").stream().anyMatch(p -> msisdn.equals(p.getString("msisdn"))), 20000);
        // The idle lets the upload's callback run on the destroyed screen. The test passes as long
        // as nothing throws.
        Host.idle(500);
    }

    @Test
    public void leavingThePermanentResidentsPhotoStepWhileThePhotoIsSent() {
        Host.server();
        JSONObject card = JSONObject.parseObject("{\"partyName\":\"ANNA MUELLER\",\"certNumber\":\"DEU123456789\","
                + "\"bornDay\":\"19900101\",\"effDate\":\"20200101\",\"expDate\":\"20300101\"}");
        // Built directly at step 1, with the card JSON that a reader would hand on. The controller
        // is kept so the helper can pause, stop and destroy it.
        ActivityController<PerACredentialsVerifyActivity> document = Robolectric.buildActivity(PerACredentialsVerifyActivity.class, new Intent()
                .putExtra("step", 1).putExtra("phoneNumber", "17100000047").putExtra("paramCredentialsJson", card.toJSONString())).setup();
        Host.view(document.get(), "Layout_PA_Card_Photo_Front_btnGoTakeVideo").performClick();
        leaveWhileSent(document, "17100000047");
    }

    @Test
    public void leavingThePassportPhotoStepWhileThePhotoIsSent() {
        Host.server();
        ActivityController<PACredentialsVerifyActivity> document = Robolectric.buildActivity(PACredentialsVerifyActivity.class, new Intent()
                .putExtra("step", 1).putExtra("phoneNumber", "17100000048").putExtra("entranceType", 0)).setup();
        Host.view(document.get(), "Layout_PA_Base_btnGoTakeVideo").performClick();
        leaveWhileSent(document, "17100000048");
    }

    @Test
    public void permanentResidentReadWithoutAReaderThenPhotosAndSignature() {
        Activity reader = verified("永久居留证开户", "17100000046", "8986001800000000046");
        assertTrue(reader instanceof PerABTCredentialsActivity);
        Host.view(reader, "Layout_BT_Credentials_Read_btnReadInfo").performClick();
        // String.valueOf turns a missing toast into the text null, so the wait keeps polling
        // instead of throwing.
        Host.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("证件读取失败:"), 20000);

        // from the step after the reader: the steps with what a card read hands on
        JSONObject card = JSONObject.parseObject("{\"partyName\":\"ANNA MUELLER\",\"englishName\":\"ANNA MUELLER\",\"gender\":\"女\","
                + "\"nation\":\"德国\",\"nationCode\":\"DEU\",\"bornDay\":\"19900101\",\"certNumber\":\"DEU123456789\","
                + "\"effDate\":\"20200101\",\"expDate\":\"20300101\",\"idCardType\":\"I\"}");
        // The reader's own extras are copied and only the target class changes. The card JSON is
        // added, as a successful read would add it.
        Activity steps = Host.launch(PAMainActivity.class, new Intent(reader.getIntent()).setClass(reader, PAMainActivity.class)
                .putExtra("paramCredentialsJson", card.toJSONString()));
        Host.view(steps, "Activation_Steps_Main_N_btnGoModule").performClick();
        Activity document = Host.next(5000);
        // For a permanent resident the document module is the card screen, not the passport one.
        assertTrue(document instanceof PerACredentialsVerifyActivity);
        Host.view(document, "Layout_PA_Card_Photo_Front_btnGoTakeVideo").performClick();
        shoot(document, "Layout_PA_Card_Photo_Info_Front_btnNextFront");
        Host.until(() -> document.findViewById(R.id.view_stub_step_3_1) != null, 10000);
        Host.view(document, "Layout_PA_Visa_btnGoTakeVideo").performClick();
        shoot(document, "Layout_PA_Visa_Info_btnNext");
        Host.view(document, "Layout_PA_Hand_btnGoTakeVideo").performClick();
        shoot(document, "Layout_PA_Hand_Info_btnNext");

        // the signature step, then the order with it
        Host.view(steps, "Activation_Steps_Main_N_btnGoModule").performClick();
        Activity board = Host.next(5000);
        Host.sign(Host.view(board, "SignatureBoard_sPadSign"));
        Host.view(board, "SignatureBoard_btnSubmit").performClick();
        // Confirms the dialog that the signature submit opens.
        Host.press("Layout_CornerDialog_btnBesure");
        assertTrue(Host.next(10000) instanceof PAOrderPayConfirmActivity);
        JSONObject order = StandInServer.table("orders").stream().filter(o -> "17100000046".equals(o.getString("msisdn"))).findFirst().get();
        assertEquals("DEU123456789", order.getString("cardno"));
        // Orders from this entrance are stored with certType "3".
        assertEquals("3", order.getString("certType"));
        // A positive signId shows that the signature was saved and linked to the order.
        assertTrue(order.getIntValue("signId") > 0);
    }
}
