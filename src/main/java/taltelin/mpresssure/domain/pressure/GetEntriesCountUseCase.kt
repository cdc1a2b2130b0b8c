/*
 * Asks the repository for the count of stored entries.
 */
package taltelin.mpresssure.domain.pressure

import taltelin.mpresssure.domain.AppRepository

class GetEntriesCountUseCase(private val repository: AppRepository){
    operator fun invoke() = repository.getEntriesCount()

}
