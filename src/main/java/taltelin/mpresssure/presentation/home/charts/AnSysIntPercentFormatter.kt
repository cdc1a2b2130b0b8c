/*
 * Labels chart values as whole percents, so 42.7 becomes "42%", and leaves blank any value that
 * truncates to 0.
 */
package taltelin.mpresssure.presentation.home.charts

import com.github.mikephil.charting.formatter.ValueFormatter
import java.util.Locale

class AnSysIntPercentFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return if (value.toInt() == 0) "" else String.format(Locale.US, "%d%%", value.toInt())
    }

}
