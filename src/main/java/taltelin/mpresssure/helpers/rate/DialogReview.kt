/*
 * Builds and shows a bottom-sheet feedback dialog as soon as DialogReview is constructed, with a
 * sad or happy image, optional checkboxes, and an optional title and prefilled text. Sending
 * appends system details and checkbox flags to the text and hands it to RateSendEmailUseCase.
 */
package taltelin.mpresssure.helpers.rate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.DialogReviewBinding
import taltelin.mpresssure.helpers.MUtils

class DialogReview(
    val context: Context,
    showCheckBoxes: Boolean,
    textTitle: String = "",
    isSad: Boolean = false,
    commentData: String = ""
) {
    init {
        val dialogBinding = DialogReviewBinding.inflate(LayoutInflater.from(context), null, false)
        val dialog = BottomSheetDialog(context, R.style.BottomSheet)
        dialogBinding.drvImage.setImageResource(if(isSad) R.drawable.atd_mood1 else R.drawable.atd_mood3)
        dialogBinding.drvCheckBoxes.visibility = if(!showCheckBoxes) View.GONE else View.VISIBLE
        // An empty title or comment keeps the text already in the layout.
        if(textTitle != "") dialogBinding.drvTitle.setText(textTitle)
        if(commentData != "") dialogBinding.drvText.setText(commentData)
        dialogBinding.drvSend.setOnClickListener {
            var content = dialogBinding.drvText.text.toString()
            if(content.isEmpty()) {
                MUtils.toast(context, context.getString(R.string.reviewEnterText))
            }else {
                // Flags follow V1 to V4 order, so checking only V1 and V3 appends " (1010)" after
                // the system info.
                content += RateFlowManager.getSystemInfo(context) + " ("
                content += if(dialogBinding.drvV1.isChecked) "1" else "0"
                content += if(dialogBinding.drvV2.isChecked) "1" else "0"
                content += if(dialogBinding.drvV3.isChecked) "1" else "0"
                content += if(dialogBinding.drvV4.isChecked) "1" else "0"
                content += ")"
                // The dialog stays open when no mail app takes the message, and a toast names the
                // app's address.
                if(RateSendEmailUseCase.sendEmail(context, content)) dialog.dismiss()
                else MUtils.toast(context, context.getString(R.string.reviewNoMailApp, context.getString(R.string.app_email)))
            }
        }
        // Once shown, the sheet opens fully expanded, and skipCollapsed makes a downward drag hide
        // it rather than leave it half visible.
        dialog.setOnShowListener {
            val parentLayout: View =
                dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
            val behaviour = BottomSheetBehavior.from(parentLayout)
            behaviour.apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
            }
        }
        dialogBinding.let{
            dialog.setContentView(it.root)
            dialog.show()
        }
    }
}
