/*
 * Builds and immediately shows a bottom sheet that lists export types, so constructing
 * DialogExportType is all a caller needs to do. Clicking a list row closes the sheet and passes
 * the row position to the DialogExportTypeResult callback, while the close button only dismisses
 * and reports no result.
 */
package taltelin.mpresssure.presentation.export

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.DialogExportTypeBinding

class DialogExportType(
    activity: Activity,
    exportTypeResult: DialogExportTypeResult
) {
    init {
        val binding = DialogExportTypeBinding.inflate(LayoutInflater.from(activity), null, false)
        val dialog = BottomSheetDialog(activity, R.style.BottomSheet)
        val adapter = ExportTypeAdapter(activity)
        adapter.setClickListener(object : ExportTypeAdapter.ItemClickListener{
            override fun onItemClick(view: View, position: Int) {
                dialog.dismiss()
                // The adapter row index is passed on unchanged as the export type code.
                exportTypeResult.result(position)
            }
        })
        binding.detClose.setOnClickListener {
            dialog.dismiss()
        }

        binding.detRV.adapter = adapter
        dialog.setOnShowListener {
            val bottomSheet = dialog.findViewById<View?>(
                com.google.android.material.R.id.design_bottom_sheet
            )
            val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet!!)
            // Opening fully expanded with the collapsed state skipped means a downward drag hides
            // the sheet rather than leaving it half open.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }
        dialog.setContentView(binding.root)
        dialog.show()
    }

    //region Events
    fun interface DialogExportTypeResult{
        fun result(type: Int)
    }
    //endregion
}
