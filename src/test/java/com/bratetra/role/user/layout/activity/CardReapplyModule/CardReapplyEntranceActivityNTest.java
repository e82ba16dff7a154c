/*
 * Drives the card reapply entrance under Robolectric through two journeys, each starting from a
 * freshly launched entrance after a user login. The first goes from the status screen through the
 * prompt and the additional-info form into the step centre, completes the face and address modules
 * and pays the order. The second looks up an existing reapply order by number and ID, then submits
 * the service-recovery form. Both journeys check what the StandInServer and Store tables hold, not
 * only what the screens show.
 */
package com.bratetra.role.user.layout.activity.CardReapplyModule;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;


import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.role.user.layout.activity.CardActivationModule.ActivationStepsMainActivityN;
import com.bratetra.role.user.layout.activity.CommonResultActivityU;
import com.bratetra.role.user.layout.activity.AliveCertifyModule.AliveCertifyResultActivityN;
import com.bratetra.standin.StandInServer;
import com.bratetra.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The configured card reapply from its own entrance (no screen opens it):
 * a new application into the step centre, and an inquiry that goes on to restoring service.
 */
@RunWith(RobolectricTestRunner.class)
public class CardReapplyEntranceActivityNTest {

    /**
     * Reads the text of the view with this resource name; the cast throws ClassCastException if
     * that view is not a TextView.
     */
    private static String text(Activity a, String id) {
        return ((TextView) Host.view(a, id)).getText().toString();
    }

    @Test
    public void ownerAppliesAgainThroughTheConfiguredSteps() {
        // The logged-in number reappears later as the pre-filled phone on the info screen, so the
        // two values must stay in step.
        Host.loginUser("13900000002", "user123");
        Activity entrance = Host.launch(CardReapplyEntranceActivityN.class, new Intent());
        Host.view(entrance, "Reapply_Card_Entrance_rLayoutLJBK").performClick();
        Activity status = Host.next(10000);
        Host.view(status, "Reapply_Card_Verify_Success_btnReapply").performClick();
        Activity prompt = Host.next(1000);
        // The certify button starts disabled, so clicking it before this wait would have no
        // effect.
        Host.until(() -> Host.view(prompt, "Reapply_Card_Prompt_btnCertify").isEnabled(), 20000);
        Host.view(prompt, "Reapply_Card_Prompt_btnCertify").performClick();
        Activity info = Host.next(10000);
        // The info form fills the phone from the login rather than from anything typed.
        assertEquals("13900000002", text(info, "Card_Reapply_Additional_Info_N_tvPhoneNumber"));
        Host.type(info, "Card_Reapply_Additional_Info_N_etReason", "卡片消磁");
        Host.view(info, "Card_Reapply_Additional_Info_N_btnSubmit").performClick();
        Activity steps = Host.next(10000);
        assertEquals(ActivationStepsMainActivityN.class, steps.getClass());
        assertEquals("补卡申请", text(steps, "Layout_Nav_Title_tvTitle"));
        assertEquals("刷脸认证", text(steps, "Activation_Steps_Main_N_btnGoModule"));
        // The newest business order is taken as the one this submission created; node 1201 holds
        // the reason typed above, so changing the typed text means changing the expected value
        // too.
        List<JSONObject> runs = StandInServer.table("business-orders");
        JSONObject run = runs.get(runs.size() - 1);
        assertEquals("卡片消磁", run.getJSONObject("nodeData").getJSONObject("1201").getString("acceptReason"));

        // the face SDK has no licence here (its prompt closes): its result screen gets a passed check
        Host.view(steps, "Activation_Steps_Main_N_btnGoModule").performClick();
        // The face screen finishes on its own; only after that are its verifyToken field and its
        // step and orderJson extras read.
        Activity face = Host.next(5000);
        Host.until(face::isFinishing, 5000);
        Host.faceToken(face);
        // certifyStatus 1 is what the result screen is handed as a pass; the step falls back to 0
        // if the extra is absent.
        JSONObject passed = new JSONObject();
        passed.put("certifyStatus", 1);
        passed.put("accessToken", ReflectionHelpers.getField(face, "verifyToken"));
        AliveCertifyResultActivityN.actionStart(face, passed.toJSONString(), face.getIntent().getIntExtra("step", 0), face.getIntent().getStringExtra("orderJson"));
        Activity result = Host.next(5000);
        Host.view(result, "AliveCertifyResult_btnFinish").performClick();
        // The result screen must finish before the step centre's button is clicked again for the
        // next module.
        Host.until(result::isFinishing, 20000);

        // The same button now opens the next module, the address form.
        Host.view(steps, "Activation_Steps_Main_N_btnGoModule").performClick();
        Activity address = Host.next(5000);
        Host.deliverTo(address, "王芳", "13900000002", "西长安街2号");
        Activity pay = Host.next(20000);   // the last step submits the order, whose fee waits to be paid
        // The label is stripped to digits and dots, so a shown value such as ¥10.00 compares as
        // 10.00.
        assertEquals("10.00", Host.text(pay, "Order_Pay_Confirm_tvPayMoney").replaceAll("[^0-9.]", ""));
        // run is read again here, after the address step, and node 1202 must by now show
        // verifyStatus 3.
        assertEquals(3, run.getJSONObject("nodeData").getJSONObject("1202").getIntValue("verifyStatus"));
        Host.view(pay, "Order_Pay_Confirm_btnGoPay").performClick();
        // Payments are matched to the order by orderCode; the wait ends once at least one exists,
        // and the first of them must have status 1.
        Host.until(() -> !Store.where("payments", p -> run.getString("orderCode").equals(p.getString("orderCode"))).isEmpty(), 20000);
        assertEquals(1, Store.where("payments", p -> run.getString("orderCode").equals(p.getString("orderCode"))).get(0).getIntValue("status"));
    }

