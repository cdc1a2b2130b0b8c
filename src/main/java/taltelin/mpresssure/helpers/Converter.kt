/*
 * Converts weights and lengths between the kilograms and centimetres used for storage and the
 * user's chosen units, and formats numbers for display, leaving non-positive values blank.
 * Instances read the unit preference and unit labels once in init, while the companion functions
 * reread the preference on every call.
 */
package taltelin.mpresssure.helpers

import android.content.Context
import androidx.preference.PreferenceManager
import taltelin.mpresssure.R
import java.util.Locale
import kotlin.math.floor

class Converter(context: Context) {
    var unit: Boolean // pref == 0 - kg, 1 - lb
    val weightUnits: Array<String>

    fun getWeightFloat(weight: Float): Float {
        return if (unit) weight else weight * KG_TO_LB
    }

    fun getWeight(weight: Float): String {
        // 80 kg in pound mode gives 176.3696, shown as "176.4".
        return if (weight <= 0) "" else getFloat(if (unit) weight else weight * KG_TO_LB)
    }

    fun getWeightUnits(): String {
        // Index 0 labels kilograms and index 1 pounds, following the unit flag.
        return weightUnits[if (unit) 0 else 1]
    }

    fun getWeightNoDigits(weight: Float): String {
        // Truncates instead of rounding: 176.37 lb shows as "176".
        return if (weight <= 0) "" else (if (unit) weight else weight * KG_TO_LB).toInt().toString()
    }

    companion object {
        private const val KG_TO_LB = 2.20462f
        fun getWeightUnit(context: Context): Boolean {
            val pref = PreferenceManager.getDefaultSharedPreferences(context)
            // A missing key falls back to "0", so kilograms are the default.
            return pref.getString("prefWeight", "0") == "0"
        }

        fun getWeightToDB(context: Context, weight: Float): Float {
            var r = 0f
            // In pound mode 165 lb is stored as about 74.84 kg.
            if (weight > 0) {
                r =
                    if (getWeightUnit(context)) weight else weight / KG_TO_LB //pref == 0 - kg, 1 - lb
            }
            return r
        }

        fun getString(line: String?): String {
            if (line == null) return ""
            return line
        }

        fun getWeight(context: Context, weight: Float): String {
            return if (weight <= 0) "" else getFloat(if (getWeightUnit(context)) weight else weight * KG_TO_LB)
        }

        fun getFloatWithEmpty(value: Float): String {
            return if (value <= 0) "-" else String.format(Locale.US, "%.1f", value).replace(
                ".0",
                ""
            )
        }

        fun getWeightUnits(context: Context): String {
            return context.resources.getStringArray(R.array.prefWeightU)[if (getWeightUnit(context)) 0 else 1]
        }

        @JvmStatic
        fun getFloat(value: Float): String {
            // Locale.US keeps the dot separator so the trailing ".0" can be stripped: 72.0 gives
            // "72", and 72.46 gives "72.5".
            return if (value <= 0) "" else String.format(Locale.US, "%.1f", value).replace(
                ".0",
                ""
            )
        }

        /**
         * Accepts a comma separator and rounds to one decimal: "72,46" returns 72.5, while blank
         * or unparseable text returns 0.
         */
        fun getFloatValue(value: String?): Float {
            if (value == null || value == "") return 0f
            try {
                return String.format(Locale.US, "%.1f", value.replace(",", ".").toFloat())
                    .replace(",", ".").toFloat()
            } catch (e: Exception) {
                return 0.0f
            }
        }

        fun getInt(value: Int): String {
            return if (value <= 0) "" else value.toString()
        }

        fun getIntValue(value: String?): Int {
            return value?.toIntOrNull() ?: 0
        }

        fun getCmToUnit(context: Context, cm: Int): Int {
            // Floors to whole inches in imperial mode: 170 cm becomes 66.
            return if (getWeightUnit(context)) cm else floor((cm / 2.54f).toDouble()).toInt()
        }

        fun getLengthToDb(context: Context, value: Int): Int {
            // The extra inch brings the round trip back: 66 becomes 67 × 2.54 = 170.18, truncated
            // to 170.
            return if (getWeightUnit(context)) value else ((value + 1) * 2.54f).toInt()
        }

        fun getWeightToDB(context: Context, weight: String?): Float {
            val weightF = getFloatValue(weight)
            var r = 0f
            if (weightF > 0) {
                r =
                    if (getWeightUnit(context)) weightF else weightF / KG_TO_LB //pref == 0 - kg, 1 - lb
            }
            return r
        }
    }

    init {
        unit = getWeightUnit(context)
        weightUnits = context.resources.getStringArray(R.array.prefWeightU)
    }
}
