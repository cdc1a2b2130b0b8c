/*
 * Shows a bottom sheet with two buttons: one closes it, and the other closes it and opens
 * MoneyActivity with the MEDICATIONS source. show is the only entry point, and each call builds a
 * new instance with its own binding and dialog.
 */
package taltelin.mpresssure.presentation.drugs

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.DialogDrugLimitBinding
import taltelin.mpresssure.presentation.MoneyActivity

class DrugLimitSheet private constructor(
    private val activity: Activity,
    private val source: String,
) {

    companion object {
        fun show(activity: Activity, source: String) =
            DrugLimitSheet(activity, source).showSheet()
    }

    private val binding = DialogDrugLimitBinding.inflate(LayoutInflater.from(activity))
    private val dialog = BottomSheetDialog(activity, R.style.BottomSheet)

    private fun showSheet() {
        binding.ddlClose.setOnClickListener {
            dialog.dismiss()
        }
        binding.ddlUpgrade.setOnClickListener {
            dialog.dismiss()
            MoneyActivity.start(activity, MoneyActivity.MoneySource.MEDICATIONS)
        }
        // If the sheet view is not found, the default state is kept; isHideable is left unchanged
        // here, unlike the drug editor.
        dialog.setOnShowListener {
            val bottomSheet = dialog.findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet
            ) ?: return@setOnShowListener
            val behavior = com.google.android.material.bottomsheet.BottomSheetBehavior
                .from(bottomSheet)
            behavior.state = com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }
        dialog.setContentView(binding.root)
        dialog.show()
    }
}
