package com.bratetra.widget.calendar;

import android.content.Context;

import com.haibin.calendarview.RangeWeekView;

/**
 * The week page of the calendar dialog in range mode (CalendarDialog.setSelectRangeMode): the
 * calendar's range week page, made by the calendar from this class.
 */
public class CustomRangeWeekView extends RangeWeekView {
    public CustomRangeWeekView(Context context) {
        super(context);
    }
}
