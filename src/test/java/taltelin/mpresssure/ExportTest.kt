/*
 * Checks the export screen and chart export under Robolectric: e-mailed and shared text, text
 * files shared and saved through the document picker, XLS and PDF files, printing, the paywall for
 * paid types and an empty period. The top-level helpers poll with short sleeps while idling the
 * main looper, because results show up as started intents or toasts. Each test seeds two
 * measurements through EditPressureUseCase and opens the screen from the drawer. Shared files are
 * read back from the app's files directory by the last segment of the provider URI.
 */
package taltelin.mpresssure

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.text.PDFTextStripper
import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.apache.poi.ss.usermodel.DataFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import taltelin.mpresssure.classes.money.Money
import taltelin.mpresssure.data.AppRepositoryImpl
import taltelin.mpresssure.data.db.PDBHelper
import taltelin.mpresssure.domain.pressure.EditPressureUseCase
import taltelin.mpresssure.domain.pressure.PressureData
import taltelin.mpresssure.presentation.MoneyActivity
import taltelin.mpresssure.presentation.export.ExportDataActivity
import taltelin.mpresssure.presentation.home.MainActivity
import java.io.ByteArrayOutputStream
import java.io.File

// Waits for the background work and returns the next screen started with this action.
fun Activity.awaitStarted(action: String = Intent.ACTION_CHOOSER): Intent {
    // Polls up to 400 times with a 25 ms sleep, about ten seconds; each read pops one started
    // intent, so an intent with another action is consumed and lost to later calls.
    repeat(400) {
        shadowOf(this).nextStartedActivityForResult?.intent?.let { if (it.action == action) return it }
        Thread.sleep(25); ShadowLooper.idleMainLooper()
    }
    // The failure message adds the latest toast text to show what the screen reported instead.
    throw AssertionError("nothing started: " + ShadowToast.getTextOfLatestToast())
}

// The user picks `uri` in the document picker that `save` opened; returns what the app writes there.
fun Activity.saveTo(save: Intent, uri: Uri): ByteArrayOutputStream {
    val written = ByteArrayOutputStream()
    // The stream is registered before the result is delivered, so the app's write to uri lands in
    // written; the returned stream fills only as the app writes.
    shadowOf(contentResolver).registerOutputStream(uri, written)
    shadowOf(this).receiveResult(save, Activity.RESULT_OK, Intent().setData(uri))
    return written
}

fun awaitUntil(what: String, done: () -> Boolean) {
    // The condition is checked before each sleep, so an already true condition returns at once;
    // otherwise it fails after 400 tries with "not" followed by what.
    repeat(400) { if (done()) return; Thread.sleep(25); ShadowLooper.idleMainLooper() }
    throw AssertionError("not $what")
}

/**
 * Passes once a toast with exactly this text has been shown since the last ShadowToast reset.
 */
fun awaitToast(text: String) = awaitUntil(text) { ShadowToast.showedToast(text) }

// Taps row `position` of the list in the bottom sheet on top.
fun tapSheetRow(position: Int, list: Int = R.id.detRV) {
    val rv = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(list)
    // Measuring at an exact 1000 px width with unspecified height lays out every row, so
    // findViewHolderForAdapterPosition finds the position instead of returning null for an unbuilt
    // row.
    rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
    rv.layout(0, 0, 1000, rv.measuredHeight)
    // Works on the latest dialog, so the sheet must already be showing.
    rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    ShadowLooper.idleMainLooper()
}

@RunWith(RobolectricTestRunner::class)
class ExportTest {
    // The app started by a user who has saved two measurements.
    private fun homeWithMeasurements(): MainActivity {
        // The measurements are written on a fresh application, and this repository's database is
        // closed before the home screen starts.
        val repository = AppRepositoryImpl(freshApp().also { PDBHelper.update(it) })
        // Exports list the later reading, 142/92/77, first.
        EditPressureUseCase(repository)(PressureData(date = "2020-06-01 08:00", pTop = 121, pBottom = 81, pPulse = 71))
        EditPressureUseCase(repository)(PressureData(date = "2020-06-02 20:30", pTop = 142, pBottom = 92, pPulse = 77))
        repository.db.close()
        return startHome()
    }

