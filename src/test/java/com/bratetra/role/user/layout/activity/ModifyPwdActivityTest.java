/*
 * Tests the password reset screen opened from the login screen. The open helper fills in the phone
 * and ID numbers, copies in the image and SMS codes that StandInServer records, and types the new
 * password twice, returning the screen with only its SMS code left empty. One test enters the
 * right code and checks the result screen and the stored password, then puts the old password
 * back. The other enters a code that is sure to differ and checks that the stored password is
 * unchanged and that no further screen starts.
 */
package com.bratetra.role.user.layout.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.bratetra.Host;
import com.bratetra.layout.activity.common.DoResultViewActivity;
import com.bratetra.standin.StandInServer;
import com.bratetra.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Objects;

/** Password reset from the login screen's "forgot" link: number, ID number, image code, SMS code, new password. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPwdActivityTest {

    private Activity open(String phone, String psptId) {
        Host.server();
        // The last image code is captured before launch, and the wait below ends only once the
        // login screen has fetched a new one, so the codes of earlier tests are not mistaken for
        // this one.
        String before = StandInServer.lastImageCode();
        LoginActivityUN login = Host.launch(LoginActivityUN.class, new Intent());
        Host.until(() -> !Objects.equals(before, StandInServer.lastImageCode()), 20000);
        Host.view(login, "Login_UN_tvForgetPsw").performClick();
        Activity reset = Host.next(5000);
        // Captured again so that the next wait can tell the reset screen's own image code from the
        // login screen's.
        String loginImage = StandInServer.lastImageCode();
        Host.type(reset, "edit_phone", phone);
        Host.type(reset, "edit_pspt_id", psptId);   // both filled: the screen asks for its image code
        Host.until(() -> !Objects.equals(loginImage, StandInServer.lastImageCode()), 20000);
        Host.type(reset, "edit_img_code", StandInServer.lastImageCode());
        Host.view(reset, "btn_send_sms").performClick();
        // The password fields are filled only after the send-success toast, so the SMS code for
        // this number has already been recorded when a test reads it.
        Host.until(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()), 20000);
        Host.type(reset, "edit_new_pwd", "newpass1");
        Host.type(reset, "edit_new_pwd2", "newpass1");
        return reset;
    }

    @Test
    public void resetsThePassword() {
        Activity reset = open("13900000003", "110101199203074528");
        Host.type(reset, "edit_sms_code", StandInServer.lastSmsCode("13900000003"));
        Host.view(reset, "btn_sure_modify_pwd").performClick();
        Activity result = Host.next(20000);
        assertTrue(result instanceof DoResultViewActivity);
        assertEquals("密码修改工单提交成功", Host.text(result, "txt_result"));
        assertEquals("newpass1", Store.find("accounts", "userName", "13900000003").getString("password"));
        Store.find("accounts", "userName", "13900000003").put("password", "user123");   // for the tests after
    }

    @Test
    public void aWrongSmsCodeChangesNothing() {
        Activity reset = open("13900000001", "110101198807153217");
        // 111111 is typed when the sent code happens to be 000000, so the typed code always
        // differs from the one sent.
        Host.type(reset, "edit_sms_code", "000000".equals(StandInServer.lastSmsCode("13900000001")) ? "111111" : "000000");
        Host.view(reset, "btn_sure_modify_pwd").performClick();
        Host.until(() -> "短信验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertEquals("user123", Store.find("accounts", "userName", "13900000001").getString("password"));
        // A null from Host.next(500) means no result screen started after the refused code.
        assertTrue(Host.next(500) == null);
    }
}
