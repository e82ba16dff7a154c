/*
 * Reads JSON fields without throwing: a null object, a missing key or an explicit JSON null all
 * return the default ("" for strings).
 */
package com.cyrelio.sdk.utils;

import org.json.JSONObject;

/**
 * JSON取值：键不存在或为null时返回默认值，不抛出异常
 */
public class CommonUtil {

    private CommonUtil() {
    }

    public static String GetJsonStringValue(JSONObject obj, String key) {
        // isNull is checked as well as has, so an explicit JSON null returns the default instead
        // of being converted by optString.
        if (obj == null || !obj.has(key) || obj.isNull(key)) {
            return "";
        }
        return obj.optString(key, "");
    }

    public static int GetJsonIntValue(JSONObject obj, String key, int defValue) {
        if (obj == null || !obj.has(key) || obj.isNull(key)) {
            return defValue;
        }
        // optInt also converts numeric strings, and returns defValue for a value it cannot read as
        // a number.
        return obj.optInt(key, defValue);
    }

    public static long GetJsonLongValue(JSONObject obj, String key, long defValue) {
        if (obj == null || !obj.has(key) || obj.isNull(key)) {
            return defValue;
        }
        return obj.optLong(key, defValue);
    }
}
