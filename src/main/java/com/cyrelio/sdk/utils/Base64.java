/*
 * Wraps android.util.Base64: encoding writes no line breaks, and decoding reports every failure as
 * an IOException.
 */
package com.cyrelio.sdk.utils;

import java.io.IOException;

/**
 * 标准Base64编解码（RFC 4648，不换行）
 */
public class Base64 {

    private Base64() {
    }

    public static String encodeBytes(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    /**
     * @throws IOException 数据不是合法的Base64文本
     */
    public static byte[] decode(String text) throws IOException {
        if (text == null) {
            // Null is reported as an IOException, so callers handle one exception type for all bad
            // input.
            throw new IOException("Base64 text is null");
        }
        try {
            return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            // The original IllegalArgumentException is kept as the cause.
            throw new IOException("bad Base64: " + e.getMessage(), e);
        }
    }
}
