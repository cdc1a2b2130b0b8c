/*
 * Chooses a chip's icon in ChipFiller: DRUG and TAG each have a drawable, and NONE hides it.
 */
package taltelin.mpresssure.presentation.helpers

enum class ChipSelectedType {
    DRUG, TAG, NONE
}
