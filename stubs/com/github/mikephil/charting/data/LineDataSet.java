// Stand-in for MPAndroidChart's LineDataSet: keeps the line settings the app sets.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public enum Mode { LINEAR, HORIZONTAL_BEZIER }

    private Mode mMode = Mode.LINEAR;
    private float mLineWidth = 1f;
    private float mCircleRadius = 2f;
    private float mCircleHoleRadius = 1f;
    private int mFillColor;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
        mFillColor = getColor();
    }

    public Mode getMode() { return mMode; }
    public void setMode(Mode mode) { mMode = mode; }
    public float getLineWidth() { return mLineWidth; }
    public void setLineWidth(float width) { mLineWidth = width; }
    public float getCircleRadius() { return mCircleRadius; }
    public void setCircleRadius(float radius) { mCircleRadius = radius; }
    public float getCircleHoleRadius() { return mCircleHoleRadius; }
    public void setCircleHoleRadius(float radius) { mCircleHoleRadius = radius; }
    /**
     * Does nothing here, unlike MPAndroidChart, where it sets the circles' colour.
     */
    public void setCircleColor(int color) { }
    public int getFillColor() { return mFillColor; }
    public void setFillColor(int color) { mFillColor = color; }
    /**
     * Ignored here; MPAndroidChart fills the area under the line when true.
     */
    public void setDrawFilled(boolean filled) { }
}
