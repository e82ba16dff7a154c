// Stand-in for StepView (com.shuhart.stepview, not served), also the implementation behind the app's
// com.bratetra.widget.stepview.StepView: a row of numbered steps joined by lines, each with its name
// under it; steps before the current one (all of them after done(true)) show as done.
package com.shuhart.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StepView extends View {
    private static final int DONE_COLOR = 0xFF057DFF;
    private static final int TODO_COLOR = Color.LTGRAY;

    private final List<String> steps = new ArrayList<>();
    private int currentStep;
    private boolean done;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, AttributeSet attrs) {
        // The attributes reach only View here; the real StepView reads its own styling attributes
        // (colours, sizes, padding) from them, while this stub always draws with the fixed colours
        // above and sizes in dp.
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setSteps(List<String> steps) {
        this.steps.clear();
        this.steps.addAll(steps);
        currentStep = 0;
        done = false;
        requestLayout();
        invalidate();
    }

    /** Makes "step" the current step; animate is accepted, the change shows at once. */
    public void go(int step, boolean animate) {
        if (step >= 0 && step < steps.size()) {
            currentStep = step;
            invalidate();
        }
    }

    public void done(boolean done) {
        this.done = done;
        invalidate();
    }

    public int getStepCount() {
        return steps.size();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (64 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = steps.size();
        if (count == 0) {
            return;
        }
        float cell = getWidth() / (float) count;
        float radius = 12 * density;
        float cy = radius + 4 * density;
        for (int i = 0; i < count; i++) {
            float cx = cell * (i + 0.5f);
            boolean reached = done || i <= currentStep;
            if (i > 0) {
                paint.setColor(reached ? DONE_COLOR : TODO_COLOR);
                paint.setStrokeWidth(2 * density);
                canvas.drawLine(cx - cell + radius, cy, cx - radius, cy, paint);
            }
            paint.setColor(reached ? DONE_COLOR : TODO_COLOR);
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(12 * density);
            canvas.drawText(done || i < currentStep ? "✓" : String.valueOf(i + 1), cx, cy + 4 * density, paint);
            paint.setColor(i == currentStep && !done ? Color.BLACK : Color.GRAY);
            canvas.drawText(steps.get(i), cx, cy + radius + 16 * density, paint);
        }
    }
}
