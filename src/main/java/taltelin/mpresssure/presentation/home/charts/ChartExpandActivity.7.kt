/*
 * Shows one chart full-screen, picked by a chart number and a grouping level that `start` puts
 * into the launch intent and `getExtraParams` reads back. Each draw method returns at once unless
 * `selectedGraphType` matches its own number: 9 for the weekly bar chart and 1 for the weight line
 * chart. Each draw method calls `hasDataOnCharts` to switch between the chart and the no-data
 * view. Both fill the shared `labels` list. The axis formatters read that list only when the chart
 * renders, so it must hold the current labels before the chart data is set.
 */
package taltelin.mpresssure.presentation.home.charts

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import androidx.activity.addCallback
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import taltelin.mpresssure.R
import taltelin.mpresssure.classes.Configurations
import taltelin.mpresssure.databinding.ActivityChartExpandBinding
import taltelin.mpresssure.domain.PressureDataChart
import taltelin.mpresssure.domain.WeightDataChart
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.helpers.MUtils
import taltelin.mpresssure.helpers.charts.ChartsHelper
import taltelin.mpresssure.helpers.charts.GetLimitLinesForChartUseCase
import taltelin.mpresssure.presentation.helpers.MUtils3
import java.util.ArrayList

class ChartExpandActivity : AppCompatActivity() {
    private val viewModel: ChartExpandViewModel by lazy { ViewModelProvider(this)[ChartExpandViewModel::class.java] }

    private lateinit var binding: ActivityChartExpandBinding
    /**
     * Chart number from the "chartId" extra. It gates the draw methods and also picks the title
     * from the title list.
     */
    private var selectedGraphType = 0
    /**
     * Grouping level from the "chartGroupType" extra, passed to `GetLimitLinesForChartUseCase`
     * when building weight limit lines.
     */
    private var selectedGraphLevel = 0

    /**
     * X-axis labels where label i belongs to the entry at x = i. The week chart replaces this list
     * and the weight chart clears and refills it in place. The formatters read the field each time
     * they run, so the newest contents are always used.
     */
    var labels = ArrayList<String>()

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
            binding.aceChartBar.setPressure3Values(Configurations.getNormalBottomPressureRange(this))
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
                viewModel.getConverter().weightUnits
            ),
            R.color.pressureTop,
            -1,
            true
        )
        // Point values are shown through the converter. The left axis below uses its no-digits
        // variant instead.
        weightDataSet.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return viewModel.getConverter().getWeight(value)
            }
        }
        val dataSets: MutableList<ILineDataSet> = ArrayList()
        dataSets.add(weightDataSet)
        binding.aceChart.data = LineData(dataSets)
        setLineChartClicker(ids)
        binding.aceChart.axisLeft.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase): String {
                return viewModel.getConverter().getWeightNoDigits(value)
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

        binding.aceV1.setOnCheckedChangeListener { button: CompoundButton, b: Boolean ->
        }
        binding.aceV2.setOnCheckedChangeListener { button: CompoundButton, b: Boolean ->
        }
        binding.aceV3.setOnCheckedChangeListener { button: CompoundButton, b: Boolean ->
        }
    }

    companion object {
        /**
         * The extra keys written here must match the ones `getExtraParams` reads. `overrideOpen`
         * runs after `startActivity` on the calling activity.
         */
        fun start(activity: Activity, chartId: Int, chartGroupType: Int) {
            val intent = Intent(activity, ChartExpandActivity::class.java)
            intent.putExtra("chartId", chartId)
            intent.putExtra("chartGroupType", chartGroupType)
            activity.startActivity(intent)
            MUtils3.overrideOpen(activity)
        }
    }
}
