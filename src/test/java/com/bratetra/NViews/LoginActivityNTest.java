package com.bratetra.NViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.bratetra.Host;
import com.bratetra.role.Manager.SPUtils;
import com.bratetra.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Objects;

/** The mall's login by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityNTest {

    static final String PHONE = "13900000001";

    /** Asks for the SMS code and types it, as a user does; returns the code. */
    public static String smsCode(Activity login) {
        Host.type(login, "Login_N_etPhoneNumber", PHONE);
        String before = StandInServer.lastSmsCode(PHONE);
        Host.view(login, "Login_N_btnRequestSmsCode").performClick();
        Host.until(() -> !Objects.equals(before, StandInServer.lastSmsCode(PHONE)), 20000);
        Host.type(login, "Login_N_etSmsCode", StandInServer.lastSmsCode(PHONE));
        ((CheckBox) Host.view(login, "Login_N_cBoxAgreement")).setChecked(true);
        return StandInServer.lastSmsCode(PHONE);
    }

    /** Phone and SMS code log in to the mall, which then opens on the link with the mall token (kept). */
    @Test
    public void logsInBySmsCode() {
        Host.server();
        Activity login = Host.launch(LoginActivityN.class, new Intent().putExtra("jumpLink", "https://shop.example/goods/7"));
        smsCode(login);
        Host.until(() -> !Host.view(login, "Login_N_btnRequestSmsCode").isEnabled(), 5000); // the minute before asking again
        Host.view(login, "Login_N_btnLogin").performClick();
        Host.until(login::isFinishing, 20000);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        String token = (String) SPUtils.get(login, "token_mall", "");
        assertFalse(token.isEmpty());
        Activity mall = Host.next(5000);
        assertTrue(mall instanceof MallActivityN);
        assertEquals("https://shop.example/goods/7?token=" + token, mall.getIntent().getStringExtra("jumpLink"));
    }

    /** The login's checks: the phone's form and the agreement on the screen, a wrong code at the mall. */
    @Test
    public void refusesBadPhoneAgreementAndCode() {
        Host.server();
        Activity login = Host.launch(LoginActivityN.class, new Intent().putExtra("jumpLink", ""));
        Host.type(login, "Login_N_etPhoneNumber", "1390000");
        Host.view(login, "Login_N_btnRequestSmsCode").performClick();
        assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());

        String code = smsCode(login);
        Host.type(login, "Login_N_etSmsCode", code.equals("000000") ? "111111" : "000000");
        ((CheckBox) Host.view(login, "Login_N_cBoxAgreement")).setChecked(false);
        Host.view(login, "Login_N_btnLogin").performClick();
        assertEquals("请先阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) Host.view(login, "Login_N_cBoxAgreement")).setChecked(true);
        Host.view(login, "Login_N_btnLogin").performClick();
        Host.until(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertFalse(login.isFinishing());
    }
}
