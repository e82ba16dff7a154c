/*
 * Reaches About from the main screen's my tab, checks the version toast and opens the company
 * page. It then flips the ad-recommendation switch and confirms through SPUtils, under the key
 * adEnable, that the choice is stored. A fresh AdServiceActivity must then show the stored value.
 */
package com.bratetra.layout.activity.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;

import com.bratetra.Host;
import com.bratetra.role.Manager.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** About (from the "my" tab): version check, the company page and the ad-recommendation switch. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void agentChecksVersionAndSwitchesAdsOff() {
        Activity main = Host.loginAgent("13800000001", "agent123");
        Host.tab(main, "navigation_my");
        Host.view(main, "relative_layout_about").performClick();
        Activity about = Host.next(5000);

        Host.view(about, "relative_layout_check_version").performClick();
        // The version check must report through a toast that the app is already current.
        Host.until(() -> "当前已经是最新版了".equals(ShadowToast.getTextOfLatestToast()), 10000);

        Host.view(about, "relative_layout_about_we").performClick();
        assertTrue(Host.next(5000) instanceof AboutCompanyActivity);

        Host.view(about, "relative_layout_about_AdService").performClick();
        Activity ads = Host.next(5000);
        CompoundButton toggle = Host.view(ads, "AdService_sCompatAd");
        assertTrue(toggle.isChecked());
        toggle.performClick();
        // Turning the switch off stores false; the default given is true, so a missing value would
        // fail this check.
        assertEquals(false, SPUtils.get(ads, "adEnable", true));
        // A new AdServiceActivity, its switch found by the same view id, must start unchecked,
        // which shows it reads the stored value.
        CompoundButton again = Host.launch(AdServiceActivity.class, new android.content.Intent()).findViewById(toggle.getId());
        assertFalse(again.isChecked());
        // and back on (the setting outlives the test in this process)
        again.performClick();
        // Here the default given is false, so only a stored true passes.
        assertEquals(true, SPUtils.get(ads, "adEnable", false));
    }
}
