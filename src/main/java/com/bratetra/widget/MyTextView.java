/*
 * TextView that always reports itself as focused. Its constructors and setTypeface pass straight
 * through to AppCompatTextView.
 */
package com.bratetra.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MyTextView extends AppCompatTextView {
    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
    }

    @Override
    public boolean isFocused() {
        // Returning true whatever the real focus state makes focus-dependent TextView behaviour
        // act as if the view were focused.
        return true;
    }
}
