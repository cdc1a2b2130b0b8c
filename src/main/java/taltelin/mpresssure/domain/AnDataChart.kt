/*
 * Holds one chart entry: a frame label, a count and a colour.
 */
package taltelin.mpresssure.domain

import taltelin.mpresssure.R

data class AnDataChart(
        val frame: String = "",
        val count: Int = 0,
        val color: Int = R.color.colorPrimary
)
