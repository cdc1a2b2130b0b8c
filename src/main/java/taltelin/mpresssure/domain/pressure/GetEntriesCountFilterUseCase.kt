/*
 * Forwards a raw where-clause string to the repository's filtered entry count, so callers can
 * invoke this use case like a function.
 */
package taltelin.mpresssure.domain.pressure

import taltelin.mpresssure.domain.AppRepository

class GetEntriesCountFilterUseCase(
    private val repository: AppRepository) {

    operator fun invoke(whereSql: String) = repository.getEntriesCountFilter(whereSql)

}
