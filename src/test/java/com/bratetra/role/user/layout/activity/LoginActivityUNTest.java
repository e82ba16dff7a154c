/*
 * Tests the password and image-code login screen against StandInServer, and what the user home
 * does when the server ends a session. setUp gives each test a freshly built screen that has
 * fetched its image code, with the agreement ticked and the number and code typed in. The tests
 * then add the password and tap login. Two tests use loggedInThenSessionEnded, which drops the
 * token from the server's sessions while the app keeps it, and check that the next request with it
 * logs the user out. The local waitFor runs the main looper between checks, so callbacks posted to
 * it are handled.
 */
package com.bratetra.role.user.layout.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.role.Manager.SPUtils;
import com.bratetra.standin.StandInServer;
import com.bratetra.widget.MyEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.Objects;
import java.util.function.BooleanSupplier;

/** The user login (password + image code) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityUNTest {

    private LoginActivityUN activity;
    private String imageCode;

    @Before
    public void setUp() throws Exception {
        // a fresh process: no screen of an earlier test hears this test's login broadcast
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        // With the static instance set to null, the next LocalBroadcastManager.getInstance call
        // builds a new manager that has no receivers registered.
        broadcasts.set(null, null);
        Host.server();
        // Reads the last image code before the screen is built, so the wait below ends only on the
        // code this screen requested.
        String before = StandInServer.lastImageCode();
        activity = Robolectric.buildActivity(LoginActivityUN.class).setup().get();
        // the screen asks for its image code as it opens
        waitFor(() -> !Objects.equals(before, StandInServer.lastImageCode()));
        imageCode = StandInServer.lastImageCode();
        ((CheckBox) activity.findViewById(R.id.Login_UN_cBoxAgreement)).setChecked(true);
        type(R.id.Login_UN_etPhoneNumber, "13900000001");
        // The image code is typed into Login_UN_etSmsCode.
        type(R.id.Login_UN_etSmsCode, imageCode);
    }

    @Test
    public void userLogsInWithPasswordAndImageCode() throws Exception {
        type(R.id.Login_UN_etPassword, "user123");
        activity.findViewById(R.id.Login_UN_btnLogin).performClick();
        // A successful login is detected by the screen finishing; only then is the started intent
        // read.
        waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // After login, the real name is kept through SPUtils, while the user name and a non-empty
        // token go to userCacheFile.
        assertEquals("赵强", SPUtils.get(activity, "realName", ""));
        SharePreferenceHelper cache = new SharePreferenceHelper(activity, "userCacheFile");
        assertEquals("13900000001", cache.readData("username", ""));
        assertFalse(((String) cache.readData("token", "")).isEmpty());
    }

    @Test
    public void anExpiredSessionLogsTheUserOutOfTheHome() throws Exception {
        Activity main = loggedInThenSessionEnded();
        // the balance asks with the stale token, gets 10504 and opens the login
        Host.view(main, "UserFragmentIndex_lLayoutCredit").performClick();
        assertTrue(Host.next(5000) instanceof BalanceActivity);
        assertEquals(LoginActivityUN.class.getName(), Host.started(20000));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // back on the home, the user no longer counts as logged in
        Host.view(main, "UserFragmentIndex_lLayoutCredit").performClick();
        assertEquals("登录已失效，请前去登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivityUN.class.getName(), Host.started(5000));
    }

    @Test
    public void anExpiredSessionSeenByTheHomesRefreshLogsTheUserOut() throws Exception {
        Activity main = loggedInThenSessionEnded();
        SharePreferenceHelper cache = new SharePreferenceHelper(activity, "userCacheFile");
        // the home's account refresh (customerQry, the N callback) gets 10504 and clears the login
        Host.view(main, "UserFragmentIndex_lLayoutBaseInfoRefresh").performClick();
        // The token in userCacheFile becomes empty once the refresh is rejected, and only then
        // does the tap below show the logged-out toast.
        waitFor(() -> ((String) cache.readData("token", "")).isEmpty());
        Host.view(main, "UserFragmentIndex_lLayoutCredit").performClick();
        assertEquals("登录已失效，请前去登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        type(R.id.Login_UN_etPassword, "user124");
        activity.findViewById(R.id.Login_UN_btnLogin).performClick();
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // A rejected password leaves the screen open and saves no token, so reading it with an
        // empty default returns the empty string.
        assertEquals("", new SharePreferenceHelper(activity, "userCacheFile").readData("token", ""));
    }

    private void type(int id, String text) {
        ((MyEditText) activity.findViewById(id)).setEditText(text);
    }

    /** Logs in on the screen, then the server ends the session; returns the user home. */
    private Activity loggedInThenSessionEnded() throws Exception {
        type(R.id.Login_UN_etPassword, "user123");
        activity.findViewById(R.id.Login_UN_btnLogin).performClick();
        waitFor(activity::isFinishing);
        Activity main = Host.next(5000);
        SharePreferenceHelper cache = new SharePreferenceHelper(activity, "userCacheFile");
        ((Map<?, ?>) ReflectionHelpers.getStaticField(StandInServer.class, "SESSIONS")).remove(cache.readData("token", ""));
        return main;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline is 20 s of wall-clock time. When it passes, the failure message includes
        // the latest toast.
        long end = System.currentTimeMillis() + 20_000;
        // The condition is tested before each wait, so a condition that is already true returns at
        // once.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no reply in time; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            // The sleep gives work off the main thread real time to finish. idleFor then runs
            // main-looper tasks due in the next 50 ms, which is where callbacks posted to that
            // looper are handled.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
