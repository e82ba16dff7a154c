package com.bratetra.layout.activity.AliveCertify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.idl.facelive.api.FaceLiveManager;
import com.bratetra.Host;
import com.bratetra.MainActivity;
import com.bratetra.layout.activity.system.LoginActivityAN;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * An agent's face login: password checked, the face check opens (its SDK has no licence here and says
 * so); from the step after the check (its pass, as the check screen reports it) the agent is logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class AliveCertifyActivityTest {

    @Test
    public void agentLogsInByFace() {
        Host.server();
        Host.device();
        LoginActivityAN login = Host.launch(LoginActivityAN.class, new Intent());
        Host.type(login, "Login_AN_etPhoneNumber", "13800000003");
        Host.until(() -> Host.view(login, "Login_AN_lLayoutType").isShown(), 10000);
        Host.view(login, "Login_AN_tvTypeAlive").performClick();
        Host.type(login, "Login_AN_etPassword", "agent123");
        ((CheckBox) Host.view(login, "Login_AN_cBoxAgreement")).setChecked(true);
        Host.view(login, "Login_AN_btnLogin").performClick();
        // the login waits for the device's location fix
        Host.until(() -> org.robolectric.Shadows.shadowOf(login.getApplication()).peekNextStartedActivity() != null, 20000);
        Activity face = Host.next(5000);
        assertTrue(face instanceof AliveCertifyActivity);
        Host.until(face::isFinishing, 5000);
        assertEquals("组件初始化失败，返回重试", ShadowToast.getTextOfLatestToast());
        // the check's start hands the SDK its config, with the console's liveness type (action)
        Object before = ReflectionHelpers.getField(FaceLiveManager.getInstance(), "faceConfig");
        ReflectionHelpers.callInstanceMethod(face, "startFaceRecognize",
                ReflectionHelpers.ClassParameter.from(String.class, face.getIntent().getStringExtra("accessToken")));
        Object config = ReflectionHelpers.getField(FaceLiveManager.getInstance(), "faceConfig");
        assertNotSame(before, config);
        assertTrue(ReflectionHelpers.<Boolean>getField(config, "openActionLive"));

        LocalBroadcastManager.getInstance(login).sendBroadcast(new Intent("com.bratetra.RECEIVER_ALIVE_LOGIN_CERTIFY_FINISH")
                .putExtra("phoneNumber", "13800000003").putExtra("verifyStatus", 1)
                .putExtra("accessToken", face.getIntent().getStringExtra("accessToken")));
        Host.until(login::isFinishing, 20000);
        assertEquals(MainActivity.class.getName(), Host.started(5000));
    }
}
