/*
 * Shows one stored pressure reading, looked up by id, in a fully expanded bottom sheet. The sheet
 * holds the reading's date and time, its top, bottom and pulse values, and its tags, drugs and
 * comment. Tags and drugs are drawn by the shared TagsForList instance. The edit button closes the
 * sheet and opens PressureAdd for the same record.
 */
package taltelin.mpresssure.classes

import android.app.Activity
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import java.util.Locale

import taltelin.mpresssure.PressureAdd
import taltelin.mpresssure.R
import taltelin.mpresssure.classes.tag.TagsForList
import taltelin.mpresssure.databinding.DialogGraphClickBinding
import taltelin.mpresssure.helpers.DateFormatter

class DialogChartClick(private val activity: Activity) {
    var tagsForList = TagsForList(activity)
    fun show(id: Int) {
        // An id of -1 returns before anything is inflated, so no sheet appears.
        if (id == -1) return
        val b =
            DialogGraphClickBinding.inflate(LayoutInflater.from(activity), null, false)
        val dialog = BottomSheetDialog(activity, R.style.BottomSheet)
        val pressure = Pressure(activity, id)
        b.dgDate.text = String.format("%s\n%s", DateFormatter.formatDate(activity, pressure.mdate), DateFormatter.getTime(activity, pressure.mdate))
        // Locale.US keeps the numbers in ASCII digits whatever the device locale is.
        b.dgTop.text = String.format(Locale.US, "%d", pressure.ptop)
        b.dgBottom.text = String.format(Locale.US, "%d", pressure.pbottom)
        b.dgPulse.text = String.format(Locale.US, "%d", pressure.ppulse)
        val tags = pressure.tags
        // A null or empty tag string hides the row instead of leaving an empty view, and drugs and
        // comment follow the same rule.
        if (tags!=null && tags != "") tagsForList.fillTag(b.dgTags, tags) else b.dgTags.visibility = View.GONE
        val drugs = pressure.drugs
        if (drugs!=null && drugs != "") tagsForList.fillDrug(b.dgDrugs, drugs) else b.dgDrugs.visibility = View.GONE
        val comment = pressure.comment
        if (comment!=null && comment != "") {
            b.dgComment.visibility = View.VISIBLE
            b.dgComment.text = comment
        } else b.dgComment.visibility = View.GONE
        b.dgEdit.setOnClickListener { v: View? ->
            dialog.dismiss()
            PressureAdd.Start(activity, pressure._id)
        }
        dialog.setOnShowListener { dialogInterface: DialogInterface? ->
            val bottomSheetDialog = dialog
            val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)!!
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // Expanding on show and skipping the collapsed state means the sheet opens at full
            // height and a downward swipe hides it in one step.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }
        dialog.setContentView(b.root)
        dialog.show()
    }
}
