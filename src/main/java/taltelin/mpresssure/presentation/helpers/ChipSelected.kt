/*
 * Renders an editable ChipGroup with one closable chip per data entry, followed by a trailing
 * accent-coloured add chip. Taps are reported through ChipSelectorResult. Tapping an entry asks to
 * delete it by its data id, and tapping the add chip asks to add one. The list is not changed
 * here, so the caller updates its data and calls setData again to redraw.
 */
package taltelin.mpresssure.presentation.helpers

import android.app.Activity
import android.content.res.ColorStateList
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import taltelin.mpresssure.R

class ChipSelected(
        val context: Activity,
        val type: ChipSelectedType,
        private val chipGroup: ChipGroup,
        private val chipSelectorResult: ChipSelectorResult
) {
    interface ChipSelectorResult {
        fun addNewChip()
        fun deleteChip(id: Int)
    }

    private var chipData: List<ChipSelectedData> = arrayListOf()
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    // A null element adds the trailing "add" chip
    private fun addChip(chipElement: ChipSelectedData?) {
        val chip = inflater.inflate(R.layout.chip_clickable, chipGroup, false) as Chip
        if (chipElement == null) {
            chip.isChipIconVisible = true
            chip.text = context.getString(R.string.addElemenetToPressure)
            // This fixed id sits just below the 2000 offset used for data chips.
            chip.id = 1999
            chip.chipIcon = ContextCompat.getDrawable(context, R.drawable.fab_plus)
            chip.setTextColor(ContextCompat.getColor(context,R.color.whiteAlways))
            chip.chipBackgroundColor = ColorStateList.valueOf(
                ContextCompat.getColor(context, R.color.colorAccent)
            )
            chip.setOnClickListener {
                chipSelectorResult.addNewChip()
            }
            chip.isCloseIconVisible = false
        } else {
            chip.isChipIconVisible = false
            chip.text = chipElement.name
            chip.id = 2000 + chipElement.id
            chip.chipBackgroundColor = ColorStateList.valueOf(chipElement.color)
            chip.setOnClickListener {
                // Reports the data id, not the 2000-offset view id.
                chipSelectorResult.deleteChip(chipElement.id)
            }
            chip.isCloseIconVisible = true
        }
        chipGroup.addView(chip)
    }

    private fun addChips() {
        // Clearing first keeps repeated setData calls from stacking chips; the add chip is always
        // added last, even when the list is empty.
        clear()
        chipData.forEach { addChip(it) }
        addChip(null)
    }


    fun clear() {
        chipGroup.removeAllViews()
    }

    fun setData(data: List<ChipSelectedData>) {
        chipData = data
        addChips()
    }
}
