/*
 * Converts records between the stored domain form, where dates are strings and tag and drug IDs
 * are space-separated strings, and the screen-side view models, where dates are Calendar objects
 * and IDs are integer lists. Notification weekdays go back and forth between seven booleans and a
 * string of day digits. Tag and drug IDs can also be resolved into ChipSelectedData labels, either
 * from lookup maps or from full tag and drug lists. The class holds no state, so calls can come in
 * any order.
 */
package taltelin.mpresssure.domain

import android.content.Context
import java.util.Calendar
import taltelin.mpresssure.domain.drugs.DrugData
import taltelin.mpresssure.domain.pressure.PressureData
import taltelin.mpresssure.domain.tags.TagData
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.helpers.toFormattedString
import taltelin.mpresssure.presentation.drugs.GetDrugUnitUseCase
import taltelin.mpresssure.presentation.helpers.ChipSelectedData
import taltelin.mpresssure.presentation.helpers.ChipSelectedType
import taltelin.mpresssure.presentation.measurement.PressureDataVM
import taltelin.mpresssure.presentation.measurement.PressureDataVMFull
import taltelin.mpresssure.presentation.notifications.NotificationDataVM
import taltelin.mpresssure.presentation.widgets.WidgetListData

class Mapper {

    /**
     * Each true entry at index i adds the digit i+1, so [true,false,true,false,false,false,true]
     * becomes "137". A list shorter than seven gives "", and entries past the seventh are ignored.
     */
    private fun mapNotificationDaysOfWeekToLine(list: List<Boolean>): String =
        if (list.size < 7) ""
        else {
            var days = ""
            for (i in 0 until 7) if (list[i]) days += (i + 1).toString()
            days
        }

    /**
     * Inverse of the line mapping: "137" gives true at indexes 0, 2 and 6. Null or empty input
     * gives seven false values, and any characters other than 1 to 7 have no effect.
     */
    private fun mapNotificationDaysOfWeekToList(dof: String?): MutableList<Boolean> =
        if (dof.isNullOrEmpty()) mutableListOf(
            false, false, false, false, false, false, false
        ) else mutableListOf(
            dof.contains("1"),
            dof.contains("2"),
            dof.contains("3"),
            dof.contains("4"),
            dof.contains("5"),
            dof.contains("6"),
            dof.contains("7")
        )


    /**
     * Splits on single spaces, drops tokens that are not integers or not positive, and keeps the
     * first copy of each value. For example, "3  5 x -2 3" gives [3, 5]. The empty tokens from the
     * double space are dropped as well.
     */
    fun getListFromString(line: String): List<Int> =
        line.split(" ").mapNotNull { it.toIntOrNull() }.filter { it > 0 }.distinct()


    /**
     * List labels read "name (insulinNumValue unit)". The single-record overload below uses
     * insulinNum in a different format. Chips start unselected and carry the drug's deleted flag.
     */
    fun mapDrugDataToChipSelector(context: Context, data: List<DrugData>): List<ChipSelectedData> =
        data.map {
            ChipSelectedData(
                it.id,
                "${it.name} (${it.insulinNumValue} ${GetDrugUnitUseCase.getDrugUnit(context, it.unit)})",
                it.color, false, ChipSelectedType.DRUG, it.isDeleted
            )
        }

    /**
     * Label reads "name insulinNum x unit". mapPressurePresentationVmToFull uses this format for
     * drug chips.
     */
    fun mapDrugDataToChipSelector(context: Context, data: DrugData) =
        ChipSelectedData(
            data.id,
            "${data.name} ${data.insulinNum} x ${GetDrugUnitUseCase.getDrugUnit(context, data.unit)}",
            data.color, false, ChipSelectedType.DRUG, data.isDeleted
        )

    fun mapNotificationToDomain(notificationData: NotificationDataVM): NotificationData {
        // Changes the caller's Calendar in place. Pinning year, month and day gives every stored
        // notification time the same date part, so saved values differ only in time of day.
        notificationData.time.set(Calendar.YEAR, 2020)
        notificationData.time.set(Calendar.MONTH, 1)
        notificationData.time.set(Calendar.DAY_OF_MONTH, 1)
        return NotificationData(
            id = notificationData.id,
            name = notificationData.name,
            time = DateFormatter.getDateLine(notificationData.time, "--"),
            repeatType = notificationData.repeatType,
            daysOfWeek = mapNotificationDaysOfWeekToLine(notificationData.daysOfWeek),
            enabled = notificationData.enabled
        )
    }

