// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served; a renderer): IAxisValueFormatter (3.0
// form), the label of an axis value.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
