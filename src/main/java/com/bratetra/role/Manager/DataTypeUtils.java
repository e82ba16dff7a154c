package com.bratetra.role.Manager;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Safe number parsing and money / size formatting.
 */
public class DataTypeUtils {

    /**
     * 0 for null, empty or unparsable text.
     */
    public static int stringConvertToInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 0 for null, empty or unparsable text.
     */
    public static double stringConvertToDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * value / divisor with two decimals: (1234, 100) gives "12.34" (fen to yuan, KB to MB ...).
     */
    public static String getDoubleFormat(double value, int divisor) {
        return new BigDecimal(value).divide(new BigDecimal(divisor), 2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String getDoubleFormatN(double value, int divisor) {
        return getDoubleFormat(value, divisor);
    }

    /**
     * Fen as text to yuan with two decimals: "1234" gives "12.34".
     */
    public static String getMoneyFormat(String fen) {
        return getDoubleFormat(stringConvertToDouble(fen), 100);
    }

    /**
     * Seconds as "HH:mm:ss": 3725 gives "01:02:05".
     */
    public static String showHMS(int seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
