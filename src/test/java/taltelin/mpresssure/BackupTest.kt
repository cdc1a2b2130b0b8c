/*
 * Robolectric checks for the backup screen: a manual copy is shared and later restored, a
 * non-database file is refused, and the automatic copy runs once a week has passed. backupScreen
 * seeds two readings and walks Home, Settings and Backup; tap clicks a preference on that screen;
 * restore answers the file chooser with a given file and confirms the replacement dialog. The
 * stored systolic values read through tops show which data set is in place after each step.
 */
package taltelin.mpresssure

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import taltelin.mpresssure.data.AppRepositoryImpl
import taltelin.mpresssure.domain.pressure.EditPressureUseCase
import taltelin.mpresssure.domain.pressure.GetPressureListUseCase
import taltelin.mpresssure.domain.pressure.PressureData
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.presentation.BackupDataActivity
import taltelin.mpresssure.presentation.SettingsActivity
import taltelin.mpresssure.presentation.home.MainActivity
import java.io.File
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class BackupTest {
    /**
     * Systolic values of every stored reading in the order GetPressureListUseCase returns them,
     * newest first as the asserts show: 133, 142, 121.
     */
    private fun tops(context: Context) = GetPressureListUseCase(AppRepositoryImpl(context))("").map { it.pTop }

    private fun BackupDataActivity.tap(key: String) =
        (supportFragmentManager.findFragmentById(R.id.bdParent) as PreferenceFragmentCompat).findPreference<Preference>(key)!!.performClick()

    private fun backupScreen(): BackupDataActivity {
        val home = startHome()
        val repository = AppRepositoryImpl(home)
        // The two readings that the backup taken in the test will hold.
        EditPressureUseCase(repository)(PressureData(date = "2026-06-01 08:00", pTop = 121, pBottom = 81))
        EditPressureUseCase(repository)(PressureData(date = "2026-06-02 08:00", pTop = 142, pBottom = 92))
        home.onNavigationItemSelected(home.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_settings))
        val settings = home.opened(SettingsActivity::class.java)
        (settings.supportFragmentManager.findFragmentById(R.id.aSettingsParent) as PreferenceFragmentCompat)
            .findPreference<Preference>("prefBackup")!!.performClick()
        return settings.opened(BackupDataActivity::class.java)
    }

    // Picks this file for restoring and confirms the replacement.
    private fun BackupDataActivity.restore(file: File) {
        tap("sBackupLoad")
        val chooser = awaitStarted()
        // The chooser wraps a GET_CONTENT intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        // Delivers the file as if the user had picked it, which brings up the confirmation dialog.
        shadowOf(this).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun backupIsSharedAndRestoredAndOtherFilesAreRefused() {
        val backup = backupScreen()
        backup.tap("sBackupSave")
        val send = backup.awaitStarted().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The share carries exactly one file, named with the backup prefix, the package name and
        // ".db".
        val name = send.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.single().lastPathSegment!!
        assertTrue(name, name.startsWith("mpressure_backup_taltelin.mpresssure_") && name.endsWith(".db"))
        // The test restores from the copy that the save left in filesDir under that name.
        val copy = File(backup.filesDir, name)

        // A third reading written after the backup, so a good restore has to drop it.
        EditPressureUseCase(AppRepositoryImpl(backup))(PressureData(date = "2026-06-03 08:00", pTop = 133, pBottom = 83))
        // A text file with a ".db" name is refused with a toast and leaves all three readings in
        // place.
        val text = File(backup.cacheDir, "notes.db").apply { writeText("not a database") }
        backup.restore(text)
        awaitToast(backup.getString(R.string.restoreFileInvalid))
        assertEquals(listOf(133, 142, 121), tops(backup))

        backup.restore(copy)
        // A good restore starts an ACTION_MAIN activity and brings back exactly the two backed-up
        // readings.
        assertEquals(Intent.ACTION_MAIN, backup.awaitStarted(Intent.ACTION_MAIN).action)
        awaitToast(backup.getString(R.string.datarestored))
        assertEquals(listOf(142, 121), tops(backup))
    }

    @Test
    fun autoBackupRunsAWeekAfterTheLastCopy() {
        val backup = backupScreen()
        // Turns on the automatic copy.
        backup.tap("sgAutoBackup")
        val prefs = backup.getSharedPreferences("mypref", Context.MODE_PRIVATE)
        val backups = { backup.filesDir.list()!!.count { it.startsWith("mpressure_backup_") } }
        // Each case is: permission granted, days since the last copy, copies expected. No
        // permission at 8 days gives 0, permission at 6 days gives 0, and permission at 8 days
        // gives 1.
        for ((granted, daysAgo, expected) in listOf(Triple(false, 8, 0), Triple(true, 6, 0), Triple(true, 8, 1))) {
            if (granted) shadowOf(backup.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
            val last = Calendar.getInstance().apply { add(Calendar.DATE, -daysAgo) }
            // The last copy date is stored in the same "--" date-line form the app reads.
            prefs.edit().putString("getSDCopyDate", DateFormatter.getDateLine(last, "--")).commit()
            // A fresh MainActivity is what runs the copy check.
            Robolectric.buildActivity(MainActivity::class.java).setup()
            awaitUntil("$expected backups") { backups() == expected }
        }
    }
}
