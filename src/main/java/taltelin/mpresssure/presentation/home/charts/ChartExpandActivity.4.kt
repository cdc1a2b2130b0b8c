/*
 * Shows an expanded line chart of pressure readings. drawPressureChart turns a list of
 * PressureDataChart points into up to three series (top, bottom and pulse), one for each checked
 * box, and fits the left axis around the readings and their normal ranges. It then attaches date
 * labels, limit lines, a custom x-axis renderer and a click handler. The labels field is rebuilt
 * on each draw and read later by the x-axis formatter, while selectedGraphType and
 * selectedGraphLevel decide whether to draw and which date format to use.
 */
package taltelin.mpresssure.presentation.home.charts

import androidx.appcompat.app.AppCompatActivity
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import taltelin.mpresssure.R
import taltelin.mpresssure.classes.Configurations
import taltelin.mpresssure.databinding.ActivityChartExpandBinding
import taltelin.mpresssure.domain.PressureDataChart
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.helpers.charts.ChartsHelper
import taltelin.mpresssure.helpers.charts.CustomXAxisRenderer
import taltelin.mpresssure.helpers.charts.DateAxisValueFormatter
import taltelin.mpresssure.helpers.charts.GetLimitLinesForChartUseCase
import kotlin.math.max
import kotlin.math.min

class ChartExpandActivity : AppCompatActivity() {
    private lateinit var binding: ActivityChartExpandBinding
    /**
     * Holds one formatted date per point, indexed like the point list; DateAxisValueFormatter
     * keeps this same list, so it must be refilled in place rather than replaced.
     */
    private var labels = arrayListOf<String>()
    /**
     * Passed both to the date formatter and to the limit-line use case, so labels and limit lines
     * follow the same level.
     */
    private var selectedGraphLevel = 0
    private var selectedGraphType = 0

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
                normalTopMin = min(normalTopMin, it.minOf { it.pTop })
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
                normalTopMin = min(normalTopMin, it.minOf { it.pBottom })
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
                normalTopMin = min(normalTopMin, it.minOf { it.pPulse })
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
            binding.aceChart.axisLeft.valueFormatter = ChartsHelper.axisValueFormatter0
            binding.aceChart.xAxis.valueFormatter = DateAxisValueFormatter(labels)
            setLineChartSettings(labels.size)
        }
    }

}
