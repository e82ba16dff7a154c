// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served; a renderer): ILineDataSet, the type of a
// line data set in LineData.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
