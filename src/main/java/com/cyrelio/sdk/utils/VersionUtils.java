/*
 * Reads the host app's versionCode from PackageManager, and returns 0 when the lookup fails.
 */
package com.cyrelio.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 宿主应用的版本信息
 */
public class VersionUtils {

    private VersionUtils() {
    }

    /**
     * @return 宿主应用的 versionCode，取不到时为 0
     */
    public static int getVersionCode(Context context) {
        try {
            // The package looked up is the context's own, so the result is always that of the app
            // running the SDK.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("getVersionCode " + e.getMessage());
            return 0;
        }
    }
}
