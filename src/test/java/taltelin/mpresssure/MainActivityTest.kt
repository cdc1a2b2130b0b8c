package taltelin.mpresssure

import android.content.Context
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import taltelin.mpresssure.presentation.DrugsActivity
import taltelin.mpresssure.presentation.greet.GreetingsScreen0Activity
import taltelin.mpresssure.presentation.home.MainActivity
import taltelin.mpresssure.presentation.measurement.PressureAddActivity
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private fun launch(onboarded: Boolean): ActivityController<MainActivity> {
        val app = freshApp()
        if (onboarded) app.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putBoolean("needShowGreetingsNew", false).commit()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val name = app.packageManager.queryIntentActivities(launcher, 0).single().activityInfo.name
        assertEquals(MainActivity::class.java.name, name)
        return Robolectric.buildActivity(MainActivity::class.java, launcher).setup().also { ShadowLooper.idleMainLooper() }
    }

    @Test
    fun firstStartOpensTheOnboarding() {
        val activity = launch(onboarded = false).get()
        assertEquals(GreetingsScreen0Activity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun homeTabsFabDrawerAndBack() {
        val activity = launch(onboarded = true).get()
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        val pager = activity.findViewById<ViewPager>(R.id.mainViewPager)
        val nav = activity.findViewById<BottomNavigationView>(R.id.amNavigation)
        nav.selectedItemId = R.id.homeMenuNav03
        assertEquals(2, pager.currentItem)
        nav.selectedItemId = R.id.homeMenuNav02
        assertEquals(1, pager.currentItem)
        nav.selectedItemId = R.id.homeMenuNav01
        assertEquals(0, pager.currentItem)

        activity.findViewById<View>(R.id.fab).performClick()
        assertEquals(PressureAddActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        val drawer = activity.findViewById<DrawerLayout>(R.id.drawerLayout)
        val menu = activity.findViewById<NavigationView>(R.id.nav_view).menu
        activity.onNavigationItemSelected(menu.findItem(R.id.nav_drug))
        assertEquals(DrugsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // Back: the drawer closes first, then the first tab comes back, then the exit question.
        drawer.openDrawer(GravityCompat.START, false)
        ShadowLooper.idleMainLooper()
        activity.onBackPressed()
        // Robolectric draws nothing, so the drawer's closing slide is stepped here.
        repeat(50) { drawer.computeScroll(); ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS) }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        pager.currentItem = 2
        activity.onBackPressed()
        assertEquals(0, pager.currentItem)
        assertFalse(activity.isFinishing)
        // No ad ever loads, so the exit question answers at once.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
