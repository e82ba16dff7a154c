/*
 * Sets up a line chart view with a dashed-grid, zero-based left axis, no right axis or legend, and
 * drag and per-axis scaling enabled. getLineData builds one line from parallel label and value
 * arrays and returns it for the caller to attach. setMultipleLineData builds one line per row of a
 * 2D array and attaches them directly. Both install an index-to-label X formatter and can invert
 * the left axis of this view.
 */
package com.bratetra.NViews.CommonViews;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.bratetra.R;

import java.util.ArrayList;

/**
 * 普通的折线图用法；
 */
public class MyRegularLineChart extends LineChart {

    /**
     * Styling runs once at inflation, before any data is set.
     */
    public MyRegularLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLineChart(this);
    }

    /**
     * 初始化折线图
     *
     */
    private void initLineChart(LineChart mLineChart) {
        // 不绘制网格背景
        mLineChart.setDrawGridBackground(false);
        mLineChart.getDescription().setEnabled(false);
        mLineChart.setDrawBorders(false);
        // x轴的属性设置
        mLineChart.getXAxis().setDrawGridLines(false);
        // Ticks fall only on whole x values, which are the entry indices used below.
        mLineChart.getXAxis().setGranularity(1f);
        mLineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        mLineChart.getXAxis().setTextColor(getResources().getColor(R.color.color_Text_N));


        // y轴的属性设置
        mLineChart.getAxisLeft().enableGridDashedLine(10f, 10f, 0f);
        mLineChart.getAxisLeft().setEnabled(true);
        // Values start at zero; when the axis is inverted, the zero end moves to the top.
        mLineChart.getAxisLeft().setAxisMinimum(0f);
        mLineChart.getAxisLeft().setTextColor(getResources().getColor(R.color.color_Text_N));
        mLineChart.getAxisRight().setEnabled(false);

        // 触摸效果
        mLineChart.setTouchEnabled(true);
        // 设置是否可以拖拽
        mLineChart.setDragEnabled(true);
        // 设置是否可以缩放
        mLineChart.setScaleEnabled(true);

        // 关闭双指同时缩放
        mLineChart.setPinchZoom(false);

        // 不显示图例
        mLineChart.getLegend().setEnabled(false);

    }

    /**
     * 初始化折线图数据
     * @param lineColor 折线颜色
     * @param dateList X轴标注
     * @param estimate 折线各点的数值
     * @param isReverse 设置Y轴的数据是否颠倒
     * @return 折线数据
     */
    public LineData getLineData(int lineColor, String[] dateList, float[] estimate, boolean isReverse) {
        ArrayList<ILineDataSet> iLineDataSets = new ArrayList<>();
        // 折线中的点数据
        ArrayList<Entry> entries = new ArrayList<>();
        // Points are counted from dateList, so estimate needs at least as many values. The
        // formatter then maps x back by modulo: two labels and x = 3 give dateList[1].
        for (int i = 0; i < dateList.length; i++) {
            entries.add(new Entry(i, estimate[i]));
        }

        // X轴标签按索引取dateList中的标注
        getXAxis().setValueFormatter((value, axis) -> dateList[(int)value % dateList.length]);

        // This only turns inversion on; passing false later leaves an earlier inversion on this
        // view's left axis in place.
        if(isReverse) {
            // 逆转Y轴的显示数值
            getAxisLeft().setInverted(true);
        }

        //折线
        LineDataSet lineDataSet = new LineDataSet(entries, "DataSet 1");
        // 设置线宽为1.5
        lineDataSet.setLineWidth(1.5f);
        // 数值文字颜色
        lineDataSet.setValueTextColor(lineColor);
        // 设置点的半径为4
        lineDataSet.setCircleRadius(4f);
        // 折线颜色
        lineDataSet.setColor(lineColor);
        // 折线的点的颜色
        lineDataSet.setCircleColor(lineColor);

        iLineDataSets.add(lineDataSet);
        // The data is not attached here. The caller sets it on this view, whose X formatter and
        // left axis were just configured.
        return  new LineData(iLineDataSets);
    }

    /**
     * 设置多种类型的数据
     * 为对应的每个LineDateSet颜色赋值
     * @param lineChart 图表
     * @param lineColors 每条折线的颜色
     * @param dateList X轴标注
     * @param estimate 每条折线各点的数值
     * @param isReverse 设置Y轴的数据是否颠倒
     */
    public void setMultipleLineData(LineChart lineChart,int[] lineColors, String[] dateList,float[][] estimate,boolean isReverse) {
        // 保存多组折现
        ArrayList<ILineDataSet> iLineDataSets = new ArrayList<>();

        //折线
        LineDataSet lineDataSet = null;
        // 每组数据生成一条折线
        for (int j = 0; j < estimate.length; j++) {
            // 折线中的点数据
            ArrayList<Entry> entries = new ArrayList<>();
            for (int i = 0; i < dateList.length; i++) {
                // Each row of estimate is one line and needs at least dateList.length values.
                // lineColors needs one color per row.
                entries.add(new Entry(i, estimate[j][i]));
            }

            // Rows get the labels DataSet 1, DataSet 2 and so on, in row order.
            lineDataSet = new LineDataSet(entries, "DataSet " + (j + 1));
            // 设置线宽为1.5
            lineDataSet.setLineWidth(1.5f);
            // 数值文字颜色
            lineDataSet.setValueTextColor(lineColors[j]);
            // 设置点的半径为4
            lineDataSet.setCircleRadius(4f);
            // 折线颜色
            lineDataSet.setColor(lineColors[j]);
            // 折线的点的颜色
            lineDataSet.setCircleColor(lineColors[j]);

            // If estimate is empty, no lines are added and the chart receives empty LineData.
            iLineDataSets.add(lineDataSet);
        }

        // X轴标签按索引取dateList中的标注
        getXAxis().setValueFormatter((value, axis) -> dateList[(int)value % dateList.length]);

        if(isReverse) {
            // 逆转Y轴的显示数值
            getAxisLeft().setInverted(true);
        }

        // The axis formatting and inversion above act on this view, but the data goes to
        // lineChart, so the labels match only when the two are the same chart.
        LineData data = new LineData(iLineDataSets);
        // 向LineChart对象中传入设定好的x轴数据和Y轴数据集，将LineData添加
        lineChart.setData(data);

    }

}
