package taltelin.mpresssure.helpers.charts

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import taltelin.mpresssure.R
import taltelin.mpresssure.classes.Configurations
import taltelin.mpresssure.domain.PressureDataChart

/**
 * Shared set-up of the app's charts and data sets.
 */
object ChartsHelper {
    // Whole numbers: 119.6 is shown as "119"
    fun getAxisValueFormatter0(): ValueFormatter = object : ValueFormatter() {
        override fun getFormattedValue(value: Float): String = value.toInt().toString()
    }

    /**
     * Most x slots a chart shows at once (setting "prefChartValues", 14 when unset).
     */
    fun getMaxValuesOnChart(context: Context): Int =
        PreferenceManager.getDefaultSharedPreferences(context).getInt("prefChartValues", 14)

    fun prepareChart(context: Context, chart: Chart<*>) {
        val textColor = ContextCompat.getColor(context, R.color.textBody)
        chart.description.isEnabled = false
        chart.legend.textColor = textColor
        // Pie slices hold counts and their labels show percents
        if (chart is PieChart) {
            chart.setUsePercentValues(true)
            chart.legend.isEnabled = false
        }
        if (chart is BarLineChartBase<*>) {
            // x values are label indexes, one label per step
            chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
            chart.xAxis.granularity = 1f
            chart.xAxis.textColor = textColor
            chart.axisLeft.textColor = textColor
            chart.axisRight.textColor = textColor
        }
    }

    /**
     * Empties a chart before another type is drawn on it: data, range bands, month lines, fixed
     * axis bounds and axis label formatters.
     */
    fun clearChart(chart: Chart<*>) {
        chart.clear()
        if (chart is BarLineChartBase<*>) {
            chart.xAxis.removeAllLimitLines()
            for (axis in listOf(chart.xAxis, chart.axisLeft, chart.axisRight)) {
                axis.resetAxisMinimum()
                axis.resetAxisMaximum()
                axis.valueFormatter = object : ValueFormatter() {}
            }
        }
    }

    // True when no row has a value above 0 in a checked series
    fun isPressureChartEmpty(list: List<PressureDataChart>, on1: Boolean, on2: Boolean, on3: Boolean): Boolean =
        list.none { on1 && it.pTop > 0 || on2 && it.pBottom > 0 || on3 && it.pPulse > 0 }

    // Bar set in one colour without value labels
    fun prepareDataSet(context: Context, entries: List<BarEntry>, title: String, colorId: Int): BarDataSet =
        BarDataSet(entries, title).apply {
            color = ContextCompat.getColor(context, colorId)
            setDrawValues(false)
        }

    /**
     * Line set in the app's style; format 0 shows whole-number values, other formats leave the
     * formatter to the caller. An empty title hides the chart's legend.
     */
    fun prepareDataSet(
        context: Context,
        chart: Chart<*>,
        entries: List<Entry>,
        title: String,
        colorId: Int,
        format: Int,
        filled: Boolean
    ): LineDataSet = LineDataSet(entries, title).apply {
        color = ContextCompat.getColor(context, colorId)
        setCircleColor(color)
        valueTextColor = ContextCompat.getColor(context, R.color.textBody)
        highLightColor = ContextCompat.getColor(context, R.color.colorAccent)
        fillColor = ContextCompat.getColor(context, R.color.primaryBlueLight2)
        lineWidth = 1.2f
        circleRadius = 2f
        circleHoleRadius = 1.2f
        setDrawFilled(filled)
        valueTextSize = 11f
        mode = if (Configurations.chartsOptimisation(context)) LineDataSet.Mode.HORIZONTAL_BEZIER else LineDataSet.Mode.LINEAR
        setDrawValues(Configurations.chartsShowValuesT(context))
        chart.legend.isEnabled = title != ""
        if (format == 0) valueFormatter = getAxisValueFormatter0()
    }
}
