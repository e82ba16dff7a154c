package com.bratetra.layout.activity.PassportActivationModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.layout.activity.PassportActivationModule.Utils.ModuleSettingUtils_PA;
import com.bratetra.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Opening a line for a passport holder (home menu "非大陆用户入网" → 护照): number and card checked,
 * the document step, the order submitted and its prestore to pay. The document step starts with the
 * camera: its result is what that screen hands back once its photos are taken.
 */
@RunWith(RobolectricTestRunner.class)
public class PAPromptActivityTest {

    @Test
    public void agentOpensALineForAPassportHolder() {
        Activity main = Host.loginAgent("13800000001", "agent123");
        Activity entrance = Host.menu(main, "1_26");
        RecyclerView kinds = Host.view(entrance, "recycler_view");
        Host.row(kinds, "护照开户").performClick();
        Activity prompt = Host.next(5000);
        Host.view(prompt, "PA_Prompt_btnCertify").performClick();
        Activity verify = Host.next(5000);

        Host.type(verify, "Activation_Info_Verify_etPhoneNumber", "17100000045");
        Host.type(verify, "Activation_Info_Verify_etCardNO", "8986001800000000045");
        ((CheckBox) Host.view(verify, "Activation_Info_Verify_cBoxAgreement")).setChecked(true);
        Host.view(verify, "Activation_Info_Verify_btnSure").performClick();
        Activity steps = Host.next(10000);
        assertTrue(steps instanceof PAMainActivity);

        // the document step
        Host.view(steps, "Activation_Steps_Main_N_btnGoModule").performClick();
        assertTrue(Host.next(5000) instanceof PACredentialsVerifyActivity);
        JSONObject document = JSONObject.parseObject("{\"name\":\"JOHN SMITH\",\"countryCode\":\"GBR\",\"passport\":\"P1234567\","
                + "\"gender\":\"男\",\"birthDate\":\"19850315\",\"signDate\":\"20200101\",\"date\":\"20300101\",\"address\":\"LONDON\","
                + "\"imagePath1\":\"p1.jpg\",\"imagePath2\":\"p2.jpg\",\"imagePath3\":\"p3.jpg\",\"imagePath4\":\"p4.jpg\"}");
        document.put("moduleCode", ModuleSettingUtils_PA.MODULE_CREDENTIALS_AND_CARD_ZFT_CODE);
        LocalBroadcastManager.getInstance(steps).sendBroadcast(new Intent("com.bratetra.RECEIVER_CREDENTIALS_CERTIFY_FINISH")
                .putExtra("stepIndex", 0).putExtra("nodeResultJson", document.toJSONString()));
        Host.idle(50);

        // the last step: the order is submitted and its prestore is to pay
        Activity pay = Host.next(10000);
        assertTrue(pay instanceof PAOrderPayConfirmActivity);
        JSONObject order = StandInServer.table("orders").stream().filter(o -> "17100000045".equals(o.getString("msisdn"))).findFirst().get();
        assertEquals("P1234567", order.getString("cardno"));
        assertEquals(10, order.getIntValue("status"));
    }
}
