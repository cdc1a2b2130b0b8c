package taltelin.mpresssure.presentation.notifications.helpers

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import java.util.Calendar

/**
 * The reminders' alarms. Each alarm id is its request code, its intent action and the receiver's "extra".
 */
class NotificationManagerUseCase(private val context: Context) {
    private val alarmMgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    private fun getPendingIntent(id: Int, isDaily: Boolean = false, time: Long = 0): PendingIntent {
        val intent = Intent(context, Reciever::class.java)
        intent.action = id.toString()
        intent.putExtra("extra", id)
        if (isDaily) {
            val c = Calendar.getInstance()
            c.timeInMillis = time
            // Reciever sets the next day's alarm from these.
            intent.putExtra("isDaily", true)
            intent.putExtra("dailyTimeHour", c[Calendar.HOUR_OF_DAY])
            intent.putExtra("dailyTimeMinute", c[Calendar.MINUTE])
        }
        return PendingIntent.getBroadcast(context, id, intent, NotifHelper.getPendingIntentFlags())
    }

    /**
     * Monday is 0 and Sunday 6, the order of the reminder's daysOfWeek.
     */
    fun getDayOfWeek(calendar: Calendar): Int = (calendar[Calendar.DAY_OF_WEEK] + 5) % 7

    fun deleteSingleAlarm(alarmId: Int) {
        alarmMgr.cancel(getPendingIntent(alarmId))
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(alarmId)
    }

    /**
     * A weekday reminder: fires at time, then every seven days.
     */
    fun setAlarm(alarmId: Int, time: Long) {
        alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, time, AlarmManager.INTERVAL_DAY * 7, getPendingIntent(alarmId))
    }

    /**
     * A daily reminder: one alarm at time; when it fires, Reciever sets the next one.
     */
    fun setDailyAlarm(alarmId: Int, time: Long) {
        alarmMgr.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, getPendingIntent(alarmId, true, time))
    }
}
