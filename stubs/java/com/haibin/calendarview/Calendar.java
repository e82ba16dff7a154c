// Stand-in for CalendarView (com.haibin.calendarview, not served): Calendar, one day (month 1-12) and its
// Chinese lunar date text, worked out with android.icu's ChineseCalendar.
package com.haibin.calendarview;

import android.icu.util.ChineseCalendar;

import java.io.Serializable;

public class Calendar implements Serializable {
    private static final String[] MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private int year;
    private int month;
    private int day;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    static Calendar of(int key) {
        Calendar calendar = new Calendar();
        calendar.year = key / 10000;
        calendar.month = key / 100 % 100;
        calendar.day = key % 100;
        return calendar;
    }

    /** The day as one comparable number, yyyyMMdd. */
    int key() {
        return year * 10000 + month * 100 + day;
    }

    /** The lunar day ("初五", "廿三"), or on its first day the lunar month ("正月", "闰四月"). */
    public String getLunar() {
        java.util.Calendar solar = java.util.Calendar.getInstance();
        solar.clear();
        solar.set(year, month - 1, day, 12, 0);
        ChineseCalendar lunar = new ChineseCalendar(solar.getTime());
        int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        if (lunarDay == 1) {
            return (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "") + MONTHS[lunar.get(ChineseCalendar.MONTH)];
        }
        if (lunarDay <= 10) {
            return "初" + DIGITS[lunarDay - 1];
        }
        if (lunarDay < 20) {
            return "十" + DIGITS[lunarDay - 11];
        }
        if (lunarDay == 20 || lunarDay == 30) {
            return DIGITS[lunarDay / 10 - 1] + "十";
        }
        return "廿" + DIGITS[lunarDay - 21];
    }

    @Override
    public String toString() {
        return String.format(java.util.Locale.ROOT, "%04d%02d%02d", year, month, day);
    }
}
