/*
 * Inserts the requested number of random pressure records through EditPressureUseCase, each dated
 * within roughly the two years before the starting calendar. Nothing runs unless
 * MUtils.isBooleanKey accepts the given key. The existing tag and drug lists are read once, before
 * the loop. Each record then gets at most one random tag id and one random drug id, written as
 * strings, or an empty string when that list is empty. Every random number comes from generateInt,
 * which includes both ends of its range.
 */
package taltelin.mpresssure.presentation.helpers

import android.content.Context
import java.util.Calendar
import taltelin.mpresssure.data.AppRepositoryImpl
import taltelin.mpresssure.domain.AppRepository
import taltelin.mpresssure.domain.drugs.GetDrugListUseCase
import taltelin.mpresssure.domain.pressure.EditPressureUseCase
import taltelin.mpresssure.domain.pressure.PressureData
import taltelin.mpresssure.domain.tags.GetTagListUseCase
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.helpers.MUtils

class GeneratePressureValues(context: Context) {
    companion object {
        /**
         * A dataCount of zero or less makes the loop run zero times and inserts nothing.
         */
        fun generate(context: Context, dataCount: Int, uniqeKey: String) {
            if (MUtils.isBooleanKey(context, uniqeKey)) {
                val appRepository: AppRepository = AppRepositoryImpl(context)
                val editPressureUseCase = EditPressureUseCase(appRepository)
                val tagIds: List<Int> =
                    GetTagListUseCase(appRepository).invoke().map { tagData -> tagData.id }
                val drugIds: List<Int> =
                    GetDrugListUseCase(appRepository).invoke().map { drugData -> drugData.id }
                for (i in 1..dataCount) {
                    // Going back two years (730 or 731 days) and forward 1 to 712 days puts each
                    // date between about two years before the start and roughly 18 days before it.
                    val calendar = DateFormatter.getCalendar("")
                    calendar.add(Calendar.YEAR, -2)
                    calendar.add(Calendar.DAY_OF_MONTH, generateInt(1, 712))
                    val date = DateFormatter.getDateLine(calendar, "--")
                    val sys = generateInt(100, 160)
                    val dia = generateInt(60, 100)
                    val pul = generateInt(40, 90)
                    // 51 of the 101 values from 0 to 100 are even, so isHR is true slightly more
                    // than half the time.
                    val isHR = generateInt(0, 100) % 2 == 0
                    val mood = generateInt(1, 5)
                    val heartRate = generateInt(60, 100)
                    val oxygen = generateInt(90, 100).toFloat()
                    val rating = generateInt(4, 5).toFloat()
                    val temperature = generateInt(35, 39).toFloat()
                    val drugIdValue =
                        if (drugIds.isEmpty()) "" else drugIds[generateInt(0, drugIds.size - 1)].toString()
                    val tagIdValue =
                        if (tagIds.isEmpty()) "" else tagIds[generateInt(0, tagIds.size - 1)].toString()
                    editPressureUseCase.invoke(
                        PressureData(
                            date,
                            sys,
                            dia,
                            pul,
                            isHR,
                            mood,
                            heartRate.toFloat(),
                            oxygen,
                            rating,
                            temperature,
                            "",
                            tagIdValue,
                            drugIdValue
                        )
                    )
                }
            }
        }

        /**
         * The range includes both ends, so generateInt(4, 5) returns 4 or 5. If from is greater
         * than to, the range is empty and random() throws NoSuchElementException.
         */
        fun generateInt(from: Int, to: Int): Int {
            return (from..to).random()
        }
    }
}
