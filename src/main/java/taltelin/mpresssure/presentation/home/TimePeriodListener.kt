/*
 * Applies choices from the filter dialog's time-of-day spinner to a shared pair of Calendars, with
 * the start at index 0 and the end at index 1. Position 0 hides the custom time row. Any other
 * position shows it, positions 1 to 4 overwrite both calendars with a preset window, and the
 * labels are refreshed from whatever the calendars hold. The list is the one DialogFilterData's
 * time pickers edit, so all changes are made in place, and only the position is stored here.
 */
package taltelin.mpresssure.presentation.home

import android.app.Activity
import android.view.View
import android.widget.AdapterView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import java.util.Calendar
import taltelin.mpresssure.classes.Configurations
import taltelin.mpresssure.databinding.DialogFilterDataBinding
import taltelin.mpresssure.helpers.DateFormatter

class TimePeriodListener(private val binding: DialogFilterDataBinding, private val calendarTimes: List<Calendar>, private val activity: Activity) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(p0: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
        if(position == 0){
            binding.dftTimePeriodCustomL.isGone = true
        } else {
            binding.dftTimePeriodCustomL.isVisible = true
            // Each preset runs from minute 0 of its first hour to minute 59 of its last; for
            // example, position 2 gives 13:00 to 18:59. Position 5, which the time pickers select,
            // has no branch, so hand-picked times are kept.
            when(position){
                1 -> {//7
                    calendarTimes[0].set(Calendar.HOUR_OF_DAY, 7)
                    calendarTimes[0].set(Calendar.MINUTE, 0)
                    calendarTimes[1].set(Calendar.HOUR_OF_DAY, 12)
                    calendarTimes[1].set(Calendar.MINUTE, 59)
                }
                2 -> {//13
                    calendarTimes[0].set(Calendar.HOUR_OF_DAY, 13)
                    calendarTimes[0].set(Calendar.MINUTE, 0)
                    calendarTimes[1].set(Calendar.HOUR_OF_DAY, 18)
                    calendarTimes[1].set(Calendar.MINUTE, 59)
                }
                3 -> {//19
                    calendarTimes[0].set(Calendar.HOUR_OF_DAY, 19)
                    calendarTimes[0].set(Calendar.MINUTE, 0)
                    calendarTimes[1].set(Calendar.HOUR_OF_DAY, 23)
                    calendarTimes[1].set(Calendar.MINUTE, 59)
                }
                4 -> {//night
                    calendarTimes[0].set(Calendar.HOUR_OF_DAY, 0)
                    calendarTimes[0].set(Calendar.MINUTE, 0)
                    calendarTimes[1].set(Calendar.HOUR_OF_DAY, 6)
                    calendarTimes[1].set(Calendar.MINUTE, 59)
                }
            }
            binding.dftTimePeriodCustomFrom.text = DateFormatter.getTime(activity, calendarTimes[0])
            binding.dftTimePeriodCustomTo.text = DateFormatter.getTime(activity, calendarTimes[1])
        }
        (Configurations.setFilterPeriodTime(activity, position))
    }

    override fun onNothingSelected(p0: AdapterView<*>?) {
    }
}
