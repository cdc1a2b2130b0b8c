/*
 * Runs export jobs over stored pressure entries for a screen: each export method loads tags, drugs
 * and up to 10000 entries into shared fields, then produces clipboard text, a shared string, a
 * tab-separated text file, a PDF or an XLS file, and reports through LiveData fields. Only one
 * export runs at a time: every entry point returns early while exportJob is active, because all
 * jobs overwrite the same cached lists. Work runs on Dispatchers.IO and publishes with postValue,
 * while early failures before launch use setValue on the calling thread. PDF and XLS exports also
 * render three off-screen charts to images and add them to the document.
 */
package taltelin.mpresssure.presentation.export

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import taltelin.mpresssure.R
import taltelin.mpresssure.data.AppRepositoryImpl
import taltelin.mpresssure.domain.GetChartDataUseCase
import taltelin.mpresssure.domain.Mapper
import taltelin.mpresssure.domain.drugs.GetDrugListWithDeletedUseCase
import taltelin.mpresssure.domain.pressure.GetPressureListUseCase
import taltelin.mpresssure.domain.pressure.PressureData
import taltelin.mpresssure.domain.tags.GetTagListUseCase
import taltelin.mpresssure.domain.tags.TagData
import taltelin.mpresssure.helpers.MUtils
import taltelin.mpresssure.helpers.SqlSelectHelper
import taltelin.mpresssure.helpers.charts.ChartsHelper
import taltelin.mpresssure.helpers.charts.DetailBarChart
import taltelin.mpresssure.helpers.charts.DetailLineChart
import taltelin.mpresssure.helpers.charts.DetailScatterChart
import taltelin.mpresssure.presentation.helpers.ChipSelectedData
import taltelin.mpresssure.presentation.measurement.PressureDataVMFull

/**
 * Holds export results as one-shot LiveData events that the screen reads and then resets with
 * clear(); isExporting tracks whether a job is running.
 */
class ExportDataViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = AppRepositoryImpl(application)
    private val mapper = Mapper()
    /**
     * The running or last export coroutine; checked for isActive so a second tap cannot start a
     * parallel job, and cancelled by cancelExport().
     */
    private var exportJob: Job? = null
    /**
     * Index into the exportType string array; getExportTypeName may reset it to 0 when it is out
     * of range.
     */
    var exportType = 0
    private val innerApp = application
    private var fileCreator = FileCreator(application.applicationContext)
    private val getTagListUseCase = GetTagListUseCase(repository)
    var allTagsFilterData = MutableLiveData<List<ChipSelectedData>>()
    private val getDrugListUseCase = GetDrugListWithDeletedUseCase(repository)
    private val getPressureListUseCase = GetPressureListUseCase(repository)
    /**
     * Lookup tables keyed by id, rebuilt by prepareData so the mapper can attach tag and drug
     * chips to each entry.
     */
    private var mapTags: Map<Int, ChipSelectedData> = mapOf()
    private var mapDrugs: Map<Int, ChipSelectedData> = mapOf()
    /**
     * Presentation form of the loaded entries, used by the text, PDF and XLS writers;
     * pressureListDomain is the same data in domain form, used for chart data.
     */
    private var pressureList: List<PressureDataVMFull> = listOf()
    private var pressureListDomain: List<PressureData> = listOf()
    var allTags: List<TagData> = listOf()
    var allDrugs: List<ChipSelectedData> = listOf()

    var isExportColumnsVisible = false
    var isExportChartsVisible = false

    /**
     * Null means no result yet; clear() resets every event field except isExporting to null so an
     * observer does not react twice to an old result.
     */
    var isExportOk = MutableLiveData<Boolean?>()
    var exportDoneInString = MutableLiveData<String?>()
    var exportDoneToSend = MutableLiveData<String?>()
    var exportDoneToFile = MutableLiveData<File?>()
    var exportDoneToPdf = MutableLiveData<File?>()
    var exportDoneToPrint = MutableLiveData<File?>()
    var exportNoData = MutableLiveData<Unit?>()
    var pleaseWait = MutableLiveData<Unit?>()
    /**
     * Starts false and is set true inside each job; invokeOnCompletion sets it back to false
     * whether the job finishes, fails or is cancelled.
     */
    var isExporting = MutableLiveData(false)
    /**
     * Builds a line chart that is never attached to a window: it is given exact 450 by 200 dp
     * measure specs and laid out at the origin so it has a real size and can be drawn into an
     * image.
     */
    private fun getChart1(context: Context): DetailLineChart {
        val chart = DetailLineChart(context)
        // The same dp sizes are used for layoutParams and for measure so that later layout
        // requests match the size the chart was measured at.
        chart.layoutParams = LinearLayout.LayoutParams(MUtils.pxFromDp(context, 450F), MUtils.pxFromDp(context, 200F))
        chart.measure(
            View.MeasureSpec.makeMeasureSpec(MUtils.pxFromDp(context, 450F), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(MUtils.pxFromDp(context, 200F), View.MeasureSpec.EXACTLY),
        )
        chart.layout(0, 0, chart.measuredWidth, chart.measuredHeight)
        ChartsHelper.prepareChart(context, chart)
        return chart
    }

    /**
     * Same off-screen setup as getChart1, but for the bar chart.
     */
    private fun getChart2(context: Context): DetailBarChart {
        val chart = DetailBarChart(context)
        chart.layoutParams = LinearLayout.LayoutParams(MUtils.pxFromDp(context, 450F), MUtils.pxFromDp(context, 200F))
        chart.measure(
            View.MeasureSpec.makeMeasureSpec(MUtils.pxFromDp(context, 450F), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(MUtils.pxFromDp(context, 200F), View.MeasureSpec.EXACTLY),
        )
        chart.layout(0, 0, chart.measuredWidth, chart.measuredHeight)
        ChartsHelper.prepareChart(context, chart)
        return chart
    }

    /**
     * Same off-screen setup as getChart1, but for the scatter chart.
     */
    private fun getChart3(context: Context): DetailScatterChart {
        val chart = DetailScatterChart(context)
        chart.layoutParams = LinearLayout.LayoutParams(MUtils.pxFromDp(context, 450F), MUtils.pxFromDp(context, 200F))
        chart.measure(
            View.MeasureSpec.makeMeasureSpec(MUtils.pxFromDp(context, 450F), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(MUtils.pxFromDp(context, 200F), View.MeasureSpec.EXACTLY),
        )
        chart.layout(0, 0, chart.measuredWidth, chart.measuredHeight)
        ChartsHelper.prepareChart(context, chart)
        return chart
    }

    /**
     * Fills all shared caches in order: tags and drugs come first because the entry mapping reads
     * mapTags and mapDrugs to resolve ids. With duplicate ids, associateBy keeps the last item. It
     * runs synchronous repository calls, so it is only called from the IO coroutines.
     */
    private fun prepareData() {
        allTags = getTagListUseCase.invoke()
        mapTags = mapper.mapTagDataToChipSelector(allTags).associateBy { it.id }
        allDrugs = mapper.mapDrugDataToChipSelector(innerApp.applicationContext, getDrugListUseCase.invoke())
        mapDrugs = allDrugs.associateBy { it.id }
        // Loads at most 10000 entries using the export filter SQL; any further entries are left
        // out of every export.
        pressureListDomain = getPressureListUseCase.invoke(
            SqlSelectHelper.getFilterSqlForPressureListExport(innerApp, -1),
            10000
        )
        pressureList = mapper.mapPressureDomainToPresentationFull(pressureListDomain, mapTags, mapDrugs)
    }

    /**
     * Cancellation is cooperative: the job stops at its next ensureActive() check, and isExporting
     * is still reset by the completion handler.
     */
    fun cancelExport() {
        exportJob?.cancel()
    }

    fun clear() {
        // Uses setValue, so this must be called on the main thread.
        isExportOk.value = null
        exportDoneInString.value = null
        exportDoneToSend.value = null
        exportDoneToFile.value = null
        exportDoneToPdf.value = null
        exportDoneToPrint.value = null
        exportNoData.value = null
        pleaseWait.value = null
    }
    /**
     * Exports entries and selected charts to a PDF file, or hands the file to printing when print
     * is true. chartsExportStatus holds one flag per chart, and indexes 12 and 13 are also passed
     * to ExportChartsUseCase, so it needs at least 14 entries. testData replaces real entries with
     * generated ones and draws every chart whatever its flag.
     */
    fun exportPdf(chartsExportStatus: List<Boolean>,
                  chartsTitles: List<String>,
                  print:Boolean = false,
                  testData:Boolean = false
    ) {
        if (exportJob?.isActive == true) return
        // Charts are created on the calling thread before the IO coroutine starts; this happens
        // even when the method then returns because the file could not be created.
        val pChart1 = getChart1(innerApp.applicationContext)
        val pChart2 = getChart2(innerApp.applicationContext)
        val pChart3 = getChart3(innerApp.applicationContext)
        // The target file is created up front; if that fails the result is reported at once on the
        // calling thread and no job is started.
        fileCreator.createFile("pdf")
        if(fileCreator.fileExport == null){
            isExportOk.value = false
            return
        }
        exportJob = viewModelScope.launch(Dispatchers.IO) {
            isExporting.postValue(true)
            prepareData()
            // Cancellation check after the slow data load, so a cancelled job posts nothing.
            ensureActive()
            if(testData) {
                prepareData()
                // replace real entries with generated ones built from all known tags and drugs
                val gtduc = GetTestDataUseCase(allTags.map { it.id },allDrugs.map { it.id})
                pressureListDomain = gtduc.data
                pressureList = mapper.mapPressureDomainToPresentationFull(pressureListDomain, mapTags, mapDrugs)
            }
            // An empty list produces only exportNoData; pleaseWait is posted only when there is
            // something to write.
            if (pressureList.isNotEmpty()) {
                pleaseWait.postValue(Unit)
                val epuc = ExportPdfUseCase(innerApp.applicationContext, pressureList)
                // The first write builds the document content; hasData is checked after it to
                // decide whether charts are added.
                epuc.write()
                if (epuc.hasData) {
                    val gcduc = GetChartDataUseCase(pressureListDomain, allTags)
                    val ecuc = ExportChartsUseCase(
                        innerApp.applicationContext,
                        gcduc,
                        pChart1,
                        pChart2,
                        pChart3,
                        chartsExportStatus[12],
                        chartsExportStatus[13])
                    val chartsTemp = arrayListOf<Bitmap>()
                    val chartsTitleTemp = arrayListOf<String>()
                    (0 until chartsExportStatus.size - 1).forEach { index ->
                        ensureActive()
                        if (chartsExportStatus[index] || testData) {
                            val image = ecuc.getChartData(index)
                            if (image != null) {
                                chartsTitleTemp.add(chartsTitles[index])
                                chartsTemp.add(image)
                            }
                        }
                    }
                    // Titles and bitmaps are passed as two parallel lists built in the same order.
                    epuc.addChart(chartsTitleTemp, chartsTemp)
                }
                // The second write saves to the created file; the success event goes either to
                // printing or to the PDF viewer, depending on print.
                if (epuc.hasData && epuc.write(fileCreator.fileExport!!)) {
                    isExportOk.postValue(true)
                    if(print){
                        exportDoneToPrint.postValue(fileCreator.fileExport)
                    }else {
                        exportDoneToPdf.postValue(fileCreator.fileExport)
                    }
                } else {
                    isExportOk.postValue(false)
                }
            } else {
                exportNoData.postValue(Unit)
            }
        }
        exportJob?.invokeOnCompletion { isExporting.postValue(false) }
    }

    /**
     * Builds tab-separated lines for all entries and posts them joined with newline to
     * exportDoneInString; exportSimpleType1 does the same but posts to exportDoneToSend.
     */
    fun exportSimpleType0() {
        if (exportJob?.isActive == true) return
        exportJob = viewModelScope.launch(Dispatchers.IO) {
            isExporting.postValue(true)
            prepareData()
            ensureActive()
            if (pressureList.isNotEmpty()) {
                pleaseWait.postValue(Unit)
                val exportData = ExportHelper.getExportData2(innerApp.applicationContext,
                    ExportGenerator.getValues(innerApp.applicationContext),
                    pressureList, "\t")
                // At least two lines are needed; with fewer, no result or no-data event is posted,
                // only pleaseWait and the final isExporting reset.
                if (exportData.size > 1) {
                    isExportOk.postValue(true)
                    exportDoneInString.postValue(exportData.joinToString("\n"))
                }
            } else {
                exportNoData.postValue(Unit)
            }
        }
        exportJob?.invokeOnCompletion { isExporting.postValue(false) }
    }

    /**
     * Same flow as exportSimpleType0; only the receiving LiveData differs.
     */
    fun exportSimpleType1() {
        if (exportJob?.isActive == true) return
        exportJob = viewModelScope.launch(Dispatchers.IO) {
            isExporting.postValue(true)
            prepareData()
            ensureActive()
            if (pressureList.isNotEmpty()) {
                pleaseWait.postValue(Unit)
                val exportData = ExportHelper.getExportData2(innerApp.applicationContext,
                    ExportGenerator.getValues(innerApp.applicationContext),
                    pressureList, "\t")
                if (exportData.size > 1) {
                    isExportOk.postValue(true)
                    exportDoneToSend.postValue(exportData.joinToString("\n"))
                }
            } else {
                exportNoData.postValue(Unit)
            }
        }
        exportJob?.invokeOnCompletion { isExporting.postValue(false) }
    }

    /**
     * Writes the tab-separated lines to a new txt file, each line ending with a newline, so the
     * file ends with one as well.
     */
    fun exportToTxt() {
        if (exportJob?.isActive == true) return
        fileCreator.createFile("txt")
        if(fileCreator.fileExport == null){
            isExportOk.value = false
            return
        }
        exportJob = viewModelScope.launch(Dispatchers.IO) {
            isExporting.postValue(true)
            prepareData()
            ensureActive()
            if (pressureList.isNotEmpty()) {
                pleaseWait.postValue(Unit)
                try {
                    val exportData = ExportHelper.getExportData2(innerApp.applicationContext,
                        ExportGenerator.getValues(innerApp.applicationContext),
                        pressureList, "\t")
                    // One line or fewer counts as no data here, unlike the simple exports, which
                    // post nothing in that case.
                    if (exportData.size > 1) {
                        val fOut = FileOutputStream(fileCreator.fileExport)
                        val osWriter = OutputStreamWriter(fOut)
                        exportData.forEach { line ->
                            osWriter.append(line).append("\n")
                        }
                        osWriter.close()
                        fOut.close()
                        isExportOk.postValue(true)
                        exportDoneToFile.postValue(fileCreator.fileExport)
                    } else {
                        exportNoData.postValue(Unit)
                    }
                } catch (e: IOException) {
                    isExportOk.postValue(false)
                }
            } else {
                exportNoData.postValue(Unit)
            }
        }
        exportJob?.invokeOnCompletion { isExporting.postValue(false) }
    }

    /**
     * Writes entries and the selected charts into an XLS file. It has the same chartsExportStatus
     * size rule as exportPdf, but there is no test mode and only flagged charts are drawn, as byte
     * images.
     */
    fun exportXls(chartsExportStatus: List<Boolean>,
                  chartsTitles: List<String>
    ) {
        if (exportJob?.isActive == true) return
        val pChart1 = getChart1(innerApp.applicationContext)
        val pChart2 = getChart2(innerApp.applicationContext)
        val pChart3 = getChart3(innerApp.applicationContext)
        fileCreator.createFile("xls")
        if(fileCreator.fileExport == null){
            isExportOk.value = false
            return
        }
        exportJob = viewModelScope.launch(Dispatchers.IO) {
            isExporting.postValue(true)
            prepareData()
            ensureActive()
            if (pressureList.isNotEmpty()) {
                pleaseWait.postValue(Unit)
                // Reads the shared field into a local so the null check holds for the rest of the
                // job, since fileExport is a mutable var.
                val localFile = fileCreator.fileExport
                if(localFile == null){
                    isExportOk.postValue(false)
                    return@launch
                }
                val exuc =
                    ExportXlsUseCase(
                        innerApp.applicationContext,
                        localFile,
                        ExportGenerator.getValues(innerApp.applicationContext),
                        pressureList
                    )
                // status is checked right after construction; if it is false, the outcome is
                // reported as no data rather than as a failure.
                if (exuc.status) {
                    val gcduc = GetChartDataUseCase(pressureListDomain, allTags)
                    val ecuc = ExportChartsUseCase(
                        innerApp.applicationContext,
                        gcduc,
                        pChart1,
                        pChart2,
                        pChart3,
                        chartsExportStatus[12],
                        chartsExportStatus[13])
                    (0 until chartsExportStatus.size - 1).forEach { index ->
                        ensureActive()
                        if (chartsExportStatus[index]) {
                            val image = ecuc.getByteChartData(index)
                            if (image != null) {
                                exuc.addChart(chartsTitles[index], image)
                            }
                        }
                    }
                    // status is read again after writing because writeFile can fail.
                    exuc.writeFile()
                    if(exuc.status) {
                        // The use case's own file object replaces the one from createFile, so
                        // observers receive the file the workbook was written to.
                        fileCreator.fileExport = exuc.file
                        isExportOk.postValue(true)
                        exportDoneToFile.postValue(fileCreator.fileExport)
                    } else {
                        isExportOk.postValue(false)
                    }
                } else {
                    exportNoData.postValue(Unit)
                }
            } else {
                exportNoData.postValue(Unit)
            }
        }
        exportJob?.invokeOnCompletion {
            isExporting.postValue(false)
        }
    }

    /**
     * Counts entries matching the export filter directly through the repository, on whatever
     * thread calls it.
     */
    fun getExportFilterEntriesCount() = repository.getEntriesCountFilter(
        SqlSelectHelper.getFilteredDataSortedSql(
            innerApp,
            -1, "", true, false, true
        )
    )

    /**
     * Value 6 is checked before the range check and returns the test-export name. Any other value
     * outside the array is reset to 0: with 5 names, exportType 7 becomes 0 and the first name is
     * returned, and the field stays 0 after the call.
     */
    fun getExportTypeName(): String {
        val exportTypes = innerApp.applicationContext.resources.getStringArray(R.array.exportType)
        if(exportType == 6){
            return innerApp.getString(R.string.exportTestName)
        }
        if (exportType < 0 || exportType > exportTypes.size - 1) {
            exportType = 0
        }
        return exportTypes[exportType]
    }

    /**
     * Inclusive range: types 3, 4 and 5 return true.
     */
    fun isProExportType(type:Int) = type in 3..5
    /**
     * Drops tags marked deleted for the filter chips, while prepareData keeps the full tag list;
     * uses setValue, so it must be called on the main thread.
     */
    fun prepareTagsForFilters() {
        allTagsFilterData.value = mapper.mapTagDataToChipSelector(getTagListUseCase.invoke().filter { !it.isDeleted })
    }
}
