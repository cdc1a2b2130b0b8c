package taltelin.mpresssure.presentation.home.charts

import com.github.mikephil.charting.formatter.ValueFormatter

import taltelin.mpresssure.helpers.Converter

class TemperatureValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        // Data value labels use the same Converter.getFloat text as the axis.
        return Converter.getFloat(value)
    }
}
