/*
 * Holds an hour, a data string and a mutable line string that defaults to empty.
 */
package taltelin.mpresssure.data.models

data class PressureAnalyticsData(
    val hour: Int,
    val pData: String,
    var line: String = ""
)
