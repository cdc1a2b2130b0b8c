/*
 * Formats each weight point value with the injected Converter's getWeight; the axis uses the
 * no-digits variant.
 */
package taltelin.mpresssure

import com.github.mikephil.charting.formatter.ValueFormatter

import taltelin.mpresssure.helpers.Converter

class WeightValueFormatter(private val converter: Converter) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String =
        converter.getWeight(value);
}
