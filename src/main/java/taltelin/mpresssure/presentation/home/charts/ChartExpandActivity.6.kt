/*
 * Shows one chart full screen: a bar chart of pressure and pulse per tag, or a line chart of
 * temperature over time. The companion start method opens the screen with the chart id and group
 * type as extras. Each draw method returns at once unless selectedGraphType holds its own value.
 * Both draw methods refill the shared labels list before giving the chart its data, because the
 * x-axis formatters look up label text by x index. The empty or filled state is reported through
 * hasDataOnCharts, with 2 for the bar chart and 1 for the line chart.
 */
package taltelin.mpresssure.presentation.home.charts

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import androidx.appcompat.app.AppCompatActivity
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import taltelin.mpresssure.R
import taltelin.mpresssure.classes.Configurations
import taltelin.mpresssure.databinding.ActivityChartExpandBinding
import taltelin.mpresssure.domain.TagDataChart
import taltelin.mpresssure.domain.TemperatureDataChart
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.helpers.charts.ChartsHelper
import taltelin.mpresssure.helpers.charts.GetLimitLinesForChartUseCase
import taltelin.mpresssure.helpers.charts.XAxisLine
import taltelin.mpresssure.presentation.helpers.MUtils3

class ChartExpandActivity : AppCompatActivity() {

    private lateinit var binding: ActivityChartExpandBinding

    companion object {
        /**
         * The extra keys "chartId" and "chartGroupType" are plain strings, so whatever reads them
         * must use the same spelling; MUtils3.overrideOpen runs only after startActivity has been
         * called.
         */
        fun start(activity: Activity, chartId: Int, chartGroupType: Int) {
            val intent = Intent(activity, ChartExpandActivity::class.java)
            intent.putExtra("chartId", chartId)
            intent.putExtra("chartGroupType", chartGroupType)
            activity.startActivity(intent)
            MUtils3.overrideOpen(activity)
        }
    }

    /**
     * selectedGraphLevel is passed on to GetLimitLinesForChartUseCase, and selectedGraphType picks
     * which draw method does any work.
     */
    private var selectedGraphLevel = 0
    private var selectedGraphType = 0
    /**
     * Holds one label per x position: entry x = i is named by labels[i], so its order must match
     * the order of the entries.
     */
    var labels: ArrayList<String> = arrayListOf()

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
                val item = BarEntry(c, it.pTop)
                topData.add(item)
                c++
            }

            c = 0f
            topList.forEach {
                val item = BarEntry(c, it.pBottom)
                bottomData.add(item)
                c++
            }

            c = 0f
            topList.forEach {
                val item = BarEntry(c, it.pPulse)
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
            ).limitLines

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
}