    private fun exportScreen(pro: Boolean = false): ExportDataActivity {
        val home = homeWithMeasurements()
        // pro unlocks the paid types by enabling the first SKU in Money.skuALL before the drawer
        // opens the screen.
        if (pro) Money.setProEnabled(home, Money.skuALL[0])
        home.onNavigationItemSelected(home.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_export))
        return home.opened(ExportDataActivity::class.java)
    }

    private fun ExportDataActivity.export(type: Int) {
        // Opens the type sheet, taps row type, then starts the export with deE1; rows used here
        // are 1 shared text, 2 text file, 3 XLS, 4 PDF, 5 print, 6 test PDF.
        findViewById<View>(R.id.exportTypeTitle).performClick()
        tapSheetRow(type)
        findViewById<View>(R.id.deE1).performClick()
    }

    private fun Intent.sharedFile(): File {
        val inner = getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // A share may carry a list of streams or a single one; exactly one file is expected either
        // way, and single() fails on more.
        val uri = inner.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)?.single() ?: inner.getParcelableExtra(Intent.EXTRA_STREAM)!!
        // Only the file name is taken from the URI, so the shared file must lie directly in
        // filesDir under the app's provider path.
        assertEquals("content://taltelin.mpresssure.provider/files", uri.toString().substringBeforeLast('/'))
        return File(RuntimeEnvironment.getApplication().filesDir, uri.lastPathSegment!!)
    }

    private fun pdfText(file: File): String {
        // pdfbox-android must load its resources before the first document is parsed; use closes
        // the document after the text is read.
        PDFBoxResourceLoader.init(RuntimeEnvironment.getApplication())
        return PDDocument.load(file).use { PDFTextStripper().getText(it) }
    }

    // On a small screen the export button lies below the options: the screen scrolls to it.
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun textExportsListTheMeasurements() {
        val export = exportScreen()
        tap(export.findViewById(R.id.deE1))
        // With no type chosen the export goes out as e-mail: a chooser wrapping ACTION_SEND with
        // the text in EXTRA_TEXT.
        val email = export.awaitStarted().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, email.action)
        val text = email.getStringExtra(Intent.EXTRA_TEXT)!!
        val lines = text.lines()
        // One line comes before the measurements, then one line per measurement: 142/92/77
        // precedes 121/81/71.
        assertEquals(3, lines.size)
        assertTrue(lines[1], lines[1].contains("\t142\t92\t77\t50\t108\t"))
        assertTrue(lines[2], lines[2].contains("\t121\t81\t71\t40\t94\t"))

        // The column choices stay folded under their title until it is tapped.
        assertFalse(export.findViewById<View>(R.id.exportCol2).isShown)
        tap(export.findViewById(R.id.aeColumnsTitle))
        // Unticking exportCol2 drops the column that held 50 and 40, so the shared line goes
        // straight from 77 to 108.
        tap(export.findViewById(R.id.exportCol2))
        export.export(1)
        val share = export.awaitStarted().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", share.type)
        val shared = share.getStringExtra(Intent.EXTRA_TEXT)!!.lines()
        assertTrue(shared[1], shared[1].contains("\t142\t92\t77\t108\t"))
        // Ticked again so that the file export below matches the original lines.
        export.findViewById<View>(R.id.exportCol2).performClick()

        export.export(2)
        // The shared text file holds the very same lines as the e-mail.
        assertEquals(lines, export.awaitStarted().sharedFile().readLines())
        export.findViewById<View>(R.id.exportSave).performClick()
        // exportSave asks the document picker to create a text/plain file.
        val save = export.awaitStarted(Intent.ACTION_CREATE_DOCUMENT)
        assertEquals("text/plain", save.type)
        val picked = Uri.parse("content://documents/picked.txt")
        val written = export.saveTo(save, picked)
        // The saved text has one line more than the shared one; dropLast(1) discards it before
        // comparing.
        assertEquals(lines, written.toString().lines().dropLast(1))
        // After a save, the status view opens the saved document with ACTION_VIEW.
        export.findViewById<View>(R.id.aedExportStatus).performClick()
        assertEquals(picked, export.awaitStarted(Intent.ACTION_VIEW).data)
        // A later share replaces that status, after which tapping it starts nothing.
        export.findViewById<View>(R.id.deE1).performClick()
        export.awaitStarted()
        export.findViewById<View>(R.id.aedExportStatus).performClick()
        assertNull(shadowOf(export).nextStartedActivityForResult)
    }

    @Test
    fun proTypesStayLockedWhileUnpaidAndTheTestPdfIsOffered() {
        val export = exportScreen()
        // While unpaid, types 3 to 5 each start MoneyActivity and leave a dialog whose upgrade
        // button starts it again.
        for (type in 3..5) {
            export.export(type)
            export.opened(MoneyActivity::class.java)
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.ddlUpgrade).performClick()
            export.opened(MoneyActivity::class.java)
        }
        export.findViewById<View>(R.id.ec1).performClick()
        export.opened(MoneyActivity::class.java)
        // Locked attempts store no lastExportTimestamp in mypref.
        assertFalse(export.getSharedPreferences("mypref", 0).contains("lastExportTimestamp"))

        // Type 6 works without pro and yields a PDF holding the chartExportName1 title.
        export.export(6)
        val text = pdfText(export.awaitStarted().sharedFile())
        assertTrue(text, text.contains(export.getString(R.string.chartExportName1).trim()))
    }

    @Test
    fun xlsWorkbookHasOneRowPerMeasurement() {
        val export = exportScreen(pro = true)
        export.export(3)
        val workbook = HSSFWorkbook(export.awaitStarted().sharedFile().inputStream())
        val rows = workbook.getSheetAt(0).map { row -> row.map { DataFormatter().formatCellValue(it) } }
        // Six rows: three above the header at row 3, then one row per measurement numbered from 1,
        // newest first; subList(3, 6) skips the date and time columns.
        assertEquals(6, rows.size)
        assertEquals(listOf("#", "Date", "Time", "Systolic", "Diastolic", "Pulse"), rows[3].take(6))
        assertEquals(listOf("1", "142", "92", "77"), rows[4].take(1) + rows[4].subList(3, 6))
        assertEquals(listOf("2", "121", "81", "71"), rows[5].take(1) + rows[5].subList(3, 6))
        assertTrue(workbook.numberOfSheets > 1)
    }

    @Test
    fun pdfHoldsTheTableAndChartsAndGoesToPrint() {
        val export = exportScreen(pro = true)
        export.export(4)
        val text = pdfText(export.awaitStarted().sharedFile())
        // Each reading appears in the PDF as systolic/diastolic/pulse, and the fifth graph_t1
        // entry, a chart name, is in the text too.
        assertTrue(text, text.contains("142/92/77") && text.contains("121/81/71"))
        assertTrue(text, text.contains(export.resources.getStringArray(R.array.graph_t1)[4]))

        // Reset so that the exportDone toast is known to come from the print export.
        ShadowToast.reset()
        export.export(5)
        awaitToast(export.getString(R.string.exportDone))
        ShadowLooper.idleMainLooper()
        // Printing counts as done only if neither printNotSupported nor exportError was shown.
        assertTrue(listOf(R.string.printNotSupported, R.string.exportError).none { ShadowToast.showedToast(export.getString(it)) })
    }

    @Test
    fun anEmptyPeriodHasNoData() {
        val export = exportScreen()
        export.findViewById<View>(R.id.aedPeriod).performClick()
        val filter = ShadowDialog.getLatestDialog()
        // Spinner position 3 is the "Last 7 days" period; the seeded readings lie well outside it,
        // so the summary shows 0 entries and exporting shows the exportND toast.
        filter.findViewById<Spinner>(R.id.dftTimeData).setSelection(3)
        // Idling lets the selection reach the dialog before OK reads it.
        ShadowLooper.idleMainLooper()
        filter.findViewById<View>(R.id.dftOk).performClick()
        assertEquals("Period: Last 7 days", export.findViewById<TextView>(R.id.aedPeriodText).text.toString())
        assertEquals("0 entries", export.findViewById<TextView>(R.id.aedPeriodSummaryCount).text.toString())
        export.findViewById<View>(R.id.deE1).performClick()
        awaitToast(export.getString(R.string.exportND))
    }

    @Test
    fun visibleChartIsSharedAsImageAndItsPdfIsPro() {
        val home = homeWithMeasurements()
        // Switching the bottom navigation to homeMenuNav02 shows the chart whose fsgChartExport
        // button opens the dceRV sheet.
        home.findViewById<BottomNavigationView>(R.id.amNavigation).selectedItemId = R.id.homeMenuNav02
        ShadowLooper.idleMainLooper()
        home.findViewById<View>(R.id.fsgChartExport).performClick()
        // Row 0 shares the visible chart as a non-empty JPEG without pro; row 1, the PDF, shows an
        // upgrade sheet while unpaid.
        tapSheetRow(0, R.id.dceRV)
        val image = home.awaitStarted().sharedFile()
        assertTrue(image.name.endsWith(".jpg") && image.length() > 0)

        home.findViewById<View>(R.id.fsgChartExport).performClick()
        tapSheetRow(1, R.id.dceRV)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.celUpgrade).performClick()
        home.opened(MoneyActivity::class.java)
    }

    @Test
    fun chartPdfIsMailedAndPrintedWithPro() {
        // Pro is enabled with the second SKU this time, before the measurements are seeded.
        Money.setProEnabled(freshApp(), Money.skuALL[1])
        val home = homeWithMeasurements()
        home.findViewById<BottomNavigationView>(R.id.amNavigation).selectedItemId = R.id.homeMenuNav02
        ShadowLooper.idleMainLooper()
        home.findViewById<View>(R.id.fsgChartExport).performClick()
        tapSheetRow(1, R.id.dceRV)
        val text = pdfText(home.awaitStarted().sharedFile())
        // The chart's visible title fhcChartType must appear in the mailed PDF's text.
        val title = home.findViewById<TextView>(R.id.fhcChartType).text.toString()
        assertTrue(text, title.isNotBlank() && text.contains(title))
        home.findViewById<View>(R.id.fsgChartExport).performClick()
        // Row 2 prints; success is judged only by the absence of the two failure toasts.
        tapSheetRow(2, R.id.dceRV)
        assertTrue(listOf(R.string.printNotSupported, R.string.exportError).none { ShadowToast.showedToast(home.getString(it)) })
    }
}
