package com.bratetra.widget.stepview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The step indicator of the step-by-step screens. The same view as com.shuhart.stepview.StepView,
 * which other screens bind: setSteps, go, done and getStepCount are its own.
 */
public class StepView extends com.shuhart.stepview.StepView {
    public StepView(Context context) {
        super(context);
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
