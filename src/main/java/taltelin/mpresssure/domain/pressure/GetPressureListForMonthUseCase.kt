/*
 * Lists up to 1000 readings in one year-month, oldest first; single quotes in the code are doubled
 * before it enters the SQL filter.
 */
package taltelin.mpresssure.domain.pressure

import taltelin.mpresssure.domain.AppRepository

class GetPressureListForMonthUseCase(private val repository: AppRepository){
    operator fun invoke(yyyyMMCode: String) =
        repository.getPressureListData(" WHERE strftime('%Y-%m', mdate) == '${yyyyMMCode.replace("'", "''")}' ORDER BY mdate asc ", 1000)
}
