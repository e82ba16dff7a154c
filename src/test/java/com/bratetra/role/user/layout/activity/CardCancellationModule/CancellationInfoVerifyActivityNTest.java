/*
 * Logs in, refreshes the image code, waits until the server has issued a new one, then fills the
 * closing form and walks each module the step centre opens through module. Steps that need a
 * camera are fed by hand. The face module's token is requested by reflection and a passed result
 * is handed to its result screen, and the two video steps get a small temp file as the recorder's
 * answer. The test ends when the newest closing order on the server has status 2 and one nodeData
 * entry per module.
 */
package com.bratetra.role.user.layout.activity.CardCancellationModule;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.role.user.layout.activity.AliveCertifyModule.AliveCertifyResultActivityN;
import com.bratetra.standin.StandInServer;
import com.bratetra.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Objects;

/**
 * Closing a number on the configured steps (its entry, which nothing starts: opened on its own): the
 * step centre runs each step module in turn: SMS check, face check (the SDK's licence check fails; its
 * result screen is given a passed check), read-out digits video, fraud notice and promise video,
 * address for the old card, refund account; the last one submits the order.
 */
@RunWith(RobolectricTestRunner.class)
public class CancellationInfoVerifyActivityNTest {

    @Test
    public void closesANumberThroughEveryStepModule() throws Exception {
        Host.loginUser("13900000001", "user123");
        // Read before the tap, so the wait can tell the newly issued image code apart from any
        // earlier one.
        String before = StandInServer.lastImageCode();
        Activity verify = Host.launch(CancellationInfoVerifyActivityN.class, new Intent());
        Host.view(verify, "Cancellation_Info_Verify_N_ivImgCode").performClick();
        Host.until(() -> !Objects.equals(before, StandInServer.lastImageCode()), 20000);
        Host.type(verify, "Cancellation_Info_Verify_N_etNumber", "13900000011");
        Host.type(verify, "Cancellation_Info_Verify_N_etCardNO", "110101198807153217");
        // The typed code is the one the server issued last, so this step must follow the wait.
        Host.type(verify, "Cancellation_Info_Verify_N_etImgCode", StandInServer.lastImageCode());
        Host.view(verify, "Cancellation_Info_Verify_N_btnSubmit").performClick();
        Activity steps = Host.next(20000);

        Activity sms = module(steps);
        // The SMS module fills in the number itself, and the code is only requested once it has.
        Host.until(() -> "13900000011".equals(((com.bratetra.widget.MyEditText) Host.view(sms, "Sms_Code_N_etPhoneNum")).getEditText()), 20000);
        Host.view(sms, "Sms_Code_N_btnRequestSmsCode").performClick();
        Host.until(() -> StandInServer.lastSmsCode("13900000011") != null, 20000);
        Host.type(sms, "Sms_Code_N_etSmsCode", StandInServer.lastSmsCode("13900000011"));
        Host.view(sms, "Sms_Code_N_btnSubmit").performClick();
        Host.until(sms::isFinishing, 20000);

        Activity face = module(steps);
        Host.until(face::isFinishing, 5000);
        // The face module finishes at once with this toast, yet its token request still works when
        // called directly.
        assertEquals("组件初始化失败，返回重试", ShadowToast.getTextOfLatestToast());
        ReflectionHelpers.callInstanceMethod(face, "requestToken");
        // requestToken fetches a token into verifyToken; the wait ends once that field holds one.
        Host.until(() -> !"".equals(ReflectionHelpers.getField(face, "verifyToken")), 20000);
        JSONObject passed = new JSONObject();
        passed.put("certifyStatus", 1);
        passed.put("accessToken", ReflectionHelpers.getField(face, "verifyToken"));
        // A certifyStatus of 1 together with that token is the passed check given to the result
        // screen, along with the orderJson the module was started with.
        AliveCertifyResultActivityN.actionStart(face, passed.toJSONString(), 1, face.getIntent().getStringExtra("orderJson"));
        Activity result = Host.next(5000);
        Host.view(result, "AliveCertifyResult_btnFinish").performClick();
        Host.until(result::isFinishing, 20000);

        Activity digits = module(steps);
        Host.view(digits, "Alive_Number_Certify_Prompt_N_btnGoTakeVideo").performClick();
        // Waits for the dialog that shows the digits; its next button leads on to recording.
        Host.until(() -> Host.dialog() != null && Host.dialog().findViewById(R.id.Alive_Number_N_btnNext) != null, 20000);   // the digits to read
        Host.press("Alive_Number_N_btnNext");
        // No recording happens here, so the recorder's answer is given directly as a JSON whose
        // videoPath points at a temp file.
        Host.answer(digits, "{\"videoPath\":\"" + video(digits) + "\"}");
        Activity digitsDone = Host.next(5000);
        Host.view(digitsDone, "Alive_Number_Certify_Finish_N_btnSubmit").performClick();
        Host.until(digitsDone::isFinishing, 20000);

        Activity notice = module(steps);
        // Allows up to 25 s for the confirm button to enable; the agree box is ticked before the
        // tap.
        Host.until(() -> Host.view(notice, "FraudNotice_btnConfirm").isEnabled(), 25000);
        ((CheckBox) Host.view(notice, "FraudNotice_cBoxAgree")).setChecked(true);
        Host.view(notice, "FraudNotice_btnConfirm").performClick();
        Activity promise = Host.next(5000);
        Host.view(promise, "Fraud_Video_Prompt_N_btnGoTakeVideo").performClick();   // the text to read comes first
        Host.answer(promise, "{\"videoPath\":\"" + video(promise) + "\"}");
        Activity promiseDone = Host.next(5000);
        Host.view(promiseDone, "Fraud_Video_Finish_N_btnSubmit").performClick();
        Host.until(promiseDone::isFinishing, 20000);

        Activity address = module(steps);
        Host.deliverTo(address, "赵强", "13900000001", "东长安街1号");
        Host.until(address::isFinishing, 20000);

        Activity refund = module(steps);
        Host.view(refund, "Refund_Info_Input_N_tvRefundType").performClick();
        // Takes the first row of the bottom dialog, and the stored returnChannel is expected to be
        // 1 at the end.
        Host.tapRow((RecyclerView) Host.dialog().findViewById(R.id.Layout_BottomDialog_rViewOrderList), 0, "Layout_Item_Text_Common_lLayoutRoot");
        Host.type(refund, "Refund_Info_Input_N_etAccountNO", "zhaoqiang@example.com");
        Host.type(refund, "Refund_Info_Input_N_etAccountNORepeat", "zhaoqiang@example.com");
        Host.type(refund, "Refund_Info_Input_N_etAccountName", "赵强");
        Host.type(refund, "Refund_Info_Input_N_etContractTel", "13900000001");
        Host.view(refund, "Refund_Info_Input_N_btnSubmit").performClick();
        // Confirms the submit in the corner dialog.
        Host.press("Layout_CornerDialog_btnBesure");
        // Only closing orders, those with businessCode userDestoryAccount, are selected, and the
        // last of them is the one this test made.
        List<JSONObject> runs = Store.where("business-orders", o -> "userDestoryAccount".equals(o.getString("businessCode")));
        Host.until(() -> "2".equals(runs.get(runs.size() - 1).getString("status")), 20000);   // submitted, nothing to pay
        // Six entries, one for each module opened through module.
        assertEquals(6, runs.get(runs.size() - 1).getJSONObject("nodeData").size());
        assertEquals("1", runs.get(runs.size() - 1).getJSONObject("nodeData").getJSONObject("1406").getString("returnChannel"));
    }

    /** The step centre's next module, opened from its start button. */
    private static Activity module(Activity steps) {
        Host.view(steps, "Activation_Steps_Main_N_btnGoModule").performClick();
        return Host.next(5000);
    }

    /**
     * Writes a small temp .mp4 file in the screen's cache dir and returns its path for the
     * recorder's answer.
     */
    private static String video(Activity screen) throws Exception {
        File video = File.createTempFile("video", ".mp4", screen.getCacheDir());
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        return video.getPath();
    }
}
