/*
 * Builds an Excel workbook of measurement records with Apache POI and saves it to the given file.
 * The constructor creates the workbook and fills one sheet at once; callers may then add chart
 * sheets with addChart, must call writeFile to save, and read getPath, which gives an empty string
 * once any step has failed. The sheet has three info rows at the top, a header row at index 3 and
 * one row per record from index 4. The columns flags choose the measurement columns, and getTitle
 * and writeData must add them in the same order.
 */
package taltelin.mpresssure.presentation.export

import android.content.Context
import taltelin.mpresssure.R
import taltelin.mpresssure.domain.GetSugarUnitUseCase
import taltelin.mpresssure.helpers.Converter
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.helpers.MUtils
import taltelin.mpresssure.helpers.SqlSelectHelper
import taltelin.mpresssure.helpers.toFormattedString
import taltelin.mpresssure.presentation.measurement.PressureDataVMFull
import org.apache.poi.hssf.usermodel.HSSFClientAnchor
import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.apache.poi.ss.usermodel.ClientAnchor
import org.apache.poi.ss.usermodel.Row
import org.apache.poi.ss.usermodel.Sheet
import org.apache.poi.ss.usermodel.Workbook
import java.io.File
import java.io.FileOutputStream
import java.util.Locale

/**
 * columns is read at indexes 0 to 10, so it needs at least eleven entries; index 0 switches on
 * four columns at once.
 */
class ExportXlsUseCase(val activity: Context, val file: File, private val columns: List<Boolean>, val data: List<PressureDataVMFull>) {
    private lateinit var sheet: Sheet
    private var wb: Workbook? = null
    /**
     * Set to false by a failure in the constructor or writeFile and never set back to true.
     */
    var status: Boolean = true

    init {
        try {
            createWB()
            writeData()
        } catch (t: Throwable) {
            status = false
        }
    }

    private fun createWB() {
        val workbook = HSSFWorkbook()
        wb = workbook
        sheet = workbook.createSheet(activity.getString(R.string.app_name))
    }

    private fun getTitle(): ArrayList<String> {
        val res = ArrayList<String>()
        res.add("#")
        res.add(activity.getString(R.string.date))
        res.add(activity.getString(R.string.time))
        if (columns[0]) res.add(activity.getString(R.string.pressure1))
        if (columns[0]) res.add(activity.getString(R.string.pressure2))
        if (columns[0]) res.add(activity.getString(R.string.pressure3))
        if (columns[0]) res.add(activity.getString(R.string.ari))
        if (columns[1]) res.add(activity.getString(R.string.pp))
        if (columns[2]) res.add(activity.getString(R.string.mapShort))
        if (columns[3]) res.add(String.format("%s, %s", activity.getString(R.string.weight), Converter.getWeightUnits(activity)))
        if (columns[4]) res.add(activity.getString(R.string.paTemp))
        // Oxygen (index 10) comes before sugar (index 9) and both before comment (index 5);
        // writeData keeps the same order so headings and values line up.
        if (columns[10]) res.add(activity.getString(R.string.oxy))
        if (columns[9]) res.add(activity.getString(R.string.sugarName))
        if (columns[5]) res.add(activity.getString(R.string.comment))
        if (columns[6]) res.add(String.format("%s (1 - 5)", activity.getString(R.string.paMood)))
        if (columns[7]) res.add(activity.getString(R.string.tags))
        if (columns[8]) res.add(activity.getString(R.string.drugsTitle))
        return res
    }

