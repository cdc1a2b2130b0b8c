/*
 * Builds SQL text (filter conditions and an ORDER BY clause) from the filter settings read through
 * Configurations, plus a readable label for the chosen date period. The public wrappers all go
 * through getFilteredDataSortedSql. It joins the date, tag, comment, extra and time-of-day
 * conditions with " and ", may append FilterConditionsUseCase SQL, then optionally prefixes "
 * where " and appends sorting. Each condition builder returns an empty string when its setting is
 * off, which is how the joiner knows to skip it. Nothing is cached, so every call rereads the
 * settings.
 */
package taltelin.mpresssure.helpers

import android.content.Context
import taltelin.mpresssure.R
import taltelin.mpresssure.classes.Configurations
import taltelin.mpresssure.classes.FilterConditionsUseCase
import java.util.Calendar

object SqlSelectHelper {

    /**
     * Prepares text for a LIKE pattern used with ESCAPE '\'. A single quote is doubled for the SQL
     * literal, and a backslash, percent or underscore gets a preceding backslash so it matches
     * literally. Example: 50%_a'b becomes 50\%\_a''b.
     */
    private fun escapeSqlLike(input: String): String {
        val builder = StringBuilder(input.length)
        input.forEach { ch ->
            when (ch) {
                '\'' -> builder.append("''")
                '\\' -> builder.append("\\\\")
                '%' -> builder.append("\\%")
                '_' -> builder.append("\\_")
                else -> builder.append(ch)
            }
        }
        return builder.toString()
    }

    private fun getCommentSql(context: Context): String {
        val note = Configurations.getFilterComment(context).trim()
        if (note.isEmpty()) return ""
        // Escaping runs before lowercasing, and the added characters have no case. Paired with
        // LOWER(comment), this makes the match case-insensitive, so the note "Salt" yields
        // LOWER(comment) LIKE '%salt%'.
        val lowered = escapeSqlLike(note).lowercase()
        val escapedForSql = "'%${lowered}%'"
        return " (LOWER(comment) LIKE $escapedForSql ESCAPE '\\') "
    }

    /**
     * Period codes: 0 means no date filter, and 7 uses the two stored custom dates as an inclusive
     * range. Codes 1–6 move today's midnight back to a start date and keep rows on or after it.
     * The comparison is textual against strftime('%Y-%m-%d', mdate).
     */
    private fun getDateSql(context: Context): String {
        val currentTimeStamp = Configurations.getFilterPeriod(context)
        val calendar = DateFormatter.getCalendar("")
        DateFormatter.clearTime(calendar)
        val period = ""
        if (currentTimeStamp == 0) {
            return period
        }
        if (currentTimeStamp == 7) {
            val customCal = Configurations.getFilterPeriodCal(context)
            return "  strftime('%Y-%m-%d', mdate) between '${DateFormatter.getDateLine(DateFormatter.getCalendar(customCal[0]), "-")}' and '${DateFormatter.getDateLine(DateFormatter.getCalendar(customCal[1]), "-")}' "
        } else {
            when (currentTimeStamp) {
                // thisWeek
                1 -> {
                    // Uses the calendar's own first day of the week. For codes 3–6, today being
                    // the 20th with code 3 starts the range on the 13th.
                    calendar.set(Calendar.DAY_OF_WEEK, calendar.firstDayOfWeek)
                }
                // thisMonth
                2 -> {
                    calendar.set(Calendar.DAY_OF_MONTH, 1)
                }
                // 7Days
                3 -> {
                    calendar.add(Calendar.DATE, -7)
                }
                // 14Days
                4 -> {
                    calendar.add(Calendar.DATE, -14)
                }
                // 30Days
                5 -> {
                    calendar.add(Calendar.DATE, -30)
                }
                // 90Days
                6 -> {
                    calendar.add(Calendar.DATE, -90)
                }
            }
            // A code outside 1–6 leaves the calendar at today, so only rows from today onward
            // match.
            return "  strftime('%Y-%m-%d', mdate) >= '${DateFormatter.getDateLine(calendar, "-")}' "
        }
    }

