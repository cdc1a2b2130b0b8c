/*
 * Builds and shows a bottom-sheet dialog for creating or editing a Tag as soon as the class is
 * constructed. The constructor loads the tag by id, or starts a new Tag when the id is -1, then
 * fills the name field and color swatch and wires the buttons. A picked color goes through
 * DialogColor straight into the in-memory tag. OK copies the name, refuses an empty one, saves,
 * and reports the tag to Resultant; delete asks for confirmation, deletes, and reports null.
 */
package taltelin.mpresssure.classes.tag

import android.app.Activity
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import taltelin.mpresssure.R
import taltelin.mpresssure.classes.DialogColor
import taltelin.mpresssure.databinding.DialogTagAddBinding
import taltelin.mpresssure.helpers.Utils

class DialogTagAdd(val context: Activity, tag_id : Int, resultant: Resultant?) {
    /**
     * Called with the saved tag after OK, or with null after a confirmed delete; cancelling calls
     * nothing.
     */
    interface Resultant {
        fun result(tag: Tag?)
    }

    companion object {
        /**
         * A null tag becomes id -1, so the constructor creates a fresh Tag instead of loading one;
         * the instance is discarded because building it already shows the dialog.
         */
        fun init(context: Activity, tag: Tag?, resultant: Resultant?) {
            DialogTagAdd(context, if (tag == null) -1 else tag.tag_id, resultant)
        }
        fun init(context: Activity, tag_id: Int, resultant: Resultant?) {
            DialogTagAdd(context, tag_id, resultant)
        }
    }

    /**
     * -1 is the marker for a tag that has not been stored yet.
     */
    private var tag: Tag = if ( tag_id == -1) Tag(context) else Tag(context, tag_id)
    init {
        val binding: DialogTagAddBinding = DialogTagAddBinding.inflate(LayoutInflater.from(context), null, false)
        val dialog = BottomSheetDialog(context, R.style.BottomSheet)
        // The title depends on the loaded name being empty, while the delete button below depends
        // on the id being -1.
        binding.dtaTitle.setText(if (tag.name == "") context.getString(R.string.addTag) else context.getString(R.string.edit))
        binding.dtaDelete.visibility = if (tag.tag_id == -1) View.GONE else View.VISIBLE
        // Set only when the picker returns a color different from the tag's current one, and never
        // reset; it is read only by the new-tag analytics event.
        var colorChanfed = false
        binding.dtaDelete.setOnClickListener { v ->
            val builder = MaterialAlertDialogBuilder(context)
            builder.setTitle(R.string.paDeleteTitle)
                .setPositiveButton(
                    R.string.delete
                ) { dialogInterface: DialogInterface, _: Int ->
                    tag.delete()
                    // Both the confirmation alert and the bottom sheet are closed before reporting
                    // null, so the caller learns the tag is gone.
                    dialogInterface.dismiss()
                    dialog.dismiss()
                    Utils.toast(context, context.getString(R.string.paDeleted))
                    resultant?.result(null)
                }
                .setNegativeButton(
                    R.string.cancel
                ) { dialogInterface: DialogInterface, _: Int -> dialogInterface.dismiss() }
            builder.show()
        }
        binding.dtaName.setText(tag.name)
        binding.dtaColor.setColorFilter(PorterDuffColorFilter(tag.color, PorterDuff.Mode.SRC_ATOP))
        binding.dtaColor.setOnClickListener {
            DialogColor.init(
                context,
                tag.color
            ) { color: Int ->
                if (tag.color != color) colorChanfed = true
                // The new color lives only in memory until OK calls save(); closing with cancel
                // leaves the stored tag unchanged.
                tag.color = color
                binding.dtaColor.setColorFilter(PorterDuffColorFilter(tag.color, PorterDuff.Mode.SRC_ATOP))
            }
        }
        binding.dtaOk.setOnClickListener {
            // The name is read at OK time; an empty name shows a toast and keeps the dialog open
            // without saving.
            tag.name = binding.dtaName.text.toString()
            if (tag.name == "") {
                Utils.toast(context, context.getString(R.string.toastTagName))
                return@setOnClickListener
            }
            tag.save()
            // Checked after save(), so the event is logged only while the id is still -1; the flag
            // is sent as the string "true" or "false".
            if (tag.tag_id == -1) {
                val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
                val bundle = Bundle()
                bundle.putString("new_tag_color", if (colorChanfed) "true" else "false")
                mFirebaseAnalytics.logEvent("new_tag_event", bundle)
            }
            resultant?.result(tag)
            dialog.dismiss()
        }
        binding.dtaCancel.setOnClickListener{
            dialog.dismiss()
        }
        // Expanding fully and skipping the collapsed state means dragging down hides the sheet
        // instead of leaving it at peek height.
        dialog.setOnShowListener {
            val bottomSheet = dialog.findViewById<View>(taltelin.mpresssure.R.id.design_bottom_sheet)
            val behavior: BottomSheetBehavior<View?> = BottomSheetBehavior.from(bottomSheet!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }
        dialog.setContentView(binding.root)
        dialog.show()
    }
}
