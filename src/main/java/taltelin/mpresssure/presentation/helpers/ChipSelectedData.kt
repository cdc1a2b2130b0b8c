/*
 * Holds one chip's id, label, colour and flags; chips build their view id as 2000 plus id, and
 * chipType selects the icon.
 */
package taltelin.mpresssure.presentation.helpers

data class ChipSelectedData(
    val id: Int,
    val name: String,
    val color: Int,
    var isSelected: Boolean = false,
    var chipType: ChipSelectedType = ChipSelectedType.NONE,
    val isArchived: Boolean = false
)
