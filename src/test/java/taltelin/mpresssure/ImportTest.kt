/*
 * Drives the import screen with CSV, XLS and unreadable files and checks the status text, the
 * confirmation counts and which rows end up stored. importScreen stores one measurement first and
 * then opens the screen from the drawer, so every file that repeats that measurement reports it as
 * a duplicate. pick and confirmImport always run in that order on one screen: the first tap on
 * aiaImport reads a file, and the second tap, once a file has been read, asks to confirm and then
 * imports. The last test calls CheckDateUseCase directly to pin down which date texts the importer
 * accepts.
 */
package taltelin.mpresssure

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import com.google.android.material.navigation.NavigationView
import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import taltelin.mpresssure.data.AppRepositoryImpl
import taltelin.mpresssure.domain.Mapper
import taltelin.mpresssure.domain.pressure.EditPressureUseCase
import taltelin.mpresssure.domain.pressure.GetPressureListUseCase
import taltelin.mpresssure.domain.pressure.PressureData
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.presentation.export.ExportGenerator
import taltelin.mpresssure.presentation.export.ExportXlsUseCase
import taltelin.mpresssure.presentation.importer.CheckDateUseCase
import taltelin.mpresssure.presentation.importer.ImportActivity
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ImportTest {
    /**
     * Returns a fresh import screen whose database already holds one row, 120/80/72, reached
     * through the same drawer item a user would tap.
     */
    private fun importScreen(): ImportActivity {
        val home = startHome()
        // This seeded row equals the first data line of the sample and of the XLS files below,
        // which is why confirmImport expects one duplicate.
        EditPressureUseCase(AppRepositoryImpl(home))(PressureData(date = "2026-06-01 08:00", pTop = 120, pBottom = 80, pPulse = 72))
        home.onNavigationItemSelected(home.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_import))
        return home.opened(ImportActivity::class.java)
    }

    // Picks a file with these bytes and returns the status the screen then shows.
    private fun ImportActivity.pick(bytes: ByteArray): String {
        val button = findViewById<Button>(R.id.aiaImport)
        button.performClick()
        val chooser = awaitStarted()
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        // The URI name carries the byte count. Two inputs of the same size therefore share a URI,
        // and the later registered stream is the one that gets read.
        val uri = Uri.parse("content://downloads/file" + bytes.size)
        shadowOf(contentResolver).registerInputStream(uri, bytes.inputStream())
        shadowOf(this).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(uri))
        // The button being enabled again is taken as the sign that the file has been read; the
        // status text is only read after that.
        awaitUntil("file read") { button.isEnabled }
        return findViewById<TextView>(R.id.aiaStatus).text.toString()
    }

    // Imports the file read, which holds one new row and one duplicate.
    private fun ImportActivity.confirmImport() {
        // The same button that picked the file now leads to the confirmation dialog, whose message
        // is filled with the new count and the duplicate count.
        findViewById<View>(R.id.aiaImport).performClick()
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(getString(R.string.aiaConfirmMessage, 1, 1), confirm.findViewById<TextView>(android.R.id.message)!!.text.toString())
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The import button is hidden once the import is done, and that is what this wait watches
        // for.
        awaitUntil("import done") { findViewById<View>(R.id.aiaImport).visibility == View.GONE }
    }

    /**
     * The sample CSV written by the screen holds two rows: the seeded one and 118/78/70. The
     * appended line has month 13, so it is counted as skipped rather than found. Only 118/78/70 is
     * added, and the list comes back newest first.
     */
    @Test
    fun csvAddsItsNewRowsOnly() {
        val import = importScreen()
        import.findViewById<View>(R.id.aiaDownloadSample).performClick()
        val save = import.awaitStarted(Intent.ACTION_CREATE_DOCUMENT)
        assertEquals("text/csv", save.type)
        val sample = import.saveTo(save, Uri.parse("content://documents/sample.csv"))
        assertTrue(sample.toString().startsWith("Date and time;Systolic;Diastolic;Pulse\n2026-06-01 08:00;120;80;72\n"))

        val status = import.pick((sample.toString() + "2026-13-45 10:00;130;80;70\n").toByteArray())
        assertTrue(status, status.startsWith("2 measurements found for") && status.contains("1 row was skipped."))
        import.confirmImport()
        // An empty SQL tail asks for every stored row.
        val saved = GetPressureListUseCase(AppRepositoryImpl(import))("")
        assertEquals(listOf("2026-06-01 20:00 118/78/70", "2026-06-01 08:00 120/80/72"), saved.map { "${it.date} ${it.pTop}/${it.pBottom}/${it.pPulse}" })
    }

    @Test
    fun commaCsvKeepsItsFirstLine() {
        val header = importScreen().pick("Date,Systolic,Diastolic,Pulse\n2026-06-03 09:00,125,82,70\n".toByteArray())
        assertTrue(header, header.startsWith("1 measurement found for"))
        val plain = importScreen().pick("2026-06-03 09:00,125,82,70\n2026-06-04 09:00,126,83,71\n".toByteArray())
        assertTrue(plain, plain.startsWith("2 measurements found for") && !plain.contains("skipped"))
    }

    @Test
    fun otherFilesAreRefusedAndXlsIsRead() {
        val import = importScreen()
        assertFalse(import.findViewById<TextView>(R.id.aiaBlock1Text).text.contains("XLSX"))
        assertEquals(import.getString(R.string.aiaStatusErrorXlsx), import.pick("PK\u0003\u0004".toByteArray()))
        assertEquals(import.getString(R.string.aiaStatusError1), import.pick(byteArrayOf(0xD0.toByte(), 0xCF.toByte(), 1, 2)))
        assertEquals(import.getString(R.string.aiaStatusError1), import.pick(ByteArray(0)))
        assertEquals(import.getString(R.string.aiaStatusNoData), import.pick("just some words\n".toByteArray()))
        assertEquals(1, GetPressureListUseCase(AppRepositoryImpl(import))("").size)
        // Row 0 is a header, row 1 repeats the seeded measurement, and row 2 uses a dotted
        // day-first date and has no pulse. Row 3 has systolic 300. The status reports two found
        // and one skipped, so rows 1 and 2 are read, row 3 is dropped, and the header is not
        // counted.
        val workbook = HSSFWorkbook()
        workbook.createSheet().apply {
            createRow(0).apply { createCell(0).setCellValue("Date"); createCell(1).setCellValue("Systolic") }
            createRow(1).apply { createCell(0).setCellValue("2026-06-01 08:00"); createCell(1).setCellValue(120.0); createCell(2).setCellValue(80.0); createCell(3).setCellValue(72.0) }
            createRow(2).apply { createCell(0).setCellValue("04.06.2026 07:00"); createCell(1).setCellValue(128.0); createCell(2).setCellValue(84.0) }
            createRow(3).apply { createCell(0).setCellValue("2026-06-05 07:00"); createCell(1).setCellValue(300.0); createCell(2).setCellValue(84.0) }
        }
        val xls = ByteArrayOutputStream().also { workbook.write(it) }.toByteArray()
        val status = import.pick(xls)
        assertTrue(status, status.startsWith("2 measurements found for") && status.contains("1 row was skipped."))
        import.confirmImport()
        // Only the dotted-date row is new, so the seed plus one gives two.
        assertEquals(2, GetPressureListUseCase(AppRepositoryImpl(import))("").size)

    }

    @Test
    fun theAppsOwnXlsExportIsReadBack() {
        val import = importScreen()
        // The time-format preference is fixed before export, so the exported date text follows
        // that setting.
        PreferenceManager.getDefaultSharedPreferences(import).edit().putString("prefTimeFormat", "1").commit()
        val rows = listOf(PressureData("2026-06-01 08:00", 120, 80, 72), PressureData("2026-06-02 20:30", 142, 92, 77))
        val file = File(import.cacheDir, "own.xls")
        ExportXlsUseCase(import, file, ExportGenerator.getValues(import), Mapper().mapPressureDomainToPresentationFull(rows, mapOf(), mapOf())).writeFile()
        val status = import.pick(file.readBytes())
        assertTrue(status, status.startsWith("2 measurements found for") && !status.contains("skipped"))
        import.confirmImport()
        assertEquals(listOf("2026-06-02 20:30", "2026-06-01 08:00"), GetPressureListUseCase(AppRepositoryImpl(import))("").map { it.date })
    }

    /**
     * Turns a parsed Date back into the app's date line so it can be compared with a string; a
     * null parse stays null.
     */
    private fun line(date: Date?) = date?.let { DateFormatter.getDateLine(CheckDateUseCase().getCalendar(it), "--") }

    @Test
    fun datesAreReadInTheKnownFormatsAndACsvKeepsOne() {
        val any = CheckDateUseCase()
        assertEquals("2026-06-01 08:00", line(any.parse("2026-06-01 08:00")))
        assertEquals("2026-06-01 00:00", line(any.parse("2026-06-01")))
        assertEquals("2026-06-01 20:15", line(any.parse("01.06.2026 20:15")))
        assertEquals("2026-06-01 08:00", line(any.parse("6/1/26 8:00")))
        assertEquals("2026-12-25 00:00", line(any.parse("25/12/2026")))
        assertNull(any.parse("Date and time"))
        assertNull(any.parse("2026-13-01"))
        assertNull(any.parse("2026-06-01 8:00 later"))

        // A separate instance learns one format from a sample through setDateFormat. Before that,
        // parseDate returns null for everything, and afterwards it rejects a dotted date that
        // parse alone would accept.
        val csv = CheckDateUseCase()
        assertFalse(csv.setDateFormat("Systolic"))
        assertNull(csv.parseDate("2026-06-01 08:00"))
        assertTrue(csv.setDateFormat("2026-06-01 08:00"))
        assertEquals("2026-06-02 21:30", line(csv.parseDate("2026-06-02 21:30")))
        assertNull(csv.parseDate("02.06.2026 21:30"))
    }
}
