/*
 * Turns stored readings into chart images for export. getChartData maps a numeric id from 0 to 11
 * to one of twelve builders. Each builder clears one of three injected chart views and pulls
 * prepared rows from GetChartDataUseCase. It then turns the rows into MPAndroidChart entries, sets
 * series, normal-range fields and axis labels, redraws, and returns the view's bitmap, or null
 * when there are no rows. The chart views are reused between calls, so each builder sets again
 * every flag it depends on, and getByteChartData adds PNG compression on top of getChartData.
 */
package taltelin.mpresssure.presentation.export

import android.content.Context
import android.graphics.Bitmap

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.charts.ScatterChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.ScatterData
import com.github.mikephil.charting.data.ScatterDataSet
import com.github.mikephil.charting.formatter.ValueFormatter

import java.io.ByteArrayOutputStream
import java.util.Locale

import kotlin.math.min

import taltelin.mpresssure.R
import taltelin.mpresssure.classes.Configurations
import taltelin.mpresssure.domain.GetChartDataUseCase
import taltelin.mpresssure.domain.GetSugarUnitUseCase
import taltelin.mpresssure.domain.PressureDataChart
import taltelin.mpresssure.helpers.Converter
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.helpers.MUtils
import taltelin.mpresssure.helpers.charts.ChartsHelper
import taltelin.mpresssure.helpers.charts.DetailBarChart
import taltelin.mpresssure.helpers.charts.DetailLineChart
import taltelin.mpresssure.helpers.charts.DetailScatterChart
import taltelin.mpresssure.helpers.charts.XAxisLine

/**
 * chart1 takes the line charts (pressure, pulse pressure, Map, oxygen, sugar, temperature,
 * weight), chart2 the bar charts (day, hour, tags, week) and chart3 the scatter of ranges.
 * usePulse adds a third series to the pressure line and bar charts. displayTime is passed to
 * DateFormatter for every x-axis label on chart1.
 */
