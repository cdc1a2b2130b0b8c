/*
 * Hands a reordered drug list to the repository so it can store the new order.
 */
package taltelin.mpresssure.domain.drugs

import taltelin.mpresssure.domain.AppRepository

class UpdateDrugListOrderUseCase(private val repository: AppRepository) {
    operator fun invoke(list: List<DrugData>) = repository.updateDrugListOrder(list)
}
