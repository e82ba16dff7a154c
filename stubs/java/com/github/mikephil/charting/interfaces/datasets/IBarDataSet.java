// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served; a renderer): IBarDataSet, the type of a
// bar data set in BarData.
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet {
}
