/*
 * Turns alarm broadcasts into user notifications and, for daily alarms, schedules the next run.
 * The request code from the "extra" int picks the text: the three regular codes use a fixed
 * summary, code 8987 fires only while AutoNotify holds a pending value, and any other code looks
 * up a personal notification through CheckHasNotificationUseCase. The notification opens
 * MainActivity and carries the event type for logging. On Android O and later, the channel is
 * created before the notification is built. When POST_NOTIFICATIONS is not granted, the drop is
 * logged to Crashlytics and Analytics instead. The daily reschedule runs either way, but the early
 * returns skip it.
 */
package taltelin.mpresssure.presentation.notifications.helpers

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Calendar
import taltelin.mpresssure.R
import taltelin.mpresssure.presentation.home.MainActivity

class Reciever : BroadcastReceiver() {
    override fun onReceive(context: Context, intent1: Intent) {
        val reqCode = intent1.getIntExtra("extra", 0)
        var curText = ""
        var logEventNotifUse = ""
        when (reqCode) {
            8989, 8990, 8991 -> {
                curText = context.getString(R.string.notifSummary) + " \uD83D\uDE00"
                logEventNotifUse = "regular"
            }
            // The value from AutoNotify only acts as a pending flag; clearing it and bumping the
            // count means the notification shows once per stored value, with fixed resource text.
            8987 -> {
                curText = AutoNotify.getNotifyPlusDay(context)
                if (curText != "") {
                    AutoNotify.clearNotifyPlusDay(context)
                    curText = context.getString(R.string.aoutonotufy_plus)
                    AutoNotify.addNotifyPlusDayCount(context)
                    logEventNotifUse = "day1"
                } else return
            }
            else -> {
                logEventNotifUse = "personal"
                // Integer division maps a range of codes to one index, so 2192 and 2291 both give
                // (2192-1992)/100 = 2.
                val notif = CheckHasNotificationUseCase.getNotification(context, (reqCode-1992) / 100)
                // An id of -1 means no stored notification for that index, so nothing is shown.
                if(notif.id == -1) return
                curText  = notif.name
            }
        }
        // Covers a personal notification whose stored name is empty.
        if (curText == "") curText = context.getString(R.string.notifSummary) + " \uD83D\uDE00"

        val notifIntent = Intent(context, MainActivity::class.java)
        notifIntent.putExtra("logEventNotifUse", logEventNotifUse)
        // Using reqCode as the request code gives each alarm its own PendingIntent, so one alarm's
        // logEventNotifUse extra does not overwrite another's.
        val notificationIntent =
            PendingIntent.getActivity(context, reqCode, notifIntent, NotifHelper.getPendingIntentFlags())

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val notificationChannel =
                NotificationChannel(NOTIFICATION_CHANNEL_ID, context.getString(R.string.app_name), importance)
            notificationChannel.description = context.getString(R.string.app_name)
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.RED
            val notificationManager = context.getSystemService(
                NotificationManager::class.java
            )
            notificationManager?.createNotificationChannel(notificationChannel)
        }
        val icon = BitmapFactory.decodeResource(context.resources, R.drawable.iconx_me)
        val builder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setLargeIcon(icon)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(curText)
            .setDefaults(Notification.DEFAULT_SOUND)
            .setContentIntent(notificationIntent)
            .setAutoCancel(true)
            .setStyle(NotificationCompat.BigTextStyle().bigText(curText))

        val notificationManager = NotificationManagerCompat.from(context)
        val hasPermission = ActivityCompat.checkSelfPermission(
            context, Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
        if (hasPermission) {
            // The notification id is also reqCode, so a repeat of the same alarm replaces its
            // earlier notification instead of stacking.
            notificationManager.notify(reqCode, builder.build())
        } else {
            // Notifications are blocked: the notification is dropped, so record in
            // Crashlytics/Analytics that the alarm fired but could not be shown.
            FirebaseCrashlytics.getInstance().log(
                "Reciever: POST_NOTIFICATIONS denied, notification dropped " +
                    "(reqCode=$reqCode, type=$logEventNotifUse)"
            )
            FirebaseAnalytics.getInstance(context).logEvent("notif_dropped_no_permission",
                Bundle().apply { putString("notif_drop_type", logEventNotifUse) })
        }

        // Missing time extras default to 0, giving midnight. For example, an alarm on the 5th with
        // hour 8 and minute 0 is rescheduled for 08:00 on the 6th, and milliseconds keep their
        // current value.
        val isDaily = intent1.getBooleanExtra("isDaily", false)
        if (isDaily) {
            val hour = intent1.getIntExtra("dailyTimeHour", 0)
            val minute = intent1.getIntExtra("dailyTimeMinute", 0)
            val c = Calendar.getInstance()
            // Adding the day before setting the time keeps the next run tomorrow even if this
            // broadcast arrives late.
            c.add(Calendar.DAY_OF_MONTH, 1)
            c.set(Calendar.HOUR_OF_DAY, hour)
            c.set(Calendar.MINUTE, minute)
            c.set(Calendar.SECOND, 0)
            NotificationManagerUseCase(context).setDailyAlarm(reqCode, c.timeInMillis)
        }
    }

    companion object {
        /**
         * The same ID ties the channel created above to the builder; changing it creates a
         * separate channel.
         */
        const val NOTIFICATION_CHANNEL_ID = "45651"
    }
}
