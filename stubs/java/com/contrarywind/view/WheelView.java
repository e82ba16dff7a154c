// Stand-in for Android-PickerView 4.x (com.contrarywind, not served): WheelView, a vertical wheel of the adapter's items.
// Dragging turns it; on release it settles on the nearest item (a tap settles on the tapped one) and
// tells the listener when the item changed.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic = true;
    private String label;
    private boolean centerLabel;
    private int currentItem;
    /** Position of the wheel in items: currentItem while at rest, fractional while dragged. */
    private float offset;
    private float downY;
    private float downOffset;
    private boolean dragged;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private final int touchSlop;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = paint.getTextSize() * 2;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(currentItem);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /** Whether only the centre item shows the label. */
    public void isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int item) {
        int count = count();
        currentItem = count == 0 ? 0 : Math.max(0, Math.min(item, count - 1));
        offset = currentItem;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** The item at a wheel position, or -1 where a non-cyclic wheel has none. */
    private int itemAt(int position) {
        int count = count();
        if (count == 0) {
            return -1;
        }
        if (cyclic) {
            return ((position % count) + count) % count;
        }
        return position >= 0 && position < count ? position : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
        int first = (int) Math.floor(offset) - VISIBLE_ITEMS / 2 - 1;
        for (int position = first; position <= first + VISIBLE_ITEMS + 2; position++) {
            int item = itemAt(position);
            if (item < 0) {
                continue;
            }
            float y = centerY + (position - offset) * itemHeight;
            boolean center = position == Math.round(offset);
            paint.setColor(center ? Color.BLACK : Color.GRAY);
            String text = adapter.getItem(item) + (label == null || centerLabel && !center ? "" : label);
            canvas.drawText(text, getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downOffset = offset;
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragged |= Math.abs(event.getY() - downY) > touchSlop;
                if (dragged) {
                    offset = clamp(downOffset - (event.getY() - downY) / itemHeight);
                    invalidate();
                }
                return true;
            // The wheel moves straight to the settled item: there is no fling after a fast drag
            // and no smooth scroll, unlike the library, which keeps turning with momentum and
            // animates into place before telling the listener.
            case MotionEvent.ACTION_UP:
                float target = dragged ? offset : offset + (event.getY() - getHeight() / 2f) / itemHeight;
                settle(Math.round(clamp(target)));
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle(Math.round(offset));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float clamp(float position) {
        return cyclic ? position : Math.max(0, Math.min(position, count() - 1));
    }

    private void settle(int position) {
        int item = itemAt(position);
        if (item < 0) {
            setCurrentItem(currentItem);
            return;
        }
        boolean changed = item != currentItem;
        setCurrentItem(item);
        if (changed && listener != null) {
            listener.onItemSelected(item);
        }
    }
}
