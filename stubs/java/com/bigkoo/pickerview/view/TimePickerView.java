// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, not served): TimePickerView, a bottom sheet (or a dialog) with a
// title bar and one wheel per shown field (year, month, day, hour, minute, second) kept within the
// range; OK hands the chosen date to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder options;
    private final Dialog dialog;
    private final WheelView[] wheels = new WheelView[6];
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    /** The chosen year, month (1-12), day, hour, minute and second. */
    private final int[] values = new int[6];

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        start.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        end.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        if (options.startDate != null) {
            start.setTimeInMillis(options.startDate.getTimeInMillis());
        }
        if (options.endDate != null) {
            end.setTimeInMillis(options.endDate.getTimeInMillis());
        }
        Calendar initial = Calendar.getInstance();
        if (initial.before(start)) {
            initial.setTimeInMillis(start.getTimeInMillis());
        } else if (initial.after(end)) {
            initial.setTimeInMillis(end.getTimeInMillis());
        }
        for (int i = 0; i < 6; i++) {
            values[i] = initial.get(FIELDS[i]) + (i == 1 ? 1 : 0);
        }

        // This stub always shows the picker in a Dialog, pinned to the bottom at full width unless
        // isDialog is set, where the library attaches the picker to the activity's decor view when
        // isDialog is off.
        dialog = new Dialog(options.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(options.context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text(options.cancelText, options.cancelColor, 16);
        TextView title = text(options.titleText, options.titleColor, options.titleSize);
        title.setGravity(Gravity.CENTER);
        TextView submit = text(options.submitText, options.submitColor, 16);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);
        LinearLayout wheelRow = new LinearLayout(options.context);
        for (int i = 0; i < 6; i++) {
            if (options.type.length > i && options.type[i]) {
                final int field = i;
                wheels[i] = new WheelView(options.context);
                wheels[i].setCyclic(options.cyclic);
                wheels[i].setLabel(options.labels[i]);
                wheels[i].isCenterLabel(options.centerLabel);
                wheels[i].setOnItemSelectedListener(index -> {
                    values[field] = (Integer) wheels[field].getAdapter().getItem(index);
                    refresh(field + 1);
                });
                wheelRow.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        root.addView(wheelRow);
        refresh(0);

        cancel.setOnClickListener(v -> dismiss());
        // The listener's view here is the OK button, while the library passes the view given to
        // show(View), a method this stub does not have.
        submit.setOnClickListener(v -> {
            if (options.listener != null) {
                options.listener.onTimeSelect(getDate(), v);
            }
            dismiss();
        });
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(options.outSideCancelable);
        Window window = dialog.getWindow();
        if (window != null && !options.dialog) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView text(String text, int color, int sp) {
        TextView view = new TextView(options.context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, options.context.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return view;
    }

    /** Rebuilds the wheels from field "from" on, so each stays within the range given the fields before it. */
    private void refresh(int from) {
        for (int i = from; i < 6; i++) {
            int min = i == 1 || i == 2 ? 1 : 0;
            int max = i == 1 ? 12 : i == 3 ? 23 : i == 4 || i == 5 ? 59 : 0;
            if (i == 0) {
                min = start.get(Calendar.YEAR);
                max = end.get(Calendar.YEAR);
            } else if (i == 2) {
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(values[0], values[1] - 1, 1);
                max = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            }
            if (i == 1 || i == 2) {
                if (samePrefix(start, i)) {
                    min = Math.max(min, start.get(FIELDS[i]) + (i == 1 ? 1 : 0));
                }
                if (samePrefix(end, i)) {
                    max = Math.min(max, end.get(FIELDS[i]) + (i == 1 ? 1 : 0));
                }
            }
            values[i] = Math.max(min, Math.min(values[i], max));
            if (wheels[i] != null) {
                List<Integer> items = new ArrayList<>();
                for (int value = min; value <= max; value++) {
                    items.add(value);
                }
                wheels[i].setAdapter(new ArrayWheelAdapter<>(items));
                wheels[i].setCurrentItem(values[i] - min);
            }
        }
    }

    /** Whether the chosen fields before "field" equal those of the range end "bound". */
    private boolean samePrefix(Calendar bound, int field) {
        for (int i = 0; i < field; i++) {
            if (values[i] != bound.get(FIELDS[i]) + (i == 1 ? 1 : 0)) {
                return false;
            }
        }
        return true;
    }

    private java.util.Date getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(values[0], values[1] - 1, values[2], values[3], values[4], values[5]);
        return calendar.getTime();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
