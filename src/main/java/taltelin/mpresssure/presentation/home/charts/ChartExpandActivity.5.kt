/*
 * Draws one expanded chart, picked by selectedGraphType. Type 5 (pulse pressure) and type 7
 * (sugar) go to the line chart aceChart, with date labels, x-axis limit lines and a click handler
 * built from record ids. Type 11 plots diastolic against systolic points on the scatter chart
 * aceChart2. Each draw method returns at once unless its type matches, so calling all of them with
 * the same data draws only one chart. The labels list is shared: the line-chart methods refill it,
 * then hand its size to setLineChartSettings.
 */
package taltelin.mpresssure.presentation.home.charts

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.ScatterChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.ScatterData
import com.github.mikephil.charting.data.ScatterDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet
import taltelin.mpresssure.R
import taltelin.mpresssure.classes.Configurations
import taltelin.mpresssure.databinding.ActivityChartExpandBinding
import taltelin.mpresssure.domain.PressureDataChart
import taltelin.mpresssure.domain.SugarDataChart
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.helpers.charts.ChartsHelper
import taltelin.mpresssure.helpers.charts.GetLimitLinesForChartUseCase
import taltelin.mpresssure.presentation.helpers.MUtils3

class ChartExpandActivity : AppCompatActivity() {
    companion object {
        /** Start function for [ChartExpandActivity] */
        fun start(activity: Activity, chartId: Int, chartGroupType: Int) {
            // The two values travel as the extras "chartId" and "chartGroupType", and overrideOpen
            // runs only after startActivity.
            val intent = Intent(activity, ChartExpandActivity::class.java)
            intent.putExtra("chartId", chartId)
            intent.putExtra("chartGroupType", chartGroupType)
            activity.startActivity(intent)
            MUtils3.overrideOpen(activity)
        }
    }

    private lateinit var binding: ActivityChartExpandBinding

    /**
     * Passed to DateFormatter and GetLimitLinesForChartUseCase, so it shapes both the label text
     * and the limit lines.
     */
    private var selectedGraphLevel: Int = 0

    /**
     * Gates the draw methods: 5 is pulse pressure, 7 is sugar and 11 is the scatter chart.
     */
    private var selectedGraphType: Int = 0

    /**
     * Kept across redraws and cleared before each refill, so labels from an earlier draw never
     * pile up.
     */
    private var labels = ArrayList<String>()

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
        val minX = list.minOfOrNull { it.pTop }?.toFloat() ?: 20f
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
                "${getString(R.string.sugarName)}, ${getViewModel().getSugarUnitUseCase.getUnit()}",
                R.color.pressureTop,
                -1,
                true,
            )
            .also {
                // Each point's value label is run through getSugarFromDb, so it shows the text
                // that use case returns, not the raw float.
                it.valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return getViewModel().getSugarUnitUseCase.getSugarFromDb(value)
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
                return getViewModel().getSugarUnitUseCase.getSugarForChartLabels(value)
            }
        }
        binding.aceChart.xAxis.valueFormatter = getXAxisValueFormatter()
        setLineChartSettings(labels.size)
    }

}
