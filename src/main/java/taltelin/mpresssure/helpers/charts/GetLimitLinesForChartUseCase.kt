/*
 * Builds dashed vertical MPAndroidChart limit lines marking where each month (selectedGraphLevel
 * up to 2) or year (level 3) first appears in an ordered list of date keys; other levels get no
 * lines. getLimitLinesData reduces each key to a period key and keeps the lowest index per period,
 * formatDate relabels those periods, and getLimitLine styles one line per period.
 */
package taltelin.mpresssure.helpers.charts

import android.content.Context
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.LimitLine
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import taltelin.mpresssure.R
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.helpers.LocaleHelper

class GetLimitLinesForChartUseCase(
    val context: Context,
    val list: List<String>,
    private val selectedGraphLevel: Int
) {

    data class DataForLines(var xPos: Int, var date: String)



    /**
     * Month keys get "-01" appended so DateFormatter can parse a full day, then show as short
     * month and two-digit year in the app locale, with the first letter uppercased.
     */
    private fun formatDate(date: String): String {
        return when {
            selectedGraphLevel <= 2 -> DateFormatter.getCalendar("$date-01").let {
                SimpleDateFormat("LLL yy", LocaleHelper.getAppLocale(context)).format(it.time)
            }.replaceFirstChar { it.titlecase() }

            else -> date
        }
    }

    /**
     * Takes the year from the first dash-separated part and the week from the third, then formats
     * the first day of week week + 1 as yyyy-MM; keys that do not parse fall back to their first
     * seven characters.
     */
    private fun weekKeyToMonthKey(weekKey: String): String {
        val parts = weekKey.split("-")
        val year = parts.getOrNull(0)?.toIntOrNull()
        val week = parts.getOrNull(2)?.toIntOrNull()

        return if (year != null && week != null) {
            Calendar.getInstance().apply {
                clear()
                set(Calendar.YEAR, year)
                set(Calendar.WEEK_OF_YEAR, week + 1)
                set(Calendar.DAY_OF_WEEK, firstDayOfWeek)
            }.let { SimpleDateFormat("yyyy-MM", Locale.US).format(it.time) }
        } else {
            weekKey.take(7)
        }
    }

    private fun getLimitLinesData(): List<DataForLines> {
        val list = when {
            // groupBy keeps first-seen order and minBy picks the earliest index, so keys
            // 2024-01-03, 2024-01-20, 2024-02-01 give lines at x 0 and 2.
            selectedGraphLevel <= 2 -> this.list.mapIndexed { i, date ->
                DataForLines(i, when (selectedGraphLevel) {
                    2 -> weekKeyToMonthKey(date)
                    else -> if (date.length >= 7) date.substring(0,7) else date
                })
            }

                .groupBy { it.date }.map { it.value.minBy { it.xPos } }
                .map { DataForLines(it.xPos, it.date) }
            // Years use the first four characters; shorter keys stay whole.
            selectedGraphLevel == 3 -> this.list.mapIndexed { i, date -> DataForLines(i, if(date.length >= 4) date.substring(0,4) else date) }
                .groupBy { it.date }.map { it.value.minBy { it.xPos } }
                .map { DataForLines(it.xPos, it.date) }
            else -> listOf()
        }
        val list1 = list.map { DataForLines(it.xPos, formatDate(it.date)) }
        return list1
    }

    fun getLimitLines(): List<LimitLine> {
        val limits: MutableList<LimitLine> = mutableListOf()
        getLimitLinesData().let {
            if (it.isNotEmpty())
                it.forEach {
                    limits.add(getLimitLine(it))
                }
        }
        return limits
    }

    /**
     * The dash pattern is 6 on, 6 off, with no phase.
     */
    private fun getLimitLine(data: DataForLines): LimitLine {
        return LimitLine(data.xPos.toFloat(), data.date).apply {
            this.lineColor = ContextCompat.getColor(context, R.color.primaryBlueLight)
            this.lineWidth = 1f
            this.enableDashedLine(
                6f,
                6f,
                0f
            )
            labelPosition = LimitLine.LimitLabelPosition.RIGHT_TOP
            textSize = 10f
            textColor = ContextCompat.getColor(context, R.color.textBody)
        }
    }
}
