package taltelin.mpresssure.helpers

import android.content.Context
import android.graphics.Color

/**
 * Общая пастельная палитра для тегов и лекарств.
 *
 * Порядок массива = порядок выдачи нового цвета.
 * Два независимых курсора: для тегов и для лекарств.
 */
object ColorPalette {

    // purple, blue, teal, yellow, orange, red
    val PASTEL_PALETTE: IntArray = intArrayOf(
        Color.parseColor("#e1bee7"),
        Color.parseColor("#bbdefb"),
        Color.parseColor("#b2dfdb"),
        Color.parseColor("#fff9c4"),
        Color.parseColor("#ffe0b2"),
        Color.parseColor("#ffcdd2"),
    )

    private const val KEY_TAG_IDX = "nextTagColorIdx"
    private const val KEY_DRUG_IDX = "nextDrugColorIdx"

    fun nextTagColor(context: Context): Int = nextColor(context, KEY_TAG_IDX)

    fun nextDrugColor(context: Context): Int = nextColor(context, KEY_DRUG_IDX)

    private fun nextColor(context: Context, key: String): Int {
        val prefs = context.getSharedPreferences("mypref", Context.MODE_PRIVATE)
        val size = PASTEL_PALETTE.size
        // A negative stored index falls back to 0.
        val idx = prefs.getInt(key, 0).coerceAtLeast(0)
        // The modulo keeps a stale index in range if the palette shrinks.
        val color = PASTEL_PALETTE[idx % size]
        // The cursor wraps: after the sixth color the next call returns the first again.
        prefs.edit().putInt(key, (idx + 1) % size).apply()
        return color
    }
}
