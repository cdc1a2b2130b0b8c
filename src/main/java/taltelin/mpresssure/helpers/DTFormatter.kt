/*
 * Turns Calendar values into locale-default text: a short time, a medium date, and a medium date
 * with the year removed. Each call builds a new formatter, and any exception during building or
 * formatting yields an empty string.
 */
package taltelin.mpresssure.helpers

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DTFormatter {
    companion object {
        /**
         * Rebuilt on each access from the locale's MEDIUM date pattern; the regex removes each run
         * of y letters together with the non-letter characters and quoted words around it, so "MMM
         * d, y" becomes "MMM d".
         */
        private val mediumDateInstanceWithoutYears: DateFormat
            get() {
                var dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())
                val simpleDateFormat = dateFormat as SimpleDateFormat
                val pattern = simpleDateFormat.toPattern()
                simpleDateFormat.applyPattern(
                    pattern.replace(
                        "([^\\p{Alpha}']|('[\\p{Alpha}]+'))*y+([^\\p{Alpha}']|('[\\p{Alpha}]+'))*".toRegex(),
                        ""
                    )
                )
                dateFormat = simpleDateFormat
                return dateFormat
            }

        /**
         * Month and day without the year; a failed cast to SimpleDateFormat is caught here too and
         * returns "".
         */
        fun getDM(date: Calendar): String {
            return try {
                mediumDateInstanceWithoutYears.format(date.time)
            } catch (e: Exception) {
                ""
            }
        }

        fun getT(date: Calendar): String {
            return try {
                DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).format(date.time)
            } catch (e: Exception) {
                ""
            }
        }

        fun getDMY(date: Calendar): String {
            return try {
                DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(date.time)
            } catch (e: Exception) {
                ""
            }
        }

    }
}
