package taltelin.mpresssure.presentation.home.charts

import com.github.mikephil.charting.formatter.ValueFormatter

import java.util.Locale

class AnSysPercentFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        val v = value.toInt()
        // Truncates first, so 0.9 gets no label and 25.6 shows "25%".
        return if (v == 0) "" else String.format(Locale.US, "%d%%", v)
    }
}
