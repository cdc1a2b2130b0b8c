/*
 * Immutable record pairing an id and a float oxygen value with a date string.
 */
package taltelin.mpresssure.domain

data class OxygenDataChart(
        val id: Int,
        val oxygen: Float,
        val date: String
)
