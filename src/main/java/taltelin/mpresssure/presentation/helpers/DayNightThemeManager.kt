/*
 * Keeps the day/night theme choice in private shared preferences, loading it at construction and
 * writing it back whenever setTheme stores a new mode.
 */
package taltelin.mpresssure.presentation.helpers

import android.content.Context

class DayNightThemeManager(val context: Context) {

    var currentMode = getSavedTheme()


    private fun getSavedTheme(): Int {
        return context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getInt("DNTheme", 1)
    }

    private fun saveMode() {
        context.getSharedPreferences("mypref", Context.MODE_PRIVATE)
                .edit().putInt("DNTheme", currentMode).apply()
    }


    fun setTheme(theme: Int) {
//        0 - light, 1 - dark, otherwise follow system
        currentMode = when (theme) {
            0 -> 1
            1 -> 2
            else -> -1
        }
        saveMode()
    }

}
