/*
 * Drives a first start from the launcher through the agreement, a ten-page questionnaire and the
 * plan screen. It then checks what was stored: preferences, units, the pressure range, a shortcut
 * and one reminder row. The local helpers tap, pick and forward run the main looper after each
 * click, so page turns and posted work finish before the next assertion. Home is paused while
 * onboarding runs and is later restarted, and at that point it opens the paywall with source OB. A
 * second launch checks that onboarding is skipped and that a daily alarm for hour 9 is set.
 */
package taltelin.mpresssure

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.slider.RangeSlider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import taltelin.mpresssure.classes.Configurations
import taltelin.mpresssure.data.db.PDBHelper
import taltelin.mpresssure.helpers.MUtils
import taltelin.mpresssure.presentation.MoneyActivity
import taltelin.mpresssure.presentation.greet.GreetingsScreen0Activity
import taltelin.mpresssure.presentation.greet.GreetingsScreenActivity
import taltelin.mpresssure.presentation.greet.GreetingsScreenEndActivity
import taltelin.mpresssure.presentation.home.MainActivity
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun firstStartWalksTheOnboardingAndStoresItsChoices() {
        val app = freshApp()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val homeController = Robolectric.buildActivity(MainActivity::class.java, launcher).setup()
        val home = homeController.get()
        val agreement = home.opened(GreetingsScreen0Activity::class.java)
        // Home leaves the foreground here, so the later restart().resume() brings it back the way
        // a user returning from onboarding would.
        homeController.pause().stop()
        agreement.findViewById<View>(R.id.ag0Next).performClick()
        assertTrue(agreement.isFinishing)
        val greet = agreement.opened(GreetingsScreenActivity::class.java)
        val pager = greet.findViewById<ViewPager>(R.id.agPager)
        val next = greet.findViewById<View>(R.id.agNext)
        // Clicks a view by id and then runs every task pending on the main looper.
        fun tap(id: Int) { greet.findViewById<View>(id).performClick(); ShadowLooper.idleMainLooper() }
        // An option is picked by a tap on its text.
        fun pick(text: Int) = taltelin.mpresssure.tap(ArrayList<View>().also { greet.window.decorView.findViewsWithText(it, greet.getString(text), View.FIND_VIEWS_WITH_TEXT) }
            .single { (it as TextView).text == greet.getString(text) })
        // Fails unless Next is enabled, then advances the looper 600 ms so the page turn completes
        // before the pager's index is read.
        fun forward() { assertTrue(next.isEnabled); next.performClick(); ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS) }

        // A page waits for its choice; back on the first page stays there, on a later one goes back.
        assertFalse(next.isEnabled)
        // On page 0 with nothing picked, back keeps the pager on page 0.
        greet.onBackPressedDispatcher.onBackPressed()
        assertEquals(0, pager.currentItem)
        pick(R.string.obs2V2Type3); forward()
        assertEquals(1, pager.currentItem)
        greet.onBackPressedDispatcher.onBackPressed()
        // Back from page 1 reaches page 0 only after the looper advances, like a forward turn.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        assertEquals(0, pager.currentItem)
        // The earlier pick on page 0 is kept, so Next is enabled again without a new pick.
        forward()
        pick(R.string.obs12V2Type1)
        // Leaving the app while the page turns ends the turn; the pager and its button still work.
        next.performClick()
        greet.returnTo()
        // The pager must settle on page 1 even though the looper never ran the turn.
        assertEquals(1, pager.currentItem)
        forward()
        pick(R.string.obs14V2Type1); forward()
        // A page that needs no pick has Next enabled and is passed with forward alone.
        forward()
        pick(R.string.female); forward()
        forward()
        // The slider range of 110 to 130 set here is what getNormalTopPressureRange returns below.
        greet.findViewById<RangeSlider>(R.id.obs13Seek1).values = listOf(110f, 130f)
        forward()
        forward()
        tap(R.id.obs15L1); forward()
        // Ten pages are indexed 0 to 9, and the click on the last page leaves the questionnaire
        // for the end screen.
        assertEquals(9, pager.currentItem)
        next.performClick()
        ShadowLooper.idleMainLooper()

        val end = greet.opened(GreetingsScreenEndActivity::class.java)
        assertTrue(greet.isFinishing)
        // The plan "prepares" for 8 seconds, then its summary and button show.
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS)
        assertTrue(end.findViewById<View>(R.id.agEndNext).isShown)
        end.findViewById<View>(R.id.agEndNext).performClick()
        assertTrue(end.isFinishing)

        val prefs = app.getSharedPreferences("mypref", Context.MODE_PRIVATE)
        // A false needShowGreetingsNew in "mypref" marks onboarding as done.
        assertFalse(prefs.getBoolean("needShowGreetingsNew", true))
        // Picking the female option is stored as false.
        assertFalse(MUtils.getSex(app))
        // The region (US here) chose pounds.
        assertEquals(2, GreetingsScreenActivity.getUnits(app))
        assertArrayEquals(intArrayOf(110, 130), Configurations.getNormalTopPressureRange(app))
        // add_measurement is the only dynamic shortcut.
        assertEquals(listOf("add_measurement"), app.getSystemService(ShortcutManager::class.java).dynamicShortcuts.map { it.id })
        // After onboarding, tnotif holds exactly one reminder row.
        PDBHelper.getInstance(app).readableDatabase.rawQuery("select mtime from tnotif", null).use {
            assertEquals(1, it.count)
        }
        // Back home, the onboarding offer of pro follows.
        homeController.restart().resume()
        assertEquals("OB", home.opened(MoneyActivity::class.java).intent.getStringExtra("MoneySourceCode"))

        // The next start goes straight home and sets the reminder's alarm.
        val second = Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()
        // A null next activity means the second start opened neither the agreement nor the
        // paywall.
        assertNull(shadowOf(second).nextStartedActivity)
        // Only alarms whose intent has isDaily set are kept, and together their dailyTimeHour
        // values must be exactly [9].
        val daily = shadowOf(second.getSystemService(AlarmManager::class.java)).scheduledAlarms
            .map { shadowOf(it.operation).savedIntent }.filter { it.getBooleanExtra("isDaily", false) }
        assertEquals(listOf(9), daily.map { it.getIntExtra("dailyTimeHour", -1) })
    }
}
