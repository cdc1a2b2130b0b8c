// Stand-in for MPAndroidChart's ScatterDataSet: keeps the shape and its size.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;

import java.util.List;

public class ScatterDataSet extends DataSet<Entry> implements IScatterDataSet {
    /**
     * The library's ScatterDataSet starts at a shape size of 15, not 10.
     */
    private float mShapeSize = 10f;
    private ScatterChart.ScatterShape mShape = ScatterChart.ScatterShape.SQUARE;

    public ScatterDataSet(List<Entry> entries, String label) { super(entries, label); }

    public float getScatterShapeSize() { return mShapeSize; }
    public void setScatterShapeSize(float size) { mShapeSize = size; }
    public ScatterChart.ScatterShape getScatterShape() { return mShape; }
    public void setScatterShape(ScatterChart.ScatterShape shape) { mShape = shape; }
}
