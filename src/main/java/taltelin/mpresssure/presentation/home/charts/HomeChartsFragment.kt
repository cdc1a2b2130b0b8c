/*
 * Draws the home screen's chart panel using four MPAndroidChart views: a line chart, a bar chart,
 * a scatter chart and a candle chart. setGraph picks and clears the view for the selected chart
 * type, then asks HomeChartsViewModel to prepare that type's data. The view model's LiveData feeds
 * each call one draw method, and every draw method returns at once unless its own type is
 * selected, so only the matching chart is rebuilt. Draw methods fill the shared labels list that
 * axis formatters read, set axis ranges and the visible window, and swap in a no-data panel when
 * the feed is empty; types that HomeChartsIds.isChartFree rejects get a locked panel instead.
 * graphToken is bumped on every setGraph and onStart so line-chart tap handlers from an earlier
 * draw stop acting.
 */
package taltelin.mpresssure.presentation.home.charts

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.charts.ScatterChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.data.CandleDataSet
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.ScatterData
import com.github.mikephil.charting.data.ScatterDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import taltelin.mpresssure.R
import taltelin.mpresssure.classes.Configurations
import taltelin.mpresssure.classes.money.Money
import taltelin.mpresssure.databinding.FragmentHomeChartsBinding
import taltelin.mpresssure.domain.AnDataChart
import taltelin.mpresssure.domain.MoodDataChart
import taltelin.mpresssure.domain.OxygenDataChart
import taltelin.mpresssure.domain.PressureDataChart
import taltelin.mpresssure.domain.SugarDataChart
import taltelin.mpresssure.domain.TagDataChart
import taltelin.mpresssure.domain.TemperatureDataChart
import taltelin.mpresssure.domain.WeightDataChart
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.helpers.MUtils
import taltelin.mpresssure.helpers.charts.ChartsHelper
import taltelin.mpresssure.helpers.charts.CustomXAxisRenderer
import taltelin.mpresssure.helpers.charts.DateAxisValueFormatter
import taltelin.mpresssure.helpers.charts.GetLimitLinesForChartUseCase
import taltelin.mpresssure.helpers.charts.XAxisLine
import taltelin.mpresssure.presentation.MoneyActivity
import taltelin.mpresssure.presentation.home.DialogChartClick
import taltelin.mpresssure.presentation.home.MainActivity
import taltelin.mpresssure.presentation.home.charts.export.DialogChartExport
import taltelin.mpresssure.presentation.measurement.PressureAddActivity
import kotlin.math.max
import kotlin.math.min

class HomeChartsFragment : Fragment() {
    //region [FIELDS]
    private val viewModel: HomeChartsViewModel by lazy {
        ViewModelProvider(this).get(HomeChartsViewModel::class.java)
    }

    /**
     * Labels for the chart on screen, indexed by integer x position. The anonymous formatters in
     * this class read this property when the chart renders, not when they are created, so a draw
     * method must refill it (clear and addAll, or replace it) before the chart is drawn;
     * DateAxisValueFormatter instead receives whichever list object is held at the moment it is
     * built.
     */
    var labels: ArrayList<String> = ArrayList()

    /**
     * Chart id 0..15, matched by each draw method's guard and by the when in setGraph; onStart
     * loads it from Configurations and resets it to 0 when that type is not available for the
     * current hasPro value.
     */
    var selectedGraphType: Int = 0
    /**
     * Grouping index: used as an index into R.array.graph_t2 (0 on overflow), passed to the view
     * model's prepare calls and to formatDateForGraph, and tap-to-open on the line chart works
     * only while it is 0.
     */
    var selectedGraphLevel: Int = 0

    /**
     * Built in onViewCreated before setDataListeners registers the viewPressureData observer that
     * shows it.
     */
    private var dialogChartClick: DialogChartClick? = null
    /**
     * Set from Money.isProEnabled in onViewCreated, which runs before onStart, so onStart's
     * availability check already sees it; setGraph and the no-data button read it as well.
     */
    internal var hasPro: Boolean = false
    /**
     * Cap on how many x positions a line or candle chart shows at once; 14 until prepareCharts
     * replaces it with ChartsHelper.getMaxValuesOnChart.
     */
    private var maxValuesOnChart: Int = 14
    /**
     * Generation counter for draws. setLineChartClicker captures its value, and the tap handler
     * returns early once setGraph or onStart has bumped it, so a tap between a new request and the
     * new data cannot look up ids from the previous chart.
     */
    private var graphToken: Int = 0

    /**
     * Holds the view binding only between onCreateView and onDestroyView; it is nulled there so
     * the fragment does not keep the old view tree.
     */
    private var _binding: FragmentHomeChartsBinding? = null
    /**
     * Throws NullPointerException outside that window, so every caller must run while the view
     * exists; observers are tied to viewLifecycleOwner for this reason.
     */
    internal val binding get() = _binding!!
    //endregion

    companion object {
        /**
         * Factory with no arguments; nothing is passed in through a Bundle.
         */
        fun init(): HomeChartsFragment {
            return HomeChartsFragment()
        }
    }

    /**
     * check is 1, 2 or 3 for sgV1, sgV2 and sgV3. The new state is stored first, and the chart is
     * rebuilt only for types that HomeChartsIds reports as having states, so other types ignore
     * the checkboxes.
     */
    private fun checkedStateChanged(isChecked: Boolean, check: Int) {
        Configurations.setCheckGrapShowChange(
            requireContext(),
            check,
            isChecked
        )
        if (HomeChartsIds.isChartHasStates(selectedGraphType)) setGraph()
    }

