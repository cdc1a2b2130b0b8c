/*
 * Pins the results of GetPressureLevelUseCase built with a normal systolic band of 115 to 125 and
 * a diastolic band of 75 to 85. It covers levels at each boundary, the percent position inside a
 * band, counts over a list of readings, and comparisons of two values. The use case is invoked as
 * a function, and getPressurePercent depends on the reading given in the call just before it.
 */
package taltelin.mpresssure

import org.junit.Assert.assertEquals
import org.junit.Test
import taltelin.mpresssure.domain.pressure.GetPressureLevelUseCase
import taltelin.mpresssure.domain.pressure.GetPressureLevelUseCase.CompareResult
import taltelin.mpresssure.domain.pressure.GetPressureLevelUseCase.CompareType
import taltelin.mpresssure.domain.pressure.PressureLevels
import taltelin.mpresssure.presentation.measurement.PressureDataVM
import java.util.Calendar

class PressureLevelTest {
    private val levels = GetPressureLevelUseCase(listOf(115, 125), listOf(75, 85))

    @Test
    fun levelsAtTheirBoundaries() {
        // A systolic value of 0 gives NONE even with a normal diastolic value.
        assertEquals(PressureLevels.NONE, levels(0, 80))
        assertEquals(PressureLevels.NORMAL, levels(115, 75))
        assertEquals(PressureLevels.NORMAL, levels(125, 85))
        // One above the band's top is HIGH. HIGH reaches 140 systolic and 100 diastolic, and one
        // more is EXTRA_HIGH.
        assertEquals(PressureLevels.HIGH, levels(126, 80))
        assertEquals(PressureLevels.HIGH, levels(135, 88))
        assertEquals(PressureLevels.HIGH, levels(120, 97))
        assertEquals(PressureLevels.HIGH, levels(140, 100))
        assertEquals(PressureLevels.EXTRA_HIGH, levels(141, 88))
        assertEquals(PressureLevels.EXTRA_HIGH, levels(120, 101))
        // One below the band is LOW, down to 100 systolic and 60 diastolic, and 99 or 59 is
        // EXTRA_LOW.
        assertEquals(PressureLevels.LOW, levels(114, 80))
        assertEquals(PressureLevels.LOW, levels(100, 60))
        assertEquals(PressureLevels.EXTRA_LOW, levels(99, 80))
        // The worse value decides, and high wins over low.
        assertEquals(PressureLevels.HIGH, levels(100, 90))
        assertEquals(PressureLevels.EXTRA_LOW, levels(120, 59))
    }

    @Test
    fun percentPlacesTheReadingInsideItsBand() {
        // Each invoke and percent pair must stay in this order, because the percent comes from the
        // last reading.
        levels(126, 80)
        assertEquals(6, levels.getPressurePercent())
        levels(114, 80)
        assertEquals(94, levels.getPressurePercent())
        levels(120, 80)
        // 120 is the middle of 115..125 and gives 50. 126 and 114 lie just inside the HIGH and LOW
        // bands and give 6 and 94.
        assertEquals(50, levels.getPressurePercent())
    }

    @Test
    fun distributionCountsAndPercents() {
        val data = listOf(120 to 80, 130 to 80, 150 to 80, 90 to 60).map {
            PressureDataVM(Calendar.getInstance(), it.first, it.second, 70, false, -1, 0f, 0f, 0f, 0f, "", emptyList(), emptyList(), 1)
        }
        // The four readings each fall into a different level, so normal is 1 of 4, or 25 percent.
        // An empty result gives 0.
        val result = levels(data)
        assertEquals(GetPressureLevelUseCase.PressureDistributionLevelsData(1, 0, 1, 1, 1), result)
        assertEquals(25f, result.normalCntPercent())
        assertEquals(0f, GetPressureLevelUseCase.PressureDistributionLevelsData().normalCntPercent())
    }

    @Test
    fun compareTellsNearerOrFartherFromNormal() {
        // The first value is judged against the second. 130 is nearer the band than 140, 110 is
        // farther than 118, 118 and 122 both lie inside the band, and a 0 gives NONE.
        assertEquals(CompareResult.GOOD, levels.compare(130, 140, CompareType.SYS))
        assertEquals(CompareResult.BAD, levels.compare(110, 118, CompareType.SYS))
        assertEquals(CompareResult.NONE, levels.compare(118, 122, CompareType.SYS))
        assertEquals(CompareResult.NONE, levels.compare(130, 0, CompareType.DIA))
        assertEquals(CompareResult.BAD, levels.compare(70, 50, CompareType.PP))
    }
}
