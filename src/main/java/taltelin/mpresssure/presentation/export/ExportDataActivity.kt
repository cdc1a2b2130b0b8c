/*
 * Lets the user pick an export format, the columns and charts to include, and a data filter, then
 * starts generation in ExportDataViewModel and delivers the result. Delivery can be email, app
 * share, share or save of a file, or printing. The two export buttons set pendingDeliveryMode
 * before calling doExportByType, and the LiveData observers in setExportStatusListener read that
 * mode when a file arrives. In SAVE mode, launchSafSave parks the file in pendingSafSave and opens
 * a create-document picker; the launcher callback copies the file and records it through
 * ExportGenerator. Checkbox choices are restored from ExportGenerator keys in onCreate and written
 * back before each export and in finish.
 */
package taltelin.mpresssure.presentation.export

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.print.PrintAttributes
import android.print.PrintManager
import android.provider.OpenableColumns
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import taltelin.mpresssure.R
import taltelin.mpresssure.classes.Configurations
import taltelin.mpresssure.classes.FilterConditionsUseCase
import taltelin.mpresssure.classes.money.FALogEvent
import taltelin.mpresssure.classes.money.Money
import taltelin.mpresssure.databinding.ActivityExportDataBinding
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.helpers.LocaleHelper
import taltelin.mpresssure.helpers.MUtils
import taltelin.mpresssure.helpers.SqlSelectHelper
import taltelin.mpresssure.presentation.MoneyActivity
import taltelin.mpresssure.presentation.helpers.MUtils3
import taltelin.mpresssure.presentation.home.DialogFilterData
import taltelin.mpresssure.presentation.home.MainActivity
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Calendar
import java.util.Locale

class ExportDataActivity : AppCompatActivity() {
    /**
     * Obtained through ViewModelProvider, so its flags (export type, section visibility) and
     * LiveData outlive configuration changes. Only the first access creates it.
     */
    private val viewModel: ExportDataViewModel by lazy { ViewModelProvider(this).get(ExportDataViewModel::class.java) }
    /**
     * Read by the exportDoneToFile and exportDoneToPdf observers to choose between sharing and
     * saving. Those observers reset it to SHARE after each use.
     */
    private var pendingDeliveryMode: DeliveryMode = DeliveryMode.SHARE
    /**
     * Carries the generated file and its MIME type from launchSafSave to the save-launcher
     * callback. The callback clears it on every result, so one picker result never sees a file
     * from an earlier request.
     */
    private var pendingSafSave: PendingSafSave? = null
    /**
     * Assigned in registerSaveFileLauncher from onCreate, before launchSafSave can run.
     */
    private lateinit var saveFileLauncher: ActivityResultLauncher<Intent>
    private lateinit var binding: ActivityExportDataBinding
    /**
     * The context passed to attachBaseContext before LocaleHelper wraps it. The print observer
     * looks up PrintManager from this one, and a null here is reported as printing not supported.
     */
    private var primaryBaseActivity: Context? = null

    /**
     * Returns true only when the destination stream opened and the full copy finished. A null
     * stream from openOutputStream, an IO or permission failure, or any other exception gives
     * false after logging, and the SAF callback turns false into a save-failed toast.
     */
    private fun copyFileToUri(source: File, destUri: Uri): Boolean {
        return try {
            // If openOutputStream returns null, the safe call yields null and the elvis returns
            // false before the true below is reached.
            contentResolver.openOutputStream(destUri)?.use { output ->
                FileInputStream(source).use { input -> input.copyTo(output) }
            } ?: return false
            true
        } catch (exception: IOException) {
            Log.e("ExportDataActivity", "copyFileToUri IO error", exception)
            false
        } catch (exception: SecurityException) {
            Log.e("ExportDataActivity", "copyFileToUri security error", exception)
            false
        } catch (exception: Exception) {
            Log.e("ExportDataActivity", "copyFileToUri failed", exception)
            false
        }
    }

    /**
     * Starts the export that matches viewModel.exportType, with two guards first. A non-pro user
     * with a pro-only type is sent to MoneyActivity. For types 0 to 3, at least one column
     * checkbox must be ticked. Types 4 to 6 all go through exportPdf with the chart flags and
     * titles. Type 5 passes true as the third argument, and type 6 passes true as the fourth. Any
     * other value does nothing.
     */
    private fun doExportByType() {
        if (!Money.isProEnabled(this@ExportDataActivity) && viewModel.isProExportType(viewModel.exportType)) {
            MoneyActivity.start(this@ExportDataActivity, MoneyActivity.MoneySource.EXPORT)
            return
        }
        // Only types below 4 use columns, which matches setVisibilityCh hiding the columns section
        // for types 4 and up. If every column is unchecked, the user gets the no-data toast and no
        // export starts.
        if (viewModel.exportType < 4 && getColumnsMChecks().all { !it.isChecked }) {
            MUtils.toast(this@ExportDataActivity, getString(R.string.exportND))
            return
        }
        when (viewModel.exportType) {
            0 -> {
                FALogEvent.logEventExport(this@ExportDataActivity, "send_email")
                viewModel.exportSimpleType0()
            }
            1 -> {
                FALogEvent.logEventExport(this@ExportDataActivity, "send_app")
                viewModel.exportSimpleType1()
            }
            2 -> {
                FALogEvent.logEventExport(this@ExportDataActivity, "send_txt")
                viewModel.exportToTxt()
            }
            3 -> {
                FALogEvent.logEventExport(this@ExportDataActivity, "send_xls")
                viewModel.exportXls(getChartsExportStatus(), getChartsTitles())
            }
            4 -> {
                FALogEvent.logEventExport(this@ExportDataActivity, "send_pdf")
                viewModel.exportPdf(getChartsExportStatus(), getChartsTitles())
            }
            5 -> {
                FALogEvent.logEventExport(this@ExportDataActivity, "print")
                viewModel.exportPdf(getChartsExportStatus(), getChartsTitles(), true)
            }
            6 -> {
                FALogEvent.logEventExport(this@ExportDataActivity, "send_pdf_test")
                viewModel.exportPdf(getChartsExportStatus(), getChartsTitles(), false, true)
            }
        }
    }