    /**
     * The tens digit picks the column (1 ptop, 2 pbottom, 3 ppulse, 4 mood, 5 mdate), and the
     * units digit picks 1 for descending or 2 for ascending. Any other code, including -1 and 51,
     * falls back to mdate desc.
     */
    private fun getSortSql(sort: Int): String = " order by " + when (sort) {
        // top
        11 -> "ptop desc"
        12 -> "ptop asc"
        // bottom
        21 -> "pbottom desc"
        22 -> "pbottom asc"
        // pulse
        31 -> "ppulse desc"
        32 -> "ppulse asc"
        // mood
        41 -> "mood desc"
        42 -> "mood asc"
        // date
        52 -> "mdate asc"
        // default date desc
        else -> "mdate desc"
    }

    /**
     * Only the HH:MM part of mdate is compared, so a bucket matches on every day. BETWEEN is
     * inclusive, hence the :59 upper bounds.
     */
    private fun getTimeSql(context: Context): String = when (Configurations.getFilterPeriodTime(context)) {
        1 -> " STRFTIME('%H:%M', mdate) BETWEEN '07:00' AND '12:59' "
        2 -> " STRFTIME('%H:%M', mdate) BETWEEN '13:00' AND '18:59' "
        3 -> " STRFTIME('%H:%M', mdate) BETWEEN '19:00' AND '23:59' "
        4 -> " STRFTIME('%H:%M', mdate) BETWEEN '00:00' AND '06:59' "
        5 -> {
            // Code 5 uses the two stored custom values, formatted with "t", as the lower and upper
            // bound.
            val times = Configurations.getFilterPeriodTimeCustom(context).map { DateFormatter.getDateLine(it, "t") }
            " STRFTIME('%H:%M', mdate) BETWEEN '${times[0]}' AND '${times[1]}' "
        }
        else -> ""
    }

    /**
     * Follows the same period codes as getDateSql but returns display text instead of SQL. Its
     * cases must stay in step with getDateSql so the label describes the query actually run.
     */
    fun getFilterPeriod(context: Context): String {
        val currentTimeStamp = Configurations.getFilterPeriod(context)
        val calendar = DateFormatter.getCalendar("")
        DateFormatter.clearTime(calendar)
        if (currentTimeStamp == 0) {
            return context.resources.getStringArray(R.array.dftDatePeriodData)[0]
        }
        if (currentTimeStamp == 7) {
            val customCal = Configurations.getFilterPeriodCal(context)
            return "%s - %s".format(DateFormatter.formatDateYear(context, customCal[0]), DateFormatter.formatDateYear(context, customCal[1]))
        } else {
            when (currentTimeStamp) {
                // thisWeek
                1 -> {
                    calendar.set(Calendar.DAY_OF_WEEK, calendar.firstDayOfWeek)
                }
                // thisMonth
                2 -> {
                    calendar.set(Calendar.DAY_OF_MONTH, 1)
                }
                // 7Days
                3 -> {
                    calendar.add(Calendar.DATE, -7)
                }
                // 14Days
                4 -> {
                    calendar.add(Calendar.DATE, -14)
                }
                // 30Days
                5 -> {
                    calendar.add(Calendar.DATE, -30)
                }
                // 90Days
                6 -> {
                    calendar.add(Calendar.DATE, -90)
                }
            }
            return "%s - %s".format(DateFormatter.formatDateYear(context, calendar), DateFormatter.formatDateYear(context, DateFormatter.getCalendar("")))
        }
    }

    /**
     * Only the export and main variants pass hasConditions as true, which adds
     * FilterConditionsUseCase SQL.
     */
    fun getFilterSqlForPressureList(context: Context, sortType: Int): String {
        return getFilteredDataSortedSql(context, sortType, "", true, true, false)
    }

    fun getFilterSqlForPressureListExport(context: Context, sortType: Int): String {
        return getFilteredDataSortedSql(context, sortType, "", true, true, true)
    }

