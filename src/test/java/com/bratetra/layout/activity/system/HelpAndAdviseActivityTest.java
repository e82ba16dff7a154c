/*
 * Logs in as an agent and walks from the "my" tab through the help screen to the advice form. It
 * checks that a short text keeps submit disabled, while a longer one is sent, confirmed and stored
 * in StandInServer's "advises" table under the agent's user name.
 */
package com.bratetra.layout.activity.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.bratetra.Host;
import com.bratetra.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An agent's advice, from the "my" tab through help and advice. */
@RunWith(RobolectricTestRunner.class)
public class HelpAndAdviseActivityTest {

    @Test
    public void agentSendsAdvice() {
        Activity main = Host.loginAgent("13800000001", "agent123");
        Host.tab(main, "navigation_my");
        Host.view(main, "relative_layout_help_and_advise").performClick();
        Activity help = Host.next(5000);
        Host.view(help, "relative_layout_advise").performClick();
        Activity advise = Host.next(5000);

        Host.type(advise, "edit_advise", "太短了");
        // The three-character text leaves submit disabled; retyping a longer text below is what
        // enables it.
        assertFalse(Host.view(advise, "btn_submit").isEnabled());
        String text = "开户页面希望能保存上次选择的套餐";
        Host.type(advise, "edit_advise", text);
        Host.view(advise, "btn_submit").performClick();
        Host.press("dialog_btn_sure");
        // Waiting for the screen to finish makes sure the reply has arrived before the table is
        // read.
        Host.until(advise::isFinishing, 10000);
        assertEquals("13800000001", StandInServer.table("advises").stream()
                .filter(a -> text.equals(a.getString("content"))).findFirst().get().getString("userName"));
    }
}
