/*
 * Fetches statistics rows for days between the two dates, both ends included, with single quotes
 * doubled inside the SQL filter.
 */
package taltelin.mpresssure.domain.pressure

import taltelin.mpresssure.domain.AppRepository

class GetPressureListForStatUseCase(private val repository: AppRepository) {
    operator fun invoke(dateFrom:String, dateTo: String) = repository.getStatListData(" WHERE strftime('%Y-%m-%d', mdate) between '${dateFrom.replace("'", "''")}' AND '${dateTo.replace("'", "''")}' ")
}
