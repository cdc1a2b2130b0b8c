/*
 * Applies a newly picked chart type and ignores a repeat of the current one. The fragment field is
 * set first, so the logged event and the saved configuration carry the new type. Element
 * visibility is updated before the selection is refreshed and the graph redrawn.
 */
package taltelin.mpresssure.presentation.home.charts

import taltelin.mpresssure.classes.Configurations
import taltelin.mpresssure.classes.money.FALogEvent

class ChartTypeSelectionListener(
    private val fragment: HomeChartsFragment
) : (Int) -> Unit {

    override fun invoke(chartType: Int) {
        if (fragment.selectedGraphType != chartType) {
            fragment.selectedGraphType = chartType
            FALogEvent.logEventViewChart(
                fragment.requireContext(),
                fragment.selectedGraphType,
                fragment.selectedGraphLevel
            )
            fragment.setElementsVisibility()
            Configurations.setSelectedGraphType(fragment.requireContext(), fragment.selectedGraphType)
            fragment.setChartSelection()
            fragment.setGraph()
        }
    }
}
