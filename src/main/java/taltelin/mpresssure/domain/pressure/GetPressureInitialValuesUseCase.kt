/*
 * Fills default top, bottom and pulse into a new entry, marked by id -1, and returns entries with
 * any other id untouched. A preference chooses between the midpoints of the level ranges and the
 * stored average of the last 60 days, with the midpoints as fallback.
 */
package taltelin.mpresssure.domain.pressure

import android.content.Context
import androidx.preference.PreferenceManager
import taltelin.mpresssure.data.AppRepositoryImpl
import taltelin.mpresssure.helpers.DateFormatter
import java.util.Calendar

class GetPressureInitialValuesUseCase(
    val repository: AppRepositoryImpl,
    private val getPressureLevelUseCase: GetPressureLevelUseCase
) {
    enum class CustomValues {
        IDEAL_PRESSURE, AVERAGE_PRESSURE
    }

    private fun getCustomType(context: Context):CustomValues{
        val c = PreferenceManager.getDefaultSharedPreferences(
            context
        ).getString("prefCustom", "0")?:"0"
        // Elvis binds tighter than ==, so a missing or non-numeric "prefCustom" counts as 0 and
        // selects the average; any other number selects the midpoints.
        return if (c.toIntOrNull()?:0 == 0) CustomValues.AVERAGE_PRESSURE else CustomValues.IDEAL_PRESSURE
    }
    private fun setAverageValuesIdeal(pressureData: PressureData) {
        // Each field takes the integer midpoint of its two-element range, for example 110 and 139
        // give 124.
        pressureData.pTop =
            (getPressureLevelUseCase.pTopRange[0] + getPressureLevelUseCase.pTopRange[1]) / 2
        pressureData.pBottom =
            (getPressureLevelUseCase.pBottomRange[0] + getPressureLevelUseCase.pBottomRange[1]) / 2
        pressureData.pPulse =
            (getPressureLevelUseCase.pPulseRange[0] + getPressureLevelUseCase.pPulseRange[1]) / 2
    }
    operator fun invoke(context: Context, pressureData: PressureData): PressureData{
        if (pressureData.id == -1) {
            when(getCustomType(context)){
                CustomValues.IDEAL_PRESSURE-> setAverageValuesIdeal(pressureData)
                CustomValues.AVERAGE_PRESSURE->{
                    // averages over the last 60 days
                    val oldDate = DateFormatter.getCalendar("").apply {
                        add(Calendar.DAY_OF_MONTH, -60)
                    }
                    val last =
                        repository.getAveragePressureData(DateFormatter.getDateLine(oldDate, "-"))
                    // Only an average result with id 0 is copied in; any other id falls back to
                    // the range midpoints.
                    if (last.id == 0) {
                        pressureData.pTop = last.pTop
                        pressureData.pBottom = last.pBottom
                        pressureData.pPulse = last.pPulse
                    } else setAverageValuesIdeal(pressureData)
                }
            }
        }
        return pressureData
    }
}
