/*
 * Decides whether to launch the Google Play in-app review flow and remembers when it was last
 * launched. A caller first sets a one-shot flag with conditionToShowCompleted. doReview then
 * consumes that flag and requires either pro status or at least two rows in the tpressure table.
 * It also requires an active cellular, Wi-Fi or Ethernet network and at least 120 hours since the
 * last recorded ask. The flag and the last-ask timestamp live in the "mypref" shared preferences,
 * and a new timestamp is written only once a launched review flow finishes.
 */
package taltelin.mpresssure.helpers.rate

import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import com.google.android.play.core.review.ReviewManagerFactory
import taltelin.mpresssure.classes.money.Money
import taltelin.mpresssure.data.db.PDBHelper
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.helpers.MUtils

class NativeReviewManager(val activity: Activity) {
    companion object {
        /**
         * Compared against hoursPassedFromLastReview with >=, so an ask exactly 120 whole hours
         * later is allowed.
         */
        private const val HOURS_BETWEEN_REVIEW_ASK = 24 * 5 //120 hours
        private const val KEY_REVIEW_HAPPENED = "keyreviewHapenned"
        private const val KEY_CONDITION_COMPLETED = "keyConditionCompletedReview01"
    }
    /**
     * Read once at construction, so a pro purchase made while this instance is alive is not seen
     * by doReview.
     */
    private val hasPro: Boolean
    init {
        hasPro = Money.isProEnabled(activity)
    }

    private fun askForReview() {
        val manager = ReviewManagerFactory.create(activity)
        val request = manager.requestReviewFlow()
        // Both the request and the launch are asynchronous, so doReview returns before any of this
        // runs; a failed request records nothing and leaves the next attempt unthrottled.
        request.addOnCompleteListener { request ->
            if (request.isSuccessful) {
                // We can get the ReviewInfo object
                Log.d("sosReview", "request review succeed")
                val reviewInfo = request.result
                val flow = manager.launchReviewFlow(activity, reviewInfo)
                // This listener runs when the flow ends whether or not the user left a review, so
                // the stored time marks the ask rather than an actual review.
                flow.addOnCompleteListener {
                    // The flow has finished, remember when the review was asked
                    Log.d("sosReview", "request review comleted")
                    initReviewHappened()
                }
            } else {
                // There was some problem, continue regardless of the result.
                Log.d("sosReview", "request review error")
            }
        }

    }

    private fun checkConnection(): Boolean {
        val systemService = activity.getSystemService(Context.CONNECTIVITY_SERVICE)
        val connectivityManager = systemService as ConnectivityManager
        // No active network, or no capabilities for it, counts as offline.
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val networkInfo = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
        // Only these three transports count; a network reporting none of them returns false.
        return when {
            networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            else -> false
        }
    }

    private fun getMeasCount(): Int {
        var res = 0
        val dbHelper = PDBHelper(activity)
        val db = dbHelper.readableDatabase
        // Opens its own helper and database for the query, and closes the cursor, database and
        // helper before returning.
        val cursor: Cursor = db.rawQuery(
                "select count(*) as cn from "
                        + "tpressure ", null
        )
        // A count(*) query yields one row; the guard keeps the result at 0 if the cursor is
        // somehow empty.
        if (cursor.count > 0) {
            cursor.moveToFirst()
            res = cursor.getInt(cursor.getColumnIndex("cn"))
        }
        cursor.close()
        db.close()
        dbHelper.close()
        Log.d("sosReview", "getMeasCount = $res")
        return res
    }

    private fun hoursPassedFromLastReview(): Int {
        val last = activity.getSharedPreferences("mypref", Context.MODE_PRIVATE)
                .getString(KEY_REVIEW_HAPPENED, "")
        // With no stored time, 999 is returned, which is above the 120-hour threshold, so a first
        // ask is never blocked here.
        if (last == "" || last == null) return 999
        val calLast = DateFormatter.getCalendar(last)
        val calNow = DateFormatter.getCalendar("")
        // Whole hours are truncated by integer division, e.g. a gap of 431,999,000 ms gives 119
        // hours, which still blocks a new ask.
        val diff = (calNow.timeInMillis - calLast.timeInMillis) / 1000 / 60 / 60
        return diff.toInt()
    }

    private fun initReviewHappened() {
        val shp = activity.getSharedPreferences("mypref", Context.MODE_PRIVATE)
        val ed = shp.edit()
        ed.putString(KEY_REVIEW_HAPPENED, MUtils.getNowToDb())
        ed.apply()
    }

    private fun isConditionToShowCompleted(): Boolean =
            activity.getSharedPreferences("mypref", Context.MODE_PRIVATE)
                    .getBoolean(KEY_CONDITION_COMPLETED, false)

    /**
     * Public entry that arms doReview; until this is called, doReview returns immediately.
     */
    fun conditionToShowCompleted() {
        val shp = activity.getSharedPreferences("mypref", Context.MODE_PRIVATE)
        val ed = shp.edit()
        ed.putBoolean(KEY_CONDITION_COMPLETED, true)
        ed.apply()
    }

    private fun conditionToShowClear() {
        val shp = activity.getSharedPreferences("mypref", Context.MODE_PRIVATE)
        val ed = shp.edit()
        ed.putBoolean(KEY_CONDITION_COMPLETED, false)
        ed.apply()
    }

    fun doReview() {
        // The flag is cleared before the remaining checks, so one call to conditionToShowCompleted
        // allows exactly one evaluation, even if that evaluation then fails.
        if (!isConditionToShowCompleted()) return
        conditionToShowClear()
        // Pro users skip the measurement count; for others, two stored rows are enough.
        if (hasPro || getMeasCount() >= 2) {
            Log.d("sosReview", "doReviewKegelTrain conditions to show completed 1")
            // Short-circuiting means the stored timestamp is only read when a network is present.
            if (checkConnection() && hoursPassedFromLastReview() >= HOURS_BETWEEN_REVIEW_ASK) {
                Log.d("sosReview", "doReviewKegelTrain conditions to show completed 2")
                askForReview()
            } else Log.d("sosReview", "doReviewKegelTrain conditions to show not completed 2")
        } else
            Log.d("sosReview", "doReviewKegelTrain conditions to show not completed 1")

    }

}
