/*
 * Sets up an MPAndroidChart line chart with a fixed look when it is built, then turns arrays of
 * labels and values into line data sets. Each data method makes one Entry per x label, with the
 * label's index as x and the value at that index as y, so every value array must be at least as
 * long as the label array. Each method also replaces the chart's x-axis label formatter and may
 * invert the left y axis, so the last call decides these shared axis settings. getLineData and
 * getSingleLineDataSet only return data for the caller to set, while the two set methods put it on
 * the chart they are given.
 */
package com.bratetra.role.user.layout.activity.ChannelModule;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.bratetra.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MyLineChart extends LineChart {

    /**
     * Styling is applied once here, at construction, so data set later reuses the same axis, touch
     * and legend settings.
     */
    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLineChart(this);
    }

    /**
     * 初始化折线图
     *
     * @param lineChart
     */
    private void initLineChart(LineChart lineChart) {
        //---------------------------------------------------------------
        //背景颜色
        lineChart.setDrawGridBackground(false);

        //不显示图表的描述
        lineChart.getDescription().setEnabled(false);

        //边框
        lineChart.setDrawBorders(false);

        //---------------------------------------------------------------
        //不绘制x轴网格线
        lineChart.getXAxis().setDrawGridLines(false);

        //x轴最小间隔为1
        lineChart.getXAxis().setGranularity(1f);

        //x轴位置
        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        //x轴文本颜色
        lineChart.getXAxis().setTextColor(getResources().getColor(R.color.color_Text_N));

        //---------------------------------------------------------------

        //y轴网格线为虚线
        lineChart.getAxisLeft().enableGridDashedLine(10f, 10f, 0f);

        // The left axis is the only y axis shown, because the right one is disabled below, and its
        // minimum of 0 fixes where the scale starts whatever the data holds.
        lineChart.getAxisLeft().setEnabled(true);

        //使Y轴坐标起点从0开始
        lineChart.getAxisLeft().setAxisMinimum(0);

        //左边 y轴文字颜色
        lineChart.getAxisLeft().setTextColor(getResources().getColor(R.color.color_Text_N));

        //---------------------------------------------------------------

        // hide the right yAxis
        // 去掉Y轴右边的坐标及网格
        lineChart.getAxisRight().setEnabled(false);

        //---------------------------------------------------------------
        //是否可以触摸
        lineChart.setTouchEnabled(true);

        // enable scaling and dragging
        // 设置是否可以拖拽 缩放
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        //如果禁用，则可以分别在x轴和y轴上进行缩放
        lineChart.setPinchZoom(false);

        //隐藏图例标识
        lineChart.getLegend().setEnabled(false);
    }


    /**
     * 获取单条折线数据
     *
     * @param lineColor
     * @param X_axis
     * @param dataValue
     */
    public LineData getLineData(int lineColor, String[] X_axis, float[] dataValue, boolean inv) {
        // Builds one data set without attaching it, so the caller must pass the result to setData,
        // while the formatter and inversion set here act on this chart at once.
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        ArrayList<Entry> yValues = new ArrayList<>();
        // x is the label index, so label i sits at x = i, and a dataValue shorter than X_axis
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < X_axis.length; i++) {
            yValues.add(new Entry(i, dataValue[i]));
        }

        getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The modulo wraps axis positions past the last label back to the start, so with 3
                // labels the value 4 gives index 1 and shows X_axis[1].
                return X_axis[(int) value % X_axis.length];
            }
        });

        //反相
        if (inv) {
            // Inversion is only switched on here; with inv false the axis keeps whatever inversion
            // an earlier call left.
            getAxisLeft().setInverted(true);
        }
        LineDataSet lineDataSet = new LineDataSet(yValues, "DataSet 1");
        //设置折线宽度
        lineDataSet.setLineWidth(1.5f);
        //设置折线上显示数据的字体颜色
        lineDataSet.setValueTextColor(lineColor);

        lineDataSet.setCircleRadius(4f);

        lineDataSet.setColor(lineColor);

        lineDataSet.setCircleColor(lineColor);

        dataSets.add(lineDataSet);

        return new LineData(dataSets);
    }


    /**
     * Builds one data set per row of dataValue, labelled "DataSet 1", "DataSet 2" and so on, each
     * colored by the matching lineColor entry, so lineColor needs at least as many entries as
     * dataValue has rows and each row at least X_axis.length values.
     */
    public void setMultipleLineData(LineChart lineChart, int[] lineColor, String[] X_axis, float[][] dataValue, boolean inv) {
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        for (int k = 0; k < dataValue.length; k++) {
            ArrayList<Entry> yValues = new ArrayList<>();
            for (int i = 0; i < X_axis.length; i++) {
                yValues.add(new Entry(i, dataValue[k][i]));
            }
            LineDataSet lineDataSet = new LineDataSet(yValues, "DataSet " + (k + 1));
            lineDataSet.setLineWidth(1.5f);
            lineDataSet.setValueTextColor(lineColor[k]);
            lineDataSet.setCircleRadius(4f);
            lineDataSet.setColor(lineColor[k]);
            lineDataSet.setCircleColor(lineColor[k]);
            dataSets.add(lineDataSet);
        }
        // The formatter and inversion go to this chart while the data goes to the lineChart
        // argument, so they land on the same chart only when this view itself is passed in.
        getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return X_axis[(int) value % X_axis.length];
            }
        });
        //反相
        if (inv) {
            getAxisLeft().setInverted(true);
        }
        lineChart.setData(new LineData(dataSets));
    }

    /**
     * 设置单条折线数据，使用第一个颜色
     *
     * @param lineChart
     * @param X_axis
     * @param dataValue
     */
    public void setSingleLineData(LineChart lineChart, int[] lineColor, String[] X_axis, float[] dataValue,
                                  boolean inv) {
        // Only lineColor[0] is used; any further colors in the array are ignored.
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        int i = 0;
        ArrayList<Entry> yValues = new ArrayList<>();
        for (i = 0; i < X_axis.length; i++) {
            yValues.add(new Entry(i, dataValue[i]));
        }

        LineDataSet lineDataSet = new LineDataSet(yValues, "DataSet1");
        lineDataSet.setLineWidth(1.5f);
        lineDataSet.setValueTextColor(lineColor[0]);
        lineDataSet.setCircleRadius(4f);
        lineDataSet.setColor(lineColor[0]);
        lineDataSet.setCircleColor(lineColor[0]);

        dataSets.add(lineDataSet);

        getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Without a modulo, a value outside 0..X_axis.length-1 gets an empty label.
                int index = (int) value;
                return index >= 0 && index < X_axis.length ? X_axis[index] : "";
            }
        });
        //反相
        if (inv) {
            getAxisLeft().setInverted(true);
        }
        lineChart.setData(new LineData(dataSets));
    }

    /**
     * 获取单条折线数据
     *
     * @param lineColor
     * @param X_axis
     * @param dataValue
     */
    public ArrayList<ILineDataSet> getSingleLineDataSet(int[] lineColor, String[] X_axis, int[] dataValue, boolean inv) {
        // Works like getLineData but takes int values, draws a smooth cubic curve with smaller
        // value text, and returns the data set list instead of LineData.
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        ArrayList<Entry> yValues = new ArrayList<>();
        for (int i = 0; i < X_axis.length; i++) {
            yValues.add(new Entry(i, dataValue[i]));
        }

        LineDataSet lineDataSet = new LineDataSet(yValues, "DataSet1");
        lineDataSet.setLineWidth(1.5f);
        lineDataSet.setValueTextColor(lineColor[0]);
        lineDataSet.setCircleRadius(4f);
        lineDataSet.setColor(lineColor[0]);
        lineDataSet.setCircleColor(lineColor[0]);
        lineDataSet.setValueTextSize(7f);

        // The pattern groups thousands and shows no decimals, so 1234567 is drawn as 1,234,567
        // under a locale that groups with commas.
        DecimalFormat mFormat = new DecimalFormat("###,###,##0");
        lineDataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return mFormat.format(value);
            }
        });

        // 设置曲线为圆滑的线
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        dataSets.add(lineDataSet);

        getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int) value;
                return index >= 0 && index < X_axis.length ? X_axis[index] : "";
            }
        });

        // Because getMaxValue never returns less than 2, the label count stays between 2 and 4: a
        // maximum of 3 gives 3 labels, a maximum of 10 gives 4.
        int max = getMaxValue(dataValue);
        getAxisLeft().setLabelCount(Math.min(max, 4));
        //反相
        if (inv) {
            getAxisLeft().setInverted(true);
        }
        return dataSets;
    }

    /**
     * 获取最大值，最小返回2
     *
     * @param arr
     * @return
     */
    private int getMaxValue(int[] arr) {
        // Starting at 2 sets a floor: {0, 1} returns 2, {5, 3} returns 5, and an empty or
        // all-negative array also returns 2.
        int max = 2;
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] >= max)
                max = arr[i];
        }
        return max;
    }
}
