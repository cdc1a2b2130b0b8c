/*
 * Shows a bottom sheet with a close button and an upgrade button, where the upgrade button opens
 * MoneyActivity with the NOTIF source. The constructor is private, so show() is the only entry
 * point; it builds an instance and displays it immediately. Each call inflates a new binding and
 * dialog. Nothing is reported back to the caller. If the bottom-sheet container is not found, the
 * expansion step is skipped instead of failing.
 */
package taltelin.mpresssure.presentation.notifications

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.DialogNotifLimitBinding
import taltelin.mpresssure.presentation.MoneyActivity

class NotifLimitSheet private constructor(
    private val activity: Activity,
    private val source: String,
) {
    private val binding = DialogNotifLimitBinding.inflate(LayoutInflater.from(activity))
    private val dialog = BottomSheetDialog(activity, R.style.BottomSheet)

    private fun showSheet() {
        binding.dnlClose.setOnClickListener { dialog.dismiss() }
        binding.dnlUpgrade.setOnClickListener {
            // The sheet is dismissed first, so it is not left open over the caller once
            // MoneyActivity starts.
            dialog.dismiss()
            MoneyActivity.start(activity, MoneyActivity.MoneySource.NOTIF)
        }
        dialog.setOnShowListener {
            val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            // If the container is missing, the sheet simply opens in its default state.
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true
            }
        }
        dialog.setContentView(binding.root)
        dialog.show()
    }

    companion object {
        /**
         * Every call creates a new sheet, so calling twice stacks two sheets.
         */
        fun show(activity: Activity, source: String) {
            NotifLimitSheet(activity, source).showSheet()
        }
    }
}