    fun getFilterSqlForPressureListMain(context: Context, sortType: Int): String {
        return getFilteredDataSortedSql(context, sortType, "", true, true, true)
    }

    fun getFilterSqlWithPressureAll(context: Context, hasSort: Boolean): String {
        // Sort code -1 resolves to mdate desc. No " where " prefix is added, and "ptop > 0"
        // guarantees at least one condition in the result.
        return getFilteredDataSortedSql(context, -1, "ptop > 0", false, hasSort, false)
    }

    /**
     * Generate filtered and sorted SQL query
     * @param context context
     * @param sort sort type
     * @param whereAdd additional condition
     * @param hasWhere prepend "where" to the conditions
     * @param hasSort append sorting
     * @param hasConditions also apply filter conditions
     */
    fun getFilteredDataSortedSql(context: Context, sort: Int, whereAdd: String, hasWhere: Boolean, hasSort: Boolean, hasConditions: Boolean): String {
        // date
        var resultFilterString = getDateSql(context)
        // tags
        val filterByTags = getTagsSql(context)
        if (filterByTags.isNotEmpty()) {
            // Each step adds " and " only when text is already present, so the result never starts
            // with a connector.
            resultFilterString += "${if (resultFilterString.isNotEmpty()) " and " else ""}$filterByTags"
        }
        // comment
        val filterByComment = getCommentSql(context)
        if (filterByComment.isNotEmpty()) {
            resultFilterString += "${if (resultFilterString.isNotEmpty()) " and " else ""}$filterByComment"
        }
        // additional
        if (whereAdd.isNotEmpty()) {
            resultFilterString += "${if (resultFilterString.isNotEmpty()) " and " else ""}$whereAdd"
        }
        // day time (exactly time, not date)
        val filterByTimeOfDay = getTimeSql(context)
        if (filterByTimeOfDay.isNotEmpty()) {
            resultFilterString += "${if (resultFilterString.isNotEmpty()) " and " else ""}$filterByTimeOfDay"
        }

        // result if conditions used for selecting pressures
        if (hasConditions) {
            val filterConditions = FilterConditionsUseCase(context)
            if (filterConditions.hasAnyConditions()) {
                val conditionsSql = filterConditions.getSql()
                // The extra conditions are appended with AND after whatever the earlier steps
                // built, or stand alone when nothing was built.
                resultFilterString = if (resultFilterString.isEmpty()) {
                    conditionsSql
                } else {
                    "$resultFilterString AND $conditionsSql"
                }
            }
        }

        // Where
        if (resultFilterString.isNotEmpty() && hasWhere) {
            // The leading space lets the result be appended directly after a table name.
            resultFilterString = " where $resultFilterString"
        }
        // sort
        if (hasSort) {
            // Sorting is appended even when there are no conditions, in which case the result is
            // just the order by clause.
            resultFilterString += getSortSql(sort)
        }
        return resultFilterString
    }

    /**
     * Maps 0 and 2 to 1, and every other value to 2.
     */
    fun getTagForSort(tag: Int): Int = if (tag == 0 || tag == 2) 1 else 2

    fun getTagsSql(context: Context): String {
        val tags = MUtils.getListFromString(Configurations.getFilterTags(context))
        if (tags != null && tags.isNotEmpty()) {
            val sb = StringBuilder()
            for (tag in tags) {
                // Matches the tag as a space-separated word in one of four positions: at the
                // start, at the end, in the middle, or as the whole field.
                val line = "(tags like '$tag %' or tags like '% $tag' or tags like '% $tag %' or tags like '$tag')"
                if (sb.isNotEmpty()) {
                    // Filter tags type 0 joins the tags with OR, so any tag matches; any other
                    // value joins them with AND, so all tags are required.
                    sb.append(" ${if (Configurations.getFilterTagsType(context) == 0) "OR" else "AND"} ")
                }
                sb.append(line)
            }
            // The outer parentheses keep an OR group intact when it is later joined to other
            // conditions with " and ".
            return if (sb.isEmpty()) "" else "($sb)"
        }
        return ""
    }
}
