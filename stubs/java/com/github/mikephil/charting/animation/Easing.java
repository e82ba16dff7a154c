// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served; a renderer): Easing, with Linear as a
// static member (the 3.1 form that the app calls).
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {
    public interface EasingFunction extends TimeInterpolator {
    }

    public static final EasingFunction Linear = input -> input;
}
