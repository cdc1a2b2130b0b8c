/*
 * Rebuilds a ChipGroup as display-only chips from a list of chip data. It always clears the
 * existing chips first, so the group matches the list exactly. The static fill builds a one-off
 * filler; a kept instance can call updateUI again for later lists.
 */
package taltelin.mpresssure.presentation.helpers

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import taltelin.mpresssure.R

class ChipFiller(val context: Context, private val group: ChipGroup) {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    companion object {
        private const val ARCHIVED_ALPHA = 0.5f

        fun fill(context: Context, group: ChipGroup, list: List<ChipSelectedData>) {
            ChipFiller(context, group).updateUI(list)
        }
    }

    private fun addChip(chipElement: ChipSelectedData) {
        val chip = inflater.inflate(R.layout.chip_only_visible, group, false) as Chip
        // NONE hides the icon, while TAG and DRUG each get their own drawable.
        chip.isChipIconVisible = chipElement.chipType != ChipSelectedType.NONE
        if (chipElement.chipType == ChipSelectedType.TAG) {
            chip.chipIcon = ContextCompat.getDrawable(context, R.drawable.n_tag)
        }
        if (chipElement.chipType == ChipSelectedType.DRUG)
            chip.chipIcon = ContextCompat.getDrawable(context, R.drawable.n_drug)
        chip.text = chipElement.name
        // View ids are offset by 2000, so data id 5 gives view id 2005.
        chip.id = 2000 + chipElement.id
        chip.chipBackgroundColor = ColorStateList.valueOf(chipElement.color)
        // Archived entries are drawn at half opacity.
        chip.alpha = if (chipElement.isArchived) ARCHIVED_ALPHA else 1f
        group.addView(chip)
    }

    fun updateUI(selectedList: List<ChipSelectedData>) {
        group.removeAllViews()
        selectedList.forEach { addChip(it) }
    }

}
