/*
 * Passes a SQL filter string and the threshold levels straight to the repository and returns its
 * integer list unchanged.
 */
package taltelin.mpresssure.domain.pressure

import taltelin.mpresssure.data.models.PressureDestributionLevels
import taltelin.mpresssure.domain.AppRepository

class GetPressureDestributionLevelsUseCase(private val repository: AppRepository) {

    /**
     * Declared as operator invoke, so callers run the use case like a function.
     */
    operator fun invoke(whereSql: String, pressureDestributionLevels: PressureDestributionLevels): List<Int> {
        return repository.getPressureDistribution(whereSql, pressureDestributionLevels)
    }
}
