/*
 * Formats each data point's label with Converter.getFloat, the same call TemperatureAxisFormatter
 * uses for its axis labels.
 */
package taltelin.mpresssure.presentation.home.charts

import com.github.mikephil.charting.formatter.ValueFormatter
import taltelin.mpresssure.helpers.Converter

class TemperatureValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = Converter.getFloat(value)
}
