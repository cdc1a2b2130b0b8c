/*
 * Immutable record of a tag name, three integer readings, a count and a color, all defaulted.
 */
package taltelin.mpresssure.domain

data class TagDataChart(
        val tagName: String = "",
        val pTop: Int = 0,
        val pBottom: Int = 0,
        val pPulse: Int = 0,
        val valuesCount: Int = 0,
        val color: Int = -1
)
