/*
 * Defines the fixed set of help topics. Each topic pairs a title string resource with an ordered
 * list of question and answer string resource pairs. HelpCategoriesAdapter's Internal action
 * carries one of these values to its listener.
 */
package taltelin.mpresssure.presentation.help

import taltelin.mpresssure.R

/**
 * Each pair is two plain resource ids with the question first. Nothing checks that the ids point
 * to the intended strings.
 */
enum class HelpCategory(
    @androidx.annotation.StringRes val titleRes: Int,
    val questions: List<Pair<Int, Int>>  // (questionRes, answerRes)
) {
    /**
     * Declaration order sets ordinal and values() order, so reordering the entries changes both.
     */
    GETTING_STARTED(R.string.help_cat_getting_started, listOf(
        R.string.help_gs_q1 to R.string.help_gs_a1,
        R.string.help_gs_q2 to R.string.help_gs_a2,
        R.string.help_gs_q3 to R.string.help_gs_a3,
        R.string.help_gs_q4 to R.string.help_gs_a4,
        R.string.help_gs_q5 to R.string.help_gs_a5
    )),
    RECORDING(R.string.help_cat_recording, listOf(
        R.string.help_rec_q1 to R.string.help_rec_a1,
        R.string.help_rec_q2 to R.string.help_rec_a2,
        R.string.help_rec_q3 to R.string.help_rec_a3,
        R.string.help_rec_q4 to R.string.help_rec_a4,
        R.string.help_rec_q5 to R.string.help_rec_a5
    )),
    /**
     * IMPORT_EXPORT and BACKUP hold four pairs, while the other topics hold five. Code that walks
     * the questions must use the list size rather than a fixed count.
     */
    IMPORT_EXPORT(R.string.help_cat_import_export, listOf(
        R.string.help_ie_q1 to R.string.help_ie_a1,
        R.string.help_ie_q2 to R.string.help_ie_a2,
        R.string.help_ie_q3 to R.string.help_ie_a3,
        R.string.help_ie_q4 to R.string.help_ie_a4
    )),
    BACKUP(R.string.help_cat_backup, listOf(
        R.string.help_bk_q1 to R.string.help_bk_a1,
        R.string.help_bk_q2 to R.string.help_bk_a2,
        R.string.help_bk_q3 to R.string.help_bk_a3,
        R.string.help_bk_q4 to R.string.help_bk_a4
    )),
    SETTINGS(R.string.help_cat_settings, listOf(
        R.string.help_set_q1 to R.string.help_set_a1,
        R.string.help_set_q2 to R.string.help_set_a2,
        R.string.help_set_q3 to R.string.help_set_a3,
        R.string.help_set_q4 to R.string.help_set_a4,
        R.string.help_set_q5 to R.string.help_set_a5
    ))
}
