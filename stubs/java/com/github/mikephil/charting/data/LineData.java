// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served; a renderer): LineData.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData extends ChartData<ILineDataSet> {
    public LineData() {
        super(new ArrayList<>());
    }

    public LineData(List<ILineDataSet> dataSets) {
        super(dataSets);
    }

    /**
     * This adds null too, while MPAndroidChart skips a null set.
     */
    public void addDataSet(ILineDataSet dataSet) {
        dataSets.add(dataSet);
    }
}
