// Stand-in for MPAndroidChart's PieChart: draws the slices and their value labels, with the centre text in the middle.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

public class PieChart extends Chart<PieData> {
    private CharSequence mCenterText = "";
    private boolean mUsePercentValues;

    public PieChart(Context context) { super(context); }
    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public CharSequence getCenterText() { return mCenterText; }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
        invalidate();
    }

    /** Value labels then get each slice's percent of the total. */
    public void setUsePercentValues(boolean enabled) { mUsePercentValues = enabled; }

    /** For a pie, x is the slice's index. */
    @Override
    protected Entry entryForHighlight(IDataSet<? extends Entry> set, float x) {
        int i = (int) x;
        return i >= 0 && i < set.getEntryCount() ? set.getEntryForIndex(i) : null;
    }

    @Override
    protected void drawChart(Canvas c) {
        PieDataSet set = mData.getDataSetByIndex(0);
        if (set == null) return;
        float total = 0f;
        for (PieEntry e : set.getEntries()) total += Math.abs(e.getY());
        RectF r = mViewPortHandler.getContentRect();
        float radius = Math.min(r.width(), r.height()) / 2f, cx = r.centerX(), cy = r.centerY();
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float angle = 270f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = total == 0f ? 0f : Math.abs(e.getY()) / total * 360f;
            mRenderPaint.setColor(set.getColor(i));
            // Slices are full wedges with no hole, whereas the library cuts a hole in the middle
            // for the centre text by default.
            c.drawArc(oval, angle, sweep, true, mRenderPaint);
            // Only value labels are drawn, while the library also draws each entry's own label by
            // default.
            if (set.isDrawValuesEnabled()) {
                double mid = Math.toRadians(angle + sweep / 2f);
                float value = mUsePercentValues && total != 0f ? Math.abs(e.getY()) / total * 100f : e.getY();
                drawValue(c, set, set.getValueFormatter().getPieLabel(value, e),
                        cx + (float) Math.cos(mid) * radius * 0.7f, cy + (float) Math.sin(mid) * radius * 0.7f);
            }
            angle += sweep;
        }
        mValuePaint.setColor(Color.BLACK);
        mValuePaint.setTextSize(Utils.convertDpToPixel(12f));
        String[] lines = mCenterText.toString().split("\n");
        for (int i = 0; i < lines.length; i++)
            c.drawText(lines[i], cx, cy + (i - (lines.length - 1) / 2f) * mValuePaint.getTextSize(), mValuePaint);
    }
}
