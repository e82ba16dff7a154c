/*
 * A FrameLayout that makes itself square, with its height following the width constraint it is
 * given.
 */
package com.bratetra.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareLayout extends FrameLayout {
    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec twice measures the height under the width's limits; for example,
        // an EXACTLY 400px width gives a layout 400px tall.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
