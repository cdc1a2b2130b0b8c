/*
 * Turns Calendar values into display text and into fixed text lines, and parses those lines back.
 * Display dates follow the "prefDateFormat" preference: index 0 uses the app locale's medium date
 * style (with the year removed in the shorter forms), and any other index picks a pattern from the
 * dateFormatValues array. Times follow "prefTimeFormat". Stored lines use Locale.US patterns:
 * getDateLine writes them and getCalendar reads them, so the two sets of patterns must stay in
 * step. Instance members read the preferences once when the object is built, while the companion
 * functions read them again on every call.
 */
package taltelin.mpresssure.helpers

import android.content.Context
import android.util.Log
import androidx.preference.PreferenceManager
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import taltelin.mpresssure.R

/**
 * An instance keeps today's date, the 24-hour flag and the format index from the moment it is
 * built, so a long-lived instance does not see later preference changes or a new day.
 */
class DateFormatter(val context: Context) {
    private val todayDate = getCalendar("")
    private val is24Hour = is24Hour(context)
    /**
     * The preference is stored as a string; a missing or non-numeric value falls back to index 0.
     */
    private var dateFormatType = PreferenceManager.getDefaultSharedPreferences(context)
        .getString("prefDateFormat", "0")?.toIntOrNull() ?: 0
    /**
     * The pattern at that index is read only when the index is not 0.
     */
    private val dateFormat = context.resources.getStringArray(R.array.dateFormatValues)[dateFormatType]

    fun formatDate( date: Calendar) : String{
        return if (dateFormatType == 0) {
            getDM(context, date)
        } else {
            SimpleDateFormat(dateFormat, LocaleHelper.getAppLocale(context)).format(date.time)
        }
    }
    /**
     * Gives the same result as formatDate for every input.
     */
    fun formatDateShort( date: Calendar) : String{
        return if (dateFormatType == 0) {
            getDM(context, date)
        } else {
            SimpleDateFormat(dateFormat, LocaleHelper.getAppLocale(context)).format(date.time)
        }
    }
    /**
     * Reads the preference again instead of using the field, so it follows the current setting;
     * index 0 keeps the year here.
     */
    fun formatDateYear(date: Calendar) : String{
        val dateFormatType = PreferenceManager.getDefaultSharedPreferences(context)
            .getString("prefDateFormat", "0")?.toIntOrNull() ?: 0
        return if (dateFormatType == 0) {
            getDMY(context, date)
        } else {
            SimpleDateFormat(
                context.resources.getStringArray(R.array.dateFormatValues)[dateFormatType], LocaleHelper.getAppLocale(context)
            ).format(date.time)
        }
    }
    /**
     * The 12-hour pattern adds the AM/PM marker, so 14:05 becomes "02:05 PM" in an English locale.
     */
    fun getTime(calendar: Calendar) : String{
        return SimpleDateFormat(
            (if (is24Hour) "HH:mm" else "hh:mm a"),
            LocaleHelper.getAppLocale(context)
        ).format(calendar.time)

    }
    /**
     * "EEE" gives the abbreviated weekday, which can be lowercase in some locales; only its first
     * character is title-cased.
     */
    fun getWeekDayName(date: Calendar) : String{
        var res =  SimpleDateFormat("EEE", LocaleHelper.getAppLocale(context)).format(date.time)
        if (res.isNotEmpty()) {
            res = res[0].titlecase() + res.substring(1)
        }
        return res
    }


