package com.bratetra.role.Manager;

import android.content.Context;

import com.bratetra.mstx.utils.SharePreferenceHelper;

/**
 * Static key-value helper over the app's shared "share_data" preferences file.
 */
public class SPUtils {

    public static final String FILE_NAME = "share_data";

    public static void put(Context context, String key, Object object) {
        new SharePreferenceHelper(context, FILE_NAME).writeData(key, object);
    }

    /**
     * Reads the value with the type of defaultObject (String when defaultObject is null).
     */
    public static Object get(Context context, String key, Object defaultObject) {
        return new SharePreferenceHelper(context, FILE_NAME).readData(key, defaultObject);
    }
}
