/*
 * Formats temperature chart data-point labels through Converter.getFloat, the same conversion the
 * temperature axis uses.
 */
package taltelin.mpresssure.presentation.home

import com.github.mikephil.charting.formatter.ValueFormatter

import taltelin.mpresssure.helpers.Converter

class TemperatureChartValueFormatter: ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return Converter.getFloat(value)
    }

}
