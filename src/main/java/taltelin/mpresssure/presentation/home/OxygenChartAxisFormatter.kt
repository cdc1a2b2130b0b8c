/*
 * Formats oxygen chart axis labels by passing each axis value to Converter.getFloat; the axis
 * argument is not used.
 */
package taltelin.mpresssure.presentation.home

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

import taltelin.mpresssure.helpers.Converter

class OxygenChartAxisFormatter: ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase): String {
        return Converter.getFloat(value)
    }

}