    /**
     * Compares each calendar's own year, month and day fields, so the time of day is ignored.
     */
    fun isDateEqual(date1: Calendar, date2: Calendar): Boolean = if (
        date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR)
        && date1.get(Calendar.MONTH) == date2.get(Calendar.MONTH)
        && date1.get(Calendar.DAY_OF_MONTH) == date2.get(Calendar.DAY_OF_MONTH)
    ) {
        true
    } else {
        false
    }

    /**
     * Compares with the date captured at construction, not with the date at the time of the call.
     */
    fun isToday(date: Calendar): Boolean = isDateEqual(date, todayDate)


    companion object {
        // Locale's medium date format with the year part stripped from its pattern
        private fun getMediumDateInstanceWithoutYears(context: Context): DateFormat {
            // The cast throws if the locale's formatter is not a SimpleDateFormat; getDM catches
            // that and returns "".
            val r = DateFormat.getDateInstance(
                DateFormat.MEDIUM,
                LocaleHelper.getAppLocale(context)
            ) as SimpleDateFormat

            // Removes each run of y's together with the separators and quoted literals around it.
            // For example, "MMM d, y" loses ", y" and becomes "MMM d".
            val yearChars = Regex("([^\\p{Alpha}']|('[\\p{Alpha}]+'))*y+([^\\p{Alpha}']|('[\\p{Alpha}]+'))*")
            r.applyPattern(yearChars.replace(r.toPattern(), ""))

            return r
        }

        fun cloneDate(calendar: Calendar): Calendar {
            val c = Calendar.getInstance()
            c.set(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
            // The time fields, AM_PM too, are cleared, so the clone is at midnight. The date comes
            // from the argument, while the remaining fields come from Calendar.getInstance().
            c.clear(Calendar.HOUR_OF_DAY)
            c.clear(Calendar.HOUR)
            c.clear(Calendar.AM_PM)
            c.clear(Calendar.MINUTE)
            c.clear(Calendar.SECOND)
            c.clear(Calendar.MILLISECOND)
            return c
        }
        // Changes the argument in place and returns nothing.
        fun clearTime(calendar: Calendar) {
            calendar.clear(Calendar.HOUR_OF_DAY)
            // Setting HOUR_OF_DAY after the clear makes it the newest hour field, so the hour
            // resolves to 0 even though AM_PM keeps its value; otherwise a PM calendar could
            // resolve to noon.
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.clear(Calendar.HOUR)
            calendar.clear(Calendar.MINUTE)
            calendar.clear(Calendar.SECOND)
            calendar.clear(Calendar.MILLISECOND)
        }
        // Starts from the current moment with seconds and milliseconds already cleared, copies in
        // the date, then moves the time to midnight.
        fun cloneDate2(calendar: Calendar): Calendar {
            val res = getCalendar("")
            res.set(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
            clearTime(res)
            return res
        }

        // Same choice as the instance formatDate, but it reads the preference on each call.
        fun formatDate(context: Context, date: Calendar): String {
            val dateFormatType =
                PreferenceManager.getDefaultSharedPreferences(context)
                    .getString("prefDateFormat", "0")?.toIntOrNull() ?: 0
            return if (dateFormatType == 0) {
                getDM(context, date)
            } else {
                SimpleDateFormat(
                    context.resources.getStringArray(R.array.dateFormatValues)[dateFormatType], LocaleHelper.getAppLocale(context)
                ).format(date.time)
            }
        }
        // Uses the locale's SHORT style and does not look at the date-format preference.
        fun formatDateShortNoText(context: Context, date: Calendar): String {
            return DateFormat.getDateInstance(DateFormat.SHORT, LocaleHelper.getAppLocale(context)).format(date.time)
        }
        @JvmStatic
        fun formatDateYear(context: Context, date: String): String = formatDateYear(context, getCalendar(date))
        @JvmStatic
        fun formatDateYear(context: Context, date: Calendar): String {
            val dateFormatType =
                PreferenceManager.getDefaultSharedPreferences(context)
                    .getString("prefDateFormat", "0")?.toIntOrNull() ?: 0
            return if (dateFormatType == 0) {
                getDMY(context, date)
            } else {
                SimpleDateFormat(
                    context.resources.getStringArray(R.array.dateFormatValues)[dateFormatType], LocaleHelper.getAppLocale(context)
                ).format(date.time)
            }
        }
        @JvmStatic
        fun getCalendar(date: String): Calendar {
            val c = Calendar.getInstance()
            try {
                when {
                    date == "" -> c.time = Date()
                    date.contains(" ") && date.contains(".") -> {
                        c.time = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).parse(date)
                    }
                    date.contains(".") -> {
                        c.time = SimpleDateFormat("dd.MM.yyyy", Locale.US).parse(date)
                    }
                    date.contains(" ") && date.contains("-") -> {
                        c.time = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(date)
                    }
                    date.contains("-") -> {
                        c.time = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date)
                    }
                }
            } catch (e: Exception) {
                Log.e("DateFormatter", "getCalendar: failed to parse date=\"$date\", falling back to current date", e)
                // The fallback gives the current date, so from the result alone a caller cannot
                // tell a failed parse apart.
                c.time = Date()
            }
            // Done on every path; for "" it truncates the current time to the minute.
            c.clear(Calendar.SECOND)
            c.clear(Calendar.MILLISECOND)
            return c
        }
        // Any failure, including the cast in getMediumDateInstanceWithoutYears, gives "".
        fun getDM(context: Context, date: Calendar): String {
            try {
                val fd = getMediumDateInstanceWithoutYears(context)
                return fd.format(date.time)
            } catch (e: Exception) {
                return ""
            }
        }
        fun getDMY(context: Context, date: Calendar): String {
            try {
                val fd = DateFormat.getDateInstance(DateFormat.MEDIUM, LocaleHelper.getAppLocale(context))
                return fd.format(date.time)
            } catch (e: Exception) {
                return ""
            }
        }
        // The absolute value makes argument order irrelevant, and integer division truncates: 47
        // hours gives 1, and a 23-hour day across a daylight-saving change gives 0.
        fun getDateDiffInDays(date1: Calendar, date2: Calendar): Int {
            val diff = Math.abs(date2.timeInMillis - date1.timeInMillis)
            return (diff / (24 * 60 * 60 * 1000)).toInt()
        }
        // Takes the first ten characters, the yyyy-MM-dd part of a line; a shorter string makes
        // substring throw and gives "". getLineDateOnly returns a short string unchanged instead.
        fun getDateFromDateLine(line: String): String {
            return try {
                line.substring(0, 10)
            } catch (e: Exception) {
                ""
            }
        }
        @JvmStatic
        fun getDateLine(calendar: Calendar, delim: String?): String {
            // MONTH is zero-based, hence +1. "-" gives the date, "--" the date and time, "ym" the
            // year and month, ".." the dotted date and time, and "t" the time; any other
            // delimiter, or null, gives "". The year is not zero-padded.
            return when (delim) {
                "-" -> {
                    String.format(
                        Locale.US, "%d-%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(
                            Calendar.MONTH
                        ) + 1, calendar.get(Calendar.DAY_OF_MONTH)
                    )
                }
                "--" -> {
                    String.format(
                        Locale.US, "%d-%02d-%02d %02d:%02d", calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH),
                        calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE)
                    )
                }
                "ym" -> String.format(
                    Locale.US, "%d-%02d", calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1
                )
                ".." -> String.format(
                    Locale.US, "%02d.%02d.%d %02d:%02d", calendar.get(Calendar.DAY_OF_MONTH),
                    calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)
                )
                "t" -> String.format(
                    Locale.US, "%02d:%02d",
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE)
                )
                else -> ""
            }
        }
        // Converts to a 12-hour value only when the 12-hour setting is active: 13 gives 1, while 0
        // and 12 stay as they are.
        fun getHour(context: Context, hour: Int): Int {
            return if (is24Hour(context) ||
                hour <= 12
            ) hour
            else hour - 12
        }
        fun getLineDateOnly(date: String): String {
            return if (date.length >= 10) date.substring(0, 10)
            else date
        }
        fun getTime(context: Context, calendar: Calendar): String {
            return SimpleDateFormat(
                (if (is24Hour(context)) "HH:mm" else "hh:mm a"),
                LocaleHelper.getAppLocale(context)
            ).format(calendar.time)
        }
        // The same test as isDateEqual.
        fun ifDatesEqual(date1: Calendar, date2: Calendar): Boolean {
            return date1[Calendar.MONTH] == date2[Calendar.MONTH] && date1[Calendar.YEAR] == date2[Calendar.YEAR] && date1[Calendar.DAY_OF_MONTH] == date2[Calendar.DAY_OF_MONTH]
        }
        fun ifMonthEqual(date1: Calendar, date2: Calendar): Boolean {
            return date1[Calendar.MONTH] == date2[Calendar.MONTH] && date1[Calendar.YEAR] == date2[Calendar.YEAR]
        }
        // "0" means 24-hour, and a missing preference defaults to "0".
        fun is24Hour(context: Context): Boolean {
            return "0" == PreferenceManager.getDefaultSharedPreferences(context)
                .getString("prefTimeFormat", "0")
        }
        // Compares the date parts with the current date on each call, unlike the instance isToday.
        fun isToday(calendar: Calendar): Boolean {
            return getDateLine(calendar, "-") == getDateLine(getCalendar(""), "-")
        }


        // A midnight time shows only the day number. Otherwise, with displayTime true, 14:30 on
        // day 5 with hourShort "h" gives "5 (14h)"; minutes are dropped.
        fun formatDateForChartExport(dateLine: String, hourShort: String, displayTime: Boolean) : String {
            return getCalendar(dateLine).let {
                if (it.get(Calendar.HOUR_OF_DAY) == 0 && it.get(Calendar.MINUTE) == 0)
                    "${it.get(Calendar.DAY_OF_MONTH)}"
                else
                    "${it.get(Calendar.DAY_OF_MONTH)}${if (displayTime) " (${it.get(Calendar.HOUR_OF_DAY)}$hourShort)" else ""}"
            }
        }
        fun formatDateForGraph(context: Context, dateLine0: String, dateForGraph: Int) : String {
            var dateLine = dateLine0
            return when (dateForGraph) {
                // Style 0 shows the day, followed by an underscore and the hour when the time is
                // not midnight, for example "5_14".
                0 -> {
                    getCalendar(dateLine).let {
                        if (it.get(Calendar.HOUR_OF_DAY) == 0 && it.get(Calendar.MINUTE) == 0)
                            "${it.get(Calendar.DAY_OF_MONTH)}"
                        else
                            "${it.get(Calendar.DAY_OF_MONTH)}_${it.get(Calendar.HOUR_OF_DAY)}"
                    }
                }
                1 -> {
                    // Style 1 shows the two-digit day of the parsed line.
                    SimpleDateFormat("dd", LocaleHelper.getAppLocale(context)).format(getCalendar(dateLine).time)
                }
                2 -> {
                    try {
                        dateLine.split("-").let {
                            if (it.size == 3)
                                // Takes the third dash-separated part plus one, as two digits, so
                                // a part of 05 gives "06". A date-time line splits into a third
                                // part like "05 14:30", which makes toInt throw, so the line comes
                                // back unchanged.
                                String.format(Locale.US, "%02d", it[2].toInt() + 1)
                            else dateLine
                        }
                    } catch (_: Exception) { dateLine }
                }
                3 -> {
                    // year-month line: take the first day of the month and show the month name
                    dateLine += "-01"
                    // "LLL" is the stand-alone abbreviated month name; its first letter is then
                    // title-cased, as in getWeekDayName.
                    dateLine = SimpleDateFormat("LLL", LocaleHelper.getAppLocale(context)).format(
                        getCalendar(
                            dateLine
                        ).time
                    )
                    if (dateLine.isNotEmpty()) {
                        dateLine = dateLine[0].titlecase() + dateLine.substring(1)
                    }
                    dateLine
                }
                else -> dateLine
            }
        }
    }

}
