/*
 * Holds one mood value with its record ID and date string.
 */
package taltelin.mpresssure.domain

data class MoodDataChart(
    val id: Int,
    val mood: Int,
    val date: String,
)
