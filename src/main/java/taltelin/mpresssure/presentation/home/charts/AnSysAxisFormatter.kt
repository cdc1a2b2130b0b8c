/*
 * Labels axis values as truncated percents, so 12.7 gives "12%", while zero and negative values
 * stay blank.
 */
package taltelin.mpresssure.presentation.home.charts

import com.github.mikephil.charting.formatter.ValueFormatter

class AnSysAxisFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return if (value > 0) "${value.toInt()}%" else ""
    }
}
