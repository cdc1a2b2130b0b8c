/*
 * Tests the reminders screen, the alarm receiver and AutoNotify's engagement alarms. Each saved
 * reminder gets alarms whose request codes start at 1992 plus its id times 100. When the receiver
 * is handed an alarm's saved intent, it posts a notification under that code and, for a reminder,
 * sets the next alarm. openReminders reaches the screen through the drawer from a freshly started
 * home. alarms, intent, saveReminder and row wrap the Robolectric shadows, the reminder sheet and
 * the list.
 */
package taltelin.mpresssure

import android.Manifest
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import taltelin.mpresssure.data.AppRepositoryImpl
import taltelin.mpresssure.domain.NotificationData
import taltelin.mpresssure.presentation.MoneyActivity
import taltelin.mpresssure.presentation.NotificationsActivity
import taltelin.mpresssure.presentation.home.MainActivity
import taltelin.mpresssure.presentation.notifications.helpers.AutoNotify
import taltelin.mpresssure.presentation.notifications.helpers.Reciever
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class RemindersTest {
    private fun openReminders(seed: Int = 0): NotificationsActivity {
        val home = startHome()
        // Seeded rows are written through the repository before the screen opens, so the list and
        // the limit banner start with them.
        repeat(seed) { AppRepositoryImpl(home).editNotification(NotificationData(name = "r$it", time = "2020-02-01 08:00")) }
        home.onNavigationItemSelected(home.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_notif))
        return home.opened(NotificationsActivity::class.java)
    }

    /**
     * Keys every scheduled alarm by its PendingIntent's request code. If two alarms share a code,
     * only the last one stays in the map.
     */
    private fun alarms(context: Context): Map<Int, ShadowAlarmManager.ScheduledAlarm> =
        shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms.associateBy { shadowOf(it.operation).requestCode }

    private fun ShadowAlarmManager.ScheduledAlarm.intent(): Intent = shadowOf(operation).savedIntent

    // Fills the reminder sheet: name, then the views to tap (repeat type, weekdays), then Set.
    private fun NotificationsActivity.saveReminder(name: String, vararg taps: Int) {
        // Works on the latest dialog, so the sheet must already be open. After Set, the looper
        // runs so the save and its alarms complete.
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<EditText>(R.id.dnName).setText(name)
        taps.forEach { sheet.findViewById<View>(it).performClick() }
        sheet.findViewById<View>(R.id.dnSet).performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun NotificationsActivity.row(position: Int): View =
        findViewById<RecyclerView>(R.id.aNotifList).findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun addedReminderSetsItsDailyAlarmAndDeletingCancelsIt() {
        val screen = openReminders()
        screen.findViewById<View>(R.id.aNotifNdButton).performClick()
        screen.saveReminder("Morning")
        val saved = AppRepositoryImpl(screen).getNotificationsList().single()
        assertEquals("Morning", screen.row(0).findViewById<TextView>(R.id.lnName).text.toString())
        // For id 1 the request code is 2092, and the intent's "extra" carries the same code.
        val alarm = alarms(screen).getValue(1992 + saved.id * 100).intent()
        assertEquals(1992 + saved.id * 100, alarm.getIntExtra("extra", 0))
        assertTrue(alarm.getBooleanExtra("isDaily", false))
        assertEquals(Reciever::class.java.name, alarm.component!!.className)

        screen.row(0).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dnDelete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(AppRepositoryImpl(screen).getNotificationsList().isEmpty())
        assertFalse(alarms(screen).containsKey(1992 + saved.id * 100))
    }

    @Test
    fun firedAlarmPostsTheReminderThatOpensTheAppAndSetsTomorrows() {
        val screen = openReminders()
        // POST_NOTIFICATIONS is granted first, because engagementAlarmsPostOnlyWhatIsDue shows
        // that nothing is posted without it.
        shadowOf(screen.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        screen.findViewById<View>(R.id.aNotifNdButton).performClick()
        screen.saveReminder("Pills")
        val id = 1992 + AppRepositoryImpl(screen).getNotificationsList().single().id * 100
        val alarm = alarms(screen).getValue(id)
        // The receiver is called directly with the alarm's own intent, in place of the alarm
        // manager delivering it.
        Reciever().onReceive(screen.application, alarm.intent())

        val notification = shadowOf(screen.getSystemService(NotificationManager::class.java)).getNotification(id)
        assertEquals(Reciever.NOTIFICATION_CHANNEL_ID, notification.channelId)
        assertEquals("Pills", notification.extras.getString(Notification.EXTRA_TEXT))
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        // A personal reminder's tap sends "personal", while the engagement notification below
        // sends "regular".
        assertEquals("personal", tap.getStringExtra("logEventNotifUse"))
        val tomorrow = alarms(screen.application).getValue(id)
        // The next alarm must fall between 24 hours minus one minute and 24 hours from now, which
        // allows for the time the test takes.
        assertTrue(tomorrow.triggerAtTime - System.currentTimeMillis() in AlarmManager.INTERVAL_DAY - 60_000..AlarmManager.INTERVAL_DAY)
        assertTrue(tomorrow.intent().getBooleanExtra("isDaily", false))
    }

    @Test
    fun engagementAlarmsPostOnlyWhatIsDue() {
        val app = freshApp()
        AutoNotify.setNotify(app)
        // Pairs each engagement alarm with its number of days ahead. Each must be due at 20:01 on
        // that day of the year.
        for ((id, days) in listOf(AutoNotify.NOTIFY_3 to 2, AutoNotify.NOTIFY_7 to 3, AutoNotify.NOTIFY_14 to 5)) {
            val at = Calendar.getInstance().apply { timeInMillis = alarms(app).getValue(id).triggerAtTime }
            val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, days) }[Calendar.DAY_OF_YEAR]
            assertEquals(listOf(day, 20, 1), listOf(at[Calendar.DAY_OF_YEAR], at[Calendar.HOUR_OF_DAY], at[Calendar.MINUTE]))
        }
        val notificationManager = app.getSystemService(NotificationManager::class.java)
        val manager = shadowOf(notificationManager)
        // Without the permission the receiver posts nothing.
        Reciever().onReceive(app, Intent().putExtra("extra", AutoNotify.NOTIFY_3))
        assertEquals(0, manager.size())
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Reciever().onReceive(app, Intent().putExtra("extra", AutoNotify.NOTIFY_3))
        val tap = shadowOf(manager.getNotification(AutoNotify.NOTIFY_3).contentIntent).savedIntent
        assertEquals("regular", tap.getStringExtra("logEventNotifUse"))

        // setNotifyPlusDay adds one more alarm, and the later setNotify call removes it again.
        AutoNotify.setNotifyPlusDay(app)
        assertTrue(alarms(app).containsKey(AutoNotify.NOTIFY_PLUS_1))
        Reciever().onReceive(app, alarms(app).getValue(AutoNotify.NOTIFY_PLUS_1).intent())
        assertEquals(app.getString(R.string.aoutonotufy_plus), manager.getNotification(AutoNotify.NOTIFY_PLUS_1).extras.getString(Notification.EXTRA_TEXT))
        notificationManager.cancelAll()
        // A second delivery of NOTIFY_PLUS_1 after cancelAll posts nothing.
        Reciever().onReceive(app, Intent().putExtra("extra", AutoNotify.NOTIFY_PLUS_1))
        assertEquals(0, manager.size())
        AutoNotify.setNotify(app)
        assertFalse(alarms(app).containsKey(AutoNotify.NOTIFY_PLUS_1))
    }

    @Test
    fun nameIsRequiredAndWeekdaysWithoutADayMeanDaily() {
        val screen = openReminders()
        screen.findViewById<View>(R.id.aNotifNdButton).performClick()
        // An empty name shows the ddaNameNo toast and saves nothing. The next call fills the same
        // latest dialog.
        screen.saveReminder("")
        assertEquals(screen.getString(R.string.ddaNameNo), ShadowToast.getTextOfLatestToast())
        assertTrue(AppRepositoryImpl(screen).getNotificationsList().isEmpty())
        // dnT2 picks the weekday repeat, but with no day ticked the reminder is saved with
        // repeatType 1, the daily type.
        screen.saveReminder("No days", R.id.dnT2)
        assertEquals(1, AppRepositoryImpl(screen).getNotificationsList().single().repeatType)

        screen.findViewById<View>(R.id.aNotifFab).performClick()
        // lldof1 and lldof3 tick Monday and Wednesday, which are stored as daysOfWeek "13" with
        // repeatType 2.
        screen.saveReminder("Mon Wed", R.id.dnT2, R.id.lldof1, R.id.lldof3)
        val weekly = AppRepositoryImpl(screen).getNotificationsList().single { it.name == "Mon Wed" }
        assertEquals(2 to "13", weekly.repeatType to weekly.daysOfWeek)
        // A reminder's codes span the seven values from 1992 to 1998 plus id times 100. Here two
        // of them are set, and each repeats every 7 days.
        val set = alarms(screen).filterKeys { it in 1992 + weekly.id * 100..1998 + weekly.id * 100 }.values
        assertEquals(AlarmManager.INTERVAL_DAY * 7, set.map { it.interval }.distinct().single())
        val days = set.map { Calendar.getInstance().apply { timeInMillis = it.triggerAtTime }[Calendar.DAY_OF_WEEK] }
        assertEquals(setOf(Calendar.MONDAY, Calendar.WEDNESDAY), days.toSet())

        // The switch turns the reminder's alarms off and on again.
        val switch = screen.row(1).findViewById<CompoundButton>(R.id.lnIsOn)
        switch.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(alarms(screen).keys.none { it in 1992 + weekly.id * 100..1998 + weekly.id * 100 })
        screen.row(1).findViewById<CompoundButton>(R.id.lnIsOn).performClick()
        ShadowLooper.idleMainLooper()
        // Switching back on sets both weekday alarms again.
        assertEquals(2, alarms(screen).keys.count { it in 1992 + weekly.id * 100..1998 + weekly.id * 100 })
    }

    @Test
    fun theThirdFreeReminderIsTheLast() {
        val screen = openReminders(seed = 2)
        val banner = screen.findViewById<TextView>(R.id.aNotifLimitBannerText)
        // The two seeded reminders make the banner read 2 of 3.
        assertEquals(screen.getString(R.string.notifLimitBannerv3, 2, 3), banner.text.toString())
        screen.findViewById<View>(R.id.aNotifFab).performClick()
        screen.saveReminder("Third")
        assertEquals(screen.getString(R.string.notifLimitBannerReachedv3, 3), banner.text.toString())
        screen.findViewById<View>(R.id.aNotifFab).performClick()
        // At the limit the add button shows a limit dialog, and its upgrade view opens the paywall
        // while the count stays at 3.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dnlUpgrade).performClick()
        screen.opened(MoneyActivity::class.java)
        assertEquals(3, AppRepositoryImpl(screen).getNotificationsCount())
    }

    @Test
    fun disabledNotificationsBannerAsksThenOffersSettings() {
        val app = freshApp()
        // Notifications are turned off at the system level before the screen opens, so the
        // disabled banner is visible.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val screen = openReminders()
        val banner = screen.findViewById<View>(R.id.aNotifDisabledBanner)
        assertEquals(View.VISIBLE, banner.visibility)
        banner.performClick()
        assertTrue(shadowOf(screen).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.POST_NOTIFICATIONS))
        // The second tap, after the permission request, shows a dialog whose yes button opens the
        // app's notification settings.
        banner.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dnrYes).performClick()
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(screen).nextStartedActivity.action)
    }
}
