/*
 * Holds one mutable pressure record whose defaults let an unspecified instance read pTop 120,
 * pBottom 80 and pPulse 60.
 */
package taltelin.mpresssure.domain.pressure

/**
 * Every property is a var, and data-class equality and hashCode compare all of them, including id.
 */
data class PressureData(
    var date: String = DEFAULT_DATE,
    var pTop: Int = PTOP_DEFAULT_0,
    var pBottom: Int = PBOTTOM_DEFAULT_0,
    var pPulse: Int = PPULSE_DEFAULT_0,
    var hasAritmia: Boolean = DEFAULT_ARYTMIA,
    var mood: Int = DEFAULT_MOOD,

    var weight: Float = DEFAULT_FLOAT,
    var sugar: Float = DEFAULT_FLOAT,
    var oxygen: Float = DEFAULT_FLOAT,
    var temperature: Float = DEFAULT_FLOAT,

    var comments: String = DEFAULT_META,
    var tags: String = DEFAULT_META,
    var drugs: String = DEFAULT_META,
    var id: Int = DEFAULT_ID
){
    companion object {
        private const val PTOP_DEFAULT_0 = 120
        private const val PBOTTOM_DEFAULT_0 = 80
        private const val PPULSE_DEFAULT_0 = 60

        private const val DEFAULT_DATE = ""
        private const val DEFAULT_ARYTMIA = false
        /**
         * mood and id both default to -1 rather than zero, while the text fields start empty and
         * the float fields start at 0.
         */
        private const val DEFAULT_MOOD = -1
        private const val DEFAULT_META = ""
        private const val DEFAULT_FLOAT = 0f
        private const val DEFAULT_ID = -1
    }
}
