/*
 * Shows a bottom sheet about the export limit, with a close button and an upgrade button that
 * dismisses the sheet and opens MoneyActivity with the EXPORT source. Only the companion show can
 * create it, and each call inflates a fresh layout and dialog.
 */
package taltelin.mpresssure.presentation.home.charts.export

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.DialogChartExportLimitBinding
import taltelin.mpresssure.presentation.MoneyActivity

class ChartExportLimitSheet private constructor(
    private val activity: Activity,
    private val source: String,
) {
    private val binding = DialogChartExportLimitBinding.inflate(LayoutInflater.from(activity))
    private val dialog = BottomSheetDialog(activity, R.style.BottomSheet)

    private fun showSheet() {
        binding.celClose.setOnClickListener { dialog.dismiss() }
        binding.celUpgrade.setOnClickListener {
            dialog.dismiss()
            MoneyActivity.start(activity, MoneyActivity.MoneySource.EXPORT)
        }
        dialog.setOnShowListener {
            // Opens the sheet fully expanded, and skipCollapsed makes a downward drag close it
            // instead of stopping at peek height; if the container is not found, the default
            // behavior stays.
            dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let { sheet ->
                BottomSheetBehavior.from(sheet).apply {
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
            ChartExportLimitSheet(activity, source).showSheet()
        }
    }
}
