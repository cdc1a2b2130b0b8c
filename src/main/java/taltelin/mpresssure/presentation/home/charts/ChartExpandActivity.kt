package taltelin.mpresssure.presentation.home.charts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import androidx.activity.addCallback
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.github.mikephil.charting.charts.ScatterChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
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
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import taltelin.mpresssure.R
import taltelin.mpresssure.classes.Configurations
import taltelin.mpresssure.databinding.ActivityChartExpandBinding
import taltelin.mpresssure.domain.AnDataChart
import taltelin.mpresssure.domain.MoodDataChart
import taltelin.mpresssure.domain.OxygenDataChart
import taltelin.mpresssure.domain.PressureDataChart
import taltelin.mpresssure.domain.SugarDataChart
import taltelin.mpresssure.domain.TagDataChart
import taltelin.mpresssure.domain.TemperatureDataChart
import taltelin.mpresssure.domain.WeightDataChart
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.helpers.LocaleHelper
import taltelin.mpresssure.helpers.MUtils
import taltelin.mpresssure.helpers.charts.ChartsHelper
import taltelin.mpresssure.helpers.charts.CustomXAxisRenderer
import taltelin.mpresssure.helpers.charts.DateAxisValueFormatter
import taltelin.mpresssure.helpers.charts.GetLimitLinesForChartUseCase
import taltelin.mpresssure.helpers.charts.XAxisLine
import taltelin.mpresssure.presentation.helpers.MUtils3
import taltelin.mpresssure.presentation.home.DialogChartClick
import java.text.DecimalFormat
import kotlin.math.max
import kotlin.math.min

/**
 * Hosts the full-size bar chart aceChartBar; each draw method returns early unless
 * selectedGraphType matches the chart it builds, so several of them can be fed data and only the
 * matching one draws.
 */
class ChartExpandActivity : AppCompatActivity() {
    private lateinit var binding: ActivityChartExpandBinding

    private var graphToken = 0
    /**
     * Chooses which draw method takes effect: drawAnSys runs only for 13 or 14, and drawDayChart
     * only for 8.
     */
    private var selectedGraphType = 0
    private var selectedGraphLevel = 0
    private val viewModel by lazy { ViewModelProvider(this)[ChartExpandViewModel::class.java] }

    /**
     * Both x-axis formatters read this field when the chart renders rather than capturing a copy,
     * so a later reassignment in drawAnSys changes the labels shown.
     */
    var labels = arrayListOf<String>()
    private var maxValuesOnChart = 14

