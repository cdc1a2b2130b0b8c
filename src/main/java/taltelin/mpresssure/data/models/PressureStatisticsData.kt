/*
 * Mutable holder of integer fields, all starting at zero: a count plus the minimum, maximum and
 * average for top, bottom, pulse, pulse pressure and pMap values.
 */
package taltelin.mpresssure.data.models

data class PressureStatisticsData(
    var count: Int = 0,
    var pTopMin: Int = 0,
    var pTopMax: Int = 0,
    var pTopAvg: Int = 0,
    var pBottomMin: Int = 0,
    var pBottomMax: Int = 0,
    var pBottomAvg: Int = 0,
    var pPulseMin: Int = 0,
    var pPulseMax: Int = 0,
    var pPulseAvg: Int = 0,
    var pPulsePressureMin: Int = 0,
    var pPulsePressureMax: Int = 0,
    var pPulsePressureAvg: Int = 0,
    var pMapMin: Int = 0,
    var pMapMax: Int = 0,
    var pMapAvg: Int = 0
)
