/*
 * Carries the same measurement fields as PressureDataVM plus two ChipSelectedData lists.
 */
package taltelin.mpresssure.presentation.measurement

import java.util.Calendar

import taltelin.mpresssure.presentation.helpers.ChipSelectedData

class PressureDataVMFull (
    var date: Calendar,
    var pTop: Int,
    var pBottom: Int,
    var pPulse: Int,
    var hasAritmia: Boolean,
    var mood: Int,
    var weight: Float,
    var sugar: Float,
    var oxygen: Float,
    var temperature: Float,
    var comments: String,
    var tags: List<Int>,
    var drugs: List<Int>,
    var id: Int,
    var chips: List<ChipSelectedData> = mutableListOf(),
    var chips2: List<ChipSelectedData> = mutableListOf()
) {
}
