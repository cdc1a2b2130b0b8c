/*
 * Pairs an integer pulse pressure value with an id and date string.
 */
package taltelin.mpresssure.domain

data class PulsePressureDataChart(
    val id: Int,
    val pulsePressure: Int,
    val date: String
)
