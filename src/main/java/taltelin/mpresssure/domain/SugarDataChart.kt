/*
 * Holds a float sugar value and a date; date is the only required argument.
 */
package taltelin.mpresssure.domain

data class SugarDataChart(
        var id: Int = -1,
        var sugar: Float = 0f,
        val date: String,
        var pos: Int = -1
)
