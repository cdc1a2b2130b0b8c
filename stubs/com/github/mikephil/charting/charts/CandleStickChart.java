// Stand-in for MPAndroidChart's CandleStickChart: draws each candle as a high-low line and an open-close box.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;

public class CandleStickChart extends BarLineChartBase<CandleData> {
    public CandleStickChart(Context context) { super(context); }
    public CandleStickChart(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected void calcMinMax() {
        mXAxis.calculate(mData.getXMin() - 0.5f, mData.getXMax() + 0.5f);
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
    }

    @Override
    protected void drawData(Canvas c) {
        for (CandleDataSet set : mData.getDataSets()) {
            // Every candle uses the set's first colour and the paint's current style, unlike the
            // library, which colours each candle by the shadow, increasing, decreasing and neutral
            // settings.
            mRenderPaint.setColor(set.getColor());
            float half = 0.5f - set.getBarSpace();
            for (CandleEntry e : set.getEntries()) {
                float[] p = {e.getX(), e.getHigh(), e.getX(), e.getLow(),
                        e.getX() - half, Math.max(e.getOpen(), e.getClose()), e.getX() + half, Math.min(e.getOpen(), e.getClose())};
                mLeftAxisTransformer.pointValuesToPixel(p);
                c.drawLine(p[0], p[1], p[2], p[3], mRenderPaint);
                c.drawRect(p[4], p[5], p[6], p[7], mRenderPaint);
            }
        }
    }
}
