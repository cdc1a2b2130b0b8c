/*
 * Shows a bottom sheet that lists the given entries as toggleable chips and reports the user's
 * choice through a callback. Constructing the object does all the work: the init block sets the
 * texts, swaps in an empty-state message when the list is empty, builds one chip per entry, wires
 * the buttons and shows the sheet. Tapping a chip flips isSelected on the passed-in
 * ChipSelectedData objects themselves, so OK hands back the same list with changed flags. A long
 * press or the new button asks the caller to edit an item and closes the sheet instead.
 */
package taltelin.mpresssure.presentation.helpers

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.chip.Chip
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.DialogSelectorChipBinding

/**
 * Creating an instance shows the dialog at once; there is no separate show call.
 */
class DialogSelectorChip(val context: Context, val type: ChipSelectedType, private val chipData: List<ChipSelectedData>, private val selectorChipResult: DialogSelectorChipResult1) {

    /**
     * result gets the whole list with its toggled flags; editItem gets an entry id, or -1 from the
     * new button.
     */
    interface DialogSelectorChipResult1 {
        fun result(list: List<ChipSelectedData>)
        fun editItem(id: Int)
    }

    val d: DialogSelectorChipBinding = DialogSelectorChipBinding.inflate(LayoutInflater.from(context))
    val dB = BottomSheetDialog(context, R.style.BottomSheet)

    val inflater: LayoutInflater

    init {
        inflater = LayoutInflater.from(context)
        setTitle()
        // setTitle has to run first, or its prompt would overwrite the no-data message set here.
        // An empty list hides OK and the chip group, which leaves the new button as the only way
        // on. NONE keeps the prompt and shows an empty group.
        if (chipData.isEmpty())
            when (type) {
                ChipSelectedType.DRUG -> {
                    d.dscComment.text = context.getString(R.string.dscTitleNoData)
                    d.dcsOk.visibility = View.GONE
                    d.dcsGroup.visibility = View.GONE
                }
                ChipSelectedType.TAG -> {
                    d.dscComment.text = context.getString(R.string.dscTitleNoDataTags)
                    d.dcsOk.visibility = View.GONE
                    d.dcsGroup.visibility = View.GONE
                }
                ChipSelectedType.NONE -> {
                }
            }
        setChips()
        d.dcsNew.setOnClickListener {
            selectorChipResult.editItem(-1)
            dB.dismiss()
        }
        d.dcsOk.setOnClickListener {
            selectorChipResult.result(chipData)
            dB.dismiss()
        }
        dB.setOnShowListener {
            val parentLayout = dB.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            // The !! assumes the sheet container is present by the time the show listener fires.
            val behaviour = BottomSheetBehavior.from(parentLayout!!)
            // Opening expanded and skipping the collapsed state makes the sheet appear at full
            // height and close in one drag.
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
            behaviour.skipCollapsed = true
        }
        d.dscClose.setOnClickListener { dB.dismiss() }
        dB.setContentView(d.root)
        dB.show()
    }

    private fun setChips() {
        // Clearing first means another call rebuilds the group instead of adding duplicate chips.
        d.dcsGroup.removeAllViews()
        for (cs in chipData) {
            val chip = inflater.inflate(R.layout.chip_selectable, d.dcsGroup, false) as Chip
            chip.isChipIconVisible = false
            chip.text = cs.name
            // The chip's view id is the entry id, so ids should be unique within the group.
            chip.id = cs.id
            chip.chipBackgroundColor = ColorStateList.valueOf(cs.color)
            if (cs.isSelected) {
                chip.alpha = 1f
                chip.isChipIconVisible = true
                chip.chipIcon = ContextCompat.getDrawable(context, R.drawable.ic_check_chip)
            } else {
                // Half alpha marks an unselected chip.
                chip.alpha = 0.5f
                chip.isChipIconVisible = true
            }
            // Each click only flips the entry's own flag and mirrors it in the alpha and check
            // icon; nothing goes to the caller until OK.
            chip.setOnClickListener {
                if (cs.isSelected) {
                    cs.isSelected = false
                    chip.alpha = 0.5f
                    chip.isChipIconVisible = false
                } else {
                    cs.isSelected = true
                    chip.alpha = 1f
                    chip.isChipIconVisible = true
                    chip.chipIcon = ContextCompat.getDrawable(context, R.drawable.ic_check_chip)
                }
            }
            // Returning true consumes the long press, so the click listener does not also toggle
            // the chip.
            chip.setOnLongClickListener {
                selectorChipResult.editItem(cs.id)
                dB.dismiss()
                true
            }
            d.dcsGroup.addView(chip)
        }
    }

    private fun setTitle() {
        // Any type other than DRUG, NONE included, gets the tag strings.
        d.dscTitle.text = context.getString(if (type == ChipSelectedType.DRUG) R.string.drugsTitle else R.string.tags)
        d.dcsNew.text = context.getString(if (type == ChipSelectedType.DRUG) R.string.dcsNewDrug else R.string.dcsNewTag)
        d.dscComment.text = context.getString(if (type == ChipSelectedType.DRUG) R.string.drugSelectBelow else R.string.dstSelected)
    }
}
