/*
 * Shows the user's notifications in a list, keeps the empty state, add button and banners in step
 * with the view model, and sends item clicks, switch toggles and add actions to an edit dialog.
 * The dialog writes its result back through the view model. Alarms are handed to
 * NotificationsListManagerUseCase each time the view model's notificationListSetter emits. A
 * permission launcher and onResume both refresh the banner shown when app notifications are
 * disabled. The notificationEditOnce flag makes the add-on-launch extra open the editor at most
 * once, and only on a fresh start.
 */
package taltelin.mpresssure.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import taltelin.mpresssure.R
import taltelin.mpresssure.classes.money.Money
import taltelin.mpresssure.databinding.ActivityNotificationsBinding
import taltelin.mpresssure.helpers.LocaleHelper
import taltelin.mpresssure.helpers.MUtils
import taltelin.mpresssure.helpers.PermissionsManager
import taltelin.mpresssure.presentation.helpers.MUtils3
import taltelin.mpresssure.presentation.home.MainActivity
import taltelin.mpresssure.presentation.notifications.NotifLimitSheet
import taltelin.mpresssure.presentation.notifications.NotificationDataVM
import taltelin.mpresssure.presentation.notifications.NotificationDialog
import taltelin.mpresssure.presentation.notifications.NotificationsListAdapter
import taltelin.mpresssure.presentation.notifications.NotificationsListViewModel
import taltelin.mpresssure.presentation.notifications.helpers.NotificationsListManagerUseCase

class NotificationsActivity : AppCompatActivity() {
    companion object {
        private const val ADD_NOTIF_ON_CREATE = "add_on_create"

        fun start(activity: Activity) {
            val intent = Intent(activity, NotificationsActivity::class.java)
            activity.startActivity(intent)
            MUtils3.overrideOpen(activity)
        }

        /**
         * Same as start, but adds the extra that checkAddNotifOnCreate reads after the first list
         * emission to open a blank editor.
         */
        fun startAndAdd(activity: Activity) {
            val intent = Intent(activity, NotificationsActivity::class.java)
            intent.putExtra(ADD_NOTIF_ON_CREATE, true)
            activity.startActivity(intent)
            MUtils3.overrideOpen(activity)
        }
    }

