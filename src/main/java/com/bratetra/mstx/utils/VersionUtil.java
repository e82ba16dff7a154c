/*
 * Looks up this app's own package info and returns its versionName.
 */
package com.bratetra.mstx.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtil {

    /**
     * The app's versionName; "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException here gives "" instead of throwing.
            return "";
        }
    }
}
