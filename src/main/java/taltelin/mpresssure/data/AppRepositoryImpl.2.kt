package taltelin.mpresssure.data

import android.database.Cursor

/**
 * getColumnIndex returns -1 when the column is not in the cursor, and then defaultValue is
 * returned.
 */
private fun Cursor.getFloatOrDefault(column: String, defaultValue: Float = 0f): Float {
    val index = getColumnIndex(column)
    return if (index != -1) getFloat(index) else defaultValue
}

private fun Cursor.getStringOrDefault(column: String, defaultValue: String = ""): String {
    val index = getColumnIndex(column)
    return if (index != -1) getString(index) ?: defaultValue else defaultValue
}