    @Test
    public void ownerLooksUpTheOrderAndRestoresServiceOnTheNewCard() {
        Host.loginUser("13900000001", "user123");
        Activity entrance = Host.launch(CardReapplyEntranceActivityN.class, new Intent());
        // This tile opens the order inquiry instead of a new application.
        Host.view(entrance, "Reapply_Card_Entrance_rLayoutBKDDCX").performClick();
        Activity inquire = Host.next(1000);
        Host.type(inquire, "Reapply_Card_Order_Inquire_etPhoneNumber", "16500003004");
        Host.type(inquire, "Reapply_Card_Order_Inquire_etCertificationNO", "110108199107126613");
        Host.view(inquire, "Reapply_Card_Order_Inquire_btnGoNext").performClick();
        Activity status = Host.next(10000);
        // The second-certification button is pressed only once the logistics line reads 已签收.
        Host.until(() -> text(status, "Reapply_Card_Verify_Success_tvLogisticsStatus").equals("已签收"), 10000);
        Host.view(status, "Reapply_Card_Verify_Success_btnGoSecondCertification").performClick();
        Activity recovery = Host.next(1000);
        Host.type(recovery, "Reapply_Card_Recovery_etPhoneNumber", "16500003004");
        Host.type(recovery, "Reapply_Card_Recovery_etCardNO", "8986061900000200401");
        Host.type(recovery, "Reapply_Card_Recovery_etRealName", "周杰");
        Host.type(recovery, "Reapply_Card_Recovery_etCertificationNO", "110108199107126613");
        Host.view(recovery, "Reapply_Card_Recovery_btnSubmit").performClick();
        // Submitting opens a confirm dialog; the next screen starts only after its confirm button
        // is clicked.
        Host.dialog().findViewById(R.id.Layout_CornerDialog_btnBesure).performClick();
        // Host.started is compared by class name, so the expected screen is given as a name.
        assertEquals(CommonResultActivityU.class.getName(), Host.started(10000));
        // findFirst().get() throws NoSuchElementException if no reapply order has that number; the
        // submitted recovery must leave procStatus at 5.
        assertEquals(5, StandInServer.table("reapply-orders").stream()
                .filter(o -> o.getString("msisdn").equals("16500003004")).findFirst().get().getIntValue("procStatus"));
    }
}
