/*
 * Runs the video real-name open from the open-type hub through the package choice, ID photos,
 * liveness, fraud notice, promise video and signature to payment. It also covers a server that
 * asks for none of the later steps. steps reaches the step screen, and certified completes the
 * photos and the liveness result. The tests then drive the remaining steps on that same screen and
 * read the order from the StandInServer.
 */
package com.bratetra.layout.activity.open.PhoneNumActiveModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.layout.activity.open.ChoiceNumberOpenTypeActivityTest;
import com.bratetra.layout.activity.open.pay.OpenPaySureActivity;
import com.bratetra.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

/**
 * The agent opens a number with video real-name, step by step: package, ID photos, liveness (its SDK
 * has no licence here: from the step after it), the read-aloud promise video, the signature, payment.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumActivePackageActivityTest {
    /**
     * These are the ID front fields of this file's customer, encoded into a picture by card().
     */
    private static final String FRONT = "{\"name\":\"钱芳\",\"sex\":\"女\",\"nation\":\"汉\",\"birthday\":\"1992-03-05\","
            + "\"address\":\"北京市海淀区中关村大街1号\",\"IDCard\":\"110108199203051227\"}";
    private static final String BACK = "{\"penOrg\":\"北京市公安局海淀分局\",\"penStartTime\":\"2016-05-01\",\"penEndTime\":\"2036-05-01\"}";

    /** From the hub's video button through the package choice to the steps. */
    private static Activity steps(String msisdn, String iccid) {
        // hub logs in the agent and reaches the open-type screen for the given number and card.
        Activity hub = ChoiceNumberOpenTypeActivityTest.hub("13800000001", msisdn, iccid);
        Host.view(hub, "btn_gent_open").performClick();
        Host.dialog().findViewById(R.id.btn_open_body).performClick();
        Activity packages = Host.next(20000);
        RecyclerView list = Host.view(packages, "Package_Choose_Common_rViewPackage");
        // The package list loads asynchronously, so rows are looked up only after the adapter has
        // items.
        Host.until(() -> list.getAdapter().getItemCount() > 0, 20000);
        // The package row is found by its visible text, and its root layout is clicked to select
        // it.
        Host.row(list, "畅享套餐29元").findViewById(R.id.Layout_Item_Package_rLayoutRoot).performClick();
        Host.settled(packages);
        Host.view(packages, "Package_Choose_Common_btnNext").performClick();
        // The screen opened after Next holds every step, and each test keeps working on it.
        return Host.next(20000);
    }

    /** A photo of an ID card whose printed fields (JSON) the server reads once the screen has re-encoded it: a QR code of them. */
    private static File card(String printed) {
        try {
            // Width and height 0 ask for the matrix at its own size. With the default quiet zone,
            // a 21-module code comes back 29 modules across.
            com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter().encode(printed, com.google.zxing.BarcodeFormat.QR_CODE,
                    0, 0, java.util.Collections.singletonMap(com.google.zxing.EncodeHintType.CHARACTER_SET, "UTF-8"));
            // Each module becomes a 4 by 4 pixel block, so a 29-module matrix gives a 116-pixel
            // square. Set modules are black (0) and the rest are white.
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(code.getWidth() * 4, code.getHeight() * 4, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < img.getWidth(); x++) {
                for (int y = 0; y < img.getHeight(); y++) {
                    img.setRGB(x, y, code.get(x / 4, y / 4) ? 0 : 0xFFFFFF);
                }
            }
            File file = File.createTempFile("card", ".jpg", org.robolectric.RuntimeEnvironment.getApplication().getCacheDir());
            javax.imageio.ImageIO.write(img, "jpg", file);
            return file;
        } catch (Exception e) {
            // Any encoding or write error fails the test instead of being handled.
            throw new AssertionError(e);
        }
    }

    /** The camera of one ID photo step returns its picture; the server reads it and the step's next button goes on. */
    private static void shoot(Activity certify, String take, String printed, String next) {
        Host.view(certify, take).performClick();
        // The camera result is answered as JSON holding the picture's path.
        Host.answer(certify, "{\"imgPath\":\"" + card(printed).getPath() + "\"}");
        // The next button is waited on until it exists in the screen's layout. Its id is resolved
        // by name in the app package, because its view is added only after the server has read the
        // picture.
        Host.until(() -> certify.findViewById(certify.getResources().getIdentifier(next, "id", "com.bratetra")) != null, 20000);
        Host.view(certify, next).performClick();
    }

    /** The ID photos, then the liveness check from after its SDK: a passed check confirmed on the success screen. */
    private static void certified(Activity active) {
        Host.view(active, "Layout_Credentials_Certify_Tips_btnGoAction").performClick();
        Activity certify = Host.next(5000);
        shoot(certify, "Layout_Card_Photo_Front_btnGoTakeVideo", FRONT, "Layout_Card_Photo_Info_Front_btnNextFront");
        shoot(certify, "Layout_Card_Photo_Contrary_btnGoTakeVideo", BACK, "Layout_Card_Photo_Info_Contrary_btnNextFront");
        // The hand-held photo carries "{}", since no fields are read from it.
        shoot(certify, "Layout_Card_Photo_Hand_btnGoTakeVideo", "{}", "Layout_Card_Photo_Info_Hand_btnNextFront");
        Host.idle(50);
        Host.view(active, "Layout_Alive_Certify_Tips_btnGoAction").performClick();
        Activity prompt = Host.next(5000);
        Host.until(prompt::isFinishing, 5000); // the face SDK refuses without its licence
        Host.faceToken(prompt);
        // The success screen is launched by hand with the prompt's own intent plus errorCode 0.
        // The token is read from the prompt's verifyToken field, and cardID is copied from its
        // cardNO extra.
        Activity passed = Host.launch(AliveCertifySuccessNActivity.class, new Intent(prompt.getIntent())
                .putExtra("errorCode", 0).putExtra("access_token", (String) ReflectionHelpers.getField(prompt, "verifyToken"))
                .putExtra("cardID", prompt.getIntent().getStringExtra("cardNO")));
        Host.settled(passed); // the result sent, the capture back
        // Exiting the success screen returns to the step screen, where the result submit button is
        // pressed.
        Host.view(passed, "AliveCertifySuccess_btnExit").performClick();
        Host.idle(50);
    }

    @Test
    public void theAgentOpensStepByStepAndPays() throws Exception {
        Activity active = steps("17200000013", "8986001700000000023");
        certified(active);
        Host.view(active, "AliveNumberCertifyResult_btnSubmit").performClick();
        Activity notice = Host.next(5000);
        ((CheckBox) Host.view(notice, "FraudNotice_cBoxAgree")).setChecked(true);
        assertFalse(Host.view(notice, "FraudNotice_btnConfirm").isEnabled());   // the notice is read for its 15 s first
        Host.until(() -> Host.view(notice, "FraudNotice_btnConfirm").isEnabled(), 25000);
        Host.view(notice, "FraudNotice_btnConfirm").performClick();
        Host.idle(50);

        Host.view(active, "Layout_Video_Record_Tips_btnGoTakeVideo").performClick();
        // The recorder is started as another activity. Its intent is only peeked, and its
        // initParam JSON carries the text the customer must read.
        Host.until(() -> shadowOf(active.getApplication()).peekNextStartedActivity() != null, 20000);
        String read = JSONObject.parseObject(shadowOf(active.getApplication()).peekNextStartedActivity().getStringExtra("initParam")).getString("textWaring");
        // The text to be read must name the customer and the number being opened.
        assertTrue(read, read.contains("钱芳") && read.contains("17200000013"));
        File video = File.createTempFile("video", ".mp4", active.getCacheDir());
        // A few bytes are written so that the returned video file is not empty.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        Host.answer(active, "{\"status\":1,\"videoPath\":\"" + video.getPath() + "\"}");
        // Submitting the recording asks for confirmation. A finish screen with its own submit
        // follows, and it also asks for confirmation.
        Host.view(active, "btn_submit").performClick();
        Host.choose("确定提交");
        Host.until(() -> active.findViewById(R.id.Layout_Video_Record_Finish_btnSubmit) != null, 20000);
        Host.view(active, "Layout_Video_Record_Finish_btnSubmit").performClick();
        Host.choose("确定提交");

        Activity sign = Host.next(5000);
        Host.sign(Host.view(sign, "SignatureBoard_sPadSign"));
        ((CheckBox) Host.view(sign, "SignatureBoard_cBoxAgreement")).setChecked(true);
        Host.view(sign, "SignatureBoard_btnSubmit").performClick();
        // The signature submit is followed by a 4100 ms pause before the confirmation button is
        // chosen.
        Host.idle(4100);
        Host.choose("确认");
        Activity pay = Host.next(20000);
        assertTrue(pay instanceof OpenPaySureActivity);
        JSONObject order = StandInServer.table("orders").stream().filter(o -> "17200000013".equals(o.getString("msisdn"))).findFirst().get();
        assertEquals("110108199203051227", order.getString("cardno"));
        assertEquals("P29", order.getString("productCode"));
        // Status 10 and the P29 product code show that the order went on to payment with the
        // chosen package.
        assertEquals(10, order.getIntValue("status"));
    }

    @Test
    public void stepsTheServerDoesNotAskForAreSkipped() {
        // A different number is used, one for which the StandInServer asks for none of the later
        // steps.
        Activity active = steps("17200000014", "8986001700000000024");
        certified(active);
        Host.view(active, "AliveNumberCertifyResult_btnSubmit").performClick();
        Host.choose("确定提交"); // no fraud notice, promise video or signature
        Host.until(() -> active.findViewById(R.id.CallTransfer_StepFour_btnGoHome) != null, 20000);
        // No further activity was started. The flow ends on the step screen's own go-home view.
        assertNull(shadowOf(active.getApplication()).getNextStartedActivity());
        JSONObject order = StandInServer.table("orders").stream().filter(o -> "17200000014".equals(o.getString("msisdn"))).findFirst().get();
        assertEquals(4, order.getIntValue("status"));
        // Status 4 and no videoRecordId confirm that the order was sent without the promise video.
        assertNull(order.get("videoRecordId"));
    }
}
