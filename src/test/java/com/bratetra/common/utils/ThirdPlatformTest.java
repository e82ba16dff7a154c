/*
 * Logs in an agent, opens the share panel from the my tab and taps the second of its two platform
 * rows. It then checks the toast that the share reports.
 */
package com.bratetra.common.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.Host;
import com.bratetra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sharing the app from the agent's "my" tab: pick QQ or WeChat, ShareSDK (stand-in) shares. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPlatformTest {

    @Test
    public void myTabSharesTheAppToThePickedPlatform() {
        Activity main = Host.loginAgent("13800000001", "agent123");
        Host.view(main, "navigation_my").performClick();
        Host.idle(200);
        Host.view(main, "relative_layout_share_app").performClick();
        Host.idle(200);
        // The list is looked up in the activity's window, where the share panel puts it.
        RecyclerView platforms = main.getWindow().getDecorView().findViewById(R.id.recycler_view);
        assertEquals(2, platforms.getAdapter().getItemCount());
        // Laying out by hand makes the RecyclerView bind its rows; without it getChildAt(1) would
        // find no child.
        platforms.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        platforms.layout(0, 0, 1080, 1920);
        platforms.getChildAt(1).performClick();
        assertEquals("Wechat 分享成功", ShadowToast.getTextOfLatestToast());
    }
}
