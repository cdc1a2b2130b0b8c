// Stand-in for MPAndroidChart's AxisBase: keeps an axis' formatter, limits, label count, granularity and limit lines; computes its range and label values.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    protected ValueFormatter mAxisValueFormatter = new ValueFormatter() { };
    protected final List<LimitLine> mLimitLines = new ArrayList<>();
    protected float mGranularity = 1f;
    protected boolean mGranularityEnabled;
    protected int mLabelCount = 6;
    protected boolean mForceLabels;
    protected boolean mCustomAxisMin, mCustomAxisMax;
    public float mAxisMinimum, mAxisMaximum, mAxisRange;
    /** The values that get a label, set by calculate. */
    public float[] mEntries = new float[0];

    public ValueFormatter getValueFormatter() { return mAxisValueFormatter; }
    public void setValueFormatter(ValueFormatter formatter) { mAxisValueFormatter = formatter; }

    public void addLimitLine(LimitLine line) { mLimitLines.add(line); }
    public void removeAllLimitLines() { mLimitLines.clear(); }
    public List<LimitLine> getLimitLines() { return mLimitLines; }

    /** Ignored: no grid is drawn. */
    public void setDrawGridLines(boolean enabled) { }

    public float getGranularity() { return mGranularity; }
    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    public int getLabelCount() { return mLabelCount; }
    public void setLabelCount(int count) { setLabelCount(count, false); }
    public void setLabelCount(int count, boolean force) {
        mLabelCount = count;
        mForceLabels = force;
    }

    public float getAxisMinimum() { return mAxisMinimum; }
    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }
    public void resetAxisMinimum() { mCustomAxisMin = false; }
    public float getAxisMaximum() { return mAxisMaximum; }
    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }
    public void resetAxisMaximum() { mCustomAxisMax = false; }

    /** Sets the range from the data's min/max unless the app fixed it, then the label values. */
    public void calculate(float dataMin, float dataMax) {
        if (dataMin > dataMax) {
            dataMin = 0f;
            dataMax = 1f;
        }
        float min = mCustomAxisMin ? mAxisMinimum : dataMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax;
        // A flat range is widened by 1 on one side only, while the library widens it by 1 on both
        // sides.
        if (max <= min) {
            if (!mCustomAxisMax) max = min + 1f;
            else min = max - 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        mAxisRange = max - min;
        int n = Math.max(mLabelCount, 1);
        if (mForceLabels) {
            mEntries = new float[n];
            float step = n > 1 ? mAxisRange / (n - 1) : 0f;
            for (int i = 0; i < n; i++) mEntries[i] = min + i * step;
            return;
        }
        // The step is the range divided by the label count, not rounded to a round interval as the
        // library's axis renderer does, so labels can fall on uneven values.
        float step = mAxisRange / n;
        if (mGranularityEnabled && step < mGranularity) step = mGranularity;
        List<Float> values = new ArrayList<>();
        for (long k = (long) Math.ceil(min / step); k * (double) step <= max + 1e-4 && values.size() <= n; k++) values.add((float) (k * (double) step));
        mEntries = new float[values.size()];
        for (int i = 0; i < mEntries.length; i++) mEntries[i] = values.get(i);
    }
}
