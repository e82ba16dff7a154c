/*
 * Styles a vertical bar chart once at inflation, with zoom, drag, legend, description and the
 * right axis turned off, and later fills a chart with one series of bars. setVBarData pairs
 * dateList and data by index and places bar i at x = i. It labels each bar through a modulo
 * formatter. Axis text and value text share one colour, while the bars take another.
 */
package com.bratetra.NViews.CommonViews;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;

/**
 * 普通的垂直柱状图；
 */
public class MyRegularVBarChart extends BarChart  {

    /**
     * Styling is applied once at inflation, before any data exists.
     */
    public MyRegularVBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBarChart(this);
    }

    private void initBarChart(BarChart mchart) {
        // 设置是否在绘制网格背景
        mchart.setDrawGridBackground(false);

        // 设置是否需要在柱子后面显示阴影
        mchart.setDrawBarShadow(false);

        // 设置是否在很长的Bar上突出显示整个条形
        mchart.setHighlightFullBarEnabled(false);

        // 1.不开启双击缩放
        mchart.setDoubleTapToZoomEnabled(false);

        // 2.不开启 X Y轴拖拽动作
        mchart.setDragEnabled(false);

        // 3.不开放大缩小的动作
        mchart.setScaleXEnabled(false);
        mchart.setScaleYEnabled(false);
        mchart.setScaleEnabled(false);

        // 4.不显示边框
        mchart.setDrawBorders(false);

        // 不显示右下角的标注
        Description desc3 = new Description();
        desc3.setEnabled(false);
        mchart.setDescription(desc3);

        // 不显示图样颜色的区分
        mchart.getLegend().setEnabled(false);

        // 设置动画效果，Y轴，X轴
        mchart.animateY(1000, Easing.Linear);
        mchart.animateX(1000, Easing.Linear);

        // 坐标轴
        XAxis xAxis = mchart.getXAxis();

        // 设置x轴的数据在底部显示
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // 设置直线间隔为1
        xAxis.setGranularity(1f);

        // 最小值
        mchart.getAxisLeft().setAxisMinimum(0f);

        // 是否绘制轴线
        xAxis.setDrawAxisLine(true);
        mchart.getAxisLeft().setDrawAxisLine(true);
        mchart.getAxisRight().setDrawAxisLine(false);
        // 不显示Y轴右侧的坐标显示；
        mchart.getAxisRight().setEnabled(false);

        // 不显示X轴网格线
        xAxis.setDrawGridLines(false);

        // Only the left axis gets a dashed grid, since the right axis is disabled above.
        mchart.getAxisLeft().enableGridDashedLine(10f, 10f, 0f);

    }

    /**
     *
     * @param mChart 圖表
     * @param dateList 水平方向标注座标
     * @param data 节点；
     * @param txtColor 字体颜色；
     * @param barColor 柱子颜色；
     */
    public void setVBarData(BarChart mChart, String[] dateList, float[] data,int txtColor,int barColor) {
        ArrayList<BarEntry> yVals1 = new ArrayList<>();

        // Bars are counted from dateList, so data needs at least as many values, and any extra
        // values are ignored.
        for (int i = 0; i < dateList.length; i++) {
            yVals1.add(new BarEntry(i, data[i],null));
        }

        BarDataSet set1;

        set1 = new BarDataSet(yVals1, "DataSet 1");
        // 不显示图标
        set1.setDrawIcons(false);
        // 柱状图颜色
        set1.setColor(barColor);
        // 是否显示数字
        set1.setDrawValues(true);
        // 显示图表上文字的颜色
        set1.setValueTextColor(txtColor);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        // Axis text colour is set on mChart. The formatter set next maps x back by modulo: two
        // labels and x = 3 show dateList[1]. It divides by zero if dateList is empty.
        mChart.getXAxis().setTextColor(txtColor);
        mChart.getAxisLeft().setTextColor(txtColor);

        //设置x轴对应的标注
        mChart.getXAxis().setValueFormatter((value, axis) -> dateList[(int)value % dateList.length]);

        // Bars sit one unit apart, so a width of 0.8 leaves 0.2 units between them.
        BarData barData = new BarData(dataSets);
        //柱状图上显示的文字大小
        barData.setValueTextSize(10f);
        // Bar的宽度； 0.1 代表百分之10的宽度
        barData.setBarWidth(0.8f);

        // mChart receives the data, and it need not be this view.
        mChart.setData(barData);
    }

}
