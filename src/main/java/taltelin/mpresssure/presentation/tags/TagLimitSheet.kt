/*
 * Shows a bottom sheet with two choices: close it, or open MoneyActivity with the TAGS source. The
 * constructor is private, so show() is the only entry point; it builds an instance and calls
 * showSheet once, which wires both buttons, sets the opening state and displays the sheet.
 */
package taltelin.mpresssure.presentation.tags

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.DialogTagLimitBinding
import taltelin.mpresssure.presentation.MoneyActivity

class TagLimitSheet private constructor(private val activity: Activity, private val source: String) {

    private val binding = DialogTagLimitBinding.inflate(LayoutInflater.from(activity))
    private val dialog = BottomSheetDialog(activity, R.style.BottomSheet)

    private fun showSheet() {
        binding.dtlClose.setOnClickListener {
            dialog.dismiss()
        }
        binding.dtlUpgrade.setOnClickListener {
            // The sheet is dismissed before the activity starts, so it is not left open behind it.
            dialog.dismiss()
            MoneyActivity.start(activity, MoneyActivity.MoneySource.TAGS)
        }
        dialog.setOnShowListener {
            // A null lookup is tolerated here; the sheet then opens with default behaviour.
            // isHideable is left unchanged here, unlike in DialogTagAdd.
            val sheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            sheet?.let { s ->
                BottomSheetBehavior.from(s).apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    skipCollapsed = true
                }
            }
        }
        dialog.setContentView(binding.root)
        dialog.show()
    }

    companion object {
        fun show(activity: Activity, source: String) {
            TagLimitSheet(activity, source).apply { showSheet() }
        }
    }
}
