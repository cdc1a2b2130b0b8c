/*
 * Runs the import screen. The user picks any file through the system chooser, and its URI is
 * handed to ImportViewModel. The view model's fileSelectStatus LiveData then drives one observer
 * that redraws the two collapsible help blocks, the status text and the main button. That button
 * either opens the chooser again or asks to confirm the import, depending on the view model's
 * clickStatus. A separate launcher writes a built-in sample CSV to a location the user creates.
 * Both launchers must be registered in onCreate before anything can launch them.
 */
package taltelin.mpresssure.presentation.importer

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.nio.charset.StandardCharsets
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.ActivityImportBinding
import taltelin.mpresssure.helpers.LocaleHelper
import taltelin.mpresssure.helpers.MUtils
import taltelin.mpresssure.helpers.MUtils2
import taltelin.mpresssure.presentation.helpers.MUtils3
import taltelin.mpresssure.presentation.importer.ImportViewModel.ClickStatus

class ImportActivity : AppCompatActivity() {

    /**
     * Scoped to this activity through ViewModelProvider, so the same instance and its counts
     * outlive a configuration change; the first access happens in setObservers during onCreate.
     */
    private val viewModel: ImportViewModel by lazy {
        ViewModelProvider(this).get(ImportViewModel::class.java)
    }
    /**
     * Both launchers are lateinit and assigned from onCreate, because registerForActivityResult
     * has to be called before the activity is started.
     */
    private lateinit var fileSelector: ActivityResultLauncher<Intent>
    private lateinit var sampleFileSaver: ActivityResultLauncher<Intent>
    private lateinit var binding: ActivityImportBinding

    companion object {
        private const val SAMPLE_CSV_MIME_TYPE = "text/csv"
        /**
         * Semicolon-separated header plus two readings, ending with a newline; writeSampleCsv
         * writes it as UTF-8 bytes.
         */
        private const val SAMPLE_CSV = "Date and time;Systolic;Diastolic;Pulse\n" +
                "2026-06-01 08:00;120;80;72\n" +
                "2026-06-01 20:00;118;78;70\n"

        /**
         * The caller's activity starts this screen, and MUtils3.overrideOpen is then applied to
         * that caller.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, ImportActivity::class.java))
            MUtils3.overrideOpen(activity)
        }
    }

    private fun getNoDataStatusText() =
        getString(R.string.aiaStatusNoData) + getSkippedRowsStatusText()

    /**
     * Returns an empty string for zero or negative counts, so callers can always append the
     * result. For 3 skipped rows it returns a blank line followed by the plural text formatted
     * with 3.
     */
    private fun getSkippedRowsStatusText(): String {
        val skippedRows = viewModel.importSkippedRowsCount
        if (skippedRows <= 0) {
            return ""
        }
        return "\n\n" + resources.getQuantityString(R.plurals.aiaSkippedRows_v2, skippedRows, skippedRows)
    }

    // The system back action closes the screen
    private fun goBack() {
        // The callback is bound to this activity's lifecycle, and because it calls the overridden
        // finish, the back action also gets MUtils3.overrideClose.
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }
    }