    /**
     * Gives one Boolean per chart checkbox, in getChartsMChecks order. It is zipped by position
     * with getChartsTitles, so the two lists always have the same length and order.
     */
    private fun getChartsExportStatus(): List<Boolean> = getChartsMChecks().map { it.isChecked }
    /**
     * Fixed order of the 14 chart checkboxes. setChartsTitles assigns titles by index 0 to 13 into
     * this array, and the status and title lists follow it, so reordering it shifts titles and
     * flags together.
     */
    private fun getChartsMChecks(): Array<CheckBox> =
        arrayOf(
            binding.ec1,
            binding.ec2,
            binding.ec3,
            binding.ec4,
            binding.ec5,
            binding.ec6,
            binding.ec7,
            binding.ec8,
            binding.ec9,
            binding.ec10,
            binding.ecSugar,
            binding.ecOxy,
            binding.ecPulse,
            binding.ecTime
        )

    private fun getChartsTitles(): List<String> = getChartsMChecks().map { it.text.toString() }
    /**
     * The 11 column checkboxes. doExportByType only checks whether any of them is ticked. The
     * per-key persistence is in setColumns and setCheckBoxes.
     */
    private fun getColumnsMChecks(): Array<CheckBox> =
        arrayOf(
            binding.exportCol1,
            binding.exportCol2,
            binding.exportCol3,
            binding.exportCol4,
            binding.exportCol5,
            binding.exportCol6,
            binding.exportCol7,
            binding.exportCol8,
            binding.exportCol9,
            binding.exportColSugar,
            binding.exportColOxy
        )

    /**
     * The callback is added with enabled set to false, so until something enables it the
     * dispatcher falls through to its default back handling.
     */
    private fun goBack() {
        this.onBackPressedDispatcher.addCallback(this, false) { finish() }
    }

