/*
 * Runs the home screen: a three-page ViewPager kept in step with a bottom navigation bar, a side
 * drawer and toolbar menu that open the other screens, and a floating button that starts a new
 * measurement. onCreate wires these views, runs database, ads, reminder and first-run setup, and
 * reads the paid status through Adapty, whose callbacks write to Money only while isDestroued is
 * false. Coming back through onRestart, or closing the filter dialog, goes through setTabs, which
 * refreshes the pages and the options menu. While the activity is registered as listener, a change
 * of the "prefLanguages" preference restarts the app through MUtils.
 */
package taltelin.mpresssure.presentation.home

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.GravityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.viewpager.widget.ViewPager

import com.adapty.Adapty
import com.adapty.utils.AdaptyResult
import com.google.android.material.navigation.NavigationView

import taltelin.mpresssure.R
import taltelin.mpresssure.classes.Configurations
import taltelin.mpresssure.classes.ads.AdsMainActivityManager
import taltelin.mpresssure.classes.ads.AdsManager
import taltelin.mpresssure.classes.ads.DialogExitApp
import taltelin.mpresssure.classes.money.FALogEvent
import taltelin.mpresssure.classes.money.Money
import taltelin.mpresssure.classes.money.MoneyShower
import taltelin.mpresssure.data.db.AutoBackupUseCase
import taltelin.mpresssure.data.db.PDBHelper
import taltelin.mpresssure.databinding.ActivityMainBinding
import taltelin.mpresssure.helpers.DialogNewUser
import taltelin.mpresssure.helpers.LocaleHelper
import taltelin.mpresssure.helpers.MUtils
import taltelin.mpresssure.helpers.rate.RateFlowManager
import taltelin.mpresssure.presentation.DrugsActivity
import taltelin.mpresssure.presentation.HelpActivity
import taltelin.mpresssure.presentation.ListSettingsActivity
import taltelin.mpresssure.presentation.MoneyActivity
import taltelin.mpresssure.presentation.NotificationsActivity
import taltelin.mpresssure.presentation.SettingsActivity
import taltelin.mpresssure.presentation.TagsActivity
import taltelin.mpresssure.presentation.calendar.CalendarActivity
import taltelin.mpresssure.presentation.export.ExportDataActivity
import taltelin.mpresssure.presentation.greet.GreetingsScreen0Activity
import taltelin.mpresssure.presentation.helpers.DayNightThemeManager
import taltelin.mpresssure.presentation.greet.GreetingsScreenActivity
import taltelin.mpresssure.presentation.importer.ImportActivity
import taltelin.mpresssure.presentation.measurement.PressureAddActivity
import taltelin.mpresssure.presentation.notifications.helpers.AutoNotify
import taltelin.mpresssure.presentation.notifications.helpers.NotificationsListManagerUseCase
import taltelin.mpresssure.presentation.profile.ProfileData

import u12b.uecued.i

/**
 * The activity is itself the listener for both the drawer items and the default shared
 * preferences, so both registrations pass this.
 */
