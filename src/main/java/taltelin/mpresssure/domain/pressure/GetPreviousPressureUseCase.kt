/*
 * Returns the previous PressureData from AppRepository; invoke takes no arguments.
 */
package taltelin.mpresssure.domain.pressure

import taltelin.mpresssure.domain.AppRepository

class GetPreviousPressureUseCase(
    private val repository: AppRepository
    ) {

    operator fun invoke(): PressureData = repository.getPreviousPressureData()
}
