/*
 * Does its whole job in the constructor: it formats both calendars as date strings and asks the
 * repository to delete pressure records between them.
 */
package taltelin.mpresssure.presentation.helpers

import android.content.Context
import taltelin.mpresssure.data.AppRepositoryImpl
import taltelin.mpresssure.helpers.DateFormatter
import java.util.Calendar

/**
 * Deletes all pressure records within the given date range.
 */
class DeleteDataUseCase(context: Context, dateFrom: Calendar, dateTo: Calendar) {
    init {
        val repository = AppRepositoryImpl(context)
        val from = DateFormatter.getDateLine(dateFrom, "-")
        val to = DateFormatter.getDateLine(dateTo, "-")
        // minOf and maxOf compare the formatted strings, so the two dates may be passed in either
        // order.
        repository.deletePressureRange(minOf(from, to), maxOf(from, to))
    }
}
