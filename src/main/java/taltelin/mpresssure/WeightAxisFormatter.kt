/*
 * Labels weight axis ticks with the injected Converter's getWeightNoDigits, while
 * WeightValueFormatter uses getWeight for point values.
 */
package taltelin.mpresssure

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

import taltelin.mpresssure.helpers.Converter

class WeightAxisFormatter(private val converter: Converter) : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase): String =
        converter.getWeightNoDigits(value);
}
