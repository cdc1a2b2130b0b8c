/*
 * Pairs an integer map value with an id and date string.
 */
package taltelin.mpresssure.domain

data class MapPressureDataChart(
    val id: Int,
    val map: Int,
    val date: String
)
