/*
 * Styles a horizontal bar chart once when the view is built, then later fills a chart with a
 * single series of bars. setHBarData pairs dateList and estimate by index, so entry i is drawn at
 * x = i. An X-axis formatter turns x back into dateList[i]. Colour, value text and bar width come
 * from the one BarDataSet and its BarData.
 */
package com.bratetra.NViews.CommonViews;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.bratetra.R;

import java.util.ArrayList;

/**
 * 水平条形图(柱状图)；
 */
public class MyRegularHBarChart extends HorizontalBarChart {


    /**
     * Used when the view is inflated from layout, so the styling is applied to this chart before
     * any data exists.
     */
    public MyRegularHBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        chartSettingInit(this);
    }

    /**
     * 图表基础设置方法
     *
     */
    private void chartSettingInit(HorizontalBarChart barChart) {

        barChart.setDrawBarShadow(false);
        // Value labels go just outside the end of each bar rather than inside it.
        barChart.setDrawValueAboveBar(true);

        // 不显示图表右下角的描述内容
        barChart.getDescription().setEnabled(false);

        // if more than 30 entries are displayed in the chart, no values will be
        // drawn
        barChart.setMaxVisibleValueCount(30);

        // scaling can now only be done on x- and y-axis separately
        barChart.setPinchZoom(false)
        ;

        barChart.setDrawGridBackground(false);

        // X轴位于底部
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(getResources().getColor(R.color.color_Theme_Blue));
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f); // 刻度间隔为1

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = barChart.getAxisRight();
        // The left axis is disabled further down, so this right axis is the only value scale drawn
        // and the only one given the theme colour.
        rightAxis.setTextColor(getResources().getColor(R.color.color_Theme_Blue));
        rightAxis.setDrawAxisLine(true);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);

        // 不显示左侧Axis
        leftAxis.setEnabled(false);

        // 保证柱状图左边不留白
        barChart.setFitBars(true); // make the x-axis fit exactly all bars

        // 设置Y轴动画
        barChart.animateY(1000);

        // 不显示图例
        barChart.getLegend().setEnabled(false);

    }


    /**
     * 初始化图表数据
     * @param hBarChart 图表
     * @param dateList 坐标轴标注
     * @param estimate 各柱子的数值
     * @param color 柱子及数值文字的颜色
     */
    public void setHBarData(HorizontalBarChart hBarChart,String[] dateList, float[] estimate,int color) {
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        // Bars are counted from dateList, so estimate needs at least as many values, and any extra
        // values are ignored. The label formatter set next wraps x with a modulo: three labels and
        // x = 4 give dateList[1]. An empty dateList makes that modulo divide by zero once labels
        // are drawn.
        for (int i = 0; i < dateList.length; i++) {
            yVals1.add(new BarEntry(i, estimate[i],null));
        }

        // X轴标签处理：按索引取dateList中的标注
        hBarChart.getXAxis().setValueFormatter((value, axis) -> dateList[(int) value % dateList.length]);

        BarDataSet set1;

        set1 = new BarDataSet(yVals1, "DataSet 1");
        // 不显示图标
        set1.setDrawIcons(false);
        // 柱状图颜色
        set1.setColor(color);
        // 是否显示数字
        set1.setDrawValues(true);
        // 显示图表上文字的颜色
        set1.setValueTextColor(color);


        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        // Bars sit one x unit apart, so a width of 0.8 leaves a gap of 0.2 units between
        // neighbouring bars.
        BarData barData = new BarData(dataSets);
        //柱状图上显示的文字大小
        barData.setValueTextSize(10f);
        // Bar的宽度； 0.1 代表百分之10的宽度
        barData.setBarWidth(0.8f);

        // The data and the formatter go to hBarChart, which may be a chart other than this view.
        hBarChart.setData(barData);

    }


}
