// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served; a renderer): CombinedChart, bars and lines in
// the order given.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CombinedData;

public class CombinedChart extends BarLineChartBase<CombinedData> {
    public enum DrawOrder {
        BAR, BUBBLE, LINE, CANDLE, SCATTER
    }

    private DrawOrder[] drawOrder = DrawOrder.values();
    private boolean drawBarShadow;
    private boolean highlightFullBarEnabled;

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBarEnabled = enabled;
    }

    /**
     * A null or empty order is stored as is here, while MPAndroidChart ignores it and keeps the
     * previous order.
     */
    public void setDrawOrder(DrawOrder[] order) {
        drawOrder = order;
    }
}
