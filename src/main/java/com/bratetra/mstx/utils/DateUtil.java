/*
 * Static helpers that add minutes to a Date, format and parse dates with SimpleDateFormat patterns
 * such as the constants below, and render second counts or year, month and day parts as padded
 * strings. Each call creates its own SimpleDateFormat, so no formatter is shared between calls.
 */
package com.bratetra.mstx.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * 时间格式(yyyy-MM-dd HH:mm:ss)
     */
    public final static String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public final static String DEFAULT_YYYYMMddHHmmss = "yyyyMMddHHmmss";
    public final static String PATTERN_YYYY_MM = "yyyy-MM";
    public final static String PATTERN_YYYYMM = "yyyyMM";
    public final static String PATTERN_YYYYMMdd = "yyyyMMdd";
    public final static String PATTERN_YYYY_MM_dd = "yyyy-MM-dd";

    /**
     * Works on a Calendar in the default time zone, so minutes carry into hours and days; a
     * negative count subtracts.
     */
    public static Date addMinutes(Date date, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MINUTE, minute);
        return cal.getTime();
    }

    public static String parseDate2Forat(Date date, String format) {
        // format must be a valid SimpleDateFormat pattern, otherwise the constructor throws
        // IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * 将日期字符串转换为日期型
     */
    public static Date parse2Date(String date, String format) {
        Date param = null;
        if (date == null || "".equals(date)) {
            return param;
        }

        // Any parse failure also yields null, the same as null or empty input.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            param = sdf.parse(date);
        } catch (Exception e) {

        }
        return param;
    }

    /**
     * Hours are not capped at 24: 90061 seconds gives 25:01:01. Each part below 10 gets a leading
     * zero.
     */
    public static String secondToHHMMSS(int second) {
        int hours = second / 3600;
        int minutes = (second % 3600) / 60;
        int seconds = second % 60;
        StringBuffer str = new StringBuffer();
        if (hours < 10) {
            str.append("0");
            str.append(hours);
        } else {
            str.append(hours);
        }
        str.append(":");
        if (minutes < 10) {
            str.append("0");
            str.append(minutes);
        } else {
            str.append(minutes);
        }
        str.append(":");
        if (seconds < 10) {
            str.append("0");
            str.append(seconds);
        } else {
            str.append(seconds);
        }
        return str.toString();
    }

    /**
     * Zero parts are left out, so 125 gives 2分5秒, 60 gives 1分 and 0 gives an empty string.
     */
    public static String formateSecondToHms(int second) {
        StringBuffer str = new StringBuffer();
        int minutes = second / 60;
        int seconds = second % 60;
        if (minutes > 0) {
            str.append(minutes + "分");
        }
        if (seconds > 0) {
            str.append(seconds + "秒");
        }
        return str.toString();
    }

    /**
     * 格式化时间字符串，传入的值可以用作>,=,<判断
     */
    public static String formatTime(Integer year,Integer month,Integer day,String separator){
        // Null parts are skipped; month and day are padded to two digits, so a month of 5 becomes
        // 05 and equally shaped strings sort lexically in date order. The separator follows the
        // month even when day is null, so such a string ends with it.
        StringBuffer str = new StringBuffer();
        if(year != null){
            str.append(year).append(separator);
        }
        if(month != null){
            if (month < 10){
                str.append("0");
            }
            str.append(month).append(separator);
        }
        if(day != null){
            if (day < 10){
                str.append("0");
            }
            str.append(day);
        }
        return str.toString();
    }
}
