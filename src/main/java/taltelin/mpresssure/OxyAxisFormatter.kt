/*
 * Labels chart axis ticks with Converter.getFloat, the same number text that OxyValueFormatter
 * gives to point values.
 */
package taltelin.mpresssure

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

import taltelin.mpresssure.helpers.Converter

class OxyAxisFormatter : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase): String {
        return Converter.getFloat(value)
    }
}
