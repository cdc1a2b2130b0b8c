package taltelin.mpresssure

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import androidx.viewpager.widget.ViewPager

import com.adapty.Adapty
import com.adapty.utils.AdaptyResult
import com.google.android.material.navigation.NavigationView

import taltelin.mpresssure.classes.AdviceManager
import taltelin.mpresssure.classes.DialogDrugAdd
import taltelin.mpresssure.classes.DialogFilter
import taltelin.mpresssure.classes.Drug
import taltelin.mpresssure.classes.MATabs
import taltelin.mpresssure.classes.ads.AdsMain
import taltelin.mpresssure.classes.ads.DialogExit
import taltelin.mpresssure.classes.money.FALogEvent
import taltelin.mpresssure.classes.money.Money
import taltelin.mpresssure.classes.money.MoneyShower
import taltelin.mpresssure.classes.tag.DialogTagAdd
import taltelin.mpresssure.classes.tag.Tag
import taltelin.mpresssure.databinding.ActivityMainBinding
import taltelin.mpresssure.db.PDBHelper
import taltelin.mpresssure.helpers.AutoBackup
import taltelin.mpresssure.helpers.DialogNewUser
import taltelin.mpresssure.helpers.LocaleHelper
import taltelin.mpresssure.helpers.ShareApp
import taltelin.mpresssure.helpers.StartDialogsShower
import taltelin.mpresssure.helpers.Utils
import taltelin.mpresssure.helpers.notifications.AutoNotify
import taltelin.mpresssure.helpers.notifications.NorificationsSetter
import taltelin.mpresssure.helpers.notifications.NotificationDialog
import taltelin.mpresssure.helpers.rate.PreRate

