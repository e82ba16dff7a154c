package com.bratetra.mstx.utils;

import java.text.DecimalFormat;

public class StringUtil {

    /**
     * True for null and for the empty string.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Two decimals: 12.5 gives "12.50".
     */
    public static String decFormat(float value) {
        return new DecimalFormat("0.00").format(value);
    }

    /**
     * Hex text to bytes, two characters a byte: "00A4" gives {0x00, (byte) 0xA4}.
     */
    public static byte[] hexStringToByte(String hex) {
        int len = hex.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            result[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return result;
    }
}
