/*
 * Draws one chosen series on an expanded chart screen: mood or oxygen readings as a line chart in
 * aceChart, or blood pressure as candles in aceChartCandle. Each draw method returns at once
 * unless selectedGraphType holds its own code (3, 6 or 15). It then reports empty or present data
 * through hasDataOnCharts, refills the shared labels list from the record dates, and sets the data
 * set, axis ranges, formatters and limit lines. The labels list is shared state: it is rebuilt on
 * every draw, and its size sets the visible range afterwards. The companion start function opens
 * the screen with the chart id and group type as intent extras.
 */
package taltelin.mpresssure.presentation.home.charts

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import androidx.appcompat.app.AppCompatActivity
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.data.CandleDataSet
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import kotlin.math.min
import taltelin.mpresssure.R
import taltelin.mpresssure.classes.Configurations
import taltelin.mpresssure.databinding.ActivityChartExpandBinding
import taltelin.mpresssure.domain.MoodDataChart
import taltelin.mpresssure.domain.OxygenDataChart
import taltelin.mpresssure.domain.PressureDataChart
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.helpers.MUtils
import taltelin.mpresssure.helpers.charts.ChartsHelper
import taltelin.mpresssure.helpers.charts.CustomXAxisRenderer
import taltelin.mpresssure.helpers.charts.DateAxisValueFormatter
import taltelin.mpresssure.helpers.charts.GetLimitLinesForChartUseCase
import taltelin.mpresssure.presentation.helpers.MUtils3

// Expanded chart screen; draws the mood, oxygen and pressure candle charts.
class ChartExpandActivity : AppCompatActivity() {

    /**
     * Holds both aceChart and aceChartCandle; every draw method writes through it, so it must be
     * assigned before any draw call or the lateinit read throws.
     */
    private lateinit var binding: ActivityChartExpandBinding

    /**
     * Chart code checked by each draw method: 3 is mood, 6 is oxygen and 15 is pressure candles;
     * any other value draws nothing.
     */
    private var selectedGraphType: Int = 0
    /**
     * Date level passed to GetLimitLinesForChartUseCase, and to the label formatter only by the
     * candle chart, since the line charts pass a fixed 0.
     */
    private var selectedGraphLevel: Int = 0

    /**
     * One label string per record index; each draw clears and refills it, so only the most recent
     * draw's labels remain.
     */
    private var labels = arrayListOf<String>()

    /**
     * Cap on visible x slots; with 30 records only 14 are shown at a time.
     */
    private var maxValuesOnChart = 14

    private fun drawMoodChart(data: List<MoodDataChart>) {
        if (selectedGraphType != 3) return
        if (data.isEmpty()) {
            // The oxygen chart also passes 1 here, while the candle chart passes 4.
            hasDataOnCharts(false, 1)
            return
        } else hasDataOnCharts(true, 1)
        // X is the list index, not a time value, so entry i sits under labels[i] and uneven gaps
        // between dates are drawn evenly spaced.
        val entries: List<Entry> = data.mapIndexed { i, m -> Entry(i.toFloat(), m.mood) }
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
                    it.pos,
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
        val (axisMin, axisMax) = candleAxisRange(records.filter { it.pTop > 0 })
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

    companion object {
        /**
         * Passes chartId and chartGroupType as extras under those exact keys, then applies the
         * shared opening transition.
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
