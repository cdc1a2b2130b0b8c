package taltelin.mpresssure.helpers.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.ScatterChart;

/**
 * Scatter chart of the ranges view (diastolic against systolic).
 */
public class DetailScatterChart extends ScatterChart {
    public DetailScatterChart(Context context) {
        super(context);
    }

    public DetailScatterChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
