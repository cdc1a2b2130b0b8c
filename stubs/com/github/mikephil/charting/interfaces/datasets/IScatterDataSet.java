// Stand-in for MPAndroidChart's IScatterDataSet: the scatter data set type the chart data holds.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IScatterDataSet extends IDataSet<Entry> {
}
