/*
 * Unit checks for ChartsHelper: isPressureChartEmpty judged against which series flags are
 * checked, and clearChart resetting a DetailLineChart's flag, limit lines and data.
 */
package taltelin.mpresssure

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.github.mikephil.charting.components.LimitLine
import taltelin.mpresssure.domain.PressureDataChart
import taltelin.mpresssure.helpers.charts.ChartsHelper
import taltelin.mpresssure.helpers.charts.DetailLineChart

@RunWith(RobolectricTestRunner::class)
class ChartsHelperTest {
    @Test
    fun emptyOnlyWhenNoCheckedSeriesHasAValue() {
        val week = listOf(PressureDataChart(date = "0"), PressureDataChart(pPulse = 70, date = "1"))
        // Only the pulse has a value, 70, so the chart counts as empty with the first two flags
        // and not with the third alone.
        assertTrue(ChartsHelper.isPressureChartEmpty(week, true, true, false))
        assertFalse(ChartsHelper.isPressureChartEmpty(week, false, false, true))
    }

    @Test
    fun clearChartDropsBandsAndMonthLines() {
        val chart = DetailLineChart(RuntimeEnvironment.getApplication())
        chart.has1 = true
        // A month limit line like those the charts draw; clearChart removes it along with has1 and
        // the data.
        chart.xAxis.addLimitLine(LimitLine(2f, "Mar 26"))
        ChartsHelper.clearChart(chart)
        assertFalse(chart.has1)
        assertEquals(0, chart.xAxis.limitLines.size)
        assertNull(chart.data)
    }
}
