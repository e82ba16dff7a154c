/*
 * packageChoice walks a logged-in user from the prompt screen, whose button enables after a delay,
 * through number and card-number entry to the package choice, where the first package's prestore
 * reads 50.00. One test goes on to the step centre and sends the finish broadcasts for steps 1 and
 * 2. It then binds an operator number after one rejected SMS code and checks the payment intent
 * and the stored business order. Another test changes the server's prestore and taps the second
 * package, and the last one launches package choice with an empty excNode and expects the
 * load-error toast.
 */
package com.bratetra.role.user.layout.activity.CardActivationModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.role.user.layout.activity.OrderPayModule.OrderPayConfirmActivityN;
import com.bratetra.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Objects;

/** Activating a card through its configured steps (step centre included). */
@RunWith(RobolectricTestRunner.class)
public class ActivationPromptActivityNTest {

    /** The user's way from the step centre to the package choice of card 16500001001, its prestore shown. */
    private static Activity packageChoice() {
        Host.loginUser("13900000001", "user123");
        Activity prompt = Host.launch(ActivationPromptActivityN.class, new Intent().putExtra("title", "号卡激活"));
        assertFalse(Host.view(prompt, "Activation_Prompt_N_btnCertify").isEnabled());   // 3 s of reading
        Host.until(() -> Host.view(prompt, "Activation_Prompt_N_btnCertify").isEnabled(), 10000);
        Host.view(prompt, "Activation_Prompt_N_btnCertify").performClick();
        Activity verify = Host.next(2000);
        Host.type(verify, "Activation_Info_Verify_etPhoneNumber", "16500001001");
        Host.type(verify, "Activation_Info_Verify_etCardNO", "8986061900000100101");
        Host.view(verify, "Activation_Info_Verify_btnSure").performClick();
        Activity choose = Host.next(10000);
        TextView prestore = Host.view(choose, "Open_Package_Choose_tvYCMoney");
        // The server's prestore of 5000, in hundredths, is shown as 50.00.
        Host.until(() -> prestore.getText().toString().equals("预存：50.00元"), 10000);
        return choose;
    }

    @Test
    public void userActivatesACardThroughTheStepCentre() {
        Activity choose = packageChoice();
        Host.view(choose, "Open_Package_Choose_btnNext").performClick();
        Activity steps = Host.next(10000);
        assertEquals(ActivationStepsMainActivityN.class, steps.getClass());
        assertEquals("号卡激活", ((TextView) Host.view(steps, "Layout_Nav_Title_tvTitle")).getText().toString());

        // the ID-card and face steps need a camera and the face SDK: their screens' finish broadcasts
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(steps);
        // With steps 1 and 2 reported finished, the start button moves on to the third step,
        // operator binding.
        broadcasts.sendBroadcast(new Intent("com.bratetra.RECEIVER_CREDENTIALS_CERTIFY_FINISH").putExtra("stepIndex", 1));
        broadcasts.sendBroadcast(new Intent("com.bratetra.RECEIVER_ALIVE_CERTIFY_FINISH").putExtra("stepIndex", 2));
        Host.idle(100);
        assertEquals("运营商绑定", ((TextView) Host.view(steps, "Activation_Steps_Main_N_btnGoModule")).getText().toString());
        Host.view(steps, "Activation_Steps_Main_N_btnGoModule").performClick();
        Activity bind = Host.next(2000);
        Host.type(bind, "Basic_Operator_Bind_etPhoneNum", "13700000009");
        Host.view(bind, "Basic_Operator_Bind_btnRequestSmsCode").performClick();
        Host.until(() -> StandInServer.lastSmsCode("13700000009") != null, 10000);
        // Types a code sure to differ from the one sent, 111111 if the server sent 000000 and
        // 000000 otherwise, so the first submit must be refused.
        Host.type(bind, "Basic_Operator_Bind_etSmsCode", "000000".equals(StandInServer.lastSmsCode("13700000009")) ? "111111" : "000000");
        Host.view(bind, "Basic_Operator_Bind_btnSure").performClick();
        Host.until(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The real last code then passes; the binding finishes the step centre, and the payment
        // screen is started through the application.
        Host.type(bind, "Basic_Operator_Bind_etSmsCode", StandInServer.lastSmsCode("13700000009"));
        Host.view(bind, "Basic_Operator_Bind_btnSure").performClick();
        Host.until(steps::isFinishing, 10000);

        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderPayConfirmActivityN.class.getName(), pay.getComponent().getClassName());
        JSONObject order = JSONObject.parseObject(pay.getStringExtra("orderJson"));
        // 5000 hundredths, the same 50.00 prestore shown on the choice screen.
        assertEquals(5000, order.getIntValue("payMoney"));
        // Finds the server row by the payment intent's orderCode, tying the pay screen to the
        // order the steps created.
        JSONObject stored = StandInServer.table("business-orders").stream()
                .filter(o -> Objects.equals(o.getString("orderCode"), order.getString("orderCode"))).findFirst().get();
        assertEquals("畅享套餐29元", stored.getString("productName"));
        assertTrue(stored.getJSONObject("nodeData").containsKey("1104"));
    }

    @Test
    public void tappingAnotherPackageShowsItsPrestore() {
        Activity choose = packageChoice();
        TextView prestore = Host.view(choose, "Open_Package_Choose_tvYCMoney");
        // the server's prestore for the second package is another amount
        JSONObject card = StandInServer.table("sim-cards").stream()
                .filter(c -> "16500001001".equals(c.getString("msisdn"))).findFirst().get();
        // The server's card row is changed in place, and the finally block puts back 5000 so that
        // later readers of this row still see 50.00.
        card.put("bossPrestore", 8000);
        try {
            // Row 1 is the second package, and the shown prestore must follow the changed value:
            // 8000 shown as 80.00.
            Host.tapRow(Host.view(choose, "Open_Package_Choose_rViewPackage"), 1, "Layout_Item_Package_rLayoutRoot");
            Host.until(() -> prestore.getText().toString().equals("预存：80.00元"), 10000);
        } finally {
            card.put("bossPrestore", 5000);
        }
    }

    @Test
    public void aBusinessWithoutAPackageStepShowsTheLoadNotice() {
        Host.server();
        JSONObject setting = new JSONObject();
        setting.put("msisdn", "16500001001");
        setting.put("iccid", "8986061900000100101");
        // An empty excNode leaves the business with no package step, which this screen reports
        // with the load-error toast.
        setting.put("excNode", new JSONArray());
        Host.launch(ActivationPackageChooseActivityN.class, new Intent().putExtra("settingDataJson", setting.toJSONString()));
        assertEquals("开户信息加载异常", ShadowToast.getTextOfLatestToast());
    }
}
