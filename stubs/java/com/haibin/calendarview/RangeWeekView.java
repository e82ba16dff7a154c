// Stand-in for CalendarView (com.haibin.calendarview, not served): RangeWeekView, the one-week page of a calendar in
// range mode; the app's CustomRangeWeekView extends it. Only the library's CalendarLayout, which the
// app does not use, shows week pages, so this draws nothing.
package com.haibin.calendarview;

import android.content.Context;
import android.view.View;

public class RangeWeekView extends View {
    public RangeWeekView(Context context) {
        super(context);
    }
}
