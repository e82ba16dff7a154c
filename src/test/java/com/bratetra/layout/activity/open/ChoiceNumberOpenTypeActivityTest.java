package com.bratetra.layout.activity.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.bratetra.Host;
import com.bratetra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The hub of how to open a number: the ways the agent's channel allows, and the real-name kinds it takes.
 */
@RunWith(RobolectricTestRunner.class)
public class ChoiceNumberOpenTypeActivityTest {

    /** A pre-filed number that opens as it is (成卡开户): from the pre-filed screen straight to the hub. */
    public static Activity hub(String agent, String msisdn, String iccid) {
        Activity hub = opened(agent, msisdn, iccid);
        Host.until(() -> Host.view(hub, "linear_layout_agent_open").isShown(), 20000);
        return hub;
    }

    /** The hub as it opens, before the channel's settings arrive. */
    private static Activity opened(String agent, String msisdn, String iccid) {
        Activity build = Host.menu(Host.loginAgent(agent, "agent123"), "1_5");
        Host.type(build, "edit_phone", msisdn);
        Host.until(() -> Host.view(build, "edit_iccid").isEnabled(), 20000);
        Host.type(build, "edit_iccid", iccid);
        Host.view(build, "btn_next_step").performClick();
        return Host.next(5000);
    }

    @Test
    public void theAgentOpensWithPhotos() {
        Activity hub = hub("13800000001", "17200000012", "8986001700000000022");
        assertTrue(Host.view(hub, "linear_layout_user_open").isShown());
        assertTrue(Host.view(hub, "linear_layout_user_order").isShown());
        Host.view(hub, "btn_gent_open").performClick();
        Dialog ways = Host.dialog();
        assertTrue(ways.findViewById(R.id.btn_open_body).isShown());
        ways.findViewById(R.id.btn_open_pic).performClick();
        assertEquals(OpenUserAdd1Activity.class, Host.next(5000).getClass());
    }

    @Test
    public void aChannelWithoutSelfOpenOrAppointmentsOffersTheAgentsPhotoOpenOnly() {
        Activity hub = opened("13800000003", "17200000008", "8986001700000000018");
        // before the channel's settings arrive no way can be pressed (the agent's way reads them)
        for (String way : new String[]{"btn_gent_open", "btn_user_open", "btn_user_order"}) {
            assertFalse(way, Host.view(hub, way).isShown() || Host.view(hub, way).isEnabled());
        }
        Host.until(() -> Host.view(hub, "btn_gent_open").isShown() && Host.view(hub, "btn_gent_open").isEnabled(), 20000);
        assertFalse(Host.view(hub, "btn_user_open").isShown());
        assertFalse(Host.view(hub, "btn_user_order").isShown());
        Host.view(hub, "btn_gent_open").performClick();
        Dialog ways = Host.dialog();
        assertTrue(ways.findViewById(R.id.btn_open_pic).isShown());
        assertFalse(ways.findViewById(R.id.btn_open_body).isShown());
    }
}
