// Stand-in for MPAndroidChart's IDataSet: what charts and chart data read from any data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Declares only a small part of the library's IDataSet, so code built against this stub can call
 * only these methods.
 */
public interface IDataSet<T extends Entry> {
    int getEntryCount();
    T getEntryForIndex(int index);
    T getEntryForXValue(float xValue, float closestToY);
    float getXMin();
    float getXMax();
    float getYMin();
    float getYMax();
    String getLabel();
    int getColor();
    int getColor(int index);
    ValueFormatter getValueFormatter();
    void setValueFormatter(ValueFormatter formatter);
    boolean isDrawValuesEnabled();
    int getValueTextColor();
    void setValueTextColor(int color);
    float getValueTextSize();
    void setValueTextSize(float size);
}
