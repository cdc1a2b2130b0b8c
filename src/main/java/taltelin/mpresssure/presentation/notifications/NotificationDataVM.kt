/*
 * Mutable notification model that NotificationDialog edits in place; id -1 marks one that is not
 * yet saved.
 */
package taltelin.mpresssure.presentation.notifications

import java.util.Calendar
import taltelin.mpresssure.helpers.DateFormatter

data class NotificationDataVM(
    var id: Int = -1,
    var name: String = "",
    var time: Calendar = DateFormatter.getCalendar(""),
    var repeatType: Int = 1,
    var daysOfWeek: MutableList<Boolean> = mutableListOf(false, false, false, false, false, false, false),
    var enabled: Boolean = true
) {

    /**
     * copy() alone would share the Calendar and the list, so both are duplicated to keep edits
     * apart.
     */
    fun clone() : NotificationDataVM{
        return this.copy(
            time = this.time.clone() as Calendar,
            daysOfWeek = this.daysOfWeek.toMutableList()
        )
    }
}
