/*
 * Returns whatever the repository gives as the earliest measurement date.
 */
package taltelin.mpresssure.domain.pressure

import taltelin.mpresssure.domain.AppRepository

class GetFirstMeasurementDateUseCase(private val repository: AppRepository){
    operator fun invoke() = repository.getFirstMeasurementDate()
}
