/*
 * Builds and immediately shows a bottom sheet with a title and body text, so constructing the
 * object is all a caller does. The close and continue buttons both only dismiss the sheet, and
 * nothing is reported back to the caller.
 */
package taltelin.mpresssure.presentation

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.DialogInfoBinding

class DialogInfo(val activity: Activity, title: String, text: CharSequence) {
    init {
        val binding = DialogInfoBinding.inflate(LayoutInflater.from(activity), null, false)
        val dialog = BottomSheetDialog(activity, R.style.BottomSheet)
        with(binding) {
            diText.setText(text)
            diTitle.setText(title)
            diClose.setOnClickListener {
                dialog.dismiss()
            }
            diContinue.setOnClickListener {
                dialog.dismiss()
            }
        }
        // The sheet's view can only be looked up once the dialog is showing. It is then forced
        // fully open, and skipCollapsed makes a downward drag hide it rather than stop
        // half-collapsed.
        dialog.setOnShowListener {
            val sheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
            BottomSheetBehavior.from(sheet).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
            }
        }
        // The content is set before show(), so the show listener finds the bottom-sheet container
        // already holding the inflated layout.
        dialog.setContentView(binding.root)
        dialog.show()
    }
}
