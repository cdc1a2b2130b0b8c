/*
 * Stores and evaluates the schedule for the pre-rate dialog in a shared-preferences file named
 * after the app package. The schedule is a show mode plus the last show time and an interval
 * counter. needShowPreRateDialog reads the mode. SHOW is always due, NOT_SHOW never is, and
 * SHOW_LATER is due once the counter-selected wait has elapsed since the saved time. Each
 * setShowMode(SHOW_LATER) raises the counter, so every later wait is at least as long as the last,
 * topping out at 14 days.
 */
package taltelin.mpresssure.helpers.rate

import android.content.Context
import android.util.Log
import androidx.core.content.edit

class TimeSettings {


    companion object {
        private const val KEY_LAST_SHOW_TIME = "last_show_time"
        private const val KEY_SHOW_MODE = "show_mode"
        /**
         * Stored as an int; any other stored value is treated like NOT_SHOW by
         * needShowPreRateDialog.
         */
        const val SHOW = 0
        const val SHOW_LATER = 1
        const val NOT_SHOW = 2

        /**
         * True once the mode is NOT_SHOW, which any star choice or the direct store path in
         * RateFlowManager sets.
         */
        fun isRatedBefore(context: Context): Boolean{
            return getShowMode(context) == NOT_SHOW
        }
        /**
         * Проверяет, нужно ли показать предварительный диалог
         */
        fun needShowPreRateDialog(context: Context): Boolean {
            // An unset mode defaults to SHOW, so on a fresh install the dialog is due at once.
            val showMode = getShowMode(context)
            return when (showMode) {
                SHOW -> true // Показать всегда
                SHOW_LATER -> {
                    val intervale = inttervaleGet(context)
                    // The counter picks the wait: 0 gives 8 h, 1 gives 72 h, 2 gives 168 h, and 3
                    // or more gives 336 h; e.g. after the first show the counter is 1, so the next
                    // prompt waits 72 hours.
                    val firstShowIntervale =  when (intervale) {
                            0 -> {
                                Log.d("sos-rate", "intervale 0");
                                FIRST_SHOW_INTERVALE0
                            }
                            1 -> {
                                Log.d("sos-rate", "intervale 1");
                                FIRST_SHOW_INTERVALE1
                            }
                            2 -> {
                                Log.d("sos-rate", "intervale 2");
                                FIRST_SHOW_INTERVALE2
                            }
                            else -> {
                                Log.d("sos-rate", "intervale 3");
                                SHOW_LATER_INTERVALE3
                            }
                        }
                    val lastShowTime = getLastShowTime(context)
                    val currentTime = System.currentTimeMillis()

                    // The elapsed time must strictly exceed the wait; with no saved time the
                    // default 0 makes the gap huge, so the dialog is due.
                    currentTime - lastShowTime > firstShowIntervale
                }

                NOT_SHOW -> false // не показывать никогда
                else -> false
            }

        }


        /**
         * Обновляет время последнего показа диалога
         */
        fun saveLastShowTime(context: Context) {
            val prefs = getPrefs(context)
            prefs.edit {
                putLong(KEY_LAST_SHOW_TIME, System.currentTimeMillis())
            }
        }

        /**
         * Устанавливает режим показа диалога (после основного диалога)
         */
        fun setShowMode(context: Context, showMode: Int) {
            // Written through the core-ktx edit block, which applies asynchronously by default.
            val prefs = getPrefs(context)
            prefs.edit {
                putInt(KEY_SHOW_MODE, showMode)
            }
            // Only SHOW_LATER raises the counter, and it does so on every such call.
            if (showMode == SHOW_LATER) inttervaleIncrease(context)
        }
        private fun getLastShowTime(context: Context): Long {
            val prefs = getPrefs(context)
            return prefs.getLong(KEY_LAST_SHOW_TIME, 0)
        }
        /**
         * Получает текущий режим показа
         */
        private fun getShowMode(context: Context): Int =
            getPrefs(context).getInt(KEY_SHOW_MODE, SHOW)
        /**
         * The file name is the package name, so these keys are separate from the "mypref" file
         * used elsewhere.
         */
        private fun getPrefs(context: Context) = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        private const val FIRST_SHOW_INTERVALE0: Long  = 8 * 60 * 60 * 1000L // 8h
        private const val FIRST_SHOW_INTERVALE1: Long  = 72 * 60 * 60 * 1000L // 3d
        private const val FIRST_SHOW_INTERVALE2: Long  = 168 * 60 * 60 * 1000L // 7d
        private const val SHOW_LATER_INTERVALE3: Long = 336 * 60 * 60 * 1000L // 14d

        private const val KEY_INTERVALE = "KEY_INTERVALE"
        fun inttervaleGet(context: Context): Int =
            getPrefs(context).getInt(KEY_INTERVALE, 0)
        /**
         * Read-then-write with no upper bound; values past 3 all map to the 14-day wait.
         */
        fun inttervaleIncrease(context: Context) {
            val prefs = getPrefs(context)
            prefs.edit {
                putInt(KEY_INTERVALE, inttervaleGet(context) + 1)
            }
        }

    }
}
