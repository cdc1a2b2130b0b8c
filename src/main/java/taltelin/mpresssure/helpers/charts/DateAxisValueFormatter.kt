package taltelin.mpresssure.helpers.charts

import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * Names x position i by labels[i]; the list is read when drawing, so it is refilled in place.
 */
class DateAxisValueFormatter(private val labels: List<String>) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = labels.getOrNull(value.toInt()) ?: ""
}
