/*
 * Works like the group dialog but lists period choices from StatPeriodAdapter: constructing it
 * inflates the layout, wires the list and close button, and shows the sheet at once. A row tap
 * forwards its position through result and then dismisses, while dspClose never calls result.
 */
package taltelin.mpresssure.presentation.stat

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.DialogStatPeriodBinding

class DialogStatPeriod(activity: Activity, result: (Int) -> Unit) {
    init {
        val inflater = LayoutInflater.from(activity)
        val binding = DialogStatPeriodBinding.inflate(inflater,null,false)
        val bottomSheetDialog = BottomSheetDialog(activity, R.style.BottomSheet)
        val adapter = StatPeriodAdapter(activity)
        adapter.setClickListener(object : StatPeriodAdapter.ItemClickListener {
            // view is nullable here, unlike in the group adapter's listener, and is ignored; only
            // position is passed on.
            override fun onItemClick(view: View?, position: Int) {
                result(position)
                bottomSheetDialog.dismiss()
            }
        })
        binding.dspRV.adapter = adapter
        binding.dspClose.setOnClickListener { bottomSheetDialog.dismiss() }

        // Show the sheet fully expanded, skipping the collapsed state
        bottomSheetDialog.setOnShowListener {
            val bottomSheet =
                bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            // The container is found because setContentView ran before show, which places
            // binding.root inside design_bottom_sheet.
            val behavior = BottomSheetBehavior.from<View>(bottomSheet!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }
        bottomSheetDialog.setContentView(binding.root)
        bottomSheetDialog.show()
    }
}
