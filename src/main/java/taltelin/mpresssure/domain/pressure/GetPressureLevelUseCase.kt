package taltelin.mpresssure.domain.pressure

import taltelin.mpresssure.R
import taltelin.mpresssure.presentation.measurement.PressureDataVM

/**
 * Levels of a reading against the user's normal ranges, each [lowest, highest] as Configurations
 * gives them. A value inside its range is normal; up to EXTRA_SYS (systolic) or EXTRA_DIA
 * (diastolic), 15 each, beyond it is high or low, further is extra high or extra low. The worse of
 * the two values decides, and high wins over low. A value of 0 or less gives NONE.
 * With 115..125 / 75..85: 126..140 is high, 141 and above extra high, 100..114 low, below 100 extra
 * low; 86..100 is high, 101 and above extra high, 60..74 low, below 60 extra low.
 */
class GetPressureLevelUseCase(
    val pTopRange: List<Int>,
    val pBottomRange: List<Int>,
    val pPulseRange: List<Int> = listOf(55, 65)
) {
    enum class CompareResult { GOOD, BAD, NONE }

    enum class CompareType { SYS, DIA, PUSLE, PP, MAP }

    /**
     * Where the last reading sits inside its high or low band, 0 to 100, from the normal side
     * for high and from the extra-low side for low; 50 when it is in no such band.
     */
    private var pressurePercent = 50

    fun getPressurePercent(): Int = pressurePercent

    operator fun invoke(pTop: Int, pBottom: Int): PressureLevels {
        pressurePercent = 50
        if (pTop <= 0 || pBottom <= 0) return PressureLevels.NONE
        val top = level(pTop, pTopRange, EXTRA_SYS)
        val bottom = level(pBottom, pBottomRange, EXTRA_DIA)
        return when {
            top == PressureLevels.EXTRA_HIGH || bottom == PressureLevels.EXTRA_HIGH -> PressureLevels.EXTRA_HIGH
            top == PressureLevels.HIGH || bottom == PressureLevels.HIGH -> {
                pressurePercent = maxOf(
                    percent(pTop - pTopRange[1], EXTRA_SYS, top),
                    percent(pBottom - pBottomRange[1], EXTRA_DIA, bottom)
                )
                PressureLevels.HIGH
            }
            top == PressureLevels.EXTRA_LOW || bottom == PressureLevels.EXTRA_LOW -> PressureLevels.EXTRA_LOW
            top == PressureLevels.LOW || bottom == PressureLevels.LOW -> {
                pressurePercent = 100 - maxOf(
                    percent(pTopRange[0] - pTop, EXTRA_SYS, top),
                    percent(pBottomRange[0] - pBottom, EXTRA_DIA, bottom)
                )
                PressureLevels.LOW
            }
            else -> PressureLevels.NORMAL
        }
    }

    fun getPressureLevelColor(pTop: Int, pBottom: Int): Int = when (invoke(pTop, pBottom)) {
        PressureLevels.EXTRA_LOW -> R.color.pressureLevem2
        PressureLevels.LOW -> R.color.pressureLevem1
        PressureLevels.NORMAL -> R.color.pressureLeve0
        PressureLevels.HIGH -> R.color.pressureLevep1
        PressureLevels.EXTRA_HIGH -> R.color.pressureLevep2
        PressureLevels.NONE -> R.color.textBody3
    }

    /**
     * Readings with both values above 0 counted by level.
     */
    operator fun invoke(data: List<PressureDataVM>): PressureDistributionLevelsData {
        val result = PressureDistributionLevelsData()
        data.forEach {
            when (invoke(it.pTop, it.pBottom)) {
                PressureLevels.EXTRA_LOW -> result.extraLowCnt++
                PressureLevels.LOW -> result.lowCnt++
                PressureLevels.NORMAL -> result.normalCnt++
                PressureLevels.HIGH -> result.highCnt++
                PressureLevels.EXTRA_HIGH -> result.extraHighCnt++
                PressureLevels.NONE -> {}
            }
        }
        return result
    }

    /**
     * GOOD when the current value is nearer to its normal range than the previous one, BAD when
     * it is farther, NONE when both are as near or either is 0 or less.
     */
    fun compare(current: Int, previous: Int, type: CompareType): CompareResult {
        if (current <= 0 || previous <= 0) return CompareResult.NONE
        val range = when (type) {
            CompareType.SYS -> pTopRange
            CompareType.DIA -> pBottomRange
            CompareType.PUSLE -> pPulseRange
            CompareType.PP -> listOf(pTopRange[0] - pBottomRange[1], pTopRange[1] - pBottomRange[0])
            CompareType.MAP -> listOf((pTopRange[0] + 2 * pBottomRange[0]) / 3, (pTopRange[1] + 2 * pBottomRange[1]) / 3)
        }
        val now = distance(current, range)
        val before = distance(previous, range)
        return when {
            now < before -> CompareResult.GOOD
            now > before -> CompareResult.BAD
            else -> CompareResult.NONE
        }
    }

    private fun distance(value: Int, range: List<Int>) = maxOf(range[0] - value, value - range[1], 0)

    private fun level(value: Int, range: List<Int>, extra: Int) = when {
        value > range[1] + extra -> PressureLevels.EXTRA_HIGH
        value > range[1] -> PressureLevels.HIGH
        value < range[0] - extra -> PressureLevels.EXTRA_LOW
        value < range[0] -> PressureLevels.LOW
        else -> PressureLevels.NORMAL
    }

    private fun percent(beyond: Int, extra: Int, level: PressureLevels) =
        if (level == PressureLevels.HIGH || level == PressureLevels.LOW) beyond * 100 / (extra + 1) else 0

    data class PressureDistributionLevelsData(
        var extraLowCnt: Int = 0,
        var lowCnt: Int = 0,
        var normalCnt: Int = 0,
        var highCnt: Int = 0,
        var extraHighCnt: Int = 0
    ) {
        fun sum() = extraLowCnt + lowCnt + normalCnt + highCnt + extraHighCnt
        fun extraLowCntPercent() = percentOf(extraLowCnt)
        fun lowCntPercent() = percentOf(lowCnt)
        fun normalCntPercent() = percentOf(normalCnt)
        fun highCntPercent() = percentOf(highCnt)
        fun extraHighCntPercent() = percentOf(extraHighCnt)
        private fun percentOf(count: Int) = if (sum() == 0) 0f else count * 100f / sum()
    }

    companion object {
        private const val EXTRA_SYS = 15
        private const val EXTRA_DIA = 15
    }
}