    private fun initFileSelector() {
        fileSelector =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // A cancelled pick is ignored with no message. An OK result without an intent is
                // reported through errorChoosingFile. An intent with a null URI is still assigned
                // as it is.
                if (it.resultCode == RESULT_OK) {
                    val data = it.data
                    if (data != null) {
                        viewModel.selectedFile = data.data
                    } else {
                        viewModel.errorChoosingFile()
                    }
                }
            }
    }

    private fun initSampleFileSaver() {
        sampleFileSaver =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // A cancelled save shows nothing; only an OK result leads to a toast.
                if (it.resultCode != RESULT_OK) {
                    return@registerForActivityResult
                }
                val uri = it.data?.data
                // A missing URI counts as a failure, and writeSampleCsv is not called for it.
                val saved = uri != null && writeSampleCsv(uri)
                MUtils.toast(
                    this,
                    if (saved) getString(R.string.exportSavedToFile)
                    else getString(R.string.exportSaveFailed)
                )
            }
    }
    private fun prepare() { viewModel.prepare() }
    private fun saveSampleCsv() {
        // CREATE_DOCUMENT with CATEGORY_OPENABLE asks the user for a new writable document, and
        // EXTRA_TITLE only suggests its name.
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = SAMPLE_CSV_MIME_TYPE
            putExtra(Intent.EXTRA_TITLE, getString(R.string.aiaSampleFileName))
            addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
        // If no app handles the request, the user gets a toast instead of a crash.
        try {
            sampleFileSaver.launch(intent)
        } catch (_: ActivityNotFoundException) {
            MUtils.toast(this, getString(R.string.exportSafUnavailable))
        }
    }
    private fun selectFile() {
        // Any MIME type is accepted here; unsupported files show up afterwards as the WRONG_FORMAT
        // statuses in setObservers.
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "*/*"
        }
        fileSelector.launch(Intent.createChooser(intent, "File"))
    }

    /**
     * The second block's text and download button always change visibility together, and the icon
     * shows arrow_up only while they are shown.
     */
    private fun setBlock2Expanded(expanded: Boolean) {
        val visibility = if (expanded) View.VISIBLE else View.GONE
        binding.aiaBlock2Text.visibility = visibility
        binding.aiaDownloadSample.visibility = visibility
        binding.aiaBlock2Icon.setImageResource(
            if (expanded) R.drawable.arrow_up else R.drawable.arrow_next
        )
    }

    private fun setClickers() {
        binding.aiaBlock1Title.setOnClickListener {
            // Block 1 is toggled by reading its current text visibility, and the icon listener
            // repeats the same code, so any change must be made in both listeners.
            val expanded = binding.aiaBlock1Text.visibility == View.VISIBLE
            binding.aiaBlock1Text.visibility = if (expanded) View.GONE else View.VISIBLE
            binding.aiaBlock1Icon.setImageResource(
                if (expanded) R.drawable.arrow_next else R.drawable.arrow_up
            )
        }
        binding.aiaBlock1Icon.setOnClickListener {
            val expanded = binding.aiaBlock1Text.visibility == View.VISIBLE
            binding.aiaBlock1Text.visibility = if (expanded) View.GONE else View.VISIBLE
            binding.aiaBlock1Icon.setImageResource(
                if (expanded) R.drawable.arrow_next else R.drawable.arrow_up
            )
        }
        binding.aiaBlock2Title.setOnClickListener { toggleBlock2() }
        binding.aiaBlock2Icon.setOnClickListener { toggleBlock2() }
        binding.aiaDownloadSample.setOnClickListener { saveSampleCsv() }

        // The same button does two jobs, and the view model's clickStatus decides which one runs.
        binding.aiaImport.setOnClickListener {
            when (viewModel.clickStatus) {
                ClickStatus.IMPORT -> showImportConfirmation()
                ClickStatus.SELECT_FILE -> selectFile()
            }
        }
    }

    /**
     * Every close path goes through here (up arrow, back callback), so each one applies
     * MUtils3.overrideClose after finishing.
     */
    override fun finish() {
        super.finish()
        MUtils3.overrideClose(this)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.aiaToolbar)
        title = getString(R.string.navImport)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The launchers are registered first, and observers and click listeners are attached
        // before prepare() starts the view model's work.
        initFileSelector()
        initSampleFileSaver()
        setObservers()
        setClickers()
        prepare()
        goBack()
    }

    /**
     * No menu is inflated, so the toolbar shows only the up arrow handled below.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Wraps the base context with LocaleHelper before any resources are read, so every getString
     * on this screen uses that context.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(base))
    }

    /**
     * Each status branch sets block 1, block 2, the status text and the button, so what is shown
     * does not depend on the previous status. The one exception is IMPORT_COMPLETED, which hides
     * the button and is not undone here.
     */
    private fun setObservers() {
        viewModel.fileSelectStatus.observe(this) { statusValue ->
            when (statusValue) {
                // A null value is handled like the error statuses. Only WRONG_FORMAT_XLSX gets its
                // own message; the others share aiaStatusError1.
                ImportViewModel.FileSelectStatus.NOT_SELECTED,
                ImportViewModel.FileSelectStatus.WRONG_FORMAT,
                ImportViewModel.FileSelectStatus.WRONG_FORMAT_XLSX,
                null -> {
                    binding.aiaBlock1Text.visibility = View.VISIBLE
                    binding.aiaBlock1Icon.setImageResource(R.drawable.arrow_up)
                    setBlock2Expanded(false)
                    binding.aiaStatus.text = MUtils2.setSpan(this,
                        if (statusValue == ImportViewModel.FileSelectStatus.WRONG_FORMAT_XLSX)
                            getString(R.string.aiaStatusErrorXlsx)
                        else
                            getString(R.string.aiaStatusError1), R.style.Body
                    )
                    binding.aiaImport.isEnabled = true
                    binding.aiaImport.text = getString(R.string.aiaImportSelectAnotherFile)
                }
                // Shows the no-data message plus any skipped-row note, and keeps the button for
                // choosing another file.
                ImportViewModel.FileSelectStatus.NO_DATA -> {
                    binding.aiaBlock1Text.visibility = View.VISIBLE
                    binding.aiaBlock1Icon.setImageResource(R.drawable.arrow_up)
                    setBlock2Expanded(false)
                    binding.aiaStatus.text = MUtils2.setSpan(this, getNoDataStatusText(), R.style.Body)
                    binding.aiaImport.isEnabled = true
                    binding.aiaImport.text = getString(R.string.aiaImportSelectAnotherFile)
                }
                // The plural form is chosen by importDataCount and formatted with that count and
                // importDataPeriod. Any skipped-row note and a blank line are appended, and
                // aiaStatusSuccess2 follows in the ListTitle style.
                ImportViewModel.FileSelectStatus.IMPORT_READY -> {
                    binding.aiaBlock1Text.visibility = View.GONE
                    binding.aiaBlock1Icon.setImageResource(R.drawable.arrow_next)
                    setBlock2Expanded(false)
                    binding.aiaStatus.text =
                        MUtils2.setSpan(
                            this,
                            resources.getQuantityString(
                                R.plurals.aiaStatusSuccess1_v2,
                                viewModel.importDataCount,
                                viewModel.importDataCount,
                                viewModel.importDataPeriod
                            ) + getSkippedRowsStatusText() + "\n\n",
                            R.style.Body,
                            getString(R.string.aiaStatusSuccess2),
                            R.style.ListTitle
                        )
                    binding.aiaImport.isEnabled = true
                    binding.aiaImport.text = getString(R.string.aiaImportDo)
                }
                // The button is disabled while the work runs, so it cannot be tapped a second
                // time.
                ImportViewModel.FileSelectStatus.PLEASE_WAIT -> {
                    binding.aiaBlock1Text.visibility = View.GONE
                    binding.aiaBlock1Icon.setImageResource(R.drawable.arrow_next)
                    setBlock2Expanded(false)
                    binding.aiaStatus.text =
                        MUtils2.setSpan(this, getString(R.string.aiaStatusPleaseWait), R.style.Body)
                    binding.aiaImport.isEnabled = false
                    binding.aiaImport.text = getString(R.string.aiaImportWait)
                }
                // The initial state, and the only one that expands both help blocks, so the sample
                // download is visible.
                ImportViewModel.FileSelectStatus.PREPARE -> {
                    binding.aiaBlock1Text.visibility = View.VISIBLE
                    binding.aiaBlock1Icon.setImageResource(R.drawable.arrow_up)
                    setBlock2Expanded(true)
                    binding.aiaStatus.text =
                        MUtils2.setSpan(this, getString(R.string.aiaStatusSelectFile), R.style.Body)
                    binding.aiaImport.isEnabled = true
                    binding.aiaImport.text = getString(R.string.aiaImportSelectFile)
                }
                ImportViewModel.FileSelectStatus.IMPORT_COMPLETED -> {
                    binding.aiaBlock1Text.visibility = View.GONE
                    binding.aiaBlock1Icon.setImageResource(R.drawable.arrow_next)
                    setBlock2Expanded(false)
                    binding.aiaImport.visibility = View.GONE
                    val doneText = getString(R.string.aiaStatusDone)
                    // trim removes the leading blank line from the skipped-row note, because
                    // doneText already ends with one.
                    val skippedText = getSkippedRowsStatusText()
                    binding.aiaStatus.text =
                        if (skippedText.isEmpty()) {
                            MUtils2.setSpan(this, doneText, R.style.ListTitle)
                        } else {
                            MUtils2.setSpan(
                                this,
                                doneText + "\n\n",
                                R.style.ListTitle,
                                skippedText.trim(),
                                R.style.Body
                            )
                        }
                }
            }
        }
    }

    private fun toggleBlock2() {
        setBlock2Expanded(binding.aiaBlock2Text.visibility != View.VISIBLE)
    }

    /**
     * Returns true only when openOutputStream gives a stream and the write finishes; use closes
     * the stream. A null stream makes the expression null != null, which is false. Any exception
     * also returns false.
     */
    private fun writeSampleCsv(uri: Uri): Boolean {
        return try {
            contentResolver.openOutputStream(uri)?.use { output ->
                output.write(SAMPLE_CSV.toByteArray(StandardCharsets.UTF_8))
            } != null
        } catch (_: Exception) {
            false
        }
    }

    /**
     * With zero new records, the dialog only informs the user and offers OK, and nothing is
     * imported. Otherwise, for example with 5 new and 2 duplicates, the message is formatted with
     * 5 and 2. Confirming closes the dialog and then calls doImport.
     */
    private fun showImportConfirmation() {
        val newCount = viewModel.importNewCount
        val duplicatesCount = viewModel.importDuplicatesCount
        val dialog = MaterialAlertDialogBuilder(this).apply {
            setTitle(R.string.aiaConfirmTitle)
            if (newCount == 0) {
                setMessage(R.string.aiaConfirmAllDuplicates)
                setPositiveButton(R.string.ok) { dialogInterface, _ ->
                    dialogInterface.cancel()
                }
            } else {
                setMessage(getString(R.string.aiaConfirmMessage, newCount, duplicatesCount))
                setNegativeButton(R.string.cancel) { dialogInterface, _ ->
                    dialogInterface.cancel()
                }
                setPositiveButton(R.string.aiaImportDo) { dialogInterface, _ ->
                    dialogInterface.cancel()
                    viewModel.doImport()
                }
            }
        }
        dialog.show()
    }

}
