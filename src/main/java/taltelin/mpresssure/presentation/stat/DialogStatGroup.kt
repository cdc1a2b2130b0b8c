/*
 * Builds and immediately shows a bottom sheet listing the group choices from GroupPeriodAdapter.
 * All the work happens in the constructor, so creating the object is what opens the dialog.
 * Tapping a row passes its position to result and closes the sheet, while the close button only
 * dismisses without calling result.
 */
package taltelin.mpresssure.presentation.stat

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.DialogStatGroupBinding

class DialogStatGroup(activity: Activity, result: (Int) -> Unit) {
    init {
        val inflater = LayoutInflater.from(activity)
        // Inflated without a parent because the dialog supplies its own container once
        // setContentView runs.
        val binding = DialogStatGroupBinding.inflate(inflater, null, false)
        val bottomSheetDialog = BottomSheetDialog(activity, R.style.BottomSheet)
        val adapter = GroupPeriodAdapter(activity)
        adapter.setClickListener(object : GroupPeriodAdapter.ItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // result runs before dismiss with the tapped row's position, 0 to 2 for the three
                // rows this adapter holds.
                result(position)
                bottomSheetDialog.dismiss()
            }
        })
        binding.dsgRV.adapter = adapter
        binding.dsgClose.setOnClickListener { bottomSheetDialog.dismiss() }

        // Show the sheet fully expanded, skipping the collapsed state
        bottomSheetDialog.setOnShowListener {
            val bottomSheet =
                bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from<View>(bottomSheet!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }
        bottomSheetDialog.setContentView(binding.root)
        bottomSheetDialog.show()
    }
}
