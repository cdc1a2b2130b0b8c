/*
 * Holds six on/off record filters and saves them as one space-separated string of 1s and 0s in the
 * "mypref" preferences. It also turns the active filters into an SQL condition. The constructor
 * loads the stored flags; callers then change the public flags and call setConditions to save
 * them. getSql reloads from preferences before it builds its text, so only saved flags affect the
 * query. Flag order is fixed (pressure, ary, weight, sugar, oxy, temp), and every list and string
 * here uses it.
 */
package taltelin.mpresssure.classes

import android.content.Context

class FilterConditionsUseCase(val context: Context) {
    var filterPressure = false
    var filterAry = false
    var filterWeight = false
    var filterSugar = false
    var filterOxy = false
    var filterTemp = false

    /**
     * Fields start false and are replaced only when the stored string has exactly six tokens.
     */
    init {
        getConditions()
    }


    private fun getConditionToSave(c: Boolean) =
        if (c) "1" else "0"

    /**
     * Only the stored string is reset; the in-memory flags keep their values until getConditions
     * runs again.
     */
    fun clearConditions() {
        context.getSharedPreferences("mypref", Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_CONDITIONS, KEY_CONDITIONS_DEFAULT)
            .apply()
    }

    fun getConditions() {
        val conditions =
            context.getSharedPreferences("mypref", Context.MODE_PRIVATE)
                .getString(KEY_CONDITIONS, KEY_CONDITIONS_DEFAULT)
                ?: KEY_CONDITIONS_DEFAULT

        try {
            // A token becomes true only when it parses to exactly 1, so "2" or "x" become false;
            // for "1 0 1 0 0 0", pressure and weight are on.
            val c = conditions.split(" ").map {
                val p = try {
                    Integer.parseInt(it)
                } catch (e: Exception) {
                    0
                }
                if (p == 1) true else false
            }
            // A string with any other token count leaves the current flags untouched.
            if (c.size == 6) {
                filterPressure = c[0]
                filterAry = c[1]
                filterWeight = c[2]
                filterSugar = c[3]
                filterOxy = c[4]
                filterTemp = c[5]
            }
        } catch (e1: Exception) {
        }
    }

    fun getConditionsList(): List<Boolean> = listOf(
        filterPressure, filterAry, filterWeight, filterSugar, filterOxy, filterTemp
    )

    fun getFilterConditionsCount(): Int = getConditionsList().filter { it }.size

    /**
     * Flags are reloaded first, so changes not yet saved with setConditions are discarded here.
     */
    fun getSql(): String {
        getConditions()
        var query = ""
        if (filterPressure) query = if (query.isNotEmpty()) "$query AND ptop >0" else "ptop >0"
        if (filterAry) query = if (query.isNotEmpty()) "$query AND ari = 1" else "ari = 1"
        if (filterWeight) query = if (query.isNotEmpty()) "$query AND weight > 0" else "weight > 0"
        if (filterSugar) query = if (query.isNotEmpty()) "$query AND sugar > 0" else "sugar > 0"
        if (filterOxy) query = if (query.isNotEmpty()) "$query AND oxy > 0" else "oxy > 0"
        if (filterTemp) query = if (query.isNotEmpty()) "$query AND temp > 0" else "temp > 0"
        // With pressure and sugar on, the result is " (ptop >0 AND sugar > 0) ", with spaces on
        // both sides; with no flags on it is an empty string.
        return if (query.isEmpty()) "" else " ($query) "
    }

    /**
     * Writes the tokens in the same order that getConditions reads them back.
     */
    fun setConditions() {
        context.getSharedPreferences("mypref", Context.MODE_PRIVATE)
            .edit()
            .putString(
                KEY_CONDITIONS,
                getConditionToSave(filterPressure) + " "
                        + getConditionToSave(filterAry) + " "
                        + getConditionToSave(filterWeight) + " "
                        + getConditionToSave(filterSugar) + " "
                        + getConditionToSave(filterOxy) + " "
                        + getConditionToSave(filterTemp)
            )
            .apply()
    }

    /**
     * True when at least one flag is set; firstOrNull yields null when none are, and that maps to
     * false.
     */
    fun hasAnyConditions(): Boolean {
        val s = getConditionsList()
        return if (s.isEmpty()) false
        else s.firstOrNull { it } ?: false
    }


    companion object {
        private const val KEY_CONDITIONS = "FilterConditionsUseCase"
        private const val KEY_CONDITIONS_DEFAULT = "0 0 0 0 0 0"
    }
}
