/*
 * Logs in as an agent, opens the user info screen from the "my" tab, and checks that the channel
 * name, contract phone and area text match what the server holds for that account.
 */
package com.bratetra.layout.activity.user;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.bratetra.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The agent's own channel details, from the "my" tab. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Test
    public void agentSeesOwnChannelDetails() {
        Activity main = Host.loginAgent("13800000001", "agent123");
        Host.tab(main, "navigation_my");
        Host.view(main, "relative_user_info").performClick();
        Activity info = Host.next(5000);
        assertEquals("望京营业厅", ((TextView) Host.view(info, "txt_channel_name")).getText().toString());
        assertEquals("13800000001", ((TextView) Host.view(info, "txt_contract_phone")).getText().toString());
        // The area line joins its parts with a comma, as the expected text shows.
        assertEquals("朝阳区,望京街10号", ((TextView) Host.view(info, "txt_area")).getText().toString());
    }
}
