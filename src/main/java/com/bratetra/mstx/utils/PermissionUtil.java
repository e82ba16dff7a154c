/*
 * Checks runtime permissions and asks the user for any that are not yet granted.
 */
package com.bratetra.mstx.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    /**
     * Collects each permission not yet granted; if there are any, only those are requested with
     * code 110 and false is returned at once, as the grant arrives later through the activity's
     * permission result callback. Returns true only when all are already granted, which includes
     * an empty array.
     */
    public static boolean checkSelfPermissions(Context context, Activity activity, String[] strings) {
        List<String> needRequest = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            if (ActivityCompat.checkSelfPermission(context, strings[i]) != PackageManager.PERMISSION_GRANTED) {
                needRequest.add(strings[i]);
            }
        }
        if (!needRequest.isEmpty()) {
            ActivityCompat.requestPermissions(activity, needRequest.toArray(new String[needRequest.size()]), 110);
            return false;
        }
        return true;
    }

}