    private fun drawAnSys(list: List<AnDataChart>) {
        if (selectedGraphType != 13 && selectedGraphType != 14) return
        // Totals the counts over all frames; a total of zero sends the empty-data state to
        // hasDataOnCharts and leaves the chart untouched.
        val counter = list.sumOf { it.count }
        if (counter == 0) {
            hasDataOnCharts(false, 2)
            return
        }
        hasDataOnCharts(true, 2)

        // One bar per frame at x equal to its list index, so a three-frame list gives bars at 0, 1
        // and 2 with heights equal to the counts.
        val sysData = java.util.ArrayList(list.mapIndexed { index, sysChartData ->
            BarEntry(
                index.toFloat(),
                sysChartData.count.toFloat()
            )
        })
        // Labels are replaced in the same order as the bars, so labels[i] names the bar at x = i.
        labels = ArrayList(list.map { it.frame })

        val dataSets = java.util.ArrayList<IBarDataSet>()
        val dataset = ChartsHelper.prepareDataSet(this, sysData, "", R.color.pressureTop)

        // one bar colour per frame
        dataset.colors = list.map { ContextCompat.getColor(this, it.color) }
        // Each bar's count is printed above it, in the textBody colour at size 12.
        dataset.setDrawValues(true)
        dataset.valueTextSize = 12f
        dataset.valueTextColor = ContextCompat.getColor(this, R.color.textBody)
        dataSets.add(dataset)
        dataset.valueFormatter = object : ValueFormatter() {
            // The "#" pattern prints whole numbers only, e.g. a count of 7.0 is shown as "7".
            private val mFormat: DecimalFormat = DecimalFormat("#")

            override fun getFormattedValue(value: Float): String {
                return mFormat.format(value.toDouble())
            }
        }

        val data = BarData(dataSets)
        data.barWidth = 0.5f
        binding.aceChartBar.xAxis.setLabelCount(list.size)
        // Padding by 0.25 on each side keeps the half-width outer bars inside the axis: with three
        // frames the range is -0.25 to 2.25, and the bar at 2 spans 1.75 to 2.25.
        binding.aceChartBar.xAxis.axisMinimum = -0.25f
        binding.aceChartBar.xAxis.axisMaximum = list.size - 1 + .25f
        binding.aceChartBar.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase): String {
                val input = value.toInt()
                // Positions outside the label list, such as the padded ends, get an empty label
                // instead of an index error.
                return if (input in labels.indices) labels[input] else ""
            }
        }
        binding.aceChartBar.animateXY(500, 500)
        binding.aceChartBar.data = data
        binding.aceChartBar.legend.isEnabled = false
        binding.aceChartBar.axisLeft.granularity = 1f
        binding.aceChartBar.axisLeft.axisMaximum = 100f

        binding.aceChartBar.axisLeft.valueFormatter = object : ValueFormatter() {
            // Each left-axis label shows its value as a whole number, so the gridline at 4.0 is
            // labelled "4".
            override fun getAxisLabel(value: Float, axis: AxisBase): String =
                "${value.toInt()}"
        }
    }

    /**
     * The checkbox state is saved first and the chart is redrawn only for chart types that have
     * selectable series.
     */
    private fun checkedStateChanged(isChecked: Boolean, check: Int) {
        Configurations.setCheckGrapShowChange(this, check, isChecked)
        if (HomeChartsIds.isChartHasStates(selectedGraphType)) {
            setGraph()
        }
    }

    private fun drawDayChart(list: List<PressureDataChart>) {
        if (selectedGraphType != 8) return
        val on1 = binding.aceV1.isChecked
        val on2 = binding.aceV2.isChecked
        val on3 = binding.aceV3.isChecked
        // Emptiness is judged together with the three checkbox states, so only the series that
        // would be shown are considered.
        if (ChartsHelper.isPressureChartEmpty(list, on1, on2, on3)) {
            hasDataOnCharts(false, 2)
            return
        }
        hasDataOnCharts(true, 2)
        // Top, bottom and pulse values become three parallel series sharing the same x index per
        // list entry.
        val pressure1 = ArrayList(list.mapIndexed { index, chartData ->
            BarEntry(
                index.toFloat(),
                chartData.pTop.toFloat()
            )
        })
        val pressure2 = ArrayList(list.mapIndexed { index, chartData ->
            BarEntry(
                index.toFloat(),
                chartData.pBottom.toFloat()
            )
        })
        val pressure3 = ArrayList(list.mapIndexed { index, chartData ->
            BarEntry(
                index.toFloat(),
                chartData.pPulse.toFloat()
            )
        })

        // Four fixed six-hour labels are used, so list entries 0 to 3 are matched to these periods
        // by position.
        labels.clear()
        labels.add("00-05:00")
        labels.add("06-11:00")
        labels.add("12-17:00")
        labels.add("18-23:00")

        val dataSets = ArrayList<IBarDataSet>()
        // Each checked series also passes its flag and normal range to the chart, and the series
        // are added in top, bottom, pulse order.
        if (binding.aceV1.isChecked) {
            binding.aceChartBar.setHas1(true)
            binding.aceChartBar.setPressure1Values(Configurations.getNormalTopPressureRange(this))
            dataSets.add(
                ChartsHelper.prepareDataSet(
                    this,
                    pressure1,
                    getString(R.string.ppressure1),
                    R.color.pressureTop
                )
            )
        }
        if (binding.aceV2.isChecked) {
            binding.aceChartBar.setHas2(true)
            binding.aceChartBar.setPressure2Values(Configurations.getNormalBottomPressureRange(this))
            dataSets.add(
                ChartsHelper.prepareDataSet(
                    this,
                    pressure2,
                    getString(R.string.ppressure2),
                    R.color.pressureBottom
                )
            )
        }
        if (binding.aceV3.isChecked) {
            binding.aceChartBar.setHas3(true)
            binding.aceChartBar.setPressure3Values(Configurations.getNormalPulse(this))
            dataSets.add(
                ChartsHelper.prepareDataSet(
                    this,
                    pressure3,
                    getString(R.string.pressure3),
                    R.color.pressurePulse
                )
            )
        }
        val data = BarData(dataSets)
        data.barWidth = 0.5f
        binding.aceChartBar.xAxis.setLabelCount(4)
        // The range from -0.35 to 3.35 frames the four fixed slots at x 0 to 3 with a margin on
        // both sides.
        binding.aceChartBar.xAxis.axisMinimum = -0.35f
        binding.aceChartBar.xAxis.axisMaximum = 3.35f
        binding.aceChartBar.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase): String {
                val input = value.toInt()
                return if (input in labels.indices) labels[input] else ""
            }
        }
        binding.aceChartBar.animateXY(500, 500)
        binding.aceChartBar.data = data
    }

    private fun drawHourChart(d: List<PressureDataChart>) {
        if (selectedGraphType != 4) return
        if (d.isEmpty()) {
            hasDataOnCharts(false, 2)
            return
        }
        hasDataOnCharts(true, 2)
        // Each reading becomes a bar at x equal to its list index, so all three series share the
        // same x positions.
        val pDataSet1 = ArrayList(d.mapIndexed { index, pressureDataChart -> BarEntry(index.toFloat(), pressureDataChart.pTop.toFloat()) })
        val pDataSet2 = ArrayList(d.mapIndexed { index, pressureDataChart -> BarEntry(index.toFloat(), pressureDataChart.pBottom.toFloat()) })
        val pDataSet3 = ArrayList(d.mapIndexed { index, pressureDataChart -> BarEntry(index.toFloat(), pressureDataChart.pPulse.toFloat()) })

        labels.clear()
        labels.addAll(d.map { it.date })

        val barData = BarData()
        // Only checked toggles add a series and turn on its normal-range band, so with nothing
        // checked barData has no data sets.
        if (binding.aceV1.isChecked) {
            binding.aceChartBar.setHas1(true)
            binding.aceChartBar.setPressure1Values(Configurations.getNormalTopPressureRange(this))
            barData.addDataSet(ChartsHelper.prepareDataSet(this, pDataSet1, getString(R.string.ppressure1), R.color.pressureTop))
        }
        if (binding.aceV2.isChecked) {
            binding.aceChartBar.setHas2(true)
            binding.aceChartBar.setPressure2Values(Configurations.getNormalBottomPressureRange(this))
            barData.addDataSet(ChartsHelper.prepareDataSet(this, pDataSet2, getString(R.string.ppressure2), R.color.pressureBottom))
        }
        if (binding.aceV3.isChecked) {
            binding.aceChartBar.setHas3(true)
            binding.aceChartBar.setPressure3Values(Configurations.getNormalPulse(this))
            barData.addDataSet(ChartsHelper.prepareDataSet(this, pDataSet3, getString(R.string.pressure3), R.color.pressurePulse))
        }
        barData.barWidth = 0.3f

        binding.aceChartBar.xAxis.labelCount = 24
        // With bar width 0.3, a bar centred on x 0 reaches -0.15 and one on x 23 reaches 23.15, so
        // these bounds fit exactly 24 hourly slots.
        binding.aceChartBar.xAxis.axisMinimum = -0.15f
        binding.aceChartBar.xAxis.axisMaximum = 23.15f
        binding.aceChartBar.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase): String {
                // The value is truncated to an index; with fewer than 24 readings, the slots past
                // the last label show an empty string.
                val index = value.toInt()
                return if (index in labels.indices) {
                    labels[index]
                } else ""
            }
        }
        binding.aceChartBar.animateXY(500, 500)
        binding.aceChartBar.data = barData
    }

    private fun drawMapPressureChart(d: List<PressureDataChart>) {
        if (selectedGraphType != 12) return
        if (d.isEmpty()) {
            hasDataOnCharts(false, 1)
            return
        }
        hasDataOnCharts(true, 1)
        // Readings with pTop of 0 or less get no point, and x comes from pos rather than the list
        // index; labels and ids still cover every reading.
        val pDataSet1 = ArrayList(d.filter { it.pTop > 0 }.map { Entry(it.pos.toFloat(), it.pTop.toFloat()) })
        val pIds = d.map { it.id }
        labels.clear()
        labels.addAll(d.map { DateFormatter.formatDateForGraph(this, it.date, selectedGraphLevel) })
        var minY: Float = pDataSet1.minOfOrNull { it.y } ?: 20f
        var maxY: Float = (d.maxOfOrNull { it.pTop } ?: 120).toFloat()
        val mapLimits = Configurations.normalMAPPressureRange()
        // Keep the normal MAP range inside the visible axis, with a small margin
        minY = if (minY > mapLimits[0]) (mapLimits[0] - 3).toFloat() else minY - 3
        // For example, with limits 70 and 100 and readings from 75 to 110, minY becomes 67 and
        // maxY becomes 113.
        maxY = if (maxY < mapLimits[1]) (mapLimits[1] + 3).toFloat() else maxY + 3
        binding.aceChart.axisLeft.axisMaximum = maxY
        binding.aceChart.axisLeft.axisMinimum = minY
        // Both axes get the same bounds so their scales line up.
        binding.aceChart.axisRight.axisMaximum = maxY
        binding.aceChart.axisRight.axisMinimum = minY

        binding.aceChart.setHas1(true)
        binding.aceChart.setPressure1Values(mapLimits)

        val limitLines = GetLimitLinesForChartUseCase(this, d.map{it.date}, selectedGraphLevel).getLimitLines()
        // Limit lines are added only when more than one is returned.
        if (limitLines.size > 1) for (l in limitLines) binding.aceChart.xAxis.addLimitLine(l)
        val pSet1 = ChartsHelper.prepareDataSet(this, binding.aceChart,
            pDataSet1,
            resources.getStringArray(R.array.graph_t1)[selectedGraphType],
            R.color.pressureTop,
            0,
            false
        ).let { mainSet ->
            arrayListOf(mainSet)
        }
        binding.aceChart.data = LineData(pSet1)
        // The clicker receives every reading's id in list order.
        setLineChartClicker(pIds)
        binding.aceChart.xAxis.valueFormatter = getXAxisValueFormatter()
        binding.aceChart.axisLeft.valueFormatter = ChartsHelper.getAxisValueFormatter0()
        setLineChartSettings(labels.size)
    }

    private fun drawMoodChart(data: List<MoodDataChart>) {
        if (selectedGraphType != 3) return
        if (data.isEmpty()) {
            // The oxygen chart also passes 1 here, while the candle chart passes 4.
            hasDataOnCharts(false, 1)
            return
        } else hasDataOnCharts(true, 1)
        // X is the list index, not a time value, so entry i sits under labels[i] and uneven gaps
        // between dates are drawn evenly spaced.
        val entries: List<Entry> = data.mapIndexed { i, m -> Entry(i.toFloat(), m.mood.toFloat()) }
        // Ids are kept in the same order as the entries and passed to setLineChartClicker.
        val ids: List<Int> = data.map { it.id }
        labels.clear()
        labels.addAll(data.map {
            DateFormatter.formatDateForGraph(
                this,
                it.date,
                0
            )
        })

        //limit lines
        val dates: List<String> = data.map { it.date }
        val limits = GetLimitLinesForChartUseCase(
            this,
            dates,
            selectedGraphLevel
        ).getLimitLines()
        // Limit lines are added only when there are at least two; a single line is dropped.
        if (limits.size > 1) {
            for (l in limits) binding.aceChart.xAxis.addLimitLine(l)
        }

        val dataSet: LineDataSet = ChartsHelper.prepareDataSet(
            this,
            binding.aceChart,
            entries,
            getString(R.string.paMood),
            R.color.pressureTop,
            -1,
            false
        ).apply {
            setDrawValues(false)
        }
        val lineDataSets: MutableList<LineDataSet> = mutableListOf()
        lineDataSets.add(dataSet)

        // Both axes are fixed to the 1 to 5 mood scale with step 1, so every axis value is a whole
        // mood that the left formatter below turns into a name.
        binding.aceChart.axisRight.axisMinimum = 1f
        binding.aceChart.axisRight.axisMaximum = 5f
        binding.aceChart.axisLeft.axisMinimum = 1f
        binding.aceChart.axisLeft.axisMaximum = 5f
        binding.aceChart.axisLeft.granularity = 1f
        binding.aceChart.axisRight.granularity = 1f
        // Assigning data replaces whatever set the chart held before.
        binding.aceChart.data = LineData(lineDataSets as List<ILineDataSet>?)
        setLineChartClicker(ids)

        binding.aceChart.axisLeft.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase): String {
                return MUtils.getMoodName(this@ChartExpandActivity, value.toInt())
            }
        }
        binding.aceChart.xAxis.valueFormatter = getXAxisValueFormatter()
        setLineChartSettings(labels.size)
    }

    private fun drawOxygenChart(data: List<OxygenDataChart>) {
        if (selectedGraphType != 6) return
        if (data.isEmpty()) {
            hasDataOnCharts(false, 1)
            return
        } else hasDataOnCharts(true, 1)
        // Same index-as-x scheme as the mood chart.
        val entries: List<Entry> = data.mapIndexed { i, m -> Entry(i.toFloat(), m.oxygen) }
        val ids = data.map { it.id }
        labels.clear()
        labels.addAll(
            data.map {
                DateFormatter.formatDateForGraph(
                    this,
                    it.date,
                    0
                )
            }
        )

        val dataSet: LineDataSet = ChartsHelper.prepareDataSet(
            this,
            binding.aceChart,
            entries,
            getString(R.string.oxy),
            R.color.pressureTop,
            -1,
            true
        ).apply {
            // Point values are truncated, not rounded, so 97.6 displays as 97.
            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return value.toInt().toString()
                }
            }
        }
        val lineDataSets: MutableList<LineDataSet> = mutableListOf()
        lineDataSets.add(dataSet)
        binding.aceChart.data = LineData(lineDataSets as List<ILineDataSet>?)
        setLineChartClicker(ids)

        binding.aceChart.axisLeft.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                return value.toInt().toString()
            }
        }
        binding.aceChart.xAxis.valueFormatter = getXAxisValueFormatter()
        setLineChartSettings(labels.size)
    }

    private fun drawPressureCandleChart(records: List<PressureDataChart>) {
        // Pressure is drawn only for chart code 15.
        if (selectedGraphType != 15) return
        if (records.isEmpty()) {
            hasDataOnCharts(false, 4)
            return
        } else hasDataOnCharts(true, 4)
        // Both normal-range bands are switched on and fed from the stored top and bottom pressure
        // ranges.
        binding.aceChartCandle.setHas1(true)
        binding.aceChartCandle.setHas2(true)
        binding.aceChartCandle.setPressure1Values(Configurations.getNormalTopPressureRange(this))
        binding.aceChartCandle.setPressure2Values(Configurations.getNormalBottomPressureRange(this))
        // Records with pTop of 0 or less are left out of the candles. Each candle's x comes from
        // its record's pos, not from its place in the filtered list, so a skipped record leaves a
        // gap instead of shifting later candles.
        val entries: List<CandleEntry> = records
            .filter { item: PressureDataChart ->
                item.pTop > 0
            }
            .map {
                // The arguments fill high shadow, low shadow, open and close in turn. A 130/85
                // record gives a body and shadow both spanning 85 to 130; close is below open, so
                // the decreasing style is used.
                CandleEntry(
                    it.pos.toFloat(),
                    it.pTop.toFloat(),
                    it.pBottom.toFloat(),
                    it.pTop.toFloat(),
                    it.pBottom.toFloat()
                )
            }

        labels.clear()
        labels.addAll(
            records.map {
                // Unlike the line charts, labels here follow selectedGraphLevel.
                DateFormatter.formatDateForGraph(
                    this,
                    it.date,
                    selectedGraphLevel
                )
            }
        )
        val xAxis: XAxis = binding.aceChartCandle.xAxis
        xAxis.granularity = 1f
        xAxis.setDrawGridLines(false)
        val set1 = CandleDataSet(entries, "")
        set1.color = Color.rgb(80, 80, 80)
        set1.shadowColor = resources.getColor(R.color.colorPrimary)
        set1.shadowWidth = 0.8f
        set1.decreasingColor = resources.getColor(R.color.colorAccent)
        set1.decreasingPaintStyle = Paint.Style.FILL
        // Increasing and decreasing candles share the same filled accent colour, so direction does
        // not change how a candle looks.
        set1.increasingColor = resources.getColor(R.color.colorAccent)
        set1.increasingPaintStyle = Paint.Style.FILL
        set1.neutralColor = Color.LTGRAY

        set1.setDrawValues(false)
        set1.barSpace = 0.5f
        val cd = CandleData(set1)
        binding.aceChartCandle.data = cd
        binding.aceChartCandle.invalidate()

        // The y range is computed from the same positive-pTop records as the candles, so zero rows
        // cannot widen it.
        val (axisMin, axisMax) = records.filter { it.pTop > 0 }.candleAxisRange()
        binding.aceChartCandle.axisLeft.axisMinimum = axisMin
        binding.aceChartCandle.axisLeft.axisMaximum = axisMax

        val dates: List<String> = records.map { it.date }
        val limits = GetLimitLinesForChartUseCase(
            this,
            dates,
            selectedGraphLevel
        ).getLimitLines()
        if (limits.size > 1) {
            for (l in limits) binding.aceChartCandle.xAxis.addLimitLine(l)
        }

        // Swaps in a custom x-axis renderer bound to the left-axis transformer, so labels are
        // placed in the same coordinates as the candles.
        binding.aceChartCandle.setXAxisRenderer(
            CustomXAxisRenderer(
                this,
                binding.aceChartCandle.viewPortHandler,
                binding.aceChartCandle.xAxis,
                binding.aceChartCandle.getTransformer(
                    YAxis.AxisDependency.LEFT
                )
            )
        )
        binding.aceChartCandle.xAxis.valueFormatter = DateAxisValueFormatter(labels)

        // 5 labels give a window of 5, and 30 labels give a window of 14.
        val visibleLabels = min(maxValuesOnChart, labels.size)
        // Equal minimum and maximum fix the window width, so the user scrolls rather than zooms.
        binding.aceChartCandle.setVisibleXRangeMinimum(visibleLabels.toFloat())
        binding.aceChartCandle.setVisibleXRangeMaximum(visibleLabels.toFloat())
        binding.aceChartCandle.xAxis.setLabelCount(visibleLabels, true)
        binding.aceChartCandle.xAxis.setLabelCount(visibleLabels)
        // Scrolls the window to the right end of the data.
        binding.aceChartCandle.moveViewToX(labels.size.toFloat())
    }

    // Draws the pressure chart: fills the labels, builds the data sets for the checked
    // series and sets the axis bounds, limit lines, renderer and formatters.
    private fun drawPressureChart(it: List<PressureDataChart>) {
        // Only graph type 0 is drawn here; any other type leaves the chart untouched.
        if (selectedGraphType != 0) return
        if (it.isEmpty()) hasDataOnCharts(false, 1)
        else {
            hasDataOnCharts(true, 1)
            labels.clear()
            labels.addAll(it.map { DateFormatter.formatDateForGraph(this, it.date, selectedGraphLevel) })
            val ids: List<Int> = it.map { it.id }
            // Every series keeps only points with pTop > 0, so a reading without a top value is
            // dropped from the bottom and pulse lines as well. The x value is the point's pos.
            val pTEntry = ArrayList(it.filter { it.pTop > 0 }.map { Entry(it.pos.toFloat(), it.pTop.toFloat()) })
            val pBEntry = ArrayList(it.filter { it.pTop > 0 }.map { Entry(it.pos.toFloat(), it.pBottom.toFloat()) })
            val pPEntry = ArrayList(it.filter { it.pTop > 0 }.map { Entry(it.pos.toFloat(), it.pPulse.toFloat()) })

            val ds = arrayListOf<ILineDataSet>()
            // These start at 0 and 999 so that the first max or min call takes the real value.
            var normalTopMax = 0
            var normalTopMin = 999
            if (binding.aceV1.isChecked) {
                binding.aceChart.has1 = true
                val np = Configurations.getNormalTopPressureRange(this)
                binding.aceChart.setPressure1Values(np)
                normalTopMax = max(normalTopMax, np[1])
                // maxOf and minOf throw on an empty list; the isEmpty branch above keeps that from
                // happening.
                normalTopMax = max(normalTopMax, it.maxOf { it.pTop })
                normalTopMin = min(normalTopMin, np[0])
                normalTopMin = min(normalTopMin, pTEntry.minOfOrNull { it.y.toInt() } ?: normalTopMin)
                ds.add(
                    ChartsHelper.prepareDataSet(
                        this,
                        binding.aceChart,
                        pTEntry,
                        getString(R.string.ppressure1),
                        R.color.pressureTop,
                        0,
                        false
                    )
                )
            }
            if (binding.aceV2.isChecked) {
                binding.aceChart.has2 = true
                val np = Configurations.getNormalBottomPressureRange(this)
                binding.aceChart.setPressure2Values(np)
                normalTopMax = max(normalTopMax, np[1])
                normalTopMax = max(normalTopMax, it.maxOf { it.pBottom })
                normalTopMin = min(normalTopMin, np[0])
                normalTopMin = min(normalTopMin, pBEntry.minOfOrNull { it.y.toInt() } ?: normalTopMin)
                ds.add(
                    ChartsHelper.prepareDataSet(
                        this,
                        binding.aceChart,
                        pBEntry,
                        getString(R.string.ppressure2),
                        R.color.pressureBottom,
                        0,
                        false
                    )
                )
            }
            if (binding.aceV3.isChecked) {
                binding.aceChart.has3 = true
                val np = Configurations.getNormalPulse(this)
                binding.aceChart.setPressure3Values(np)
                normalTopMax = max(normalTopMax, np[1])
                normalTopMax = max(normalTopMax, it.maxOf { it.pPulse })
                normalTopMin = min(normalTopMin, np[0])
                normalTopMin = min(normalTopMin, pPEntry.minOfOrNull { it.y.toInt() } ?: normalTopMin)
                ds.add(
                    ChartsHelper.prepareDataSet(
                        this,
                        binding.aceChart,
                        pPEntry,
                        getString(R.string.pressure3),
                        R.color.pressurePulse,
                        0,
                        false
                    )
                )
            }

            // The axis spans every checked series plus its normal range, with 5 units of padding.
            // For example, a top range of [110, 130] with readings from 100 to 150 gives an axis
            // from 95 to 155.
            binding.aceChart.axisLeft.axisMaximum = normalTopMax + 5f
            binding.aceChart.axisLeft.axisMinimum = normalTopMin - 5f
            val limits = GetLimitLinesForChartUseCase(
                this,
                it.map { m -> m.date },
                selectedGraphLevel
            ).getLimitLines()
            // Limit lines are added only when the use case returns more than one.
            if (limits.size > 1)
                limits.forEach { l ->
                    binding.aceChart.xAxis.addLimitLine(l)
                }
            // Only the checked series are shown; if no box is checked, the LineData is empty.
            binding.aceChart.data = LineData(ds)
            binding.aceChart.setXAxisRenderer(
                CustomXAxisRenderer(
                    this,
                    binding.aceChart.viewPortHandler,
                    binding.aceChart.xAxis, binding.aceChart.getTransformer(YAxis.AxisDependency.LEFT)
                )
            )
            // ids shares its order with the input list and is handed to the click handler.
            setLineChartClicker(ids)
            binding.aceChart.axisLeft.valueFormatter = ChartsHelper.getAxisValueFormatter0()
            binding.aceChart.xAxis.valueFormatter = DateAxisValueFormatter(labels)
            setLineChartSettings(labels.size)
        }
    }

    private fun drawPulsePressureChart(list: List<PressureDataChart>) {
        if (selectedGraphType != 5) {
            return
        }
        // On an empty list, chart slot 1 is marked as having no data and the axes, limit lines and
        // data are left untouched.
        if (list.isEmpty()) {
            hasDataOnCharts(false, 1)
            return
        }
        hasDataOnCharts(true, 1)

        // Points with pTop <= 0 are dropped, but ids and labels below still come from the full
        // list.
        val pulsePressures =
            ArrayList(list.filter { it.pTop > 0 }.map { Entry(it.pos.toFloat(), it.pTop.toFloat()) })

        //id for Tooltip
        val ids = list.map { it.id }
        labels.clear()
        labels.addAll(list.map { DateFormatter.formatDateForGraph(this, it.date, selectedGraphLevel) })
        val minX = pulsePressures.minOfOrNull { it.y } ?: 20f
        val maxX = list.maxOfOrNull { it.pTop }?.toFloat() ?: 120f

        val pulsePressureRange = Configurations.normalPulsePressureRange()
        val (minBasicPulsePressure, maxBasicPulsePressure) = pulsePressureRange

        // The axis spans both the normal range and the data, with 3 units of margin. With a range
        // of (30, 50) and pTop values from 35 to 70: 35 > 30 gives finalMin 27, and 70 is not <
        // 50, so finalMax is 73.
        val finalMin = if (minX > minBasicPulsePressure) minBasicPulsePressure - 3f else minX - 3f
        val finalMax = if (maxX < maxBasicPulsePressure) maxBasicPulsePressure + 3f else maxX + 3f

        // Both y axes get the same bounds, so the left and right scales line up.
        binding.aceChart.axisLeft.axisMaximum = finalMax
        binding.aceChart.axisLeft.axisMinimum = finalMin
        binding.aceChart.axisRight.axisMaximum = finalMax
        binding.aceChart.axisRight.axisMinimum = finalMin

        //Limit lines

        val limitLines =
            GetLimitLinesForChartUseCase(this, list.map { it.date }, selectedGraphLevel).getLimitLines()
        // Limit lines are added only when more than one comes back.
        if (limitLines.size > 1) {
            for (ll in limitLines) {
                binding.aceChart.xAxis.addLimitLine(ll)
            }
        }

        //Data sets

        val linesAdapters = ArrayList<ILineDataSet>()

        //Zone 1
        binding.aceChart.setHas1(true)
        // Hands the same normal range used for the axis bounds to the chart as zone 1.
        binding.aceChart.setPressure1Values(pulsePressureRange)

        val dsPulsePressure = ChartsHelper.prepareDataSet(
            this,
            binding.aceChart,
            pulsePressures,
            resources.getStringArray(R.array.graph_t1)[5],
            R.color.pressureTop,
            0,
            false
        )
        linesAdapters.add(dsPulsePressure)


        binding.aceChart.data = LineData(linesAdapters)

        // The ids are indexed over the unfiltered list, the same list the labels use.
        setLineChartClicker(ids)
        binding.aceChart.axisLeft.valueFormatter = ChartsHelper.getAxisValueFormatter0()
        binding.aceChart.xAxis.valueFormatter = getXAxisValueFormatter()
        setLineChartSettings(labels.size)

    }

    private fun drawRangesChart(list: List<PressureDataChart>) {
        if (selectedGraphType != 11) {
            return
        }
        // The scatter chart reports through slot 3, not slot 1.
        if (list.isEmpty()) {
            hasDataOnCharts(false, 3)
            return
        }
        hasDataOnCharts(true, 3)
        // Each record becomes one point, with x = pBottom and y = pTop. No position or date is
        // used.
        val values = list.map { Entry(it.pBottom.toFloat(), it.pTop.toFloat()) }
        // MPAndroidChart expects the entries of a data set sorted by x, hence the sort on pBottom.
        val valuesComp = ArrayList(values.sortedBy { it.x })
        val set1 = ScatterDataSet(valuesComp, "DS 1") // add the data to the dataset
        val chartLines = ArrayList<IScatterDataSet>()
        chartLines.add(set1)

        set1.setDrawValues(false)
        set1.scatterShapeSize = 28f
        set1.color = ContextCompat.getColor(this, R.color.whiteAlways)

        set1.scatterShape = ScatterChart.ScatterShape.CIRCLE

        val data = ScatterData(chartLines)

        binding.aceChart2.data = data

    }

    private fun drawSugarChart(list: List<SugarDataChart>) {
        if (selectedGraphType != 7) {
            return
        }
        if (list.isEmpty()) {
            hasDataOnCharts(false, 1)
            return
        }
        hasDataOnCharts(true, 1)

        // Readings with sugar <= 0 are left out of the points.
        val values =
            ArrayList(list.filter { it.sugar > 0f }.map { Entry(it.pos.toFloat(), it.sugar) })

        //id for Tooltip
        val ids = list.map { it.id }
        labels.clear()
        labels.addAll(list.map { DateFormatter.formatDateForGraph(this, it.date, selectedGraphLevel) })

        //Limit lines

        val limitLines =
            GetLimitLinesForChartUseCase(this, list.map { it.date }, selectedGraphLevel).getLimitLines()
        // Same rule as the pressure chart: a single limit line is not drawn.
        if (limitLines.size > 1) {
            for (ll in limitLines) {
                binding.aceChart.xAxis.addLimitLine(ll)
            }
        }

        //Data sets
        val dsPulsePressure = ChartsHelper.prepareDataSet(this,
                binding.aceChart,
                values,
                "${getString(R.string.sugarName)}, ${viewModel.getSugarUnitUseCase.getUnit()}",
                R.color.pressureTop,
                -1,
                true,
            )
            .also {
                // Each point's value label is run through getSugarFromDb, so it shows the text
                // that use case returns, not the raw float.
                it.valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return viewModel.getSugarUnitUseCase.getSugarFromDb(value)
                    }
                }
            }
        val chartLine = ArrayList<ILineDataSet>()
        chartLine.add(dsPulsePressure)

        binding.aceChart.data = LineData(chartLine)
        setLineChartClicker(ids)
        // The y-axis labels go through getSugarForChartLabels from the same use case as the point
        // labels.
        binding.aceChart.axisLeft.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase): String {
                return viewModel.getSugarUnitUseCase.getSugarForChartLabels(value)
            }
        }
        binding.aceChart.xAxis.valueFormatter = getXAxisValueFormatter()
        setLineChartSettings(labels.size)
    }

    private fun drawTagsChart(topList: List<TagDataChart>) {
        if (selectedGraphType != 10) return
        if (topList.isEmpty()) {
            hasDataOnCharts(false, 2)
        } else {
            hasDataOnCharts(true, 2)
            val topData = ArrayList<BarEntry>()
            val bottomData = ArrayList<BarEntry>()
            val pulseData = ArrayList<BarEntry>()

            // The three loops each restart c at 0, so one tag gets the same x in every series;
            // three tags give x = 0, 1 and 2 in the top, bottom and pulse sets.
            var c = 0f
            topList.forEach {
                val item = BarEntry(c, it.pTop.toFloat())
                topData.add(item)
                c++
            }

            c = 0f
            topList.forEach {
                val item = BarEntry(c, it.pBottom.toFloat())
                bottomData.add(item)
                c++
            }

            c = 0f
            topList.forEach {
                val item = BarEntry(c, it.pPulse.toFloat())
                pulseData.add(item)
                c++
            }

            this.labels.clear()
            topList.forEach { labels.add(it.tagName)}

            val data = BarData()
            // Only checked series are added, so the BarData can end up with no data sets; the
            // first two series also pass their normal pressure range to the chart.
            if (binding.aceV1.isChecked) {
                binding.aceChartBar.setHas1(true)
                binding.aceChartBar.setPressure1Values(Configurations.getNormalTopPressureRange(this))
                data.addDataSet(
                    ChartsHelper.prepareDataSet(
                        this,
                        topData,
                        getString(R.string.ppressure1),
                        R.color.pressureTop
                    )
                )
            }

            if (binding.aceV2.isChecked) {
                binding.aceChartBar.setHas2(true)
                binding.aceChartBar.setPressure2Values(Configurations.getNormalBottomPressureRange(this))
                data.addDataSet(
                    ChartsHelper.prepareDataSet(
                        this,
                        bottomData,
                        getString(R.string.ppressure2),
                        R.color.pressureBottom
                    )
                )
            }

            if (binding.aceV3.isChecked) {
                binding.aceChartBar.setHas3(true)
                binding.aceChartBar.setPressure3Values(Configurations.getNormalPulse(this))
                data.addDataSet(
                    ChartsHelper.prepareDataSet(
                        this,
                        pulseData,
                        getString(R.string.pressure3),
                        R.color.pressurePulse
                    )
                )
            }

            // With 0.3 bars, the ±0.15 padding keeps the outer bars inside the axis; four labels
            // give an axis from -0.15 to 3.15.
            data.barWidth = 0.3f
            binding.aceChartBar.xAxis.setLabelCount(labels.size)
            binding.aceChartBar.xAxis.axisMinimum = -0.15f
            binding.aceChartBar.xAxis.axisMaximum = labels.size - 1f + 0.15f
            binding.aceChartBar.data = data
            // The extra 20 bottom offset leaves room for labels that the formatter pushes onto a
            // second line.
            binding.aceChartBar.setExtraOffsets(0f, 0f, 0f, 20f)

            binding.aceChartBar.setXAxisRenderer(
                XAxisLine(
                    binding.aceChartBar.viewPortHandler,
                    binding.aceChartBar.xAxis,
                    binding.aceChartBar.getTransformer(YAxis.AxisDependency.LEFT)
                )
            )

            binding.aceChartBar.xAxis.valueFormatter = object : ValueFormatter() {
                override fun getAxisLabel(value: Float, axis: AxisBase): String {
                    val i = value.toInt()
                    // Axis values outside the label range, such as the -0.15 edge, get an empty
                    // label.
                    if (i in 0 until labels.size) {
                        // Every other label is moved to a second line so neighbouring names don't overlap
                        return if (i % 2 == 0) "\n" + this@ChartExpandActivity.labels[i] else this@ChartExpandActivity.labels[i]
                    }
                    // Fractional values are cut toward zero by toInt, so a value of 1.7 still
                    // shows labels[1].
                    return ""
                }
            }

            binding.aceChartBar.animateXY(500, 500)
        }
    }

    private fun drawTemperatureChart(temperatureData: List<TemperatureDataChart>) {
        if (selectedGraphType != 2) return
        if (temperatureData.isEmpty()) {
            hasDataOnCharts(false, 1)
        } else {
            hasDataOnCharts(true, 1)
            val pressureList = ArrayList<Entry>()
            // Temperatures are placed at x = 0, 1, 2… in list order, not at their dates; the dates
            // only appear through labels and limit lines.
            var c = 0f
            for (item in temperatureData) {
                pressureList.add(Entry(c, item.temperature))
                c++
            }
            // The ids keep the same order as the entries, so setLineChartClicker can map an
            // entry's x index back to its record id.
            val chartsIds = temperatureData.map { it.id }
            this.labels.clear()
            temperatureData.forEach {
                this.labels.add(DateFormatter.formatDateForGraph(this, it.date, 0))
            }

            val limitLines = GetLimitLinesForChartUseCase(
                this,
                temperatureData.map { it.date },
                selectedGraphLevel
            ).getLimitLines()

            // Limit lines are added only when there are at least two, so a single returned line is
            // never drawn.
            if(limitLines.size >1 ) {
                limitLines.forEach {
                    binding.aceChart.xAxis.addLimitLine(it)
                }
            }

            val dataSets = ArrayList<LineDataSet>()

            dataSets.add(
                ChartsHelper.prepareDataSet(
                    this,
                    binding.aceChart,
                    pressureList,
                    getString(R.string.paTemp),
                    R.color.pressureTop,
                    Color.WHITE,
                    true
                ).apply {
                    // Point values show one decimal in the default locale, so 36.62 prints as
                    // "36.6".
                    this.valueFormatter = object : ValueFormatter() {
                        override fun getFormattedValue(value: Float): String = "%.1f".format(value)
                    }
                }
            )

            // setLineChartClicker and the axis formatters are set after the data is assigned, and
            // setLineChartSettings is called last with the label count.
            binding.aceChart.data = LineData(dataSets as List<LineDataSet>)
            setLineChartClicker(chartsIds)

            binding.aceChart.axisRight.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String = "%.1f".format(value)
            }
            binding.aceChart.xAxis.valueFormatter = getXAxisValueFormatter()

            setLineChartSettings(labels.size)
        }
    }

    /**
     * Builds systolic, diastolic and pulse bar series from the same data. Only the series whose
     * checkbox is checked go into the chart.
     */
    private fun drawWeekChart(data: List<PressureDataChart>) {
        if (selectedGraphType != 9) return
        // If `ChartsHelper` finds nothing to plot for the checked series, the no-data view is
        // shown and nothing is drawn.
        if (ChartsHelper.isPressureChartEmpty(data, binding.aceV1.isChecked, binding.aceV2.isChecked, binding.aceV3.isChecked)) {
            hasDataOnCharts(false, 2)
            return
        } else {
            hasDataOnCharts(true, 2)
        }
        // Each loop restarts the counter at 0, so item i sits at x = i in all three series and the
        // bars line up per day.
        val bpC1 = ArrayList<BarEntry>()
        var count = 0f
        for (c in data) {
            bpC1.add(BarEntry(count, c.pTop.toFloat()))
            count++
        }
        val bpC2 = ArrayList<BarEntry>()
        count = 0f
        for (c in data) {
            bpC2.add(BarEntry(count, c.pBottom.toFloat()))
            count++
        }
        val bpC3 = ArrayList<BarEntry>()
        count = 0f
        for (c in data) {
            bpC3.add(BarEntry(count, c.pPulse.toFloat()))
            count++
        }
        // Seven weekday names starting from Sunday, so x = 0 through 6 map to them.
        labels = MUtils.getWeekDaysFromSunday(this)

        val barData = BarData()
        if (binding.aceV1.isChecked) {
            binding.aceChartBar.setHas1(true)
            binding.aceChartBar.setPressure1Values(Configurations.getNormalTopPressureRange(this))
            barData.addDataSet(
                ChartsHelper.prepareDataSet(
                    this,
                    bpC1,
                    getString(R.string.ppressure1),
                    R.color.pressureTop
                )
            )
        }
        if (binding.aceV2.isChecked) {
            binding.aceChartBar.setHas2(true)
            binding.aceChartBar.setPressure2Values(Configurations.getNormalBottomPressureRange(this))
            barData.addDataSet(
                ChartsHelper.prepareDataSet(
                    this,
                    bpC2,
                    getString(R.string.ppressure2),
                    R.color.pressureBottom
                )
            )
        }
        if (binding.aceV3.isChecked) {
            binding.aceChartBar.setHas3(true)
            binding.aceChartBar.setPressure3Values(Configurations.getNormalPulse(this))
            barData.addDataSet(
                ChartsHelper.prepareDataSet(
                    this,
                    bpC3,
                    getString(R.string.pressure3),
                    R.color.pressurePulse
                )
            )
        }

        // Bar width is given in x-axis units, so each bar covers 0.5 of one day's slot.
        val barWidth = 0.5f
        barData.barWidth = barWidth

        binding.aceChartBar.xAxis.labelCount = 7

        //с интервалом в день
        binding.aceChartBar.xAxis.axisMinimum = -0.35f
        // The x range -0.35 to 6.35 leaves room for the half-width bars at the edges. For example,
        // the bar at x = 0 spans -0.25 to 0.25, which stays inside the -0.35 minimum.
        binding.aceChartBar.xAxis.axisMaximum = 6.35f
        binding.aceChartBar.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase): String {
                // `toInt` truncates toward zero, so 3.9 shows `labels[3]`. Anything outside the
                // list gives an empty label.
                return if (value.toInt() in 0..labels.size - 1) labels[value.toInt()] else ""
            }
        }
        binding.aceChartBar.animateXY(500, 500)
        binding.aceChartBar.data = barData
    }

    /**
     * Plots weight against entry index and labels each point with its formatted date.
     */
    private fun drawWeightChart(data: List<WeightDataChart>) {
        if (selectedGraphType != 1) return
        if (data.isEmpty()) {
            hasDataOnCharts(false, 1)
            return
        } else {
            hasDataOnCharts(true, 1)
        }
        val wsC = ArrayList<Entry>()
        var counter = 0f
        for (x in data) {
            wsC.add(Entry(counter, x.weight))
            counter++
        }
        // Record ids in the same order as the entries, so entry x = i maps to `ids[i]` for
        // `setLineChartClicker`.
        val ids = data.map{
            it.id
        }
        labels.clear()
        labels.addAll(
            data.map {
                DateFormatter.formatDateForGraph(this, it.date, 0)
            }
        )
        // Limit lines are derived from the record dates and `selectedGraphLevel`.
        val ll = GetLimitLinesForChartUseCase(
            this,
            data.map { it.date },
            selectedGraphLevel
        ).getLimitLines()
        // The lines are added only when more than one comes back. A single line is dropped.
        if (ll.size > 1) {
            for (limit in ll) {
                binding.aceChart.xAxis.addLimitLine(limit)
            }
        }
        // The legend text joins the weight caption and the converter's unit, for example "Weight,
        // kg".
        val weightDataSet = ChartsHelper.prepareDataSet(
            this,
            binding.aceChart,
            wsC,
            String.format(
                "%s, %s",
                getString(R.string.weight),
                viewModel.converter.getWeightUnits()
            ),
            R.color.pressureTop,
            -1,
            true
        )
        // Point values are shown through the converter. The left axis below uses its no-digits
        // variant instead.
        weightDataSet.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return viewModel.converter.getWeight(value)
            }
        }
        val dataSets: MutableList<ILineDataSet> = ArrayList()
        dataSets.add(weightDataSet)
        binding.aceChart.data = LineData(dataSets)
        setLineChartClicker(ids)
        binding.aceChart.axisLeft.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase): String {
                return viewModel.converter.getWeightNoDigits(value)
            }
        }
        binding.aceChart.xAxis.valueFormatter = getXAxisValueFormatter()
        // `setLineChartSettings` receives the label count, which equals the number of entries.
        setLineChartSettings(labels.size)
    }

    /**
     * `Bundle.getInt` returns 0 for a missing key. Either a missing intent or missing extras also
     * gives 0.
     */
    private fun getExtraParams() {
        selectedGraphType = if (intent != null && intent.extras != null) intent.extras!!.getInt(
            "chartId"
        ) else 0
        selectedGraphLevel =
            if (intent != null && intent.extras != null) intent.extras!!.getInt(
                "chartGroupType"
            ) else 0
        // Titles are the `graph_t1` array with `chartType15` appended at the end. A chart number
        // past the end falls back to the first title.
        val ct =
            resources.getStringArray(R.array.graph_t1).toMutableList()
        ct.add(getString(R.string.chartType15))
        title = ct[if (selectedGraphType < ct.size) selectedGraphType else 0]

    }

    /**
     * Registers a back-press callback tied to this activity's lifecycle. Back only closes the
     * screen once this has been called.
     */
    private fun goBack() {
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }
    }

    /**
     * The menu icon reflects whether the view model currently has a timeline.
     */
    @DrawableRes
    private fun getTimeLineIcon(): Int =
        if (viewModel.hasTimeline) R.drawable.menu_ce_dates else R.drawable.menu_ce_dates_more

    // Maps an x position to its label, empty outside the label range
    private fun getXAxisValueFormatter(): ValueFormatter = object : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            if (labels.size == 0) return ""
            // Truncation means 2.7 shows `labels[2]`, and -0.5 also becomes index 0.
            val index = value.toInt()
            return if (index in 0 until labels.size) labels[index] else ""
        }
    }

    /**
     * When there is data, only the no-data view is hidden and no chart is made visible here. When
     * there is no data, every chart and the selector are hidden. The `chart` argument is not read.
     */
    private fun hasDataOnCharts(hasdata: Boolean, chart: Int) {
        if (hasdata) {
            binding.aceND.visibility = View.GONE
        } else {
            binding.aceChart.visibility = View.GONE
            binding.aceChart2.visibility = View.GONE
            binding.aceChartBar.visibility = View.GONE
            binding.aceChartCandle.visibility = View.GONE
            binding.aceSelector.visibility = View.GONE
            binding.aceND.visibility = View.VISIBLE
        }
    }


    /**
     * Starts with all three series checked. `drawWeekChart` reads these checkboxes to decide which
     * bar sets to add.
     */
    private fun setCheckBoxes() {
        binding.aceV1.isChecked = true
        binding.aceV2.isChecked = true
        binding.aceV3.isChecked = true

        binding.aceV1.setOnCheckedChangeListener(::onV1Checked)
        binding.aceV2.setOnCheckedChangeListener(::onV2Checked)
        binding.aceV3.setOnCheckedChangeListener(::onV3Checked)
    }

    // At least one of the three checkboxes must stay checked: unchecking the last one re-checks it.
    private fun onV1Checked(button: CompoundButton, z: Boolean) {
        // The new state z counts too, so checking always passes, but unchecking passes only while
        // another box is still on. Example: with V2 and V3 off, unchecking V1 gives false, so V1
        // is re-checked and index 1 is not reported.
        if (binding.aceV2.isChecked || binding.aceV3.isChecked || z)
            checkedStateChanged(z, 1)
        else binding.aceV1.isChecked = true
    }

    /**
     * Same guard as for V1, reporting index 2.
     */
    private fun onV2Checked(button: CompoundButton, z: Boolean) {
        if (binding.aceV1.isChecked || binding.aceV3.isChecked || z)
            checkedStateChanged(z, 2)
        else binding.aceV2.isChecked = true
    }

    private fun onV3Checked(button: CompoundButton, z: Boolean) {
        if (binding.aceV1.isChecked || binding.aceV2.isChecked || z)
            checkedStateChanged(z, 3)
        else binding.aceV3.isChecked = true
    }

    /**
     * Each call registers another set of observers bound to this activity, so it should run once
     * per instance or every emission would redraw repeatedly.
     */
    private fun setDataListeners() {
        // The emitted value is ignored here, and any emission simply rebuilds the graph through
        // setGraph.
        viewModel.dataIsReady.observe(this) { setGraph() }
        viewModel.dataWeightChart.observe(this) { drawWeightChart(it) }
        viewModel.dataSugarChart.observe(this) { drawSugarChart(it) }
        viewModel.dataTemperatureChart.observe(this) { drawTemperatureChart(it) }
        viewModel.dataMoodChart.observe(this) { drawMoodChart(it) }
        viewModel.dataOxygenChart.observe(this) { drawOxygenChart(it) }
        viewModel.dataPressureChart.observe(this) { drawPressureChart(it) }
        viewModel.dataPressureCandleChart.observe(this) { drawPressureCandleChart(it) }
        viewModel.dataPulsePressureChart.observe(this) { drawPulsePressureChart(it) }
        viewModel.dataMapPressureChart.observe(this) { drawMapPressureChart(it) }
        viewModel.dataHourChart.observe(this) { drawHourChart(it) }
        viewModel.dataDayChart.observe(this) { drawDayChart(it) }
        viewModel.dataWeekChart.observe(this) { drawWeekChart(it) }
        viewModel.dataTagsChart.observe(this) { drawTagsChart(it) }
        viewModel.dataRangesChart.observe(this) { drawRangesChart(it) }
        viewModel.dataAnSys.observe(this) { drawAnSys(it) }
        viewModel.dataAnDias.observe(this) { drawAnSys(it) }
        viewModel.viewPressureData.observe(this) { DialogChartClick(this).show(it) }
    }

    /**
     * Calls follow a fixed order. Visibility is set first, then the target chart is cleared, then
     * its renderer is set up, and only then is the view model asked for data. Loading data before
     * clearing would let a stale dataset mix with the new one.
     */
    private fun setGraph() {
        graphToken ++
        binding.aceChartCandle.visibility = View.GONE
        when (selectedGraphType) {
            // The selector appears only with the pressure line chart (0) and the bar charts 4, 8,
            // 9 and 10. It is hidden for every other type.
            0 -> {
                binding.aceChart.visibility = View.VISIBLE
                binding.aceChart2.visibility = View.GONE
                binding.aceChartBar.visibility = View.GONE
                binding.aceSelector.visibility = View.VISIBLE
                ChartsHelper.clearChart(binding.aceChart)
                // Called after clearChart and only for the charts drawn on aceChart. The bar,
                // aceChart2 and candle branches never call it.
                setLineChartRender()
                viewModel.preparePressureChart(selectedGraphLevel)
            }
            1 -> {
                binding.aceChart.visibility = View.VISIBLE
                binding.aceChart2.visibility = View.GONE
                binding.aceChartBar.visibility = View.GONE
                binding.aceSelector.visibility = View.GONE
                ChartsHelper.clearChart(binding.aceChart)
                setLineChartRender()
                viewModel.prepareWeightChart()
            }
            2 -> {
                binding.aceChart.visibility = View.VISIBLE
                binding.aceChart2.visibility = View.GONE
                binding.aceChartBar.visibility = View.GONE
                binding.aceSelector.visibility = View.GONE
                ChartsHelper.clearChart(binding.aceChart)
                setLineChartRender()
                viewModel.prepareTemperatureChart()
            }
            3 -> {
                binding.aceChart.visibility = View.VISIBLE
                binding.aceChart2.visibility = View.GONE
                binding.aceChartBar.visibility = View.GONE
                binding.aceSelector.visibility = View.GONE
                ChartsHelper.clearChart(binding.aceChart)
                setLineChartRender()
                viewModel.prepareMoodChart()
            }
            // The bar-chart branches (4, 8, 9, 10, 13, 14) clear aceChartBar rather than aceChart,
            // because that is the view they make visible.
            4 -> {
                binding.aceChart.visibility = View.GONE
                binding.aceChart2.visibility = View.GONE
                binding.aceChartBar.visibility = View.VISIBLE
                binding.aceSelector.visibility = View.VISIBLE
                ChartsHelper.clearChart(binding.aceChartBar)
                viewModel.prepareHourChart()
            }
            5 -> {
                binding.aceChart.visibility = View.VISIBLE
                binding.aceChart2.visibility = View.GONE
                binding.aceChartBar.visibility = View.GONE
                binding.aceSelector.visibility = View.GONE
                ChartsHelper.clearChart(binding.aceChart)
                setLineChartRender()
                viewModel.preparePulsePressureChart(selectedGraphLevel)
            }
            6 -> {
                binding.aceChart.visibility = View.VISIBLE
                binding.aceChart2.visibility = View.GONE
                binding.aceChartBar.visibility = View.GONE
                binding.aceSelector.visibility = View.GONE
                ChartsHelper.clearChart(binding.aceChart)
                setLineChartRender()
                viewModel.prepareOxygenChart()
            }
            7 -> {
                binding.aceChart.visibility = View.VISIBLE
                binding.aceChart2.visibility = View.GONE
                binding.aceChartBar.visibility = View.GONE
                binding.aceSelector.visibility = View.GONE
                ChartsHelper.clearChart(binding.aceChart)
                setLineChartRender()
                viewModel.prepareSugarChart(selectedGraphLevel)
            }
            8 -> {
                binding.aceChart.visibility = View.GONE
                binding.aceChart2.visibility = View.GONE
                binding.aceChartBar.visibility = View.VISIBLE
                binding.aceSelector.visibility = View.VISIBLE
                ChartsHelper.clearChart(binding.aceChartBar)
                viewModel.prepareDayChart()
            }
            9 -> {
                binding.aceChart.visibility = View.GONE
                binding.aceChart2.visibility = View.GONE
                binding.aceChartBar.visibility = View.VISIBLE
                binding.aceSelector.visibility = View.VISIBLE
                ChartsHelper.clearChart(binding.aceChartBar)
                viewModel.prepareWeekChart()
            }
            10 -> {
                binding.aceChart.visibility = View.GONE
                binding.aceChart2.visibility = View.GONE
                binding.aceChartBar.visibility = View.VISIBLE
                binding.aceSelector.visibility = View.VISIBLE
                ChartsHelper.clearChart(binding.aceChartBar)
                viewModel.prepareTagChart()
            }
            // Only this type uses aceChart2, and it hides both aceChart and aceChartBar.
            11 -> {
                binding.aceChart.visibility = View.GONE
                binding.aceChart2.visibility = View.VISIBLE
                binding.aceChartBar.visibility = View.GONE
                binding.aceSelector.visibility = View.GONE
                ChartsHelper.clearChart(binding.aceChart2)
                viewModel.prepareRangesChart()
            }
            12 -> {
                binding.aceChart.visibility = View.VISIBLE
                binding.aceChart2.visibility = View.GONE
                binding.aceChartBar.visibility = View.GONE
                binding.aceSelector.visibility = View.GONE
                ChartsHelper.clearChart(binding.aceChart)
                setLineChartRender()
                viewModel.prepareMapPressureChart(selectedGraphLevel)
            }
            // Like the other bar types, but with the selector hidden. The same holds for type 14.
            13 -> {
                binding.aceChart.visibility = View.GONE
                binding.aceChart2.visibility = View.GONE
                binding.aceChartBar.visibility = View.VISIBLE
                binding.aceSelector.visibility = View.GONE
                ChartsHelper.clearChart(binding.aceChartBar)
                viewModel.prepareAnSys()
            }
            14 -> {
                binding.aceChart.visibility = View.GONE
                binding.aceChart2.visibility = View.GONE
                binding.aceChartBar.visibility = View.VISIBLE
                binding.aceSelector.visibility = View.GONE
                ChartsHelper.clearChart(binding.aceChartBar)
                viewModel.prepareAnDias()
            }
            // The candle chart's x-axis renderer is replaced on every visit. The new one is built
            // from that chart's own viewport handler, its x axis and its left-axis transformer, so
            // it matches the chart's current scaling.
            15 -> {
                binding.aceChart.visibility = View.GONE
                binding.aceChart2.visibility = View.GONE
                binding.aceChartBar.visibility = View.GONE
                binding.aceChartCandle.visibility = View.VISIBLE
                binding.aceSelector.visibility = View.GONE
                ChartsHelper.clearChart(binding.aceChartCandle)
                binding.aceChartCandle.setXAxisRenderer(
                    CustomXAxisRenderer(
                        this,
                        binding.aceChartCandle.viewPortHandler,
                        binding.aceChartCandle.xAxis,
                        binding.aceChartCandle.getTransformer(YAxis.AxisDependency.LEFT)
                    )
                )
                viewModel.preparePressureCandleChart(selectedGraphLevel)
            }
        }
        // Runs after every branch, including an unmatched type, so the time-line controls always
        // follow the current selection.
        setTimeLineVisibility()
    }

    // Double tap opens the pressure record behind the tapped point, unless the chart was redrawn since
    private fun setLineChartClicker(list: List<Int>) {
        // Captured once per call, so the listener below keeps comparing against this snapshot, not
        // against later values.
        val token = graphToken
        binding.aceChart.onChartGestureListener = object: OnChartGestureListener {
            override fun onChartDoubleTapped(me: MotionEvent) {
                if (graphToken == token && selectedGraphLevel == 0) {
                    if (binding.aceChart.getEntryByTouchPoint(me.x, me.y) != null) {
                        // The entry's x value is used as an index into list, so an entry at x =
                        // 3.0 maps to list[3].
                        val i: Int = binding.aceChart.getEntryByTouchPoint(me.x, me.y).x.toInt()
                        // Indices outside the list become -1. With five ids and x = 7, setDataView
                        // receives -1.
                        val r = if (i >= 0 && i < list.size) list[i] else -1
                        setDataView(r)
                    }
                }
            }
            override fun onChartGestureEnd(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) { }
            override fun onChartGestureStart(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) { }
            override fun onChartLongPressed(me: MotionEvent) { }
            override fun onChartScale(me: MotionEvent, scaleX: Float, scaleY: Float) { }
            override fun onChartSingleTapped(me: MotionEvent) { }
            override fun onChartFling(me1: MotionEvent, me2: MotionEvent, velocityX: Float, velocityY: Float) { }
            override fun onChartTranslate(me: MotionEvent, dX: Float, dY: Float) { }
        }
    }

    //region Render
    private fun setLineChartRender() {
        // draw custom labels
        binding.aceChart.xAxisRenderer = CustomXAxisRenderer(
            this,
            binding.aceChart.viewPortHandler,
            binding.aceChart.xAxis,
            binding.aceChart.getTransformer(YAxis.AxisDependency.LEFT)
        )
    }
    //endregion


    private fun setLineChartSettings(xCount: Int) {
        // Both visible-range limits are set to the same value, which fixes the window width. With
        // maxValuesOnChart = 14, a chart of 5 points shows all 5, while a chart of 30 shows 14 at
        // a time.
        val maxVisible = minOf(maxValuesOnChart, xCount)
        binding.aceChart.setVisibleXRangeMinimum(maxVisible.toFloat())
        binding.aceChart.setVisibleXRangeMaximum(maxVisible.toFloat())
        binding.aceChart.xAxis.setLabelCount(maxVisible, true)
        binding.aceChart.xAxis.setLabelCount(maxVisible)
        // Scrolls to the far end of the x range, so the newest points are in view first.
        binding.aceChart.moveViewToX(xCount.toFloat())
    }

    private fun setTimeLineVisibility() = HomeChartsIds.isChartHasTimeline(selectedGraphType)

    override fun attachBaseContext(base: Context) {
        // The context is wrapped by LocaleHelper before it reaches super, so this activity's
        // resources use the context that helper returns.
        val c = LocaleHelper.onAttach(base)
        super.attachBaseContext(c)
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish(), so both the toolbar's up button and other finish() calls get
        // the same closing transition.
        MUtils3.overrideClose(this)
    }

    fun setDataView(i: Int) {
        // The index is passed through unchanged, including the -1 produced for taps outside the
        // list.
        viewModel.getPressureData(i)
    }

    ///////////////////////////////////////////////////////////
    // LIFECYCLE
    ///////////////////////////////////////////////////////////


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChartExpandBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.aceToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        getExtraParams()
        // Read before any chart is drawn, because setLineChartSettings uses it to size the visible
        // window.
        maxValuesOnChart = ChartsHelper.getMaxValuesOnChart(this)
        ChartsHelper.prepareChart(this, binding.aceChart)
        ChartsHelper.prepareChart(this, binding.aceChartBar)
        ChartsHelper.prepareChart(this, binding.aceChart2)
        ChartsHelper.prepareChart(this, binding.aceChartCandle)
        setCheckBoxes()
        setDataListeners()
        // The data listeners are registered on the line above, before the view model is asked to
        // prepare data.
        viewModel.prepareData()
        goBack()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_chart_expand, menu)
        // The timeline item is hidden for charts that HomeChartsIds does not report as having a
        // timeline. Its icon is only set when the item is shown.
        val timeLineVisible = setTimeLineVisibility()
        menu.findItem(R.id.menu_ce_time).isVisible = timeLineVisible
        if (timeLineVisible) menu.findItem(R.id.menu_ce_time).setIcon(getTimeLineIcon())

        return true
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_ce_time){
            // The view model is toggled first, so getTimeLineIcon and setGraph both see the new
            // timeline state.
            viewModel.swapTimeLine()
            item.setIcon(getTimeLineIcon())
            setGraph()

            return true
        }
        // The up button goes through finish(), so it plays the same closing transition as any
        // other exit.
        if (item.itemId == android.R.id.home){
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val CHART_ID = "chartId"
        const val CHART_GROUP_TYPE = "chartGroupType"
        /**
         * Passes the chart id and group type as extras, then applies the opening transition
         * through MUtils3 after the activity is started.
         */
        fun start(activity: Activity, chartId: Int, chartGroupType: Int) {
            activity.startActivity(Intent(activity, ChartExpandActivity::class.java).apply {
                putExtra(CHART_ID, chartId)
                putExtra(CHART_GROUP_TYPE, chartGroupType)
            })
            MUtils3.overrideOpen(activity)
        }
    }
}
