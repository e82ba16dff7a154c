package com.bratetra.Model;

import com.bratetra.App;
import com.bratetra.role.Manager.SPUtils;

import java.util.UUID;

/**
 * Device facts sent with requests.
 */
public class DeviceBaseInfo {

    /**
     * The device's id, sent as the "uuid" header: made once and kept in the preferences.
     */
    public static String getIdentity() {
        String identity = (String) SPUtils.get(App.getContext(), "deviceIdentity", "");
        if (identity == null || identity.length() == 0) {
            identity = UUID.randomUUID().toString();
            SPUtils.put(App.getContext(), "deviceIdentity", identity);
        }
        return identity;
    }

    /**
     * True when the system routes HTTP through a proxy.
     */
    public static boolean checkNetProxy() {
        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPort = System.getProperty("http.proxyPort");
        return proxyHost != null && proxyHost.length() > 0 && proxyPort != null && !"-1".equals(proxyPort);
    }
}
