/*
 * Passes an edited drug straight to the repository's edit method, unchanged.
 */
package taltelin.mpresssure.domain.drugs

import taltelin.mpresssure.domain.AppRepository

class EditDrugUseCase(private val repository: AppRepository) {
    operator fun invoke(drug: DrugData) = repository.editDrug(drug)
}