    fun mapNotificationToVM(notificationData: List<NotificationData>): List<NotificationDataVM> =
        notificationData.map { mapNotificationToVM(it) }

    /**
     * Same fixed date as mapNotificationToDomain, applied here to a freshly parsed Calendar, so
     * the domain object is not modified.
     */
    fun mapNotificationToVM(notificationData: NotificationData): NotificationDataVM {
        val nC = DateFormatter.getCalendar(notificationData.time)
        nC.set(Calendar.YEAR, 2020)
        nC.set(Calendar.MONTH, 1)
        nC.set(Calendar.DAY_OF_MONTH, 1)
        return NotificationDataVM(
            id = notificationData.id,
            name = notificationData.name,
            time = nC,
            repeatType = notificationData.repeatType,
            daysOfWeek = mapNotificationDaysOfWeekToList(notificationData.daysOfWeek),
            enabled = notificationData.enabled
        )
    }

    fun mapPressureDomainToPresentation(pressure: List<PressureData>): List<PressureDataVM> =
        pressure.map {
            PressureDataVM(
                date = DateFormatter.getCalendar(it.date),
                pTop = it.pTop,
                pBottom = it.pBottom,
                pPulse = it.pPulse,
                hasAritmia = it.hasAritmia,
                mood = it.mood,
                weight = it.weight,
                sugar = it.sugar,
                oxygen = it.oxygen,
                temperature = it.temperature,
                comments = it.comments,
                tags = getListFromString(it.tags),
                drugs = getListFromString(it.drugs),
                id = it.id
            )
        }

    fun mapPressureDomainToPresentation(pressure: PressureData): PressureDataVM = PressureDataVM(
        date = DateFormatter.getCalendar(pressure.date),
        pTop = pressure.pTop,
        pBottom = pressure.pBottom,
        pPulse = pressure.pPulse,
        hasAritmia = pressure.hasAritmia,
        mood = pressure.mood,
        weight = pressure.weight,
        sugar = pressure.sugar,
        oxygen = pressure.oxygen,
        temperature = pressure.temperature,
        comments = pressure.comments,
        tags = getListFromString(pressure.tags),
        drugs = getListFromString(pressure.drugs),
        id = pressure.id
    )

    /**
     * For statistics views, hasAritmia is forced to false and drugs are left empty, while tags are
     * still parsed.
     */
    fun mapPressureDomainToPresentationForStat(pressure: List<PressureData>) = pressure.map {
        PressureDataVM(
            date = DateFormatter.getCalendar(it.date),
            pTop = it.pTop,
            pBottom = it.pBottom,
            pPulse = it.pPulse,
            hasAritmia = false,
            mood = it.mood,
            weight = it.weight,
            sugar = it.sugar,
            oxygen = it.oxygen,
            temperature = it.temperature,
            comments = it.comments,
            tags = getListFromString(it.tags),
            drugs = emptyList(),
            id = it.id
        )
    }

    fun mapPressureDomainToPresentationFull(
        pressure: List<PressureData>, allTags: Map<Int, ChipSelectedData>,
        allDrugs: Map<Int, ChipSelectedData>
    ): List<PressureDataVMFull> =
        pressure.map {
            // The tags and drugs lists stay empty. Chips come from allTags and chips2 from
            // allDrugs, keeping entries whose key appears in the record's parsed IDs. Chip order
            // follows each map's iteration order, not the record's order. IDs missing from a map
            // produce no chip, and the ID string is parsed again for every map key.
            PressureDataVMFull(
                date = DateFormatter.getCalendar(it.date),
                pTop = it.pTop,
                pBottom = it.pBottom,
                pPulse = it.pPulse,
                hasAritmia = it.hasAritmia,
                mood = it.mood,
                weight = it.weight,
                sugar = it.sugar,
                oxygen = it.oxygen,
                temperature = it.temperature,
                comments = it.comments,
                tags = emptyList(),
                drugs = emptyList(),
                id = it.id,
                chips = allTags.filterKeys { i ->
                    getListFromString(it.tags)
                        .contains(i)
                }.values.toList(),
                chips2 = allDrugs.filterKeys { i ->
                    getListFromString(it.drugs)
                        .contains(i)
                }.values.toList()
            )
        }

