/*
 * Shows a bottom sheet that creates or edits a tag by writing straight into the passed TagData,
 * then reports the outcome through the DialogTagAdd_2 callback. All the work happens in the init
 * block, which fills the views, wires the buttons and shows the sheet, so initDialog only builds
 * an instance. The colour is written to the tag as soon as it is picked, but the name is written
 * only on OK. Closing through the close button or the back key compares against the name and
 * colour captured at open and asks before discarding; the bottom button archives or restores
 * depending on tag.isDeleted.
 */
package taltelin.mpresssure.presentation.tags

import android.app.Activity
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import taltelin.mpresssure.R
import taltelin.mpresssure.classes.DialogSelectColor
import taltelin.mpresssure.databinding.DialogTagAddBinding
import taltelin.mpresssure.domain.tags.TagData
import taltelin.mpresssure.helpers.MUtils

class DialogTagAdd(val context: Activity, val tag: TagData, resultant: DialogTagAdd_2) {

    private val binding= DialogTagAddBinding.inflate(LayoutInflater.from(context), null, false)
    private val dialog = BottomSheetDialog(context, R.style.BottomSheet)
    /**
     * Closes at once when nothing changed, and asks first otherwise. On confirm only the colour is
     * rolled back, because the name is never written to the tag before OK.
     */
    private fun attemptClose(dialog: BottomSheetDialog, binding: DialogTagAddBinding, originalName: String, originalColor: Int) {
        if (isDirty(binding, originalName, originalColor)) {
            MaterialAlertDialogBuilder(context)
                .setTitle(R.string.unsavedExitTitle)
                .setMessage(R.string.unsavedExitMessage)
                .setPositiveButton(R.string.unsavedExitConfirm) { d, _ ->
                    tag.color = originalColor
                    d.dismiss()
                    dialog.dismiss()
                }
                .setNegativeButton(R.string.cancel) { d, _ -> d.dismiss() }
                .show()
        } else {
            dialog.dismiss()
        }
    }

    /**
     * Compares the untrimmed field text, so adding only trailing spaces counts as a change. The
     * colour comes from the tag because the picker writes there directly.
     */
    private fun isDirty(binding: DialogTagAddBinding, originalName: String, originalColor: Int): Boolean {
        val currentName = binding.dtaName.text.toString()
        return currentName != originalName || tag.color != originalColor
    }
    init {
        // An empty name selects the add title, and any other name selects the edit title.
        binding.dtaTitle.text = if (tag.name==""){
            context.getString(R.string.addTag)
        }else{
            context.getString(R.string.dtaTitleEdit)
        }
        // A tag whose id is -1 gets no archive or restore button.
        binding.dtaDelete.visibility = if (tag.id==-1) View.GONE else View.VISIBLE
        if (tag.isDeleted){
            binding.dtaDelete.setText(R.string.tagRestore)
            binding.dtaDelete.setTextColor(ContextCompat.getColor(context, R.color.textTitle))
            // Restoring happens without confirmation, unlike archiving.
            binding.dtaDelete.setOnClickListener {
                dialog.dismiss()
                resultant.tagRestoreResult()
            }
        }else {
            binding.dtaDelete.setText(R.string.tagArchive)
            binding.dtaDelete.setTextColor(ContextCompat.getColor(context, R.color.red))
            binding.dtaDelete.setOnClickListener {
                val builder = MaterialAlertDialogBuilder(context)
                builder.setTitle(R.string.tagArchiveTitle)
                    .setMessage(R.string.tagArchiveMessage)
                    .setPositiveButton(R.string.tagArchive){d,_->
                        d.dismiss()
                        dialog.dismiss()
                        // The toast uses tag.name as stored, not any unsaved text in the name
                        // field.
                        MUtils.toast(context, context.getString(R.string.tagArchived, tag.name))
                        resultant.tagDeleteResult()
                    }
                    .setNegativeButton(R.string.cancel){d,_-> d.dismiss()}
                builder.show()
            }
        }

        binding.dtaName.setText(tag.name)
        binding.dtaColor.setColorFilter(PorterDuffColorFilter(tag.color, PorterDuff.Mode.SRC_ATOP))

        // Captured before any listener can change the tag; both close paths compare against these
        // values.
        val originalName = tag.name
        val originalColor = tag.color

        binding.dtaClose.setOnClickListener {
            attemptClose(dialog, binding, originalName, originalColor)
        }

        binding.dtaColor.setOnClickListener {
            DialogSelectColor(context, tag.color, object : DialogSelectColor.ColorSelectSet{
                override fun resultant(newColor: Int) {
                    // This changes the tag before OK is pressed, and the discard branch of
                    // attemptClose undoes it.
                    tag.color = newColor
                    binding.dtaColor.setColorFilter(PorterDuffColorFilter(tag.color, PorterDuff.Mode.SRC_ATOP))
                }
            })
        }
        binding.dtaOk.setOnClickListener {
            // Blank or whitespace-only names are rejected and the sheet stays open; a name like "
            // a " is saved as "a".
            if (binding.dtaName.text.toString().trim()==""){
                MUtils.toast(context, context.getString(R.string.toastTagName))
                return@setOnClickListener
            }else{
                tag.name = binding.dtaName.text.toString().trim()
                dialog.dismiss()
                resultant.tagEditResult()
            }
        }

        // Stops outside taps from closing the sheet past the unsaved-changes check.
        dialog.setCanceledOnTouchOutside(false)

        // Acting only on ACTION_UP runs attemptClose once per back press rather than on both down
        // and up. Returning true consumes the key so the default dismissal does not run.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                attemptClose(dialog, binding, originalName, originalColor)
                true
            } else {
                false
            }
        }
        dialog.setOnShowListener {
            // The non-null assertion throws if the sheet container id is absent from the dialog's
            // layout.
            val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
            // Opens fully expanded. skipCollapsed and isHideable=false stop a swipe down from
            // closing the sheet around the unsaved-changes check.
            val sheetBehavior = BottomSheetBehavior.from(bottomSheet).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
                isHideable = false
            }
        }
        // Content is set and shown last, after every listener is wired.
        dialog.setContentView(binding.root)
        dialog.show()
    }
    companion object{
        fun initDialog(context: Activity, tag: TagData, resultant: DialogTagAdd_2){
            DialogTagAdd(context, tag, resultant)
        }
    }
    interface DialogTagAdd_2{
        fun tagDeleteResult()
        fun tagRestoreResult()
        fun tagEditResult()
    }
}
