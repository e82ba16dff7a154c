/*
 * Provides one shared ConsoleConfig through a lazily created singleton.
 */
package com.bratetra.role.Manager;

import android.content.Context;

import com.bratetra.role.user.model.AliveCertify.ConsoleConfig;

/**
 * Holds the face-check settings for all screens.
 */
public class ConsoleConfigManager {

    private static ConsoleConfigManager instance;
    /**
     * Every caller gets this same object, so a change made by one screen is seen by the others.
     */
    private final ConsoleConfig config = new ConsoleConfig();

    private ConsoleConfigManager() {
    }

    /**
     * The method is synchronized, so concurrent first calls still create just one instance; the
     * context argument is not read.
     */
    public static synchronized ConsoleConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsoleConfigManager();
        }
        return instance;
    }

    public ConsoleConfig getConfig() {
        return config;
    }
}
