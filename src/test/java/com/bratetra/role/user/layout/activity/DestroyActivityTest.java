/*
 * Walks the number-closing flow reached from home menu item 7 and checks the records it leaves in
 * Store. The checked helper logs in, waits for the screen's first image code, fills in the number,
 * the ID and that code, and confirms. Each test then follows the branch the server picks for its
 * number. One number goes through the SMS step and the refund form, and its stored refund must
 * equal the account balance. The other goes through the face check and must still reach step 3 and
 * leave a stored application.
 */
package com.bratetra.role.user.layout.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioButton;

import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.standin.StandInServer;
import com.bratetra.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Objects;

/** Home menu 7 -> closing a number: number, ID and image code; an SMS or a face check as the server says; refund; the application. */
@RunWith(RobolectricTestRunner.class)
public class DestroyActivityTest {

    /** The image code the number check used (the SMS step asks for a new one). */
    private String checkImage;

    /**
     * Reads the last image code before the menu is opened, so the wait below ends only once the
     * screen has asked for a code of its own. Typing the older code would fail the check.
     */
    private Activity checked(String phone, String psptId) {
        Activity main = Host.loginUser("13900000001", "user123");
        String before = StandInServer.lastImageCode();
        Host.userMenu(main, 7);
        Activity destroy = Host.next(5000);
        Host.until(() -> !Objects.equals(before, StandInServer.lastImageCode()), 20000);
        Host.type(destroy, "edit_phone", phone);
        Host.type(destroy, "edit_pspt_id", psptId);
        checkImage = StandInServer.lastImageCode();
        Host.type(destroy, "edit_img_code_1", checkImage);
        Host.view(destroy, "btn_sure_check_type").performClick();
        Host.choose("确定");
        return destroy;
    }

    @Test
    public void closesANumberAfterTheSmsCheck() {
        Activity destroy = checked("13900000003", "110101199203074528");
        // Waits for the step-2 view and also for an image code other than the one used in the
        // number check, because this step's field takes the newer code.
        Host.until(() -> destroy.findViewById(R.id.view_stub_step_2) != null && !Objects.equals(checkImage, StandInServer.lastImageCode()), 20000);
        Host.type(destroy, "edit_img_code", StandInServer.lastImageCode());
        Host.view(destroy, "btn_send_sms").performClick();
        Host.until(() -> StandInServer.lastSmsCode("13900000003") != null, 20000);
        Host.type(destroy, "edit_sms_code", StandInServer.lastSmsCode("13900000003"));
        Host.view(destroy, "btn_sure_type_sms").performClick();

        Host.until(() -> destroy.findViewById(R.id.view_stub_step_3) != null, 20000);
        // The size check fails if the id matches more than one view, so exactly one refund option
        // may be on screen.
        assertEquals(1, Host.views(destroy.getWindow().getDecorView(), "radio_return_1").size());
        ((RadioButton) Host.view(destroy, "radio_return_2")).setChecked(true);   // no refund: no refund account asked
        assertFalse(Host.view(destroy, "edit_return_id").isShown());
        ((RadioButton) Host.view(destroy, "radio_return_1")).setChecked(true);
        assertTrue(Host.view(destroy, "edit_return_id").isShown());
        Host.type(destroy, "edit_return_id", "sunli@example.com");
        Host.type(destroy, "edit_sure_return_id", "sunli@example.com");
        Host.type(destroy, "edit_return_name", "孙丽");
        Host.type(destroy, "edit_contract_phone", "13611112222");
        Host.view(destroy, "btn_submit").performClick();
        Host.choose("确定");
        assertEquals("销户工单申请提交成功", Host.text(Host.next(20000), "txt_result"));
        // the refund is the number's balance
        assertEquals(Store.find("accounts", "userName", "13900000003").getIntValue("acctBalanceFee"),
                Store.find("self-destroys", "phone", "13900000003").getIntValue("recharge"));
        assertEquals("销户审核中", Store.find("self-numbers", "phone", "13900000003").getString("status"));
    }

    @Test
    public void aNumberTheServerChecksByFaceGoesThroughTheFaceCheck() {
        Activity destroy = checked("13900000011", "110101198807153217");
        // The check opens a further screen that Host.facePassed completes. After that the flow
        // must reach the same step 3 as the SMS branch and store an application.
        Host.facePassed(Host.next(5000));
        Host.until(() -> destroy.findViewById(R.id.view_stub_step_3) != null, 20000);
        assertNotNull(Store.find("self-destroys", "phone", "13900000011"));
    }
}
