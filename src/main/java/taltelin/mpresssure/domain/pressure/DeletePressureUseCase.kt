/*
 * Passes a reading's id to the repository for deletion.
 */
package taltelin.mpresssure.domain.pressure

import taltelin.mpresssure.domain.AppRepository

class DeletePressureUseCase(private val repository: AppRepository) {
    operator fun invoke(id: Int) = repository.deletePressure(id)
}
