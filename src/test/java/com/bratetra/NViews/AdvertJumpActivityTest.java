/*
 * Opens AdvertJumpActivity with a jumpURL extra and checks the WebView loads that address. The nav
 * title follows the titles pushed through the WebView's chrome client, and the page's JavaScript
 * bridge "jsInterface" closes the screen.
 */
package com.bratetra.NViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.bratetra.Host;
import com.bratetra.role.user.layout.activity.NPhoneNumChoosePlatformEntrance.JavaScriptMethods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An advert's or agreement's web page. */
@RunWith(RobolectricTestRunner.class)
public class AdvertJumpActivityTest {

    /** The page opens under its own title (an address for a title shows the app's name); the page's finish() closes it. */
    @Test
    public void opensThePageUnderItsTitle() {
        Host.server();
        Activity page = Host.launch(AdvertJumpActivity.class, new Intent().putExtra("jumpURL", "https://www.service.example/active/rechargeGift"));
        WebView web = Host.view(page, "AdvertJump_wViewContent");
        assertEquals("https://www.service.example/active/rechargeGift", shadowOf(web).getLastLoadedUrl());
        // Titles are fed to the chrome client by hand, as a loading page would report them.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "充值满50送10");
        assertEquals("充值满50送10", Host.text(page, "Layout_Nav_Title_tvTitle"));
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "https://www.service.example/active/rechargeGift");
        assertEquals("小民快赚", Host.text(page, "Layout_Nav_Title_tvTitle"));
        ((JavaScriptMethods) shadowOf(web).getJavascriptInterface("jsInterface")).finish();
        assertTrue(page.isFinishing());
    }
}
