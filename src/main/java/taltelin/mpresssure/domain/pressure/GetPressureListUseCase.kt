/*
 * Passes a raw SQL filter and a row cap, 1000 by default, to the repository's list query.
 */
package taltelin.mpresssure.domain.pressure

import taltelin.mpresssure.domain.AppRepository

class GetPressureListUseCase(private val repository: AppRepository){
    operator fun invoke(filterSql: String, limit: Int = 1000) = repository.getPressureListData(filterSql, limit)
}