    /**
     * Draws either analytics feed as percentage bars, one bar per frame, each in the colour
     * resource the item carries. Both feeds share this method; the guard here and the type checks
     * in setDataListeners keep a feed from drawing while another type is selected.
     */
    private fun drawAnSys(data: List<AnDataChart>){
        if(selectedGraphType != 13 && selectedGraphType != 14){
            return
        }
        // Sums the counts so that a feed whose frames are all zero, or an empty list, gives 0 and
        // shows the no-data panel instead of empty bars.
        var sumCount = 0
        data.forEach { sumCount+=it.count }
        if(sumCount == 0) {
            hasDataOnCharts(false, 2)
            return
        }
        hasDataOnCharts(true, 2)

        // Bar x is the list index, so bar i lines up with labels[i] and with colour i below.
        val yVals = ArrayList(data.mapIndexed { index, ana ->
            BarEntry(index.toFloat(), ana.count.toFloat())
        })

        // The labels property is replaced with a new list here rather than cleared; the anonymous
        // formatter below reads the property and so sees the new list.
        labels = ArrayList(data.map { it.frame })

        val barData = BarData()
        val set1: BarDataSet = ChartsHelper.prepareDataSet(requireContext(), yVals,
            "",
            R.color.pressureTop
        )
        // Per-bar colours override the single colour given to prepareDataSet; the list follows
        // data order, so bar i takes frame i's colour.
        set1.colors = data.map { ContextCompat.getColor(requireContext(), it.color) }
        set1.setDrawValues(true)
        set1.valueTextSize = 12f
        set1.valueTextColor = ContextCompat.getColor(requireContext(), R.color.textBody)
        barData.addDataSet(set1)
        // Set after the data set is added to barData; this still applies because barData holds the
        // same set object.
        set1.valueFormatter = AnSysPercentFormatter()
        barData.setBarWidth(.5f)

        binding.fsgChartBar.xAxis.labelCount = data.size
        binding.fsgChartBar.xAxis.axisMinimum = -0.25f
        // For 4 frames the x axis runs from -0.25 to 3.25, exactly half of the 0.5 bar width past
        // the first and last bar centres, so the outer bars are not cut.
        binding.fsgChartBar.xAxis.axisMaximum = yVals.size.toFloat() - 1 + 0.25f
        binding.fsgChartBar.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                // value.toInt() truncates, so 2.7 shows labels[2]; positions outside 0..size-1,
                // such as the -0.25 edge, give an empty label.
                return if (value.toInt() in 0..(labels.size - 1)) {
                    labels[value.toInt()]
                } else ""
            }
        }

        binding.fsgChartBar.animateXY(500, 500)
        binding.fsgChartBar.data = barData
        binding.fsgChartBar.legend.isEnabled = false

        // Left axis fixed to a 100 maximum with a step of 1, since the bars are shown as
        // percentages.
        binding.fsgChartBar.axisLeft.granularity = 1.0f
        binding.fsgChartBar.axisLeft.axisMaximum = 100.0f
        binding.fsgChartBar.axisLeft.valueFormatter = AnSysAxisFormatter()
    }

    /**
     * Bar chart of pressure values in four fixed time-of-day buckets. Emptiness is judged by
     * ChartsHelper.isPressureChartEmpty using the three checkbox states, not just by list size, so
     * data that holds only unchecked series can still show the no-data panel.
     */
    private fun drawDayChart(data: List<PressureDataChart>) {
        if (selectedGraphType != 8) return

        if (ChartsHelper.isPressureChartEmpty(data, binding.sgV1.isChecked, binding.sgV2.isChecked, binding.sgV3.isChecked)) {
            hasDataOnCharts(false, 2)
            return
        } else {
            hasDataOnCharts(true, 2)
        }

        // The shared counter is reset before each series so all three start at x = 0 and bars for
        // the same bucket share an x position.
        var counter = 0f
        val yVals1 = ArrayList(data.map {
            BarEntry(
                        counter++,
                        it.pTop.toFloat()
                    )
        })

        counter = 0f
        val yVals2 = ArrayList(data.map {
            BarEntry(
                        counter++,
                        it.pBottom.toFloat()
                    )
        })

        counter = 0f
        val yVals3 = ArrayList(data.map {
            BarEntry(
                        counter++,
                        it.pPulse.toFloat()
                    )
        })

        // Labels are fixed to the four buckets whatever the data size; the x axis below assumes
        // positions 0..3.
        labels.clear()
        labels.add("00-05:00")
        labels.add("06-11:00")
        labels.add("12-17:00")
        labels.add("18-23:00")

        val barData = BarData()

        // Each checked series sets the chart's matching has flag and normal range from
        // Configurations and adds one data set; unchecked series add nothing.
        if (binding.sgV1.isChecked) {
            binding.fsgChartBar.has1 = true
            binding.fsgChartBar.pressure1Values =
                Configurations.getNormalTopPressureRange(requireContext())
            val title = getString(R.string.ppressure1)
            val set1: BarDataSet = ChartsHelper.prepareDataSet(requireContext(), yVals1,
                title,
                R.color.pressureTop
            )
            barData.addDataSet(set1)
        }
        if (binding.sgV2.isChecked) {
            binding.fsgChartBar.has2 = true
            binding.fsgChartBar.pressure2Values =
                Configurations.getNormalBottomPressureRange(requireContext())
            val title = getString(R.string.ppressure2)
            val set1: BarDataSet = ChartsHelper.prepareDataSet(requireContext(), yVals2,
                title,
                R.color.pressureBottom
            )
            barData.addDataSet(set1)
        }
        if (binding.sgV3.isChecked) {
            binding.fsgChartBar.has3 = true
            binding.fsgChartBar.pressure3Values =
                Configurations.getNormalPulse(requireContext())
            val title = getString(R.string.pressure3)
            val set1: BarDataSet = ChartsHelper.prepareDataSet(requireContext(), yVals3,
                title,
                R.color.pressurePulse
            )
            barData.addDataSet(set1)
        }

        // With bars 0.5 wide, the axis range -0.35..3.35 leaves 0.1 of margin beyond the outer bar
        // edges at -0.25 and 3.25.
        barData.setBarWidth(.50f)

        binding.fsgChartBar.xAxis.labelCount = 4
        binding.fsgChartBar.xAxis.axisMinimum = -0.35f
        binding.fsgChartBar.xAxis.axisMaximum = 3.35f
        binding.fsgChartBar.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                return if (value.toInt() in 0..(labels.size - 1)) {
                    labels[value.toInt()]
                } else ""
            }
        }
        binding.fsgChartBar.animateXY(500, 500)
        binding.fsgChartBar.data = barData
    }

    /**
     * Bar chart with 24 hourly columns; empty input shows the no-data panel on the bar view.
     * Series selection follows the same checkbox rules as the day chart.
     */
    private fun drawHourChart(data: List<PressureDataChart>) {
        if (selectedGraphType != 4) return
        if (data.isEmpty()) {
            hasDataOnCharts(false, 2)
            return
        } else {
            hasDataOnCharts(true, 2)
        }

        // One counter reset per series so all three series use x = 0, 1, 2, ... in data order.
        var counter = 0f
        val yVals1 = ArrayList(data.map {
            BarEntry(
                        counter++,
                        it.pTop.toFloat()
                    )
        })

        counter = 0f
        val yVals2 = ArrayList(data.map {
            BarEntry(
                        counter++,
                        it.pBottom.toFloat()
                    )
        })

        counter = 0f
        val yVals3 = ArrayList(data.map {
            BarEntry(
                        counter++,
                        it.pPulse.toFloat()
                    )
        })

        labels.clear()
        // Labels come from each item's date string as is, without formatDateForGraph.
        labels.addAll(data.map { it.date })

        val barData = BarData()

        if (binding.sgV1.isChecked) {
            binding.fsgChartBar.has1 = true
            binding.fsgChartBar.pressure1Values =
                Configurations.getNormalTopPressureRange(requireContext())
            val title = getString(R.string.ppressure1)
            val set1: BarDataSet = ChartsHelper.prepareDataSet(requireContext(), yVals1,
                title,
                R.color.pressureTop
            )
            barData.addDataSet(set1)
        }
        if (binding.sgV2.isChecked) {
            binding.fsgChartBar.has2 = true
            binding.fsgChartBar.pressure2Values =
                Configurations.getNormalBottomPressureRange(requireContext())
            val title = getString(R.string.ppressure2)
            val set1: BarDataSet = ChartsHelper.prepareDataSet(requireContext(), yVals2,
                title,
                R.color.pressureBottom
            )
            barData.addDataSet(set1)
        }
        if (binding.sgV3.isChecked) {
            binding.fsgChartBar.has3 = true
            binding.fsgChartBar.pressure3Values =
                Configurations.getNormalPulse(requireContext())
            val title = getString(R.string.pressure3)
            val set1: BarDataSet = ChartsHelper.prepareDataSet(requireContext(), yVals3,
                title,
                R.color.pressurePulse
            )
            barData.addDataSet(set1)
        }
        // Width 0.3 with the axis from -0.15 to 23.15 fits the outer bars at 0 and 23 exactly
        // (half width 0.15).
        barData.setBarWidth(.30f)

        binding.fsgChartBar.xAxis.labelCount = 24
        binding.fsgChartBar.xAxis.axisMinimum = -0.15f
        binding.fsgChartBar.xAxis.axisMaximum = 23.15f
        binding.fsgChartBar.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                return if (value.toInt() in 0..(labels.size - 1)) {
                    labels[value.toInt()]
                } else ""
            }
        }
        binding.fsgChartBar.animateXY(500, 500)
        binding.fsgChartBar.data = barData
    }

    /**
     * Line chart of one pressure-derived series against its normal range from
     * Configurations.normalMAPPressureRange. Points are placed at each item's pos, while labels
     * and ids cover every item.
     */
    private fun drawMapPressureChart(data: List<PressureDataChart>) {
        if (selectedGraphType != 12) return
        if (data.isEmpty()) {
            hasDataOnCharts(false, 1)
            return
        } else {
            hasDataOnCharts(true, 1)
        }

        // Only items with pTop above 0 are plotted; the rest still take up label and id slots.
        val values1 = ArrayList(data.filter { it.pTop > 0 }
            .map {
                Entry(
                    it.pos.toFloat(),
                    it.pTop.toFloat()
                )
            })

        // ids follow data order; the tap handler indexes this list by the touched entry's x.
        val ids = data.map { it.id }

        labels.clear()
        labels.addAll(data.map { DateFormatter.formatDateForGraph(requireContext(),
            it.date, selectedGraphLevel) })

        // Find min and max values to draw chart properly
        val minV1 = values1.minOfOrNull { it.y.toInt() } ?: 20
        // Taken from all data rather than from the plotted points; the 120 fallback would apply
        // only to an empty list, which already returned above.
        val maxV1 = data.maxOfOrNull { it.pTop } ?: 120

        // Adjust bottom point so the normal range stays visible
        var bottom = minV1
        // Worked case: with a range of 70..100 and plotted values 75..110, bottom becomes 70 - 3 =
        // 67 and top becomes 110 + 3 = 113, so both the range and every point stay on screen with
        // 3 units of padding.
        val range = Configurations.normalMAPPressureRange()
        if (minV1 > range[0]) bottom = range[0] - 3
        else bottom = minV1 - 3
        // Adjust top point
        var top = maxV1
        if (maxV1 < range[1]) top = range[1] + 3
        else top = maxV1 + 3

        // Both axes get the same limits so left and right labels agree.
        binding.fsgChart.axisLeft.axisMaximum = top.toFloat()
        binding.fsgChart.axisLeft.axisMinimum = bottom.toFloat()
        binding.fsgChart.axisRight.axisMaximum = top.toFloat()
        binding.fsgChart.axisRight.axisMinimum = bottom.toFloat()

        // The chart's first normal range is the MAP range, not the systolic range used by the
        // pressure chart.
        binding.fsgChart.has1 = true
        binding.fsgChart.pressure1Values = range

        val limitLines = GetLimitLinesForChartUseCase(requireContext(), data.map { it.date },
            selectedGraphLevel
        ).getLimitLines()
        // Limit lines are added only when the use case returns more than one.
        if (limitLines.size > 1) for (ln in limitLines) binding.fsgChart.xAxis.addLimitLine(ln)

        val sets = ArrayList<LineDataSet>()
        // The series title is entry 12 of R.array.graph_t1, the same index as this chart's type
        // id.
        sets.add(ChartsHelper.prepareDataSet(
            requireContext(), binding.fsgChart, values1,
            resources.getStringArray(R.array.graph_t1)[12],
            R.color.pressureTop,
            0,
            false
        ))

        // The cast lets LineData accept the list of LineDataSet as its interface type.
        binding.fsgChart.data = LineData(sets as List<ILineDataSet>?)
        setLineChartClicker(ids)

        binding.fsgChart.xAxis.valueFormatter = getXAxisValueFormatter()
        binding.fsgChart.axisLeft.valueFormatter = ChartsHelper.getAxisValueFormatter0()

        // Passes the label count, which includes items skipped by the pTop filter.
        setLineChartSettings(labels.size)
    }

    /**
     * Line chart of mood scores, one point per item at x = 0, 1, 2, ... in data order.
     */
    private fun drawMoodChart(data: List<MoodDataChart>) {
        if (selectedGraphType != 3) return
        if (data.isEmpty()) {
            hasDataOnCharts(false, 1)
            return
        } else {
            hasDataOnCharts(true, 1)
        }

        var counter = 0f
        val values1 = ArrayList(data.map {
            Entry(
                        counter++,
                        it.mood.toFloat()
                    )
        })

        val ids = data.map { it.id }

        labels.clear()
        // Dates are formatted with level 0 here, not with selectedGraphLevel.
        labels.addAll(data.map { DateFormatter.formatDateForGraph(requireContext(),
            it.date, 0) })

        val limitLines = GetLimitLinesForChartUseCase(requireContext(), data.map { it.date },
            selectedGraphLevel
        ).getLimitLines()
        if (limitLines.size > 1) for (ln in limitLines) binding.fsgChart.xAxis.addLimitLine(ln)

        val set1 = ChartsHelper.prepareDataSet(requireContext(), binding.fsgChart, values1,
             getString(R.string.paMood), R.color.pressureTop, -1,
            false
        )
        // Point values are hidden; the axis labels carry the mood names instead.
        set1.setDrawValues(false)

        val sets = ArrayList<LineDataSet>()
        sets.add(set1)

        // Both axes are fixed to 1..5 with a step of 1 so every tick lands on an integer that
        // MUtils.getMoodName can name.
        binding.fsgChart.axisRight.axisMinimum = 1f
        binding.fsgChart.axisRight.axisMaximum = 5f
        binding.fsgChart.axisLeft.axisMinimum = 1f
        binding.fsgChart.axisLeft.axisMaximum = 5f
        binding.fsgChart.axisLeft.granularity = 1f
        binding.fsgChart.axisRight.granularity = 1f

        binding.fsgChart.data = LineData(sets as List<ILineDataSet>?)
        setLineChartClicker(ids)

        // formatters
        binding.fsgChart.axisLeft.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                return MUtils.getMoodName(requireContext(), value.toInt())
            }
        }
        binding.fsgChart.xAxis.valueFormatter = getXAxisValueFormatter()

        setLineChartSettings(labels.size)
    }

    /**
     * Line chart of oxygen readings at x = 0, 1, 2, ... in data order, with point values drawn
     * through OxygenValueFormatter and axis labels through OxygenAxisFormatter.
     */
    private fun drawOxygenChart(data: List<OxygenDataChart>) {
        if (selectedGraphType != 6) return
        if (data.isEmpty()) {
            hasDataOnCharts(false, 1)
            return
        } else {
            hasDataOnCharts(true, 1)
        }

        var counter = 0f
        val values1 = ArrayList(data.map {
            Entry(
                        counter++,
                        it.oxygen.toFloat()
                    )
        })

        val ids = data.map { it.id }

        labels.clear()
        // Dates are formatted with level 0, as in the mood chart.
        labels.addAll(data.map { DateFormatter.formatDateForGraph(requireContext(),
            it.date, 0) })

        val set1 = ChartsHelper.prepareDataSet(requireContext(),binding.fsgChart, values1,
             getString(R.string.oxy), R.color.pressureTop, -1,
            true
        )
        set1.valueFormatter = OxygenValueFormatter()

        val sets = ArrayList<LineDataSet>()
        sets.add(set1)

        binding.fsgChart.data = LineData(sets as List<ILineDataSet>?)
        setLineChartClicker(ids)

        binding.fsgChart.axisLeft.valueFormatter = OxygenAxisFormatter()
        binding.fsgChart.xAxis.valueFormatter = getXAxisValueFormatter()

        setLineChartSettings(labels.size)
    }

    /**
     * Candle chart of pressure, one candle per reading spanning pBottom to pTop. Only readings
     * with pTop above 0 become candles, and the candle view keeps its own visible-window setup
     * instead of setLineChartSettings.
     */
    private fun drawPressureCandleChart(data: List<PressureDataChart>) {
        if (selectedGraphType != 15) return
        if (data.isEmpty()) {
            hasDataOnCharts(false, 4)
            return
        } else {
            hasDataOnCharts(true, 4)
        }

        // Both normal ranges are applied whatever the checkbox states, since each candle shows
        // both values.
        binding.fsgChartCandle.has1 = true
        binding.fsgChartCandle.has2 = true
        binding.fsgChartCandle.pressure1Values =
            Configurations.getNormalTopPressureRange(requireContext())
        binding.fsgChartCandle.pressure2Values =
            Configurations.getNormalBottomPressureRange(requireContext())

        val filtered = data.filter { it.pTop > 0 }
        val values = ArrayList(filtered
            .map {
                // CandleEntry takes x, high, low, open and close, so high and open are pTop and
                // low and close are pBottom; when open is above close the candle counts as
                // decreasing.
                CandleEntry(
                    it.pos.toFloat(),
                    it.pTop.toFloat(),
                    it.pBottom.toFloat(),
                    it.pTop.toFloat(),
                    it.pBottom.toFloat()
                )
            })

        val ids = data.map { it.id }

        labels.clear()
        labels.addAll(data.map { DateFormatter.formatDateForGraph(requireContext(),
            it.date, selectedGraphLevel) })

        val xAxis = binding.fsgChartCandle.xAxis
        xAxis.granularity = 1f
        xAxis.setDrawGridLines(false)

        val candleSet = CandleDataSet(values, "")
        candleSet.color = Color.rgb(80, 80, 80)
        // Increasing and decreasing colours are the same accent with FILL, so the direction of a
        // candle does not change its look.
        candleSet.shadowColor = resources.getColor(R.color.colorPrimary)
        candleSet.shadowWidth = 0.8f
        candleSet.decreasingColor = resources.getColor(R.color.colorAccent)
        candleSet.decreasingPaintStyle = Paint.Style.FILL
        candleSet.increasingColor = resources.getColor(R.color.colorAccent)
        candleSet.increasingPaintStyle = Paint.Style.FILL
        candleSet.neutralColor = Color.LTGRAY
        candleSet.setDrawValues(false)
        // barSpace 0.5 leaves half of each x slot empty between candle bodies.
        candleSet.barSpace = 0.5f

        val candleData = CandleData(candleSet)
        binding.fsgChartCandle.data = candleData
        binding.fsgChartCandle.invalidate()

        // Axis limits come from candleAxisRange on the filtered list, the same readings that were
        // plotted.
        val (axisMin, axisMax) = filtered.candleAxisRange()
        binding.fsgChartCandle.axisLeft.axisMinimum = axisMin
        binding.fsgChartCandle.axisLeft.axisMaximum = axisMax

        val limitLines = GetLimitLinesForChartUseCase(requireContext(), data.map { it.date },
            selectedGraphLevel
        ).getLimitLines()
        // Limit lines are added only when more than one is returned, as on the line chart.
        if (limitLines.size > 1) for (ln in limitLines) binding.fsgChartCandle.xAxis.addLimitLine(ln)

        // Builds the custom renderer with this chart's own viewport handler, x axis and left-axis
        // transformer.
        binding.fsgChartCandle.xAxisRenderer = CustomXAxisRenderer(
            requireContext(),
            binding.fsgChartCandle.viewPortHandler,
            binding.fsgChartCandle.xAxis,
            binding.fsgChartCandle.getTransformer(YAxis.AxisDependency.LEFT)
        )
        binding.fsgChartCandle.xAxis.valueFormatter = DateAxisValueFormatter(labels)

        // With a cap of 14 and 30 labels the window is fixed to 14 positions, and moveViewToX(30)
        // scrolls it to the end so the newest readings show first.
        val count = min(maxValuesOnChart, labels.size)
        binding.fsgChartCandle.setVisibleXRangeMinimum(count.toFloat())
        binding.fsgChartCandle.setVisibleXRangeMaximum(count.toFloat())
        binding.fsgChartCandle.xAxis.setLabelCount(count, true)
        binding.fsgChartCandle.xAxis.setLabelCount(count)
        binding.fsgChartCandle.xAxis.granularity = 1f
        binding.fsgChartCandle.moveViewToX(labels.size.toFloat())
    }

    /**
     * Line chart of up to three pressure series chosen by the checkboxes, with the left axis sized
     * to fit both the plotted values and each checked series' normal range.
     */
    private fun drawPressureChart(data: List<PressureDataChart>) {
        if (selectedGraphType != 0) return
        if (data.isEmpty()) {
            hasDataOnCharts(false, 1)
            return
        } else {
            hasDataOnCharts(true, 1)
        }

        // Labels cover every item, including ones the pTop filter drops below, so pos indexes into
        // them.
        labels.clear()
        labels.addAll(data.map { DateFormatter.formatDateForGraph(requireContext(),
            it.date, selectedGraphLevel) })

        val ids = data.map { it.id }

        // The same pTop above 0 filter is applied to all three series, so a reading without
        // systolic pressure is left out of the diastolic and pulse lines too.
        val values1  = ArrayList(data.filter { it.pTop > 0 }
            .map {
                Entry(
                        it.pos.toFloat(),
                        it.pTop.toFloat()
                    )
            })

        val values2 = ArrayList(data.filter { it.pTop > 0 }
            .map {
                Entry(
                        it.pos.toFloat(),
                        it.pBottom.toFloat()
                    )
            })

        val values3 = ArrayList(data.filter { it.pTop > 0 }
            .map {
                Entry(
                        it.pos.toFloat(),
                        it.pPulse.toFloat()
                    )
            })

        // line chart
        val sets = ArrayList<LineDataSet>()

        // Starting at 0 and 999 lets the first checked series set both bounds through max and min.
        var top:Int = 0
        var bottom:Int = 999

        // Each checked series widens top and bottom by its normal range and its own extremes; an
        // empty filtered list gives 999 from minOfOrNull and leaves bottom at the range minimum.
        if (binding.sgV1.isChecked) {
            binding.fsgChart.has1 = true
            val range = Configurations.getNormalTopPressureRange(requireContext())
            binding.fsgChart.pressure1Values = range
            top = max(top, range[1])
            top = max(top, data.maxOfOrNull { it.pTop } ?: 0)
            bottom = min(bottom, range[0])
            bottom = min(bottom, values1.minOfOrNull { it.y.toInt() } ?: 999)
            sets.add(ChartsHelper.prepareDataSet(
                requireContext(), binding.fsgChart, values1,
                getString(R.string.ppressure1),
                R.color.pressureTop,
                0,
                false
            ))
        }
        if (binding.sgV2.isChecked) {
            binding.fsgChart.has2 = true
            val range = Configurations.getNormalBottomPressureRange(requireContext())
            binding.fsgChart.pressure2Values = range
            top = max(top, range[1])
            top = max(top, data.maxOfOrNull { it.pBottom } ?: 0)
            bottom = min(bottom, range[0])
            bottom = min(bottom, values2.minOfOrNull { it.y.toInt() } ?: 999)
            sets.add(ChartsHelper.prepareDataSet(
                requireContext(), binding.fsgChart, values2,
                getString(R.string.ppressure2),
                R.color.pressureBottom,
                0,
                false
            ))
        }
        if (binding.sgV3.isChecked) {
            binding.fsgChart.has3 = true
            val range = Configurations.getNormalPulse(requireContext())
            binding.fsgChart.pressure3Values = range
            top = max(top, range[1])
            top = max(top, data.maxOfOrNull { it.pPulse } ?: 0)
            bottom = min(bottom, range[0])
            bottom = min(bottom, values3.minOfOrNull { it.y.toInt() } ?: 999)
            sets.add(ChartsHelper.prepareDataSet(
                requireContext(), binding.fsgChart, values3,
                getString(R.string.pressure3),
                R.color.pressurePulse,
                0,
                false
            ))
        }
        // Worked case: only systolic checked, range 90..130, values 100..145: top = 145, bottom =
        // 90, so the axis runs from 85 to 150 with 5 units of padding.
        binding.fsgChart.axisLeft.axisMaximum = (top + 5).toFloat()
        binding.fsgChart.axisLeft.axisMinimum = (bottom - 5).toFloat()

        val limitLines = GetLimitLinesForChartUseCase(requireContext(), data.map { it.date },
            selectedGraphLevel
        ).getLimitLines()
        if (limitLines.size > 1) for (ln in limitLines) binding.fsgChart.xAxis.addLimitLine(ln)

        // Assigned before the renderer and formatters are set; later calls still apply to the same
        // chart object.
        binding.fsgChart.data = LineData(sets as List<ILineDataSet>?)

        // Replaces the x axis renderer with CustomXAxisRenderer built from this chart's viewport
        // handler, x axis and left-axis transformer.
        binding.fsgChart.xAxisRenderer = CustomXAxisRenderer(
            requireContext(),
            binding.fsgChart.viewPortHandler,
            binding.fsgChart.xAxis,
            binding.fsgChart.getTransformer(YAxis.AxisDependency.LEFT)
        )

        setLineChartClicker(ids)
        binding.fsgChart.axisLeft.valueFormatter = ChartsHelper.getAxisValueFormatter0()
        // This chart uses DateAxisValueFormatter on the labels list instead of
        // getXAxisValueFormatter.
        binding.fsgChart.xAxis.valueFormatter = DateAxisValueFormatter(labels)

        setLineChartSettings(labels.size)
    }

    /**
     * Line chart of one series against Configurations.normalPulsePressureRange, built the same way
     * as the MAP chart: points at pos for pTop above 0, 3 units of padding, both axes given the
     * same limits.
     */
    private fun drawPulsePressureChart(data: List<PressureDataChart>) {
        if (selectedGraphType != 5) return
        if (data.isEmpty()) {
            hasDataOnCharts(false, 1)
            return
        } else {
            hasDataOnCharts(true, 1)
        }

        val values1 = ArrayList(data.filter { it.pTop > 0 }
            .map {
                Entry(
                    it.pos.toFloat(),
                    it.pTop.toFloat()
                )
            })

        val ids = data.map { it.id }

        labels.clear()
        labels.addAll(data.map { DateFormatter.formatDateForGraph(requireContext(),
            it.date, selectedGraphLevel) })

        // Find min and max values to draw chart properly
        val minV1 = values1.minOfOrNull { it.y.toInt() } ?: 20
        // Taken from all data; the 120 fallback would only apply to an empty list, which returned
        // earlier.
        val maxV1 = data.maxOfOrNull { it.pTop } ?: 120

        // Adjust bottom point so the normal range stays visible
        val range = Configurations.normalPulsePressureRange()
        var bottom = minV1
        // If the lowest plotted value sits above the range minimum, the range minimum minus 3
        // becomes the bottom so the normal band stays in view.
        if (minV1 > range[0]) bottom = range[0] - 3
        else bottom = minV1 - 3
        // Adjust top point
        var top = maxV1
        if (maxV1 < range[1]) top = range[1] + 3
        else top = maxV1 + 3

        binding.fsgChart.axisLeft.axisMaximum = top.toFloat()
        binding.fsgChart.axisLeft.axisMinimum = bottom.toFloat()
        binding.fsgChart.axisRight.axisMaximum = top.toFloat()
        binding.fsgChart.axisRight.axisMinimum = bottom.toFloat()

        val limitLines = GetLimitLinesForChartUseCase(requireContext(), data.map { it.date },
            selectedGraphLevel
        ).getLimitLines()
        if (limitLines.size > 1) for (ln in limitLines) binding.fsgChart.xAxis.addLimitLine(ln)

        val sets: ArrayList<LineDataSet> = ArrayList()

        binding.fsgChart.has1 = true
        binding.fsgChart.pressure1Values = range
        // Title is entry 5 of R.array.graph_t1, matching this chart's type id.
        sets.add(ChartsHelper.prepareDataSet(
                requireContext(), binding.fsgChart, values1,
                resources.getStringArray(R.array.graph_t1)[5],
                R.color.pressureTop,
                0,
                false
            ))

        binding.fsgChart.data = LineData(sets as List<ILineDataSet>?)
        setLineChartClicker(ids)

        binding.fsgChart.axisLeft.valueFormatter = ChartsHelper.getAxisValueFormatter0()
        binding.fsgChart.xAxis.valueFormatter = getXAxisValueFormatter()

        setLineChartSettings(labels.size)
    }

    /**
     * Scatter chart with one point per reading at x = pBottom, y = pTop; no labels, ids or tap
     * handling are set up for it.
     */
    private fun drawRangesChart(data: List<PressureDataChart>) {
        if (selectedGraphType != 11) return
        if (data.isEmpty()) {
            hasDataOnCharts(false, 3)
            return
        } else {
            hasDataOnCharts(true, 3)
        }

        // Points are sorted with RangesEntryComparator before the data set is built; the later
        // local named data shadows the parameter from there on.
        val values = ArrayList(data
            .map {
                Entry(
                        it.pBottom.toFloat(),
                        it.pTop.toFloat()
                    )
            }
            .sortedWith(RangesEntryComparator()))

        val set1 = ScatterDataSet(values, "DS 1")
        val dataSets: ArrayList<IScatterDataSet> = ArrayList()
        dataSets.add(set1)

        set1.setDrawValues(false)
        // Points are drawn as circles of size 28 in the whiteAlways colour, with values hidden.
        set1.scatterShapeSize = 28f
        set1.color = ContextCompat.getColor(requireContext(), R.color.whiteAlways)
        set1.scatterShape = ScatterChart.ScatterShape.CIRCLE

        val data = ScatterData(dataSets)

        binding.fsgChart2.data = data
    }

    /**
     * Line chart of sugar readings at x = pos for values above 0; the unit use case formats both
     * point values and axis labels.
     */
    private fun drawSugarChart(data: List<SugarDataChart>) {
        if (selectedGraphType != 7) return
        if (data.isEmpty()) {
            hasDataOnCharts(false, 1)
            return
        } else {
            hasDataOnCharts(true, 1)
        }

        val values1 = ArrayList(data.filter { it.sugar > 0 }
            .map {
                Entry(
                        it.pos.toFloat(),
                        it.sugar
                    )
            })

        val ids = data.map { it.id }

        labels.clear()
        labels.addAll(data.map { DateFormatter.formatDateForGraph(requireContext(),
            it.date, selectedGraphLevel) })

        val limitLines = GetLimitLinesForChartUseCase(requireContext(), data.map { it.date },
            selectedGraphLevel
        ).getLimitLines()
        if (limitLines.size > 1) for (ln in limitLines) binding.fsgChart.xAxis.addLimitLine(ln)

        // Legend title is the sugar name and the unit from getSugarUnitUseCase joined by a comma.
        val set1 = ChartsHelper.prepareDataSet(requireContext(),binding.fsgChart, values1,
            String.format("%s, %s", getString(R.string.sugarName), viewModel.getSugarUnitUseCase.getUnit()),
            R.color.pressureTop, -1,
            true
        )
        set1.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // Each point label is produced by getSugarFromDb from the plotted value, so unit
                // conversion happens at render time.
                return viewModel.getSugarUnitUseCase.getSugarFromDb(value)
            }
        }

        val sets: ArrayList<LineDataSet> = ArrayList()
        sets.add(set1)

        binding.fsgChart.data = LineData(sets as List<ILineDataSet>?)
        setLineChartClicker(ids)
        binding.fsgChart.axisLeft.valueFormatter = object: ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                // Axis labels use getSugarForChartLabels, separate from the point value
                // formatting.
                return viewModel.getSugarUnitUseCase.getSugarForChartLabels(value)
            }
        }
        binding.fsgChart.xAxis.valueFormatter = getXAxisValueFormatter()

        setLineChartSettings(labels.size)
    }

    /**
     * Bar chart with one column per tag, up to three pressure series chosen by the checkboxes,
     * labelled by tag name.
     */
    private fun drawTagsChart(data: List<TagDataChart>) {
        if (selectedGraphType != 10) return
        if (data.isEmpty()) {
            hasDataOnCharts(false, 2)
            return
        } else {
            hasDataOnCharts(true, 2)
        }

        // xCount++ yields the old value, so entries get x = 0, 1, 2, ...; the counter is reset
        // before each series so bars of one tag share an x position.
        var xCount = 0
        val values1  = ArrayList(data
            .map {
                BarEntry(
                        xCount++.toFloat(),
                        it.pTop.toFloat()
                    )
            })

        xCount = 0
        val values2 = ArrayList(data
            .map {
                BarEntry(
                        xCount++.toFloat(),
                        it.pBottom.toFloat()
                    )
            })

        xCount = 0
        val values3 = ArrayList(data
            .map {
                BarEntry(
                        xCount++.toFloat(),
                        it.pPulse.toFloat()
                    )
            })

        labels.clear()
        labels.addAll(data.map { it.tagName })

        val barData = BarData()

        if (binding.sgV1.isChecked) {
            binding.fsgChartBar.has1 = true
            binding.fsgChartBar.pressure1Values =
                Configurations.getNormalTopPressureRange(requireContext())
            val title = getString(R.string.ppressure1)
            val set1: BarDataSet = ChartsHelper.prepareDataSet(requireContext(), values1,
                title,
                R.color.pressureTop
            )
            barData.addDataSet(set1)
        }
        if (binding.sgV2.isChecked) {
            binding.fsgChartBar.has2 = true
            binding.fsgChartBar.pressure2Values =
                Configurations.getNormalBottomPressureRange(requireContext())
            val title = getString(R.string.ppressure2)
            val set1: BarDataSet = ChartsHelper.prepareDataSet(requireContext(), values2,
                title,
                R.color.pressureBottom
            )
            barData.addDataSet(set1)
        }
        if (binding.sgV3.isChecked) {
            binding.fsgChartBar.has3 = true
            binding.fsgChartBar.pressure3Values =
                Configurations.getNormalPulse(requireContext())
            val title = getString(R.string.pressure3)
            val set1: BarDataSet = ChartsHelper.prepareDataSet(requireContext(), values3,
                title,
                R.color.pressurePulse
            )
            barData.addDataSet(set1)
        }

        barData.setBarWidth(.3f)

        // One label per tag; the axis runs from -0.15 to n - 1 + 0.15 to fit 0.3-wide bars at both
        // ends, taking n from values1, which always has one entry per tag.
        binding.fsgChartBar.xAxis.labelCount = labels.size
        binding.fsgChartBar.xAxis.axisMinimum = -0.15f
        binding.fsgChartBar.xAxis.axisMaximum = values1.size.toFloat() - 1 + 0.15f
        binding.fsgChartBar.data = barData

        // Adds 20 of bottom offset and swaps in the XAxisLine renderer, leaving room for labels
        // drawn on two lines.
        binding.fsgChartBar.setExtraOffsets(0f, 0f, 0f, 20f)
        binding.fsgChartBar.xAxisRenderer = XAxisLine(
            binding.fsgChartBar.viewPortHandler,
            binding.fsgChartBar.xAxis,
            binding.fsgChartBar.getTransformer(YAxis.AxisDependency.LEFT)
        )

        binding.fsgChartBar.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                // Even indices get a leading newline, so labels alternate between two rows (0, 2,
                // 4 lower; 1, 3, 5 upper) and long tag names next to each other do not overlap.
                return if (value.toInt() in 0..(labels.size - 1)) {
                    (if (value.toInt() % 2 == 0) "\n" else "") + labels[value.toInt()].toString()
                } else ""
            }
        }

        binding.fsgChartBar.animateXY(500, 500)
    }

    /**
     * Line chart of temperature readings at x = 0, 1, 2, ... in data order, with point and
     * right-axis labels from the temperature formatters.
     */
    private fun drawTemperatureChart(data: List<TemperatureDataChart>) {
        if (selectedGraphType != 2) return
        if (data.isEmpty()) {
            hasDataOnCharts(false, 1)
            return
        } else {
            hasDataOnCharts(true, 1)
        }

        var xCount = 0f
        val values1  = ArrayList(data.map {
            Entry(
                        xCount++,
                        it.temperature.toFloat()
                    )
        })

        val ids = data.map { it.id }

        labels.clear()
        // Dates are formatted with level 0, as in the other single-value charts that number x by
        // position.
        labels.addAll(data.map { DateFormatter.formatDateForGraph(requireContext(),
            it.date, 0) })

        val limitLines = GetLimitLinesForChartUseCase(requireContext(), data.map { it.date },
            selectedGraphLevel
        ).getLimitLines()
        if (limitLines.size > 1) for (ln in limitLines) binding.fsgChart.xAxis.addLimitLine(ln)

        val set1 = ChartsHelper.prepareDataSet(requireContext(),binding.fsgChart, values1,
            getString(R.string.paTemp), R.color.pressureTop, -1,
            true
        )
        set1.valueFormatter = TemperatureValueFormatter()

        val sets: ArrayList<LineDataSet> = ArrayList()
        sets.add(set1)

        binding.fsgChart.data = LineData(sets as List<ILineDataSet>?)
        setLineChartClicker(ids)

        binding.fsgChart.axisRight.valueFormatter = TemperatureAxisFormatter()
        binding.fsgChart.xAxis.valueFormatter = getXAxisValueFormatter()

        setLineChartSettings(labels.size)
    }

    /**
     * Bar chart of pressure per weekday, seven columns; emptiness uses the checkbox-aware
     * ChartsHelper check, like the day chart.
     */
    private fun drawWeekChart(data: List<PressureDataChart>) {
        if (selectedGraphType != 9) return

        if (ChartsHelper.isPressureChartEmpty(data, binding.sgV1.isChecked, binding.sgV2.isChecked, binding.sgV3.isChecked)) {
            hasDataOnCharts(false, 2)
            return
        } else {
            hasDataOnCharts(true, 2)
        }

        var xCount = 0f
        var values1  = ArrayList(data.map {
            BarEntry(
                        xCount++,
                        it.pTop.toFloat()
                    )
        })

        xCount = 0f
        val values2 = ArrayList(data.map {
            BarEntry(
                        xCount++,
                        it.pBottom.toFloat()
                    )
        })

        xCount = 0f
        val values3 = ArrayList(data.map {
            BarEntry(
                        xCount++,
                        it.pPulse.toFloat()
                    )
        })

        // labels is replaced by the weekday list starting from Sunday, so the data is expected in
        // that order at x = 0..6.
        labels = MUtils.getWeekDaysFromSunday(requireContext())

        val barData = BarData()

        if (binding.sgV1.isChecked) {
            binding.fsgChartBar.has1 = true
            binding.fsgChartBar.pressure1Values =
                Configurations.getNormalTopPressureRange(requireContext())
            val title = getString(R.string.ppressure1)
            val set1: BarDataSet = ChartsHelper.prepareDataSet(requireContext(), values1,
                title,
                R.color.pressureTop
            )
            barData.addDataSet(set1)
        }
        if (binding.sgV2.isChecked) {
            binding.fsgChartBar.has2 = true
            binding.fsgChartBar.pressure2Values =
                Configurations.getNormalBottomPressureRange(requireContext())
            val title = getString(R.string.ppressure2)
            val set1: BarDataSet = ChartsHelper.prepareDataSet(requireContext(), values2,
                title,
                R.color.pressureBottom
            )
            barData.addDataSet(set1)
        }
        if (binding.sgV3.isChecked) {
            binding.fsgChartBar.has3 = true
            binding.fsgChartBar.pressure3Values =
                Configurations.getNormalPulse(requireContext())
            val title = getString(R.string.pressure3)
            val set1: BarDataSet = ChartsHelper.prepareDataSet(requireContext(), values3,
                title,
                R.color.pressurePulse
            )
            barData.addDataSet(set1)
        }

        // With bars 0.5 wide, the axis range -0.35..6.35 leaves 0.1 of margin beyond the bars at 0
        // and 6.
        barData.setBarWidth(.50f)

        binding.fsgChartBar.xAxis.labelCount = 7
        binding.fsgChartBar.xAxis.axisMinimum = -0.35f
        binding.fsgChartBar.xAxis.axisMaximum = 6.35f
        binding.fsgChartBar.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                return if (value.toInt() in 0..(labels.size - 1)) {
                    labels[value.toInt()]
                } else ""
            }
        }
        binding.fsgChartBar.animateXY(500, 500)
        binding.fsgChartBar.data = barData
    }

    /**
     * Line chart of weight at x = 0, 1, 2, ... in data order; viewModel.converter turns stored
     * values into display text for points, axis labels and the unit in the legend title.
     */
    private fun drawWeightChart(data: List<WeightDataChart>) {
        if (selectedGraphType != 1) return
        if (data.isEmpty()) {
            hasDataOnCharts(false, 1)
            return
        } else {
            hasDataOnCharts(true, 1)
        }

        var counter = 0f
        val values1 = ArrayList(data.map {
            Entry(
                        counter++,
                        it.weight.toFloat()
                    )
        })

        val ids = data.map { it.id }

        labels.clear()
        labels.addAll(data.map { DateFormatter.formatDateForGraph(requireContext(),
            it.date, 0) })

        val limitLines = GetLimitLinesForChartUseCase(requireContext(), data.map { it.date },
            selectedGraphLevel
        ).getLimitLines()
        if (limitLines.size > 1) for (ln in limitLines) binding.fsgChart.xAxis.addLimitLine(ln)

        val set1 = ChartsHelper.prepareDataSet(
                requireContext(),
                binding.fsgChart,
                values1,
                String.format("%s, %s", getString(R.string.weight), viewModel.converter.getWeightUnits()),
                R.color.pressureTop,
                -1,
                true
            )
        set1.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // Point labels are converted at render time through viewModel.converter.getWeight.
                return viewModel.converter.getWeight(value)
            }
        }

        val sets: ArrayList<LineDataSet> = ArrayList()
        sets.add(set1)

        binding.fsgChart.data = LineData(sets as List<ILineDataSet>?)
        setLineChartClicker(ids)
        binding.fsgChart.axisLeft.valueFormatter = object: ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                // Axis labels use getWeightNoDigits, a separate conversion from the point labels.
                return viewModel.converter.getWeightNoDigits(value)
            }
        }
        binding.fsgChart.xAxis.valueFormatter = getXAxisValueFormatter()

        setLineChartSettings(labels.size)
    }

    /**
     * Shared x formatter for line charts: it reads the labels property on each call, so it follows
     * whatever the last draw stored there.
     */
    private fun getXAxisValueFormatter() = object : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            if(labels.size == 0) return ""
            // value.toInt() truncates, so 3.9 shows labels[3]; positions before 0 or past the last
            // label, seen while scrolling, give an empty string.
            return if (value.toInt() in 0..(labels.size-1)) {
                labels[value.toInt()]
            } else ""
        }
    }

    /**
     * Shows only the chart view whose code matches when hasdata is true and hides the other three;
     * with no data all four are hidden. It also hides the filters panel and switches the no-data
     * panel.
     */
    private fun hasDataOnCharts(hasdata: Boolean, chart: Int){ // 1: line, 2: bar, 3: scatter, 4: candle
        binding.fsgChart.visibility = if (hasdata && chart == 1) View.VISIBLE else View.GONE
        binding.fsgChartBar.visibility = if (hasdata && chart == 2) View.VISIBLE else View.GONE
        binding.fsgChart2.visibility = if (hasdata && chart == 3) View.VISIBLE else View.GONE
        binding.fsgChartCandle.visibility = if (hasdata && chart == 4) View.VISIBLE else View.GONE

        setFiltersView(false)
        if(hasdata) {
            setNDView(false)
        }
        else {
            setNDView(true)
            // Only on empty data does the view model check whether filters hid everything; the
            // filtersHidesAllData observer then shows the filters panel.
            viewModel.checkFilterUsage()
        }
    }

    /**
     * Must run after the view is created, since it reads binding; maxValuesOnChart is set here
     * before any draw uses it.
     */
    private fun prepareCharts() {
        maxValuesOnChart = ChartsHelper.getMaxValuesOnChart(requireContext())
        ChartsHelper.prepareChart(requireContext(), binding.fsgChart)
        ChartsHelper.prepareChart(requireContext(), binding.fsgChartBar)
        ChartsHelper.prepareChart(requireContext(), binding.fsgChart2)
        ChartsHelper.prepareChart(requireContext(), binding.fsgChartCandle)

        // The line chart is left out here because setLineChartClicker attaches its listener on
        // each draw, with a tap callback.
        attachChartGestureArbiter(binding.fsgChartBar)
        attachChartGestureArbiter(binding.fsgChart2)
        attachChartGestureArbiter(binding.fsgChartCandle)
    }

    /**
     * Replaces the chart's gesture listener. While a gesture runs it asks the parent not to
     * intercept touches, so a scrolling container does not take over pan, zoom or fling; at
     * gesture end the parent may intercept again.
     */
    private fun attachChartGestureArbiter(
        chart: Chart<*>,
        onDoubleTap: ((MotionEvent) -> Unit)? = null
    ) {
        chart.onChartGestureListener = object : OnChartGestureListener {
            override fun onChartGestureStart(
                me: MotionEvent,
                lastPerformedGesture: ChartTouchListener.ChartGesture?
            ) {
                // chart.parent may be null when the chart is detached; the safe call then skips
                // the request.
                chart.parent?.requestDisallowInterceptTouchEvent(true)
            }

            override fun onChartGestureEnd(
                me: MotionEvent,
                lastPerformedGesture: ChartTouchListener.ChartGesture?
            ) {
                // Releases the hold taken at gesture start so the parent can scroll again.
                chart.parent?.requestDisallowInterceptTouchEvent(false)
            }

            // Long press and single tap do nothing; only double tap reaches the optional callback.
            override fun onChartLongPressed(me: MotionEvent) = Unit

            override fun onChartDoubleTapped(me: MotionEvent) {
                // The hold is taken before the callback so the parent does not steal the rest of
                // the gesture.
                chart.parent?.requestDisallowInterceptTouchEvent(true)
                onDoubleTap?.invoke(me)
            }

            override fun onChartSingleTapped(me: MotionEvent) = Unit

            override fun onChartFling(
                me1: MotionEvent,
                me2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ) {
                chart.parent?.requestDisallowInterceptTouchEvent(true)
            }

            override fun onChartScale(me: MotionEvent, scaleX: Float, scaleY: Float) {
                chart.parent?.requestDisallowInterceptTouchEvent(true)
            }

            override fun onChartTranslate(me: MotionEvent, dX: Float, dY: Float) {
                chart.parent?.requestDisallowInterceptTouchEvent(true)
            }
        }
    }

    /**
     * Sets the icon from the current state, then each click toggles the timeline in the view
     * model, updates the icon and redraws, in that order so the redraw sees the new state.
     */
    private fun prepareTimelineData() {
        setTimeLineIcon()
        binding.fsgChartTimeline.setOnClickListener {
            viewModel.swapTimeLine()
            setTimeLineIcon()
            setGraph()
        }
    }

    /**
     * The same button serves the locked panel and the no-data panel: for an unavailable type it
     * opens MoneyActivity with the CHARTS source, otherwise PressureAddActivity with -1.
     */
    private fun setAddRecordClicker() {
        binding.fsgNDAdd.setOnClickListener{
            if (!HomeChartsIds.isChartFree(hasPro, selectedGraphType)) {
                MoneyActivity.start(
                    requireActivity(),
                    MoneyActivity.MoneySource.CHARTS
                )
            } else {
                PressureAddActivity.start(requireActivity(), -1)
            }
        }
    }

    private fun setChartExportUseCase() {
        binding.fsgChartExport.setOnClickListener {
            // Builds an export dialog wired to a ChartExportSelectionListener holding this
            // fragment.
            DialogChartExport(requireActivity(), ChartExportSelectionListener(this@HomeChartsFragment))
        }
    }

    /**
     * The type button and the grouping button each build a dialog with a listener holding this
     * fragment; the listeners receive the fragment so they can act on it.
     */
    private fun setChartTypeSelector(){
        binding.fhcChartType.setOnClickListener{
            HomeChartsDialogChartType(requireActivity(),
                ChartTypeSelectionListener(this@HomeChartsFragment)
            )
        }
        binding.fhcChartGroupType.setOnClickListener{
            HomeChartsDialogChartGroupType(requireActivity(),
                ChartLevelSelectionListener(this@HomeChartsFragment)
            )
        }
    }

    /**
     * Saved states are applied before the listeners are attached, so restoring them neither saves
     * again nor redraws.
     */
    private fun setCheckBoxes() {
        val checks: BooleanArray = Configurations.getCheckGrapShowChange(requireContext())
        binding.sgV1.isChecked = checks[0]
        binding.sgV2.isChecked = checks[1]
        binding.sgV3.isChecked = checks[2]

        // Unchecking the last checked box is undone by setting it back to true; that fires this
        // listener again with isChecked true, which then saves true. With only sgV1 checked,
        // unchecking it sees sgV2 and sgV3 off and re-checks it.
        binding.sgV1.setOnCheckedChangeListener { _, isChecked ->
            // We cannot have all 3 unchecked
            if(binding.sgV2.isChecked || binding.sgV3.isChecked || isChecked) checkedStateChanged(isChecked, 1)
            else binding.sgV1.isChecked = true
        }

        binding.sgV2.setOnCheckedChangeListener { _, isChecked ->
            // We cannot have all 3 unchecked
            if(binding.sgV1.isChecked || binding.sgV3.isChecked || isChecked) checkedStateChanged(isChecked, 2)
            else binding.sgV2.isChecked = true
        }

        binding.sgV3.setOnCheckedChangeListener { _, isChecked ->
            // We cannot have all 3 unchecked
            if(binding.sgV1.isChecked || binding.sgV2.isChecked || isChecked) checkedStateChanged(isChecked, 3)
            else binding.sgV3.isChecked = true
        }
    }

    /**
     * Registers every feed with viewLifecycleOwner so no observer outlives the view. Each draw
     * method checks selectedGraphType itself, so feeds for other types arriving late change
     * nothing.
     */
    private fun setDataListeners() {
        // dataIsReady triggers a full setGraph, which picks the view and asks for the selected
        // type's data.
        viewModel.dataIsReady.observe(viewLifecycleOwner){
            setGraph()
        }

        viewModel.dataWeightChart.observe(viewLifecycleOwner){
            drawWeightChart(it)
        }

        viewModel.dataSugarChart.observe(viewLifecycleOwner){
            drawSugarChart(it)
        }

        viewModel.dataTemperatureChart.observe(viewLifecycleOwner){
            drawTemperatureChart(it)
        }

        viewModel.dataMoodChart.observe(viewLifecycleOwner){
            drawMoodChart(it)
        }

        viewModel.dataOxygenChart.observe(viewLifecycleOwner){
            drawOxygenChart(it)
        }

        viewModel.dataPressureChart.observe(viewLifecycleOwner){
            drawPressureChart(it)
        }

        viewModel.dataPulsePressureChart.observe(viewLifecycleOwner) {
            drawPulsePressureChart(it)
        }

        viewModel.dataPressureCandleChart.observe(viewLifecycleOwner) {
            drawPressureCandleChart(it)
        }

        viewModel.dataMapPressureChart.observe(viewLifecycleOwner) {
            drawMapPressureChart(it)
        }

        viewModel.dataHourChart.observe(viewLifecycleOwner){
            drawHourChart(it)
        }

        viewModel.dataDayChart.observe(viewLifecycleOwner){
            drawDayChart(it)
        }

        viewModel.dataWeekChart.observe(viewLifecycleOwner){
            drawWeekChart(it)
        }

        viewModel.dataTagsChart.observe(viewLifecycleOwner){
            drawTagsChart(it)
        }

        viewModel.dataRangesChart.observe(viewLifecycleOwner){
            drawRangesChart(it)
        }

        // Both analytics feeds go to drawAnSys, each only while its own type (13 or 14) is selected.
        viewModel.dataAnSys.observe(viewLifecycleOwner){
            // Both analytics feeds go to the same draw method, so each is also gated by its own
            // type here.
            if (selectedGraphType == 13) drawAnSys(it)
        }

        viewModel.dataAnDias.observe(viewLifecycleOwner){
            if (selectedGraphType == 14) drawAnSys(it)
        }

        viewModel.filtersHidesAllData.observe(viewLifecycleOwner) {
            // Only true is handled; a false value leaves the panels as they are.
            if (it) {
                setNDView(false)
                setFiltersView(true)
            }
        }

        viewModel.viewPressureData.observe(viewLifecycleOwner) {
            // A tapped record's data arrives here and opens the dialog built in onViewCreated.
            dialogChartClick?.show(it)
        }
    }

    /**
     * The grouping selector is shown only for types that HomeChartsIds reports as having grouping.
     */
    internal fun setElementsVisibility() {
        binding.fhcChartGroupType.visibility = if (HomeChartsIds.isChartHasGrouping(selectedGraphType)) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Opens the full-screen chart with the current type and grouping level.
     */
    private fun setExpandClicker() {
        binding.fsgChartExpand.setOnClickListener{
            ChartExpandActivity.start(
                activity = requireActivity(),
                chartId = selectedGraphType,
                chartGroupType = selectedGraphLevel
            )
        }
    }

    /**
     * Filters are turned off in Configurations first, then data is prepared and the chart redrawn
     * so both see the change; the hosting MainActivity is then told to update its filters.
     */
    private fun setFiltersClickers() {
        binding.fsgFilterOff.setOnClickListener {
            Configurations.disableFilters(requireContext())
            viewModel.prepareData()
            setGraph()
            (activity as MainActivity?)?.updateFilters()
        }
    }

    /**
     * When enabled, the filters panel replaces the expand, export and timeline controls and the
     * sgL3 row. When disabled, the image is cleared so Glide's result is not kept while hidden,
     * and expand and export come back; timeline and sgL3 are left for setGraph to set.
     */
    private fun setFiltersView(enabled: Boolean) {
        if (enabled) {
            binding.fsgFiltersOn.visibility = View.VISIBLE
            Glide.with(this).load(R.drawable.img_filters).into(binding.fsgFiltersOnIcon)

            binding.fsgChartExpand.visibility = View.GONE
            binding.fsgChartExport.visibility = View.GONE
            binding.fsgChartTimeline.visibility = View.GONE
            binding.sgL3.visibility = View.GONE
        } else {
            binding.fsgFiltersOnIcon.setImageDrawable(null)
            binding.fsgFiltersOn.visibility = View.GONE

            binding.fsgChartExpand.visibility = View.VISIBLE
            binding.fsgChartExport.visibility = View.VISIBLE
        }
    }

    /**
     * Installs the line chart's double-tap handler for the ids of this draw. A tap opens a record
     * only at level 0: the touched entry's x is truncated to an index into ids, and an index
     * outside the list gives -1, which setDataView passes on.
     */
    private fun setLineChartClicker(ids: List<Int>) {
        // Captured now so the handler can tell whether a newer draw has been requested since.
        val expectedToken = graphToken
        attachChartGestureArbiter(binding.fsgChart) { me ->
            if (graphToken != expectedToken) return@attachChartGestureArbiter
            // Grouped levels plot points that do not stand for a single record, so taps do nothing
            // there.
            if(selectedGraphLevel == 0 && binding.fsgChart.getEntryByTouchPoint(me.x, me.y) != null) {
                val x:Int =  binding.fsgChart.getEntryByTouchPoint(me.x, me.y).x.toInt()
                val nId: Int = ids.getOrNull(x) ?: -1
                setDataView(nId)
            }
        }
    }

    /**
     * Fixes the visible window to min(cap, xCount) positions and scrolls to xCount, the end. With
     * a cap of 14: 30 points show the last 14, while 5 points show all 5 with no scrolling.
     */
    private fun setLineChartSettings(xCount: Int) {
        val count = min(maxValuesOnChart, xCount)
        binding.fsgChart.setVisibleXRangeMinimum(count.toFloat())
        binding.fsgChart.setVisibleXRangeMaximum(count.toFloat())
        binding.fsgChart.xAxis.setLabelCount(count, true)
        binding.fsgChart.xAxis.setLabelCount(count)
        binding.fsgChart.moveViewToX(xCount.toFloat())
    }

    /**
     * Hides all four charts and every control, then fills the shared message panel with the locked
     * text for this type and a lock image.
     */
    private fun setLockedView() {
        binding.fsgChart.visibility = View.GONE
        binding.fsgChart2.visibility = View.GONE
        binding.fsgChartBar.visibility = View.GONE
        binding.fsgChartCandle.visibility = View.GONE

        binding.fsgChartExpand.visibility = View.GONE
        binding.fsgChartExport.visibility = View.GONE
        binding.fsgChartTimeline.visibility = View.GONE
        binding.sgL3.visibility = View.GONE
        binding.fsgFiltersOn.visibility = View.GONE

        val content = getLockedChartContent(selectedGraphType)
        val chartNames = resources.getStringArray(R.array.graph_t1).toMutableList()
        // The type name list is R.array.graph_t1 plus chartType15 appended, so id 15 has a name;
        // an id past the end falls back to entry 0.
        chartNames.add(getString(R.string.chartType15))

        binding.fsgND.visibility = View.VISIBLE
        binding.fsgNDTitle.text = chartNames[if (selectedGraphType < chartNames.size) selectedGraphType else 0]
        binding.fsgNDText.text = getString(content.textResId)
        binding.fsgNDAdd.text = getString(content.buttonResId)

        Glide
            .with(this)
            .load(R.drawable.img_charts_locked)
            .into(binding.fsgNDIcon)
    }

    /**
     * The no-data panel hides expand, export, timeline and the sgL3 row, and takes its title and
     * text from getEmptyChartContent. Turning it off clears the icon before hiding the panel.
     */
    private fun setNDView(enable: Boolean) {
        if (enable) {
            binding.fsgND.visibility = View.VISIBLE
            binding.fsgChartExpand.visibility = View.GONE
            binding.fsgChartExport.visibility = View.GONE
            binding.fsgChartTimeline.visibility = View.GONE
            binding.sgL3.visibility = View.GONE

            val content = getEmptyChartContent(selectedGraphType)
            binding.fsgNDTitle.text = getString(content.titleResId)
            binding.fsgNDText.text = getString(content.textResId)
            binding.fsgNDAdd.text = getString(R.string.chartNoDataButton)

            Glide
                .with(this)
                .load(R.drawable.img_charts_no_data)
                .into(binding.fsgNDIcon)
        } else {
            binding.fsgNDIcon.setImageDrawable(null)
            binding.fsgND.visibility = View.GONE
        }
    }

    /**
     * The icon shows the action the next click takes: hide when the timeline is on, show when it
     * is off.
     */
    private fun setTimeLineIcon() {
        binding.fsgChartTimeline.setImageResource(
            if (viewModel.hasTimeline) R.drawable.n_chart_time_hide else R.drawable.n_chart_time_show
        )
    }

    /**
     * Visibility depends only on the selected type, through HomeChartsIds.
     */
    private fun setTimeLineVisibility() {
        binding.fsgChartTimeline.visibility = if (HomeChartsIds.isChartHasTimeline(selectedGraphType)) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Writes the names of the current type and level onto the two selector buttons; an index past
     * the end of either list falls back to entry 0.
     */
    fun setChartSelection() {
        val chartNames = resources.getStringArray(R.array.graph_t1).toMutableList()
        chartNames.add(getString(R.string.chartType15))
        binding.fhcChartType.text = chartNames[if (selectedGraphType < chartNames.size) selectedGraphType else 0]

        val groupNames = resources.getStringArray(R.array.graph_t2)
        binding.fhcChartGroupType.text = groupNames[if(selectedGraphLevel < groupNames.size) selectedGraphLevel else 0]
    }

    /**
     * Asks the view model for a record by id; the result comes back through viewPressureData.
     */
    fun setDataView(id:Int) {
        viewModel.getPressureData(id)
    }

    /**
     * Entry point for every redraw: bumps graphToken, then shows the locked panel for an
     * unavailable type, or clears the matching chart and asks the view model for that type's data;
     * drawing happens later in the observers.
     */
    fun setGraph() {
        graphToken++
        // Check if free chart content, show click or locked otherwise
        if (!HomeChartsIds.isChartFree(hasPro, selectedGraphType)) {
            // No data is requested for a locked type, so no draw method runs.
            setLockedView()
        } else {
            // Called here rather than in each branch, since it depends only on the type.
            setTimeLineVisibility()
            // Only graphType = 15 shows the candle chart, hide it before displaying another
            binding.fsgChartCandle.visibility = View.GONE
            // Ids outside 0..15 match no branch, so the chart is left as it was and no data is
            // requested.
            when (selectedGraphType) {
                // sgL3 is visible only for types 0, 4, 8, 9 and 10, the ones whose draw methods
                // read the sgV1 to sgV3 checkboxes.
                0 -> {
                    binding.fsgChart.visibility = View.VISIBLE
                    binding.fsgChart2.visibility = View.GONE
                    binding.fsgChartBar.visibility = View.GONE
                    binding.sgL3.visibility = View.VISIBLE
                    ChartsHelper.clearChart(binding.fsgChart)
                    // The pressure-based line charts and sugar pass selectedGraphLevel; the
                    // position-numbered charts do not.
                    viewModel.preparePressureChart(selectedGraphLevel)
                }
                1 -> {
                    binding.fsgChart.visibility = View.VISIBLE
                    binding.fsgChart2.visibility = View.GONE
                    binding.fsgChartBar.visibility = View.GONE
                    binding.sgL3.visibility = View.GONE
                    ChartsHelper.clearChart(binding.fsgChart)
                    viewModel.prepareWeightChart()
                }
                2 -> {
                    binding.fsgChart.visibility = View.VISIBLE
                    binding.fsgChart2.visibility = View.GONE
                    binding.fsgChartBar.visibility = View.GONE
                    binding.sgL3.visibility = View.GONE
                    ChartsHelper.clearChart(binding.fsgChart)
                    viewModel.prepareTemperatureChart()
                }
                3 -> {
                    binding.fsgChart.visibility = View.VISIBLE
                    binding.fsgChart2.visibility = View.GONE
                    binding.fsgChartBar.visibility = View.GONE
                    binding.sgL3.visibility = View.GONE
                    ChartsHelper.clearChart(binding.fsgChart)
                    viewModel.prepareMoodChart()
                }
                4 -> {
                    binding.fsgChart.visibility = View.GONE
                    binding.fsgChart2.visibility = View.GONE
                    binding.fsgChartBar.visibility = View.VISIBLE
                    binding.sgL3.visibility = View.VISIBLE
                    ChartsHelper.clearChart(binding.fsgChartBar)
                    viewModel.prepareHourChart()
                }
                5 -> {
                    binding.fsgChart.visibility = View.VISIBLE
                    binding.fsgChart2.visibility = View.GONE
                    binding.fsgChartBar.visibility = View.GONE
                    binding.sgL3.visibility = View.GONE
                    ChartsHelper.clearChart(binding.fsgChart)
                    viewModel.preparePulsePressureChart(selectedGraphLevel)
                }
                6 -> {
                    binding.fsgChart.visibility = View.VISIBLE
                    binding.fsgChart2.visibility = View.GONE
                    binding.fsgChartBar.visibility = View.GONE
                    binding.sgL3.visibility = View.GONE
                    ChartsHelper.clearChart(binding.fsgChart)
                    viewModel.prepareOxygenChart()
                }
                7 -> {
                    binding.fsgChart.visibility = View.VISIBLE
                    binding.fsgChart2.visibility = View.GONE
                    binding.fsgChartBar.visibility = View.GONE
                    binding.sgL3.visibility = View.GONE
                    ChartsHelper.clearChart(binding.fsgChart)
                    viewModel.prepareSugarChart(selectedGraphLevel)
                }
                8 -> {
                    binding.fsgChart.visibility = View.GONE
                    binding.fsgChart2.visibility = View.GONE
                    binding.fsgChartBar.visibility = View.VISIBLE
                    binding.sgL3.visibility = View.VISIBLE
                    ChartsHelper.clearChart(binding.fsgChartBar)
                    viewModel.prepareDayChart()
                }
                9 -> {
                    binding.fsgChart.visibility = View.GONE
                    binding.fsgChart2.visibility = View.GONE
                    binding.fsgChartBar.visibility = View.VISIBLE
                    binding.sgL3.visibility = View.VISIBLE
                    ChartsHelper.clearChart(binding.fsgChartBar)
                    viewModel.prepareWeekChart()
                }
                10 -> {
                    binding.fsgChart.visibility = View.GONE
                    binding.fsgChart2.visibility = View.GONE
                    binding.fsgChartBar.visibility = View.VISIBLE
                    binding.sgL3.visibility = View.VISIBLE
                    ChartsHelper.clearChart(binding.fsgChartBar)
                    viewModel.prepareTagChart()
                }
                11 -> {
                    binding.fsgChart.visibility = View.GONE
                    binding.fsgChart2.visibility = View.VISIBLE
                    binding.fsgChartBar.visibility = View.GONE
                    binding.sgL3.visibility = View.GONE
                    ChartsHelper.clearChart(binding.fsgChart2)
                    viewModel.prepareRangesChart()
                }
                12 -> {
                    binding.fsgChart.visibility = View.VISIBLE
                    binding.fsgChart2.visibility = View.GONE
                    binding.fsgChartBar.visibility = View.GONE
                    binding.sgL3.visibility = View.GONE
                    ChartsHelper.clearChart(binding.fsgChart)
                    viewModel.prepareMapPressureChart(selectedGraphLevel)
                }
                13 -> {
                    binding.fsgChart.visibility = View.GONE
                    binding.fsgChart2.visibility = View.GONE
                    binding.fsgChartBar.visibility = View.VISIBLE
                    binding.sgL3.visibility = View.GONE
                    ChartsHelper.clearChart(binding.fsgChartBar)
                    viewModel.prepareAnSys()
                }
                14 -> {
                    binding.fsgChart.visibility = View.GONE
                    binding.fsgChart2.visibility = View.GONE
                    binding.fsgChartBar.visibility = View.VISIBLE
                    binding.sgL3.visibility = View.GONE
                    ChartsHelper.clearChart(binding.fsgChartBar)
                    viewModel.prepareAnDias()
                }
                // The only branch that shows the candle view, which the line before the when hides
                // for every other type.
                15 -> {
                    binding.fsgChart.visibility = View.GONE
                    binding.fsgChart2.visibility = View.GONE
                    binding.fsgChartBar.visibility = View.GONE
                    binding.fsgChartCandle.visibility = View.VISIBLE
                    binding.sgL3.visibility = View.GONE
                    ChartsHelper.clearChart(binding.fsgChartCandle)
                    viewModel.preparePressureCandleChart(selectedGraphLevel)
                }
            }
        }
    }

    //region [LIFECYCLE]
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to container; the fragment manager adds the returned root.
        _binding = FragmentHomeChartsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulled after super so nothing keeps the destroyed view; binding throws from here until
        // the next onCreateView.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Bumped before new data is prepared so tap handlers from before the stop are ignored.
        graphToken++
        viewModel.prepareData()
        // The saved type replaces whatever was selected before; a type that is not available for
        // hasPro falls back to 0 on the next line.
        selectedGraphType = Configurations.getSelectedGraphType(requireContext())
        if (!HomeChartsIds.isChartFree(hasPro, selectedGraphType)) selectedGraphType = 0
        selectedGraphLevel = Configurations.getSelectedGraphLevel(requireContext())
        // Button texts and grouping visibility follow the values just loaded; the chart itself is
        // drawn when dataIsReady fires.
        setChartSelection()
        setElementsVisibility()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read once per view creation, before prepareCharts and the listeners that depend on it.
        hasPro = Money.isProEnabled(requireContext())
        dialogChartClick = DialogChartClick(requireActivity())
        // Charts are prepared before the listeners so no draw can hit an unprepared chart;
        // setDataListeners runs after dialogChartClick exists.
        prepareCharts()
        setCheckBoxes()
        setChartTypeSelector()
        setFiltersClickers()
        setDataListeners()
        prepareTimelineData()
        setChartExportUseCase()
        setExpandClicker()
        setAddRecordClicker()
    }
    //endregion

    private fun getEmptyChartContent(chartId: Int): EmptyChartContent {
        // Maps a type to no-data title and text; ids 4, 8 to 11, 13, 14 and any other id fall to
        // the analytics texts.
        return when (chartId) {
            0 -> EmptyChartContent(R.string.chartPressureNoDataTitle, R.string.chartPressureNoData)
            1 -> EmptyChartContent(R.string.chartWeightNoDataTitle, R.string.chartWeightNoData)
            2 -> EmptyChartContent(R.string.chartTemperatureNoDataTitle, R.string.chartTemperatureNoData)
            3 -> EmptyChartContent(R.string.chartMoodNoDataTitle, R.string.chartMoodNoData)
            5 -> EmptyChartContent(R.string.chartPpNoDataTitle, R.string.chartPpNoData)
            6 -> EmptyChartContent(R.string.chartOxygenNoDataTitle, R.string.chartOxygenNoData)
            7 -> EmptyChartContent(R.string.chartSugarNoDataTitle, R.string.chartSugarNoData)
            12 -> EmptyChartContent(R.string.chartMapNoDataTitle, R.string.chartMapNoData)
            15 -> EmptyChartContent(R.string.chartCandleNoDataTitle, R.string.chartCandleNoData)
            else -> EmptyChartContent(R.string.chartAnalyticsNoDataTitle, R.string.chartAnalyticsNoData)
        }
    }

    /**
     * Maps a locked type to its text and button label; any id not listed, including 0 to 3, 5 to
     * 7, 12 and 15, gets the analytics texts.
     */
    private fun getLockedChartContent(chartId: Int): LockedChartContent {
        return when (chartId) {
            4 -> LockedChartContent(R.string.chartHourLocked, R.string.chartHourLockedButton)
            13 -> LockedChartContent(R.string.chartAnSysLocked, R.string.chartAnSysLockedButton)
            14 -> LockedChartContent(R.string.chartAnDiaLocked, R.string.chartAnDiaLockedButton)
            8 -> LockedChartContent(R.string.chartDayLocked, R.string.chartDayLockedButton)
            9 -> LockedChartContent(R.string.chartWeekLocked, R.string.chartWeekLockedButton)
            10 -> LockedChartContent(R.string.chartTagsLocked, R.string.chartTagsLockedButton)
            11 -> LockedChartContent(R.string.chartRangesLocked, R.string.chartRangesLockedButton)
            else -> LockedChartContent(R.string.chartAnalyticsLocked, R.string.chartAnalyticsLockedButton)
        }
    }

    /**
     * Title and body string resources for the no-data panel.
     */
    private data class EmptyChartContent(
        @StringRes val titleResId: Int,
        @StringRes val textResId: Int
    )

    /**
     * Body text and button label string resources for the locked panel.
     */
    private data class LockedChartContent(
        @StringRes val textResId: Int,
        @StringRes val buttonResId: Int
    )


}
