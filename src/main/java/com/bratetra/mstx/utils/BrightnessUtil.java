/*
 * Reads the system screen brightness and sets a brightness override that applies only to the given
 * activity's window.
 */
package com.bratetra.mstx.utils;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

public class BrightnessUtil {

    /**
     * The system screen brightness, 0 to 255.
     */
    public static int getScreenBrightness(Activity activity) {
        try {
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            // When the setting is missing, the result is 255, the full-brightness end of the
            // range.
            return 255;
        }
    }

    /**
     * Sets this window's brightness, 0 to 255.
     */
    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The window expects a value from 0 to 1, so 128 becomes 128 / 255f, about 0.502.
        lp.screenBrightness = brightness / 255f;
        activity.getWindow().setAttributes(lp);
    }
}
