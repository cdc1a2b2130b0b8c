/*
 * Tracks how many advice entries are unlocked and whether one is still unseen, keeping both in the
 * "mypref" preferences. openAdvice compares the stored date with the current calendar; when time
 * has moved on, it raises the new-advice flag, saves the current date and adds one to the stored
 * unlock count. An AdviceManager instance reads that count and clamps it for display.
 */
package taltelin.mpresssure.classes

import android.content.Context

import taltelin.mpresssure.classes.money.Money
import taltelin.mpresssure.helpers.DateFormatter

class AdviceManager(context: Context) {
    /**
     * Starts at 2 unlocked entries when nothing is stored.
     */
    var adviceOpen = context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getInt("adviceOpen", 2)
    init {
        if(Money.isProEnabled(context))adviceOpen = ADVICE_TOTAL
        // The stored count has no upper limit, so it is clamped here: a stored 33 becomes 32.
        if(adviceOpen > ADVICE_TOTAL) adviceOpen = ADVICE_TOTAL
    }
    companion object{
        const val ADVICE_TOTAL = 32
        private const val ADVICE_OPENED = 1
        fun hasNewAdvice(context: Context): Boolean{
            return context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getBoolean("hasNewAdvice", true)
        }
        fun openAdvice(context: Context){
            val sLastDate = context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getString("lastOpenAdviceDate", "") ?: ""
            val calCheck = DateFormatter.getCalendar(sLastDate)
            val calNow = DateFormatter.getCalendar("")
            // The stored date line is turned back into a calendar and compared with calNow; only a
            // later calNow unlocks a new entry.
            val more = calNow.after(calCheck)
            // On first use, the current date is saved as the starting date, so later calls can
            // compare against it.
            if(sLastDate == "")context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putString("lastOpenAdviceDate", DateFormatter.getDateLine(calNow, "-")).apply()
            if(more){
                setHasNewAdvice(context, true)
                context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putString("lastOpenAdviceDate", DateFormatter.getDateLine(calNow, "-")).apply()
                // Adds one to the stored count, starting from the default of 2 when nothing is
                // stored, so the first unlock gives 3.
                context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putInt("adviceOpen", context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getInt("adviceOpen", 2) + 1).apply()
            }
        }
        fun setHasNewAdvice(context: Context, has: Boolean){
            context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putBoolean("hasNewAdvice", has).apply()
        }

    }
}
