/*
 * Hosts the backup screen: a preference fragment starts restore or save, and this activity does
 * the work. Restore picks a file through the system chooser and asks for confirmation. It then
 * imports the file with Restorer, rechecks new-user state from the first measurement date and
 * restarts the app. Save exports the database and hands the file to ExportHelper to send by email.
 * Both paths run in lifecycleScope between showProgress and dismissProgress, which share the
 * progressDialog field and lock screen orientation while work runs.
 */
package taltelin.mpresssure.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ProgressBar
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceFragmentCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import taltelin.mpresssure.R
import taltelin.mpresssure.classes.money.Money
import taltelin.mpresssure.data.AppRepositoryImpl
import taltelin.mpresssure.data.db.Restorer
import taltelin.mpresssure.databinding.ActivityBackupDataBinding
import taltelin.mpresssure.domain.pressure.GetFirstMeasurementDateUseCase
import taltelin.mpresssure.helpers.LocaleHelper
import taltelin.mpresssure.helpers.MUtils
import taltelin.mpresssure.helpers.PermissionsManager
import taltelin.mpresssure.presentation.export.ExportHelper
import taltelin.mpresssure.presentation.helpers.MUtils3

class BackupDataActivity : AppCompatActivity() {
    private var backupFragment: PreferenceFragmentCompat? = null
    /**
     * Non-null only while a progress dialog is up; showProgress reads it to avoid stacking a
     * second dialog, and dismissProgress clears it.
     */
    private var progressDialog: AlertDialog? = null
    private lateinit var binding: ActivityBackupDataBinding


    override fun attachBaseContext(base: Context) {
        // The base context is swapped for the one LocaleHelper.onAttach returns before the
        // activity uses it, so strings and resources here resolve through that context.
        super.attachBaseContext(LocaleHelper.onAttach(base))
    }

    fun backupRestore() {
        // Any MIME type is accepted, and the pick comes back through resultLauncher. That launcher
        // is only set in onCreate, so calling this earlier throws on the non-null assertion.
        val chooseFile = Intent(Intent.ACTION_GET_CONTENT)
        chooseFile.type = "*/*"
        val chooser = Intent.createChooser(chooseFile, "File")
        resultLauncher!!.launch(chooser)
    }

    fun backupSave() {
        saveFile()
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish(), so the up button and any other finish() call go through it
        // too.
        MUtils3.overrideClose(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBackupDataBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.abdToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.nav_settings)

        backupFragment = BackupDataFragment()
        // replace rather than add, so a recreated activity swaps in a fresh fragment instead of
        // stacking copies in bdParent.
        supportFragmentManager.beginTransaction().replace(R.id.bdParent, backupFragment!!).commit()
        goBack()

        // Registered in onCreate because the activity result API needs registration before the
        // activity is started.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                // Null result data shows an error toast; data that carries a null uri returns with
                // no message.
                if (data != null) {
                    val uri = data.data
                    if (uri != null) {
                        val alertDialog = MaterialAlertDialogBuilder(this)
                        alertDialog.setTitle(R.string.prefBackup)
                        alertDialog.setMessage(R.string.sdrestoretext)

                        alertDialog.setNegativeButton(getString(R.string.cancel)) { paramDialogInterface, _ ->
                            paramDialogInterface.cancel()
                        }

                        alertDialog.setPositiveButton(getString(R.string.continueMe)) { paramDialogInterface, _ ->
                            paramDialogInterface.cancel()
                            lifecycleScope.launch {
                                showProgress()
                                try {
                                    // A false result skips the follow-up steps and only removes
                                    // the progress dialog.
                                    val result = Restorer.importDatabase(this@BackupDataActivity, uri)
                                    if (result) {
                                        // Only the repository query runs on the IO dispatcher;
                                        // checkNewUserAfterBackup and the restart continue on the
                                        // main dispatcher that lifecycleScope uses.
                                        val firstDate = withContext(Dispatchers.IO) {
                                            val repository = AppRepositoryImpl(this@BackupDataActivity)
                                            GetFirstMeasurementDateUseCase(repository).invoke()
                                        }
                                        Money.checkNewUserAfterBackup(this@BackupDataActivity, firstDate)
                                        MUtils.restart(this@BackupDataActivity)
                                    }
                                } finally {
                                    // Runs even if the import throws; after a restart the activity
                                    // may be finishing, and dismissProgress then only clears the
                                    // field.
                                    dismissProgress()
                                }
                            }
                        }
                        alertDialog.show()
                    }
                } else {
                    MUtils.toast(this, getString(R.string.ChooseFileError))
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returns true without inflating any menu, so the toolbar shows only the up button.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 10079: restore from a file, 10072: export the backup
        when (requestCode) {
            // Only the first grant result is read; an empty array, as from a cancelled request,
            // takes the denial branch, and other request codes are ignored.
            10079 -> if (grantResults.isNotEmpty()
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                backupRestore()
            } else {
                PermissionsManager.noPermissionsGranted(this, getString(R.string.permissionBackupRejected))
            }
            10072 -> if (grantResults.isNotEmpty()
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveFile()
            } else {
                PermissionsManager.noPermissionsGranted(this, getString(R.string.permissionBackupRejected))
            }
        }
    }

    private fun goBack() {
        // Registered with enabled set to false, so the dispatcher skips this callback until
        // something enables it.
        onBackPressedDispatcher.addCallback(this, false) {
            finish()
        }
    }

    private var resultLauncher: ActivityResultLauncher<Intent>? = null

    private fun saveFile() {
        lifecycleScope.launch {
            showProgress()
            try {
                // A null file from exportDatabase means nothing is sent, and the progress dialog
                // still closes in finally.
                val file = Restorer.exportDatabase(this@BackupDataActivity)
                file?.let { ExportHelper.sendEmailWithFile(this@BackupDataActivity, it) }
            } finally {
                dismissProgress()
            }
        }
    }

    private fun showProgress() {
        // Skipped once the activity is going away, since the dialog would attach a window to a
        // dying activity.
        if (isFinishing || isDestroyed) return
        if (progressDialog?.isShowing == true) return

        // This is 24 dp in pixels; for example, density 2.75 gives 66 px after truncation.
        val pad = (resources.displayMetrics.density * 24).toInt()
        val progress = ProgressBar(this).apply {
            isIndeterminate = true
            setPadding(pad, pad, pad, pad)
        }

        // Not cancelable, so the user cannot dismiss it while the coroutine is still working.
        progressDialog = MaterialAlertDialogBuilder(this)
                .setView(progress)
                .setCancelable(false)
                .show()

        // Locking orientation prevents a recreate on rotation, which would cancel the
        // lifecycleScope coroutine and leave this dialog orphaned.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
    }

    private fun dismissProgress() {
        // When the activity is finishing or destroyed, the dialog is not touched and only the
        // reference is dropped.
        if (isFinishing || isDestroyed) {
            progressDialog = null
            return
        }
        progressDialog?.takeIf { it.isShowing }?.let {
            // runCatching guards dismiss against a window that is already detached.
            runCatching { it.dismiss() }
        }
        progressDialog = null
        // Hands orientation control back to the sensor and manifest settings after the lock set in
        // showProgress.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    companion object {
        private const val CHOOSE_FILE_REQUESTCODE = 112
        /**
         * Opens this screen from any activity and then calls MUtils3.overrideOpen on the caller;
         * finish pairs it with overrideClose.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, BackupDataActivity::class.java))
            MUtils3.overrideOpen(activity)
        }
    }
}
