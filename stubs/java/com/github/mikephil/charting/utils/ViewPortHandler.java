// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served; a renderer): ViewPortHandler, the drawing
// area handed to value formatters.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
