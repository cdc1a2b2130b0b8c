/*
 * Holds one editable measurement record with its id: pTop, pBottom, pulse, other readings,
 * comments, and tag and drug id lists.
 */
package taltelin.mpresssure.presentation.measurement

import java.util.Calendar

class PressureDataVM (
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
    var id: Int
) {
}
