/*
 * Returns the integer id the repository reports for the last drug added.
 */
package taltelin.mpresssure.domain.drugs

import taltelin.mpresssure.domain.AppRepository

class GetLastDrugAddedUseCase(private val repository: AppRepository){
    operator fun invoke() : Int = repository.getLastDrugAddedId()
}
