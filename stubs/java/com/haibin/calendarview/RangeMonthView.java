// Stand-in for CalendarView (com.haibin.calendarview, not served): RangeMonthView, the month page of a calendar in
// range mode; the app's CustomRangeMonthView extends it. All drawing is in BaseMonthView.
package com.haibin.calendarview;

import android.content.Context;

public class RangeMonthView extends BaseMonthView {
    public RangeMonthView(Context context) {
        super(context);
    }
}
