/*
 * Forwards a SQL where-clause string to the repository and returns its statistics object
 * unchanged, callable directly through operator invoke.
 */
package taltelin.mpresssure.domain.pressure

import taltelin.mpresssure.data.models.PressureStatisticsData
import taltelin.mpresssure.domain.AppRepository

class GetPressureStatisticsTableUseCase(private val repository: AppRepository
) {

    operator fun invoke(whereSql: String): PressureStatisticsData {
        return repository.getPressureStatistics(whereSql)
    }
}
