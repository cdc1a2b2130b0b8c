/*
 * Pairs a date key with its level codes; codes 0 to 5 index CalendarDayDrawable's paints, and
 * LEVEL_LOCKED falls outside them.
 */
package taltelin.mpresssure.presentation.calendar

class CalendarData(val dateYYYYMM: String, val ranges: List<Int>){
    companion object {
        const val LEVEL_EXTRA_HIGH = 4
        const val LEVEL_EXTRA_LOW = 0
        const val LEVEL_HIGH = 3
        const val LEVEL_LOCKED = 6
        const val LEVEL_LOW = 1
        const val LEVEL_NONE = 5
        const val LEVEL_NORMAL = 2

    }
}
