/*
 * Logs in through Host, waits up to 20 s for the menu RecyclerView to fill from the server, and
 * then taps rows by their titles. One test checks that the finance grid shows, that the grouped
 * entry hides the individual ones and that the record entry opens OpenUserLogActivity. The other
 * test launches with App.isLogin false and checks that a tap toasts a login request and opens
 * LoginActivityAN.
 */
package com.bratetra.layout.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.App;
import com.bratetra.Host;
import com.bratetra.MainActivity;
import com.bratetra.layout.activity.open.log.OpenUserLogActivity;
import com.bratetra.layout.activity.system.LoginActivityAN;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The agent's home tab: the menu the server serves for the platform, each entry opening its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {

    @Test
    public void theServersMenuOpensTheTappedEntry() {
        Activity main = Host.loginAgent("13800000001", "agent123");
        RecyclerView menu = Host.view(main, "communication_recycler_view");
        // Nothing in the menu is tapped until the server's entries have arrived, which is
        // signalled by a non-zero item count.
        Host.until(() -> menu.getAdapter().getItemCount() > 0, 20000);
        // the finance grid shows once the server's menu has finance entries
        assertTrue(Host.view(main, "fiance_recycler_view").isShown());

        // the six non-mainland entries are folded into one
        Host.row(menu, "非大陆用户入网");
        // The title is searched for in the whole decor view, not only the menu, so it must not be
        // visible anywhere on screen.
        assertFalse(Host.shows(main.getWindow().getDecorView(), "护照开户"));
        Host.row(menu, "开户记录").performClick();
        assertEquals(OpenUserLogActivity.class, Host.next(5000).getClass());
    }

    @Test
    public void aLoggedOutTapAsksForTheLogin() {
        Host.server();
        Host.device();
        // The menu still loads without a login; only the tap asks for one.
        App.isLogin = false;
        MainActivity main = Host.launch(MainActivity.class, new Intent());
        RecyclerView menu = Host.view(main, "communication_recycler_view");
        Host.until(() -> menu.getAdapter().getItemCount() > 0, 20000);

        Host.row(menu, "白卡选号").performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivityAN.class, Host.next(5000).getClass());
    }
}
