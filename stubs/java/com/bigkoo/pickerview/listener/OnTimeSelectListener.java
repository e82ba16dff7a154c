// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, not served): OnTimeSelectListener, given the date chosen in a
// TimePickerView and the view that confirmed it.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