    private fun writeData() {
        val converter = Converter(activity)
        val dateFormatter = DateFormatter(activity)

        val moods = mutableListOf<String>()
        moods.add(MUtils.getMoodName(activity,1))
        moods.add(MUtils.getMoodName(activity,2))
        moods.add(MUtils.getMoodName(activity,3))
        moods.add(MUtils.getMoodName(activity,4))
        moods.add(MUtils.getMoodName(activity,5))

        val getSugarUnitUseCase = GetSugarUnitUseCase(activity)

        // Rows 0 to 2 hold writeTopData and row 3 the headings, so records start at row 4 and are
        // numbered from 1 in the first column.
        var rowIndex = 4
        var count = 1
        writeTopData(data.size)
        val row = sheet.createRow(3)
        writeDataInRow(row, getTitle())
        for (rec in data) {
            val data = ArrayList<String>()
            data.add(count++.toString())
            data.add(dateFormatter.formatDateYear(rec.date))
            data.add(dateFormatter.getTime(rec.date))
            if (columns[0]) data.add(rec.pTop.toFormattedString())
            if (columns[0]) data.add(rec.pBottom.toFormattedString())
            if (columns[0]) data.add(rec.pPulse.toFormattedString())
            if (columns[0]) data.add(if(rec.hasAritmia) "+" else "")
            if (columns[1]) data.add((rec.pTop - rec.pBottom).toFormattedString())
            // Mean pressure as (top + 2 × bottom) / 3: top 120 and bottom 80 give 280 / 3, while
            // the pulse pressure above gives 40.
            if (columns[2]) data.add(((rec.pTop + rec.pBottom * 2) / 3).toFormattedString())
            if (columns[3]) data.add(converter.getWeight(rec.weight).toFormattedString())
            if (columns[4]) data.add(rec.temperature.toFormattedString())
            if (columns[10]) data.add(rec.oxygen.toFormattedString())
            if (columns[9]) data.add(getSugarUnitUseCase.getSugarFromDb(rec.sugar))
            if (columns[5]) data.add(rec.comments.toFormattedString())
            if (columns[6]) {
                // Mood 1 to 5 maps to moods[mood - 1], so mood 3 shows the third name; any other
                // value, including 0, shows "-".
                if(rec.mood in 1..5){
                    data.add(moods[rec.mood -1])
                }else{
                    data.add("-")
                }
            }
            if (columns[7]) data.add(if (rec.chips.isEmpty()) {
                "-"
            } else {
                // Names are joined with commas and no spaces; an empty list shows "-" instead of a
                // blank cell.
                rec.chips.map { it.name }.joinToString(",")
            })
            if (columns[8]) data.add(if (rec.chips2.isEmpty()) {
                "-"
            } else {
                rec.chips2.map { it.name }.joinToString(",")
            })
            val curRow = sheet.createRow(rowIndex++)
            writeDataInRow(curRow, data)
            data.clear()
        }
    }

    private fun writeDataInRow(row: Row, data: ArrayList<String>) {
        if (data.isNotEmpty()) {
            for (i in data.indices) {
                val cell = row.createCell(i)
                cell.setCellValue(data[i])
            }
        }
    }

    private fun writeTopData(count: Int) {
        sheet.createRow(0).createCell(0).setCellValue(activity.getString(R.string.app_name))
        sheet.createRow(1).createCell(0).setCellValue(String.format("%s: %s", activity.getString(R.string.period), SqlSelectHelper.getFilterPeriod(activity)))
        sheet.createRow(2).createCell(0).setCellValue(String.format(Locale.US, "%s: %d", activity.getString(R.string.entries), count))
    }

    /**
     * Puts the PNG bytes as a picture on a new sheet named after the title; null bytes add
     * nothing. Must run before writeFile for the sheet to be saved.
     */
    fun addChart(title: String, bytes: ByteArray?) {

        if(bytes == null) return

        // Every "/" in the title becomes "-" in the sheet name.
        val safeTitle = title.replace("/".toRegex(), "-")
        val chartSheet = wb?.createSheet(safeTitle)

        // Spans from column 1, row 1 to column 23, row 41, with zero offsets inside those cells.
        val anchor: ClientAnchor = HSSFClientAnchor(0, 0, 0, 0, 1.toShort(), 1, 23.toShort(), 41)

        val patriarch = chartSheet?.createDrawingPatriarch()
        // When createWB failed, wb is null, so no sheet or picture is made.
        if(patriarch != null) {
            val pictureIdx = wb!!.addPicture(bytes, Workbook.PICTURE_TYPE_PNG)
            patriarch.createPicture(anchor, pictureIdx)
        }
        anchor.anchorType = ClientAnchor.AnchorType.MOVE_DONT_RESIZE
    }

    fun getPath(): String {
        return if (status) {
            file.path
        } else ""
    }

    /**
     * Saves the workbook with any chart sheets added so far; on failure status becomes false and
     * the stream is closed if it was opened. With a null wb the file is opened but nothing is
     * written.
     */
    fun writeFile() {
        var outStream: FileOutputStream? = null
        try {
            outStream = FileOutputStream(file)
            wb?.write(outStream)
            outStream.close()
        } catch (t: Throwable) {
            status = false
            if (outStream != null) try {
                outStream.close()
            } catch (tt: Throwable) {
                status = false
            }
        }
    }
}