class ExportChartsUseCase(
    val context: Context,
    private val getChartDataUseCase: GetChartDataUseCase,
    private val chart1: DetailLineChart,
    private val chart2: DetailBarChart,
    private val chart3: DetailScatterChart,
    private val usePulse: Boolean = false,
    private var displayTime: Boolean
) {

    /**
     * Builds four fixed bar slots on chart2. Each row of prepareDayChart becomes a bar at its list
     * index, so row order must match the four labels in days. A fifth row would sit at x = 4, past
     * the axis maximum of 3.35, and get no label.
     */
    private fun chartDay(): Bitmap? {

        // Clearing comes before the empty check, so a null result still leaves chart2 without the
        // previous build's data.
        ChartsHelper.clearChart(chart2)
        val chartData = getChartDataUseCase.prepareDayChart()
        if (chartData.isEmpty()) return null

        // The three series share x positions 0..n-1, one per row. The same index later picks the
        // axis label, which keeps bars and labels aligned.
        val entriesTop = ArrayList<BarEntry>(chartData.size).apply {
            chartData.forEachIndexed { index, item ->
                add(BarEntry(index.toFloat(), item.pTop.toFloat()))
            }
        }
        val entriesBottom = ArrayList<BarEntry>(chartData.size).apply {
            chartData.forEachIndexed { index, item ->
                add(BarEntry(index.toFloat(), item.pBottom.toFloat()))
            }
        }
        val entriesPulse = ArrayList<BarEntry>(chartData.size).apply {
            chartData.forEachIndexed { index, item ->
                add(BarEntry(index.toFloat(), item.pPulse.toFloat()))
            }
        }
        // The labels are fixed text and do not come from the rows, so they depend only on row
        // position.
        val days = arrayListOf("00-05:00", "06-11:00", "12-17:00", "18-23:00")
        val bardataset = BarData()

        // Each series gets its has flag and its normal range together. Both are set on every call
        // because chart2 keeps them from earlier builds.
        chart2.has1 = true
        chart2.pressure1Values = Configurations.getNormalTopPressureRange(context)
        bardataset.addDataSet(prepareDataSet(entriesTop, context.getString(R.string.ppressure1), R.color.pressureTop))
        chart2.has2 = true
        chart2.pressure2Values = Configurations.getNormalBottomPressureRange(context)
        bardataset.addDataSet(prepareDataSet(entriesBottom, context.getString(R.string.ppressure2), R.color.pressureBottom))

        if (usePulse) {
            chart2.has3 = true
            chart2.pressure3Values = Configurations.getNormalPulse(context)
            bardataset.addDataSet(
                prepareDataSet(
                    entriesPulse, context.getString(R.string.pressure3), R.color.pressurePulse
                )
            )
        } else {
            // Setting has3 to false clears a pulse flag left on chart2 by an earlier build that
            // ran with pulse enabled.
            chart2.has3 = false
        }


        // The axis pads the indices 0..3 by 0.35 on each side. With bar width 0.5 the bar at 0
        // spans -0.25..0.25 and the bar at 3 ends at 3.25, so both stay inside the range.
        bardataset.barWidth = 0.5f
        chart2.xAxis.labelCount = 4
        chart2.xAxis.axisMinimum = -0.35f
        chart2.xAxis.axisMaximum = 3.35f
        // value.toInt() truncates toward zero, so any axis value from -0.99 to 0.99 maps to slot
        // 0. Indices outside the list give an empty label.
        chart2.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase): String {
                if (days.size == 0) {
                    return ""
                }
                val v = value.toInt()
                return if (v >= 0 && v < days.size) days[v] else ""
            }
        }
        // Data is attached only after the axes are set up, and invalidate comes before
        // chartBitmap, so the bitmap shows the new configuration.
        chart2.data = bardataset
        chart2.invalidate()

        // chartBitmap draws the view at its current size into a new bitmap, so the exported image
        // has the view's dimensions.
        return chart2.chartBitmap
    }

    /**
     * Makes sure there are exactly 24 hourly slots on chart2, whatever hours prepareHourChart
     * returns.
     */
    private fun chartHour(): Bitmap? {
        val chartdata = getChartDataUseCase.prepareHourChart()
        if (chartdata.isEmpty()) return null

        // one bar slot per hour, empty hours filled with zero values
        val chartDataPrepared = arrayListOf<PressureDataChart>()
        for (i in 0..23) {
            // Example: rows dated "3" and "15" give 24 slots, with real values at indexes 3 and 15
            // and zero filler elsewhere. A date that is not an integer, or lies outside 0..23,
            // never matches and is dropped. If two rows share an hour, find keeps the first.
            chartDataPrepared.add(chartdata.find { it.date.toIntOrNull() == i }
                ?: PressureDataChart(i, 0, 0, 0, i.toString()))
        }
        // Here the clear comes after the fetch, unlike chartDay, so an empty hour list returns
        // null and leaves chart2 untouched.
        ChartsHelper.clearChart(chart2)

        val entriesTop = ArrayList<BarEntry>(chartDataPrepared.size).apply {
            chartDataPrepared.forEachIndexed { index, item ->
                add(BarEntry(index.toFloat(), item.pTop.toFloat()))
            }
        }
        val entriesBottom = ArrayList<BarEntry>(chartDataPrepared.size).apply {
            chartDataPrepared.forEachIndexed { index, item ->
                add(BarEntry(index.toFloat(), item.pBottom.toFloat()))
            }
        }
        val entriesPulse = ArrayList<BarEntry>(chartDataPrepared.size).apply {
            chartDataPrepared.forEachIndexed { index, item ->
                add(BarEntry(index.toFloat(), item.pPulse.toFloat()))
            }
        }
        // Labels are the date strings of the prepared list, so a filled slot shows its hour number
        // i as text.
        val days = ArrayList<String>(chartDataPrepared.size).apply {
            chartDataPrepared.forEach {
                add(it.date)
            }
        }

        val bardataset = BarData()

        // The has flags and range values are written again here, as in chartDay, because chart2 is
        // shared with the other bar builders.
        chart2.has1 = true
        chart2.pressure1Values = Configurations.getNormalTopPressureRange(context)
        bardataset.addDataSet(prepareDataSet(entriesTop, context.getString(R.string.ppressure1), R.color.pressureTop))
        chart2.has2 = true
        chart2.pressure2Values = Configurations.getNormalBottomPressureRange(context)
        bardataset.addDataSet(prepareDataSet(entriesBottom, context.getString(R.string.ppressure2), R.color.pressureBottom))

        if (usePulse) {
            chart2.has3 = true
            chart2.pressure3Values = Configurations.getNormalPulse(context)
            bardataset.addDataSet(
                prepareDataSet(
                    entriesPulse, context.getString(R.string.pressure3), R.color.pressurePulse
                )
            )
        } else {
            chart2.has3 = false
        }

        // With width 0.3 each bar reaches 0.15 on either side of its index, and the axis pads by
        // exactly that much. The bar at 0 starts at -0.15 and the bar at 23 ends at 23.15.
        bardataset.barWidth = 0.3f
        // labelCount is set without the force flag, so the library may space the 24 labels
        // differently when the axis is short of room.
        chart2.xAxis.labelCount = 24
        chart2.xAxis.axisMinimum = -0.15f
        chart2.xAxis.axisMaximum = 23.15f
        chart2.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase): String {
                if (days.isEmpty()) {
                    return ""
                }
                val v = value.toInt()
                return if (v >= 0 && v < days.size) days[v] else ""
            }
        }
        chart2.data = bardataset
        chart2.invalidate()

        return chart2.chartBitmap
    }

    /**
     * Draws a single line of pTop values on chart1, with the y range widened so the whole normal
     * range from Configurations.normalMAPPressureRange stays in view.
     */
    private fun chartMap(): Bitmap? {
        ChartsHelper.clearChart(chart1)
        var animation = false
        val cData = getChartDataUseCase.prepareMapPressureChart(0)
        if (cData.isEmpty()) return null

        val dataT = ArrayList<Entry>(cData.size).apply {
            cData.forEachIndexed { index, item ->
                add(Entry(index.toFloat(), item.pTop.toFloat()))
            }
        }
        val title = context.getString(R.string.hourShort)
        // There is one label per row, built by DateFormatter from the hourShort text and
        // displayTime, so a label's index equals its entry's x value.
        val textList = ArrayList<String>(cData.size).apply {
            cData.forEach {
                add(DateFormatter.formatDateForChartExport(it.date, title, displayTime))
            }
        }

        // The lowest and highest pTop values decide whether the data or the normal range sets each
        // axis bound.
        val minValue = cData.minByOrNull { it.pTop }?.pTop?.toFloat() ?: 20f
        val maxValue = cData.maxByOrNull { it.pTop }?.pTop?.toFloat() ?: 120f
        val normalRange = Configurations.normalMAPPressureRange()

        // Each bound is whichever is further out, the data or the normal range, plus a margin of
        // 3. Example: with normalRange [70, 100] and pTop values from 60 to 95, the maximum is 100
        // + 3 = 103 and the minimum is 60 - 3 = 57.
        chart1.axisLeft.axisMaximum = if (maxValue < normalRange[1]) normalRange[1] + 3f else maxValue + 3f
        chart1.axisLeft.axisMinimum = if (minValue > normalRange[0]) normalRange[0] - 3f else minValue - 3f
        // The right axis copies the left bounds so both sides show the same scale.
        chart1.axisRight.axisMaximum = chart1.axisLeft.axisMaximum
        chart1.axisRight.axisMinimum = chart1.axisLeft.axisMinimum

        val bardataset = ArrayList<LineDataSet>()

        // has1 uses the same normalRange that set the axis bounds, so the marked range always fits
        // inside the axis.
        chart1.has1 = true
        chart1.pressure1Values = normalRange
        // The series label is read from the graph_t1 string array at a fixed index, so that array
        // must have more than 12 entries or the lookup throws.
        bardataset.add(
            prepareDataSet(
                dataT,
                context.resources.getStringArray(R.array.graph_t1)[12],
                R.color.pressureTop,
                0,
                animation
            )
        )

        chart1.data = LineData(bardataset)

        // The label count is capped at ChartsHelper.getMaxValuesOnChart and forced only when there
        // are more labels than that cap. Example: with a cap of 10, 30 points give 10 evenly
        // spaced forced labels, while 6 points give 6 labels without forcing.
        chart1.xAxis.setLabelCount(
            min(textList.size, ChartsHelper.getMaxValuesOnChart(context)),
            textList.size > ChartsHelper.getMaxValuesOnChart(context)
        )
        // The same index-to-text lookup as in the other line charts: truncate to Int, then return
        // an empty label outside 0..size-1.
        chart1.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase): String {
                if (textList.isEmpty()) {
                    return ""
                }
                val v = value.toInt()
                return if (v >= 0 && v < textList.size) textList[v] else ""
            }
        }
        chart1.axisLeft.valueFormatter = ChartsHelper.getAxisValueFormatter0()
        chart1.invalidate()
        return chart1.chartBitmap
    }

    /*
    OXYGEN
     */
    private fun chartOxy(): Bitmap? {
        // Oxygen gets a single filled line with an empty label, so prepareDataSet turns the chart1
        // legend off. No normal range or has flag is set here.
        ChartsHelper.clearChart(chart1)
        val textList: ArrayList<String>
        val dataT: java.util.ArrayList<Entry>
        val cData = getChartDataUseCase.prepareOxygenChart()
        if (cData.isEmpty()) return null

        dataT = ArrayList<Entry>(cData.size).apply {
            cData.forEachIndexed { index, item ->
                add(Entry(index.toFloat(), item.oxygen.toFloat()))
            }
        }
        val title = context.getString(R.string.hourShort)
        textList = ArrayList<String>(cData.size).apply {
            cData.forEach {
                add(DateFormatter.formatDateForChartExport(it.date, title, displayTime))
            }
        }

        val bardataset = ArrayList<LineDataSet>()
        // Format -1 skips the integer formatter in prepareDataSet, and this apply block then
        // installs one that shows Converter.getFloat text instead.
        val lineDataSet = prepareDataSet(dataT, "", R.color.pressureTop, -1, true).apply {
            valueFormatter = object : ValueFormatter() {
                override fun getAxisLabel(value: Float, axis: AxisBase): String {
                    return "${Converter.getFloat(value)}"
                }
            }
        }
        bardataset.add(lineDataSet)

        chart1.data = LineData(bardataset)
        chart1.axisLeft.valueFormatter = ChartsHelper.getAxisValueFormatter0()

        // The label count follows the same cap-and-force rule as chartMap.
        chart1.xAxis.setLabelCount(
            min(textList.size, ChartsHelper.getMaxValuesOnChart(context)),
            textList.size > ChartsHelper.getMaxValuesOnChart(context)
        )

        chart1.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase): String {
                if (textList.isEmpty()) {
                    return ""
                }
                val v = value.toInt()
                return if (v >= 0 && v < textList.size) textList[v] else ""
            }
        }
        chart1.invalidate()
        return chart1.chartBitmap
    }

    /**
     * Builds up to three line series on chart1 from preparePressureChart(0). Each series is paired
     * with its own has flag and normal range, and the pulse series is added only when usePulse is
     * set.
     */
    private fun chartPressure(): Bitmap? {
        ChartsHelper.clearChart(chart1)
        var animation = false
        val cData = getChartDataUseCase.preparePressureChart(0)
        if (cData.isEmpty()) return null

        val title = context.getString(R.string.hourShort)
        val textList = ArrayList<String>(cData.size).apply {
            cData.forEach {
                add(DateFormatter.formatDateForChartExport(it.date, title, displayTime))
            }
        }
        // The top, bottom and pulse series are indexed by the same row positions, so one label
        // list serves all three.
        val dataT = ArrayList<Entry>(cData.size).apply {
            cData.forEachIndexed { index, item ->
                add(
                    Entry(
                        index.toFloat(),
                        item.pTop.toFloat()
                    )
                )
            }
        }
        val dataB = ArrayList<Entry>(cData.size).apply {
            cData.forEachIndexed { index, item ->
                add(Entry(index.toFloat(), item.pBottom.toFloat()))
            }
        }
        val dataP = ArrayList<Entry>(cData.size).apply {
            cData.forEachIndexed { index, item ->
                add(
                    Entry(
                        index.toFloat(),
                        item.pPulse.toFloat()
                    )
                )
            }
        }

        val bardataset = ArrayList<LineDataSet>()

        // The top and bottom ranges come from the user's settings through Configurations, unlike
        // chartMap, which uses a fixed range helper.
        chart1.has1 = true
        chart1.pressure1Values = Configurations.getNormalTopPressureRange(context)
        bardataset.add(
            prepareDataSet(
                dataT,
                context.getString(R.string.ppressure1),
                R.color.pressureTop,
                0,
                animation
            )
        )

        chart1.has2 = true
        chart1.pressure2Values = Configurations.getNormalBottomPressureRange(context)
        bardataset.add(
            prepareDataSet(
                dataB,
                context.getString(R.string.ppressure2),
                R.color.pressureBottom,
                0,
                animation
            )
        )

        // Without pulse, has3 is set to false so a pulse range from an earlier pressure build on
        // chart1 does not stay enabled.
        if (usePulse) {
            chart1.has3 = true
            chart1.pressure3Values = Configurations.getNormalPulse(context)
            bardataset.add(
                prepareDataSet(
                    dataP,
                    context.getString(R.string.pressure3),
                    R.color.pressurePulse,
                    0,
                    animation
                )
            )
        } else {
            chart1.has3 = false
        }
        // The series are added in the order top, bottom, pulse, so their order in LineData follows
        // has1, has2 and has3.
        chart1.data = LineData(bardataset)

        chart1.xAxis.setLabelCount(
            min(textList.size, ChartsHelper.getMaxValuesOnChart(context)),
            textList.size > ChartsHelper.getMaxValuesOnChart(context)
        )
        chart1.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase): String {
                if (textList.size == 0) {
                    return ""
                }
                val v = value.toInt()
                return if (v >= 0 && v < textList.size) textList[v] else ""
            }
        }
        chart1.axisLeft.valueFormatter = ChartsHelper.getAxisValueFormatter0()
        chart1.invalidate()
        return chart1.chartBitmap
    }

    /**
     * Works like chartMap but on the rows of preparePulsePressureChart(0). It uses
     * normalPulsePressureRange for both the axis bounds and has1, and the series label comes from
     * graph_t1 at index 5.
     */
    private fun chartPulsePressure(): Bitmap? {
        ChartsHelper.clearChart(chart1)
        var animation = false
        val cData = getChartDataUseCase.preparePulsePressureChart(0)
        if (cData.isEmpty()) return null

        val dataT = ArrayList<Entry>(cData.size).apply {
            cData.forEachIndexed { index, item ->
                add(
                    Entry(
                        index.toFloat(),
                        item.pTop.toFloat()
                    )
                )
            }
        }
        val title = context.getString(R.string.hourShort)
        val textList = ArrayList<String>(cData.size).apply {
            cData.forEach {
                add(DateFormatter.formatDateForChartExport(it.date, title, displayTime))
            }
        }

        // Example: with normalRange [30, 50] and pTop values from 35 to 62, the maximum is 62 + 3
        // = 65 because the data passes the range, and the minimum is 30 - 3 = 27.
        val minValue = cData.minByOrNull { it.pTop }?.pTop?.toFloat() ?: 20f
        val maxValue = cData.maxByOrNull { it.pTop }?.pTop?.toFloat() ?: 120f
        val normalRange = Configurations.normalPulsePressureRange()

        chart1.axisLeft.axisMaximum = if (maxValue < normalRange[1]) normalRange[1] + 3f else maxValue + 3f
        chart1.axisLeft.axisMinimum = if (minValue > normalRange[0]) normalRange[0] - 3f else minValue - 3f
        // Both axes get the same bounds, as in chartMap.
        chart1.axisRight.axisMaximum = chart1.axisLeft.axisMaximum
        chart1.axisRight.axisMinimum = chart1.axisLeft.axisMinimum

        val bardataset = java.util.ArrayList<LineDataSet>()

        chart1.has1 = true
        chart1.pressure1Values = normalRange

        bardataset.add(
            prepareDataSet(
                dataT,
                context.resources.getStringArray(R.array.graph_t1)[5],
                R.color.pressureTop,
                0,
                animation
            )
        )

        chart1.data = LineData(bardataset)

        chart1.xAxis.setLabelCount(
            min(textList.size, ChartsHelper.getMaxValuesOnChart(context)),
            textList.size > ChartsHelper.getMaxValuesOnChart(context)
        )
        chart1.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase): String {
                if (textList.isEmpty()) {
                    return ""
                }
                val v = value.toInt()
                return if (v >= 0 && v < textList.size) textList[v] else ""
            }
        }
        chart1.axisLeft.valueFormatter = ChartsHelper.getAxisValueFormatter0()
        chart1.invalidate()
        return chart1.chartBitmap
    }

    /**
     * Plots each row as a single point on chart3, with x = pBottom and y = pTop. Positions
     * therefore come from the values themselves and not from row order.
     */
    private fun chartRanges(): Bitmap? {

        ChartsHelper.clearChart(chart3)
        val chartData = getChartDataUseCase.prepareRangesChart()
        if (chartData.isEmpty()) return null

        val entriesT = ArrayList<Entry>(chartData.size).apply {
            chartData.forEachIndexed { _, item ->
                add(Entry(item.pBottom.toFloat(), item.pTop.toFloat()))
            }
        }

        // MPAndroidChart expects a dataset's entries in ascending x order for drawing and lookups,
        // so the points are sorted by pBottom first. Equal x values keep their relative order.
        val set1 = ScatterDataSet(ArrayList(entriesT.sortedBy { it.x }), "DS 1")
        val bardataset = ArrayList<ScatterDataSet>()
        bardataset.add(set1)
        set1.setDrawValues(false)
        set1.scatterShapeSize = 28f
        // One color and circle shape for every point, with values hidden, because only the spread
        // of the points matters here.
        set1.color = ContextCompat.getColor(context, R.color.textTitle)
        set1.setScatterShape(ScatterChart.ScatterShape.CIRCLE)
        chart3.data = ScatterData(bardataset)
        chart3.invalidate()
        return chart3.chartBitmap
    }

    /**
     * A line chart of sugar values on chart1. A GetSugarUnitUseCase made on each call turns the
     * stored values into display text.
     */
    private fun chartSugar(): Bitmap? {

        val gsuuc = GetSugarUnitUseCase(context)
        ChartsHelper.clearChart(chart1)
        val cData = getChartDataUseCase.prepareSugarChart(0)
        if (cData.isEmpty()) return null

        // Entries keep the stored sugar value, and conversion happens only when it is formatted
        // for display.
        val dataT = ArrayList<Entry>(cData.size).apply {
            cData.forEachIndexed { index, item ->
                add(
                    Entry(
                        index.toFloat(),
                        item.sugar.toFloat()
                    )
                )
            }
        }
        val title = context.getString(R.string.hourShort)
        val textList = ArrayList<String>(cData.size).apply {
            cData.forEach {
                add(DateFormatter.formatDateForChartExport(it.date, title, displayTime))
            }
        }

        val bardataset = java.util.ArrayList<LineDataSet>()
        val lineDataSet = prepareDataSet(dataT, "", R.color.pressureTop, -1, true).apply {
            valueFormatter = object : ValueFormatter() {
                override fun getAxisLabel(value: Float, axis: AxisBase): String {
                    // The formatter keeps gsuuc, so it lives as long as this dataset's formatter
                    // stays on chart1.
                    return gsuuc.getSugarFromDb(value)
                }
            }
        }
        bardataset.add(lineDataSet)
        chart1.data = LineData(bardataset)
        chart1.axisLeft.valueFormatter = ChartsHelper.getAxisValueFormatter0()
        // The label count follows the same cap-and-force rule as the other line charts.
        chart1.xAxis.setLabelCount(
            min(textList.size, ChartsHelper.getMaxValuesOnChart(context)),
            textList.size > ChartsHelper.getMaxValuesOnChart(context)
        )
        chart1.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase): String {
                if (textList.isEmpty()) {
                    return ""
                }
                val v = value.toInt()
                return if (v >= 0 && v < textList.size) textList[v] else ""
            }
        }
        chart1.invalidate()
        return chart1.chartBitmap
    }

    /**
     * Builds one bar slot per tag on chart2, labelled with tag names. The axis width is worked out
     * from the number of tags, not fixed.
     */
    private fun chartTags(): Bitmap? {
        ChartsHelper.clearChart(chart2)
        val chartData = getChartDataUseCase.prepareTagChart()
        if (chartData.isEmpty()) return null

        val entriesTop = ArrayList<BarEntry>(chartData.size).apply {
            chartData.forEachIndexed { index, item ->
                add(BarEntry(index.toFloat(), item.pTop.toFloat()))
            }
        }
        val entriesBottom = ArrayList<BarEntry>(chartData.size).apply {
            chartData.forEachIndexed { index, item ->
                add(BarEntry(index.toFloat(), item.pBottom.toFloat()))
            }
        }
        val entriesPulse = ArrayList<BarEntry>(chartData.size).apply {
            chartData.forEachIndexed { index, item ->
                add(BarEntry(index.toFloat(), item.pPulse.toFloat()))
            }
        }
        // Tag names are read in row order, so label i belongs to bar i.
        val days = ArrayList<String>(chartData.size).apply {
            chartData.forEach {
                add(it.tagName)
            }
        }
        val bardataset = BarData()

        chart2.has1 = true
        chart2.pressure1Values = Configurations.getNormalTopPressureRange(context)
        bardataset.addDataSet(
            prepareDataSet(entriesTop, context.getString(R.string.ppressure1), R.color.pressureTop)
        )
        chart2.has2 = true
        chart2.pressure2Values = Configurations.getNormalBottomPressureRange(context)
        bardataset.addDataSet(prepareDataSet(entriesBottom, context.getString(R.string.ppressure2), R.color.pressureBottom))

        if (usePulse) {
            chart2.has3 = true
            chart2.pressure3Values = Configurations.getNormalPulse(context)
            bardataset.addDataSet(
                prepareDataSet(
                    entriesPulse,
                    context.getString(R.string.pressure3),
                    R.color.pressurePulse
                )
            )
        } else {
            chart2.has3 = false
        }
        bardataset.barWidth = 0.3f
        // Example: 5 tags give 5 labels and an axis from -0.15 to 4.15, which fits bars of width
        // 0.3 exactly. A single tag gives -0.15 to 0.15.
        chart2.xAxis.labelCount = chartData.size
        chart2.xAxis.axisMinimum = -0.15f
        chart2.xAxis.axisMaximum = 0.15f + (chartData.size - 1)
        // The extra bottom offset of 20 leaves room for the labels that the formatter below pushes
        // onto a second line.
        chart2.setExtraOffsets(0f, 0f, 0f, 20f)
        // Nothing in this class puts back the default x-axis renderer or the offsets, so later
        // chart2 builds here keep them unless ChartsHelper.clearChart resets them.
        chart2.setXAxisRenderer(
            XAxisLine(
                chart2.viewPortHandler,
                chart2.xAxis,
                chart2.getTransformer(YAxis.AxisDependency.LEFT)
            )
        )

        // Here the data is attached before the formatter is set. Both steps still come before
        // invalidate, so the bitmap uses the new labels.
        chart2.data = bardataset
        // every second label is moved one line down so long tag names do not overlap
        chart2.xAxis.valueFormatter =
            object : ValueFormatter() {
                override fun getAxisLabel(value: Float, axis: AxisBase): String {
                    val v = value.toInt()
                    // Example: index 0 gives a newline followed by the first tag name, index 1
                    // gives the second name unchanged, and index 2 is pushed down again.
                    return if (days.isEmpty()) "" else if (v in 0..days.size && v < days.size) (if (v % 2 == 0) "\n" else "") + days[v] else ""
                }
            }
        chart2.invalidate()
        return chart2.chartBitmap
    }

    /**
     * Same pattern as chartOxy: a single filled, unlabelled series with the legend off, values
     * shown through Converter.getFloat, and no normal range.
     */
    private fun chartTemperature(): Bitmap? {

        ChartsHelper.clearChart(chart1)
        val cData = getChartDataUseCase.prepareTemperatureChart()
        if (cData.isEmpty()) return null
        val dataT = ArrayList<Entry>(cData.size).apply {
            cData.forEachIndexed { index, item ->
                add(
                    Entry(
                        index.toFloat(),
                        item.temperature.toFloat()
                    )
                )
            }
        }
        val title = context.getString(R.string.hourShort)
        val textList = ArrayList<String>(cData.size).apply {
            cData.forEach {
                add(DateFormatter.formatDateForChartExport(it.date, title, displayTime))
            }
        }

        val bardataset = ArrayList<LineDataSet>()
        val lineDataSet = prepareDataSet(dataT, "", R.color.pressureTop, -1, true).apply {
            valueFormatter = object : ValueFormatter() {
                override fun getAxisLabel(value: Float, axis: AxisBase): String {
                    return "${Converter.getFloat(value)}"
                }
            }
        }
        bardataset.add(lineDataSet)

        chart1.data = LineData(bardataset)
        chart1.axisLeft.valueFormatter = ChartsHelper.getAxisValueFormatter0()

        // The label count follows the same cap-and-force rule as the other line charts.
        chart1.xAxis.setLabelCount(
            min(textList.size, ChartsHelper.getMaxValuesOnChart(context)),
            textList.size > ChartsHelper.getMaxValuesOnChart(context)
        )

        chart1.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase): String {
                if (textList.isEmpty()) {
                    return ""
                }
                val v = value.toInt()
                return if (v >= 0 && v < textList.size) textList[v] else ""
            }
        }
        chart1.invalidate()
        return chart1.chartBitmap
    }

    /**
     * Seven fixed bar slots on chart2. Row i is labelled days[i] from
     * MUtils.getWeekDaysFromSunday, so prepareWeekChart must return its rows in that same day
     * order.
     */
    private fun chartWeek(): Bitmap? {
        ChartsHelper.clearChart(chart2)
        val chartData = getChartDataUseCase.prepareWeekChart()
        if (chartData.isEmpty()) return null

        val entriesTop = ArrayList<BarEntry>(chartData.size).apply {
            chartData.forEachIndexed { index, item ->
                add(BarEntry(index.toFloat(), item.pTop.toFloat()))
            }
        }
        val entriesBottom = ArrayList<BarEntry>(chartData.size).apply {
            chartData.forEachIndexed { index, item ->
                add(
                    BarEntry(
                        index.toFloat(),
                        item.pBottom.toFloat()
                    )
                )
            }
        }
        val entriesPulse = ArrayList<BarEntry>(chartData.size).apply {
            chartData.forEachIndexed { index, item ->
                add(
                    BarEntry(
                        index.toFloat(),
                        item.pPulse.toFloat()
                    )
                )
            }
        }
        // The labels come from a helper rather than from the rows, so a missing day in the data
        // would shift the bars against the labels.
        val days = MUtils.getWeekDaysFromSunday(context)
        val bardataset = BarData()
        chart2.has1 = true
        chart2.pressure1Values = Configurations.getNormalTopPressureRange(context)
        bardataset.addDataSet(prepareDataSet(entriesTop, context.getString(R.string.ppressure1), R.color.pressureTop))
        chart2.has2 = true
        chart2.pressure2Values = Configurations.getNormalBottomPressureRange(context)
        bardataset.addDataSet(
            prepareDataSet(
                entriesBottom,
                context.getString(R.string.ppressure2),
                R.color.pressureBottom
            )
        )
        if (usePulse) {
            chart2.has3 = true
            chart2.pressure3Values = Configurations.getNormalPulse(context)
            bardataset.addDataSet(
                prepareDataSet(
                    entriesPulse,
                    context.getString(R.string.pressure3),
                    R.color.pressurePulse
                )
            )
        } else {
            chart2.has3 = false
        }
        // The width and padding match chartDay: bars of half-width 0.25 inside a 0.35 margin
        // around indices 0..6.
        bardataset.barWidth = 0.5f
        chart2.xAxis.labelCount = 7
        chart2.xAxis.axisMinimum = -0.35f
        chart2.xAxis.axisMaximum = 6.35f
        chart2.xAxis.valueFormatter =
            object : ValueFormatter() {
                override fun getAxisLabel(value: Float, axis: AxisBase): String {
                    if (days.size == 0) {
                        return ""
                    }
                    val v = value.toInt()
                    return if (v >= 0 && v < days.size) days[v] else ""
                }
            }
        chart2.data = bardataset
        chart2.invalidate()
        return chart2.chartBitmap
    }

    /**
     * A single filled weight line on chart1. Its label joins the weight text and the current unit,
     * so unlike the other unlabelled series it keeps the legend on.
     */
    private fun chartWeight(): Bitmap? {
        ChartsHelper.clearChart(chart1)
        val cData = getChartDataUseCase.prepareWeightChart()
        if (cData.isEmpty()) return null

        val dataT = ArrayList<Entry>(cData.size).apply {
            cData.forEachIndexed { index, item ->
                add(Entry(index.toFloat(), item.weight.toFloat()))
            }
        }
        val title = context.getString(R.string.hourShort)
        val textList = ArrayList<String>(cData.size).apply {
            cData.forEach {
                add(DateFormatter.formatDateForChartExport(it.date, title, displayTime))
            }
        }
        val bardataset = ArrayList<LineDataSet>()
        // String.format uses the default locale here. Only the two strings are inserted, so no
        // number formatting is affected.
        val lineDataSet = prepareDataSet(
            dataT, String.format(
                "%s, %s",
                context.getString(R.string.weight), Converter.getWeightUnits(context)
            ), R.color.pressureTop, -1, true
        ).apply {
            valueFormatter = object : ValueFormatter() {
                override fun getAxisLabel(value: Float, axis: AxisBase): String {
                    // Converter.getWeight gets the context along with the value, which lets it
                    // convert the value to the unit shown in the legend.
                    return Converter.getWeight(context, value)
                }
            }
        }
        bardataset.add(lineDataSet)

        chart1.data = LineData(bardataset)
        chart1.axisLeft.valueFormatter = ChartsHelper.getAxisValueFormatter0()

        chart1.xAxis.setLabelCount(
            min(textList.size, ChartsHelper.getMaxValuesOnChart(context)),
            textList.size > ChartsHelper.getMaxValuesOnChart(context)
        )
        chart1.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase): String {
                if (textList.isEmpty()) {
                    return ""
                }
                val v = value.toInt()
                return if (v >= 0 && v < textList.size) textList[v] else ""
            }
        }
        chart1.invalidate()
        return chart1.chartBitmap
    }

    /**
     * Turns a chart bitmap into PNG bytes in memory. A null bitmap returns null at once, and any
     * exception during compression is printed and also gives null, so callers cannot tell the two
     * cases apart.
     */
    private fun getBytes(b: Bitmap?): ByteArray? {
        if (b == null) return null
        val bytes: ByteArray? = try {
            val stream = ByteArrayOutputStream()
            b.compress(Bitmap.CompressFormat.PNG, 40, stream)
            // The bytes are copied out before the stream is closed, and also returns that copy.
            stream.toByteArray().also {
                stream.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        return bytes
    }

    //BAR
    private fun prepareDataSet(
        entriest: java.util.ArrayList<BarEntry>,
        text: String,
        i: Int
    ): BarDataSet {
        // Bar series styling: a single color from resource id i, with per-bar value text turned
        // off. Unlike the line version, this one never changes a chart's legend.
        val bardataset: BarDataSet?
        bardataset = BarDataSet(entriest, text)
        bardataset.color = ContextCompat.getColor(context, i)
        bardataset.setDrawValues(false)
        return bardataset
    }

    //LINE
    private fun prepareDataSet(
        dataT: java.util.ArrayList<Entry>,
        text: String,
        i: Int,
        format: Int,
        filled: Boolean
    ): LineDataSet {
        // Line series styling shared by every chart1 builder. The color resource i is used for
        // both the line and the point circles. The fill is drawn only when filled is true.
        val bardataset: LineDataSet
        bardataset = LineDataSet(dataT, text)
        bardataset.color = ContextCompat.getColor(context, i)
        bardataset.setCircleColor(ContextCompat.getColor(context, i))
        bardataset.valueTextColor = ContextCompat.getColor(context, R.color.textBody)
        bardataset.highLightColor = ContextCompat.getColor(context, R.color.colorAccent)
        bardataset.fillColor = ContextCompat.getColor(context, R.color.primaryBlueLight2)
        bardataset.lineWidth = 1.2f
        bardataset.circleRadius = 2f
        bardataset.circleHoleRadius = 1.2f
        bardataset.setDrawFilled(filled)
        bardataset.valueTextSize = 11f
        // When Configurations.chartsOptimisation is true the line is drawn as a horizontal bezier
        // curve. Otherwise it uses straight segments between points.
        bardataset.mode = if (Configurations.chartsOptimisation(context)) LineDataSet.Mode.HORIZONTAL_BEZIER else LineDataSet.Mode.LINEAR
        bardataset.setDrawValues(false)
        // This call changes chart1 itself. The legend follows the label of the most recently
        // prepared series, so an empty label hides it and any non-empty label shows it.
        chart1.legend.isEnabled = text != ""
        // Format 0 installs a whole-number formatter, and any other value leaves the library
        // default for the caller to replace. Locale.US keeps the digits ASCII, and toInt
        // truncates, so 120.7 shows as "120".
        if (format == 0) {
            bardataset.valueFormatter = object : ValueFormatter() {
                override fun getAxisLabel(value: Float, axis: AxisBase): String {
                    return String.format(Locale.US, "%d", value.toInt())
                }
            }
        }
        return bardataset
    }

    /**
     * Any null from getChartData, whether from an unknown id or empty data, passes straight
     * through getBytes as null.
     */
    fun getByteChartData(chartId: Int) = getBytes(getChartData(chartId))

    /**
     * Ids outside 0..11 return null before any chart is cleared or touched. Every valid id
     * rebuilds its chart from fresh data on each call.
     */
    fun getChartData(chartId: Int): Bitmap? {
        return when (chartId) {
            0 -> chartPressure()
            1 -> chartHour()
            2 -> chartPulsePressure()
            3 -> chartMap()
            4 -> chartDay()
            5 -> chartWeek()
            6 -> chartTags()
            7 -> chartRanges()
            8 -> chartWeight()
            9 -> chartTemperature()
            10 -> chartSugar()
            11 -> chartOxy()
            else -> return null
        }
    }


}
