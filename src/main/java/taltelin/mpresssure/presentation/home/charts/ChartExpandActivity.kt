package taltelin.mpresssure.presentation.home.charts

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import taltelin.mpresssure.R
import taltelin.mpresssure.classes.Configurations
import taltelin.mpresssure.databinding.ActivityChartExpandBinding
import taltelin.mpresssure.domain.AnDataChart
import taltelin.mpresssure.domain.PressureDataChart
import taltelin.mpresssure.helpers.charts.ChartsHelper
import taltelin.mpresssure.presentation.helpers.MUtils3
import java.text.DecimalFormat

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
            // Each left-axis label shows its value plus one, so the gridline at 4.0 is labelled
            // "5".
            override fun getAxisLabel(value: Float, axis: AxisBase): String =
                "${(value + 1).toInt()}"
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