class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener,
        SharedPreferences.OnSharedPreferenceChangeListener {
    private lateinit var binding: ActivityMainBinding
    private lateinit var viewModel: MainActivityViewModel
    /**
     * The base context before LocaleHelper wraps it; printing needs the unwrapped one.
     */
    var primaryBaseActivity: Context? = null
    /**
     * The raw context is kept before LocaleHelper.onAttach wraps it, and the wrapped one becomes
     * the real base, so resources follow the chosen language.
     */
    override fun attachBaseContext(base: Context) {
        primaryBaseActivity = base
        super.attachBaseContext(LocaleHelper.onAttach(base))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The day/night mode chosen in settings (DayNightThemeManager) holds from the start.
        AppCompatDelegate.setDefaultNightMode(DayNightThemeManager(this).currentMode)
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.amToolbar)
        viewModel = ViewModelProvider(this)[MainActivityViewModel::class.java]
        PDBHelper.update(this)
        RateFlowManager.setAppFirstStartTime(this)
        // Both string arguments are the accessibility texts for opening and closing the drawer,
        // and both use R.string.ok; syncState makes the toolbar icon match the drawer's current
        // state.
        val toggle = ActionBarDrawerToggle(
                this, binding.drawerLayout, binding.amToolbar, R.string.ok, R.string.ok)
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        AdsManager.initAdsInApp(this)
        // Kept in ads so that the page listener and onResume can use it; both of them check it for
        // null first.
        ads = AdsMainActivityManager(this)
        binding.navView.setNavigationItemSelectedListener(this)
        // The upgrade entry is shown only when pro is off, as read at this point in creation.
        binding.navView.menu.findItem(R.id.nav_pro).isVisible = !Money.isProEnabled(this)
        binding.mainViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Page 0 is the only page with the add button. The bottom bar item at the same index
            // is checked, which keeps swipes and the bar in step, and every page change asks the
            // ad manager to show an ad.
            override fun onPageSelected(position: Int) {
                if (position == 0) binding.fab.show() else binding.fab.hide()
                binding.amNavigation.menu.getItem(position).isChecked = true
                if (ads != null) ads!!.show()
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Maps the bottom bar to pages: homeMenuNav02 to 1, homeMenuNav03 to 2, and any other item
        // to 0. Setting currentItem fires onPageSelected above, which checks the item again;
        // returning true lets the bar mark it as selected.
        binding.amNavigation.setOnItemSelectedListener { item ->
            binding.mainViewPager.currentItem = when (item.itemId) {
                R.id.homeMenuNav02 -> 1
                R.id.homeMenuNav03 -> 2
                else -> 0
            }
            true
        }
        setTabs()
        NotificationsListManagerUseCase.init(this)
        AutoNotify.setNotify(this)
        // Reminders can only be posted while notifications are allowed.
        if (viewModel.getNotificationsCount() > 0) setAlarms()
        // When the key is missing, the default "1" is read and then written, so the key exists
        // afterwards. The listener is registered only on the next line, so this write cannot reach
        // onSharedPreferenceChanged and restart the app.
        if (PreferenceManager.getDefaultSharedPreferences(this).getString("prefLanguages", "1") == "1") {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("prefLanguages", "1").apply()
        }
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this)
        // When the activity is opened with this extra, its value is logged; a null extras bundle
        // or a null value is logged as "none".
        if (intent.hasExtra("logEventNotifUse")) {
            val extras = intent.extras
            val isKey = extras?.getString("logEventNotifUse") ?: "none"
            FALogEvent.logEventNotifUse(this, isKey)
        }
        // Makes the same call as the drawer's nav_add item.
        binding.fab.setOnClickListener { PressureAddActivity.start(this, -1) }
        checkForPro()
        MoneyShower(this).conditionToShowClear()
        // First start: the onboarding opens over the home screen, which it returns to.
        if (GreetingsScreenActivity.needShowGreetings(this)) GreetingsScreen0Activity.start(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Read by the Adapty callbacks in checkForPro, which can arrive after the activity is
        // gone; onResume sets it back to false.
        isDestroued = true
    }

    /**
     * Reads the profile once and also registers a listener for later updates, and both apply the
     * same rule. An active "premium" access level stores pro with its vendor product id, or with
     * an empty string when that id is null; an inactive or missing level, or a null accessLevels
     * map, turns pro off.
     */
    private fun checkForPro() {
        Adapty.getProfile { result ->
            if (result is AdaptyResult.Success) {
                if (!isDestroued) {
                    val profile = result.value
                    val premium = profile.accessLevels?.get("premium")
                    if (premium?.isActive == true) {
                        Money.setProEnabled(this, profile.accessLevels?.get("premium")?.vendorProductId ?: "")
                    } else {
                        Money.setProDisabled(this)
                    }
                }
            } else if (result is AdaptyResult.Error) {

            }
        }

        Adapty.setOnProfileUpdatedListener { profile ->
            if (!isDestroued) {
                val premium = profile.accessLevels?.get("premium")
                if (premium?.isActive == true) {
                    Money.setProEnabled(this, profile.accessLevels?.get("premium")?.vendorProductId ?: "")
                } else {
                    Money.setProDisabled(this)
                }
            }
        }
    }

    /**
     * Null until the first setTabs call, which creates it and sets it as the pager's adapter.
     */
    var tabsManager: MainActivityTabsManager? = null
    fun setTabs() {
        // The adapter is created once. Later calls, such as after a filter change, only refresh
        // the existing adapter.
        if (tabsManager == null) {
            tabsManager = MainActivityTabsManager(supportFragmentManager, this)
            binding.mainViewPager.adapter = tabsManager
        } else if (tabsManager != null) {
            tabsManager!!.update()
        }
        // This makes the system call onPrepareOptionsMenu again, so the filter icon matches the
        // current filters.
        invalidateOptionsMenu()
    }

    // Back from a screen that this one started: the tabs are built again with what was changed
    // there (units, formats, ranges).
    override fun onRestart() {
        super.onRestart()
        setTabs()
    }

    override fun onStart() {
        super.onStart()
        // Read again on every start, so a name edited on another screen shows in the drawer
        // header.
        binding.navView.getHeaderView(0).findViewById<TextView>(R.id.nav_header_profile_name).text = ProfileData.getName(this)
        // After the first measurement the user is offered reminders.
        DialogNewUser.init(this) { NotificationsActivity.startAndAdd(this) }
        AutoBackupUseCase.doBackup(this)
        // Skipped while onboarding is pending, so this dialog does not open together with the
        // greetings screen that onCreate starts.
        if (!GreetingsScreenActivity.needShowGreetings(this)) MainActivityDialogOnStart.init(this)
    }

    /**
     * Null until onCreate assigns it; every use goes through a null check or a safe call.
     */
    var ads: AdsMainActivityManager? = null

    /**
     * Passed as the callback of the filter dialog, so closing it rebuilds the tabs through
     * setTabs.
     */
    fun updateFilters() {
        setTabs()
    }

    /**
     * Callers can show the button only on page 0; on any other page it stays hidden even when
     * visible is true.
     */
    fun setFabVisible(visible: Boolean) {
        if (visible && binding.mainViewPager.currentItem == 0) binding.fab.show() else binding.fab.hide()
    }

    /**
     * Only toggles the drawer's import entry; tapping the entry while it is shown still starts
     * ImportActivity.
     */
    fun setImportVisible(visible: Boolean) {
        binding.navView.menu.findItem(R.id.nav_import).isVisible = visible
    }

    /**
     * Back is handled in a fixed order: close the drawer, then return to the first tab, and only
     * then ask whether to exit.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else if (binding.mainViewPager.currentItem > 0) {
            binding.mainViewPager.setCurrentItem(0)
        } else {
            // The dialog reports the user's choice, and only a yes runs the superclass's default
            // back handling, which finishes the activity.
            DialogExitApp(this, object : DialogExitApp.DialogExitResult {
                override fun result(shouldExit: Boolean) {
                    if (shouldExit) {
                        super@MainActivity.onBackPressed()
                    }
                }
            })
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The filter icon tells whether a filter is on.
        menu.findItem(R.id.menu_filter).setIcon(
            if (Configurations.hasUserFilters(this)) R.drawable.menu_filter_active else R.drawable.menu_filter
        )
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_home, menu)
        return true
    }

    /**
     * Handled items return true; any other id is passed on to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_filter -> {
                // After the filter dialog closes, the tabs are rebuilt so they pick up the new
                // filter.
                viewModel.prepareTagsForFilters()
                // The tag list is the current value of allTagsFilterData, or an empty list while
                // that value is null, so the dialog opens even before any tags have arrived.
                DialogFilterData(this, viewModel.allTagsFilterData.value ?: emptyList()) { updateFilters() }
            }
            R.id.menu_calendar -> CalendarActivity.start(this)
            R.id.menu_list_settings -> ListSettingsActivity.start(this)
            R.id.menu_question -> HelpActivity.start(this)
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Every tap closes the drawer, even for an id with no branch, and returns true so the item is
     * shown as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_add -> PressureAddActivity.start(this, -1)
            R.id.nav_calendar -> CalendarActivity.start(this)
            R.id.nav_drug -> DrugsActivity.start(this)
            R.id.nav_tags -> TagsActivity.start(this)
            R.id.nav_notif -> NotificationsActivity.start(this)
            R.id.nav_export -> ExportDataActivity.start(this)
            R.id.nav_import -> ImportActivity.start(this)
            R.id.nav_questions -> HelpActivity.start(this)
            R.id.nav_settings -> SettingsActivity.start(this)
            R.id.nav_pro -> MoneyActivity.start(this, MoneyActivity.MoneySource.LEFT_MENU)
        }
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    override fun onResume() {
        i.b(this)
        super.onResume()
        // Registered again here because onPause removed it, so language changes are heard while
        // the activity is resumed.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this)
        // Cleared here so that the Adapty callbacks apply their results again once the activity
        // has resumed.
        isDestroued = false
        if (needShowAdOnReturn) {
            // The flag is cleared before the ad is shown, so one return shows at most one ad.
            needShowAdOnReturn = false
            ads?.show()
        }
    }

    override fun onPause() {
        super.onPause()
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(prefs: SharedPreferences?, key: String?) {
        // Only a language change runs MUtils.restart; changes to any other key are ignored.
        if (key == "prefLanguages") MUtils.restart(this)
    }

    /**
     * Created as a field initializer, so the launcher is registered before the activity starts, as
     * registerForActivityResult requires.
     */
    val notificationPermission: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isPermissionGranted ->
    }
    /**
     * Asks for POST_NOTIFICATIONS only on API 33 (TIRAMISU) and later, and only when notifications
     * are currently off; on older versions nothing is requested.
     */
    fun setAlarms() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !NotificationManagerCompat.from(this).areNotificationsEnabled())
            notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * Starts false, is set to true in onDestroy and back to false in onResume; the Adapty
     * callbacks use it to skip work after the activity is gone.
     */
    var isDestroued = false

    companion object {
        /**
         * Set by screens that the drawer opens; the ad is shown when the user comes back here.
         */
        var needShowAdOnReturn = false

        /**
         * Starts the home screen from any activity with a plain intent that carries no flags or
         * extras.
         */
        fun Start(activity: Activity) {
            val intent = Intent(activity, MainActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
