/*
 * Rebuilds the alarms for the user's notifications. Constructing this class cancels every shown
 * notification and each listed notification's alarm slots, then schedules alarms again for the
 * enabled ones. Each notification owns seven alarm ids starting at ALRMS_ID_FIRST + id * 100; for
 * example, id 3 uses 2292 to 2298. init(context) loads the list from the repository and builds an
 * instance only for these side effects.
 */
package taltelin.mpresssure.presentation.notifications.helpers

import android.app.NotificationManager
import android.content.Context
import taltelin.mpresssure.data.AppRepositoryImpl
import taltelin.mpresssure.domain.Mapper
import taltelin.mpresssure.domain.notification.GetNotificationListUseCase
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.presentation.notifications.NotificationDataVM
import java.util.Calendar

class NotificationsListManagerUseCase(private val context: Context, notificationList: List<NotificationDataVM>) {
    companion object {
        var ALRMS_ID_FIRST = 1992
        fun deleteSingleNotificationAlarms(context: Context, notificationId: Int) {
            val nmuc = NotificationManagerUseCase(context)
            for (a in ALRMS_ID_FIRST + notificationId * 100..ALRMS_ID_FIRST + notificationId * 100 + 6)
                nmuc.deleteSingleAlarm(a)
        }

        fun init(context: Context) {
            val gnluc = GetNotificationListUseCase(AppRepositoryImpl(context))
            val mapper = Mapper()
            NotificationsListManagerUseCase(context, mapper.mapNotificationToVM(gnluc()))
        }
    }

    private fun deleteAllNotifications(notificationList: List<NotificationDataVM>) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        for (n in notificationList)
            for (a in ALRMS_ID_FIRST + n.id * 100..ALRMS_ID_FIRST + n.id * 100 + 6)
                notificationManagerUseCase.deleteSingleAlarm(a)
    }

    /**
     * Kotlin runs initializers in declaration order, so this property must stay above the init
     * block, which uses it through deleteAllNotifications.
     */
    private val notificationManagerUseCase = NotificationManagerUseCase(context)
    private fun setNotificationUpdated(notification: NotificationDataVM) {
        val currentTime = DateFormatter.getCalendar("")
        // Keeps the stored hour and minute but moves the date to that of the reference calendar.
        // If that moment has already passed, the date moves on one day.
        notification.time.set(currentTime[Calendar.YEAR], currentTime[Calendar.MONTH], currentTime[Calendar.DAY_OF_MONTH])
        if (notification.time.before(currentTime))
            notification.time.add(Calendar.DAY_OF_MONTH, 1)
        val alarmId = ALRMS_ID_FIRST + notification.id * 100
        if (notification.repeatType == 1) {
            notificationManagerUseCase.deleteSingleAlarm(alarmId)
            notificationManagerUseCase.setDailyAlarm(alarmId, notification.time.timeInMillis)
        } else if (notification.repeatType == 2) {
            // Walks seven consecutive days from that first time, with one id for each day offset.
            // A one-shot alarm is set only where the weekday flag for that date is true, and the
            // time moves on a day on every pass.
            for (a in ALRMS_ID_FIRST + notification.id * 100..ALRMS_ID_FIRST + notification.id * 100 + 6) {
                if (notification.daysOfWeek[notificationManagerUseCase.getDayOfWeek(notification.time)]) {
                    notificationManagerUseCase.deleteSingleAlarm(a)
                    notificationManagerUseCase.setAlarm(a, notification.time.timeInMillis)
                }
                notification.time.add(Calendar.DAY_OF_MONTH, 1)
            }
        }
    }

    init {
        deleteAllNotifications(notificationList)
        for (n in notificationList)
            if (n.enabled)
                // setNotificationUpdated shifts the time of the item it receives in place, so it
                // is given a clone rather than the list entry.
                setNotificationUpdated(n.clone())
    }
}
