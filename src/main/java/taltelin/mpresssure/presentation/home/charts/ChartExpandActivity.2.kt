/*
 * Shows one pressure chart full-screen; start passes chartId and chartGroupType to it as intent
 * extras. selectedGraphType decides which draw method runs: each returns at once unless the type
 * matches, so 4 draws the hourly bar chart and 12 draws the MAP line chart. Both methods refill
 * the shared labels list, which the x-axis formatters read by position, so labels must be filled
 * before the chart renders. Empty input only switches the chart's empty state through
 * hasDataOnCharts, with 2 for the bar chart and 1 for the line chart.
 */
package taltelin.mpresssure.presentation.home.charts

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.formatter.ValueFormatter
import taltelin.mpresssure.R
import taltelin.mpresssure.classes.Configurations
import taltelin.mpresssure.databinding.ActivityChartExpandBinding
import taltelin.mpresssure.domain.PressureDataChart
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.helpers.charts.ChartsHelper
import taltelin.mpresssure.helpers.charts.GetLimitLinesForChartUseCase
import taltelin.mpresssure.presentation.helpers.MUtils3

class ChartExpandActivity : AppCompatActivity() {
    companion object {
        /**
         * Starts the activity first, then calls MUtils3.overrideOpen on the calling activity.
         */
        fun start(activity: Activity, chartId: Int, chartGroupType: Int) {
            activity.startActivity(Intent(activity, ChartExpandActivity::class.java).apply {
                putExtra("chartId", chartId)
                putExtra("chartGroupType", chartGroupType)
            })
            MUtils3.overrideOpen(activity)
        }
    }
    private lateinit var binding: ActivityChartExpandBinding
    /**
     * Also indexes the graph_t1 string array, so that array needs an entry at every type used, for
     * example 13 entries for type 12.
     */
    private var selectedGraphType = 0
    private var selectedGraphLevel = 0
    /**
     * Position i holds the x-axis label for x value i; drawHourChart and drawMapPressureChart both
     * overwrite it.
     */
    private val labels: ArrayList<String> = ArrayList()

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
                return if (index in getLabels().indices) {
                    getLabels()[index]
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
        var minY: Float = (d.minOfOrNull { it.pTop } ?: 20).toFloat()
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

        val limitLines = GetLimitLinesForChartUseCase(this, d.map{it.date}, selectedGraphLevel).limitLines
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

}
