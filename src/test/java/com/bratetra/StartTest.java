/*
 * Drives the app's start twice: once through AppStart to the user's home, and once leaving the
 * splash early. The first test runs AppStart.run(false) and compares the classes of the activities
 * it returns, in order. The second builds the splash directly, then backs out and destroys it
 * before its timer fires. It then idles past the timer and expects no activity to have been
 * started.
 */
package com.bratetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.bratetra.layout.activity.system.SplashActivity;
import com.bratetra.layout.activity.system.WelcomeActivity;
import com.bratetra.role.Manager.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The start, as a new user meets it: launcher, privacy dialog, splash timer, Welcome, the user home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void newUserReachesTheHomeThroughSplashAndWelcome() {
        List<Class<?>> reached = new ArrayList<>();
        for (Activity a : AppStart.run(false)) {
            reached.add(a.getClass());
        }
        // The list must match exactly; an extra, missing or reordered screen fails.
        assertEquals(List.of(SplashActivity.class, WelcomeActivity.class,
                com.bratetra.role.user.layout.activity.MainActivity.class), reached);
    }

    @Test
    public void leavingTheSplashStopsItsHandOff() {
        // The flag is stored before the splash is built, so its setup already finds it.
        SPUtils.put(RuntimeEnvironment.getApplication(), "isReLaunch", 1);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // Waiting 3.5 s lets a pending hand-off fire, if the splash's exit had not cancelled it.
        Host.idle(3500);
        assertNull(Host.next(0));
    }
}
