// Stand-in for CalendarView (com.haibin.calendarview, not served): CalendarView, a month page of days with
// default, single, multi and range selection inside an optional date range, month paging by a
// sideways swipe, and a year page of months (showYearSelectLayout). The month page is drawn by the
// class given to setMonthView (RangeMonthView by default); the week view is only kept, since it shows
// in the library's CalendarLayout alone.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

public class CalendarView extends FrameLayout {
    private static final int DEFAULT = 0, SINGLE = 1, MULTI = 2, RANGE = 3;

    private final Calendar today = new Calendar();
    private int minKey = 19000101;
    private int maxKey = 20991231;
    private int mode = DEFAULT;
    /** The last day chosen in default or single mode (today at first); shown in default mode and once chosen. */
    private Calendar selected;
    private boolean showSelected = true;
    private Calendar rangeStart;
    private Calendar rangeEnd;
    private final Set<Integer> multiSelected = new HashSet<>();
    int pageYear;
    int pageMonth;
    private BaseMonthView monthView;
    private final YearView yearView;
    private Class<?> weekViewClass = RangeWeekView.class;
    private OnCalendarSelectListener selectListener;
    private OnCalendarRangeSelectListener rangeSelectListener;
    private OnMonthChangeListener monthChangeListener;
    private OnYearChangeListener yearChangeListener;

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarRangeSelectListener {
        void onCalendarSelectOutOfRange(Calendar calendar);

        /**
         * This is never called here, while the library calls it when a chosen range is shorter or
         * longer than the set range-size limits.
         */
        void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange);

        void onCalendarRangeSelect(Calendar calendar, boolean isEnd);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        today.setYear(now.get(java.util.Calendar.YEAR));
        today.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        today.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        selected = today;
        pageYear = today.getYear();
        pageMonth = today.getMonth();
        yearView = new YearView(context, this);
        yearView.setVisibility(GONE);
        addView(yearView);
        setMonthView(RangeMonthView.class);
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void setMonthView(Class<?> cls) {
        try {
            BaseMonthView view = (BaseMonthView) cls.getConstructor(Context.class).newInstance(getContext());
            view.calendarView = this;
            if (monthView != null) {
                removeView(monthView);
            }
            monthView = view;
            addView(view, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(cls + " needs a public (Context) constructor", e);
        }
    }

    /**
     * This only stores the class and builds no week view, while the library builds its week pages
     * from it.
     */
    public void setWeekView(Class<?> cls) {
        weekViewClass = cls;
    }

    public void setSelectDefaultMode() {
        mode = DEFAULT;
        clearSelection();
    }

    public void setSelectSingleMode() {
        mode = SINGLE;
        clearSelection();
    }

    public void setSelectMultiMode() {
        mode = MULTI;
        clearSelection();
    }

    public void setSelectRangeMode() {
        mode = RANGE;
        clearSelection();
    }

    private void clearSelection() {
        showSelected = mode == DEFAULT;
        rangeStart = null;
        rangeEnd = null;
        multiSelected.clear();
        monthView.invalidate();
    }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        minKey = minYear * 10000 + minMonth * 100 + minDay;
        maxKey = maxYear * 10000 + maxMonth * 100 + maxDay;
        showMonth(pageYear, pageMonth);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnCalendarRangeSelectListener(OnCalendarRangeSelectListener listener) {
        rangeSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    /** Pages to today's month, or the nearest month inside the range. */
    public void scrollToCurrent() {
        closeYearPage();
        showMonth(today.getYear(), today.getMonth());
    }

    public void showYearSelectLayout(int year) {
        yearView.year = year;
        yearView.setVisibility(VISIBLE);
        monthView.setVisibility(GONE);
    }

    private void closeYearPage() {
        yearView.setVisibility(GONE);
        monthView.setVisibility(VISIBLE);
    }

    boolean inRange(int key) {
        return key >= minKey && key <= maxKey;
    }

    /** 2 for a chosen day (the selected one, a range end, a multi pick), 1 for a day inside the range, else 0. */
    int selectionState(int key) {
        if (showSelected && selected.key() == key || rangeStart != null && rangeStart.key() == key
                || rangeEnd != null && rangeEnd.key() == key || multiSelected.contains(key)) {
            return 2;
        }
        return rangeStart != null && rangeEnd != null && key > rangeStart.key() && key < rangeEnd.key() ? 1 : 0;
    }

    /** Shows a month, kept inside the range; tells the month listener when the page changes. */
    void showMonth(int year, int month) {
        int key = Math.max(minKey / 100, Math.min(year * 100 + month, maxKey / 100));
        boolean changed = key != pageYear * 100 + pageMonth;
        pageYear = key / 100;
        pageMonth = key % 100;
        monthView.invalidate();
        if (changed && monthChangeListener != null) {
            monthChangeListener.onMonthChange(pageYear, pageMonth);
        }
    }

    /**
     * Paging here leaves the selection as it is and calls no select listener, while in default
     * mode the library moves the selection into the new month and reports it with isClick false.
     */
    void pageBy(int months) {
        int index = pageYear * 12 + pageMonth - 1 + months;
        showMonth(index / 12, index % 12 + 1);
    }

    void yearPageBy(int years) {
        int year = Math.max(minKey / 10000, Math.min(yearView.year + years, maxKey / 10000));
        if (year != yearView.year) {
            yearView.year = year;
            yearView.invalidate();
            if (yearChangeListener != null) {
                yearChangeListener.onYearChange(year);
            }
        }
    }

    void onMonthPicked(int year, int month) {
        closeYearPage();
        showMonth(year, month);
    }

    void onDayClick(Calendar calendar) {
        if (!inRange(calendar.key())) {
            if (mode == RANGE) {
                if (rangeSelectListener != null) {
                    rangeSelectListener.onCalendarSelectOutOfRange(calendar);
                }
            } else if (selectListener != null) {
                selectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        if (mode == RANGE) {
            boolean isEnd = rangeStart != null && rangeEnd == null && calendar.key() >= rangeStart.key();
            if (isEnd) {
                rangeEnd = calendar;
            } else {
                rangeStart = calendar;
                rangeEnd = null;
            }
            monthView.invalidate();
            if (rangeSelectListener != null) {
                rangeSelectListener.onCalendarRangeSelect(calendar, isEnd);
            }
        } else if (mode == MULTI) {
            if (!multiSelected.remove(calendar.key())) {
                multiSelected.add(calendar.key());
            }
            monthView.invalidate();
        } else {
            selected = calendar;
            showSelected = true;
            monthView.invalidate();
            if (selectListener != null) {
                selectListener.onCalendarSelect(calendar, true);
            }
        }
    }
}
