/*
 * Labels positive values as truncated percents, so 12.9 gives "12%" and 0.5 gives "0%", while zero
 * and negative values stay blank.
 */
package taltelin.mpresssure.presentation.home.charts

import com.github.mikephil.charting.formatter.ValueFormatter

class AnSysPercentFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return if (value > 0) value.toInt().toString() + "%" else ""
    }
}
