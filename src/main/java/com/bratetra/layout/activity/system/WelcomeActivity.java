package com.bratetra.layout.activity.system;

import android.content.Context;
import android.content.Intent;

import com.bratetra.App;
import com.bratetra.MainActivity;
import com.bratetra.NViews.AgentN.AgentMainActivityN;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.LoginRole;

/**
 * The screen after the splash: hands on to the main screen of the stored role, as the settings and
 * about screens do. An agent role (written by the agent login) whose login is no longer stored goes
 * to the agent login, where the agent logout also leads. With no role stored the role is the user's
 * (LoginRole.MS_USER_2, the default every role reader uses; the user login writes no role): the
 * user main screen, whose logged-out state is the user's start and where the user logout stays;
 * its login-only items open the user login.
 */
public class WelcomeActivity extends BaseActivity {

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData() {
        super.initData();
        Object role = sharePreferenceHelper.readData("role", LoginRole.MS_USER_2.getKey());
        boolean agent1 = LoginRole.MS_AGENT_1.getKey().equals(role);
        boolean agent2 = LoginRole.MS_AGENT_2.getKey().equals(role);
        // App.isLogin holds whether the agent login reply is stored ("loginInfo").
        if ((agent1 || agent2) && !App.isLogin) {
            LoginActivityAN.actionStart(this);
        } else if (agent1) {
            MainActivity.show(this);
        } else if (agent2) {
            AgentMainActivityN.actionStart(this);
        } else {
            startActivity(new Intent(this, com.bratetra.role.user.layout.activity.MainActivity.class));
        }
        finish();
    }

    public static void show(Context context) {
        context.startActivity(new Intent(context, WelcomeActivity.class));
    }
}
