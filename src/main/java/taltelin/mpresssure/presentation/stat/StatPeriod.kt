/*
 * Holds a statistics period type together with the two Calendar bounds it covers, and builds,
 * steps and formats those bounds. On construction it reads the saved type from SharedPreferences
 * (WEEK if nothing usable is stored) and computes bounds through preparePeriod. setPeriod,
 * setPeriodOnFilters and setDatesBasingOnLastPressureMeasurement replace the type or re-anchor the
 * bounds. increasePeriod and decreasePeriod move both bounds in place. The label properties and
 * getCurrentPeriodDatesForSql only read this state, and copy gives an independent instance for
 * stepping without moving this one.
 */
package taltelin.mpresssure.presentation.stat

import android.content.Context
import android.os.Build
import android.util.Log
import taltelin.mpresssure.R
import taltelin.mpresssure.classes.Configurations
import taltelin.mpresssure.helpers.DateFormatter
import java.time.LocalDate
import java.time.temporal.WeekFields
import java.util.Calendar

/**
 * Each instance reads shared preferences in its init block, so creating one, including through
 * copy, needs a usable Context and performs a preference read.
 */
class StatPeriod constructor(private val context: Context) {
    /**
     * Decides which branch every when in this class takes; it is set in init, copy, setPeriod and
     * setPeriodOnFilters.
     */
    private var currentPeriod: StatPeriodType
    /**
     * Start bound. Some branches replace this object and others (ALL, and WEEK on API 26+) call
     * set on it in place, so it must already hold a Calendar before preparePeriod runs.
     */
    private var dateFrom: Calendar
    /**
     * End bound; the stepping methods change it in place with add and set rather than replacing
     * it.
     */
    private var dateTo: Calendar

    fun getContext(): Context {
        return context
    }

    /**
     * Constant names are saved by setPeriodToPref and read back with valueOf, so renaming a
     * constant makes a saved value fall back to WEEK. The DAYSn types are rolling windows ending
     * on the anchor day, WEEK and MONTH follow calendar boundaries, and CUSTOM keeps bounds
     * assigned elsewhere.
     */
    enum class StatPeriodType {
        ALL,
        DAY,
        WEEK,
        MONTH,
        MONTH_PREV,
        DAYS7,
        DAYS14,
        DAYS30,
        DAYS90,
        DAYS365,
        CUSTOM
    }

