/*
 * Starts MainActivity and checks where it leads: the onboarding on a first start, the bottom tabs,
 * the add button, the back sequence, and every screen reachable from the drawer and the toolbar.
 * freshApp and startHome set up the two starting states, and opened checks that the expected
 * screen has started.
 */
package taltelin.mpresssure

import android.content.Intent
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import taltelin.mpresssure.presentation.DrugsActivity
import taltelin.mpresssure.presentation.HelpActivity
import taltelin.mpresssure.presentation.ListSettingsActivity
import taltelin.mpresssure.presentation.MoneyActivity
import taltelin.mpresssure.presentation.NotificationsActivity
import taltelin.mpresssure.presentation.SettingsActivity
import taltelin.mpresssure.presentation.TagsActivity
import taltelin.mpresssure.presentation.calendar.CalendarActivity
import taltelin.mpresssure.presentation.export.ExportDataActivity
import taltelin.mpresssure.presentation.importer.ImportActivity
import taltelin.mpresssure.presentation.greet.GreetingsScreen0Activity
import taltelin.mpresssure.presentation.home.MainActivity
import taltelin.mpresssure.presentation.measurement.PressureAddActivity
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun firstStartOpensTheOnboarding() {
        // Only the launcher intent is used here, and it must resolve to exactly one activity,
        // MainActivity. That activity then starts the first greeting screen straight away.
        val app = freshApp()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val name = app.packageManager.queryIntentActivities(launcher, 0).single().activityInfo.name
        assertEquals(MainActivity::class.java.name, name)
        val activity = Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()
        assertEquals(GreetingsScreen0Activity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun homeTabsFabDrawerAndBack() {
        val activity = startHome()
        // After startHome nothing else is started, so the onboarding does not come back on a later
        // start.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        val pager = activity.findViewById<ViewPager>(R.id.mainViewPager)
        val nav = activity.findViewById<BottomNavigationView>(R.id.amNavigation)
        // The bottom items map to pager pages 2, 1 and 0 in that order.
        nav.selectedItemId = R.id.homeMenuNav03
        assertEquals(2, pager.currentItem)
        nav.selectedItemId = R.id.homeMenuNav02
        assertEquals(1, pager.currentItem)
        nav.selectedItemId = R.id.homeMenuNav01
        assertEquals(0, pager.currentItem)

        activity.findViewById<View>(R.id.fab).performClick()
        assertEquals(PressureAddActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        val drawer = activity.findViewById<DrawerLayout>(R.id.drawerLayout)
        // Back: the drawer closes first, then the first tab comes back, then the exit question.
        drawer.openDrawer(GravityCompat.START, false)
        ShadowLooper.idleMainLooper()
        activity.onBackPressed()
        // Robolectric draws nothing, so the drawer's closing slide is stepped here.
        repeat(50) { drawer.computeScroll(); ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS) }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        // From any tab other than the first, back returns to tab 0 and does not finish the
        // activity.
        pager.currentItem = 2
        activity.onBackPressed()
        assertEquals(0, pager.currentItem)
        assertFalse(activity.isFinishing)
        // No ad ever loads, so the exit question answers at once.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun everyDrawerAndToolbarTargetOpens() {
        // Drawer items go straight through onNavigationItemSelected, while toolbar items are
        // clicked through the shadow's menu. The help screen is expected from both routes, and the
        // calendar from both as well.
        val activity = startHome()
        val menu = activity.findViewById<NavigationView>(R.id.nav_view).menu
        val drawer = mapOf(
            R.id.nav_add to PressureAddActivity::class.java, R.id.nav_calendar to CalendarActivity::class.java,
            R.id.nav_drug to DrugsActivity::class.java, R.id.nav_tags to TagsActivity::class.java,
            R.id.nav_notif to NotificationsActivity::class.java, R.id.nav_export to ExportDataActivity::class.java,
            R.id.nav_import to ImportActivity::class.java, R.id.nav_questions to HelpActivity::class.java,
            R.id.nav_settings to SettingsActivity::class.java, R.id.nav_pro to MoneyActivity::class.java
        )
        drawer.forEach { (item, screen) ->
            activity.onNavigationItemSelected(menu.findItem(item))
            activity.opened(screen)
        }
        val toolbar = mapOf(
            R.id.menu_calendar to CalendarActivity::class.java, R.id.menu_list_settings to ListSettingsActivity::class.java,
            R.id.menu_question to HelpActivity::class.java
        )
        toolbar.forEach { (item, screen) ->
            shadowOf(activity).clickMenuItem(item)
            activity.opened(screen)
        }
    }
}
