package com.bratetra.Manager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers for the query screens.
 */
public class DateUtils {

    /**
     * Today in the given pattern, for example "yyyy-MM-dd".
     */
    public static String getCurrentYMD(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * The first day of the current month, parts joined by separator: "2024-05-01" for "-".
     */
    public static String getCurrentMonthFirst(String separator) {
        return new SimpleDateFormat("yyyy" + separator + "MM" + separator + "01").format(new Date());
    }

    /**
     * null when the text is null or does not parse.
     */
    public static Date getDate(String date, String pattern) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern).parse(date);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The last day of the date's month; null for a null date.
     */
    public static Date getLastDayOfMonth(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTime();
    }

    /**
     * "" for a null date.
     */
    public static String dateConvertToString(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern).format(date);
    }
}
