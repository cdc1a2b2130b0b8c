/*
 * Holds two mutable lists of integer thresholds, each defaulting to four ascending values.
 */
package taltelin.mpresssure.data.models

data class PressureDestributionLevels(
    var pTop: List<Int> = listOf(80, 100, 120, 140),
    var pBottom: List<Int> = listOf(50,75, 85, 95)
)
