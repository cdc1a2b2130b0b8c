/*
 * Converts sugar values between their stored form and the unit chosen in preferences, for input,
 * display and chart labels.
 */
package taltelin.mpresssure.domain

import android.content.Context
import androidx.preference.PreferenceManager
import taltelin.mpresssure.R
import taltelin.mpresssure.helpers.Converter

// Sugar is stored in mmol/L; unit 1 shows it multiplied by 18 (mg/dL)
class GetSugarUnitUseCase(val context: Context) {
    /**
     * Read once at construction, so a later preference change needs a new instance.
     */
    private val unit: Int = getSugarUnit()

    /**
     * With unit 1, 5.5 gives "99"; with unit 0 it gives "5", because toInt truncates.
     */
    fun getSugarForChartLabels(sugar : Float) : String = if (sugar<=0f) "" else (if (unit == 0) (sugar).toInt() else (sugar * 18f).toInt()).toString()
    fun getSugarFromDbValue(sugar : Float) : Float = if (sugar<=0f) 0f else (if (unit == 0) sugar else sugar * 18f)
    fun getSugarFromDb(sugar : Float) : String = if (getSugarFromDbValue(sugar) <=0f) "" else (if (unit == 0) String.format("%.1f", getSugarFromDbValue(sugar)) else getSugarFromDbValue(sugar).toInt().toString())
    /**
     * Reverses the display scaling: 99 entered with unit 1 stores 5.5, and zero or negative input
     * is kept as is.
     */
    fun getSugarToDb(sugar : String?) : Float =
        Converter.getFloatValue(sugar).let { sugarValue ->
            return@let if (sugarValue <= 0f || unit == 0) sugarValue else sugarValue / 18f
        }

    fun isMmol(): Boolean = unit == 0
    fun getUnit(): String = context.resources.getStringArray(R.array.sugarUnits)[unit]

    /**
     * A missing, non-numeric or out-of-range setting falls back to 0.
     */
    private fun getSugarUnit(): Int = (PreferenceManager.getDefaultSharedPreferences(context).getString("prefSugarUnit", "0") ?: "").toIntOrNull().let { if(it?:0 in 0..1) it?:0 else 0 }
}
