/*
 * Holds the home list's display switches, read once from the default shared preferences when the
 * object is built. Each switch is true when its key is missing. The sort type is stored apart in
 * the private "mypref" file, and the companion functions read it, write it and decide whether
 * separators are shown. The setMeShow setters write only to preferences and leave this instance's
 * fields as they were. A new instance is needed to see those values.
 */
package taltelin.mpresssure.presentation.helpers

import android.content.Context
import androidx.preference.PreferenceManager

class HomeListAdapterHelper(val context: Context) {
    var showMood: Boolean
    var showAvg: Boolean
    var showTags: Boolean
    var showDrugs: Boolean
    var showComments: Boolean
    var showPP: Boolean
    var showMAP: Boolean
    var sortType: Int

    init {
        showMood = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prefShowMood", true)
        showAvg = true
        showTags = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prefTags", true)
        showDrugs = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prefDrugs", true)
        showComments = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prefComments", true)
        showAvg = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prefListAvg", true)
        showPP = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prefListPP", true)
        showMAP = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prefListMAP", true)
        // Reads the same stored value as the companion getSortType, falling back to
        // DEFAULT_SORT_TYPE.
        sortType = getSortType(context)
    }

    companion object {
        /**
         * Used when no sort type has been saved; it is one of the values for which separators are
         * shown.
         */
        const val DEFAULT_SORT_TYPE = 51

        @JvmStatic
        fun getSortType(context: Context): Int {
            // This reads the "mypref" file, not the default preferences that hold the show
            // switches.
            return context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getInt("listSortType", DEFAULT_SORT_TYPE)
        }

        fun setSortType(context: Context, sortType: Int) {
            // apply() updates the in-memory preferences at once and writes to disk later, so a
            // getSortType call right after already returns the new value.
            context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putInt("listSortType", sortType).apply()
        }

        /**
         * True only for 0, 52 and DEFAULT_SORT_TYPE (51); a value such as 53 returns false.
         */
        fun showSeparator(sortType: Int): Boolean {
            return sortType == 52 || (sortType == 0 || sortType == DEFAULT_SORT_TYPE)
        }
    }

    fun setMeShowAvg(show: Boolean) {
        // Only the stored preference changes; showAvg on this instance keeps its value from
        // construction.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("prefListAvg", show).apply()
    }

    fun setMeShowTags(show: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("prefTags", show).apply()
    }

    fun setMeShowDrugs(show: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("prefDrugs", show).apply()
    }

    fun setMeShowComments(show: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("prefComments", show).apply()
    }

    fun setMeShowPP(show: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("prefListPP", show).apply()
    }

    fun setMeShowMAP(show: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("prefListMAP", show).apply()
    }

    /**
     * Same test as the companion showSeparator, applied to this instance's sortType field.
     */
    fun showSeparator(): Boolean {
        return sortType == 0 || sortType == DEFAULT_SORT_TYPE || sortType == 52
    }
}
