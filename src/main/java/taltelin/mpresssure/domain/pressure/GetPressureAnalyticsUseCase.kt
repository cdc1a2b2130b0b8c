/*
 * Fetches pressure analytics rows by handing a raw SQL filter string and sort direction straight
 * to the repository.
 */
package taltelin.mpresssure.domain.pressure

import taltelin.mpresssure.data.models.PressureAnalyticsData
import taltelin.mpresssure.domain.AppRepository

class GetPressureAnalyticsUseCase(private val repository: AppRepository) {
    /**
     * The operator lets callers write useCase(filter, true), and both arguments reach the
     * repository unchanged.
     */
    operator fun invoke(whereSql: String, isDescending: Boolean): List<PressureAnalyticsData> {
        return repository.getPressureAnalytics(whereSql, isDescending)
    }
}
