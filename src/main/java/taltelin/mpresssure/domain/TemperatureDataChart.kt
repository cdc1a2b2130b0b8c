/*
 * Immutable record pairing an id and a float temperature with a date string.
 */
package taltelin.mpresssure.domain

data class TemperatureDataChart(
        val id: Int,
        val temperature: Float,
        val date: String
)
