/*
 * Shows a bottom sheet telling the user that an export type is locked, with a button that opens
 * the purchase screen. The constructor is private, so show in the companion is the only entry
 * point; the sheet inflates its DialogDrugLimitBinding layout and creates its dialog at
 * construction, and show displays it at once. getContent picks the title and message for the
 * export type code, and showSheet fills the layout, wires both buttons and shows the dialog.
 */
package taltelin.mpresssure.presentation.export

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.DialogDrugLimitBinding
import taltelin.mpresssure.presentation.MoneyActivity

class ExportProLimitSheet private constructor(
    private val activity: Activity,
    private val exportType: Int,
) {
    private val binding = DialogDrugLimitBinding.inflate(LayoutInflater.from(activity))
    private val dialog = BottomSheetDialog(activity, R.style.BottomSheet)

    /**
     * Holds the string and drawable resource ids for one variant of the sheet.
     */
    private data class Content(
        @StringRes val title: Int,
        @StringRes val message: Int,
        @DrawableRes val image: Int,
    )

    // 3 is the xls export, 4 the pdf export; anything else is treated as print
    private fun getContent(exportType: Int): Content = when (exportType) {
        3 -> Content(
            R.string.exportLimitXlsTitle,
            R.string.exportLimitXlsMessage,
            R.drawable.img_export_locked
        )

        4 -> Content(
            R.string.exportLimitPdfTitle,
            R.string.exportLimitPdfMessage,
            R.drawable.img_export_locked
        )

        else -> Content(
            R.string.exportLimitPrintTitle,
            R.string.exportLimitPrintMessage,
            R.drawable.img_export_locked
        )
    }

    private fun showSheet() {
        val content = getContent(exportType)
        binding.ddlTitle.setText(content.title)
        // All three variants use the same image, so only the title and message change.
        binding.ddlImage.setImageResource(content.image)
        binding.ddlMessage.setText(content.message)
        binding.ddlUpgrade.setText(R.string.exportLimitUnlock)
        binding.ddlUpgrade.setIconResource(R.drawable.n_premium_24)
        binding.ddlUpgrade.setIconTint(ContextCompat.getColorStateList(activity, R.color.whiteAlways))
        binding.ddlUpgrade.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START)

        binding.ddlClose.setOnClickListener { dialog.dismiss() }
        // Upgrade closes the sheet before opening MoneyActivity, tagging the source as EXPORT.
        binding.ddlUpgrade.setOnClickListener {
            dialog.dismiss()
            MoneyActivity.start(activity, MoneyActivity.MoneySource.EXPORT)
        }
        dialog.setOnShowListener {
            val bottomSheet = dialog.findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet
            )
            // If the Material bottom sheet view is not found, the sheet opens in its default state
            // instead of being forced fully expanded with collapse skipped.
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true
            }
        }
        dialog.setContentView(binding.root)
        dialog.show()
    }

    companion object {
        fun show(activity: Activity, exportType: Int) {
            ExportProLimitSheet(activity, exportType).showSheet()
        }
    }
}
