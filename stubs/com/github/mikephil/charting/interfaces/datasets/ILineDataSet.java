// Stand-in for MPAndroidChart's ILineDataSet: the line data set type the chart data holds.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet extends IDataSet<Entry> {
}
