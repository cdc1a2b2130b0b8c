/*
 * Returns the repository's latest pressure measurement with no further processing.
 */
package taltelin.mpresssure.domain.pressure

import taltelin.mpresssure.domain.AppRepository

class GetLastPressureMeasurementUseCase(private val repository: AppRepository){
    operator fun invoke() = repository.getLastPressureMeasurement()
}
