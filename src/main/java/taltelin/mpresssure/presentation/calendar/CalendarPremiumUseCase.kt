/*
 * Decides which dates and months are shown without pro. hasPro and today are read once at
 * construction, so one instance keeps those values for its lifetime.
 */
package taltelin.mpresssure.presentation.calendar

import android.content.Context

import java.util.Calendar

import taltelin.mpresssure.classes.money.Money
import taltelin.mpresssure.helpers.DateFormatter

class CalendarPremiumUseCase(val context: Context) {
    val hasPro = Money.isProEnabled(context)
    val today = DateFormatter.getCalendar("")

    fun isSelectedDateVisible(date: String): Boolean{
        return isSelectedDateVisible(DateFormatter.getCalendar(date))
    }


    fun isSelectedDateVisible(date: Calendar): Boolean{
        if (hasPro) return true
        if (DateFormatter.ifMonthEqual(today, date)) return true
        // Outside today's month, a date is visible when getDateDiffInDays(date, today) is at most
        // 14.
        return DateFormatter.getDateDiffInDays(date, today) <= FREE_DAYS_IN_CALENDAR
    }

    // Without pro only the current and the previous month are visible
    fun isSelectedMonthVisible(date: Calendar): Boolean{
        if (hasPro) return true
        if (DateFormatter.ifMonthEqual(today, date)) return true
        val ifPrevMonth = DateFormatter.getCalendar("")
        // Moving to day 1 first makes the shifted value the first of the previous month before the
        // months are compared.
        ifPrevMonth[Calendar.DAY_OF_MONTH] = 1
        ifPrevMonth.add(java.util.Calendar.MONTH, -1)
        return DateFormatter.ifMonthEqual(ifPrevMonth, date)

    }
    companion object {
        private const val FREE_DAYS_IN_CALENDAR = 14
    }
}
