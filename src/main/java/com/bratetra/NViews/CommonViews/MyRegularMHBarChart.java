/*
 * Draws several series as grouped horizontal bars, one colour per series, on a white chart with
 * touch zoom and drag turned off. showBarChart turns each map entry, in insertion order, into a
 * BarDataSet coloured from colors at the same position. It then sizes bars and groups so that each
 * label's group fills exactly one x unit, and sets the result on this view. Labels sit at the
 * centre of each group through a modulo formatter.
 */
package com.bratetra.NViews.CommonViews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 普通的水平条形图(柱状图)，多组数据的柱状图
 */
public class MyRegularMHBarChart extends HorizontalBarChart {

    /**
     * Styling is applied once at inflation, before any data exists.
     */
    public MyRegularMHBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBarChart(this);
    }

    private void initBarChart(BarChart barChart) {
        barChart.setBackgroundColor(Color.WHITE);
        // 不绘制网格背景
        barChart.setDrawGridBackground(false);
        // 不绘制柱子的阴影
        barChart.setDrawBarShadow(false);
        barChart.setHighlightFullBarEnabled(false);
        // X Y轴双击缩放失能
        barChart.setDoubleTapToZoomEnabled(false);
        // 拖拽失能
        barChart.setDragEnabled(false);
        // 放大缩小失能
        barChart.setScaleXEnabled(false);
        barChart.setScaleYEnabled(false);
        barChart.setScaleEnabled(false);
        // 是否显示边框
        barChart.setDrawBorders(false);

        // 不显示描述
        Description description = new Description();
        description.setEnabled(false);
        barChart.setDescription(description);

        // 不显示图例(不显示数据对应的图形标注)
        barChart.getLegend().setEnabled(false);
        // 动画效果
        barChart.animateY(1000, Easing.Linear);
        barChart.animateX(1000, Easing.Linear);

        // 设置x轴
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        barChart.getXAxis().setGranularity(1f);
        barChart.getXAxis().setDrawAxisLine(true);
        barChart.getXAxis().setDrawGridLines(false);
        // 设置最小值
        barChart.getAxisLeft().setAxisMinimum(0f);
        // 设置右边Y轴线不显示
        barChart.getAxisRight().setDrawAxisLine(false);
        barChart.getAxisRight().setEnabled(false);

        barChart.getAxisLeft().enableGridDashedLine(10f, 10f, 0f);
        barChart.getAxisRight().enableGridDashedLine(10f, 10f, 0f);
    }


    public void showBarChart(List<String> sLabels, LinkedHashMap<String, List<Float>> data, List<Integer> colors) {
        List<IBarDataSet> sets = new ArrayList<>();
        int i = 0;
        for (Map.Entry<String, List<Float>> et : data.entrySet()) {
            String key = et.getKey();
            List<Float> value = et.getValue();
            List<BarEntry> entries = new ArrayList<BarEntry>();
            for (int j = 0; j < value.size(); j++) {
                // Entries start at x = j; groupBars below moves them so that bars with the same
                // index sit side by side.
                entries.add(new BarEntry(j, value.get(j)));
            }
            BarDataSet set = new BarDataSet(entries, key);
            // colors must hold at least as many values as data has entries, and they are taken in
            // the map's order.
            initBarDataSet(set, colors.get(i++));
            sets.add(set);
        }

        getXAxis().setLabelCount(sLabels.size());
        // Math.abs keeps the index non-negative, and the modulo wraps any x past the last label:
        // three labels and x = 4 show sLabels.get(1).
        getXAxis().setValueFormatter((value, axis) -> sLabels.get((int) Math.abs(value) % sLabels.size()));
        getAxisRight().setValueFormatter((value, axis) ->"");
        getXAxis().setAxisMinimum(0f);
        getXAxis().setAxisMaximum(sLabels.size());
        // Groups are one unit wide starting at x = 0, so centring puts each label under the middle
        // of its group.
        getXAxis().setCenterAxisLabels(true);

        // 初始化BarData
        BarData barData = new BarData(sets);
        barData.setBarWidth(0.7f / data.size());
        // Group width is (bar width + bar space) × series count + group space. With 2 series the
        // bar width is 0.7 / 2 = 0.35, so the group width is 0.35 × 2 + 0.3 = 1.0. Any series
        // count gives 0.7 + 0.3 = 1, so group i spans x = i to i + 1, and the axis range 0 to
        // sLabels.size() holds every group.
        barData.groupBars(0, 0.3f, 0);

        setData(barData);
    }

    private void initBarDataSet(BarDataSet barDataSet, int color) {
        barDataSet.setColor(color);
        barDataSet.setFormLineWidth(1f);
        barDataSet.setFormSize(15.f);
        barDataSet.setDrawValues(true);
        barDataSet.setValueTextSize(10.f);
        barDataSet.setValueTextColor(color);
    }

}