    fun mapPressureDomainToWidget(context: Context, pressure: List<PressureData>): List<WidgetListData> {
        // One formatter is created per call and reused for every record. Each record's date string
        // is parsed twice, once for the date text and once for the time text.
        val dateFormatter = DateFormatter(context)
        return pressure.map {
            WidgetListData(
                it.id,
                dateFormatter.formatDate(DateFormatter.getCalendar(it.date)),
                dateFormatter.getTime(DateFormatter.getCalendar(it.date)),
                it.pTop.toFormattedString(),
                it.pBottom.toFormattedString(),
                it.pPulse.toFormattedString()
            )
        }
    }

    /**
     * IDs are joined with single spaces, so a round trip through getListFromString keeps positive
     * distinct IDs: [3, 5] becomes "3 5" and then [3, 5]. An empty list becomes "".
     */
    fun mapPressurePresentationToDomain(pressure: PressureDataVM) = PressureData(
        date = DateFormatter.getDateLine(pressure.date, "--"),
        pTop = pressure.pTop,
        pBottom = pressure.pBottom,
        pPulse = pressure.pPulse,
        hasAritmia = pressure.hasAritmia,
        mood = pressure.mood,
        weight = pressure.weight,
        sugar = pressure.sugar,
        oxygen = pressure.oxygen,
        temperature = pressure.temperature,
        comments = pressure.comments,
        tags = pressure.tags.joinToString(" "),
        drugs = pressure.drugs.joinToString(" "),
        id = pressure.id
    )

    /**
     * Copies the view model field by field, keeping the ID lists, and then builds chips from full
     * tag and drug lists instead of maps.
     */
    fun mapPressurePresentationVmToFull(
        pressure: PressureDataVM,
        allTags: List<TagData>,
        allDrugs: List<DrugData>,
        context: Context
    ): PressureDataVMFull {
        val pW = PressureDataVMFull(
            date = pressure.date,
            pTop = pressure.pTop,
            pBottom = pressure.pBottom,
            pPulse = pressure.pPulse,
            hasAritmia = pressure.hasAritmia,
            mood = pressure.mood,
            weight = pressure.weight,
            sugar = pressure.sugar,
            oxygen = pressure.oxygen,
            temperature = pressure.temperature,
            comments = pressure.comments,
            tags = pressure.tags,
            drugs = pressure.drugs,
            id = pressure.id
        )
        // Tag chips come first, then drug chips, each in the record's ID order. An ID with no
        // matching record is skipped, and a repeated ID adds a repeated chip.
        val chipData = mutableListOf<ChipSelectedData>()
        if (pW.tags.isNotEmpty())
            pW.tags.forEach {
                val tag = allTags.firstOrNull { t -> t.id == it }
                tag?.let {
                    chipData.add(mapTagDataToChipSelector(it))
                }
            }

        if (pW.drugs.isNotEmpty())
            pW.drugs.forEach {
                val drug = allDrugs.firstOrNull { d -> d.id == it }
                drug?.let {
                    chipData.add(mapDrugDataToChipSelector(context, it))
                }
            }
        // Tag and drug chips are stored together in chips; this method never sets chips2.
        pW.chips = chipData
        return pW
    }

    /**
     * A more tolerant parser than getListFromString: null gives an empty list, and the result
     * order follows the first occurrence of each ID.
     */
    fun mapStringItemsToList(line: String?): List<Int> {
        if (line == null) return emptyList()
        // Only runs of two or more whitespace characters are collapsed. A single tab stays inside
        // a token, so "3\t4" fails to parse and is dropped.
        val normal = Regex("\\s{2,}").replace(line.trim(), " ")
        // Unparseable tokens become -1 and are removed by the positive filter. An empty line
        // therefore gives an empty list.
        return normal.split(" ")
            .map { it.toIntOrNull() ?: -1 }
            .distinct().filter { it > 0 }
    }

    /**
     * Tag chips start unselected and use ChipSelectedType.TAG. No deleted flag is passed, unlike
     * drug chips.
     */
    fun mapTagDataToChipSelector(data: List<TagData>): List<ChipSelectedData> =
        data.map { ChipSelectedData(it.id, it.name, it.color, false, ChipSelectedType.TAG) }

    fun mapTagDataToChipSelector(data: TagData) =
        ChipSelectedData(data.id, data.name, data.color, false, ChipSelectedType.TAG)
}
