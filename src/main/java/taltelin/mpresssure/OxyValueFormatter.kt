/*
 * Formats each chart point's value through Converter.getFloat, matching the axis labels.
 */
package taltelin.mpresssure

import com.github.mikephil.charting.formatter.ValueFormatter

import taltelin.mpresssure.helpers.Converter

class OxyValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return Converter.getFloat(value);
    }
}
