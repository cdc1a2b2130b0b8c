/*
 * Shows a bottom sheet for deleting the measurements between two dates, held as two Calendar
 * objects for the dialog's life. Each date label opens a DatePickerDialog that writes into its
 * Calendar and refreshes the label. The delete button passes the current pair to
 * DeleteDataUseCase. All of this runs from the constructor, so creating the object shows the sheet
 * at once.
 */
package taltelin.mpresssure.helpers

import android.app.Activity
import android.app.DatePickerDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Calendar
import taltelin.mpresssure.R
import taltelin.mpresssure.data.AppRepositoryImpl
import taltelin.mpresssure.databinding.DialogDeleteBinding
import taltelin.mpresssure.domain.pressure.GetFirstMeasurementDateUseCase
import taltelin.mpresssure.presentation.helpers.DeleteDataUseCase

/**
 * Deletes the measurements of a chosen period, by default from the first measurement to today.
 */
class DialogDelete(val activity: Activity) {
    /**
     * Read once when the dialog is created. Later changes come only from pickDate changing this
     * same Calendar in place.
     */
    private val dateFrom = DateFormatter.getCalendar(GetFirstMeasurementDateUseCase(AppRepositoryImpl(activity))())
    private val dateTo = DateFormatter.getCalendar("")

    init {
        val binding = DialogDeleteBinding.inflate(LayoutInflater.from(activity), null, false)
        val dialog = BottomSheetDialog(activity, R.style.BottomSheet)
        binding.ddFrom.text = DateFormatter.formatDateYear(activity, dateFrom)
        binding.ddTo.text = DateFormatter.formatDateYear(activity, dateTo)
        binding.ddFrom.setOnClickListener { pickDate(binding.ddFrom, dateFrom) }
        binding.ddTo.setOnClickListener { pickDate(binding.ddTo, dateTo) }
        // The same Calendar objects are read at click time, so any dates picked earlier are the
        // ones used. The toast and dismiss follow as soon as the DeleteDataUseCase call returns.
        binding.ddDelete.setOnClickListener {
            DeleteDataUseCase(activity, dateFrom, dateTo)
            MUtils.toast(activity, activity.getString(R.string.deleteDeletedAll))
            dialog.dismiss()
        }
        // Runs once the sheet is shown, when its design_bottom_sheet view exists. STATE_EXPANDED
        // opens it fully, and skipCollapsed makes a downward drag hide it rather than stop
        // halfway.
        dialog.setOnShowListener {
            // Without that view there is nothing to expand, and the sheet keeps its default
            // behaviour.
            val sheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return@setOnShowListener
            BottomSheetBehavior.from(sheet).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
            }
        }
        // Content is set before show, so the show listener can find the sheet view inside the
        // dialog.
        dialog.setContentView(binding.root)
        dialog.show()
    }

    /**
     * Opens the picker at the Calendar's current day. The callback changes that same Calendar,
     * which is how the choice reaches the delete click. month is zero-based in both
     * DatePickerDialog and Calendar.set, so it passes through unchanged.
     */
    private fun pickDate(view: TextView, date: Calendar) {
        DatePickerDialog(activity, { _, year, month, dayOfMonth ->
            date.set(year, month, dayOfMonth)
            view.text = DateFormatter.formatDateYear(activity, date)
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show()
    }
}