    /**
     * Recomputes both bounds for currentPeriod, anchored on the Calendar that
     * DateFormatter.getCalendar returns.
     */
    private fun preparePeriod() {
        when (currentPeriod) {
            StatPeriodType.ALL -> {
                // Only the start is changed in place; the end is replaced, and both then have
                // their time cleared through DateFormatter.clearTime.
                dateFrom.set(2000, 1, 1)
                dateTo = DateFormatter.getCalendar("")
                DateFormatter.clearTime(dateFrom)
                DateFormatter.clearTime(dateTo)
            }
            StatPeriodType.DAY -> {
                dateFrom = DateFormatter.getCalendar("")
                dateTo = DateFormatter.getCalendar("")
                DateFormatter.clearTime(dateFrom)
                DateFormatter.clearTime(dateTo)
            }
            StatPeriodType.WEEK -> {
                val _d = DateFormatter.getCalendar("")
                // java.time is only available from API 26
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // LocalDate months run 1 to 12 while Calendar months run 0 to 11, hence the +1
                    // here and the -1 when the result is written back.
                    val date = LocalDate.of(_d.get(Calendar.YEAR), _d.get(Calendar.MONTH) + 1, _d.get(Calendar.DAY_OF_MONTH))
                    val field = WeekFields.ISO.dayOfWeek()
                    // Setting the ISO day-of-week field to its minimum, 1, moves to the Monday of
                    // the same ISO week. A Thursday moves back three days, and dateTo below lands
                    // on the Sunday six days later.
                    val d2 = date.with(field, field.range().minimum.toLong())
                    // This set overload changes only year, month and day, so both bounds keep
                    // whatever time of day they already held.
                    dateFrom.set(d2.year, d2.monthValue - 1, d2.dayOfMonth)
                    dateTo.set(d2.year, d2.monthValue - 1, d2.dayOfMonth)
                    dateTo.add(Calendar.DAY_OF_MONTH, 6)
                } else {
                    dateFrom = DateFormatter.cloneDate2(_d)
                    dateTo = DateFormatter.cloneDate2(_d)
                    // This path aligns to the Calendar's own firstDayOfWeek, which depends on its
                    // locale, so the week here need not start on Monday.
                    dateFrom.set(Calendar.DAY_OF_WEEK, dateFrom.firstDayOfWeek)
                    dateTo.set(Calendar.DAY_OF_WEEK, dateTo.firstDayOfWeek)
                    dateTo.add(Calendar.DAY_OF_MONTH, 6)
                }
            }
            StatPeriodType.MONTH -> {
                dateFrom = DateFormatter.getCalendar("")
                dateTo = DateFormatter.getCalendar("")
                DateFormatter.clearTime(dateFrom)
                DateFormatter.clearTime(dateTo)
                dateFrom.set(Calendar.DATE, 1)
                // getActualMaximum gives the real length of the month, for example 29 in a
                // leap-year February and 30 in April.
                dateTo.set(Calendar.DATE, dateTo.getActualMaximum(Calendar.DAY_OF_MONTH))
            }
            StatPeriodType.MONTH_PREV -> {
                dateFrom = DateFormatter.getCalendar("")
                dateTo = DateFormatter.getCalendar("")
                DateFormatter.clearTime(dateFrom)
                DateFormatter.clearTime(dateTo)
                // dateFrom goes back one month and then to day 1. dateTo goes to day 1 of the
                // current month and then back one day, which lands on the last day of the previous
                // month without computing that month's length.
                dateFrom.add(Calendar.MONTH, -1)
                dateFrom.set(Calendar.DATE, 1)
                dateTo.set(Calendar.DATE, 1)
                dateTo.add(Calendar.DATE, -1)
            }
            StatPeriodType.DAYS7 -> {
                dateFrom = DateFormatter.getCalendar("")
                // Rolling window from 7 days before the anchor to the anchor itself: anchored on
                // the 10th, it spans the 3rd through the 10th. The other DAYSn branches follow the
                // same pattern.
                dateFrom.add(Calendar.DAY_OF_MONTH, -7)
                dateTo = DateFormatter.getCalendar("")
            }
            StatPeriodType.DAYS14 -> {
                dateFrom = DateFormatter.getCalendar("")
                dateFrom.add(Calendar.DAY_OF_MONTH, -14)
                dateTo = DateFormatter.getCalendar("")
            }
            StatPeriodType.DAYS30 -> {
                dateFrom = DateFormatter.getCalendar("")
                dateFrom.add(Calendar.DAY_OF_MONTH, -30)
                dateTo = DateFormatter.getCalendar("")
            }
            StatPeriodType.DAYS90 -> {
                dateFrom = DateFormatter.getCalendar("")
                dateFrom.add(Calendar.DAY_OF_MONTH, -90)
                dateTo = DateFormatter.getCalendar("")
            }
            StatPeriodType.DAYS365 -> {
                dateFrom = DateFormatter.getCalendar("")
                dateFrom.add(Calendar.DAY_OF_MONTH, -365)
                dateTo = DateFormatter.getCalendar("")
            }
            // Empty, so the bounds that setPeriodOnFilters assigns just before calling setPeriod
            // survive.
            StatPeriodType.CUSTOM -> {
            }
        }
    }

    /**
     * Follows the same layout rules as preparePeriod, but anchors every type except ALL on
     * dateHasData, so the result is the period that contains that day. ALL still ends at
     * DateFormatter.getCalendar's result, and CUSTOM keeps its bounds. Only the ALL branch clears
     * times here.
     */
    fun setDatesBasingOnLastPressureMeasurement(dateHasData: Calendar = DateFormatter.getCalendar("")) {
        when (currentPeriod) {
            StatPeriodType.ALL -> {
                dateFrom.set(2000, 1, 1)
                dateTo = DateFormatter.getCalendar("")
                DateFormatter.clearTime(dateFrom)
                DateFormatter.clearTime(dateTo)
            }
            StatPeriodType.DAY -> {
                dateFrom = DateFormatter.cloneDate(dateHasData)
                dateTo = DateFormatter.cloneDate(dateHasData)
            }
            StatPeriodType.WEEK -> {
                // java.time is only available from API 26
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val date = LocalDate.of(dateHasData.get(Calendar.YEAR), dateHasData.get(Calendar.MONTH) + 1, dateHasData.get(Calendar.DAY_OF_MONTH))
                    val field = WeekFields.ISO.dayOfWeek()
                    val d2 = date.with(field, field.range().minimum.toLong())
                    dateFrom.set(d2.year, d2.monthValue - 1, d2.dayOfMonth)
                    dateTo.set(d2.year, d2.monthValue - 1, d2.dayOfMonth)
                    dateTo.add(Calendar.DAY_OF_MONTH, 6)
                } else {
                    // The pre-API-26 branch builds both bounds from dateHasData through
                    // cloneDate2, while the other types use cloneDate.
                    dateFrom = DateFormatter.cloneDate2(dateHasData)
                    dateTo = DateFormatter.cloneDate2(dateHasData)
                    dateFrom.set(Calendar.DAY_OF_WEEK, dateFrom.firstDayOfWeek)
                    dateTo.set(Calendar.DAY_OF_WEEK, dateTo.firstDayOfWeek)
                    dateTo.add(Calendar.DAY_OF_MONTH, 6)
                }
            }
            StatPeriodType.MONTH -> {
                dateFrom = DateFormatter.cloneDate(dateHasData)
                dateTo = DateFormatter.cloneDate(dateHasData)
                dateFrom.set(Calendar.DATE, 1)
                dateTo.set(Calendar.DATE, dateTo.getActualMaximum(Calendar.DAY_OF_MONTH))
            }
            StatPeriodType.MONTH_PREV -> {
                dateFrom = DateFormatter.cloneDate(dateHasData)
                dateFrom.add(Calendar.MONTH, -1)
                dateFrom.set(Calendar.DATE, 1)
                dateTo = DateFormatter.cloneDate(dateHasData)
                dateTo.set(Calendar.DATE, 1)
                dateTo.add(Calendar.DATE, -1)
            }
            StatPeriodType.DAYS7 -> {
                dateFrom = DateFormatter.cloneDate(dateHasData)
                dateFrom.add(Calendar.DAY_OF_MONTH, -7)
                dateTo = DateFormatter.cloneDate(dateHasData)
            }
            StatPeriodType.DAYS14 -> {
                dateFrom = DateFormatter.cloneDate(dateHasData)
                dateFrom.add(Calendar.DAY_OF_MONTH, -14)
                dateTo = DateFormatter.cloneDate(dateHasData)
            }
            StatPeriodType.DAYS30 -> {
                dateFrom = DateFormatter.cloneDate(dateHasData)
                dateFrom.add(Calendar.DAY_OF_MONTH, -30)
                dateTo = DateFormatter.cloneDate(dateHasData)
            }
            StatPeriodType.DAYS90 -> {
                dateFrom = DateFormatter.cloneDate(dateHasData)
                dateFrom.add(Calendar.DAY_OF_MONTH, -90)
                dateTo = DateFormatter.cloneDate(dateHasData)
            }
            StatPeriodType.DAYS365 -> {
                dateFrom = DateFormatter.cloneDate(dateHasData)
                dateFrom.add(Calendar.DAY_OF_MONTH, -365)
                dateTo = DateFormatter.cloneDate(dateHasData)
            }
            StatPeriodType.CUSTOM -> {
            }
        }
    }

    /**
     * apply() writes asynchronously. Only setPeriod calls this, and only when savePeriod is true.
     */
    private fun setPeriodToPref() {
        context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit()
                .putString(KEY_PERIOD, currentPeriod.name).apply()
    }

    /**
     * Returns WEEK when nothing is stored, when getString yields null, or when valueOf throws for
     * a stored name that is not a current constant.
     */
    private fun getPeriodFromPref(): StatPeriodType {
        val name = context.getSharedPreferences("mypref", Context.MODE_PRIVATE)
                .getString(KEY_PERIOD, StatPeriodType.WEEK.name) ?: StatPeriodType.WEEK.name
        return try {
            StatPeriodType.valueOf(name)
        } catch (e: Exception) {
            StatPeriodType.WEEK
        }
    }

    /**
     * True only when dateTo is strictly before dateHasData after both pass through cloneDate.
     * Equal values give false, so stepping stops at the period that holds dateHasData. ALL has no
     * next step.
     */
    fun canGoNext(dateHasData: Calendar): Boolean {
        return if (currentPeriod == StatPeriodType.ALL) {
            false
        } else DateFormatter.cloneDate(dateTo).before(DateFormatter.cloneDate(dateHasData))
    }

    /**
     * Moves both bounds one step earlier in place, with a step size that depends on the type; ALL
     * is left unchanged.
     */
    fun decreasePeriod() {
        when (currentPeriod) {
            StatPeriodType.WEEK, StatPeriodType.DAYS7 -> {
                dateFrom.add(Calendar.DAY_OF_MONTH, -7)
                dateTo.add(Calendar.DAY_OF_MONTH, -7)
            }
            StatPeriodType.MONTH, StatPeriodType.MONTH_PREV -> {
                dateFrom.add(Calendar.MONTH, -1)
                // dateFrom stays on day 1 after the month change. dateTo is moved to day 1 before
                // the month changes and then set to the new month's last day: 31 March becomes 1
                // March, then 1 February, then 28 or 29 February.
                dateTo.set(Calendar.DATE, 1)
                dateTo.add(Calendar.MONTH, -1)
                dateTo.set(Calendar.DATE, dateTo.getActualMaximum(Calendar.DAY_OF_MONTH))
            }
            StatPeriodType.DAYS14 -> {
                dateFrom.add(Calendar.DAY_OF_MONTH, -14)
                dateTo.add(Calendar.DAY_OF_MONTH, -14)
            }
            StatPeriodType.DAYS30 -> {
                dateFrom.add(Calendar.DAY_OF_MONTH, -30)
                dateTo.add(Calendar.DAY_OF_MONTH, -30)
            }
            StatPeriodType.DAYS90 -> {
                dateFrom.add(Calendar.DAY_OF_MONTH, -90)
                dateTo.add(Calendar.DAY_OF_MONTH, -90)
            }
            StatPeriodType.DAYS365 -> {
                dateFrom.add(Calendar.DAY_OF_MONTH, -365)
                dateTo.add(Calendar.DAY_OF_MONTH, -365)
            }
            StatPeriodType.DAY ->  {
                dateFrom.add(Calendar.DAY_OF_MONTH, -1)
                dateTo.add(Calendar.DAY_OF_MONTH, -1)
            }
            StatPeriodType.CUSTOM -> {
                // The step is getDateDiffInDays(dateFrom, dateTo), raised to at least 1 so that a
                // same-day or reversed range still moves. With a difference of 9, both bounds move
                // 9 days back.
                val days = maxOf(DateFormatter.getDateDiffInDays(dateFrom, dateTo), 1)
                val days2back = -days
                dateFrom.add(Calendar.DAY_OF_MONTH, days2back)
                dateTo.add(Calendar.DAY_OF_MONTH, days2back)
            }
            StatPeriodType.ALL -> {}
        }
    }

    /**
     * ALL shows its resource string and DAY shows only dateFrom with its year. Every other type
     * joins dateFrom without a year to dateTo with a year, using " - ".
     */
    val currentPeriodValue: String
        get() = when (currentPeriod) {
            StatPeriodType.ALL -> context.getString(R.string.asaPeriodAll)
            StatPeriodType.DAY -> DateFormatter.getDMY(context, dateFrom)
            else -> DateFormatter.getDM(context, dateFrom) + " - " + DateFormatter.getDMY(context, dateTo)
        }

    /**
     * Index 0 is the start and index 1 the end, each formatted by DateFormatter.getDateLine with
     * "-" as separator.
     */
    fun getCurrentPeriodDatesForSql(): List<String> {
        return listOf(DateFormatter.getDateLine(dateFrom, "-"), DateFormatter.getDateLine(dateTo, "-"))
    }

    /**
     * CUSTOM has no name resource here and yields an empty string.
     */
    val currentPeriodName: String
        get() = when (currentPeriod) {
            StatPeriodType.DAY -> context.getString(R.string.asaPeriodDay)
            StatPeriodType.WEEK -> context.getString(R.string.asaPeriodWeek)
            StatPeriodType.MONTH -> context.getString(R.string.asaPeriodMonth)
            StatPeriodType.MONTH_PREV -> context.getString(R.string.datePeriodMonthPrev)
            StatPeriodType.DAYS7 -> context.getString(R.string.datePeriod7)
            StatPeriodType.DAYS14 -> context.getString(R.string.datePeriod14)
            StatPeriodType.DAYS30 -> context.getString(R.string.datePeriod30)
            StatPeriodType.DAYS90 -> context.getString(R.string.datePeriod90)
            StatPeriodType.DAYS365 -> context.getString(R.string.datePeriod365)
            StatPeriodType.ALL -> context.getString(R.string.asaPeriodAll)
            StatPeriodType.CUSTOM -> ""
        }

    fun getPeriod(): StatPeriodType {
        return currentPeriod
    }

    /**
     * The same period and dates in a new instance, which can be stepped without moving this one.
     */
    fun copy() = StatPeriod(context).also {
        // The new instance's init has already read the saved type and prepared its own bounds;
        // these assignments replace them. Calendar.clone keeps later add and set calls on either
        // object from reaching the other.
        it.currentPeriod = currentPeriod
        it.dateFrom = dateFrom.clone() as Calendar
        it.dateTo = dateTo.clone() as Calendar
    }

    /**
     * The type is persisted before the bounds are recomputed. preparePeriod then rebuilds the
     * bounds for every type except CUSTOM, which keeps the ones it already holds.
     */
    fun setPeriod(periodType: StatPeriodType, savePeriod: Boolean = true) {
        currentPeriod = periodType
        if (savePeriod) setPeriodToPref()
        preparePeriod()
    }

    /**
     * Maps a stat-dialog index through getPeriodTypeForStatDialog and always saves the result, so
     * an out-of-range index stores ALL.
     */
    fun setPeriod(period: Int) {
        setPeriod(getPeriodTypeForStatDialog(period))
    }

    /**
     * Mirror of decreasePeriod with positive steps. The month branch keeps dateTo on the last day:
     * 30 April becomes 1 April, then 1 May, then 31 May.
     */
    fun increasePeriod() {
        when (currentPeriod) {
            StatPeriodType.WEEK, StatPeriodType.DAYS7 -> {
                dateFrom.add(Calendar.DAY_OF_MONTH, 7)
                dateTo.add(Calendar.DAY_OF_MONTH, 7)
            }
            StatPeriodType.MONTH, StatPeriodType.MONTH_PREV-> {
                dateFrom.add(Calendar.MONTH, 1)
                dateTo.set(Calendar.DATE, 1)
                dateTo.add(Calendar.MONTH, 1)
                dateTo.set(Calendar.DATE, dateTo.getActualMaximum(Calendar.DAY_OF_MONTH))
            }
            StatPeriodType.DAYS14 -> {
                dateFrom.add(Calendar.DAY_OF_MONTH, 14)
                dateTo.add(Calendar.DAY_OF_MONTH, 14)
            }
            StatPeriodType.DAYS30 -> {
                dateFrom.add(Calendar.DAY_OF_MONTH, 30)
                dateTo.add(Calendar.DAY_OF_MONTH, 30)
            }
            StatPeriodType.DAYS90 -> {
                dateFrom.add(Calendar.DAY_OF_MONTH, 90)
                dateTo.add(Calendar.DAY_OF_MONTH, 90)
            }
            StatPeriodType.DAYS365 -> {
                dateFrom.add(Calendar.DAY_OF_MONTH, 365)
                dateTo.add(Calendar.DAY_OF_MONTH, 365)
            }
            StatPeriodType.CUSTOM -> {
                // Same size rule as decreasePeriod: the span, at least 1 day, is added to both
                // bounds.
                val days = maxOf(DateFormatter.getDateDiffInDays(dateFrom, dateTo), 1)
                dateFrom.add(Calendar.DAY_OF_MONTH, days)
                dateTo.add(Calendar.DAY_OF_MONTH, days)
            }
            StatPeriodType.DAY ->  {
                dateFrom.add(Calendar.DAY_OF_MONTH, 1)
                dateTo.add(Calendar.DAY_OF_MONTH, 1)
            }
            StatPeriodType.ALL -> {}
        }
    }

    /**
     * Applies the period index from Configurations without saving it under KEY_PERIOD. Indexes 0
     * to 7 select a type; any other value leaves the type and bounds unchanged.
     */
    fun setPeriodOnFilters() {
        when (Configurations.getFilterPeriod(context)) {
            0 -> {
                currentPeriod = StatPeriodType.ALL
                setPeriod(currentPeriod, false)
            }
            1 -> {
                currentPeriod = StatPeriodType.WEEK
                setPeriod(currentPeriod, false)
            }
            2 -> {
                currentPeriod = StatPeriodType.MONTH
                setPeriod(currentPeriod, false)
            }
            3 -> {
                currentPeriod = StatPeriodType.DAYS7
                setPeriod(currentPeriod, false)
            }
            4 -> {
                currentPeriod = StatPeriodType.DAYS14
                setPeriod(currentPeriod, false)
            }
            5 -> {
                currentPeriod = StatPeriodType.DAYS30
                setPeriod(currentPeriod, false)
            }
            6 -> {
                currentPeriod = StatPeriodType.DAYS90
                setPeriod(currentPeriod, false)
            }
            7 -> {
                currentPeriod = StatPeriodType.CUSTOM
                // Each stored string is parsed with DateFormatter.getCalendar, and the range is
                // used only when exactly two values come back.
                val filterDates = Configurations.getFilterPeriodCal(context).map { it -> DateFormatter.getCalendar(it) }
                if (filterDates.size == 2) {
                    dateFrom = DateFormatter.cloneDate(filterDates[0])
                    dateTo = DateFormatter.cloneDate(filterDates[1])
                    // Stored bounds may be in reversed order: swap them and
                    // persist the normalized order.
                    if (dateFrom.after(dateTo)) {
                        Log.w("StatPeriod", "CUSTOM range from>to detected, swapping and self-healing prefs")
                        val tmp = dateFrom
                        dateFrom = dateTo
                        dateTo = tmp
                        Configurations.setFilterPeriodCal(
                            context,
                            DateFormatter.getDateLine(dateFrom, "-"),
                            DateFormatter.getDateLine(dateTo, "-")
                        )
                    }
                } else {
                    // With any other count the type becomes WEEK. setPeriod below then builds a
                    // fresh week, whereas for CUSTOM it leaves the dates just assigned.
                    Log.w("StatPeriod", "CUSTOM filterDates size=${filterDates.size}, falling back to WEEK")
                    currentPeriod = StatPeriodType.WEEK
                }
                setPeriod(currentPeriod, false)
            }
            else -> {}
        }
    }

    /**
     * The bounds must exist before preparePeriod runs, because ALL and the API-26 WEEK path call
     * set on the existing objects instead of replacing them.
     */
    init {
        dateFrom = DateFormatter.getCalendar("")
        dateTo = DateFormatter.getCalendar("")
        currentPeriod = getPeriodFromPref()
        preparePeriod()
    }

    companion object {
        /**
         * Preference key under which setPeriodToPref writes the enum name and getPeriodFromPref
         * reads it.
         */
        private const val KEY_PERIOD = "keyStatPeriod"

        /**
         * Indexes 5 and 6 both give MONTH, and isHomePreviousMonth is what tells 6 apart. Unknown
         * indexes give DAYS30.
         */
        fun getPeriodTypeForHomeStat(period: Int): StatPeriodType {
            return when (period) {
                0 -> StatPeriodType.DAYS7
                1 -> StatPeriodType.DAYS30
                2 -> StatPeriodType.DAYS90
                3 -> StatPeriodType.DAYS365
                4 -> StatPeriodType.WEEK
                5 -> StatPeriodType.MONTH
                6 -> StatPeriodType.MONTH
                else -> StatPeriodType.DAYS30
            }
        }

        /**
         * The index order differs from getPeriodTypeForHomeStat. Any index outside 0 to 6,
         * including negative ones, gives ALL.
         */
        fun getPeriodTypeForStatDialog(period: Int): StatPeriodType {
            return when (period) {
                0 -> StatPeriodType.DAY
                1 -> StatPeriodType.WEEK
                2 -> StatPeriodType.DAYS7
                3 -> StatPeriodType.MONTH
                4 -> StatPeriodType.DAYS30
                5 -> StatPeriodType.DAYS90
                6 -> StatPeriodType.DAYS365
                else -> StatPeriodType.ALL
            }
        }

        fun isHomePreviousMonth(period: Int): Boolean {
            return period == 6
        }
    }

}
