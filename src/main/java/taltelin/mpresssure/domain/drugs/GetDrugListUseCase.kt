/*
 * Returns the repository's drug list; invoke lets callers use the instance as a function.
 */
package taltelin.mpresssure.domain.drugs

import taltelin.mpresssure.domain.AppRepository

class GetDrugListUseCase(private val repository: AppRepository){
    operator fun invoke() : List<DrugData> = repository.getDrugList()
}
