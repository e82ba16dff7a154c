package com.bratetra.NViews.AgentN.FragmentN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bratetra.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first-level agent's data tab. */
@RunWith(RobolectricTestRunner.class)
public class DataFragmentNTest {

    /** The dashboard's figures and trends. */
    @Test
    public void showsFiguresWithTrends() {
        Activity main = Host.loginAgent("13800000002", "agent123");
        Host.view(main, "AgentMain_rBtnData").performClick();
        Host.idle(200);
        Host.until(() -> Host.text(main, "DataFragment_AgentN_tvAgentValue6").matches("\\d+"), 20000);
        assertEquals("3", Host.text(main, "DataFragment_AgentN_tvStorageValue1")); // blank Unicom cards in the agent's channels
        assertEquals("2", Host.text(main, "DataFragment_AgentN_tvStorageValue2"));
        assertEquals("1", Host.text(main, "DataFragment_AgentN_tvOrderValue2")); // orders turned down
        assertEquals("1", Host.text(main, "DataFragment_AgentN_tvAgentValue2")); // a channel woken after a month's silence
        assertEquals("持平", Host.text(main, "DataFragment_AgentN_tvStorageValueState1")); // no trend for stock
        assertTrue(Host.text(main, "DataFragment_AgentN_tvCommissionValue1").matches("\\d+\\.\\d{2}"));
        assertTrue(Host.text(main, "DataFragment_AgentN_tvDevelopValueState2").matches("持平|[+-]\\d+%"));
    }
}
