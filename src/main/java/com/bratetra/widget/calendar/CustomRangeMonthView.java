package com.bratetra.widget.calendar;

import android.content.Context;

import com.haibin.calendarview.RangeMonthView;

/**
 * The month page of the calendar dialog in range mode (CalendarDialog.setSelectRangeMode): the
 * calendar's range month page, made by the calendar from this class.
 */
public class CustomRangeMonthView extends RangeMonthView {
    public CustomRangeMonthView(Context context) {
        super(context);
    }
}
