// Stand-in for CalendarView (com.haibin.calendarview, not served): the month page that RangeMonthView draws: a
// week-day header and a 7-column grid of the page's days with their lunar text. A tap chooses a day;
// a sideways swipe pages to the next or previous month.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * This class draws the week-day header, the days and the lunar text itself, with no drawing hooks
 * for subclasses. In the library, subclasses such as RangeMonthView draw each day, the week bar is
 * a separate view, and a ViewPager pages the months.
 */
public abstract class BaseMonthView extends View {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    CalendarView calendarView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float downX;
    private float downY;

    public BaseMonthView(Context context) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    private float rowHeight() {
        return 48 * density;
    }

    /** Column of the page month's first day (Sunday = 0), and the number of days. */
    private int[] monthShape() {
        java.util.Calendar month = java.util.Calendar.getInstance();
        month.clear();
        month.set(calendarView.pageYear, calendarView.pageMonth - 1, 1);
        return new int[]{month.get(java.util.Calendar.DAY_OF_WEEK) - 1, month.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (rowHeight() * 6.5f), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        float row = rowHeight();
        paint.setTextSize(13 * density);
        paint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cellWidth * (i + 0.5f), row * 0.35f, paint);
        }
        int[] shape = monthShape();
        for (int day = 1; day <= shape[1]; day++) {
            int cell = shape[0] + day - 1;
            float x = cellWidth * (cell % 7 + 0.5f);
            float y = row * (cell / 7 + 0.5f) + row / 2;
            int key = calendarView.pageYear * 10000 + calendarView.pageMonth * 100 + day;
            int state = calendarView.selectionState(key);
            if (state > 0) {
                paint.setColor(state == 2 ? 0xFF057DFF : 0xFFCCE4FF);
                canvas.drawCircle(x, y, row * 0.45f, paint);
            }
            paint.setColor(state == 2 ? Color.WHITE : calendarView.inRange(key) ? Color.BLACK : Color.LTGRAY);
            paint.setTextSize(16 * density);
            canvas.drawText(String.valueOf(day), x, y, paint);
            paint.setTextSize(10 * density);
            canvas.drawText(Calendar.of(key).getLunar(), x, y + 14 * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return true;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return true;
        }
        float dx = event.getX() - downX;
        if (Math.abs(dx) > getWidth() / 4f) {
            calendarView.pageBy(dx < 0 ? 1 : -1);
            return true;
        }
        int rowIndex = (int) ((downY - rowHeight() / 2) / rowHeight());
        int cell = rowIndex * 7 + (int) (downX / (getWidth() / 7f));
        int[] shape = monthShape();
        int day = cell - shape[0] + 1;
        if (downY >= rowHeight() / 2 && day >= 1 && day <= shape[1]) {
            calendarView.onDayClick(Calendar.of(calendarView.pageYear * 10000 + calendarView.pageMonth * 100 + day));
        }
        return true;
    }
}
