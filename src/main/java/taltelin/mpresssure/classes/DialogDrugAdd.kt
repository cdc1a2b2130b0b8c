/*
 * Builds a bottom sheet for creating or editing one drug: an id of -1 starts from a new Drug, and
 * any other id loads the stored one. The form is filled from the Drug, and the two dropdowns and
 * the color picker write straight into that same object. The save button copies the text fields
 * into it, checks name and dose, saves it and hands it to the DrugResult. Deleting asks for
 * confirmation first, then removes the drug and reports null. New drugs also send an analytics
 * event that records whether the color was changed.
 */
package taltelin.mpresssure.classes

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics

import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.DialogDrugAddBinding
import taltelin.mpresssure.helpers.Converter
import taltelin.mpresssure.helpers.Utils

object DialogDrugAdd {
    fun init(activity: Activity, id: Int, drugR: DrugResult?) {
        // Set by the color picker callback only when the chosen color differs from the current
        // one, and read only by the analytics event on save.
        var colorChanfed = false
        val b =
            DialogDrugAddBinding.inflate(LayoutInflater.from(activity), null, false)
        val dialog = BottomSheetDialog(activity, R.style.BottomSheet)
        // id -1 means a new drug
        val drug: Drug = if (id == -1) Drug(activity) else Drug(activity, id)
        // An input type of 0 blocks typing, so the field acts as a pick-only dropdown.
        b.ddaType.inputType = 0
        val drugTypeArray = activity.resources.getStringArray(R.array.drugType)
        val typeAdapter = ArrayAdapter(activity, R.layout.menu_list_item, drugTypeArray)
        b.ddaType.setAdapter(typeAdapter)
        // The stored insulintype is used as an index into R.array.drugType, so it must lie within
        // that array; for example, 0 shows its first entry.
        b.ddaType.setText(b.ddaType.adapter.getItem(drug.insulintype).toString())
        // Setting the text can leave the adapter filtered to the entries that match it, and
        // filtering with null resets it so the dropdown lists every entry.
        typeAdapter.filter.filter(null)
        b.ddaType.onItemClickListener = AdapterView.OnItemClickListener { _, view1: View?, i: Int, _ ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(view1!!.applicationWindowToken, 0)
            }
            // The clicked position is stored as the index, which matches how the text was looked
            // up when the form was filled.
            drug.insulintype = i
        }
        b.drugUnit.inputType = 0
        val drugUnitArray = activity.resources.getStringArray(R.array.drugUnit)
        val unitAdapter = ArrayAdapter(activity, R.layout.menu_list_item, drugUnitArray)
        b.drugUnit.setAdapter(unitAdapter)
        b.drugUnit.setText(b.drugUnit.adapter.getItem(drug.unit).toString())
        unitAdapter.filter.filter(null)
        b.drugUnit.onItemClickListener = AdapterView.OnItemClickListener { _, view12: View?, i: Int, _ ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(view12!!.applicationWindowToken, 0)
            }
            drug.unit = i
        }
        b.ddaDelete.visibility = if (drug.id == -1) View.GONE else View.VISIBLE
        b.ddaTitle.setText(if (drug.id == -1) activity.getString(R.string.DrugListAdd) else activity.getString(R.string.edit))
        b.ddaDosa.setText(Drug.getDrugValuePrint(drug.insulinnum))
        b.ddaName.setText(drug.name)
        b.ddaFrequency.setText(Converter.getInt(drug.freq))
        b.ddaComment.setText(drug.description)
        b.ddaColor.setColorFilter(PorterDuffColorFilter(drug.color, PorterDuff.Mode.SRC_ATOP))
        b.ddaColor.setOnClickListener { v -> DialogColor.init(activity, drug.color) { c: Int ->
            if (drug.color != c) colorChanfed = true
            drug.color = c
            b.ddaColor.setColorFilter(PorterDuffColorFilter(drug.color, PorterDuff.Mode.SRC_ATOP))
        } }
        b.ddaDelete.setOnClickListener { v ->
            val builder = MaterialAlertDialogBuilder(activity)
            builder.setTitle(R.string.paDeleteTitle)
                    .setPositiveButton(R.string.delete) { dialog1, which ->
                        dialog1.dismiss()
                        Utils.toast(activity, activity.getString(R.string.paDeleted))
                        // The drug is deleted before the callback runs, so the caller receives
                        // null and can reload without it.
                        drug.delete()
                        drugR?.resultant(null)
                        dialog.dismiss()
                    }.setNegativeButton(R.string.cancel) { dialog12, which -> dialog12.dismiss() }.setCancelable(true)
            builder.show()
        }
        b.ddaCancel.setOnClickListener { v -> dialog.dismiss() }
        b.ddaSet.setOnClickListener { v ->
            drug.name = b.ddaName.text.toString()
            // Checking stops at the first failure and leaves the sheet open with focus on that
            // field, and an empty name is checked before an empty dose.
            if (drug.name == "") {
                b.ddaName.requestFocus()
                Utils.toast(activity, activity.getString(R.string.ddaNameNo))
                return@setOnClickListener
            } else if (b.ddaDosa.text.toString() == "") {
                Utils.toast(activity, activity.getString(R.string.ddaDosaNo))
                b.ddaDosa.requestFocus()
                return@setOnClickListener
            }
            drug.insulinnum = Drug.getDrugValue(b.ddaDosa.text.toString())
            drug.freq = Converter.getIntValue(b.ddaFrequency.text.toString())
            drug.description = b.ddaComment.text.toString()
            drug.save()
            // The analytics event is sent only when id still reads -1 after save().
            if (drug.id == -1){
                val mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity)
                val params = Bundle()
                params.putString("nme_med_color", if (colorChanfed) "true" else "false")
                mFirebaseAnalytics.logEvent("new_med_event", params)
            }
            // The caller gets the same Drug object that was just saved, and then the sheet closes.
            if (drugR != null) drugR.resultant(drug)
            dialog.dismiss()
        }
        dialog.setOnShowListener { dialogInterface: DialogInterface? ->
            val bottomSheetDialog = dialog
            val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)!!
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }
        dialog.setContentView(b.root)
        dialog.show()
    }

    /**
     * Callback for the caller, which receives the saved Drug after a save and null after a delete.
     */
    interface DrugResult {
        fun resultant(drug: Drug?)
    }
}
