/*
 * Covers the paid tier: each entry point to the paywall and the source code it passes, and the
 * paywall's unpaid states when the billing service returns no products or purchases. It also tests
 * when start-up offers are shown and the free limits for drugs, tags and reminders. The offer
 * timing and pro state live in the "mypref" preferences and in Money. paywallSource, drawer and
 * latestDialog wrap Robolectric steps that several tests repeat.
 */
package taltelin.mpresssure

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.Preference
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import taltelin.mpresssure.classes.money.Money
import taltelin.mpresssure.classes.money.MoneyShower
import taltelin.mpresssure.data.AppRepositoryImpl
import taltelin.mpresssure.domain.Mapper
import taltelin.mpresssure.domain.drugs.DrugData
import taltelin.mpresssure.domain.drugs.EditDrugUseCase
import taltelin.mpresssure.domain.notification.EditNotificationUseCase
import taltelin.mpresssure.domain.tags.EditTagUseCase
import taltelin.mpresssure.domain.tags.TagData
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.presentation.DrugsActivity
import taltelin.mpresssure.presentation.FaqActivity
import taltelin.mpresssure.presentation.MoneyActivity
import taltelin.mpresssure.presentation.MoneyInfoActivity
import taltelin.mpresssure.presentation.SettingsActivity
import taltelin.mpresssure.presentation.SettingsFragment
import taltelin.mpresssure.presentation.home.MainActivity
import taltelin.mpresssure.presentation.notifications.NotificationDataVM
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ProTest {
    /**
     * Takes the next intent this activity started and fails unless it targets MoneyActivity. It
     * returns that intent's MoneySourceCode extra, and because reading the next started intent
     * removes it from the queue, each call reads a new one.
     */
    private fun Activity.paywallSource(): String? {
        val intent = shadowOf(this).nextStartedActivity
        assertEquals(MoneyActivity::class.java.name, intent.component!!.className)
        return intent.getStringExtra("MoneySourceCode")
    }

    // Coroutines on Dispatchers.IO finish off the main looper.
    private fun latestDialog(): Dialog {
        // Runs up to 100 rounds about 20 ms apart, each running the main looper and returning the
        // first dialog found, and fails with "no dialog" after about two seconds.
        repeat(100) { ShadowLooper.idleMainLooper(); ShadowDialog.getLatestDialog()?.let { return it }; Thread.sleep(20) }
        error("no dialog")
    }

    /**
     * Calls the activity's item handler directly with the drawer's menu item, without opening the
     * drawer.
     */
    private fun MainActivity.drawer(item: Int) =
        onNavigationItemSelected(findViewById<NavigationView>(R.id.nav_view).menu.findItem(item))

    /**
     * Three drugs, seven tags and three reminders are the counts that checkDrugs, checkTags and
     * checkNotifications reject on the free tier, as freeLimitsAndTheProductsPro shows.
     */
    private fun fillToTheFreeLimits(app: Context) {
        val repository = AppRepositoryImpl(app)
        repeat(3) { EditDrugUseCase(repository)(DrugData(name = "d$it")) }
        repeat(7) { EditTagUseCase(repository)(TagData(name = "t$it")) }
        repeat(3) { EditNotificationUseCase(repository)(Mapper().mapNotificationToDomain(NotificationDataVM(name = "n$it"))) }
    }

    @Test
    fun everyEntryOpensThePaywallWithItsSource() {
        val home = startHome()
        home.drawer(R.id.nav_pro)
        assertEquals("LEFT_MENU", home.paywallSource())
        home.drawer(R.id.nav_settings)
        val settings = home.opened(SettingsActivity::class.java)
        // The settings fragment sits in aSettingsParent, and preference clicks go to
        // onPreferenceTreeClick directly.
        val fragment = settings.supportFragmentManager.findFragmentById(R.id.aSettingsParent) as SettingsFragment
        fragment.onPreferenceTreeClick(fragment.findPreference<Preference>("prefMoney")!!)
        assertEquals("SETTINGS", settings.paywallSource())
        fragment.onPreferenceTreeClick(fragment.findPreference<Preference>("prefRestore")!!)
        // The restore entry looks for purchases at once; the billing service has none.
        val restore = settings.opened(MoneyActivity::class.java)
        assertEquals(restore.getString(R.string.am3RestoreNo), ShadowToast.getTextOfLatestToast())
        assertFalse(Money.isProEnabled(restore))
    }

    // On a small screen the offer reads from its title down, and the screen scrolls to the rest.
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun unpaidPaywallCannotLoadBuyOrRestore() {
        val home = startHome()
        home.drawer(R.id.nav_pro)
        val paywall = home.opened(MoneyActivity::class.java)
        val subscribe = paywall.findViewById<TextView>(R.id.am3Subscribe)
        // The four texts come from the default title, subtitle and first-feature strings.
        assertEquals(listOf(R.string.amDefaultTitle, R.string.amDefaultSubtitle, R.string.amDefaultFeature1Title, R.string.amDefaultFeature1Text).map { paywall.getString(it) },
            listOf(R.id.amTitle, R.id.amTitle2, R.id.amF1Title, R.id.amF1Text).map { paywall.findViewById<TextView>(it).text.toString() })
        // Each entry is a view's top in window coordinates, so a list equal to its sorted copy
        // means the views stand top to bottom in this order, with subscribe and terms last.
        val ys = listOf(R.id.amTitle, R.id.amTitle2, R.id.amF1Title, R.id.amF1Text, R.id.am3Subscribe, R.id.am3Terms)
            .map { IntArray(2).also(paywall.findViewById<View>(it)::getLocationInWindow)[1] }
        assertEquals(ys.sorted(), ys)
        // The billing service gives no products: the error state says so and offers a retry, which fails again.
        assertEquals(View.VISIBLE, paywall.findViewById<View>(R.id.am3ErrorL).visibility)
        assertEquals(paywall.getString(R.string.am3LoadError), (paywall.findViewById<ViewGroup>(R.id.am3ErrorL).getChildAt(0) as TextView).text.toString())
        // In the error state the subscribe button shows the retry label.
        assertEquals(paywall.getString(R.string.am3LoadRetry), subscribe.text.toString())
        tap(subscribe)
        assertEquals(View.VISIBLE, paywall.findViewById<View>(R.id.am3ErrorL).visibility)
        // After the failed retry the error stays and the button can be tapped again.
        assertTrue(subscribe.isEnabled)
        paywall.findViewById<View>(R.id.am3Restore).performClick()
        assertEquals(paywall.getString(R.string.am3RestoreNo), ShadowToast.getTextOfLatestToast())
        assertFalse(Money.isProEnabled(paywall))
        paywall.findViewById<View>(R.id.amMore).performClick()
        paywall.opened(MoneyInfoActivity::class.java)
        // The second question menu item opens the FAQ with QMODE set to 1.
        shadowOf(paywall).clickMenuItem(R.id.menu_money_question2)
        assertEquals(1, paywall.opened(FaqActivity::class.java).intent.getIntExtra(FaqActivity.QMODE, 0))
    }

    @Test
    fun offersComeAtStartUpWhenDue() {
        val controller = homeController()
        val home = controller.get()
        // Sends home through pause, stop, restart and resume and returns the source of the paywall
        // it started, or null. The paywall is built and set up, as a real start would do.
        fun backHome(): String? {
            controller.pause().stop().restart().resume()
            return shadowOf(home).nextStartedActivity?.let {
                Robolectric.buildActivity(MoneyActivity::class.java, it).setup()
                it.getStringExtra("MoneySourceCode")
            }
        }
        // Stores the last-offer time in needToShowBuyPro as now minus the given hours, formatted
        // by DateFormatter.
        fun hoursSinceLastOffer(hours: Int) = home.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putString(
            "needToShowBuyPro", DateFormatter.getDateLine(DateFormatter.getCalendar("").apply { add(Calendar.HOUR, -hours) }, "--")
        ).commit()
        val shower = MoneyShower(home)
        // Each offer waits for a reason (a finished onboarding or a saved measurement).
        assertNull(backHome())
        shower.conditionToShowCompleted()
        assertEquals("OB", backHome())
        // The onboarding offer appears once, and without a new reason the next return shows
        // nothing.
        assertNull(backHome())
        shower.conditionToShowCompleted()
        // Later reasons open the paywall with source NONE.
        assertEquals("NONE", backHome())
        shower.conditionToShowCompleted()
        // 11 hours since the last offer is too soon and 12 is enough, so the required gap lies
        // between them.
        hoursSinceLastOffer(11)
        assertNull(backHome())
        hoursSinceLastOffer(12)
        assertEquals("NONE", backHome())
        shower.conditionToShowCompleted()
        // With pro on, a due offer is not shown even 200 hours later.
        Money.setProEnabled(home, Money.skuALL[1])
        hoursSinceLastOffer(200)
        assertNull(backHome())
    }

    @Test
    fun withProTheDrawerHidesProAndTheLimitsOpen() {
        val app = freshApp()
        // The promo code's pro: the billing service's unpaid answer at start-up leaves it on.
        Money.setProEnabled(app, Money.skuALL[1])
        val home = startHome()
        // Pro survives start-up, and the drawer hides its pro item.
        assertTrue(Money.isProEnabled(home))
        assertFalse(home.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_pro).isVisible)
        fillToTheFreeLimits(home)
        home.drawer(R.id.nav_drug)
        val drugs = home.opened(DrugsActivity::class.java)
        ShadowDialog.reset()
        drugs.findViewById<View>(R.id.aDrugsFab).performClick()
        // With the free limits already filled, adding a drug opens a dialog that has no upgrade
        // view.
        assertNull(latestDialog().findViewById<View>(R.id.ddlUpgrade))
    }

    @Test
    fun freeLimitsAndTheProductsPro() {
        val app = freshApp()
        assertFalse(Money.isProEnabled(app))
        // On the free tier 2 drugs, 6 tags and 2 reminders pass, while 3, 7 and 3 fail.
        assertTrue(Money.checkDrugs(app, 2) && Money.checkTags(app, 6) && Money.checkNotifications(app, 2))
        assertFalse(Money.checkDrugs(app, 3) || Money.checkTags(app, 7) || Money.checkNotifications(app, 3))
        assertEquals("pw.v4", Money.getPaywallName(false, ""))
        // With pro from this product key, every check passes even at 50.
        Money.setProEnabled(app, Money.buildProductKey("taltelin.mpressure.sub6", "y1"))
        assertTrue(Money.checkDrugs(app, 50) && Money.checkTags(app, 50) && Money.checkNotifications(app, 50))
        // That product maps to 1 and its paywall name is pw.sub6, while skuALL[1] maps to 4.
        assertEquals(1, Money.getActiveProductIdId(Money.getProductId(app)))
        assertEquals("pw.sub6", Money.getPaywallName(true, Money.getProductId(app)))
        Money.setProDisabled(app)
        assertFalse(Money.checkDrugs(app, 3))
        // A promo code's pro is unknown to the billing service, so its "no" leaves it on.
        Money.setProEnabled(app, Money.skuALL[1])
        // setProDisabled turns off the billed product but leaves the promo product on.
        Money.setProDisabled(app)
        assertTrue(Money.isProEnabled(app))
        assertEquals(4, Money.getActiveProductIdId(Money.getProductId(app)))
    }

    @Test
    fun restoredOlderDataMarksTheUserNotNew() {
        val app = freshApp()
        // setReallyNewUser stores reallyNewUserSince. checkNewUserAfterBackup keeps it for an
        // empty backup time and removes it for a restored one.
        Money.setReallyNewUser(app)
        val prefs = app.getSharedPreferences("mypref", 0)
        Money.checkNewUserAfterBackup(app, "")
        assertTrue(prefs.contains("reallyNewUserSince"))
        Money.checkNewUserAfterBackup(app, "2020-01-01 08:00")
        assertFalse(prefs.contains("reallyNewUserSince"))
    }
}
