// Stand-in for MPAndroidChart's ScatterData: the scatter chart's data sets.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;

import java.util.List;

public class ScatterData extends ChartData<IScatterDataSet> {
    public ScatterData(List<? extends IScatterDataSet> dataSets) { super(dataSets); }
}
