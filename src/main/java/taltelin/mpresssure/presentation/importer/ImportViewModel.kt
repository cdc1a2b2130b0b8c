/*
 * Reads a user-picked file into pressure records, works out which are new against what is stored,
 * and saves those new ones only when asked. Assigning selectedFile starts readFile, which on an IO
 * coroutine sniffs the first bytes, writes a temporary copy into the app's "import" folder and
 * hands it to ImportFileUseCase, whose answer comes back through result(). For a readable file,
 * result() fills the count fields and importDataPeriod before it posts IMPORT_READY, so a screen
 * reacting to that status finds them filled. doImport then writes newRecords. clickStatus tells
 * the screen whether its main button picks a file or imports.
 */
package taltelin.mpresssure.presentation.importer

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import taltelin.mpresssure.data.AppRepositoryImpl
import taltelin.mpresssure.domain.pressure.AddListPressureUseCase
import taltelin.mpresssure.domain.pressure.PressureData
import taltelin.mpresssure.helpers.DateFormatter

class ImportViewModel(application: Application) : AndroidViewModel(application),
    ImportFileUseCase.ImportHelperResult {
    /**
     * The screen's next action: it becomes IMPORT only in the FILE_READ branch of result(), and
     * every new read or failed choice puts it back to SELECT_FILE.
     */
    enum class ClickStatus { SELECT_FILE, IMPORT }
    enum class FileSelectStatus { PREPARE, NOT_SELECTED, WRONG_FORMAT, WRONG_FORMAT_XLSX, NO_DATA, PLEASE_WAIT, IMPORT_READY, IMPORT_COMPLETED }

    private val innerApp = application
    private val addListPressureUseCase = AddListPressureUseCase(AppRepositoryImpl(application))
    /**
     * The records the last preview found to be new; doImport saves exactly this list, so an import
     * without a FILE_READ before it passes the empty initial list.
     */
    private var newRecords: List<PressureData> = listOf()
    var clickStatus = ClickStatus.SELECT_FILE
    val fileSelectStatus = MutableLiveData<FileSelectStatus>()
    /**
     * Figures for the last file read, written in result() before IMPORT_READY is posted; only
     * importSkippedRowsCount is zeroed when a new read starts, so the others keep the previous
     * file's values until a new FILE_READ.
     */
    var importDataCount = 0
    var importDataPeriod = ""
    var importNewCount = 0
    var importDuplicatesCount = 0
    var importSkippedRowsCount = 0

    /**
     * Setting a file reads it at once; the result arrives through fileSelectStatus.
     */
    var selectedFile: Uri? = null
        set(value) {
            field = value
            if (value != null) readFile(value)
        }

    /**
     * Shows the start state once; a screen recreated over this view model keeps its state.
     */
    fun prepare() {
        if (fileSelectStatus.value == null) fileSelectStatus.value = FileSelectStatus.PREPARE
    }

    /**
     * Puts the screen back to choosing a file and reports NOT_SELECTED; counts from an earlier
     * read are left as they were.
     */
    fun errorChoosingFile() {
        clickStatus = ClickStatus.SELECT_FILE
        fileSelectStatus.value = FileSelectStatus.NOT_SELECTED
    }

    private fun readFile(uri: Uri) {
        // Set with value rather than posted, so readFile must run on the main thread, as it does
        // from the setter; everything inside the IO coroutine below uses postValue instead.
        fileSelectStatus.value = FileSelectStatus.PLEASE_WAIT
        clickStatus = ClickStatus.SELECT_FILE
        importSkippedRowsCount = 0
        viewModelScope.launch(Dispatchers.IO) {
            val bytes = FileHelperUseCase.fileByte(innerApp, uri)
            // The bytes could not be obtained, so the screen is told no file was selected and
            // nothing is written.
            if (bytes == null) {
                fileSelectStatus.postValue(FileSelectStatus.NOT_SELECTED)
                return@launch
            }
            // The use case reads by file extension, so the kind is taken from the first bytes:
            // "PK" opens an XLSX (zip), D0 CF an XLS; anything else is read as CSV.
            val format = when {
                // The size checks keep a file of 0 or 1 byte from indexing past its end; such a
                // file falls through to "csv". An XLSX is refused here, before any copy is
                // written.
                bytes.size > 1 && bytes[0] == 'P'.code.toByte() && bytes[1] == 'K'.code.toByte() -> {
                    fileSelectStatus.postValue(FileSelectStatus.WRONG_FORMAT_XLSX)
                    return@launch
                }
                bytes.size > 1 && bytes[0] == 0xD0.toByte() && bytes[1] == 0xCF.toByte() -> "xls"
                else -> "csv"
            }
            // The copy is deleted as soon as setFile returns, so ImportFileUseCase has to finish
            // reading it within that call.
            val file = File(FileHelperUseCase.getAppSpecificAlbumStorageDir(innerApp, "import"),
                FileHelperUseCase.generateFileNameXLS(format))
            file.writeBytes(bytes)
            ImportFileUseCase(innerApp, this@ImportViewModel).setFile(file)
            file.delete()
        }
    }

    /**
     * Every status here is posted rather than set, because this can run off the main thread, as
     * when setFile calls it from readFile's IO coroutine.
     */
    override fun result(result: ImportFileUseCase.ResultCodes, data: ImportFileUseCase.ImportResult?) {
        when (result) {
            ImportFileUseCase.ResultCodes.PLEASE_WAIT -> fileSelectStatus.postValue(FileSelectStatus.PLEASE_WAIT)
            ImportFileUseCase.ResultCodes.FILE_ERROR -> fileSelectStatus.postValue(FileSelectStatus.WRONG_FORMAT)
            ImportFileUseCase.ResultCodes.NO_DATA -> {
                importSkippedRowsCount = data?.skippedRows ?: 0
                fileSelectStatus.postValue(FileSelectStatus.NO_DATA)
            }
            ImportFileUseCase.ResultCodes.FILE_READ -> {
                val records = data?.records ?: listOf()
                // importDataCount counts every parsed record, while importNewCount and
                // importDuplicatesCount come from the preview; only preview.newRecords is kept for
                // doImport.
                val preview = addListPressureUseCase.selectNewRecords(records)
                newRecords = preview.newRecords
                importDataCount = records.size
                importNewCount = preview.newRecords.size
                importDuplicatesCount = preview.duplicates
                importSkippedRowsCount = data?.skippedRows ?: 0
                // Dates are "yyyy-MM-dd HH:mm" lines, so the text order is the time order.
                val first = DateFormatter.formatDateYear(innerApp, records.minOf { it.date })
                val last = DateFormatter.formatDateYear(innerApp, records.maxOf { it.date })
                // When the earliest and latest dates format to the same text, as for a file whose
                // readings all fall on one day, one date is shown instead of "X - X".
                importDataPeriod = if (first == last) first else "$first - $last"
                clickStatus = ClickStatus.IMPORT
                fileSelectStatus.postValue(FileSelectStatus.IMPORT_READY)
            }
        }
    }

    /**
     * Saves the previewed new records on an IO coroutine; PLEASE_WAIT is set at once and
     * IMPORT_COMPLETED is posted only after the insert call returns.
     */
    fun doImport() {
        fileSelectStatus.value = FileSelectStatus.PLEASE_WAIT
        viewModelScope.launch(Dispatchers.IO) {
            addListPressureUseCase(newRecords)
            fileSelectStatus.postValue(FileSelectStatus.IMPORT_COMPLETED)
        }
    }
}
