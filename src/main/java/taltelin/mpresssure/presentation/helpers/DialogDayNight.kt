/*
 * Shows a bottom-sheet dialog with three mode options and reports the picked index, 0, 1 or 2,
 * through DSResult. Each option dismisses the dialog before calling back. The show listener makes
 * the sheet open expanded. Nothing is kept between calls, because init builds a fresh binding and
 * dialog each time.
 */
package taltelin.mpresssure.presentation.helpers

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import taltelin.mpresssure.databinding.DialogDayNightBinding

class DialogDayNight {
    interface DSResult {
        fun resultant(id: Int)
    }

    companion object {

        fun init(activity: Activity, r: DSResult) {
            val binding = DialogDayNightBinding.inflate(LayoutInflater.from(activity), null, false)
            val mBottomSheetDialog = BottomSheetDialog(activity, taltelin.mpresssure.R.style.BottomSheet)

            // Dismissing first means the callback runs while the sheet is already closing.
            binding.dsMode0.setOnClickListener {
                mBottomSheetDialog.dismiss()
                r.resultant(0)
            }
            binding.dsMode1.setOnClickListener {
                mBottomSheetDialog.dismiss()
                r.resultant(1)
            }
            binding.dsMode2.setOnClickListener {
                mBottomSheetDialog.dismiss()
                r.resultant(2)
            }
            mBottomSheetDialog.setOnShowListener {
                // Open the sheet fully expanded
                val bottomSheet = mBottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
                // The !! relies on the Material dialog containing its design_bottom_sheet view,
                // which is looked up with the imported Material R rather than the app's R.
                val from = BottomSheetBehavior.from(bottomSheet!!)
                from.setState(BottomSheetBehavior.STATE_EXPANDED)
                // With skipCollapsed set, a swipe down dismisses the sheet instead of stopping at
                // the collapsed height.
                from.skipCollapsed = true
            }
            mBottomSheetDialog.setContentView(binding.root)
            mBottomSheetDialog.show()
        }
    }
}
