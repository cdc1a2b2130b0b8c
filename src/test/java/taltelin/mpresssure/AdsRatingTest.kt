/*
 * Robolectric checks for the home screen's ad gate, the rate sheet in settings, AppReviewManager's
 * prompt after user actions, and the conditions under which NativeReviewManager asks the review
 * library. State is set up through the same "mypref" preference keys and use cases the app uses,
 * and dates are backdated with hoursAgo in the stored date-line format. settings() opens
 * SettingsFragment through the drawer, and click() returns the dialog that a preference click
 * opened, or null when none opened.
 */
package taltelin.mpresssure

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import androidx.preference.Preference
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import taltelin.mpresssure.classes.ads.AdsManager
import taltelin.mpresssure.classes.money.Money
import taltelin.mpresssure.data.AppRepositoryImpl
import taltelin.mpresssure.domain.pressure.EditPressureUseCase
import taltelin.mpresssure.domain.pressure.PressureData
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.helpers.rate.AppReviewManager
import taltelin.mpresssure.helpers.rate.NativeReviewManager
import taltelin.mpresssure.helpers.rate.TimeSettings
import taltelin.mpresssure.presentation.SettingsActivity
import taltelin.mpresssure.presentation.SettingsFragment
import taltelin.mpresssure.presentation.calendar.CalendarActivity
import taltelin.mpresssure.presentation.home.MainActivity
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class AdsRatingTest {
    /**
     * Shifts the calendar DateFormatter.getCalendar gives back by the given hours and formats it
     * with getDateLine and "--", the same form the tests write into date preferences.
     */
    private fun hoursAgo(hours: Int) =
        DateFormatter.getDateLine(DateFormatter.getCalendar("").apply { add(Calendar.HOUR, -hours) }, "--")

    /**
     * Selects the settings entry in the drawer and returns the SettingsFragment that sits in
     * aSettingsParent of the opened SettingsActivity.
     */
    private fun MainActivity.settings(): SettingsFragment {
        onNavigationItemSelected(findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_settings))
        return opened(SettingsActivity::class.java).supportFragmentManager.findFragmentById(R.id.aSettingsParent) as SettingsFragment
    }

    private fun SettingsFragment.click(key: String): Dialog? {
        // Dialogs are reset first, so getLatestDialog returns null unless this very click opened
        // one; the main looper is idled so that posted work runs before the check.
        ShadowDialog.reset()
        onPreferenceTreeClick(findPreference<Preference>(key)!!)
        ShadowLooper.idleMainLooper()
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun noAdEverShowsOnStartOrReturn() {
        val controller = homeController()
        val home = controller.get()
        val prefs = home.getSharedPreferences("mypref", Context.MODE_PRIVATE)
        // A first start has written both timing keys.
        assertTrue(prefs.contains("registerFirstAppStartTime") && prefs.contains("canShowInTime"))
        assertTrue(AdsManager.isAdsFree(home))
        // While isAdsFree holds, asking the ad manager to show returns false.
        assertFalse(home.ads!!.show())
        home.onNavigationItemSelected(home.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_calendar))
        home.opened(CalendarActivity::class.java).finish()
        // Coming back from the calendar screen raises needShowAdOnReturn, and the following pause
        // and resume cycle clears it.
        assertTrue(MainActivity.needShowAdOnReturn)
        controller.pause().resume()
        assertFalse(MainActivity.needShowAdOnReturn)
    }

    @Test
    fun rateSheetSendsHighStarsToTheStoreAndLowStarsToFeedback() {
        val home = startHome()
        val settings = home.settings()
        val store = "market://details?id=${home.packageName}"
        // In the first three hours the store page opens at once.
        assertNull(settings.click("prefRate"))
        assertEquals(store, shadowOf(home).nextStartedActivity.dataString)
        // Backdating the first start by three hours makes the next click open the star sheet
        // instead of the store.
        home.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putString("setAppFirstStartTimeTime", hoursAgo(3)).commit()
        // Four stars send the user to the store page and mark the app as rated.
        settings.click("prefRate")!!.findViewById<RatingBar>(R.id.dr2Rating).rating = 4f
        assertEquals(store, shadowOf(home).nextStartedActivity.dataString)
        assertTrue(TimeSettings.isRatedBefore(home))
        // Three stars start no activity; the latest dialog is then the feedback form.
        settings.click("prefRate")!!.findViewById<RatingBar>(R.id.dr2Rating).rating = 3f
        assertNull(shadowOf(home).nextStartedActivity)
        val feedback = ShadowDialog.getLatestDialog()
        feedback.findViewById<EditText>(R.id.drvText).setText("Too many taps")
        feedback.findViewById<View>(R.id.drvSend).performClick()
        val email = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, email.action)
        // The mail has exactly one recipient, app_email, and its body begins with the typed text.
        assertEquals(home.getString(R.string.app_email), email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Too many taps"))
        // The mail names the app's version.
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT)!!.contains(home.packageManager.getPackageInfo(home.packageName, 0).versionName!!))
    }

    @Test
    fun rateAskFollowsTwoActionsThenWaits() {
        val home = startHome()
        // Each ask clears earlier dialogs and returns the dialog that doReview opened, or null.
        fun ask(): Dialog? { ShadowDialog.reset(); AppReviewManager.doReview(home); return ShadowDialog.getLatestDialog() }
        AppReviewManager.activityHappenned(home)
        // One user action is not enough for the sheet; after the second it shows, and an ask
        // straight after that opens nothing.
        assertNull(ask())
        AppReviewManager.activityHappenned(home)
        val sheet = ask()!!
        assertNull(ask())
        // The sheet's rate button leads to the star dialog that holds dr2Rating.
        sheet.findViewById<View>(R.id.drRate).performClick()
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.dr2Rating) != null)
    }

    @Test
    fun nativeReviewIsAskedOnlyWhenItsConditionsHold() {
        val home = startHome()
        val prefs = home.getSharedPreferences("mypref", Context.MODE_PRIVATE)
        // Whether the review library was asked: it cannot reach a store here and reports an error.
        fun asked(): Boolean {
            ShadowLog.clear()
            // conditionToShowCompleted is marked before each ask, so the result depends only on
            // the other conditions this test changes.
            NativeReviewManager(home).apply { conditionToShowCompleted() }.doReview()
            ShadowLooper.idleMainLooper()
            return ShadowLog.getLogsForTag("sosReview").any { it.msg.startsWith("request review") }
        }
        fun measure() = EditPressureUseCase(AppRepositoryImpl(home))(PressureData(date = hoursAgo(1), pTop = 120, pBottom = 80))
        measure()
        // With one saved measurement and no pro, the library is not asked; turning pro on is
        // enough, and with pro off again a second measurement is enough.
        assertFalse(asked())
        Money.setProEnabled(home, Money.skuSubs[0])
        assertTrue(asked())
        Money.setProDisabled(home)
        measure()
        assertTrue(asked())
        // The condition is used up by an ask.
        ShadowLog.clear()
        // Without the condition being marked again, doReview logs nothing.
        NativeReviewManager(home).doReview()
        assertTrue(ShadowLog.getLogsForTag("sosReview").isEmpty())
        // The last review 119 hours ago blocks an ask, and 120 hours, five days of 24 hours,
        // allows it.
        prefs.edit().putString("keyreviewHapenned", hoursAgo(119)).commit()
        assertFalse(asked())
        prefs.edit().putString("keyreviewHapenned", hoursAgo(120)).commit()
        assertTrue(asked())
        // At start-up it is asked when no pro offer is due.
        NativeReviewManager(home).conditionToShowCompleted()
        ShadowLog.clear()
        // A fresh home start asks the library by itself once the condition is marked.
        startHome()
        assertTrue(ShadowLog.getLogsForTag("sosReview").any { it.msg.startsWith("request review") })
        // With no active default network, the library is not asked.
        shadowOf(home.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        assertFalse(asked())
    }
}
