/*
 * Applies a newly picked grouping level for the charts. When it differs from the current one, it
 * is stored on the fragment, saved in Configurations and logged as a chart-view event, and then
 * the selection is refreshed and the graph redrawn. Picking the current level does nothing.
 */
package taltelin.mpresssure.presentation.home.charts

import taltelin.mpresssure.classes.Configurations
import taltelin.mpresssure.classes.money.FALogEvent

class ChartLevelSelectionListener(
    private val fragment: HomeChartsFragment
) : (Int) -> Unit {

    override fun invoke(groupType: Int) {
        if (fragment.selectedGraphLevel != groupType) {
            fragment.selectedGraphLevel = groupType
            Configurations.setSelectedGraphLevel(fragment.requireContext(), fragment.selectedGraphLevel)
            FALogEvent.logEventViewChart(
                fragment.requireContext(),
                fragment.selectedGraphType,
                fragment.selectedGraphLevel
            )
            fragment.setChartSelection()
            fragment.setGraph()
        }
    }
}
