// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served; a renderer): BarData, bar data sets with
// their bar width and grouping.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends ChartData<IBarDataSet> {
    private float barWidth = 0.85f;
    private float[] grouping;

    public BarData(List<IBarDataSet> dataSets) {
        super(dataSets);
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public float getBarWidth() {
        return barWidth;
    }

    /** Keeps where the groups start and the space between groups and between bars. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        grouping = new float[]{fromX, groupSpace, barSpace};
    }
}
