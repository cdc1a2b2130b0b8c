/*
 * Stateless helpers that rate-limit ads: a daily counter kept in its own "myprefAds" preferences
 * and a minimum gap since the last show.
 */
package taltelin.mpresssure.classes.ads

import android.content.Context
import android.util.Log

import java.util.Locale

import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.helpers.MUtils

class AdsUtils {
    companion object {
        private const val APP_PREFERENCES = "myprefAds"

        fun canShowInTime(context: Context?): Boolean {
            Log.d("sosa", "check time")
            // Passes the "canShowInTime" key with a 240-second threshold to MUtils.
            return MUtils.timaPassedFromStart(context, "canShowInTime", MUtils.TimaPassedFromStart.seconds, 240)
        }

        /**
         * The stored value is "<date> <count>"; a count from another day, an empty value or a
         * malformed one reads as 0.
         */
        fun getTodayAdsCount(context: Context): Int {
            var c = 0
            val v = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE)
                .getString("getTodayAdsCount", "") ?: ""
            if (v != "") try {
                val value = v.split(" ")
                if (DateFormatter.isToday(DateFormatter.getCalendar(value[0]))) {
                    c = value[1].toInt()
                }
            } catch (e: Exception) {
                //no action
            }
            return c
        }

        /**
         * Writes today's date with the read count plus one, so the first ad on a new day stores 1;
         * Locale.US keeps the number in ASCII digits.
         */
        fun appendTodayAds(context: Context) = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).edit()
            .putString("getTodayAdsCount", String.format(Locale.US, "%s %d", DateFormatter.getDateLine(DateFormatter.getCalendar(""), "-"), getTodayAdsCount(context) + 1)).apply()
    }
}