    private lateinit var binding: ActivityNotificationsBinding
    private val notificationAdapter by lazy { NotificationsListAdapter(this) }
    /**
     * Obtained through ViewModelProvider, so the same instance and its list survive configuration
     * changes such as rotation.
     */
    private val viewModel: NotificationsListViewModel by lazy { ViewModelProvider(this).get(NotificationsListViewModel::class.java) }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(base))
    }

    // --- Permission contract: result → refresh the soft banner ---
    private val notificationPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { updateNotifDisabledBanner() }

    override fun finish() {
        super.finish()
        MUtils3.overrideClose(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance (non-null bundle) clears the flag, so a recreated screen does not
        // open the add editor a second time.
        notificationEditOnce = savedInstanceState == null
        binding = ActivityNotificationsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.aNotifToolbar)
        title = getString(R.string.nav_notif)
        // Keep the toolbar clear of the status bar and the FAB clear of the navigation bar.
        MUtils3.applyInsetMargin(binding.aNotifToolbarL, MUtils3.InsetEdge.TOP)
        MUtils3.applyInsetMargin(binding.aNotifFab, MUtils3.InsetEdge.BOTTOM, extra = 16)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        prepareRV()
        setListListeners()

        // Registers the alarm observer once, tied to this activity's lifecycle.
        setAlarms()

        binding.aNotifFab.setOnClickListener { addNotification() }
        binding.aNotifNdButton.setOnClickListener { addNotification() }
        binding.aNotifLimitBanner.setOnClickListener { NotifLimitSheet.show(this, "banner") }
        // Tapping the disabled banner asks for the permission again; the launcher's callback then
        // refreshes the banner.
        binding.aNotifDisabledBanner.setOnClickListener { setAlarmsPermissions() }
        goBack()
    }

    /**
     * Its true initializer runs at construction, before onCreate overwrites it from
     * savedInstanceState.
     */
    private var notificationEditOnce = true

    private fun addNotification() {
        // The current count decides whether another notification is allowed; if not, the limit
        // sheet opens tagged "fab" instead of the editor.
        if (Money.checkNotifications(this, viewModel.getNotificationsCount())) {
            // Clearing the flag keeps a later list emission from also opening the editor through
            // checkAddNotifOnCreate.
            notificationEditOnce = false
            startNotificationEdit()
        } else {
            NotifLimitSheet.show(this, "fab")
        }
    }

    private fun checkAddNotifOnCreate() {
        // Runs on every list emission, so the flag limits it to one opening. hasExtra tests only
        // that the key is present, not its boolean value.
        if (notificationEditOnce && intent.hasExtra(ADD_NOTIF_ON_CREATE)) {
            notificationEditOnce = false
            startNotificationEdit()
        }
    }

    private fun goBack() {
        // The callback is always enabled and routes Back through finish, so the closing transition
        // in the finish override also plays.
        onBackPressedDispatcher.addCallback(this, true) {
            finish()
        }
    }

    private fun prepareRV() {
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(this, R.drawable.list_divider_16)?.let { dividerItemDecoration.setDrawable(it) }
        binding.aNotifList.addItemDecoration(dividerItemDecoration)
        binding.aNotifList.adapter = notificationAdapter
        notificationAdapter.onItemClickListener = { editNotif -> startNotificationEdit(editNotif) }
        notificationAdapter.onStatusChangedListener = { notif, isChecked -> toggleNotificationEnabled(notif, isChecked) }
    }

    private fun setListListeners() {
        // When the list is empty, the list is hidden, the empty layout with its own add button is
        // shown and the FAB is hidden. Otherwise the FAB is shown again.
        viewModel.notificationList.observe(this) { notificationList ->
            notificationAdapter.list = notificationList
            val isListEmpty = notificationList.isEmpty()
            binding.aNotifList.visibility = if (isListEmpty) View.GONE else View.VISIBLE
            binding.aNotifNDL.visibility = if (isListEmpty) View.VISIBLE else View.GONE
            if (isListEmpty) {
                binding.aNotifND.setImageResource(R.drawable.img_notif)
                binding.aNotifFab.hide()
            } else {
                binding.aNotifFab.show()
            }
            updateLimitBanner(notificationList.size)
            // Placed after the first data arrives, so the editor opens over a populated screen
            // rather than before the list exists.
            checkAddNotifOnCreate()
        }
    }

    private fun startNotificationEdit(notifications: NotificationDataVM? = null) {
        // The dialog edits a clone, so the adapter's item is left unchanged unless the result is
        // saved through the view model. A null argument yields a new default item.
        val notif = notifications?.clone() ?: NotificationDataVM()
        NotificationDialog.init(
            this,
            notif,
            object : NotificationDialog.NotifResult {
                override fun deleteNotification() {
                    MainActivity.needShowAdOnReturn = true
                    // The item's alarms are cleared by id before the view model removes it from
                    // storage.
                    NotificationsListManagerUseCase.deleteSingleNotificationAlarms(this@NotificationsActivity, notif.id)
                    viewModel.deleteNotificationUseCaseVM(notif.id)
                }

                override fun editNotification() {
                    MainActivity.needShowAdOnReturn = true
                    viewModel.editNotificationUseCaseVM(notif)
                    // After saving, the alarm observer is registered again and notification
                    // permission is requested, since the edit may have enabled an alarm.
                    setAlarms()
                    setAlarmsPermissions()
                }
            }
        )
    }

    private fun toggleNotificationEnabled(notification: NotificationDataVM, isChecked: Boolean) {
        // Edit a copy rather than the list item itself.
        val updated = notification.clone()
        updated.enabled = isChecked
        MainActivity.needShowAdOnReturn = true
        viewModel.editNotificationUseCaseVM(updated)
        if (isChecked) {
            setAlarmsPermissions()
            // The switch is turned on even while the system blocks the app's notifications; the
            // toast tells the user it will not show.
            if (!androidx.core.app.NotificationManagerCompat.from(this).areNotificationsEnabled())
                MUtils.toast(this, getString(R.string.notifDisabledBanner))
        }
    }

    private fun updateLimitBanner(count: Int) {
        val isPro = Money.isProEnabled(this)
        // The limit is fixed at 3 here. For a non-pro user, a count of 2 gives the "2 of 3" text,
        // and 3 or more gives the reached text. A count of 0 or 1, or any pro user, hides the
        // banner.
        if (!isPro && count >= 2) {
            binding.aNotifLimitBannerText.text =
                if (count >= 3)
                    getString(R.string.notifLimitBannerReachedv3, 3)
                else
                    getString(R.string.notifLimitBannerv3, count, 3)
            binding.aNotifLimitBanner.visibility = View.VISIBLE
        } else {
            binding.aNotifLimitBanner.visibility = View.GONE
        }
    }

    // Shows the banner while notifications are disabled for the app.
    private fun updateNotifDisabledBanner() {
        val notificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
        binding.aNotifDisabledBanner.visibility = if (notificationsEnabled) View.GONE else View.VISIBLE
    }

    fun setAlarms() {
        // Each emitted list is passed to a new NotificationsListManagerUseCase and the instance is
        // discarded, so the work happens in its constructor.
        viewModel.notificationListSetter.observe(this) { list ->
            NotificationsListManagerUseCase(this, list)
        }
    }

    fun setAlarmsPermissions() {
        // The registered launcher is handed over so that its result callback refreshes the
        // disabled banner.
        PermissionsManager.ensureNotifPermission(this, notificationPermission)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_notif, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }

            R.id.menu_notif_question -> {
                FaqActivity.start(this, 6)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    // Refresh the banner whenever the screen comes back to the foreground.
    override fun onResume() {
        super.onResume()
        // This also catches changes the user made in system settings while away, which no
        // permission result reports.
        updateNotifDisabledBanner()
    }
}
