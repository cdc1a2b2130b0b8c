/*
 * Permission and settings-navigation helpers in a companion object. Notification access takes two
 * paths: ensureNotifPermission either launches the POST_NOTIFICATIONS runtime request or offers a
 * dialog that leads to system settings. isNeedRequestNotifPermission shows a bottom-sheet prompt
 * at most once every seven days. Both paths keep their state in the "mypref" SharedPreferences: a
 * flag saying the runtime request has already been launched, and the date of the last prompt. Each
 * settings opener falls back to the app details page, or to the app list, when the system has no
 * matching screen.
 */
package taltelin.mpresssure.helpers

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.DialogRequestPermissionBinding
import taltelin.mpresssure.presentation.notifications.DialogNotifPermission

class PermissionsManager {

    /**
     * Callback whose request() runs when the user taps OK in requestPermissionDialog.
     */
    interface RequestPermissionResultant {
        fun request()
    }

    companion object {

        //region Disk
        fun checkReadWriteDiskPermission(activity: Activity?): Boolean {
            // Returns true when READ_EXTERNAL_STORAGE is NOT granted; the activity must be
            // non-null.
            return ContextCompat.checkSelfPermission(
                activity!!, Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        }

        fun noPermissionsGranted(activity: Activity, message: String?) {
            MUtils.toast(activity, message)
            showAppSettingsPage(activity)
        }

        /**
         * Opens this package's app details screen; if no activity handles that intent, it opens
         * the general app list instead, and that second call is not guarded.
         */
        private fun showAppSettingsPage(activity: Activity) {
            try {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.parse("package:${activity.packageName}")
                }
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                activity.startActivity(Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS))
            }
        }

        /**
         * Preference key, written once the runtime notification request has been launched at least
         * once.
         */
        private const val KEY_NOTIF_PERMISSION_REQUESTED = "notif_permission_requested"

        fun ensureNotifPermission(
            activity: AppCompatActivity,
            launcher: ActivityResultLauncher<String>,
            onDismissed: () -> Unit = {}
        ) {
            val ctx = activity as Context
            // When notifications are already enabled, nothing is requested and onDismissed runs at
            // once.
            if (NotificationManagerCompat.from(ctx).areNotificationsEnabled()) {
                onDismissed()
                return
            }
            // Below API 33 notifications have no runtime permission, so the only way forward is
            // the settings dialog.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                showOpenNotifSettingsDialog(activity, onDismissed)
                return
            }
            // The request is launched on the first attempt, and again whenever the system says a
            // rationale should be shown. When the flag is set and no rationale is due, the user is
            // sent to the settings dialog instead. On the launch path onDismissed is not called
            // here; the launcher's own result callback receives the outcome.
            if (!wasNotifPermissionRequested(ctx) ||
                activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
            ) {
                // The flag is saved before launching, so a later call knows a request has already
                // happened.
                setNotifPermissionRequested(ctx)
                launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                showOpenNotifSettingsDialog(activity, onDismissed)
            }
        }
        private fun showOpenNotifSettingsDialog(
            activity: Activity,
            onDismissed: () -> Unit
        ) {
            DialogNotifPermission(activity, object : DialogNotifPermission.DialogNotifPermissionResult {
                override fun continueNo() {
                    onDismissed()
                }

                override fun continueYes() {
                    // onDismissed runs right after startActivity returns, not when the user comes
                    // back from settings.
                    openAppNotificationSettings(activity)
                    onDismissed()
                }
            })
        }
        internal fun openAppNotificationSettings(activity: Activity) {
            try {
                // API 26 and above has a per-app notification settings screen addressed by the
                // package extra; older versions get the app details page.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                    activity.startActivity(intent)
                } else {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(Uri.parse("package:${activity.packageName}"))
                    activity.startActivity(intent)
                }
            } catch (e: ActivityNotFoundException) {
                showAppSettingsPage(activity) // уже есть в классе
            }
        }
        private fun wasNotifPermissionRequested(context: Context): Boolean {
            return context.getSharedPreferences("mypref", Context.MODE_PRIVATE)
                .getBoolean(KEY_NOTIF_PERMISSION_REQUESTED, false)
        }

        private fun setNotifPermissionRequested(context: Context) {
            context.getSharedPreferences("mypref", Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_NOTIF_PERMISSION_REQUESTED, true).apply()
        }
        private fun isTimePassedBetweenRequests(context: Context): Boolean {
            // A missing stored date counts as time having passed, so the first prompt is never
            // delayed.
            val dbDate = context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getString("setPermisionRequestedDate", "") ?: ""
            if (dbDate == "") return true
            val from = DateFormatter.getCalendar(dbDate)
            // The millisecond difference is turned into seconds and then into whole days by
            // integer division: 7 days is 604800 s, which gives 7, and 7 > 6 returns true, while 6
            // days 23 hours gives 6 and returns false.
            val days =
                ((DateFormatter.getCalendar("").timeInMillis - from.timeInMillis) / 1000L).toInt() / 60 / 60 / 24
            return days > 6
        }
        fun isNeedRequestNotifPermission(
            activity: AppCompatActivity,
            requestMain: RequestPermissionResultant,
            needCheckTime: Boolean = false
        ) {
            // The guards run in order: API 33 or higher, notifications still disabled, at least
            // one day since app start as reported by MUtils.daysPassedFromAppStart, and more than
            // six days since the last prompt.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
            val ctx = activity as Context
            if (NotificationManagerCompat.from(ctx).areNotificationsEnabled()) return
            if (MUtils.daysPassedFromAppStart(ctx) < 1) return
            if (!isTimePassedBetweenRequests(ctx)) return
                val permissionNotif = activity.getString(R.string.permission_notif)
                requestPermissionDialog(activity, permissionNotif, object : RequestPermissionResultant {
                    override fun request() {
                        requestMain.request()
                    }
                })
                // show() does not wait for the user, so the date is saved whether they tap OK, tap
                // cancel or dismiss the sheet, and each of these pushes the next prompt back seven
                // days.
                setPermisionRequestedDate(activity)
        }

        private fun requestPermissionDialog(
            activity: Activity,
            text: String,
            requestPermissionResultant: RequestPermissionResultant?
        ) {
            // The binding is inflated with no parent and then set as the dialog's content; OK
            // dismisses the sheet before calling the callback, while cancel only dismisses.
            val overview = DialogRequestPermissionBinding.inflate(LayoutInflater.from(activity), null, false)
            val dialog = BottomSheetDialog(activity, R.style.BottomSheet)
            overview.drpText.text = text
            overview.drpOk.setOnClickListener {
                dialog.dismiss()
                requestPermissionResultant?.request()
            }
            overview.drpCancel.setOnClickListener { dialog.dismiss() }
            // Once shown, the sheet is fully expanded and skipCollapsed is set, so dragging it
            // down hides it instead of stopping at a collapsed height.
            dialog.setOnShowListener { _: DialogInterface? ->
                val bottomSheet =
                    dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true
            }
            dialog.setContentView(overview.root)
            dialog.show()
        }

        private fun setPermisionRequestedDate(context: Context) {
            // The date is stored as MUtils.getNowToDb text, and isTimePassedBetweenRequests reads
            // it back through DateFormatter.getCalendar.
            context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit()
                .putString("setPermisionRequestedDate", MUtils.getNowToDb()).apply()
        }


        const val CODE_backupSave = 10072
        const val CODE_backupRestore = 10079


        //endregion
    }
}
