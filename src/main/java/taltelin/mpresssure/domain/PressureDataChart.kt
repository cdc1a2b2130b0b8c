/*
 * Holds three integer readings and a date string; only pos may change after construction.
 */
package taltelin.mpresssure.domain

data class PressureDataChart(
        val id: Int = -1,
        val pTop: Int = 0,
        val pBottom: Int = 0,
        val pPulse: Int = 0,
        val date: String,
        var pos: Int = 0
)
