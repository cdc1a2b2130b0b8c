// Stand-in for MPAndroidChart's IBarDataSet: the bar data set type the chart data holds.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {
}
