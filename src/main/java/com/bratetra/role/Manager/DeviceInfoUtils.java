package com.bratetra.role.Manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bratetra.App;
import com.bratetra.mstx.utils.SystemUtil;

/**
 * Device facts for the mall page's user agent: the brand, model and system version of
 * SystemUtil, and the network type.
 */
public class DeviceInfoUtils extends SystemUtil {

    /**
     * The active network's type name ("WIFI", "MOBILE" ...); "" without a network.
     */
    public static String getNetName() {
        ConnectivityManager manager = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }
}
