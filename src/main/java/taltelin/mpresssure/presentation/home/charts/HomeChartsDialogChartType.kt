/*
 * Shows a bottom sheet of sixteen fixed chart-type text views and labels each one from a string
 * array plus one extra string. Views for charts that are not free under the current pro state get
 * a lock icon. Tapping any view, locked or not, passes its index to the callback and closes the
 * sheet, so the caller must handle locked choices itself.
 */
package taltelin.mpresssure.presentation.home.charts

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import taltelin.mpresssure.R
import taltelin.mpresssure.classes.money.Money
import taltelin.mpresssure.databinding.DialogChartTypeBinding

class HomeChartsDialogChartType(
    val activity: Activity, chartTypeResult: (Int) -> Unit
) {
    init {
        val dct = DialogChartTypeBinding.inflate(LayoutInflater.from(activity), null, false)
        val dw = BottomSheetDialog(activity, R.style.BottomSheet)
        // The array needs at least 15 entries so that, with the appended string, indices 0..15 all
        // resolve. With exactly 15 entries, the appended string labels view 15.
        var chartsS = activity.resources.getStringArray(R.array.graph_t1).toMutableList()
        chartsS.add(activity.getString(R.string.chartType15))
        val chartsTV = listOf(
            dct.dctChart0, dct.dctChart1, dct.dctChart2,
            dct.dctChart3, dct.dctChart4, dct.dctChart5, dct.dctChart6, dct.dctChart7,
            dct.dctChart8, dct.dctChart9, dct.dctChart10, dct.dctChart11, dct.dctChart12,
            dct.dctChart13, dct.dctChart14, dct.dctChart15
        )
        // Pro state is read once, so the lock icons reflect it only at the time the sheet opens.
        val isProEnabled = Money.isProEnabled(activity)
        for (i in 0..15) {
            chartsTV[i].text = chartsS[i]
            chartsTV[i].setOnClickListener {
                // Each listener captures its own loop index, so tapping dctChart3 reports 3.
                chartTypeResult(i)
                dw.dismiss()
            }
            if (!HomeChartsIds.isChartFree(isProEnabled, i)) {
                chartsTV[i].setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.chart_lock, 0, 0,0)
            }
        }
        dct.dctClose.setOnClickListener {dw.dismiss()}


        dw.setOnShowListener {
            val bottomSheetInternal: View = dw.findViewById(com.google.android.material.R.id.design_bottom_sheet)!!
            val behavior = BottomSheetBehavior.from(bottomSheetInternal)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }
        dw.setContentView(dct.root)
        dw.show()
    }
}
