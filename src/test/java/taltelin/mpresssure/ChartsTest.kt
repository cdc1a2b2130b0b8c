/*
 * Robolectric checks for the home screen's charts tab and the expanded chart. Three measurements
 * are saved through EditPressureUseCase and home is started again so the tab loads them. Then the
 * type and grouping dialogs, series check boxes and the timeline switch are driven, and the
 * charts' entries, labels and limit lines are read back. points() turns each data set into (x, y)
 * pairs and labels() reads the x axis formatter, so the asserts compare plain numbers. settle()
 * gives work that loads off the main thread time to post back before anything is read.
 */
package taltelin.mpresssure

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.data.CandleEntry
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import taltelin.mpresssure.classes.money.Money
import taltelin.mpresssure.data.AppRepositoryImpl
import taltelin.mpresssure.domain.GetChartDataUseCase
import taltelin.mpresssure.domain.pressure.EditPressureUseCase
import taltelin.mpresssure.domain.pressure.PressureData
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.presentation.MoneyActivity
import taltelin.mpresssure.presentation.home.MainActivity
import taltelin.mpresssure.presentation.home.charts.ChartExpandActivity
import taltelin.mpresssure.presentation.home.charts.HomeChartsFragment
import taltelin.mpresssure.presentation.measurement.PressureAddActivity
import java.util.Calendar

// Measurements saved through the app: a, then two on one day 38 days later, b and c, in another month.
private fun at(daysAgo: Int, hour: Int): Calendar =
    Calendar.getInstance().apply { add(Calendar.DATE, -daysAgo); set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0) }

/**
 * Returns the ids EditPressureUseCase gives the saved rows, in argument order.
 */
private fun save(context: Context, vararg list: PressureData): List<Int> =
    list.map { EditPressureUseCase(AppRepositoryImpl(context))(it).toInt() }

/**
 * Forty rounds of a 10 ms sleep followed by running the main looper, about 400 ms in all.
 */
private fun settle() = repeat(40) { Thread.sleep(10); ShadowLooper.idleMainLooper() }

@RunWith(RobolectricTestRunner::class)
class ChartsTest {
    /**
     * a is 40 days back at 10:00 and b 2 days back at 08:00; the third reading, c, is on b's day
     * at 20:00.
     */
    private val a = at(40, 10)
    private val b = at(2, 8)
    /**
     * The values after the date are systolic, diastolic and pulse, as the pulse series asserted
     * later (80, then 72) shows.
     */
    private fun measurements() = arrayOf(
        PressureData(DateFormatter.getDateLine(a, "--"), 150, 95, 80, weight = 72f, mood = 2),
        PressureData(DateFormatter.getDateLine(b, "--"), 120, 80, 70, weight = 70f, mood = 3, sugar = 5.5f, temperature = 36.6f, tags = "1"),
        PressureData(DateFormatter.getDateLine(at(2, 20), "--"), 130, 90, 75, weight = 71f, mood = 4, tags = "1")
    )

    // The app started again after the measurements were saved, as on coming back from the add screen.
    private fun chartsWithMeasurements(pro: Boolean = false): HomeChartsFragment {
        val home = startHome()
        if (pro) Money.setProEnabled(home, Money.skuALL[1])
        save(home, *measurements())
        // The second start is what shows the saved readings.
        return startHome().chartsTab()
    }

    private fun MainActivity.chartsTab(): HomeChartsFragment {
        // homeMenuNav02 is the charts tab.
        findViewById<BottomNavigationView>(R.id.amNavigation).selectedItemId = R.id.homeMenuNav02
        settle()
        return supportFragmentManager.fragments.filterIsInstance<HomeChartsFragment>().single()
    }

    private fun HomeChartsFragment.view(id: Int): View = requireView().findViewById(id)
    private fun HomeChartsFragment.chart(id: Int): BarLineChartBase<*> = requireView().findViewById(id)