import u12b.uecued.i

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener,
        SharedPreferences.OnSharedPreferenceChangeListener {
    private lateinit var binding: ActivityMainBinding
    // current section: 0 main tabs, 1 settings, 10 drugs, 11 notifications, 12 tags, 21 another activity opened
    private var screen = 0
    var userInfoChartsShow = false
    var settings: PreferenceFragmentCompat? = null
    var notifList: Fragment? = null
    var drugs: Fragment? = null
    var tags: Fragment? = null
    /**
     * The base context is wrapped so resources load in the language chosen in settings.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(base))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.amToolbar)
        PDBHelper.update(this)
        PreRate.setAppFirstStartTime(this)
        val toggle = ActionBarDrawerToggle(
                this, binding.drawerLayout, binding.amToolbar, R.string.ok, R.string.ok)
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        ads = AdsMain(this)
        binding.navView.setNavigationItemSelectedListener(this)
        // The Pro entry is hidden when pro is already enabled. This is checked only once, when the
        // activity is created.
        binding.navView.menu.findItem(R.id.nav_pro).isVisible = !Money.isProEnabled(this)
        binding.navView.menu.findItem(R.id.nav_sovety).isVisible = resources.getBoolean(R.bool.hasAdvice)
        binding.mainViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // The FAB is shown only on the first tab.
                if (position == 0) binding.fab.show() else binding.fab.hide()
                if (ads != null) ads!!.show()
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        setFirstScreen()
        AdviceManager.openAdvice(this)
        NorificationsSetter.setAllNotificationsUpdated(this)
        AutoNotify.setNotify(this)
        // A missing key reads as the default "1", so this writes "1" explicitly. Values other than
        // "1" are left untouched.
        if (PreferenceManager.getDefaultSharedPreferences(this).getString("prefLanguages", "1") == "1") {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("prefLanguages", "1").apply()
        }
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this)
        if (intent.hasExtra("logEventNotifUse")) {
            val extras = intent.extras
            val isKey = extras?.getString("logEventNotifUse") ?: "none"
            FALogEvent.logEventNotifUse(this, isKey)
        }
        // The FAB adds an item to whichever section is showing. Each section is checked against
        // its fragment, which clearAllFragments sets to null. Without the Money check, a toast is
        // shown and Money2 is opened instead.
        binding.fab.setOnClickListener {
            if (screen == 11 && notifList != null) {
                if (Money.checkNotif(this)) NotificationDialog.init(this, -1) { (notifList as NotificationsList?)?.update(); setAlarms() } else {
                    Utils.toast(this, getString(R.string.notifToastPro))
                    Money2.Start(this)
                }
            } else if (screen == 10 && drugs != null) {
                if (Money.checkDrugs(this)) DialogDrugAdd.init(this, -1, { drug: Drug -> (drugs as Drugs).update() }) else {
                    Utils.toast(this, getString(R.string.drugsToastPro))
                    Money2.Start(this)
                }
            } else if (screen == 12 && tags != null) {
                if (Money.checkTags(this)) DialogTagAdd.init(this, null) { tag: Tag? -> (tags as TagsFList).update() } else {
                    Utils.toast(this, getString(R.string.tagsToastPro))
                    Money2.Start(this)
                }
            } else {
                PressureAdd.Start(this, -1)
            }
        }
        checkForPro()
        MoneyShower(this).conditionToShowClear()
    }

    override fun onDestroy() {
        super.onDestroy()
        isDestroued = true
    }

    private fun checkForPro() {
        Adapty.getProfile { result ->
            if (result is AdaptyResult.Success) {
                // The Adapty callback can arrive after the activity is gone. The result is dropped
                // then, so Money is never written through a destroyed context.
                if (!isDestroued) {
                    val profile = result.value
                    val premium = profile.accessLevels?.get("premium")
                    if (premium?.isActive == true) {
                        // Pro is enabled only when the "premium" access level is active. A missing
                        // product id is stored as an empty string.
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

    private fun hideFirstScreen() {
        binding.mainViewPager.visibility = View.INVISIBLE
        binding.mainTabs.visibility = View.INVISIBLE
    }

    var maTabs: MATabs? = null
    fun setTabs() {
        // The adapter and tab binding are created once. Later calls, such as after a filter
        // change, only refresh the existing adapter.
        if (maTabs == null) {
            maTabs = MATabs(supportFragmentManager, this)
            binding.mainViewPager.adapter = maTabs
            val mainTabs = binding.mainTabs
            mainTabs.setupWithViewPager(binding.mainViewPager)
        } else if (maTabs != null) {
            maTabs!!.update()
        }
        val colorList: ColorStateList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resources.getColorStateList(R.color.tab_icon, theme)
        } else {
            resources.getColorStateList(R.color.tab_icon)
        }
        val icons = arrayOf(R.drawable.ttab1, R.drawable.ic_ttab2, R.drawable.ic_ttab3)
        // Icons are set for tabs 0 to 2. getTabAt returns null when the adapter has fewer tabs,
        // and that tab is skipped.
        for (i in 0 until 3) {
            val tab = binding.mainTabs.getTabAt(i)
            if (tab != null) {
                tab.setIcon(icons[i])
                // The icon is taken before setCustomView replaces the tab view, and then tinted
                // with the tab_icon selector.
                val icon = tab.icon
                tab.setCustomView(R.layout.tab_icon)
                if (icon != null) DrawableCompat.setTintList(DrawableCompat.wrap(icon), colorList)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Sections that launch another activity set screen to 21. Coming back from them always
        // lands on the main tabs, not on the drawer section that was open before.
        if (screen == 21) {
            clearAllFragments()
            setFirstScreen()
        }
        // The callback switches to the notifications section and immediately opens a dialog for a
        // new notification, where -1 means no existing one.
        DialogNewUser.init(this) {
            clearAllFragments()
            binding.fab.show()
            screen = 11
            notifList = NotificationsList()
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.mainLL, notifList!!)
                    .commit()
            setFabMargins(16)
            invalidateOptionsMenu()
            binding.navView.menu.findItem(R.id.nav_notif).isChecked = true
            NotificationDialog.init(this, -1) { (notifList as NotificationsList).update() }
        }
        AutoBackup.doBackup(this)
        StartDialogsShower.init(this)
    }

    var ads: AdsMain? = null
    private fun setFirstScreen() {
        setFabMargins(66)
        screen = 0
        binding.navView.menu.findItem(R.id.nav_main).isChecked = true
        setTitle(getString(R.string.app_name))
        if (binding.mainViewPager.currentItem == 0) binding.fab.show() else binding.fab.hide()
        binding.mainTabs.visibility = View.VISIBLE
        binding.mainViewPager.visibility = View.VISIBLE
        invalidateOptionsMenu()
        setTabs()
    }

    fun updateFilters() {
        setTabs()
    }

    /**
     * mt is the bottom margin in dp and the end margin is always 16dp. The main screen passes 66;
     * list sections pass 16.
     */
    private fun setFabMargins(mt: Int) {
        val params = binding.fab.layoutParams as CoordinatorLayout.LayoutParams
        params.setMargins(0, 0, Utils.pxFromDp(this, 16f), Utils.pxFromDp(this, mt.toFloat()))
        binding.fab.layoutParams = params
    }

    /**
     * Back is handled in a fixed order: close the drawer, then leave a drawer section, then return
     * to the first tab, and only then ask whether to exit.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else if (screen != 0) {
            clearAllFragments()
            setFirstScreen()
        } else if (binding.mainViewPager.currentItem > 0) {
            binding.mainViewPager.setCurrentItem(0)
        } else {
            DialogExit(this) { shouldExit: Boolean ->
                if (shouldExit) {
                    super@MainActivity.onBackPressed()
                }
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The filter item shows only on the main tabs. That is why every screen change calls
        // invalidateOptionsMenu.
        menu.findItem(R.id.menu_filter).isVisible = screen == 0
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_filter) {
            // After the filter dialog closes, the main screen is rebuilt so the tabs pick up the
            // new filter.
            DialogFilter.init(this) { setFirstScreen() }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Each fragment is removed in its own transaction and its field is nulled. This keeps the FAB
     * handler and the Back check from using a stale section.
     */
    private fun clearAllFragments() {
        if (settings != null) {
            supportFragmentManager
                    .beginTransaction()
                    .remove(settings!!)
                    .commit()
            settings = null
        }
        if (notifList != null) {
            supportFragmentManager
                    .beginTransaction()
                    .remove(notifList!!)
                    .commit()
            notifList = null
        }
        if (drugs != null) {
            supportFragmentManager
                    .beginTransaction()
                    .remove(drugs!!)
                    .commit()
            drugs = null
        }
        if (tags != null) {
            supportFragmentManager
                    .beginTransaction()
                    .remove(tags!!)
                    .commit()
            tags = null
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        clearAllFragments()
        if (ads != null) ads!!.show()
        // -1 stays only if no branch below matches the id. Since it is not 0, the next Back press
        // then clears fragments and returns to the tabs.
        screen = -1
        when (id) {
            R.id.nav_main -> {
                screen = 0
                setFirstScreen()
            }
            R.id.nav_tags -> {
                screen = 12
                binding.fab.show()
                tags = TagsFList()
                hideFirstScreen()
                supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.mainLL, tags!!)
                        .commit()
                setFabMargins(16)
            }
            R.id.nav_notif -> {
                binding.fab.show()
                screen = 11
                notifList = NotificationsList()
                hideFirstScreen()
                supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.mainLL, notifList!!)
                        .commit()
                setFabMargins(16)
            }
            R.id.nav_add -> {
                screen = 21
                PressureAdd.Start(this, -1)
            }
            R.id.nav_drug -> {
                screen = 10
                binding.fab.show()
                drugs = Drugs()
                hideFirstScreen()
                supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.mainLL, drugs!!)
                        .commit()
                setFabMargins(16)
            }
            R.id.nav_questions -> {
                screen = 21
                Faq.start(this, 0)
            }
            R.id.nav_share -> {
                // Sharing keeps the main tabs as the current screen, because nothing else is
                // opened here.
                screen = 0
                setFirstScreen()
                ShareApp.init(this)
            }
            R.id.nav_settings -> {
                screen = 1
                binding.fab.hide()
                settings = Settings()
                hideFirstScreen()
                supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.mainLL, settings!!)
                        .commit()
            }
            R.id.nav_export -> {
                screen = 21
                ExportData.Start(this)
            }
            R.id.nav_sovety -> {
                screen = 21
                AdviceHolder.Start(this)
            }
            R.id.nav_pro -> {
                screen = 21
                Money2.Start(this)
            }
        }
        invalidateOptionsMenu()
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    override fun onResume() {
        i.b(this)
        super.onResume()
        // onPause unregisters the listener, so it is added again on every resume to keep catching
        // language changes.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this)
        // This clears the flag set in onDestroy, so profile callbacks arriving after a resume
        // update the pro state again.
        isDestroued = false
        if (ads != null) ads!!.checkConcentRequest()
    }

    override fun onPause() {
        super.onPause()
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(prefs: SharedPreferences, key: String) {
        // Restarting lets attachBaseContext rebuild the context with the newly chosen language.
        if (key == "prefLanguages") Utils.restart(this)
    }

    /**
     * This is registered while the activity is constructed, because registerForActivityResult must
     * run before the activity starts. The grant result is ignored.
     */
    val notificationPermission: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isPermissionGranted ->
    }
    fun setAlarms() {
        // The POST_NOTIFICATIONS runtime permission exists only from Android 13. It is requested
        // only while notifications are disabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !NotificationManagerCompat.from(this).areNotificationsEnabled())
            notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
    }

    var isDestroued = false

    companion object {
        fun Start(activity: Activity) {
            val intent = Intent(activity, MainActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
