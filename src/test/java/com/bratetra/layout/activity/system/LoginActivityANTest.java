/*
 * Runs the agent login screen against StandInServer with a real main looper. Each test types into
 * the screen's custom edit fields and clicks the code or login buttons. It then polls with
 * waitFor, which keeps feeding GPS fixes and advancing the looper until the reply has been
 * handled. setUp builds a new login screen for every test after resetting the local broadcast
 * singleton and preparing location state. Success is judged by the screen finishing, by the next
 * started activity, and by the role and login data written to the "cacheFile" preferences.
 */
package com.bratetra.layout.activity.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bratetra.Host;
import com.bratetra.MainActivity;
import com.bratetra.NViews.AgentN.AgentMainActivityN;
import com.bratetra.R;
import com.bratetra.mstx.contants.LoginRole;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.role.Manager.SPUtils;
import com.bratetra.standin.StandInServer;
import com.bratetra.widget.MyEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Objects;
import java.util.function.BooleanSupplier;

/** The agent login (password + SMS code or image code) against the server stand-in, for both agent roles. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityANTest {

    private Application app;
    /**
     * Kept so waitFor can push simulated fixes into the same service instance the login screen
     * listens on.
     */
    private LocationManager locationManager;
    /**
     * Rebuilt by setUp before each test and shared with the helper methods below, which all look
     * up views on it.
     */
    private LoginActivityAN activity;

    @Before
    public void setUp() throws Exception {
        // a fresh process: no screen of an earlier test hears this test's login broadcast
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        // Setting the static instance to null makes the next getInstance call create a new manager
        // with no receivers registered.
        broadcasts.set(null, null);
        Host.server();
        app = RuntimeEnvironment.getApplication();
        // the device: location granted, a GPS fix, and the coordinates an earlier fix saved (without
        // the map servers the fix has no area code, and the login screen then uses the saved ones)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SPUtils.put(app, "L_Latitude", "39.9087");
        SPUtils.put(app, "L_Longitude", "116.3975");
        // setup() runs create, start, resume and visible, so the screen is fully shown when each
        // test starts.
        activity = Robolectric.buildActivity(LoginActivityAN.class).setup().get();
    }

    @Test
    public void agentLogsInWithPasswordAndSmsCode() throws Exception {
        String account = "13800000001";
        type(R.id.Login_AN_etPhoneNumber, account);
        // After the phone number is typed the screen decides which code this account needs; for
        // this account it must show the SMS code row and its request button.
        waitFor(() -> visible(R.id.Login_AN_lLayoutSmsCode) && visible(R.id.Login_AN_btnRequestSmsCode));
        type(R.id.Login_AN_etPassword, "agent123");
        // The last code is read first so the wait below can tell when a new one has been issued,
        // whatever an earlier request left behind.
        String before = StandInServer.lastSmsCode(account);
        activity.findViewById(R.id.Login_AN_btnRequestSmsCode).performClick();
        waitFor(() -> !Objects.equals(before, StandInServer.lastSmsCode(account)));
        String code = StandInServer.lastSmsCode(account);
        ((CheckBox) activity.findViewById(R.id.Login_AN_cBoxAgreement)).setChecked(true);

        // a wrong code: the stand-in's error is shown and the screen stays
        type(R.id.Login_AN_etSmsCode, code.equals("000000") ? "000001" : "000000");
        activity.findViewById(R.id.Login_AN_btnLogin).performClick();
        // This toast text comes from the server's reply, so seeing it proves the failed login was
        // answered and handled.
        waitFor(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        type(R.id.Login_AN_etSmsCode, code);
        activity.findViewById(R.id.Login_AN_btnLogin).performClick();
        waitFor(activity::isFinishing);
        // This MS_AGENT_1 account lands on MainActivity, while the first-level account in the next
        // test lands on AgentMainActivityN.
        assertNextScreen(MainActivity.class);
        SharePreferenceHelper cache = new SharePreferenceHelper(activity, "cacheFile");
        assertEquals(LoginRole.MS_AGENT_1.getKey(), cache.readData("role", 0));
        assertEquals("望京营业厅", cache.readData("loginRealName", ""));
        // A non-empty cookieKey shows that a session key from the login reply was saved.
        assertFalse(((String) cache.readData("cookieKey", "")).isEmpty());
    }

    @Test
    public void firstLevelAgentLogsInWithPasswordAndImageCode() throws Exception {
        // For this account the screen offers an image code instead of an SMS code, and that code
        // is typed into the same code field.
        String before = StandInServer.lastImageCode();
        type(R.id.Login_AN_etPhoneNumber, "13800000002");
        // Both conditions are needed: the image view must be shown, and StandInServer must have
        // issued a new image code since the number was typed, because that value is read on the
        // next lines.
        waitFor(() -> visible(R.id.Login_AN_ivRequestImgCode) && !Objects.equals(before, StandInServer.lastImageCode()));
        type(R.id.Login_AN_etPassword, "agent123");
        type(R.id.Login_AN_etSmsCode, StandInServer.lastImageCode());
        ((CheckBox) activity.findViewById(R.id.Login_AN_cBoxAgreement)).setChecked(true);
        activity.findViewById(R.id.Login_AN_btnLogin).performClick();
        waitFor(activity::isFinishing);
        assertNextScreen(AgentMainActivityN.class);
        SharePreferenceHelper cache = new SharePreferenceHelper(activity, "cacheFile");
        assertEquals(LoginRole.MS_AGENT_2.getKey(), cache.readData("role", 0));
        // The stored login JSON must carry channelLevel 1, which is what sets this account apart
        // as first level.
        assertTrue(((String) cache.readData("loginInfo", "")).contains("\"channelLevel\":1"));
    }

    /**
     * Goes through MyEditText's setEditText, so every id passed must name a MyEditText or the cast
     * fails.
     */
    private void type(int id, String text) {
        ((MyEditText) activity.findViewById(id)).setEditText(text);
    }

    private boolean visible(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * getNextStartedActivity consumes the recorded intent, so each call checks one screen start; a
     * null means the screen started nothing.
     */
    private void assertNextScreen(Class<?> screen) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    /** Lets the main looper, the clock and the GPS fix run until the stand-in's reply has arrived. */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline is in wall-clock time because each pass also sleeps in real time, not only
        // on the looper's clock.
        long end = System.currentTimeMillis() + 20_000;
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (System.currentTimeMillis() > end) {
                fail("no reply in time; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            // A fresh fix on every tenth pass comes about every 200 ms of real time (10 x 20 ms)
            // and every 500 ms of looper time (10 x 50 ms), so a recent location is always on
            // hand.
            if (i % 10 == 0) {
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(39.9087);
                fix.setLongitude(116.3975);
                fix.setAccuracy(5);
                fix.setTime(System.currentTimeMillis());
                // The elapsed time comes from SystemClock, so the fix's age is measured on the
                // same clock the looper advances.
                fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf(locationManager).simulateLocation(fix);
            }
            Thread.sleep(20);
            // Advancing the looper by 50 ms runs posted callbacks and any delayed ones that fall
            // due in that time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
