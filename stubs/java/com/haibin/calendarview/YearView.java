// Stand-in for CalendarView (com.haibin.calendarview, not served): the year page that showYearSelectLayout opens:
// the twelve months of a year in a 3 x 4 grid. A tap opens that month; a sideways swipe changes year.
package com.haibin.calendarview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * This page shows only month names in a 3 x 4 grid, while the library's year page draws a small
 * day grid for each month and pages years in a ViewPager.
 */
@SuppressLint("ViewConstructor")
class YearView extends View {
    private final CalendarView calendarView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int year;
    private float downX;
    private float downY;

    YearView(Context context, CalendarView calendarView) {
        super(context);
        this.calendarView = calendarView;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.BLACK);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 3f;
        float cellHeight = getHeight() / 4f;
        for (int month = 1; month <= 12; month++) {
            canvas.drawText(month + "月", cellWidth * ((month - 1) % 3 + 0.5f), cellHeight * ((month - 1) / 3 + 0.5f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > getWidth() / 4f) {
                calendarView.yearPageBy(dx < 0 ? 1 : -1);
            } else {
                int month = (int) (downY / (getHeight() / 4f)) * 3 + (int) (downX / (getWidth() / 3f)) + 1;
                calendarView.onMonthPicked(year, Math.max(1, Math.min(month, 12)));
            }
        }
        return true;
    }
}
