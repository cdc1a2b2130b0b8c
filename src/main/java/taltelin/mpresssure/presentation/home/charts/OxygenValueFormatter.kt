/*
 * Formats each data point's label with Converter.getFloat, the same call OxygenAxisFormatter uses
 * for axis labels.
 */
package taltelin.mpresssure.presentation.home.charts

import com.github.mikephil.charting.formatter.ValueFormatter
import taltelin.mpresssure.helpers.Converter

class OxygenValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return Converter.getFloat(value)
    }
}
