// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served; a renderer): IValueFormatter (3.0 form),
// the text drawn at a data value.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public interface IValueFormatter {
    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
