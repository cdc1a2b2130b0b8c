/*
 * Imports blood pressure readings from a CSV or legacy XLS file and reports the outcome through
 * the ImportHelperResult callback. setFile chooses the parser from the file extension. The CSV
 * path works out the separator, checks a sample date with the shared CheckDateUseCase, then reads
 * fixed columns. The XLS path first tests for the app's own export layout and otherwise reads the
 * leading cells of each row. A row becomes a record only when its date parses and its values pass
 * the range check. Rows that fail but still look like data are counted as skipped.
 */
package taltelin.mpresssure.presentation.importer

import android.content.Context
import com.opencsv.CSVParserBuilder
import com.opencsv.CSVReader
import com.opencsv.CSVReaderBuilder
import taltelin.mpresssure.R
import taltelin.mpresssure.domain.pressure.PressureData
import taltelin.mpresssure.helpers.DateFormatter
import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.apache.poi.ss.usermodel.DataFormatter
import org.apache.poi.ss.usermodel.Sheet
import java.io.File
import java.io.FileInputStream
import java.io.FileReader
import java.text.DateFormat
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * setFile runs synchronously and calls the callback from the calling thread. PLEASE_WAIT may come
 * first, followed by exactly one of NO_DATA, FILE_READ or FILE_ERROR.
 */
class ImportFileUseCase(val context: Context, val result: ImportHelperResult) {
    /**
     * skippedRows counts rejected rows that looked like data. Blank rows and letter-only header
     * rows are not counted.
     */
    data class ImportResult(val records: List<PressureData>, val skippedRows: Int = 0)
    enum class ResultCodes {FILE_ERROR, FILE_READ, PLEASE_WAIT, NO_DATA}
    interface ImportHelperResult {
        /**
         * data is left null for PLEASE_WAIT and FILE_ERROR. NO_DATA and FILE_READ always carry an
         * ImportResult.
         */
        fun result(result: ResultCodes, data: ImportResult? = null)
    }
    companion object {
        /**
         * These are compared with the lowercased path, so ".CSV" and ".Xls" also match.
         */
        const val FILE_FORMAT_CSV = ".csv"
        const val FILE_FORMAT_XLS = ".xls"
        const val FILE_FORMAT_XLSX = ".xlsx"
    }

    /**
     * A single instance is shared by all import paths in this object. The CSV path calls
     * setDateFormat on it before relying on parseDate.
     */
    private val dh = CheckDateUseCase()

    // True when every character is a letter, i.e. the value cannot be a date
    private fun containsChars(str: String): Boolean {
        // An empty string returns true because the loop never runs, so empty fields also skip date
        // parsing. A header such as "Date" returns true, while any digit or separator returns
        // false.
        for (ch in str.toCharArray()) {
            if (!ch.isLetter()) return false
        }
        return true
    }
    /**
     * Blank, null or non-integer text such as "12a" or "120.5" yields 0, which then fails the
     * range check.
     */
    private fun readFieldInt(raw: String?): Int = raw?.trim()?.toIntOrNull() ?: 0

    /**
     * Decides whether a row that produced no record counts as skipped: the date field must be
     * non-empty and either contain a digit or come with a positive top, bottom or pulse value.
     */
    private fun shouldCountSkippedRow(dateValue: String, top: Int, bottom: Int, pulse: Int): Boolean {
        // For example, a header row "Date,Sys,Dia" has no digits and all values are 0, so it is
        // not counted. The row "abc,130,85" is counted because top is 130.
        if (dateValue.isEmpty()) return false
        if (dateValue.any { it.isDigit() }) return true
        return top > 0 || bottom > 0 || pulse > 0
    }
    /**
     * Used only when the CSV date format is not recognised, so every row that looks like data is
     * reported as skipped. Rows with fewer than three fields are ignored here, just as in the main
     * CSV loop.
     */
    private fun countSkippedRows(rows: List<List<String>>): Int {
        var skipped = 0
        rows.forEach { r ->
            if (r.size < 3) return@forEach
            val dateValue = r[0].trim()
            val top = readFieldInt(r[1])
            val bottom = readFieldInt(r[2])
            val pulse = if (r.size > 3) readFieldInt(r[3]) else 0
            if (shouldCountSkippedRow(dateValue, top, bottom, pulse)) skipped++
        }
        return skipped
    }
    private fun checkPressureData(top: Int, bottom: Int, pulse: Int): Boolean {
        // Accepted ranges are top 80–200, bottom 40–200 and pulse 0–200. Pulse 0 is allowed
        // because a missing pulse reads as 0 and is replaced later. For example, 120/80/0 passes,
        // while 79/60/70 fails on top. The order of top and bottom is not compared.
        return 80 <= top && top < 201
                && 40 <= bottom && bottom < 201
                && pulse >= 0 && pulse < 201
    }

