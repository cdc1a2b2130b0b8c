/*
 * Turns stored pressure readings into calendar entries for the day drawable. Construction reads
 * the configured normal top and bottom ranges once into a level use case.
 * mapPressureDomainToCalendar then drops readings whose pTop is not above zero, gives each
 * remaining reading one level code, and merges the codes that share the same formatted date key.
 */
package taltelin.mpresssure.presentation.calendar

import android.content.Context

import taltelin.mpresssure.classes.Configurations
import taltelin.mpresssure.domain.pressure.GetPressureLevelUseCase
import taltelin.mpresssure.domain.pressure.PressureData
import taltelin.mpresssure.domain.pressure.PressureLevels
import taltelin.mpresssure.helpers.DateFormatter

class CalendarMapper(context: Context) {
    private val getPressureLevelUseCase = GetPressureLevelUseCase(
        Configurations.getNormalTopPressureRange(context).toList(),
        Configurations.getNormalBottomPressureRange(context).toList()
    )
    /**
     * Maps each domain level to the code whose paint slot matches it in CalendarDayDrawable.
     */
    private fun getCalendarLevel(pressureLevels: PressureLevels) = when (pressureLevels) {
        PressureLevels.NORMAL -> CalendarData.LEVEL_NORMAL
        PressureLevels.HIGH -> CalendarData.LEVEL_HIGH
        PressureLevels.LOW -> CalendarData.LEVEL_LOW
        PressureLevels.EXTRA_HIGH -> CalendarData.LEVEL_EXTRA_HIGH
        PressureLevels.EXTRA_LOW -> CalendarData.LEVEL_EXTRA_LOW
        PressureLevels.NONE -> CalendarData.LEVEL_NONE
    }

    private fun getCalendarRange(
        pressure: PressureData,
        calendarPremiumUseCase: CalendarPremiumUseCase
    ): Int {
        // The premium check comes first, so a hidden date gets LEVEL_LOCKED without its level
        // being computed.
        if (!calendarPremiumUseCase.isSelectedDateVisible(pressure.date)) return CalendarData.LEVEL_LOCKED
        val calendarLevel = getPressureLevelUseCase(pressure.pTop, pressure.pBottom)
        return getCalendarLevel(calendarLevel)
    }

    fun mapPressureDomainToCalendar(
        pressure: List<PressureData>,
        calendarPremiumUseCase: CalendarPremiumUseCase
    ): List<CalendarData> {
        val dataList = pressure.filter { it.pTop > 0 }
            .map {
                CalendarData(
                    DateFormatter.getDateFromDateLine(it.date),
                    listOf(getCalendarRange(it, calendarPremiumUseCase))
                )
            }

        // groupBy keeps keys in first-seen order and each group's readings in input order, so
        // codes appear in reading order; three readings sharing one key give a single entry with
        // three codes.
        val grouped = dataList.groupBy { it.dateYYYYMM }
        return grouped.map {
            val date = it.value[0].dateYYYYMM
            CalendarData(date, it.value.map { vl -> vl.ranges }.flatten())
        }
    }


}
