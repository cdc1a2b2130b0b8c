// Stand-in for MPAndroidChart's BarChart: draws each entry as a bar from 0, coloured by the set's colour list.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Utils;

/**
 * Plots every set against the left axis as plain rectangles, ignoring stacked values, highlights
 * and each set's axis dependency, all of which MPAndroidChart's BarChart honours.
 */
public class BarChart extends BarLineChartBase<BarData> {
    public BarChart(Context context) { super(context); }
    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected void calcMinMax() {
        float half = mData.getBarWidth() / 2f;
        float min = Math.min(0f, mData.getYMin()), max = Math.max(0f, mData.getYMax());
        mXAxis.calculate(mData.getXMin() - half, mData.getXMax() + half);
        mAxisLeft.calculate(min, max);
        mAxisRight.calculate(min, max);
    }

    @Override
    protected void drawData(Canvas c) {
        float half = mData.getBarWidth() / 2f;
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float[] r = {e.getX() - half, Math.max(e.getY(), 0f), e.getX() + half, Math.min(e.getY(), 0f)};
                mLeftAxisTransformer.pointValuesToPixel(r);
                mRenderPaint.setColor(set.getColor(i));
                c.drawRect(r[0], r[1], r[2], r[3], mRenderPaint);
                if (set.isDrawValuesEnabled()) drawValue(c, set, set.getValueFormatter().getBarLabel(e), (r[0] + r[2]) / 2f, r[1] - Utils.convertDpToPixel(2f));
            }
        }
    }
}
