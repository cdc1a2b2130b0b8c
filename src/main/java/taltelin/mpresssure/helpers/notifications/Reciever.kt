/*
 * Turns a broadcast into a status-bar notification. The int extra "extra" is the key. Four fixed
 * codes pick built-in text, and any other value is treated as a personal reminder whose text is
 * read from the tnotif table. If no row matches, the broadcast is dropped. The same key then
 * serves as the PendingIntent request code and the notification id. The chosen use-case label
 * reaches MainActivity as an extra when the notification is tapped.
 */
package taltelin.mpresssure.helpers.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import taltelin.mpresssure.MainActivity
import taltelin.mpresssure.R
import taltelin.mpresssure.db.PDBHelper

class Reciever : BroadcastReceiver() {
    override fun onReceive(context: Context, intent1: Intent) {
        val type = intent1.getIntExtra("extra", 0)
        val notifName: String
        val useCase: String
        when (type) {
            8987 -> {
                // Returns without notifying while AutoNotify.getNotifyPlusDay gives an empty
                // string; otherwise that value is cleared and its counter raised before the text
                // is chosen.
                if (AutoNotify.getNotifyPlusDay(context) == "") return
                AutoNotify.clearNotifyPlusDay(context)
                notifName = context.getString(R.string.aoutonotufy_plus)
                AutoNotify.addNotifyPlusDayCount(context)
                useCase = "day1"
            }
            8989, 8990, 8991 -> {
                notifName = "${context.getString(R.string.notifSummary)} \uD83D\uDE00"
                useCase = "regular"
            }
            else -> {
                // personal reminders encode their row id in the request code
                val id: Int = (type - 1992) / 100
                val dbHelper = PDBHelper(context)
                val db = dbHelper.readableDatabase
                // Looks up the row whose _id is the computed id. For example, key 2192 gives (2192
                // - 1992) / 100 = 2, and 2250 also gives 2 because the integer division truncates.
                val cursor = db.rawQuery("select * from tnotif where _id = $id", null)
                var exist = false
                var name: String = ""
                if (cursor != null && cursor.count > 0) {
                    exist = true
                    cursor.moveToFirst()
                    name = cursor.getString(cursor.getColumnIndex("name"))
                }
                // Cursor, database and helper are all closed before the exist check, so the early
                // return for a missing row leaves nothing open.
                cursor?.close()
                db.close()
                dbHelper.close()
                if (!exist) return // something wrong, skip shot
                notifName = name
                useCase = "personal"
            }
        }
        // A reminder row whose name is an empty string falls back to the generic summary text.
        val name = if (notifName == "") "${context.getString(R.string.notifSummary)} \uD83D\uDE00" else notifName
        val notifIntent = Intent(context, MainActivity::class.java)
        notifIntent.putExtra("logEventNotifUse", useCase)
        // Distinct request codes keep the PendingIntents of different keys apart, so each keeps
        // its own logEventNotifUse extra.
        val pendingIntent =
            PendingIntent.getActivity(context, type, notifIntent, NotifHelper.getPendingIntentFlags())

        // The channel is created on every broadcast from API 26. Re-creating an existing channel
        // id leaves the importance and light settings the user already has.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                context.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.description = context.getString(R.string.app_name)
            channel.enableLights(true)
            channel.lightColor = Color.RED
            val notificationManager = context.getSystemService(NotificationManager::class.java)
            notificationManager?.createNotificationChannel(channel)
        }
        val largeIcon =
            BitmapFactory.decodeResource(context.resources, R.drawable.iconx_me)
        val notification = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setLargeIcon(largeIcon)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(name)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setDefaults(NotificationCompat.DEFAULT_SOUND)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setStyle(NotificationCompat.BigTextStyle().bigText(name))
        val notificationManager = NotificationManagerCompat.from(context)
        // A later broadcast with the same key replaces this notification rather than adding a
        // second one.
        notificationManager.notify(type, notification.build())

    }

    companion object {
        /**
         * Used both to create the channel and to build the notification; changing it registers a
         * separate channel.
         */
        const val NOTIFICATION_CHANNEL_ID = "45651"
    }
}
