/*
 * Builds and shows a bottom-sheet editor for one DrugData, used to add a drug (id -1), edit one,
 * or restore an archived one. Dropdown picks and the colour picker write straight into the passed
 * DrugData, while the text fields are copied into it only when a save passes its checks. Values
 * captured before the fields are filled let attemptClose and isDirty compare the form with its
 * starting state. Closing by the close button or back key asks for confirmation when anything
 * changed, and a discard puts back type, unit and colour. The caller learns the outcome through
 * the three DialogDrugAddResult callbacks.
 */
package taltelin.mpresssure.presentation.drugs

import android.app.Activity
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import taltelin.mpresssure.R
import taltelin.mpresssure.classes.DialogSelectColor
import taltelin.mpresssure.databinding.DialogDrugAddBinding
import taltelin.mpresssure.domain.drugs.DrugData
import taltelin.mpresssure.helpers.Converter
import taltelin.mpresssure.helpers.MUtils
import taltelin.mpresssure.helpers.toDbFloat
import taltelin.mpresssure.helpers.toFormattedString3

object DialogDrugAdd {
    fun initDialog(
        activity: Activity,
        drug: DrugData,
        drugResult: DialogDrugAddResult
    ) {
        // Inflated with a null parent; the root is attached to the sheet later by setContentView.
        val dAddBinding = DialogDrugAddBinding.inflate(LayoutInflater.from(activity), null, false)
        val dialog = BottomSheetDialog(activity, R.style.BottomSheet)
        // Input type 0 keeps the keyboard from opening on this field, so it works as a pick-only
        // dropdown.
        dAddBinding.ddaType.setInputType(0)
        val drugTypes = activity.resources.getStringArray(R.array.drugType)
        val adapter = ArrayAdapter(activity, R.layout.menu_list_item, drugTypes)
        dAddBinding.ddaType.setAdapter(adapter)
        // coerceIn keeps an out-of-range stored index from throwing: with three types, insulinType
        // 5 shows item 2 and -1 shows item 0. drug.insulinType itself is left as stored, so
        // isDirty still compares against the raw value.
        dAddBinding.ddaType.setText(
            dAddBinding.ddaType
                .adapter.getItem(
                    drug.insulinType.coerceIn(
                        0,
                        drugTypes.size - 1
                    )
                ).toString()
        )
        // setText on an AutoCompleteTextView filters the adapter down to matching entries, so
        // passing null clears that filter and the dropdown lists every type again.
        adapter.filter.filter(null)
        dAddBinding.ddaType.onItemClickListener =
            AdapterView.OnItemClickListener { _, view, position, _ ->
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.applicationWindowToken, 0)
                // The position matches the drugType array index only because the filter was
                // cleared above. The caller's DrugData changes at once; discarding on close
                // restores it.
                drug.insulinType = position
            }
        // Same pick-only dropdown setup as the type field, applied to the unit list.
        dAddBinding.drugUnit.setInputType(0)
        val drugUnits = activity.resources.getStringArray(R.array.drugUnit)
        val adapterUnit = ArrayAdapter(activity, R.layout.menu_list_item, drugUnits)
        dAddBinding.drugUnit.setAdapter(adapterUnit)
        dAddBinding.drugUnit.setText(
            dAddBinding.drugUnit
                .adapter.getItem(
                    drug.unit.coerceIn(
                        0,
                        drugUnits.size - 1
                    )
                ).toString()
        )
        // Clears the filter left by setText so click positions line up with drugUnits indexes.
        adapterUnit.filter.filter(null)
        dAddBinding.drugUnit.onItemClickListener =
            AdapterView.OnItemClickListener { _, view, position, _ ->
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.applicationWindowToken, 0)
                drug.unit = position
            }
        // Archiving is offered only for a drug that already exists and is not yet archived.
        dAddBinding.ddaDelete.visibility =
            if (drug.id == -1 || drug.isDeleted) View.GONE else View.VISIBLE
        dAddBinding.ddaTitle.text =
            if (drug.id == -1) activity.getString(R.string.DrugListAdd) else activity.getString(
                R.string.ddaTitleEdit
            )
        // For an archived drug the save button restores it, and the save handler then reports
        // drugRestoreResult instead of drugEditResult.
        if (drug.isDeleted) dAddBinding.ddaSet.setText(R.string.drugRestore) else dAddBinding.ddaSet.setText(
            R.string.save
        )
        // Snapshot taken with the same formatting the fields receive below, so an untouched form
        // compares equal in isDirty; changing either side alone would make every close ask for
        // confirmation.
        val initialName = drug.name
        val initialDosa = drug.insulinNum.toFormattedString3()
        val initialFrequency = Converter.getInt(drug.frequency)
        val initialComment = drug.description
        val initialInsulinType = drug.insulinType
        val initialUnit = drug.unit
        val initialColor = drug.color
        dAddBinding.ddaClose.setOnClickListener {
            attemptClose(
                activity, dialog, dAddBinding, initialName, initialDosa, initialFrequency,
                initialComment, drug, initialInsulinType, initialUnit, initialColor
            )
        }
        dAddBinding.ddaDosa.setText(drug.insulinNum.toFormattedString3())
        dAddBinding.ddaName.setText(drug.name)
        dAddBinding.ddaFrequency.setText(Converter.getInt(drug.frequency))
        dAddBinding.ddaComment.setText(drug.description)
        dAddBinding.ddaColor.setColorFilter(
            PorterDuffColorFilter(
                drug.color,
                PorterDuff.Mode.SRC_ATOP
            )
        )
        // The chosen colour goes into drug at once and tints the swatch; only a confirmed discard
        // in attemptClose puts initialColor back.
        dAddBinding.ddaColor.setOnClickListener {
            DialogSelectColor(activity, drug.color, object : DialogSelectColor.ColorSelectSet {
                override fun resultant(value: Int) {
                    drug.color = value
                    dAddBinding.ddaColor.setColorFilter(
                        PorterDuffColorFilter(
                            drug.color,
                            PorterDuff.Mode.SRC_ATOP
                        )
                    )
                }
            })
        }
        // Archiving asks for confirmation first; on confirm both dialogs close before
        // drugDeleteResult runs, and text typed in the form is not copied into drug on this path.
        dAddBinding.ddaDelete.setOnClickListener {
            val builder = MaterialAlertDialogBuilder(activity)
            builder.setTitle(R.string.drugArchiveTitle2)
                .setMessage(
                    R.string.drugArchiveMessage
                )
                .setPositiveButton(
                    R.string.drugArchive
                ) { dialog1, _ ->
                    dialog1.dismiss()
                    MUtils.toast(activity, activity.getString(R.string.drugArchived))
                    dialog.dismiss()
                    drugResult.drugDeleteResult()
                }
                .setNegativeButton(R.string.cancel) { dialog12, _ -> dialog12.dismiss() }
                .setCancelable(true)
            builder.show()
        }
        // The name is written to drug only after the checks pass.
        dAddBinding.ddaSet.setOnClickListener {
            // Name is checked before dosage, and the check is for empty text only, so a name made
            // of spaces passes.
            if (dAddBinding.ddaName.text.toString() == "") {
                dAddBinding.ddaName.requestFocus()
                MUtils.toast(activity, activity.getString(R.string.ddaNameNo))
                return@setOnClickListener
            }
            if (dAddBinding.ddaDosa.text.toString() == "") {
                MUtils.toast(activity, activity.getString(R.string.ddaDosaNo))
                dAddBinding.ddaDosa.requestFocus()
                return@setOnClickListener
            }
            drug.name = dAddBinding.ddaName.text.toString()
            drug.insulinNum =
                toDbFloat(dAddBinding.ddaDosa.text.toString())
            drug.frequency = Converter.getIntValue(dAddBinding.ddaFrequency.text.toString())
            drug.description = dAddBinding.ddaComment.text.toString()
            // The sheet closes only after every field has been written to drug, so the callback
            // sees the full update.
            dialog.dismiss()
            if (drug.isDeleted)
                drugResult.drugRestoreResult()
            else
                drugResult.drugEditResult()
        }
        // Outside taps cannot dismiss the sheet, and back is handled only on ACTION_UP and
        // consumed there, so one press runs attemptClose once instead of cancelling the sheet
        // without the unsaved-changes check.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                attemptClose(
                    activity, dialog, dAddBinding, initialName, initialDosa, initialFrequency,
                    initialComment, drug, initialInsulinType, initialUnit, initialColor
                )
                true
            } else false
        }
        // Opens fully expanded; skipCollapsed and a non-hideable behaviour keep a swipe from
        // collapsing or hiding the sheet around the unsaved-changes check.
        dialog.setOnShowListener {
            val bottomSheet: View = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
            behavior.isHideable = false
        }
        dialog.setContentView(dAddBinding.root)
        dialog.show()
    }

    /**
     * With no changes the editor closes at once; otherwise a confirmation appears. On confirm only
     * insulinType, unit and colour are reverted, because those are the only values written into
     * drug while editing. Cancel leaves the editor open.
     */
    private fun attemptClose(
        context: Activity,
        dialog: BottomSheetDialog,
        dAddBinding: DialogDrugAddBinding,
        initialName: String,
        initialDosa: String,
        initialFrequency: String,
        initialComment: String,
        itemValue: DrugData,
        initialInsulinType: Int,
        initialUnit: Int,
        initialColor: Int
    ) {
        if (isDirty(
                dAddBinding, initialName, initialDosa, initialFrequency, initialComment,
                itemValue, initialInsulinType, initialUnit, initialColor
            )
        ) {
            MaterialAlertDialogBuilder(context)
                .setTitle(R.string.unsavedExitTitle)
                .setMessage(R.string.unsavedExitMessage)
                .setPositiveButton(R.string.unsavedExitConfirm) { dialogInterface, _ ->
                    itemValue.insulinType = initialInsulinType
                    itemValue.unit = initialUnit
                    itemValue.color = initialColor
                    dialogInterface.dismiss()
                    dialog.dismiss()
                }
                .setNegativeButton(R.string.cancel) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }
                .show()
        } else {
            dialog.dismiss()
        }
    }

    /**
     * Text fields are compared as plain strings, so changing a dosage of "1" to "1.0" counts as a
     * change even though the number is equal; the three picked values are read from drug, where
     * the listeners already wrote them.
     */
    private fun isDirty(
        dAddBinding: DialogDrugAddBinding,
        initialName: String,
        initialDosa: String,
        initialFrequency: String,
        initialComment: String,
        itemValue: DrugData,
        initialInsulinType: Int,
        initialUnit: Int,
        initialColor: Int
    ): Boolean {
        return dAddBinding.ddaName.text.toString() != initialName
                || dAddBinding.ddaDosa.text.toString() != initialDosa
                || dAddBinding.ddaFrequency.text.toString() != initialFrequency
                || dAddBinding.ddaComment.text.toString() != initialComment
                || itemValue.insulinType != initialInsulinType
                || itemValue.unit != initialUnit
                || itemValue.color != initialColor
    }

    /**
     * Delete follows a confirmed archive; restore or edit follows a save that passed its checks,
     * chosen by whether the drug was archived.
     */
    interface DialogDrugAddResult {
        fun drugDeleteResult()
        fun drugRestoreResult()
        fun drugEditResult()
    }
}