    /**
     * Parses a date (with an optional time) from an exported sheet. Tries CheckDateUseCase first,
     * then the app's date formats, a set of extra patterns and the locale date styles, each in
     * several locales. Strict parsing makes mismatching formats fail instead of being coerced.
     */
    private fun parseExportedDate(dateStr: String, timeStr: String): Calendar? {
        if (dateStr.isEmpty()) return null
        // The combined text is tried first so the time is kept. Each later step falls back to
        // dateStr alone, so a time that doesn't parse still leaves the date usable.
        val dateTime = if (timeStr.isNotEmpty()) "$dateStr $timeStr" else dateStr
        dh.parse(dateTime)?.let { return dh.getCalendar(it) }
        dh.parse(dateStr)?.let { return dh.getCalendar(it) }
        val locales = arrayOf(Locale.getDefault(), Locale.US, Locale.ENGLISH)
        val dateFormats = context.resources.getStringArray(R.array.dateFormatValues)
        // The loop starts at index 1, so the first entry of dateFormatValues is never tried as a
        // pattern. Each format is tried with a 24-hour time, then a 12-hour time with AM/PM, then
        // without a time.
        for (i in 1 until dateFormats.size) {
            val fmt = dateFormats[i]
            for (locale in locales) {
                tryParseStrict("$fmt HH:mm", dateTime, locale)?.let { return it }
                tryParseStrict("$fmt hh:mm a", dateTime, locale)?.let { return it }
                tryParseStrict(fmt, dateStr, locale)?.let { return it }
            }
        }
        val extraPatterns = arrayOf(
            "MMM dd, yyyy HH:mm", "MMM dd, yyyy hh:mm a", "MMM dd, yyyy",
            "MMMM dd, yyyy HH:mm", "MMMM dd, yyyy hh:mm a", "MMMM dd, yyyy",
            "dd MMM yyyy HH:mm", "dd MMM yyyy hh:mm a", "dd MMM yyyy",
            "dd MMMM yyyy HH:mm", "dd MMMM yyyy hh:mm a", "dd MMMM yyyy",
            "dd MMM, yyyy HH:mm", "dd MMM, yyyy"
        )
        for (fmt in extraPatterns) {
            for (locale in locales) {
                tryParseStrict(fmt, dateTime, locale)?.let { return it }
                tryParseStrict(fmt, dateStr, locale)?.let { return it }
            }
        }
        // DateFormat.parse(String) only needs the start of the text to match, so only dateStr is
        // tried here, never the combined date and time.
        for (style in intArrayOf(DateFormat.MEDIUM, DateFormat.SHORT, DateFormat.LONG)) {
            for (locale in locales) {
                tryParseLocale(style, dateStr, locale)?.let { return it }
            }
        }
        return null
    }

    private fun tryParseStrict(pattern: String, value: String, locale: Locale): Calendar? {
        // Any exception, including an invalid pattern, is turned into null so the caller moves on
        // to the next candidate.
        return try {
            val f = SimpleDateFormat(pattern, locale)
            // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
            // them into the next year. The whole text must be read, so "08:15 PM" does not match
            // "HH:mm" with " PM" left over.
            f.isLenient = false
            val position = ParsePosition(0)
            f.parse(value, position)?.takeIf { position.index == value.length }
                ?.let { d -> Calendar.getInstance().also { it.time = d } }
        } catch (e: Exception) {
            null
        }
    }

