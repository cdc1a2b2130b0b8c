// Stand-in for MPAndroidChart's ChartData: holds the data sets; min/max are taken over all of them.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    protected List<T> mDataSets;

    public ChartData() { mDataSets = new ArrayList<>(); }
    /**
     * The list is copied, so later changes to the caller's list don't reach the chart, unlike the
     * library, which keeps the list it is given.
     */
    public ChartData(List<? extends T> dataSets) { mDataSets = dataSets == null ? new ArrayList<>() : new ArrayList<>(dataSets); }

    public List<T> getDataSets() { return mDataSets; }
    public T getDataSetByIndex(int index) { return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index); }
    public void addDataSet(T set) { if (set != null) mDataSets.add(set); }

    public float getXMin() { float m = Float.MAX_VALUE; for (T s : mDataSets) m = Math.min(m, s.getXMin()); return m; }
    public float getXMax() { float m = -Float.MAX_VALUE; for (T s : mDataSets) m = Math.max(m, s.getXMax()); return m; }
    public float getYMin() { float m = Float.MAX_VALUE; for (T s : mDataSets) m = Math.min(m, s.getYMin()); return m; }
    public float getYMax() { float m = -Float.MAX_VALUE; for (T s : mDataSets) m = Math.max(m, s.getYMax()); return m; }

    public void setValueFormatter(ValueFormatter formatter) { for (T s : mDataSets) s.setValueFormatter(formatter); }
    public void setValueTextColor(int color) { for (T s : mDataSets) s.setValueTextColor(color); }
    public void setValueTextSize(float size) { for (T s : mDataSets) s.setValueTextSize(size); }
}
