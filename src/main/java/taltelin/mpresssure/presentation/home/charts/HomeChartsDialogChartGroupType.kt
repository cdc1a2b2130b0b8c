/*
 * Shows a bottom sheet listing chart group types from HomeChartsChartGroupTypeAdapter and sends
 * the tapped row's position to the caller's callback, then closes the sheet. All the work happens
 * in the constructor, so creating an instance builds, wires and shows the dialog, and nothing is
 * kept afterwards.
 */
package taltelin.mpresssure.presentation.home.charts

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.DialogChartGroupTypeBinding

class HomeChartsDialogChartGroupType(activity: Activity, chartTypeResult: (Int) -> Unit) {
    init {
        val dcgt = DialogChartGroupTypeBinding.inflate(LayoutInflater.from(activity), null, false)
        val dw = BottomSheetDialog(activity, R.style.BottomSheet)
        val adapter = HomeChartsChartGroupTypeAdapter(activity)
        dcgt.dcgtClose.setOnClickListener { dw.dismiss() }
        adapter.setClickListener(object : HomeChartsChartGroupTypeAdapter.ItemClickListener{
            override fun onItemClick(view: View, position: Int) {
                // The adapter position is passed on unchanged, so the caller must map it to a
                // group type.
                chartTypeResult(position)
                dw.dismiss()
            }
        })
        dcgt.dcgtRV.adapter = adapter

        // Expanding on show, with skipCollapsed set, means the sheet opens at full height and a
        // drag down hides it instead of stopping half-open.
        dw.setOnShowListener {
            val bottomSheetInternal: View = dw.findViewById(com.google.android.material.R.id.design_bottom_sheet)!!
            val behavior = BottomSheetBehavior.from(bottomSheetInternal)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }
        dw.setContentView(dcgt.root)
        dw.show()
    }
}
