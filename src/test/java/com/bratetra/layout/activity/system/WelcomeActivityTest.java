/*
 * Checks where WelcomeActivity sends the app after the splash. Each test stores a role in the
 * "cacheFile" preferences and sets App.isLogin. It then builds the welcome screen and compares the
 * next started activity's class name with the expected screen.
 */
package com.bratetra.layout.activity.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.bratetra.App;
import com.bratetra.mstx.contants.LoginRole;
import com.bratetra.mstx.utils.SharePreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Where the start hands on after the splash: by the stored role and the agent's stored login.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * Returns the class name of the screen started by a newly built WelcomeActivity. A null role
     * writes nothing, leaving whatever role is already stored.
     */
    private String next(Integer role, boolean agentLogin) {
        if (role != null) {
            new SharePreferenceHelper(RuntimeEnvironment.getApplication(), "cacheFile").writeData("role", role);
        }
        // isLogin is a static field, so each call sets it explicitly rather than inheriting a
        // value from an earlier test.
        App.isLogin = agentLogin;
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The welcome screen must have chosen its target and finished by the end of setup, with no
        // looper time passed in between.
        assertTrue(welcome.isFinishing());
        return shadowOf(welcome).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loggedInAgentOpensTheAgentMainScreen() {
        assertEquals(com.bratetra.MainActivity.class.getName(), next(LoginRole.MS_AGENT_1.getKey(), true));
    }

    @Test
    public void loggedInFirstLevelAgentOpensTheFirstLevelMainScreen() {
        assertEquals(com.bratetra.NViews.AgentN.AgentMainActivityN.class.getName(), next(LoginRole.MS_AGENT_2.getKey(), true));
    }

    @Test
    public void loggedOutAgentOpensTheAgentLogin() {
        assertEquals(LoginActivityAN.class.getName(), next(LoginRole.MS_AGENT_1.getKey(), false));
    }
}
