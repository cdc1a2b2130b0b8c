/*
 * Decides whether to show the rate prompt after a tracked user action. The companion's
 * activityHappenned records the time and raises a counter in the mypref preferences. Constructing
 * ReviewAction, directly or via doReview, then checks in order that TimeSettings reports no
 * earlier rating, that the last action was under three minutes ago, that the counter is at least 3
 * and that a network is available. Only then does it hand off to PreRate.showRateDialogIfNeed,
 * which applies its own TimeSettings check.
 */
package taltelin.mpresssure.helpers.rate

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log

import java.util.Date
import java.util.concurrent.TimeUnit

class ReviewAction(var activity: Activity) {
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
                        PreRate.showRateDialogIfNeed(activity)
                    }
                }
            }
        }
    }

    enum class ActivityType {
        WORKOUT_COMPLETED
    }

    private fun isActivityPerformed(): Boolean {
        // The counter reaches 3 on the third call to activityHappenned.
        return activity.getSharedPreferences("mypref", Context.MODE_PRIVATE).getInt(
            "activityHappenned" + ActivityType.WORKOUT_COMPLETED.name, 0
        ) >= 3
    }

    private fun isTimePassed(): Boolean {
        val lastTime =
            activity.getSharedPreferences("mypref", Context.MODE_PRIVATE).getLong(
                "activityHappennedTimeX", 0
            )
        // Zero means no action has been recorded, which fails the check.
        if (lastTime != 0L) {
            val currentTime = Date().time
            val mills = currentTime - lastTime
            // For example, a record 120 seconds old passes because 120 < 180, while one 200
            // seconds old fails.
            return if (TimeUnit.MILLISECONDS.toSeconds(mills) < 3 * 60)
                true else false
        }
        return false
    }

    private fun checkConnection(): Boolean {
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Below API 23 the deprecated NetworkInfo path is used. From API 23 the active network
        // must report a cellular, Wi-Fi or Ethernet transport, so any other transport alone counts
        // as offline.
        @Suppress("DEPRECATION")
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            val activeNetwork = cm.activeNetworkInfo ?: return false
            return activeNetwork.isConnected
        } else {
            val capabilities =
                cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
            return if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            ) {
                true
            } else false
        }
    }

    companion object {
        fun doReview(activity: Activity) {
            ReviewAction(activity)
        }
        fun activityHappenned(context: Context) {
            val name = "activityHappenned" + ActivityType.WORKOUT_COMPLETED.name
            val counter =
                context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getInt(name, 0)
            val current = Date()
            // Time and count are written in two separate asynchronous edits, with the time first.
            context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit()
                .putLong("activityHappennedTimeX", current.time).apply()
            context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit()
                .putInt(name, counter + 1).apply()
        }
    }
}
