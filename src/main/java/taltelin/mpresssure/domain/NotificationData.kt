/*
 * Mutable notification settings record; every field has a default, so NotificationData() builds
 * with no arguments.
 */
package taltelin.mpresssure.domain

data class NotificationData(
        var id: Int = -1, var name: String = "",
        var time: String = "",
        var repeatType: Int = 1,
        var daysOfWeek: String = "",
        var enabled: Boolean = true
)
