/*
 * Builds a bottom sheet that edits a NotificationDataVM in place and reports the outcome through
 * NotifResult. init first fills the views from the model. The repeat radios, the seven day buttons
 * and the time picker then write straight back into that same object while the sheet is open.
 * Because those edits land before Set is pressed, closing or cancelling still leaves them in the
 * object, so a caller that wants to discard them should pass a copy such as clone(). Set reads the
 * name, rejects it if empty, folds a weekly repeat with no days into repeatType 1 and calls
 * editNotification. Delete is shown only for existing notifications and asks for confirmation
 * before calling deleteNotification.
 */
package taltelin.mpresssure.presentation.notifications

import android.app.Activity
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.Calendar
import taltelin.mpresssure.R
import taltelin.mpresssure.classes.money.FALogEvent
import taltelin.mpresssure.databinding.DialogNotifBinding
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.helpers.MUtils

object NotificationDialog {

    fun init(activity: Activity, notification: NotificationDataVM, notifResult: NotifResult){
        val binding = DialogNotifBinding.inflate(LayoutInflater.from(activity), null, false)
        val dialog = BottomSheetDialog(activity, R.style.BottomSheet)

        binding.dnName.setText(notification.name)
        // id -1 selects the title for a new notification and any other id selects the edit title;
        // the same test hides Delete further down.
        binding.dnTitle.setText(activity.getString(if(notification.id == -1) R.string.dntitle1
                                    else R.string.dnTitleEdit))
        binding.dnTime.text = DateFormatter.getTime(activity, notification.time)

        // Only the values 1 and 2 check a radio; any other repeatType leaves both unchecked and
        // the day row hidden.
        binding.dnT1.isChecked = notification.repeatType == 1
        binding.dnT2.isChecked = notification.repeatType == 2
        binding.dnT2LL.visibility = if(notification.repeatType == 2) View.VISIBLE else View.GONE
        binding.dnT1.setOnClickListener {
            notification.repeatType = 1
            binding.dnT2LL.visibility = if(notification.repeatType == 2) View.VISIBLE else View.GONE
        }
        binding.dnT2.setOnClickListener {
            notification.repeatType = 2
            binding.dnT2LL.visibility = if(notification.repeatType == 2) View.VISIBLE else View.GONE
        }
        val weekDays = MUtils.getWeekDays(activity)
        val views = arrayOf(
            binding.lldof1, binding.lldof2, binding.lldof3,
            binding.lldof4, binding.lldof5, binding.lldof6,
            binding.lldof7
        )
        // Index i ties view i to daysOfWeek[i] and weekDays[i], so daysOfWeek must hold at least
        // seven entries or the indexing throws.
        repeat(7) {i ->
            views[i].isSelected = notification.daysOfWeek[i]
            views[i].setTextColor(ContextCompat.getColor(activity,
                if(views[i].isSelected) R.color.white else R.color.colorAccent))
            views[i].text = weekDays[i]
            views[i].setOnClickListener {
                // The view's selected state drives both the text colour (white when selected,
                // accent otherwise) and the value written back to the model.
                views[i].isSelected = !views[i].isSelected
                views[i].setTextColor(ContextCompat.getColor(activity,
                    if(views[i].isSelected) R.color.white else R.color.colorAccent))
                notification.daysOfWeek[i] = views[i].isSelected
            }
        }
        binding.dnTime.setOnClickListener {
            // The picker opens at the model's current hour and minute and changes only HOUR_OF_DAY
            // and MINUTE. For example, picking 7:30 sets those fields to 7 and 30 and leaves the
            // Calendar's other fields as they were.
            TimePickerDialog(
                    activity,
                    { _, hourOfDay, minute ->
                        notification.time.set(Calendar.HOUR_OF_DAY, hourOfDay)
                        notification.time.set(Calendar.MINUTE, minute)
                        binding.dnTime.text = DateFormatter.getTime(activity, notification.time)
                    },
                    notification.time.get(Calendar.HOUR_OF_DAY),
                    notification.time.get(Calendar.MINUTE),
                    DateFormatter.is24Hour(activity)
            ).show()
        }
        binding.dnDelete.visibility = if (notification.id == -1) View.GONE else View.VISIBLE
        binding.dnDelete.setOnClickListener {
            MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.notifDeleteTitle)
                .setMessage(R.string.notifDeleteMessage)
                .setPositiveButton(R.string.delete
                ) { dialogInterface: DialogInterface, _: Int ->
                    dialogInterface.dismiss()
                    // Both the confirmation and the edit sheet are closed before the caller is
                    // told to delete.
                    dialog.dismiss()
                    notifResult.deleteNotification()
                }
                .setNegativeButton(R.string.cancel) { dialogInterface: DialogInterface, _: Int ->
                    dialogInterface.dismiss()
                }
                .show()

        }
        binding.dnClose.setOnClickListener {
            dialog.dismiss()
        }
        binding.dnSet.setOnClickListener {
            // The name is copied into the model only here, so text typed without pressing Set is
            // never stored.
            notification.name = binding.dnName.text.toString()
            // An empty name shows a toast and keeps the sheet open; nothing is trimmed, so a name
            // of only spaces passes.
            if(notification.name == ""){
                MUtils.toast(activity, activity.getString(R.string.ddaNameNo))
            } else{
                // Weekly repeat without any selected day falls back to daily
                if(notification.repeatType == 2){
                    // For example, repeatType 2 with all seven days false becomes 1 before
                    // editNotification runs.
                    if(notification.daysOfWeek.all { d -> !d }) notification.repeatType = 1
                }
                if (notification.id == -1) {
                    // The add event is logged only for new notifications (id -1), not for edits.
                    FALogEvent.logEventAddNotif(activity)
                }
                // The callback runs before dismiss(), and the caller reads the model that has
                // already been updated.
                notifResult.editNotification()
                dialog.dismiss()
            }
        }

        dialog.setOnShowListener {
            // As in the other sheets, this opens the sheet fully and lets a downward drag hide it
            // without a collapsed stage.
            val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // Set the state to expanded
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }
        dialog.setContentView(binding.root)
        dialog.show()
    }


    interface NotifResult{
        fun editNotification()
        fun deleteNotification()
    }
}
