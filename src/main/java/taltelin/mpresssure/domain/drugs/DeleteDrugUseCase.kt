/*
 * Deletes the drug with the given id by passing it to the repository.
 */
package taltelin.mpresssure.domain.drugs

import taltelin.mpresssure.domain.AppRepository

class DeleteDrugUseCase(private val repository: AppRepository) {
    operator fun invoke(drugId: Int) = repository.deleteDrug(drugId)
}
