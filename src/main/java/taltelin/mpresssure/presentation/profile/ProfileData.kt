package taltelin.mpresssure.presentation.profile

import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import java.util.Calendar
import taltelin.mpresssure.data.db.PDBHelper
import taltelin.mpresssure.presentation.greet.OBSView6

/**
 * Profile data :
 *  - name (free text)
 *  - height (cm)
 *  - birth date — age is computed from it on demand.
 *  - set of "facts" — training, alcohol, salt, kidney problems...
 *
 * Backward compatibility: previously age was stored in `OBSView6.getAge`. If no birth date
 * is recorded, age is read from there.
 */
object ProfileData {

    private const val KEY_NAME = "profileName"
    private const val KEY_HEIGHT = "keyHeight"
    private const val KEY_BIRTH = "profileBirthDate"
    private const val KEY_FACTS = "profileFacts"

    /**
     * Used until the user sets a height, so BMI is computed against 180 cm by default.
     */
    private const val DEFAULT_HEIGHT = 180

    private fun prefs(ctx: Context): SharedPreferences =
        ctx.getSharedPreferences("mypref", Context.MODE_PRIVATE)

    /** Last recorded weight in KG (any positive value), or 0 if none. */
    fun getLastWeightKg(ctx: Context): Float {
        val db = PDBHelper.getInstance(ctx.applicationContext).readableDatabase
        val c = db.rawQuery(
            "select weight from tpressure where weight > 0 order by mdate desc limit 1",
            null
        )
        // This is the newest row by mdate with a positive weight. An empty table yields 0.
        val v = if (c.count > 0) { c.moveToFirst(); c.getFloat(0) } else 0f
        c.close()
        return v
    }

    /** BMI (kg/m²) from the given weight and current height. Returns 0 if either is missing. */
    fun getBmi(ctx: Context, weightKg: Float): Float {
        if (weightKg <= 0f) return 0f
        // Height is converted from cm to m. For example, 70 kg at 175 cm gives 70/1.75/1.75 ≈
        // 22.9.
        val h = getHeight(ctx) / 100f
        if (h <= 0f) return 0f
        return weightKg / h / h
    }

    fun getName(ctx: Context): String = prefs(ctx).getString(KEY_NAME, "") ?: ""
    fun setName(ctx: Context, name: String) {
        prefs(ctx).edit().putString(KEY_NAME, name.trim()).apply()
    }

    fun getHeight(ctx: Context): Int = prefs(ctx).getInt(KEY_HEIGHT, DEFAULT_HEIGHT)
    fun setHeight(ctx: Context, cm: Int) {
        prefs(ctx).edit().putInt(KEY_HEIGHT, cm).apply()
    }

    /**
     * Get current age:
     *  - if birth date is recorded — derive age live (so it never goes stale)
     *  - else fall back to legacy OBSView6 age field
     */
    fun getAge(ctx: Context): Int {
        if (hasBirthDate(ctx)) {
            return ageFromMillis(getBirthDateMillis(ctx))
        }
        // Fallback to legacy age field.
        return OBSView6.getAge(ctx)
    }

    /**
     * A birth date is set once one is stored; dates before 1970 have negative millis.
     */
    fun hasBirthDate(ctx: Context): Boolean = prefs(ctx).contains(KEY_BIRTH)

    fun getBirthDateMillis(ctx: Context): Long = prefs(ctx).getLong(KEY_BIRTH, 0L)

    fun setBirthDate(ctx: Context, millis: Long) {
        prefs(ctx).edit().putLong(KEY_BIRTH, millis).apply()
        // Keep the legacy age int in sync.
        OBSView6.setAge(ctx, ageFromMillis(millis))
    }

    /** Facts stored as a comma-separated set. */
    fun getFacts(ctx: Context): Set<String> {
        val raw = prefs(ctx).getString(KEY_FACTS, "") ?: ""
        if (raw.isEmpty()) return emptySet()
        // Empty pieces are dropped. A fact containing a comma would come back as separate entries.
        return raw.split(",").filter { it.isNotEmpty() }.toSet()
    }

    fun setFacts(ctx: Context, facts: Set<String>) {
        prefs(ctx).edit().putString(KEY_FACTS, facts.joinToString(",")).apply()
    }

    // ---------- helpers ----------

    /** Calendar-precise age from birth date millis. */
    fun ageFromMillis(millis: Long): Int {
        val birth = Calendar.getInstance().apply { timeInMillis = millis }
        val now = Calendar.getInstance()
        var age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
        // If today's month and day come before the birth month and day, the birthday hasn't come
        // yet this year. For example, May 30 vs July 19 subtracts one.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH) ||
            (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH) &&
                now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))
        ) age -= 1
        // A future birth date would give a negative age, so it is clamped to 0.
        return age.coerceAtLeast(0)
    }
}
