package taltelin.mpresssure.presentation.home.charts

import taltelin.mpresssure.domain.PressureDataChart

/** Отступ вокруг границ оси графика. */
private const val CHART_AXIS_PADDING = 20

/** Минимум оси по pBottom и максимум по pTop с одинаковым отступом. */
fun List<PressureDataChart>.candleAxisRange(): Pair<Float, Float> {
    // An empty list falls back to 0, giving -20..20; min pBottom 70 and max pTop 150 give 50..170.
    val minY = (minOfOrNull { it.pBottom } ?: 0).toFloat() - CHART_AXIS_PADDING
    val maxY = (maxOfOrNull { it.pTop } ?: 0).toFloat() + CHART_AXIS_PADDING
    return minY to maxY
}
