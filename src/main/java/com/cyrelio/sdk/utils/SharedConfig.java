/*
 * Holds one process-wide SharedPreferences file for SDK string settings, reached through
 * getInstance.
 */
package com.cyrelio.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK的配置存储（SharedPreferences）
 */
public class SharedConfig {

    private static final String NAME = "cyrelio_sdk_config";
    private static SharedConfig instance;

    private final SharedPreferences preferences;

    private SharedConfig(Context context) {
        // The application context is used, so the long-lived singleton does not keep an Activity
        // alive.
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * synchronized stops two threads from creating two instances. After the first call, the
     * context argument is ignored.
     */
    public static synchronized SharedConfig getInstance(Context context) {
        if (instance == null) {
            instance = new SharedConfig(context);
        }
        return instance;
    }

    public String readString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void writeData(String key, String value) {
        // apply writes to disk in the background, but readString in this process sees the new
        // value at once.
        preferences.edit().putString(key, value).apply();
    }

    public void deleteItem(String key) {
        preferences.edit().remove(key).apply();
    }
}
