// Stand-in for MPAndroidChart's ScatterChart: draws each entry as a dot.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.utils.Utils;

/**
 * Unlike the library's ScatterChart, its shape enum has only SQUARE and CIRCLE, and drawData
 * passes a fixed 3 dp size rather than each data set's own shape and size.
 */
public class ScatterChart extends BarLineChartBase<ScatterData> {
    public enum ScatterShape { SQUARE, CIRCLE }

    public ScatterChart(Context context) { super(context); }
    public ScatterChart(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected void drawData(Canvas c) { drawPoints(c, false, Utils.convertDpToPixel(3f)); }
}
