/*
 * Hosts the backup preference screen and carries out its two actions. One exports the database and
 * sends the file through Export.sendEmailWithFile; the other restores a database from a file the
 * user picks. BackupDataFragment calls backupSave and backupRestore on this activity. A restore
 * goes through an activity-result launcher registered in onCreate, then a confirmation dialog,
 * then Restorer.importDatabase. The permission callback for request code 10072 reruns saveFile and
 * the one for 10079 reruns loadFile when permission is granted; otherwise it reports the refusal
 * through MPermissions.
 */
package taltelin.mpresssure

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceFragmentCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import taltelin.mpresssure.databinding.ActivityBackupDataBinding
import taltelin.mpresssure.db.Restorer
import taltelin.mpresssure.helpers.LocaleHelper
import taltelin.mpresssure.helpers.MPermissions
import taltelin.mpresssure.helpers.Utils
import taltelin.mpresssure.helpers.export.Export

class BackupData : AppCompatActivity() {
    var bd: PreferenceFragmentCompat? = null
    private var resultLauncher: ActivityResultLauncher<Intent>? = null
    private lateinit var binding: ActivityBackupDataBinding
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(base))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBackupDataBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.abdToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.nav_settings)
        bd = BackupDataFragment()
        supportFragmentManager.beginTransaction().replace(R.id.bdParent, bd!!).commit()
        // Registered during onCreate, as the activity-result API requires before the activity
        // starts, and backupRestore depends on it being set. A cancelled pick returns a code other
        // than RESULT_OK, and then nothing happens.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                // The picked content Uri. It can be null when the returned intent carries no data,
                // and it is passed on unchanged.
                val res = result.data?.data
                if (result.data != null) {
                    val dialogBuilder = MaterialAlertDialogBuilder(this)
                    dialogBuilder.setTitle(R.string.prefBackup)
                    dialogBuilder.setMessage(R.string.sdrestoretext)
                    dialogBuilder.setPositiveButton(getString(R.string.no)) { d: DialogInterface, _: Int -> d.cancel() }
                    // Only the button labelled with R.string.ok, set as the negative button, runs
                    // the import; the button labelled no just closes the dialog.
                    dialogBuilder.setNegativeButton(getString(R.string.ok)) { d: DialogInterface, _: Int ->
                        Restorer.importDatabase(this@BackupData, res)
                        d.cancel()
                    }
                    dialogBuilder.show()
                } else {
                    Utils.toast(this, getString(R.string.ChooseFileError))
                }
            }
        }
    }

    fun backupRestore() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        // Any MIME type is accepted, so the chooser does not filter the file list.
        intent.type = "*/*"
        val chooseFile = Intent.createChooser(intent, "File")
        resultLauncher!!.launch(chooseFile)
    }

    fun backupSave() {
        saveFile()
    }

    fun loadFile() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        startActivityForResult(Intent.createChooser(intent, "File"), CHOOSE_FILE_REQUESTCODE)
    }

    fun saveFile() {
        // When exportDatabase returns null, no email is started.
        val f = Restorer.exportDatabase(this)
        if (f != null) Export.sendEmailWithFile(this, f)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Each branch checks only the first grant result. An empty array, which is what an
            // interrupted request returns, counts as a refusal.
            10072   -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) saveFile() else MPermissions.noPermissionsGranted(this, getString(R.string.permissionBackupRejected))
            10079   -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) loadFile() else MPermissions.noPermissionsGranted(this, getString(R.string.permissionBackupRejected))
            else                -> {}
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.from_left_new, R.anim.right_out_new)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.from_left_new, R.anim.right_out_new)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    companion object {
        /**
         * Request code that loadFile passes to the legacy startActivityForResult call.
         */
        private const val CHOOSE_FILE_REQUESTCODE = 112

        @JvmStatic
        fun Start(activity: Activity) {
            activity.startActivity(Intent(activity, BackupData::class.java))
            activity.overridePendingTransition(R.anim.from_right_new, R.anim.left_out_new)
        }
    }
}
