/*
 * Checks one runtime permission, and opens the system details page of this app so the user can
 * grant a permission that was denied.
 */
package com.bratetra.Manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

/**
 * Runtime permission check, and the app's settings page where a denied permission can be granted.
 */
public class PermissionManager {

    public static boolean checkUserPermission(Context context, String permission) {
        // A denied permission and one not yet requested both give false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void goDefaultSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // context may be a non-activity context, which cannot start an activity without a new
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
