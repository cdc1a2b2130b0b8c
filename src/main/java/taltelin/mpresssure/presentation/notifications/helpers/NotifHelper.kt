/*
 * Supplies the shared PendingIntent flags: immutable, and updating the extras of an existing
 * matching intent.
 */
package taltelin.mpresssure.presentation.notifications.helpers

import android.app.PendingIntent

class NotifHelper {
    companion object {
        fun getPendingIntentFlags(): Int {
            return PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        }
    }
}
