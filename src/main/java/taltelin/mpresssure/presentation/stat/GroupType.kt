/*
 * Keeps the chosen statistics grouping, loading it once at construction from the mypref shared
 * preferences and saving it by enum name. Both the group setter and setGroup write every change
 * back.
 */
package taltelin.mpresssure.presentation.stat

import android.content.Context

class   GroupType(val context: Context) {
    private var currentGroup: StatGroupType = getGroupFromPref()

    var group: StatGroupType
        get() = currentGroup
        set(value) {
           currentGroup = value
            setGroupToPref()
        }

    private fun getGroupFromPref(): StatGroupType {
        val s = context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getString(KEY_GROUP,"TIME") ?: "TIME"
        // A missing key gives TIME, and a stored name that matches no enum constant also falls
        // back to TIME.
        return try {
            StatGroupType.valueOf(s)
        } catch (e: Exception){
            StatGroupType.TIME
        }
    }

    private fun setGroupToPref(){
        context.getSharedPreferences("mypref",Context.MODE_PRIVATE).edit().putString(KEY_GROUP, currentGroup.name).apply()
    }

    fun setGroup(group: Int){
        // For example, 0 gives NONE, 1 gives TIME, and 2 or any other value, even a negative one,
        // gives TAGS.
        currentGroup = when (group){
            0 -> StatGroupType.NONE
            1 -> StatGroupType.TIME
            else -> StatGroupType.TAGS
        }
        setGroupToPref()
    }

    enum class StatGroupType {
        NONE, TIME, TAGS
    }

    companion object {
        private const val KEY_GROUP = "keyStatGroup"
    }
}
