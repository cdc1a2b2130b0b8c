/*
 * Shows a bottom-sheet dialog with the details of one pressure record picked on a chart. show()
 * inflates the layout and fills in the date, the pressures, the pulse, the pulse pressure and the
 * mean arterial pressure. Weight, sugar, temperature, oxygen, chips and comment are each shown
 * only when present. An edit button closes the sheet and opens the record in PressureAddActivity.
 * The sheet always opens fully expanded.
 */
package taltelin.mpresssure.presentation.home

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.DialogGraphClickBinding
import taltelin.mpresssure.domain.GetSugarUnitUseCase
import taltelin.mpresssure.helpers.Converter
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.helpers.toFormattedString
import taltelin.mpresssure.presentation.helpers.ChipFiller
import taltelin.mpresssure.presentation.measurement.PressureAddActivity
import taltelin.mpresssure.presentation.measurement.PressureDataVMFull

class DialogChartClick(private val activity: Activity) {
    fun show(mRecord: PressureDataVMFull) {
        val dialogBinding = DialogGraphClickBinding.inflate(LayoutInflater.from(activity), null, false)
        val dialog = BottomSheetDialog(activity, R.style.BottomSheet)
        dialogBinding.dgDate.text = String.format("%s %s", DateFormatter.formatDate(activity, mRecord.date), DateFormatter.getTime(activity, mRecord.date))
        dialogBinding.dgcClose.setOnClickListener { dialog.dismiss() }
        dialogBinding.dgTop.text = mRecord.pTop.toFormattedString()
        dialogBinding.dgBottom.text = mRecord.pBottom.toFormattedString()
        dialogBinding.dgPulse.text = mRecord.pPulse.toFormattedString()
        // The derived-values block is hidden unless both pressures are positive, though its texts
        // below are still filled either way.
        dialogBinding.dgcAdding.visibility =
                if (mRecord.pTop > 0 && mRecord.pBottom > 0) View.VISIBLE else View.GONE
        dialogBinding.dgcPP.text = activity.getString(R.string.ppShort) + ": " + (mRecord.pTop - mRecord.pBottom)
        // Mean arterial pressure is (top + 2 × bottom) / 3, worked in float and then truncated.
        // For example, 120/80 gives 280 / 3 = 93.33, which shows as 93.
        dialogBinding.dgcMap.text =
            activity.getString(R.string.mapShort) + ": " + (((mRecord.pTop + mRecord.pBottom * 2) / 3.0f).toInt())
        val converter = Converter(activity)
        val gsu = GetSugarUnitUseCase(activity)
        // Set when any of weight, sugar, temperature or oxygen is above zero. A zero or negative
        // value counts as absent and hides its row.
        var isAdditionalData = false
        if (mRecord.weight > 0f){
            isAdditionalData = true
            dialogBinding.dgcWeight.text =
            String.format("%s %s", converter.getWeight(mRecord.weight), converter.getWeightUnits())
            dialogBinding.dgcWeight.visibility = View.VISIBLE
        }else dialogBinding.dgcWeight.visibility = View.GONE
        if (mRecord.sugar > 0f){
            isAdditionalData = true
            dialogBinding.dgcSugar.text =
                String.format("%s %s", gsu.getSugarFromDb(mRecord.sugar), gsu.getUnit())
            dialogBinding.dgcSugar.visibility = View.VISIBLE
        }else dialogBinding.dgcSugar.visibility = View.GONE
        if (mRecord.temperature > 0f){
            isAdditionalData = true
            dialogBinding.dgcTemp.text =
                String.format("%s", Converter.getFloat(mRecord.temperature))
            dialogBinding.dgcTemp.visibility = View.VISIBLE
        }else dialogBinding.dgcTemp.visibility = View.GONE
        if (mRecord.oxygen > 0f){
            isAdditionalData = true
            dialogBinding.dgcOxy.text =
                String.format("%s", Converter.getFloat(mRecord.oxygen))
            dialogBinding.dgcOxy.visibility = View.VISIBLE
        }else dialogBinding.dgcOxy.visibility = View.GONE
        // The separator line appears only if at least one optional measurement row above is
        // visible.
        dialogBinding.dgcL1.visibility = if (isAdditionalData) View.VISIBLE else View.GONE
        if (mRecord.chips.isNotEmpty()){
            dialogBinding.dgChips.visibility = View.VISIBLE
            ChipFiller.fill(activity, dialogBinding.dgChips, mRecord.chips)
        }else dialogBinding.dgChips.visibility = View.GONE
        if (mRecord.comments.isNotEmpty()){
            dialogBinding.dgComment.visibility = View.VISIBLE
            dialogBinding.dgComment.text = mRecord.comments
        }else dialogBinding.dgComment.visibility = View.GONE
        // The sheet is dismissed first, then the editor is started with this record's id.
        dialogBinding.dgEdit.setOnClickListener {
            dialog.dismiss()
            PressureAddActivity.start(activity, mRecord.id)
        }
        // The design_bottom_sheet view is looked up only once the dialog shows, and !! throws if
        // it is absent. skipCollapsed makes a downward drag dismiss the sheet instead of stopping
        // at peek height.
        dialog.setOnShowListener {
            val bottomSheet = dialog.findViewById<View>(
                    com.google.android.material.R.id.design_bottom_sheet
            )!!
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }
        // The content must be set before show(), so the show listener can find the sheet view.
        dialog.setContentView(dialogBinding.root)
        dialog.show()
    }
}
