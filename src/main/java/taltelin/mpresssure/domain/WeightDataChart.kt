/*
 * Immutable record pairing an id and a float weight with a date string.
 */
package taltelin.mpresssure.domain

data class WeightDataChart(
        val id: Int,
        val weight: Float,
        val date: String
)
