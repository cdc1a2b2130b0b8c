/*
 * Decides whether to offer a rating prompt. The companion's activityHappenned records each
 * completed action in the "mypref" preferences by bumping a counter and stamping the time, and
 * constructing AppReviewManager through doReview runs the gating checks in init. The prompt goes
 * to RateFlowManager only when TimeSettings reports no earlier rating, the last recorded action is
 * under 180 seconds old, at least two actions are counted, and a cellular, Wi-Fi or Ethernet
 * network is active.
 */
package taltelin.mpresssure.helpers.rate

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import java.util.Date
import java.util.concurrent.TimeUnit

class AppReviewManager(var activity: Activity) {
    enum class ActivityType {
        WORKOUT_COMPLETED
    }

    companion object {
        /**
         * Call this for each action before doReview, since the time check fails while no timestamp
         * is stored.
         */
        fun activityHappenned(context: Context) {
            var x =
                context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getInt(
                    "activityHappennedWORKOUT_COMPLETED",
                    0
                )
            var now = Date()
            context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit()
                .putLong("activityHappennedTimeX", now.time).apply()
            context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit()
                .putInt("activityHappennedWORKOUT_COMPLETED", x + 1).apply()
        }

        fun doReview(activity: Activity) {
            AppReviewManager(activity)
        }
    }

    init {
        Log.d("sos-rate", "not rated 0")
        if (!TimeSettings.isRatedBefore(activity)) {
            Log.d("sos-rate", "not rated")
            if (isTimePassed()) {
                Log.d("sos-rate", "time passed")
                if (isActivityPerformed()) {
                    Log.d("sos-rate", "actions ok")
                    if (checkConnection()) {
                        Log.d("sos-rate", "use old type")
                        RateFlowManager.showRateDialogIfNeed(activity)
                    }
                }
            }
        }
    }


    /**
     * Returns false when there is no active network or its capabilities cannot be read.
     */
    private fun checkConnection(): Boolean {
        val connManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connManager.activeNetwork ?: return false
        val networkCapabilities = connManager.getNetworkCapabilities(activeNetwork)
        if (networkCapabilities == null) return false
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return true
        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return true
        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return true
        }
        return false
    }

    private fun isActivityPerformed(): Boolean {
        var counter =
            activity.getSharedPreferences("mypref", Context.MODE_PRIVATE).getInt(
                "activityHappennedWORKOUT_COMPLETED",
                0
            )
        // The counter is not reset in this class, so once two actions are recorded this check
        // passes on every later call.
        return (counter >= 2)
    }

    /**
     * A stored time of 0 means no action was recorded; otherwise an action 100 seconds ago passes
     * and one 200 seconds ago fails.
     */
    private fun isTimePassed(): Boolean {
        val timeOfStart =
            activity.getSharedPreferences("mypref", Context.MODE_PRIVATE).getLong(
                "activityHappennedTimeX",
                0
            )
        if (timeOfStart != 0L) {
            var now = Date().time - timeOfStart
            if (TimeUnit.MILLISECONDS.toSeconds(now) < 180) {
                return true
            }
        }
        return false
    }
}
