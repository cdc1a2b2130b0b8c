/*
 * Decides once whether the calendar should be shown for a list. The decision uses the list length
 * and a boolean kept in the "mypref" shared preferences, which setCalendarShowed sets to true.
 */
package taltelin.mpresssure.presentation.calendar

import android.content.Context

class CalendarShowOnListUseCase(
    val context: Context) {
    companion object {
        private const val KEY_CALENDAR_SHOWED = "keyCalShowed012"
        private const val ENTRIES_TO_SHOW_CALENDAR = 3
    }

    /**
     * This is true only for more than three entries, for example four, and only while the flag is
     * unset.
     */
    fun isNeedToShow(listSize: Int) = listSize > ENTRIES_TO_SHOW_CALENDAR && !isCalendarShowed()
    fun isCalendarShowed() = context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getBoolean(
        KEY_CALENDAR_SHOWED, false)

    fun setCalendarShowed() {
        context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit()
            .putBoolean(KEY_CALENDAR_SHOWED, true).apply()
    }
}
