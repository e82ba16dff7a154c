/*
 * Renders byte arrays as upper-case hex, either spaced and possibly truncated for logs or packed
 * two characters per byte. Also encodes strings with a fallback charset.
 */
package com.cyrelio.sdk.utils;

import java.io.UnsupportedEncodingException;

/**
 * 字节数组工具：十六进制显示与转换
 */
public class ByteUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private ByteUtils() {
    }

    /**
     * 以空格分隔的十六进制文本，如 "A5 01 FF"
     */
    public static String formatData(byte[] data) {
        return formatData(data, Integer.MAX_VALUE);
    }

    /**
     * 以空格分隔的十六进制文本，最多显示 max 个字节，超出部分以 "..." 表示
     */
    public static String formatData(byte[] data, int max) {
        if (data == null) {
            return "null";
        }
        // A negative max counts as 0. With 5 bytes and max 2, the output is "A5 01 ...". With max
        // 0 and non-empty data, it is " ..." with a leading space.
        int count = Math.min(data.length, Math.max(max, 0));
        StringBuilder sb = new StringBuilder(count * 3 + 3);
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            // The byte is sign-extended before the shift, so the mask is needed: 0xA5 is -91, -91
            // >> 4 = -6, and -6 & 0x0F = 10, which is 'A'.
            sb.append(HEX[(data[i] >> 4) & 0x0F]).append(HEX[data[i] & 0x0F]);
        }
        if (count < data.length) {
            sb.append(" ...");
        }
        return sb.toString();
    }

    /**
     * 连续的大写十六进制文本，如 "A501FF"，每字节两个字符
     */
    public static String byteToHexString(byte[] data) {
        if (data == null) {
            // Null gives an empty string here, whereas formatData gives "null".
            return "";
        }
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[i * 2] = HEX[(data[i] >> 4) & 0x0F];
            out[i * 2 + 1] = HEX[data[i] & 0x0F];
        }
        return new String(out);
    }

    /**
     * 按指定字符集编码，字符集不可用时使用平台默认字符集
     */
    public static byte[] getBytes(String text, String charset) {
        try {
            // An unknown charset name throws UnsupportedEncodingException, which is caught below.
            // A null text throws NullPointerException.
            return text.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            return text.getBytes();
        }
    }
}
