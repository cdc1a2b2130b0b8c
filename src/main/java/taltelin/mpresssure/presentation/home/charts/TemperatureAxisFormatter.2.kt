package taltelin.mpresssure.presentation.home.charts

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

import taltelin.mpresssure.helpers.Converter

class TemperatureAxisFormatter : ValueFormatter() {
    /**
     * Only axis labels change; other label kinds keep the library's default text.
     */
    override fun getAxisLabel(value: Float, axis: AxisBase): String {
        return Converter.getFloat(value)
    }
}
