package taltelin.mpresssure.helpers

import java.util.Locale

// Text of a stored value for lists and exports: floats as Converter.getFloat gives them (0 or less
// gives ""), missing text as "".
fun Int.toFormattedString(): String = toString()
fun Float.toFormattedString(): String = Converter.getFloat(this)
fun String?.toFormattedString(): String = this ?: ""

// A dose with up to three decimals, trailing zeros dropped: 0.125 gives "0.125", 8.0 gives "8".
fun Float.toFormattedString3(): String = String.format(Locale.US, "%.3f", this).trimEnd('0').trimEnd('.')

// A typed dose as stored: a comma decimal is accepted, text that is no number gives 0.
fun toDbFloat(value: String): Float = value.replace(",", ".").toFloatOrNull() ?: 0f
