/*
 * Fetches a single PressureData by id from AppRepository when invoked.
 */
package taltelin.mpresssure.domain.pressure

import taltelin.mpresssure.domain.AppRepository

class GetPressureUseCase(private val repository: AppRepository) { operator fun invoke(id: Int): PressureData
        = repository.getPressure(id)
}
