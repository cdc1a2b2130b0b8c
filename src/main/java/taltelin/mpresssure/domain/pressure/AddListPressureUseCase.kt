/*
 * Stores a batch of readings, and before that splits an import list into new records and a count
 * of repeats, matching on date, top, bottom and pulse.
 */
package taltelin.mpresssure.domain.pressure

import taltelin.mpresssure.domain.AppRepository

class AddListPressureUseCase(private val repository: AppRepository) {
    operator fun invoke(pressureData: List<PressureData>) = repository.addListPressureData(pressureData)

    fun selectNewRecords(pressureData: List<PressureData>): ImportPreview {
        val existing = repository.getExistingPressureKeys().toHashSet()
        // add returns false for a key already seen, so repeats inside the list drop too: with {A}
        // stored, input [A,B,B] gives [B] and 2 duplicates.
        val newRecords = pressureData.filter { existing.add(recordKey(it)) }
        return ImportPreview(newRecords, pressureData.size - newRecords.size)
    }

    private fun recordKey(item: PressureData) =
        "${item.date}|${item.pTop}|${item.pBottom}|${item.pPulse}"

    data class ImportPreview(
        val newRecords: List<PressureData>,
        val duplicates: Int
    )
}
