/*
 * Returns the result of the repository's getDrugListWithDeleted unchanged; callers use the
 * instance as a function.
 */
package taltelin.mpresssure.domain.drugs

import taltelin.mpresssure.domain.AppRepository

class GetDrugListWithDeletedUseCase(private val repository: AppRepository) {
    operator fun invoke(): List<DrugData> = repository.getDrugListWithDeleted()
}
