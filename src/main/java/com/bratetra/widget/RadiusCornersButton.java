/*
 * Paints its own rounded background and recolours it each time setEnabled is called.
 */
package com.bratetra.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 圆角按钮: a button with rounded corners, blue while enabled and grey while disabled, with white
 * text.
 */
public class RadiusCornersButton extends AppCompatButton {
    private static final int COLOR_ENABLED = Color.parseColor("#1E88E5");
    private static final int COLOR_DISABLED = Color.parseColor("#BDBDBD");

    /**
     * A single drawable set as the background once; only its colour changes afterwards.
     */
    private final GradientDrawable background = new GradientDrawable();

    public RadiusCornersButton(Context context) {
        this(context, null);
    }

    public RadiusCornersButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 8 dp to pixels; density 2.0 gives 16 px, 3.0 gives 24 px.
        background.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setAllCaps(false);
        // Sets the first colour now that the field exists.
        refreshBackground();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The super call comes first so that isEnabled already returns the new state.
        super.setEnabled(enabled);
        refreshBackground();
    }

    private void refreshBackground() {
        // Called from super's constructor before the field is set.
        if (background != null) {
            // Enabled gives blue, disabled gives grey.
            background.setColor(isEnabled() ? COLOR_ENABLED : COLOR_DISABLED);
        }
    }
}
