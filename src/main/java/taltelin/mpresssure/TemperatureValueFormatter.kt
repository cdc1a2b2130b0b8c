/*
 * Formats each chart point's value through Converter.getFloat, as its axis counterpart does.
 */
package taltelin.mpresssure

import com.github.mikephil.charting.formatter.ValueFormatter

import taltelin.mpresssure.helpers.Converter

class TemperatureValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return Converter.getFloat(value);
    }
}
