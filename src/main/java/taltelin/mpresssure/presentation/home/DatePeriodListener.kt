/*
 * Handles choices in the filter dialog's date-period spinner and stores each choice at once. The
 * two one-element arrays are shared with DialogFilterData, so replacing element 0 here changes the
 * calendars that its date pickers and OK button read.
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

class DatePeriodListener(
    private val binding: DialogFilterDataBinding,
    private val activity: Activity,
    private val calendarDateFrom: Array<Calendar>,
    private val calendarDateTo: Array<Calendar>
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(p0: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
        // position 7 is the custom date range
        if(position == 7){
            binding.dpCalLl.isVisible = true
            // Index 0 of the saved range is the start and index 1 the end. Each is parsed by
            // DateFormatter.getCalendar into a new Calendar that replaces the dialog's default.
            val cal = Configurations.getFilterPeriodCal(activity)
            calendarDateFrom[0] = DateFormatter.getCalendar(cal[0])
            calendarDateTo[0] = DateFormatter.getCalendar(cal[1])
            binding.dpDateFrom.text = DateFormatter.formatDateYear(activity, calendarDateFrom[0])
            binding.dpDateTo.text = DateFormatter.formatDateYear(activity, calendarDateTo[0])
        } else binding.dpCalLl.isGone = true
        // The OK handler checks the stored period for 7, so it sees the current spinner choice.
        Configurations.setFilterPeriod(activity, position)
    }
    override fun onNothingSelected(p0: AdapterView<*>?) {
    }
}
