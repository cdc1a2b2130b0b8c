/*
 * Shows a bottom sheet with yes, no and close buttons and reports one answer to a
 * DialogNotifPermissionResult. All of the work runs in the constructor, so creating an instance
 * builds and shows the sheet at once. Yes calls continueYes. No, close and cancelling the sheet
 * all call continueNo. The four handlers share the local answered flag, so at most one callback
 * fires for each sheet.
 */
package taltelin.mpresssure.presentation.notifications

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.DialogNotifPermissionBinding

class DialogNotifPermission(val activity: Activity, result: DialogNotifPermissionResult) {

    init {
        val binding = DialogNotifPermissionBinding.inflate(LayoutInflater.from(activity), null, false)
        val dialog = BottomSheetDialog(activity, R.style.BottomSheet)
        // Guards against reporting more than one answer
        var answered = false
        binding.dnrYes.setOnClickListener {
            if (answered) return@setOnClickListener
            answered = true
            // dismiss() does not invoke the cancel listener, so a button press is not also
            // reported as a cancel.
            dialog.dismiss()
            result.continueYes()
        }
        binding.dnrNo.setOnClickListener {
            if (answered) return@setOnClickListener
            answered = true
            dialog.dismiss()
            result.continueNo()
        }
        binding.dnrClose.setOnClickListener {
            if (answered) return@setOnClickListener
            answered = true
            dialog.dismiss()
            result.continueNo()
        }
        // Runs when the sheet is cancelled rather than dismissed by a button, for example by a
        // back press or a tap outside it.
        dialog.setOnCancelListener {
            if (answered) return@setOnCancelListener
            answered = true
            result.continueNo()
        }

        dialog.setOnShowListener {
            val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // Expanded with skipCollapsed set, the sheet opens at full height and hides when
            // dragged down instead of stopping at a peek height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }
        // All listeners are attached before show(), so the show listener is in place when the
        // sheet first appears.
        dialog.setContentView(binding.root)
        dialog.show()
    }

    /**
     * The sheet calls at most one of these methods, and only after it has started dismissing.
     */
    interface DialogNotifPermissionResult {
        fun continueYes()
        fun continueNo()
    }
}
