/*
 * Converts hexadecimal text into bytes, two characters per byte.
 */
package com.cyrelio.sdk.utils;

/**
 * 十六进制文本与字节数组的转换
 */
public class Base16Utils {

    private Base16Utils() {
    }

    /**
     * 十六进制文本转字节数组，大小写均可，如 "08A1" 得到 {0x08, 0xA1}
     *
     * @throws IllegalArgumentException 长度为奇数或含非十六进制字符
     */
    public static byte[] decode(String hex) {
        // An odd length is rejected before the array is allocated; a null argument throws
        // NullPointerException here.
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length: " + hex.length());
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Character.digit returns -1 for a character that is not hex, which the check below
            // turns into an exception.
            int high = Character.digit(hex.charAt(i * 2), 16);
            int low = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("not hex: " + hex.substring(i * 2, i * 2 + 2));
            }
            // For the characters 'A' and '1', this gives (10 << 4) | 1 = 0xA1.
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }
}
