/*
 * Six pressure level categories, with NONE alongside NORMAL and the extremes.
 */
package taltelin.mpresssure.domain.pressure

enum class PressureLevels {
    NORMAL, HIGH, LOW, EXTRA_HIGH, EXTRA_LOW, NONE
}
