/*
 * Builds and shows a bottom sheet where the user picks tags, a tag match type and a time period.
 * Choices are saved through Configurations, and FilterDataResult.result is called after OK. init
 * inflates the binding, fills the widgets from stored settings, then wires listeners that share
 * two one-element Calendar holders for the start and end of a custom range. The period is stored
 * as soon as the spinner selects it, while tags, match type and custom dates are stored only on
 * OK. The content is set before show, and the show listener opens the sheet fully.
 */
package taltelin.mpresssure.classes

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.DatePicker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import taltelin.mpresssure.R
import taltelin.mpresssure.classes.tag.TagListFilter
import taltelin.mpresssure.databinding.DialogFilterBinding
import taltelin.mpresssure.helpers.DateFormatter
import java.util.Calendar

object DialogFilter {
    interface FilterDataResult {
        fun result()
    }

    /**
     * Returns at once when either argument is null, so no dialog appears and the callback never
     * fires.
     */
    fun init(activity: Activity?, filterDataResult: FilterDataResult?) {
        if (activity == null || filterDataResult == null) return
        val b = DialogFilterBinding.inflate(LayoutInflater.from(activity), null, false)
        val dialog = BottomSheetDialog(activity, R.style.BottomSheet)
        // The lambda gets a count from TagListFilter and shows the match-type group only when the
        // count is above one: 2 shows it, while 1 or 0 hides it.
        val filter =
            TagListFilter(
                activity, b.dftTags, Configurations.getFilterTags(activity)
            ) { filterCount: Int -> b.dftType.visibility = if (filterCount > 1) View.VISIBLE else View.GONE }
        // A stored type of 0 checks the first option and 1 checks the second. Any other value
        // leaves both unchecked, and OK then saves 1.
        b.dftType1.isChecked = Configurations.getFilterTagsType(activity) == 0
        b.dftType2.isChecked = Configurations.getFilterTagsType(activity) == 1
        b.dftTimeData.setSelection(Configurations.getFilterPeriod(activity))
        // The one-element arrays act as shared mutable cells, so the spinner, both pickers and OK
        // all read and replace the same Calendar. The start begins seven days before getCalendar's
        // value.
        val calendarFrom = arrayOf(DateFormatter.getCalendar(""))
        calendarFrom[0].add(Calendar.DATE, -7)
        val calendarTo = arrayOf(DateFormatter.getCalendar(""))
        b.dftTimeData.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Setting the selection above may call this listener during layout, which reloads the
            // saved custom dates and stores the same position again.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // position 7 is the custom period with explicit dates
                if (position == 7) {
                    b.dpCalLl.visibility = View.VISIBLE
                    b.dpCalL2.visibility = View.VISIBLE
                    val cal = Configurations.getFilterPeriodCal(activity)
                    calendarFrom[0] = DateFormatter.getCalendar(cal[0])
                    calendarTo[0] = DateFormatter.getCalendar(cal[1])
                    b.dpDateFrom.text = DateFormatter.formatDateYear(activity, calendarFrom[0])
                    b.dpDateTo.text = DateFormatter.formatDateYear(activity, calendarTo[0])
                } else {
                    b.dpCalLl.visibility = View.GONE
                    b.dpCalL2.visibility = View.GONE
                }
                // The period is saved right away, so Cancel does not undo a period change.
                Configurations.setFilterPeriod(activity, position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        b.dpDateFrom.setOnClickListener { v: View? ->
            val dialog1 = DatePickerDialog(activity, { view: DatePicker?, mYear: Int, mMonth: Int, mDay: Int ->
                calendarFrom[0][mYear, mMonth] = mDay
                // A start later than the end is replaced by the day before the end, rebuilt
                // through a dash-separated date line. For example, an end on the 10th and a chosen
                // 12th gives the 9th.
                if (calendarFrom[0].after(calendarTo[0])) {
                    calendarFrom[0] = DateFormatter.getCalendar(DateFormatter.getDateLine(calendarTo[0], "-"))
                    calendarFrom[0].add(Calendar.DATE, -1)
                }
                b.dpDateFrom.text = DateFormatter.formatDateYear(activity, calendarFrom[0])
            }, calendarFrom[0][Calendar.YEAR], calendarFrom[0][Calendar.MONTH], calendarFrom[0][Calendar.DAY_OF_MONTH])
            // The start picker cannot go past the current end date.
            dialog1.datePicker.maxDate = calendarTo[0].timeInMillis
            dialog1.show()
        }
        b.dpDateTo.setOnClickListener { v: View? ->
            val dialog12 = DatePickerDialog(activity, { view: DatePicker?, mYear: Int, mMonth: Int, mDay: Int ->
                calendarTo[0][mYear, mMonth] = mDay
                // An end before the start falls back to a fresh getCalendar value, not to the
                // start.
                if (calendarTo[0].before(calendarFrom[0])) calendarTo[0] = DateFormatter.getCalendar("")
                b.dpDateTo.text = DateFormatter.formatDateYear(activity, calendarTo[0])
            }, calendarTo[0][Calendar.YEAR], calendarTo[0][Calendar.MONTH], calendarTo[0][Calendar.DAY_OF_MONTH])
            // These bounds limit end picks to dates from the start up to one day past
            // getCalendar's value.
            dialog12.datePicker.minDate = calendarFrom[0].timeInMillis
            val plusDate = DateFormatter.getCalendar("")
            plusDate.add(Calendar.DATE, 1)
            dialog12.datePicker.maxDate = plusDate.timeInMillis
            dialog12.show()
        }
        b.dftCancel.setOnClickListener { v: View? -> dialog.dismiss() }
        // Custom dates are saved only when the stored period is 7. Tags and match type are saved
        // every time, before the callback runs and the sheet is dismissed.
        b.dftOk.setOnClickListener { v: View? ->
            if (Configurations.getFilterPeriod(activity) == 7) Configurations.setFilterPeriodCal(
                activity,
                DateFormatter.getDateLine(calendarFrom[0], "-"),
                DateFormatter.getDateLine(calendarTo[0], "-")
            )
            Configurations.setFilterTags(activity, filter.tagsToSave)
            Configurations.setFilterTagsType(activity, if (b.dftType1.isChecked) 0 else 1)
            filterDataResult.result()
            dialog.dismiss()
        }
        dialog.setOnShowListener { dialogInterface: DialogInterface? ->
            val bottomSheetDialog = dialog
            // The non-null assertion needs the Material sheet container to exist once the dialog
            // is shown. Expanding with skipCollapsed keeps the sheet from resting half-open.
            val bottomSheetInternal = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)!!
            val behaviour = BottomSheetBehavior.from(bottomSheetInternal)
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
            behaviour.skipCollapsed = true
        }
        dialog.setContentView(b.root)
        dialog.show()
    }
}