    /**
     * Opens the system create-document picker for a generated file, with the file name as the
     * suggested title and a MIME type derived from the extension. pendingSafSave is set before the
     * launch so the result callback can find the source. If no activity handles the intent, it is
     * cleared again and the user is told SAF is unavailable.
     */
    private fun launchSafSave(file: File) {
        // A missing file is reported as a failed save straight away, without opening the picker.
        if (!file.exists()) {
            MUtils.toast(this, getString(R.string.exportSaveFailed))
            return
        }
        val mime = mimeForFile(file)
        pendingSafSave = PendingSafSave(file, mime)
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = mime
            putExtra(Intent.EXTRA_TITLE, file.name)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        }
        try {
            saveFileLauncher.launch(intent)
        } catch (exception: ActivityNotFoundException) {
            Log.w("ExportDataActivity", "SAF launch failed", exception)
            pendingSafSave = null
            MUtils.toast(this, getString(R.string.exportSafUnavailable))
        }
    }

    /**
     * Maps a file extension to a MIME type, ignoring case. For example, "Report.PDF" has extension
     * "PDF", lowercased to "pdf", giving "application/pdf". An unknown or empty extension falls
     * back to "application/octet-stream". Locale.ROOT keeps the lowercasing independent of the
     * device language.
     */
    private fun mimeForFile(file: File): String =
        when (file.extension.lowercase(Locale.ROOT)) {
            "xls" -> "application/vnd.ms-excel"
            "pdf" -> "application/pdf"
            "txt" -> "text/plain"
            else -> "application/octet-stream"
        }

    /**
     * Opens the last SAF-saved export with ACTION_VIEW, using the stored URI and MIME type. An
     * empty stored URI means nothing was saved, so it returns silently. An unparsable URI, or a
     * SecurityException showing the grant is gone, clears the stored record and re-renders the
     * status line. A missing viewer only shows a toast and keeps the record.
     */
    private fun openLastExportedFile() {
        val safUri = ExportGenerator.getLastExportSafUri(this)
        if (safUri.isEmpty()) return
        val safMime = ExportGenerator.getLastExportSafMime(this)
        val uri: Uri? = try { Uri.parse(safUri) } catch (_: Exception) { null }
        if (uri == null) {
            MUtils.toast(this, getString(R.string.exportFileUnavailable))
            ExportGenerator.clearLastExportSaf(this)
            renderLastExportStatus()
            return
        }
        val view = Intent(Intent.ACTION_VIEW).apply {
            // A stored empty MIME type sets only the data URI, so the system resolves the type
            // itself.
            if (safMime.isNotEmpty()) setDataAndType(uri, safMime) else data = uri
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        try {
            startActivity(view)
        } catch (exception: ActivityNotFoundException) {
            MUtils.toast(this, getString(R.string.exportFileUnavailable))
        } catch (exception: SecurityException) {
            Log.w("ExportDataActivity", "openLastExportedFile permission revoked", exception)
            MUtils.toast(this, getString(R.string.exportFileUnavailable))
            ExportGenerator.clearLastExportSaf(this)
            renderLastExportStatus()
        }
    }

    /**
     * Reads the provider's display name for a saved document from the first column of the first
     * row. An empty cursor, a null cursor or any exception gives null, and the caller then falls
     * back to the source file name.
     */
    private fun queryDisplayName(uri: Uri): String? {
        return try {
            contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                ?.use { cursor -> if (cursor.moveToFirst() && cursor.columnCount > 0) cursor.getString(0) else null }
        } catch (exception: Exception) {
            Log.w("ExportDataActivity", "queryDisplayName failed", exception)
            null
        }
    }

    /**
     * Stamps the current time as the last export and refreshes the status line. Share, email and
     * print paths pass true, so the status stops linking to an older saved file. The SAF path
     * passes false because it has just stored the new file's details.
     */
    private fun recordExportTimestamp(clearSaf: Boolean) {
        if (clearSaf) ExportGenerator.clearLastExportSaf(this)
        ExportGenerator.setLastExportTimestamp(this, System.currentTimeMillis())
        renderLastExportStatus()
    }

    /**
     * Registers the create-document result handler. Registration must happen in onCreate, before
     * the activity is started, as the Activity Result API requires. The callback first takes and
     * clears pendingSafSave. A cancelled result then returns silently. Otherwise it copies the
     * file, tries to keep read permission, stores the name, URI and MIME type, and records the
     * timestamp.
     */
    private fun registerSaveFileLauncher() {
        saveFileLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val pending = pendingSafSave
            pendingSafSave = null
            if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            if (pending == null) {
                MUtils.toast(this, getString(R.string.exportSaveFailed))
                return@registerForActivityResult
            }
            val destUri = result.data?.data
            if (destUri == null) {
                MUtils.toast(this, getString(R.string.exportSaveFailed))
                return@registerForActivityResult
            }
            if (!copyFileToUri(pending.sourceFile, destUri)) {
                MUtils.toast(this, getString(R.string.exportSaveFailed))
                return@registerForActivityResult
            }
            // The copy has already succeeded at this point, so failing to keep a persistable read
            // grant is only logged. openLastExportedFile handles a later permission failure by
            // clearing the stored record.
            try {
                contentResolver.takePersistableUriPermission(
                    destUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            } catch (exception: SecurityException) {
                Log.w("ExportDataActivity", "takePersistableUriPermission failed", exception)
            }
            // Prefers the name the provider shows for the new document, which can differ from the
            // name suggested in EXTRA_TITLE.
            val displayName = queryDisplayName(destUri) ?: pending.sourceFile.name
            ExportGenerator.setLastExportSaf(this, displayName, destUri.toString(), pending.mimeType)
            recordExportTimestamp(clearSaf = false)
            MUtils.toast(this, getString(R.string.exportSavedToFile))
        }
    }

    /**
     * Shows when the last export happened and, if a file was saved through SAF, its name
     * underlined and clickable to open it. It returns early while binding is not yet inflated
     * because recordExportTimestamp and openLastExportedFile can call it. A timestamp of 0 or less
     * means no export yet, and the view is hidden and made non-clickable.
     */
    private fun renderLastExportStatus() {
        if (!this::binding.isInitialized) return
        val lastTimestamp = ExportGenerator.getLastExportTimestamp(this)
        if (lastTimestamp <= 0L) {
            binding.aedExportStatus.visibility = View.GONE
            binding.aedExportStatus.setOnClickListener(null)
            binding.aedExportStatus.isClickable = false
            return
        }
        binding.aedExportStatus.visibility = View.VISIBLE
        val cal = Calendar.getInstance().apply { timeInMillis = lastTimestamp }
        val stamp = DateFormatter.formatDateYear(this, cal) + " " + DateFormatter.getTime(this, cal)
        val baseText = getString(R.string.exportLastDonePrefix, stamp)
        val fileName = ExportGenerator.getLastExportSafName(this)
        val savedUri = ExportGenerator.getLastExportSafUri(this)
        if (fileName.isNotEmpty()) {
            val subtitle = getString(R.string.exportSavedAs, fileName)
            val builder = SpannableStringBuilder()
                .append(baseText).append("\n")
            // The span offsets below are relative to the whole builder, so the subtitle's start is
            // remembered here. For example, if baseText plus the newline is 20 chars and the
            // subtitle is "Saved as a.pdf", the name is found at 9, so the underline covers 29 to
            // 34.
            val start = builder.length
            builder.append(subtitle)
            val spanStart = subtitle.indexOf(fileName)
            // If the formatted subtitle does not contain the name verbatim, indexOf returns -1 and
            // the text is shown without an underline.
            if (spanStart >= 0) {
                val from = start + spanStart
                val to = from + fileName.length
                builder.setSpan(
                    UnderlineSpan(),
                    from, to,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            binding.aedExportStatus.text = builder
        } else {
            binding.aedExportStatus.text = baseText
        }
        // The click opens the saved file only when a SAF URI is stored. Otherwise the listener and
        // clickability are removed so an earlier link cannot linger.
        if (savedUri.isNotEmpty()) {
            binding.aedExportStatus.setOnClickListener { openLastExportedFile() }
        } else {
            binding.aedExportStatus.setOnClickListener(null)
            binding.aedExportStatus.isClickable = false
        }
    }

    /**
     * Writes the 14 chart checkbox states to ExportGenerator keys. It does nothing for non-pro
     * users, whose boxes setChartsProClickers forces unchecked, so their stored chart choices are
     * not overwritten with false. The key names must match those read in setChartsCheckBoxes.
     */
    private fun setCharts() {
        if (!Money.isProEnabled(this)) return
        ExportGenerator.setValueByKey(this, "exportChart1", binding.ec1.isChecked)
        ExportGenerator.setValueByKey(this, "exportChart2", binding.ec2.isChecked)
        ExportGenerator.setValueByKey(this, "exportChart3", binding.ec3.isChecked)
        ExportGenerator.setValueByKey(this, "exportChart4", binding.ec4.isChecked)
        ExportGenerator.setValueByKey(this, "exportChart5", binding.ec5.isChecked)
        ExportGenerator.setValueByKey(this, "exportChart6", binding.ec6.isChecked)
        ExportGenerator.setValueByKey(this, "exportChart7", binding.ec7.isChecked)
        ExportGenerator.setValueByKey(this, "exportChart8", binding.ec8.isChecked)
        ExportGenerator.setValueByKey(this, "exportChart9", binding.ec9.isChecked)
        ExportGenerator.setValueByKey(this, "exportChart10", binding.ec10.isChecked)
        ExportGenerator.setValueByKey(this, "exportChartSugar", binding.ecSugar.isChecked)
        ExportGenerator.setValueByKey(this, "exportChartOxy", binding.ecOxy.isChecked)
        ExportGenerator.setValueByKey(this, "exportChartPulse", binding.ecPulse.isChecked)
        ExportGenerator.setValueByKey(this, "exportChartTime", binding.ecTime.isChecked)
    }

    /**
     * Restores chart checkbox states from ExportGenerator. The pulse and time keys pass false
     * explicitly as their default, while the other keys rely on the two-argument overload's
     * default.
     */
    private fun setChartsCheckBoxes() {
        binding.ec1.isChecked = ExportGenerator.getValueByKey(this, "exportChart1")
        binding.ec2.isChecked = ExportGenerator.getValueByKey(this, "exportChart2")
        binding.ec3.isChecked = ExportGenerator.getValueByKey(this, "exportChart3")
        binding.ec4.isChecked = ExportGenerator.getValueByKey(this, "exportChart4")
        binding.ec5.isChecked = ExportGenerator.getValueByKey(this, "exportChart5")
        binding.ec6.isChecked = ExportGenerator.getValueByKey(this, "exportChart6")
        binding.ec7.isChecked = ExportGenerator.getValueByKey(this, "exportChart7")
        binding.ec8.isChecked = ExportGenerator.getValueByKey(this, "exportChart8")
        binding.ec9.isChecked = ExportGenerator.getValueByKey(this, "exportChart9")
        binding.ec10.isChecked = ExportGenerator.getValueByKey(this, "exportChart10")
        binding.ecSugar.isChecked = ExportGenerator.getValueByKey(this, "exportChartSugar")
        binding.ecOxy.isChecked = ExportGenerator.getValueByKey(this, "exportChartOxy")
        binding.ecPulse.isChecked = ExportGenerator.getValueByKey(this, "exportChartPulse", false)
        binding.ecTime.isChecked = ExportGenerator.getValueByKey(this, "exportChartTime", false)
    }

    /**
     * For non-pro users, replaces the charts header with a lock icon and pro text, and unchecks
     * every chart box. It attaches listeners that, while Money.isProEnabled is still false, show a
     * toast, open MoneyActivity and undo the check. Pro status is checked inside the listener, not
     * captured once.
     */
    private fun setChartsProClickers() {
        binding.exportChartsText.text = getString(R.string.exportChartsToastPro)
        binding.exportChartsView.setImageResource(R.drawable.n_lock)
        val mChecks = getChartsMChecks()
        for (i in mChecks.indices) {
            mChecks[i].isChecked = false
            mChecks[i].setOnCheckedChangeListener { _, _ ->
                if (!Money.isProEnabled(this@ExportDataActivity)) {
                    MUtils.toast(this@ExportDataActivity, getString(R.string.exportChartsToastPro))
                    MoneyActivity.start(
                        this@ExportDataActivity,
                        MoneyActivity.MoneySource.EXPORT
                    )
                    mChecks[i].isChecked = false
                }
            }
        }
    }

    /**
     * Titles each chart checkbox by position. Most take a fixed entry from the graph_t1 string
     * array, whose order differs from the checkbox order. The first, pulse and time boxes use
     * their own strings instead. graph_t1 must have at least 13 entries, since index 12 is read.
     */
    private fun setChartsTitles() {
        val resTitles = resources.getStringArray(R.array.graph_t1)
        val chartTitles = getChartsMChecks()
        chartTitles[0].text = getString(R.string.chartExportName1) + " "
        chartTitles[1].text = resTitles[4]
        chartTitles[2].text = resTitles[5]
        chartTitles[3].text = resTitles[12]
        chartTitles[4].text = resTitles[8]
        chartTitles[5].text = resTitles[9]
        chartTitles[6].text = resTitles[10]
        chartTitles[7].text = resTitles[11]
        chartTitles[8].text = resTitles[1]
        chartTitles[9].text = resTitles[2]
        chartTitles[10].text = resTitles[7]
        chartTitles[11].text = resTitles[6]
        chartTitles[12].text = getString(R.string.chartExportNamePulse)
        chartTitles[13].text = getString(R.string.ecTime)
    }

    /**
     * Restores the 11 column checkboxes from the same ExportGenerator keys that setColumns writes.
     */
    private fun setCheckBoxes() {
        binding.exportCol1.isChecked = ExportGenerator.getValueByKey(this, "exportCol1")
        binding.exportCol2.isChecked = ExportGenerator.getValueByKey(this, "exportCol2")
        binding.exportCol3.isChecked = ExportGenerator.getValueByKey(this, "exportCol3")
        binding.exportCol4.isChecked = ExportGenerator.getValueByKey(this, "exportCol4")
        binding.exportCol5.isChecked = ExportGenerator.getValueByKey(this, "exportCol5")
        binding.exportCol6.isChecked = ExportGenerator.getValueByKey(this, "exportCol6")
        binding.exportCol7.isChecked = ExportGenerator.getValueByKey(this, "exportCol7")
        binding.exportCol8.isChecked = ExportGenerator.getValueByKey(this, "exportCol8")
        binding.exportCol9.isChecked = ExportGenerator.getValueByKey(this, "exportCol9")
        binding.exportColSugar.isChecked = ExportGenerator.getValueByKey(this, "exportColSugar")
        binding.exportColOxy.isChecked = ExportGenerator.getValueByKey(this, "exportColOxy")
    }

    /**
     * Saves the column checkbox states. It runs before every export and in finish, so the stored
     * choices always match what the user last saw.
     */
    private fun setColumns() {
        ExportGenerator.setValueByKey(this, "exportCol1", binding.exportCol1.isChecked)
        ExportGenerator.setValueByKey(this, "exportCol2", binding.exportCol2.isChecked)
        ExportGenerator.setValueByKey(this, "exportCol3", binding.exportCol3.isChecked)
        ExportGenerator.setValueByKey(this, "exportCol4", binding.exportCol4.isChecked)
        ExportGenerator.setValueByKey(this, "exportCol5", binding.exportCol5.isChecked)
        ExportGenerator.setValueByKey(this, "exportCol6", binding.exportCol6.isChecked)
        ExportGenerator.setValueByKey(this, "exportCol7", binding.exportCol7.isChecked)
        ExportGenerator.setValueByKey(this, "exportCol8", binding.exportCol8.isChecked)
        ExportGenerator.setValueByKey(this, "exportCol9", binding.exportCol9.isChecked)
        ExportGenerator.setValueByKey(this, "exportColSugar", binding.exportColSugar.isChecked)
        ExportGenerator.setValueByKey(this, "exportColOxy", binding.exportColOxy.isChecked)
    }

    /**
     * Updates the primary button and the save button for the current type and pro status. It
     * returns early before binding is inflated. A non-pro user on a pro-only type gets an unlock
     * label with a premium icon and no save button. Otherwise the icon is cleared and the labels
     * come from the pair below.
     */
    private fun setExportButtonState() {
        if (!this::binding.isInitialized) return
        val isPro = Money.isProEnabled(this)
        if (!isPro && viewModel.isProExportType(viewModel.exportType)) {
            binding.deE1.text = getString(R.string.exportLimitUnlock)
            binding.deE1.setIconResource(R.drawable.n_premium_24)
            binding.deE1.iconTint = ContextCompat.getColorStateList(this, R.color.whiteAlways)
            binding.deE1.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
            binding.exportSave.visibility = View.GONE
            return
        }
        binding.deE1.icon = null
        // First is the primary button label and second the optional save label. For example, type
        // 3 gives the XLS share and save labels with the save button shown. Types 0, 1 and 5 have
        // no save option. Type 6 and any other value fall back to the generic export label with no
        // save button.
        val (shareRes, saveRes) = when (viewModel.exportType) {
            0 -> R.string.exportBtnSendEmail to null
            1 -> R.string.exportBtnShareApp to null
            2 -> R.string.exportBtnShareTxt to R.string.exportBtnSaveTxt
            3 -> R.string.exportBtnShareXls to R.string.exportBtnSaveXls
            4 -> R.string.exportBtnSharePdf to R.string.exportBtnSavePdf
            5 -> R.string.exportBtnPrint to null
            else -> R.string.nav_export to null
        }
        binding.deE1.text = getString(shareRes)
        if (saveRes != null) {
            binding.exportSave.text = getString(saveRes)
            binding.exportSave.visibility = View.VISIBLE
        } else {
            binding.exportSave.visibility = View.GONE
        }
    }

    /**
     * Any of the three header views toggles the same view-model flag, which survives configuration
     * changes, then re-applies the charts section visibility.
     */
    private fun setExportCharts() {
        binding.exportChartsView.setOnClickListener {
            viewModel.isExportChartsVisible = !viewModel.isExportChartsVisible; setExportChartsVisibility()
        }
        binding.exportChartsText.setOnClickListener {
            viewModel.isExportChartsVisible = !viewModel.isExportChartsVisible; setExportChartsVisibility()
        }
        binding.exporChartsTitle.setOnClickListener {
            viewModel.isExportChartsVisible = !viewModel.isExportChartsVisible; setExportChartsVisibility()
        }
    }

    /**
     * The collapsed-state icon depends on pro status: a plain arrow for pro users, a premium badge
     * otherwise. When the section is expanded, the up arrow is shown either way.
     */
    private fun setExportChartsVisibility() {
        binding.exporChartsL.visibility =
            if (viewModel.isExportChartsVisible) View.VISIBLE else View.GONE
        if (Money.isProEnabled(this)) binding.exportChartsView.setImageResource(
            if (viewModel.isExportChartsVisible) R.drawable.arrow_up else R.drawable.arrow_next
        )
        else binding.exportChartsView.setImageResource(
            if (viewModel.isExportChartsVisible) R.drawable.arrow_up else R.drawable.n_premium
        )
    }

    /**
     * Any of the three column header views toggles the shared flag in the view model and
     * re-applies visibility.
     */
    private fun setExportColumns() {
        binding.aeColumnsView.setOnClickListener {
            viewModel.isExportColumnsVisible = !viewModel.isExportColumnsVisible; setExportColumnsVisibility()
        }
        binding.aeColumnsTitle.setOnClickListener {
            viewModel.isExportColumnsVisible = !viewModel.isExportColumnsVisible; setExportColumnsVisibility()
        }
        binding.aeColumnsText.setOnClickListener {
            viewModel.isExportColumnsVisible = !viewModel.isExportColumnsVisible; setExportColumnsVisibility()
        }
    }

    private fun setExportColumnsVisibility() {
        binding.aeColumnsView.setImageResource(
            if (viewModel.isExportColumnsVisible) R.drawable.arrow_up else R.drawable.arrow_next
        )
        binding.aeColumnsL.visibility =
            if (viewModel.isExportColumnsVisible) View.VISIBLE else View.GONE
    }

    /**
     * Builds a multi-line summary of the active filter: period, time-of-day range, tag count and
     * condition count. Each present part goes on its own line, and a newline is added only after
     * existing text. For example, custom period 7 with two tags gives "Period: d1 - d2\nTags: 2".
     * With no filter at all, a default text is shown. It also fills the date summary and a
     * pluralized matching-entry count.
     */
    private fun setExportPeriod() {
        val context = this@ExportDataActivity
        var periodText = ""
        val periodNumber = Configurations.getFilterPeriod(context)
        // Periods 1 to 6 index the dftDatePeriodData array directly. 0 and other values give no
        // period line unless the value is 7.
        var periodName =
            if (periodNumber in 1..6) resources.getStringArray(R.array.dftDatePeriodData)[periodNumber]
            else ""
        // Period 7 is a custom range, shown as the two dates from getFilterPeriodCal, which
        // therefore must hold at least two entries.
        if (periodNumber == 7) {
            val cal = Configurations.getFilterPeriodCal(context)
            periodName = "%s - %s".format(
                DateFormatter.formatDateYear(context, cal[0]),
                DateFormatter.formatDateYear(context, cal[1])
            )
        }
        if (periodName.isNotEmpty()) periodText = getString(R.string.period) + ": $periodName"

        val timeNumber = Configurations.getFilterPeriodTime(context)
        if (timeNumber > 0) {
            if (periodText.isNotEmpty()) periodText += "\n"
            periodText += getString(R.string.time) + ": "
            when (timeNumber) {
                1 -> periodText += getString(R.string.asaPerid1)
                2 -> periodText += getString(R.string.asaPerid2)
                3 -> periodText += getString(R.string.asaPerid3)
                4 -> periodText += getString(R.string.asaPerid4)
                // Time filter 5 is a custom range. The first two stored values are formatted with
                // the "t" pattern and joined with " - ".
                5 -> {
                    val customPeriod = Configurations.getFilterPeriodTimeCustom(context)
                    val customPeriods = customPeriod.map { c -> DateFormatter.getDateLine(c, "t") }
                    periodText += customPeriods[0] + " - " + customPeriods[1]
                }
            }
        }

        val filterTags = MUtils.getListFromString(Configurations.getFilterTags(context))
        if (filterTags.isNotEmpty()) {
            if (periodText.isNotEmpty()) periodText += "\n"
            periodText += getString(R.string.tags) + ": " + filterTags.size
        }

        val fcuc = FilterConditionsUseCase(context)
        if (fcuc.hasAnyConditions()) {
            if (periodText.isNotEmpty()) periodText += "\n"
            periodText += getString(R.string.dfdCond) + ": " + fcuc.getFilterConditionsCount()
        }

        if (periodText.isEmpty()) periodText = getString(R.string.exportPeriodText1)
        binding.aedPeriodText.text = periodText

        val count = viewModel.getExportFilterEntriesCount()
        binding.aedPeriodSummaryDates.text = SqlSelectHelper.getFilterPeriod(context)
        binding.aedPeriodSummaryCount.text = resources.getQuantityString(
            R.plurals.exportFilterEntriesCount_v2, count, count
        )
    }

    /**
     * Wires the primary (share) and save buttons, which run the same flow and differ only in the
     * delivery mode they set. The pro guard is repeated here so no mode or ad flag is set when the
     * user is redirected to MoneyActivity. Column choices are persisted just before
     * doExportByType.
     */
    private fun setExportStarter() {
        binding.deE1.setOnClickListener {
            if (!Money.isProEnabled(this@ExportDataActivity) && viewModel.isProExportType(
                    viewModel.exportType
                )
            ) {
                MoneyActivity.start(this@ExportDataActivity, MoneyActivity.MoneySource.EXPORT)
                return@setOnClickListener
            }
            MainActivity.needShowAdOnReturn = true
            // Must be set before doExportByType so the file observers, which fire when the view
            // model reports a result, pick the right delivery branch.
            pendingDeliveryMode = DeliveryMode.SHARE
            setColumns(); doExportByType()
        }
        binding.exportSave.setOnClickListener {
            if (!Money.isProEnabled(this@ExportDataActivity) && viewModel.isProExportType(
                    viewModel.exportType
                )
            ) {
                MoneyActivity.start(this@ExportDataActivity, MoneyActivity.MoneySource.EXPORT)
                return@setOnClickListener
            }
            MainActivity.needShowAdOnReturn = true
            pendingDeliveryMode = DeliveryMode.SAVE
            setColumns(); doExportByType()
        }
        binding.exportCancel.setOnClickListener { viewModel.cancelExport() }
        // While an export runs, both start buttons are disabled, which prevents a second export or
        // a change of delivery mode mid-run, and the progress indicator and cancel button are
        // shown.
        viewModel.isExporting.observe(this) { exporting ->
            binding.deE1.isEnabled = !exporting
            binding.exportSave.isEnabled = !exporting
            binding.exportProgress.visibility = if (exporting) View.VISIBLE else View.GONE
            binding.exportCancel.visibility = if (exporting) View.VISIBLE else View.GONE
        }
    }

    /**
     * Turns view-model results into user actions. Every observer ignores null values. Text results
     * go to email or an app share, and file and PDF results are shared or saved depending on
     * pendingDeliveryMode. Print results go to PrintManager. Each successful hand-off records the
     * export time, except saves, which record it only after the SAF copy succeeds.
     */
    private fun setExportStatusListener() {
        viewModel.isExportOk.observe(this) { exportOk ->
            if (exportOk == null) return@observe
            if (exportOk) MUtils.toast(this@ExportDataActivity, getString(R.string.exportDone))
            else MUtils.toast(this@ExportDataActivity, getString(R.string.exportError))
        }
        viewModel.exportNoData.observe(this) {
            if (it != null) MUtils.toast(this@ExportDataActivity, getString(R.string.exportND))
        }
        viewModel.exportDoneInString.observe(this) {
            if (it != null) {
                MUtils.sendEmail(this@ExportDataActivity, it)
                recordExportTimestamp(clearSaf = true)
            }
        }
        viewModel.exportDoneToSend.observe(this) {
            if (it != null) {
                MUtils.sendApp(this@ExportDataActivity, it)
                recordExportTimestamp(clearSaf = true)
            }
        }
        viewModel.exportDoneToFile.observe(this) { file ->
            if (file == null) return@observe
            when (pendingDeliveryMode) {
                DeliveryMode.SHARE -> {
                    ExportHelper.sendEmailWithFile(this@ExportDataActivity, file)
                    recordExportTimestamp(clearSaf = true)
                }
                DeliveryMode.SAVE -> launchSafSave(file)
            }
            // Reset after every delivered file so a later result defaults to sharing unless the
            // save button sets SAVE again.
            pendingDeliveryMode = DeliveryMode.SHARE
        }
        viewModel.exportDoneToPdf.observe(this) { file ->
            if (file == null) return@observe
            when (pendingDeliveryMode) {
                DeliveryMode.SHARE -> {
                    ExportHelper.sendEmailPdf(this@ExportDataActivity, file)
                    recordExportTimestamp(clearSaf = true)
                }
                DeliveryMode.SAVE -> launchSafSave(file)
            }
            pendingDeliveryMode = DeliveryMode.SHARE
        }
        viewModel.exportDoneToPrint.observe(this) { file ->
            if (file == null) return@observe
            // Looked up from the original base context, not the locale-wrapped one. A missing
            // PrintManager is reported as printing not supported.
            val printService = primaryBaseActivity
                ?.let { ContextCompat.getSystemService(it, PrintManager::class.java) }
            if (printService == null) {
                MUtils.toast(this@ExportDataActivity, getString(R.string.printNotSupported))
                return@observe
            }
            try {
                printService.print(
                    "Document",
                    PdfDocumentAdapter(this@ExportDataActivity, file.absolutePath),
                    PrintAttributes.Builder().build()
                )
                // Recorded only when print() returns without throwing. A failure is logged and
                // shown as an export error instead.
                recordExportTimestamp(clearSaf = true)
            } catch (exception: Exception) {
                Log.e("ExportDataActivity", "printManager.print failed", exception)
                MUtils.toast(this@ExportDataActivity, getString(R.string.exportError))
            }
        }
    }

    /**
     * Loads the saved export type into the view model before anything reads it. It attaches the
     * type picker to three views, refreshes the label and buttons, and shows columns only for
     * types below 4.
     */
    private fun setExportType() {
        viewModel.exportType = Configurations.getExportType(this)
        binding.exportTypeTitle.setOnClickListener { showExportTypeDialog() }
        binding.exportTypeText.setOnClickListener { showExportTypeDialog() }
        binding.exportTypeView.setOnClickListener { showExportTypeDialog() }
        setExportTypeText()
        setVisibilityCh(viewModel.exportType < 4)
    }

    /**
     * Shows the current filter summary. A tap on the period row asks the view model to prepare tag
     * data, and each emission of allTagsFilterData opens the filter dialog. Its callback rebuilds
     * the summary after the user changes the filter.
     */
    private fun setFiltersListeners() {
        setExportPeriod()
        binding.aedPeriod.setOnClickListener { viewModel.prepareTagsForFilters() }
        viewModel.allTagsFilterData.observe(this) {
            DialogFilterData(this@ExportDataActivity, it) { setExportPeriod() }
        }
    }

    private fun setVisibilityCh(visible: Boolean) {
        binding.aeColumns.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Applies a picked type in order: view model, persisted setting, label and button state, then
     * columns visibility. A non-pro user who picks a pro-only type is also shown the limit sheet,
     * while the type stays selected.
     */
    private fun showExportTypeDialog() {
        DialogExportType(this@ExportDataActivity, object : DialogExportType.DialogExportTypeResult {
            override fun result(type: Int) {
                viewModel.exportType = type
                Configurations.setExportType(this@ExportDataActivity, type)
                setExportTypeText()
                setVisibilityCh(viewModel.exportType < 4)
                setExportButtonState()
                if (!Money.isProEnabled(this@ExportDataActivity) && viewModel.isProExportType(type)) {
                    ExportProLimitSheet.show(this@ExportDataActivity, type)
                }
            }
        })
    }

    /**
     * Keeps the unwrapped base context for the print lookup, then attaches the
     * LocaleHelper-wrapped one as the activity's real base.
     */
    override fun attachBaseContext(base: Context) {
        primaryBaseActivity = base
        super.attachBaseContext(LocaleHelper.onAttach(base))
    }

    /**
     * Every way of closing the activity through finish persists column and chart choices first.
     * The close transition is applied after super.finish.
     */
    override fun finish() {
        setColumns()
        setCharts()
        super.finish()
        MUtils3.overrideClose(this)
    }

    /**
     * The binding is inflated first because nearly every later step reads it. The save launcher is
     * registered here so it exists before the activity is started. viewModel.clear() runs before
     * any observer is attached. Checkboxes are restored before setChartsProClickers, so a non-pro
     * user ends with all chart boxes unchecked regardless of stored values.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExportDataBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.aedToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.nav_export)

        registerSaveFileLauncher()
        viewModel.clear()
        setCheckBoxes()
        setChartsCheckBoxes()
        setChartsTitles()
        if (!Money.isProEnabled(this)) setChartsProClickers()
        setExportStarter()

        setFiltersListeners()
        setExportStatusListener()
        viewModel.pleaseWait.observe(this) {
            if (it != null) MUtils.toast(this@ExportDataActivity, getString(R.string.pleaseWait))
        }
        setExportColumns()
        setExportColumnsVisibility()
        setExportCharts()
        setExportChartsVisibility()
        // Sets the export type, which also updates the button state, before the last-export status
        // line is rendered.
        setExportType()
        renderLastExportStatus()
        goBack()
    }

    /**
     * Returns true without inflating any items, so the toolbar has only the up navigation.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean = true
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow calls finish, so it goes through the same persistence as any other
            // finish call.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
    /**
     * Re-evaluates Money.isProEnabled each time the activity resumes, for example after returning
     * from MoneyActivity, so the unlock label and save button match the current status.
     */
    override fun onResume() {
        super.onResume()
        setExportButtonState()
    }

    /**
     * Public because other code can change the type label. It always refreshes the button state
     * afterwards, since labels depend on the type.
     */
    fun setExportTypeText() {
        binding.exportTypeText.text = viewModel.getExportTypeName()
        setExportButtonState()
    }

    companion object {
        /**
         * Launches this activity from the given one and applies the open transition right after
         * startActivity.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, ExportDataActivity::class.java))
            MUtils3.overrideOpen(activity)
        }
    }

    /**
     * SHARE hands a generated file to an external app. SAVE routes it through the create-document
     * picker.
     */
    private enum class DeliveryMode { SHARE, SAVE }
    /**
     * The file produced by the export and the MIME type chosen for it, stored between launching
     * the picker and handling its result.
     */
    private data class PendingSafSave(val sourceFile: File, val mimeType: String)
}
