package taltelin.mpresssure.presentation.importer

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Dates of imported rows. A CSV takes one format, chosen from a sample by setDateFormat; parse tries every
 * format. Patterns with a time come before their date-only form, and the whole text must match.
 */
class CheckDateUseCase {
    private val formats = listOf(
        "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
        "dd.MM.yyyy HH:mm:ss", "dd.MM.yyyy HH:mm", "dd.MM.yyyy",
        "MM/dd/yy HH:mm", "MM/dd/yy h:mm a", "MM/dd/yy",
        "dd/MM/yy HH:mm", "dd/MM/yy"
    )
    private var dateFormat: String? = null

    private fun parseWith(pattern: String, value: String): Date? {
        val position = ParsePosition(0)
        val f = SimpleDateFormat(pattern, Locale.US)
        f.isLenient = false
        val date = f.parse(value, position)
        return if (date != null && position.index == value.length) date else null
    }

    fun parse(value: String): Date? {
        for (pattern in formats) parseWith(pattern, value.trim())?.let { return it }
        return null
    }

    /**
     * Keeps the first format that reads sample; false when none does.
     */
    fun setDateFormat(sample: String): Boolean {
        dateFormat = formats.firstOrNull { parseWith(it, sample.trim()) != null }
        return dateFormat != null
    }

    fun parseDate(value: String): Date? = dateFormat?.let { parseWith(it, value.trim()) }

    fun getCalendar(date: Date): Calendar = Calendar.getInstance().also { it.time = date }
}
