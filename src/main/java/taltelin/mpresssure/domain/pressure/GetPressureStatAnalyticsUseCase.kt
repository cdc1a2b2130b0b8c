/*
 * Reduces a list of PressureDataVM readings to fifteen integers in fixed order: min, average and
 * max of pTop, pBottom, pPulse, pTop minus pBottom, and (2 × pBottom + pTop) / 3. The entries are
 * positional, so the order of the add calls below sets the layout. The getBulk methods return
 * constant fifteen-entry lists with that same length.
 */
package taltelin.mpresssure.domain.pressure

import taltelin.mpresssure.presentation.measurement.PressureDataVM

class GetPressureStatAnalyticsUseCase {

    fun getBulkPressure(): List<Int> {
        return listOf(112, 124, 135, 76, 85, 92, 62, 69, 74, 32, 104, 55, 88, 98, 106)
    }

    fun getBulkPressureDynamics(): List<Int> {
        return listOf(2, -3, -5, -3, 4, 5, -6, -4, -7, -4, 4, -5, -3, 2, -4)
    }

    fun getBulkPressureStatus(): List<GetPressureLevelUseCase.CompareResult> {
        return listOf(
            GetPressureLevelUseCase.CompareResult.GOOD,
            GetPressureLevelUseCase.CompareResult.NONE,
            GetPressureLevelUseCase.CompareResult.GOOD,
            GetPressureLevelUseCase.CompareResult.BAD,
            GetPressureLevelUseCase.CompareResult.NONE,
            GetPressureLevelUseCase.CompareResult.GOOD,
            GetPressureLevelUseCase.CompareResult.BAD,
            GetPressureLevelUseCase.CompareResult.NONE,
            GetPressureLevelUseCase.CompareResult.GOOD,
            GetPressureLevelUseCase.CompareResult.BAD,
            GetPressureLevelUseCase.CompareResult.GOOD,
            GetPressureLevelUseCase.CompareResult.GOOD,
            GetPressureLevelUseCase.CompareResult.BAD,
            GetPressureLevelUseCase.CompareResult.GOOD,
            GetPressureLevelUseCase.CompareResult.GOOD
        )
    }

    operator fun invoke(pressure: List<PressureDataVM>): List<Int> {
        val result = mutableListOf<Int>()

        // Empty input yields fifteen zeros, which keeps the length fixed, because minOf and maxOf
        // would throw NoSuchElementException on an empty list.
        if (pressure.isEmpty()) {
            return (1..15).map { 0 }
        }

        // Min, Avg, Max for each data point
        result.add(pressure.minOf { it.pTop })
        // average() gives a Double that toInt truncates, so readings 120 and 125 give 122.
        result.add(pressure.map { it.pTop }.average().toInt())
        result.add(pressure.maxOf { it.pTop })

        result.add(pressure.minOf { it.pBottom })
        result.add(pressure.map { it.pBottom }.average().toInt())
        result.add(pressure.maxOf { it.pBottom })

        result.add(pressure.minOf { it.pPulse })
        result.add(pressure.map { it.pPulse }.average().toInt())
        result.add(pressure.maxOf { it.pPulse })

        // PP (Pulse Pressure)
        result.add(pressure.minOf { it.pTop - it.pBottom })
        result.add(pressure.map { it.pTop - it.pBottom }.average().toInt())
        result.add(pressure.maxOf { it.pTop - it.pBottom })

        // MAP (Mean Arterial Pressure)
        result.add(pressure.minOf { ((2 * it.pBottom + it.pTop) / 3.0f).toInt() })
        // Each MAP value is truncated before averaging, and the mean is truncated again; pTop 120
        // with pBottom 80 gives 280 / 3 = 93.3, stored as 93.
        result.add(pressure.map { ((2 * it.pBottom + it.pTop) / 3.0f).toInt() }.average().toInt())
        result.add(pressure.maxOf { ((2 * it.pBottom + it.pTop) / 3.0f).toInt() })


        return result.toList()
    }
}