    private fun tryParseLocale(style: Int, value: String, locale: Locale): Calendar? {
        return try {
            val f = java.text.DateFormat.getDateInstance(style, locale)
            f.isLenient = false
            // Non-lenient mode still rejects impossible field values. Failures throw
            // ParseException, which the catch turns into null.
            f.parse(value)?.let { d -> Calendar.getInstance().also { it.time = d } }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Detects the app's own XLS export (heading/metadata block followed by a header row and data).
     * Returns the zero-based index of the table header row, or -1 if the file is not in that format.
     */
    private fun isOwnXlsFile(sheet: Sheet, formatter: DataFormatter): Int {
        // The layout is checked at fixed positions: row index 3 as the header and row index 4 as
        // the first data row. The result is therefore either 3 or -1.
        val headerRow = sheet.getRow(3) ?: return -1
        val firstRow = sheet.getRow(4) ?: return -1
        val titleA = formatter.formatCellValue(headerRow.getCell(0))?.trim().orEmpty()
        val systolicHeader = formatter.formatCellValue(headerRow.getCell(1))?.trim().orEmpty()
        val diastolicHeader = formatter.formatCellValue(headerRow.getCell(2))?.trim().orEmpty()
        if (titleA != "#") return -1
        if (systolicHeader.isEmpty() || systolicHeader.toIntOrNull() != null) return -1
        if (diastolicHeader.isEmpty() || diastolicHeader.toIntOrNull() != null) return -1
        // In the data row, column 0 is a running number, column 1 the date, and columns 3 and 4
        // the systolic and diastolic values.
        val no = formatter.formatCellValue(firstRow.getCell(0))?.trim().orEmpty()
        val date = formatter.formatCellValue(firstRow.getCell(1))?.trim().orEmpty()
        val systolic = formatter.formatCellValue(firstRow.getCell(3))?.trim().orEmpty()
        val diastolic = formatter.formatCellValue(firstRow.getCell(4))?.trim().orEmpty()
        if (no.toIntOrNull() == null) return -1
        if (date.isEmpty()) return -1
        val sys = systolic.toIntOrNull() ?: return -1
        val dia = diastolic.toIntOrNull() ?: return -1
        // These are the same top and bottom ranges as checkPressureData. Pulse is not checked when
        // detecting the format.
        if (sys !in 80 until 201 || dia !in 40 until 201) return -1
        return 3
    }

    private fun startImportXlsOwnFormat(sheet: Sheet, formatter: DataFormatter, headerRowIndex: Int): ImportResult {
        val records = ArrayList<PressureData>()
        var skipped = 0
        // lastRowNum is inclusive. Rows that were never created come back as null and are skipped
        // without being counted.
        for (i in headerRowIndex + 1..sheet.lastRowNum) {
            val row = sheet.getRow(i) ?: continue
            // Column 0, the row number, is ignored. The date and time sit in separate cells and
            // are joined inside parseExportedDate.
            val dateRaw = formatter.formatCellValue(row.getCell(1))?.trim().orEmpty()
            val timeRaw = formatter.formatCellValue(row.getCell(2))?.trim().orEmpty()
            val top = readFieldInt(formatter.formatCellValue(row.getCell(3)))
            val bottom = readFieldInt(formatter.formatCellValue(row.getCell(4)))
            var pulse = readFieldInt(formatter.formatCellValue(row.getCell(5)))
            val parsedDate = parseExportedDate(dateRaw, timeRaw)
            if (parsedDate != null && checkPressureData(top, bottom, pulse)) {
                val pd = PressureData()
                // The record stores the date as text built by DateFormatter.getDateLine, not as a
                // Calendar.
                pd.date = DateFormatter.getDateLine(parsedDate, "--")
                pd.pTop = top
                pd.pBottom = bottom
                // Only 0 can reach this point, since a negative pulse fails checkPressureData.
                // PressureData's own default pulse is kept.
                if (pulse <= 0) pulse = pd.pPulse
                pd.pPulse = pulse
                records.add(pd)
            } else {
                val dateValue = if (timeRaw.isNotEmpty()) "$dateRaw $timeRaw" else dateRaw
                if (shouldCountSkippedRow(dateValue, top, bottom, pulse)) skipped++
            }
        }
        return ImportResult(records, skipped)
    }
    private fun startImportCsv(file: File): ImportResult {
        // The first reader uses CSVReader's default comma separator.
        var csvReader = CSVReader(FileReader(file))
        val importList = ArrayList<PressureData>()
        val strings = csvReader.peek()
        // A first row that comes back as one field containing ';' means the file is
        // semicolon-separated, so the file is reopened with ';' as the separator. The row is only
        // peeked, so it stays in the data when the file is not reopened.
        if (strings.size == 1 && strings[0].contains(";")) {
            csvReader.close()
            csvReader = CSVReaderBuilder(FileReader(file))
                .withCSVParser(CSVParserBuilder().withSeparator(';').build())
                .build()
        }
        // readAll includes the header row, and use closes the reader once everything is read.
        val csvData: MutableList<List<String>> = csvReader.use { it.readAll() }.map { it.toList() }.toMutableList()
        // At least two rows are needed because the first is treated as a header and the second
        // supplies the sample date. Otherwise the result is empty with no skips, which setFile
        // reports as NO_DATA.
        if (csvData.size > 1 && csvData[1].isNotEmpty()) {
            val possibleDate = csvData[1][0].trim()
            val setDateFormat = dh.setDateFormat(possibleDate)
            // When the sample date is not recognised, no records are built and PLEASE_WAIT is
            // never sent.
            if (!setDateFormat) return ImportResult(importList, countSkippedRows(csvData))
            result.result(ResultCodes.PLEASE_WAIT)
            var skipped = 0
            // The header row goes through this loop too. It is normally rejected because its
            // letter-only date is never parsed, and it is not counted because it has no digits or
            // values.
            csvData.forEach {
                if (it.size >= 3) {
                    val pd = PressureData()
                    val dateValue = it[0].trim()
                    val top = readFieldInt(it[1])
                    val bottom = readFieldInt(it[2])
                    val pulse = if (it.size > 3) readFieldInt(it[3]) else 0
                    if (!containsChars(dateValue)) {
                        val date = dh.parseDate(dateValue)
                        if (date != null) pd.date = DateFormatter.getDateLine(dh.getCalendar(date), "--")
                    }
                    // A date that stays "" here means it was letter-only or unparseable, so the
                    // row is rejected together with out-of-range values.
                    if (pd.date == "" || !checkPressureData(top, bottom, pulse)) {
                        if (shouldCountSkippedRow(dateValue, top, bottom, pulse)) skipped++
                    } else {
                        pd.pTop = top
                        pd.pBottom = bottom
                        pd.pPulse = if (pulse > 0) pulse else pd.pPulse
                        importList.add(pd)
                    }
                }
            }
            return ImportResult(importList, skipped)
        } else return ImportResult(importList, 0)
    }
    private fun startImportXls(sheet: Sheet): ImportResult {
        // Unlike the CSV path, PLEASE_WAIT is sent here before the file's layout is known.
        result.result(ResultCodes.PLEASE_WAIT)
        // Locale.US keeps numeric cells in US formatting whatever the device locale, so
        // readFieldInt can parse them.
        val formatter = DataFormatter(Locale.US)
        val ownHeaderRow = isOwnXlsFile(sheet, formatter)
        if (ownHeaderRow >= 0) return startImportXlsOwnFormat(sheet, formatter, ownHeaderRow)

        val importList = ArrayList<PressureData>()
        var skipped = 0
        // cellIterator yields only cells that exist, so a missing cell shifts later values one
        // place left. This path uses dh.parse and never calls setDateFormat.
        sheet.forEach {
            val iterator = it.cellIterator()
            val pd = PressureData()
            var dateValue = ""
            var top = 0
            var bottom = 0
            var pulse = 0
            if (iterator.hasNext()) {
                dateValue = formatter.formatCellValue(iterator.next())?.trim().orEmpty()
                if (!containsChars(dateValue)) {
                    val date = dh.parse(dateValue)
                    if (date != null) pd.date = DateFormatter.getDateLine(dh.getCalendar(date), "--")
                }
            }
            // Cells that are missing keep their value of 0 and then fail the range check.
            if (iterator.hasNext()) top = readFieldInt(formatter.formatCellValue(iterator.next()))
            if (iterator.hasNext()) bottom = readFieldInt(formatter.formatCellValue(iterator.next()))
            if (iterator.hasNext()) pulse = readFieldInt(formatter.formatCellValue(iterator.next()))
            if (pd.date != "" && checkPressureData(top, bottom, pulse)) {
                pd.pTop = top
                pd.pBottom = bottom
                pd.pPulse = if (pulse > 0) pulse else pd.pPulse
                importList.add(pd)
            } else if (shouldCountSkippedRow(dateValue, top, bottom, pulse)) {
                skipped++
            }
        }
        return ImportResult(importList, skipped)
    }
    fun setFile(file: File) {
        // Lowercasing with Locale.US makes the extension test case-insensitive and independent of
        // locale-specific letter rules.
        val path = file.path.lowercase(Locale.US)
        when {
            // A ".xlsx" path does not end with ".xls" and matches no branch, so it ends in
            // FILE_ERROR.
            path.endsWith(FILE_FORMAT_XLS) -> {
                val inputStream = FileInputStream(file)
                try {
                    // Only the first sheet of the workbook is read.
                    val sheet = HSSFWorkbook(inputStream).getSheetAt(0)
                    val importResult = startImportXls(sheet)
                    // The finally block closes the stream as well, so it is closed both on success
                    // and on failure.
                    inputStream.close()
                    if (importResult.records.isEmpty()) result.result(ResultCodes.NO_DATA, importResult)
                    else result.result(ResultCodes.FILE_READ, importResult)
                    // Returning here skips the FILE_ERROR call at the end of the method.
                    return
                } catch (e: Exception) {
                } finally {
                    inputStream.close()
                }
            }
            path.endsWith(FILE_FORMAT_CSV) -> {
                try {
                    val importResult = startImportCsv(file)
                    if (importResult.records.isEmpty()) result.result(ResultCodes.NO_DATA, importResult)
                    else result.result(ResultCodes.FILE_READ, importResult)
                    return
                } catch (e: Exception) {
                }
            }
        }
        // This is reached for an unknown extension or after an exception in either branch, since
        // both catch blocks swallow the error and fall through.
        result.result(ResultCodes.FILE_ERROR)
    }
}
