/*
 * Opens a bottom sheet listing the choices from ChartExportAdapter and, on a row tap, hands the
 * row index to result and closes the sheet. All work runs in init, so constructing the object
 * shows the dialog.
 */
package taltelin.mpresssure.presentation.home.charts.export

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.DialogChartExportBinding

class DialogChartExport (activity: Activity, result: (Int) -> Unit) {

    init{
        val binding = DialogChartExportBinding.inflate(LayoutInflater.from(activity), null, false)
        val dialog = BottomSheetDialog(activity, R.style.BottomSheet)
        val adapter = ChartExportAdapter(activity)
        val clicker = object : ChartExportAdapter.ItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The index is 0, 1 or 2 in adapter order and is passed even for rows showing the
                // pro prompt, so the caller decides what a locked choice does.
                result(position)
                dialog.dismiss()
            }
        }
        binding.dceClose.setOnClickListener { dialog.dismiss() }
        adapter.setClickListener(clicker)
        binding.dceRV.adapter = adapter
        dialog.setOnShowListener {
            BottomSheetBehavior.from(dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
            }
        }
        dialog.setContentView(binding.root)
        dialog.show()
    }
}
