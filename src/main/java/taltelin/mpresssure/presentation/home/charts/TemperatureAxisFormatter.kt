/*
 * Formats axis labels with Converter.getFloat and ignores the axis argument, so every axis that
 * uses it is labelled the same way.
 */
package taltelin.mpresssure.presentation.home.charts

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import taltelin.mpresssure.helpers.Converter

class TemperatureAxisFormatter : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase): String {
        return Converter.getFloat(value)
    }
}
