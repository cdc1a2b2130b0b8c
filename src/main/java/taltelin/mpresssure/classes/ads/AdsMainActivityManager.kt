/*
 * Records app start times in the "mypref" preferences and holds the gating checks for interstitial
 * and exit-dialog native ads. Construction records the first-ever start once and stamps a
 * "canShowInTime" time. show then applies a pro check, a daily count and a time gap from AdsUtils.
 */
package taltelin.mpresssure.classes.ads

import android.app.Activity
import android.content.Context
import android.util.Log

import com.appodeal.ads.Appodeal
import com.appodeal.ads.nativead.NativeAdViewContentStream

import java.util.Calendar

import taltelin.mpresssure.classes.money.Money
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.helpers.MUtils

class AdsMainActivityManager(var activity: Activity) {
    private val hasPro: Boolean

    init {
        // Runs before setAppStart; the stored flag means the first-start time is written only once
        // for these preferences.
        registerFirstAppStart()
        hasPro = false
        if (!hasPro) {
            setAppStart()
        }
    }

    private fun registerFirstAppStart() {
        if (!activity.getSharedPreferences("mypref", Context.MODE_PRIVATE).getBoolean("registerFirstAppStart", false)) {
            activity.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putBoolean("registerFirstAppStart", true).apply()
            // AdsManager.isAdsFree measures its delay from this key.
            MUtils.setTimaPassedFromStart(activity, "registerFirstAppStartTime")
        }
    }

    /**
     * Stores the DateFormatter calendar, moved back one minute, under "canShowInTime", the key
     * that AdsUtils.canShowInTime checks.
     */
    private fun setAppStart() {
        val c = DateFormatter.getCalendar("")
        c.add(Calendar.MINUTE, -1)
        activity.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putString("canShowInTime", DateFormatter.getDateLine(c, "--")).apply()
    }


    fun show(): Boolean {
        if (hasPro) return false
        // Interstitial ads are switched off
        val needAds = false
        if (!needAds) return false
        // A count above 4 refuses the show, so once five are recorded today no further ones pass.
        if (AdsUtils.getTodayAdsCount(activity) > 4) return false
        if (!AdsUtils.canShowInTime(activity)) return false
        val c = false
        if (c) {
            AdsUtils.appendTodayAds(activity)
            MUtils.setTimaPassedFromStart(activity, "canShowInTime")
        }
        return false
    }

    companion object {
        /**
         * The result decides which path DialogExitApp takes: false makes it hide the ad view and
         * report exit at once.
         */
        fun showNativeAdsExit(context: Context, feed: NativeAdViewContentStream): Boolean {
            Log.d("sosa", "ads start")
            if (!Money.isProEnabled(context) && false) {
                Log.d("sosa", "ads loaded in view")
                val res = Appodeal.getNativeAds(1)
                if (res.isNotEmpty()) {
                    feed.registerView(res[0])
                    return true
                }
                Log.d("sosa", "no prepared ads")
                return false
            }
            Log.d("sosa", "ads start no")
            return false
        }
    }
}
