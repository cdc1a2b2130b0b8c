/*
 * Editable tag record; its defaults give id -1, order -1, an empty name and the first pastel
 * palette color.
 */
package taltelin.mpresssure.domain.tags

import android.graphics.Color

data class TagData(
    var name: String = DEFAULT_NAME,
    var color: Int = Color.parseColor(DEFAULT_COLOR),
    var order: Int = DEFAULT_ORDER,
    val id: Int = EMPTY_TAG_ID,
    var isDeleted: Boolean = false
) {
    companion object {
        private const val EMPTY_TAG_ID = -1
        private const val DEFAULT_NAME = ""
        private const val DEFAULT_COLOR = "#e1bee7"
        private const val DEFAULT_ORDER = -1
    }

    /**
     * Independent copy whose var fields can change without touching this instance.
     */
    fun clone(): TagData = TagData(name, color, order, id, isDeleted)
}
