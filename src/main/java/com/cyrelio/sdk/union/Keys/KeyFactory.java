/*
 * Chooses a BaseKey implementation by testing whether the given string contains certain
 * substrings, in a fixed order where the first match wins. A null or empty string, or no match,
 * yields null.
 */
package com.cyrelio.sdk.union.Keys;

import android.text.TextUtils;

public class KeyFactory {

    public BaseKey getKey(String imsi) {

        if(TextUtils.isEmpty(imsi))
            return null;

        BaseKey baseKey = null;
        if (imsi.contains("KT8003") || imsi.contains("KS")) {
            baseKey = new Kaer();
        } else if (imsi.contains("HOD")) {
            baseKey = new Sunnda();
        } else if (imsi.contains("SR")) {
            baseKey = new Sunrise();
        } else if (imsi.contains("ST")) {
            baseKey = new Senter();
        } else if (imsi.contains("Emini")) {
            baseKey = new Emini();
        }
        return baseKey;
    }
}
