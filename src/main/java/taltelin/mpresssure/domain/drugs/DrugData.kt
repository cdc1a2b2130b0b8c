/*
 * Holds one drug's editable fields with defaults, a method to copy them, and a dosage string that
 * drops a trailing zero decimal.
 */
package taltelin.mpresssure.domain.drugs

import android.graphics.Color

data class DrugData(
    var name: String = DEFAULT_NAME,
    var description: String = DEFAULT_NAME,
    var frequency: Int = DEFAULT_FREQUENCY,
    var insulinNum: Float = DEFAULT_DOSAGE,
    var unit: Int = DEFAULT_UNIT,
    var insulinType: Int = DEFAULT_TYPE,
    var color: Int = Color.parseColor(DEFAULT_COLOR),
    var order: Int = DEFAULT_ORDER,
    var isDeleted: Boolean = false,
    val id: Int = EMPTY_DRUG_ID
) {
    /**
     * Builds a new instance from every field, so later changes to the mutable copy leave the
     * original untouched.
     */
    fun clone() = DrugData(
        name,
        description,
        frequency,
        insulinNum,
        unit,
        insulinType,
        color,
        order,
        isDeleted,
        id
    )

    /**
     * Formats the dosage to one decimal, then strips a trailing ".0": 2f gives "2", while 1.5f
     * stays "1.5".
     */
    val insulinNumValue: String get() = String.format("%.1f", insulinNum).let {
        when {
            it.endsWith(".0") -> it.replace(".0", "")
            else -> it
        }
    }

    companion object {
        private const val EMPTY_DRUG_ID = -1
        private const val DEFAULT_NAME = ""
        private const val DEFAULT_COLOR = "#e1bee7"
        private const val DEFAULT_DOSAGE = 0f
        private const val DEFAULT_FREQUENCY = 0
        private const val DEFAULT_TYPE = 5
        private const val DEFAULT_UNIT = 0
        private const val DEFAULT_ORDER = -1
    }

}