    private fun HomeChartsFragment.pickType(type: Int) {
        view(R.id.fhcChartType).performClick()
        // Type n is picked through the view with id "dctChart" followed by n, looked up by name.
        ShadowDialog.getLatestDialog().findViewById<View>(resources.getIdentifier("dctChart$type", "id", requireContext().packageName)).performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun HomeChartsFragment.pickGroup(level: Int) {
        view(R.id.fhcChartGroupType).performClick()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.dcgtRV)
        // The list is measured and laid out by hand, because view holders exist only after layout.
        list.measure(0, 0)
        list.layout(0, 0, 500, 2000)
        list.findViewHolderForAdapterPosition(level)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun Chart<*>.points() =
        data.dataSets.map { set -> (0 until set.entryCount).map { set.getEntryForIndex(it).let { e -> e.x to e.y } } }

    private fun BarLineChartBase<*>.labels(count: Int) = (0 until count).map { xAxis.valueFormatter.getAxisLabel(it.toFloat(), xAxis) }

    private fun Chart<*>.doubleTapRightEnd() {
        // A 1000 by 500 chart, so a tap at x 990 lands on the rightmost point.
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1000, 500)
        // The gesture listener is called directly instead of a real touch sequence.
        onChartGestureListener.onChartDoubleTapped(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 990f, 250f, 0))
        ShadowLooper.idleMainLooper()
    }

    private fun prefs(f: HomeChartsFragment) = f.requireContext().getSharedPreferences("mypref", Context.MODE_PRIVATE)

    @Test
    fun pressureChartByGroupingSeriesAndTimeline() {
        val empty = startHome().chartsTab()
        // With no readings, the empty view shows, and its button opens PressureAddActivity.
        assertEquals(View.VISIBLE, empty.view(R.id.fsgND).visibility)
        empty.view(R.id.fsgNDAdd).performClick()
        assertEquals(PressureAddActivity::class.java.name, shadowOf(empty.requireActivity()).nextStartedActivity.component!!.className)

        val charts = chartsWithMeasurements()
        assertFalse(charts.view(R.id.fsgFilterOff).isShown)
        val line = charts.chart(R.id.fsgChart)
        val day = "${b[Calendar.DAY_OF_MONTH]}"
        // Ungrouped, each reading is one point at its index, with a systolic and a diastolic
        // series.
        assertEquals(listOf(listOf(0f to 150f, 1f to 120f, 2f to 130f), listOf(0f to 95f, 1f to 80f, 2f to 90f)), line.points())
        // Labels are day of month and hour: a's day with 10, and b's day with 8 and with 20.
        assertEquals(listOf("${a[Calendar.DAY_OF_MONTH]}_10", "${day}_8", "${day}_20"), line.labels(3))
        // A dashed line where each month starts
        assertEquals(listOf(0f, 1f), line.xAxis.limitLines.map { it.limit })

        charts.pickGroup(1)
        // Level 1 is saved as selectedGraphLevel and titled "Daily average"; b and c merge into
        // (120+130)/2 = 125 and (80+90)/2 = 85.
        assertEquals(1, prefs(charts).getInt("selectedGraphLevel", 0))
        assertEquals("Daily average", (charts.view(R.id.fhcChartGroupType) as TextView).text)
        assertEquals(listOf(listOf(0f to 150f, 1f to 125f), listOf(0f to 95f, 1f to 85f)), line.points())
        // Grouped labels show the day of month padded to two digits.
        assertEquals("%02d".format(b[Calendar.DAY_OF_MONTH]), line.labels(2)[1])
        charts.pickGroup(3)
        // Level 3 gives the same two systolic points for these readings.
        assertEquals(listOf(0f to 150f, 1f to 125f), line.points()[0])

        // Systolic off and pulse on; the last checked box cannot be cleared.
        charts.view(R.id.sgV1).performClick()
        charts.view(R.id.sgV3).performClick()
        // Pulse replaces systolic: b and c average to (70+75)/2 = 72.5, shown as 72.
        assertEquals(listOf(listOf(0f to 95f, 1f to 85f), listOf(0f to 80f, 1f to 72f)), line.points())
        charts.view(R.id.sgV2).performClick()
        charts.view(R.id.sgV3).performClick()
        // With only pulse left checked, clicking it leaves it checked.
        assertTrue((charts.view(R.id.sgV3) as CheckBox).isChecked)
        charts.view(R.id.sgV1).performClick()

        // The timeline puts an empty slot on each day without a reading.
        charts.pickGroup(0)
        charts.view(R.id.fsgChartTimeline).performClick()
        assertTrue(prefs(charts).getBoolean("hasTimeline", false))
        // With the timeline, x counts days from a: b falls 38 days later at 38, and c on the same
        // day takes the next slot, 39, so 40 slots in all.
        assertEquals(listOf(0f to 150f, 38f to 120f, 39f to 130f), line.points()[0])
        assertEquals(listOf("${day}_8", "${day}_20"), line.labels(40).takeLast(2))
    }

    @Test
    fun typeSheetSwitchesTheChartAndKeepsTheChoice() {
        val charts = chartsWithMeasurements()
        val line = charts.chart(R.id.fsgChart)
        charts.pickType(1)
        assertEquals("Weight, kg", line.data.dataSets[0].label)
        // Type 1 is weight, one point per reading: 72, 70, 71.
        assertEquals(listOf(listOf(0f to 72f, 1f to 70f, 2f to 71f)), line.points())
        // The mood chart's names do not stay on the temperature chart's left axis.
        charts.pickType(3)
        charts.pickType(2)
        // Only b has a temperature, so one point; the left axis prints plain numbers, such as
        // "36.0".
        assertEquals(listOf(listOf(0f to 36.6f)), line.points())
        assertEquals("36.0", line.axisLeft.valueFormatter.getAxisLabel(36f, line.axisLeft))
        charts.pickType(5)
        // Type 5 is systolic minus diastolic: 150-95 = 55, 120-80 = 40, 130-90 = 40.
        assertEquals(listOf(listOf(0f to 55f, 1f to 40f, 2f to 40f)), line.points())
        charts.pickType(7)
        assertEquals(listOf(listOf(0f to 5.5f)), line.points())
        charts.pickType(12)
        // Type 12 matches diastolic plus a third of the difference, truncated: 95+55/3 = 113.3 →
        // 113, 80+40/3 = 93.3 → 93, 90+40/3 = 103.3 → 103.
        assertEquals(listOf(listOf(0f to 113f, 1f to 93f, 2f to 103f)), line.points())
        // The chosen type is saved and is still selected after a restart.
        assertEquals(12, prefs(charts).getInt("selectedGraphType", 0))

        val again = startHome().chartsTab()
        assertEquals("Mean arterial pressure", (again.view(R.id.fhcChartType) as TextView).text)
        assertEquals(listOf(listOf(0f to 113f, 1f to 93f, 2f to 103f)), again.chart(R.id.fsgChart).points())

        // A pro type stays locked while unpaid; its button opens the paywall.
        again.pickType(4)
        // A locked type shows the empty view instead of the bar chart.
        assertEquals(View.VISIBLE, again.view(R.id.fsgND).visibility)
        assertEquals(View.GONE, again.view(R.id.fsgChartBar).visibility)
        again.view(R.id.fsgNDAdd).performClick()
        assertEquals(MoneyActivity::class.java.name, shadowOf(again.requireActivity()).nextStartedActivity.component!!.className)
    }

    @Test
    fun proTypesBuildTheirEntries() {
        val charts = chartsWithMeasurements(pro = true)
        val bar = charts.chart(R.id.fsgChartBar)
        charts.pickType(4)
        // Type 4 draws 24 bars, one per hour; only hours 8, 10 and 20 carry readings.
        assertEquals(24, bar.points()[0].size)
        assertEquals(listOf(8f to 120f, 10f to 150f, 20f to 130f), bar.points()[0].filter { it.second > 0 })
        charts.pickType(8)
        // Four bars: 135 is the mean of the 10:00 and 08:00 readings (150 and 120), and 130 is the
        // 20:00 reading alone.
        assertEquals(listOf(0f to 0f, 1f to 135f, 2f to 0f, 3f to 130f), bar.points()[0])
        charts.pickType(9)
        // Bars are indexed by DAY_OF_WEEK minus one; b's day averages b and c to 125.
        val weekday = { c: Calendar -> c[Calendar.DAY_OF_WEEK] - 1f }
        assertEquals(setOf(weekday(a) to 150f, weekday(b) to 125f), bar.points()[0].filter { it.second > 0 }.toSet())
        charts.pickType(10)
        // One group, holding the means of b and c: 125 systolic and 85 diastolic, labelled
        // "Morning".
        assertEquals(listOf(listOf(0f to 125f), listOf(0f to 85f)), bar.points())
        assertEquals("Morning", bar.labels(1)[0].trim())
        charts.pickType(11)
        // Type 11 plots diastolic on x against systolic on y, in order of x.
        assertEquals(listOf(listOf(80f to 120f, 90f to 130f, 95f to 150f)), charts.chart(R.id.fsgChart2).points())
        charts.pickType(13)
        // Each of the three readings adds 33, 100/3 truncated, to its bin.
        assertEquals(listOf(0f, 0f, 33f, 33f, 0f, 33f, 0f), bar.points()[0].map { it.second })
        charts.pickType(14)
        // Two readings share one bin, which gets 66.
        assertEquals(listOf(0f, 0f, 0f, 33f, 66f, 0f, 0f), bar.points()[0].map { it.second })
        charts.pickType(15)
        val candles = charts.chart(R.id.fsgChartCandle).data.dataSets[0]
        // Each candle spans one reading, with systolic as its high and diastolic as its low.
        assertEquals(listOf(Triple(0f, 150f, 95f), Triple(1f, 120f, 80f), Triple(2f, 130f, 90f)),
            (0 until candles.entryCount).map { (candles.getEntryForIndex(it) as CandleEntry).let { e -> Triple(e.x, e.high, e.low) } })
    }

    @Test
    fun diastolicSharesCountEveryReading() {
        val shares = GetChartDataUseCase(listOf(PressureData(pBottom = 45), PressureData(pBottom = 55), PressureData(pBottom = 80))).prepareAnDias()
        // 45 and 55 both fall in "< 60", 2 of 3 readings, so 66; 80 gives "80 - 89" 33; counts are
        // whole percent shares of all readings.
        assertEquals(listOf("< 60" to 66, "80 - 89" to 33), shares.filter { it.count > 0 }.map { it.frame to it.count })
    }

    @Test
    fun expandedChartKeepsTypeAndGrouping() {
        val charts = chartsWithMeasurements()
        charts.pickGroup(1)
        charts.view(R.id.fsgChartExpand).performClick()
        val expand = charts.requireActivity().opened(ChartExpandActivity::class.java)
        settle()
        assertEquals("Blood pressure", expand.title)
        val chart = expand.findViewById<BarLineChartBase<*>>(R.id.aceChart)
        // The expanded chart keeps the daily grouping and shows the pulse series beside systolic
        // and diastolic.
        assertEquals(listOf(listOf(0f to 150f, 1f to 125f), listOf(0f to 95f, 1f to 85f), listOf(0f to 80f, 1f to 72f)), chart.points())
        shadowOf(expand).clickMenuItem(R.id.menu_ce_time)
        // The time menu item adds the timeline: the merged b and c day sits 38 days after a.
        assertEquals(listOf(0f to 150f, 38f to 125f), chart.points()[0])
        expand.findViewById<View>(R.id.aceV1).performClick()
        // aceV1 hides systolic, leaving diastolic first.
        assertEquals(listOf(0f to 95f, 38f to 85f), chart.points()[0])
    }

    @Test
    fun doubleTappedPointOpensItsMeasurement() {
        val home = startHome()
        val ids = save(home, *measurements())
        val charts = startHome().chartsTab()
        charts.chart(R.id.fsgChart).doubleTapRightEnd()
        val dialog = ShadowDialog.getLatestDialog()
        // The point at the right end is c, at 130 systolic and 71 kg.
        assertEquals("130", dialog.findViewById<TextView>(R.id.dgTop).text)
        assertEquals("71 kg", dialog.findViewById<TextView>(R.id.dgcWeight).text)
        dialog.findViewById<View>(R.id.dgEdit).performClick()
        val edit = shadowOf(charts.requireActivity()).nextStartedActivity
        assertEquals(PressureAddActivity::class.java.name, edit.component!!.className)
        // Edit opens PressureAddActivity with c's saved id as PRESSURE_ID.
        assertEquals(ids[2], edit.getIntExtra(PressureAddActivity.PRESSURE_ID, -1))

        charts.view(R.id.fsgChartExpand).performClick()
        val expand = charts.requireActivity().opened(ChartExpandActivity::class.java)
        settle()
        // The expanded chart opens the same dialog for the same point.
        expand.findViewById<Chart<*>>(R.id.aceChart).doubleTapRightEnd()
        assertEquals("130", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dgTop).text)
    }
}
