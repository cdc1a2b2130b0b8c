/*
 * Schedules the app's reminder alarms through AlarmManager, each delivered as a broadcast to
 * Reciever whose action and request code are the alarm id. Creating an instance does all the work
 * in init, so callers go through setNotify. It reschedules the three fixed reminders unless told
 * not to, then always cancels the next-day reminder and re-arms it if a date is stored in shared
 * preferences. setNotifyPlusDay stores that date, and a counter in the same preferences limits
 * when it may be set.
 */
package taltelin.mpresssure.presentation.notifications.helpers

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import taltelin.mpresssure.helpers.DateFormatter
import java.util.Calendar

class AutoNotify // if invoke calling - need to update NOTI3 and other autonotify alrms
    private constructor(private val ctx: Context, needUpdateAutoAlarms: Boolean = true) {
    companion object {
        const val NOTIFY_3 = 8989
        const val NOTIFY_7 = 8990
        const val NOTIFY_14 = 8991

        const val NOTIFY_PLUS_1 = 8987
        private fun canShowNotifyPlusDayOnCount(context: Context): Boolean {
            val countShowed = context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getInt("addNotifyPlusDayCount", 0)
            // Allowed while the stored count is 0, 1 or 2; within this class only
            // addNotifyPlusDayCount raises it.
            return countShowed <= 2
        }

        fun addNotifyPlusDayCount(context: Context) {
            val p = context.getSharedPreferences("mypref", Context.MODE_PRIVATE)
            p.edit().putInt("addNotifyPlusDayCount", p.getInt("addNotifyPlusDayCount", 0) + 1).apply()
        }

        fun clearNotifyPlusDay(context: Context) {
            val p = context.getSharedPreferences("mypref", Context.MODE_PRIVATE)
            p.edit().putString("setNotifyPlusDay", "").apply()
        }

        fun getNotifyPlusDay(context: Context): String {
            val p = context.getSharedPreferences("mypref", Context.MODE_PRIVATE)
            return p.getString("setNotifyPlusDay", "") ?: ""
        }

        fun setNotify(context: Context, needUpdateAutoAlarms: Boolean = true) {
            AutoNotify(context, needUpdateAutoAlarms)
        }

        fun setNotifyPlusDay(context: Context) {
            if (canShowNotifyPlusDayOnCount(context)) {
                val d = DateFormatter.getCalendar("")
                d.add(Calendar.DAY_OF_MONTH, 1)
                val p = context.getSharedPreferences("mypref", Context.MODE_PRIVATE)
                p.edit().putString("setNotifyPlusDay", DateFormatter.getDateLine(d, "--")).apply()
                // Passing false leaves the three fixed alarms alone and only re-arms the next-day
                // alarm from the date just saved.
                setNotify(context, false)

            }
        }

    }

    init {
        if (needUpdateAutoAlarms) {
            val d = DateFormatter.getCalendar("")
            // Each add builds on the previous one. From a calendar on day D, the alarms land at
            // 20:01 on D+2, D+3 and D+5.
            d.set(Calendar.HOUR_OF_DAY, 20)
            d.set(Calendar.MINUTE, 1)

            d.add(Calendar.DAY_OF_MONTH, 2)
            prepareAlarm(NOTIFY_3, d.timeInMillis)

            d.add(Calendar.DAY_OF_MONTH, 1)
            prepareAlarm(NOTIFY_7, d.timeInMillis)

            d.add(Calendar.DAY_OF_MONTH, 2)
            prepareAlarm(NOTIFY_14, d.timeInMillis)
        }
        val plusDAyDate = getNotifyPlusDay(ctx)
        deleteSingleAlarm(
                NOTIFY_PLUS_1)
        if (plusDAyDate != "")
            prepareAlarm(NOTIFY_PLUS_1, DateFormatter.getCalendar(plusDAyDate).timeInMillis)
    }

    private fun deleteSingleAlarm(alarmId: Int) {
        val notificationIntent = Intent(ctx, Reciever::class.java)
        notificationIntent.action = alarmId.toString()
        // The intent's component and action and the request code match those built in setAlarm,
        // which lets cancel find the pending alarm. The shown notification with the same id is
        // removed too.
        val pendingIntent = PendingIntent.getBroadcast(ctx, alarmId, notificationIntent, NotifHelper.getPendingIntentFlags())
        val alarmMgr = ctx.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        alarmMgr?.cancel(pendingIntent)
        (ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(alarmId)
    }

    private fun prepareAlarm(alarmId: Int, time: Long) {
        deleteSingleAlarm(alarmId)
        setAlarm(alarmId, time)

    }

    private fun setAlarm(id: Int, time: Long) {
        val alarmMgr = ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(ctx, Reciever::class.java)
        intent.action = id.toString()
        intent.putExtra("extra", id)
        // RTC_WAKEUP with setAndAllowWhileIdle fires at the wall-clock time even while the device
        // is idle.
        alarmMgr.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, PendingIntent.getBroadcast(ctx, id, intent, NotifHelper.getPendingIntentFlags()))
    }

}
