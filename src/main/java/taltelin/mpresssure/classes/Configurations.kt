/*
 * Reads and writes the app's user settings through Android SharedPreferences, using stateless
 * companion functions that take a Context so any screen can call them without an instance. Most
 * values live in the private "mypref" file; the boolean toggles read with PreferenceManager come
 * from the default shared preferences instead. The top and bottom normal-range setters widen equal
 * bounds and clamp before saving, and their getters snap stored values back onto the 5-step grid,
 * so the pairs read back stay inside their bands. The filter functions together describe the
 * active record filter, which disableFilters resets and hasUserFilters tests.
 */
package taltelin.mpresssure.classes

import android.content.Context
import android.content.Context.MODE_PRIVATE
import androidx.preference.PreferenceManager
import java.util.Calendar
import kotlin.math.roundToInt
import taltelin.mpresssure.helpers.DateFormatter

class Configurations {
    companion object {
        /**
         * Allowed band for the top normal range; both the setter and the getter keep values within
         * 90..140.
         */
        private const val TOP_RANGE_MIN = 90
        private const val TOP_RANGE_MAX = 140
        private const val BOTTOM_RANGE_MIN = 50
        private const val BOTTOM_RANGE_MAX = 100
        /**
         * Grid step used by the getters, which snap to multiples of 5 above each MIN, and by the
         * setters, which widen an equal pair by this amount on each side.
         */
        private const val PRESSURE_RANGE_STEP = 5
        /**
         * Returns 1 when nothing has been saved yet.
         */
        fun getHomeStatPeriod(c: Context): Int {
            return c.getSharedPreferences("mypref", MODE_PRIVATE).getInt("homeStatPeriod", 1)
        }

        fun setHomeStatPeriod(c: Context, per: Int) {
            c.getSharedPreferences("mypref", MODE_PRIVATE).edit().putInt("homeStatPeriod", per).apply()
        }

        fun getIsSimpleInput(c: Context): Boolean {
            return PreferenceManager.getDefaultSharedPreferences(c).getBoolean("prefPaInput", true)
        }

        /**
         * Reads the stored pair, defaulting to 115..125, then snaps each bound onto the step grid
         * within 90..140; for example a stored 117 becomes 90 + round(27/5)*5 = 115. The two
         * bounds are not reordered.
         */
        fun getNormalTopPressureRange(c: Context): IntArray {
            val ranges = intArrayOf(
                c.getSharedPreferences("mypref", MODE_PRIVATE).getInt("prefPTop1", 115),
                c.getSharedPreferences("mypref", MODE_PRIVATE).getInt("prefPTop2", 125)
            )
            ranges[0] = coerceToSliderRange(ranges[0], TOP_RANGE_MIN, TOP_RANGE_MAX)
            ranges[1] = coerceToSliderRange(ranges[1], TOP_RANGE_MIN, TOP_RANGE_MAX)
            return ranges
        }

        fun setNormalTopPressureRange(c: Context, data: IntArray) {
            // Arrays with fewer than two elements are ignored and nothing is saved.
            if (data.size > 1) {
                // An empty range with equal bounds is widened by one step on each side, so 120/120
                // is saved as 115/125; this changes the caller's array in place.
                if (data[0] == data[1]) {
                    data[0] -= PRESSURE_RANGE_STEP
                    data[1] += PRESSURE_RANGE_STEP
                }
                // Clamping comes after widening, so an edge value stays in the band: 90/90 becomes
                // 85/95 and is then saved as 90/95.
                data[0] = data[0].coerceIn(TOP_RANGE_MIN, TOP_RANGE_MAX)
                data[1] = data[1].coerceIn(TOP_RANGE_MIN, TOP_RANGE_MAX)
                // Each bound is written with its own asynchronous apply(), so the two keys are
                // committed as separate edits.
                c.getSharedPreferences("mypref", MODE_PRIVATE).edit().putInt("prefPTop1", data[0]).apply()
                c.getSharedPreferences("mypref", MODE_PRIVATE).edit().putInt("prefPTop2", data[1]).apply()
            }
        }

        /**
         * Works like the top range but within 50..100 and with defaults 75..85; for example a
         * stored 52 becomes 50 + round(2/5)*5 = 50.
         */
        fun getNormalBottomPressureRange(c: Context): IntArray {
            val ranges = intArrayOf(
                c.getSharedPreferences("mypref", MODE_PRIVATE).getInt("prefPBottom1", 75),
                c.getSharedPreferences("mypref", MODE_PRIVATE).getInt("prefPBottom2", 85)
            )
            ranges[0] = coerceToSliderRange(ranges[0], BOTTOM_RANGE_MIN, BOTTOM_RANGE_MAX)
            ranges[1] = coerceToSliderRange(ranges[1], BOTTOM_RANGE_MIN, BOTTOM_RANGE_MAX)
            return ranges
        }

        /**
         * Same steps as the top-range setter on the bottom band: 100/100 is widened to 95/105 and
         * then saved as 95/100.
         */
        fun setNormalBottomPressureRange(c: Context, data: IntArray) {
            if (data.size > 1) {
                if (data[0] == data[1]) {
                    data[0] -= PRESSURE_RANGE_STEP
                    data[1] += PRESSURE_RANGE_STEP
                }
                data[0] = data[0].coerceIn(BOTTOM_RANGE_MIN, BOTTOM_RANGE_MAX)
                data[1] = data[1].coerceIn(BOTTOM_RANGE_MIN, BOTTOM_RANGE_MAX)
                c.getSharedPreferences("mypref", MODE_PRIVATE).edit().putInt("prefPBottom1", data[0]).apply()
                c.getSharedPreferences("mypref", MODE_PRIVATE).edit().putInt("prefPBottom2", data[1]).apply()
            }
        }

        /**
         * Fixed bounds, not stored in preferences; a new array is built on each call, so callers
         * may modify it.
         */
        fun normalPulsePressureRange(): IntArray {
            return intArrayOf(30, 50)
        }

        fun normalMAPPressureRange(): IntArray {
            return intArrayOf(70, 100)
        }

        /**
         * Unlike the pressure ranges, the pulse pair comes back as stored, with no snapping or
         * clamping; the defaults are 55..65.
         */
        fun getNormalPulse(c: Context): IntArray {
            return intArrayOf(
                c.getSharedPreferences("mypref", MODE_PRIVATE).getInt("prefPulse1", 55),
                c.getSharedPreferences("mypref", MODE_PRIVATE).getInt("prefPulse2", 65)
            )
        }

        fun setNormalPulse(c: Context, data: IntArray) {
            if (data.size > 1) {
                // Equal bounds are widened by 5 on each side, so 60/60 is saved as 55/65, but no
                // band clamp follows.
                if (data[0] == data[1]) {
                    data[0] -= 5
                    data[1] += 5
                }
                c.getSharedPreferences("mypref", MODE_PRIVATE).edit().putInt("prefPulse1", data[0]).apply()
                c.getSharedPreferences("mypref", MODE_PRIVATE).edit().putInt("prefPulse2", data[1]).apply()
            }
        }

        fun chartsOptimisation(c: Context): Boolean {
            return PreferenceManager.getDefaultSharedPreferences(c).getBoolean("chartsOptimisation", true)
        }

        fun chartsShowValuesT(c: Context): Boolean {
            return PreferenceManager.getDefaultSharedPreferences(c).getBoolean("chartsShowValues", true)
        }

        fun setSelectedGraphType(c: Context, t: Int) {
            c.getSharedPreferences("mypref", MODE_PRIVATE).edit().putInt("selectedGraphType", t).apply()
        }

        fun getSelectedGraphType(c: Context): Int {
            return c.getSharedPreferences("mypref", MODE_PRIVATE).getInt("selectedGraphType", 0)
        }

        fun setExportType(c: Context, t: Int) {
            c.getSharedPreferences("mypref", MODE_PRIVATE).edit().putInt("exportType", t).apply()
        }

        fun getExportType(c: Context): Int {
            return c.getSharedPreferences("mypref", MODE_PRIVATE).getInt("exportType", 0)
        }

        fun setSelectedGraphLevel(c: Context, t: Int) {
            c.getSharedPreferences("mypref", MODE_PRIVATE).edit().putInt("selectedGraphLevel", t)
                .apply()
        }

        fun getSelectedGraphLevel(c: Context): Int {
            return c.getSharedPreferences("mypref", MODE_PRIVATE).getInt("selectedGraphLevel", 0)
        }

        /**
         * Clears every value hasUserFilters checks, setting tags and comment to empty, period and
         * time period to 0 and removing the stored conditions, and also resets the tag type. The
         * saved custom date and time bounds are left as they are.
         */
        fun disableFilters(context: Context) {
            setFilterTags(context, "")
            setFilterTagsType(context, 0)
            setFilterPeriod(context, 0)
            setFilterPeriodTime(context, 0)
            setFilterComment(context, "")
            FilterConditionsUseCase(context).clearConditions()
        }


        /**
         * Three flags read from keys ending in 1 to 3; the first two default to true and the third
         * to false.
         */
        fun getCheckGrapShowChange(c: Context): BooleanArray {
            return booleanArrayOf(
                c.getSharedPreferences("mypref", MODE_PRIVATE).getBoolean("setCheckGrapShowChange1", true),
                c.getSharedPreferences("mypref", MODE_PRIVATE).getBoolean("setCheckGrapShowChange2", true),
                c.getSharedPreferences("mypref", MODE_PRIVATE).getBoolean("setCheckGrapShowChange3", false)
            )
        }

        /**
         * The key is built from i, so any integer is accepted, but the getter only reads the
         * indexes 1, 2 and 3.
         */
        fun setCheckGrapShowChange(c: Context, i: Int, enabled: Boolean){
            c.getSharedPreferences("mypref", MODE_PRIVATE).edit().putBoolean("setCheckGrapShowChange$i", enabled).apply()
        }

        fun getShowSugar(c: Context): Boolean {
            return PreferenceManager.getDefaultSharedPreferences(c).getBoolean("getShowSugar", true)
        }

        fun getShowWeight(c: Context): Boolean {
            return PreferenceManager.getDefaultSharedPreferences(c).getBoolean("getShowWeight", true)
        }

        fun getShowTemp(c: Context): Boolean {
            return PreferenceManager.getDefaultSharedPreferences(c).getBoolean("getShowTemp", true)
        }

        fun getShowOxy(c: Context): Boolean {
            return PreferenceManager.getDefaultSharedPreferences(c).getBoolean("getShowOxy", true)
        }

        fun getShowMood(c: Context): Boolean {
            return PreferenceManager.getDefaultSharedPreferences(c).getBoolean("prefShowMood", true)
        }

        fun getShowPreviousPressure(c: Context): Boolean {
            return PreferenceManager.getDefaultSharedPreferences(c).getBoolean("prefPressurePrevious", true)
        }

        fun getShowPressureAdditional(c: Context): Boolean {
            return PreferenceManager.getDefaultSharedPreferences(c).getBoolean("prefPressureAdditional", true)
        }

        fun setFilterTags(c: Context, tags: String) {
            c.getSharedPreferences("mypref", MODE_PRIVATE).edit().putString("getFilterTags", tags).apply()
        }

        /**
         * An empty string means no tag filter; hasUserFilters treats any non-empty value as
         * active.
         */
        fun getFilterTags(c: Context): String {
            return c.getSharedPreferences("mypref", MODE_PRIVATE).getString("getFilterTags", "") ?: ""
        }

        /**
         * The comment is trimmed before saving, so an entry of only spaces is stored as empty and
         * does not count as a filter.
         */
        fun setFilterComment(c: Context, comment: String) {
            c.getSharedPreferences("mypref", MODE_PRIVATE).edit().putString("getFilterComment", comment.trim()).apply()
        }

        fun getFilterComment(c: Context): String {
            return c.getSharedPreferences("mypref", MODE_PRIVATE).getString("getFilterComment", "") ?: ""
        }

        fun setFilterTagsType(c: Context, type: Int) {
            c.getSharedPreferences("mypref", MODE_PRIVATE).edit().putInt("setFilterTagsType", type).apply()
        }

        fun getFilterTagsType(c: Context): Int {
            return c.getSharedPreferences("mypref", MODE_PRIVATE).getInt("setFilterTagsType", 0)
        }

        fun setFilterPeriod(c: Context, type: Int) {
            c.getSharedPreferences("mypref", MODE_PRIVATE).edit().putInt("getFilterPeriod", type).apply()
        }

        fun getFilterPeriod(c: Context): Int {
            return c.getSharedPreferences("mypref", MODE_PRIVATE).getInt("getFilterPeriod", 0)
        }

        /**
         * Both bounds are saved as given, with no check of their order or format.
         */
        fun setFilterPeriodCal(c: Context, per1: String, per2: String) {
            c.getSharedPreferences("mypref", MODE_PRIVATE).edit().putString("getFilterPeriodCal1", per1).apply()
            c.getSharedPreferences("mypref", MODE_PRIVATE).edit().putString("getFilterPeriodCal2", per2).apply()
        }

        /**
         * When nothing is stored, the defaults span seven days: the first is the starting calendar
         * moved back 7 days, the second that calendar itself, both formatted by getDateLine with
         * "-".
         */
        fun getFilterPeriodCal(c: Context): Array<String> {
            val calendar = DateFormatter.getCalendar("")
            calendar.add(Calendar.DATE, -7)
            val filter = Array(2) {""}
            filter[0] = c.getSharedPreferences("mypref", MODE_PRIVATE)
                .getString("getFilterPeriodCal1", DateFormatter.getDateLine(
                    calendar
                    , "-")) ?: DateFormatter.getDateLine(calendar, "-")
            // Restores the starting date before the second default is built; the order of the two
            // add calls matters because one calendar is reused.
            calendar.add(Calendar.DATE, +7)
            filter[1] = c.getSharedPreferences("mypref", MODE_PRIVATE)
                .getString("getFilterPeriodCal2", DateFormatter.getDateLine(
                    calendar
                    , "-")) ?: DateFormatter.getDateLine(calendar, "-")
            return filter
        }

        fun setFilterPeriodTime(c: Context, type: Int) {
            c.getSharedPreferences("mypref", MODE_PRIVATE).edit().putInt("getFilterPeriodTime", type).apply()
        }

        fun getFilterPeriodTime(c: Context): Int {
            return c.getSharedPreferences("mypref", MODE_PRIVATE).getInt("getFilterPeriodTime", 0)
        }

        /**
         * Acts only on a list of exactly two calendars, and switches the time-period mode to 5
         * before saving the bounds.
         */
        fun setFilterPeriodTimeCustom(c: Context, data: List<Calendar>){
            if (data.size == 2) {
                setFilterPeriodTime(c, 5)
                // Only the hour and minute of each input are kept, copied onto a calendar whose
                // time was first cleared by clearTime.
                val start = taltelin.mpresssure.helpers.DateFormatter.getCalendar("")
                taltelin.mpresssure.helpers.DateFormatter.clearTime(start)
                start.set(Calendar.HOUR_OF_DAY, data[0].get(Calendar.HOUR_OF_DAY))
                start.set(Calendar.MINUTE, data[0].get(Calendar.MINUTE))

                val end = taltelin.mpresssure.helpers.DateFormatter.getCalendar("")
                taltelin.mpresssure.helpers.DateFormatter.clearTime(end)
                end.set(Calendar.HOUR_OF_DAY, data[1].get(Calendar.HOUR_OF_DAY))
                end.set(Calendar.MINUTE, data[1].get(Calendar.MINUTE))

                 // Swaps the bounds when end comes before start so the earlier time is stored
                 // first; inputs of 22:00 and 06:00 are stored in the order 06:00, 22:00.
                 val p = if (end.before(start)) listOf(taltelin.mpresssure.helpers.DateFormatter.getDateLine(end, "t"), taltelin.mpresssure.helpers.DateFormatter.getDateLine(start, "t")) else listOf(taltelin.mpresssure.helpers.DateFormatter.getDateLine(start, "t"), taltelin.mpresssure.helpers.DateFormatter.getDateLine(end, "t"))
                c.getSharedPreferences("mypref", MODE_PRIVATE).edit().putString("getFilterPeriodTime1", p[0]).apply()
                c.getSharedPreferences("mypref", MODE_PRIVATE).edit().putString("getFilterPeriodTime2", p[1]).apply()
            }
        }

        /**
         * Parses the stored start and end times; a missing key yields "10:00" or "20:00", and 10
         * and 20 are passed as the fallback hours for a line without a colon.
         */
        fun getFilterPeriodTimeCustom(c: Context): List<Calendar> {
            return listOf(
                getCalTimeFromString(c.getSharedPreferences("mypref", MODE_PRIVATE)
                    .getString("getFilterPeriodTime1", "10:00")?:"10:00", 10),
                getCalTimeFromString(c.getSharedPreferences("mypref", MODE_PRIVATE)
                    .getString("getFilterPeriodTime2", "20:00")?:"20:00", 20))
        }

        /**
         * Returns on the first active filter found; the tag type and the custom date or time
         * bounds alone do not make this true.
         */
        fun hasUserFilters(context: Context): Boolean {
            if (getFilterTags(context).isNotEmpty()) return true
            if (getFilterPeriod(context) != 0) return true
            if (getFilterPeriodTime(context) != 0) return true
            if (getFilterComment(context).isNotEmpty()) return true
            if (FilterConditionsUseCase(context).hasAnyConditions()) return true
            return false
        }

        /**
         * Puts "H:M" onto a calendar with a cleared time, so "7:45" gives 07:45. A part that is
         * not a number falls back to hour 10 or minute 0 whatever defHour is, while a line with no
         * colon, or one whose parsing throws, such as "7:" with nothing after the colon splitting
         * short, uses defHour and minute 0.
         */
        fun getCalTimeFromString(line: String, defHour: Int, defMin: Int = 0): Calendar{
            val cal = taltelin.mpresssure.helpers.DateFormatter.getCalendar("")
            taltelin.mpresssure.helpers.DateFormatter.clearTime(cal)
            try {
                if (line.contains(":")) {
                    val parts: List<String> = line.split(":")
                    cal.set(Calendar.HOUR_OF_DAY, parts[0].toIntOrNull()?:10)
                    cal.set(Calendar.MINUTE, parts[1].toIntOrNull()?:0)
                } else {
                    cal.set(Calendar.HOUR_OF_DAY, defHour)
                    cal.set(Calendar.MINUTE, 0)
                }
            } catch (e: java.lang.Exception) {
                cal.set(Calendar.HOUR_OF_DAY, defHour)
                cal.set(Calendar.MINUTE, 0)
            }
            return cal
        }

        fun setPendingAddedId(context: Context, id: Int) {
            context.getSharedPreferences("mypref", MODE_PRIVATE)
                .edit().putInt("pendingAddedId", id).apply()
        }

        /**
         * Returns -1 when no id has been stored.
         */
        fun getPendingAddedId(context: Context): Int {
            return context.getSharedPreferences("mypref", MODE_PRIVATE)
                .getInt("pendingAddedId", -1)
        }

        /**
         * Only writes true; nothing in this class sets it back to false, so the default false is
         * read only until the first call.
         */
        fun setUserActivatedLogged(context: Context) {
            context.getSharedPreferences("mypref", MODE_PRIVATE)
                .edit()
                .putBoolean("userActivatedLogged", true)
                .apply()
        }

        fun wasUserActivatedLogged(context: Context): Boolean {
            return context.getSharedPreferences("mypref", MODE_PRIVATE)
                .getBoolean("userActivatedLogged", false)
        }

        // Snaps the value to the slider's step grid starting at min, then clamps it to [min, max]
        private fun coerceToSliderRange(value: Int, min: Int, max: Int, step: Int = PRESSURE_RANGE_STEP): Int {
            // Rounds the offset from min to the nearest multiple of step; a value of 122 with min
            // 90 gives 90 + round(32/5)*5 = 120.
            val rounded = min + ((value - min).toFloat() / step).roundToInt() * step
            return rounded.coerceIn(min, max)
        }
    }

}
