/*
 * Maps a mood rating to a drawable resource id, picking the filled icon when selected and the
 * "_empty" variant otherwise.
 */
package taltelin.mpresssure.classes

import taltelin.mpresssure.R

class GetMoodIconUseCase {
    companion object {
        fun getMoodIcon(mood: Int, selected: Boolean) =

            when (mood) {
                1 -> {
                    if (selected) R.drawable.mood_very_sad else R.drawable.mood_very_sad_empty
                }
                2 -> {
                    if (selected) R.drawable.mood_sad else R.drawable.mood_sad_empty
                }
                3 -> {
                    if (selected) R.drawable.mood_soso else R.drawable.mood_soso_empty
                }
                4 -> {
                    if (selected) R.drawable.mood_happy else R.drawable.mood_happy_empty
                }
                5 -> {
                    if (selected) R.drawable.mood_very_happy else R.drawable.mood_very_happy_empty
                }
                else -> {
                    // Any rating outside 1 to 5, including 0 or a negative number, falls back to
                    // the rating-3 icons.
                    if (selected) R.drawable.mood_soso else R.drawable.mood_soso_empty
                }
            }
    }
}
