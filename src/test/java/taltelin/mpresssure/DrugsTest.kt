/*
 * Drives the drug list screen under Robolectric, from adding, editing, archiving and reordering
 * drugs to the free-version limit and picking a drug inside a new measurement. Each test seeds
 * drugs through AppRepositoryImpl before the screen opens. It then acts only through views,
 * dialogs and menu items. It checks both the visible rows and the stored records, read back with
 * archived ones included. Row lookups read the RecyclerView's attached children, so assertions on
 * names wait until the adapter has laid the rows out.
 */
package taltelin.mpresssure

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.ChipGroup
import com.google.android.material.navigation.NavigationView
import com.larswerkman.holocolorpicker.ColorPicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import taltelin.mpresssure.data.AppRepositoryImpl
import taltelin.mpresssure.domain.drugs.DrugData
import taltelin.mpresssure.presentation.DrugsActivity
import taltelin.mpresssure.presentation.MoneyActivity
import taltelin.mpresssure.presentation.measurement.PressureAddActivity

@RunWith(RobolectricTestRunner::class)
class DrugsTest {
    /**
     * Drugs are written before the drawer item is chosen, so the screen finds them when it first
     * loads; the activity returned is the one the navigation started.
     */
    private fun openDrugs(vararg names: String): DrugsActivity {
        val home = startHome()
        names.forEach { AppRepositoryImpl(home).editDrug(DrugData(it)) }
        home.onNavigationItemSelected(home.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_drug))
        return home.opened(DrugsActivity::class.java)
    }

    /**
     * Reads through a fresh repository on the application context and includes archived drugs, so
     * tests can check the isDeleted flag and order of drugs the screen hides.
     */
    private fun drugs() = AppRepositoryImpl(RuntimeEnvironment.getApplication()).getDrugListWithDeleted()

    /**
     * Lists the names of the rows currently attached as children, in screen order; rows not yet
     * laid out are missing, which is why callers wait on this list instead of asserting it once.
     */
    private fun names(activity: Activity) = activity.findViewById<RecyclerView>(R.id.aDrugsList).let { list ->
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.ldName).text.toString() }
    }

    /**
     * Returns the first attached row whose name equals name exactly, and throws
     * NoSuchElementException when no such row is attached yet.
     */
    private fun row(activity: Activity, name: String) = activity.findViewById<RecyclerView>(R.id.aDrugsList).let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.ldName).text == name }
    }

    private fun Dialog.text(id: Int, value: String) = findViewById<TextView>(id).setText(value)

    // A tap on the second entry of a dropdown.
    private fun Dialog.pickSecond(id: Int) {
        // The dropdown's list lives in a popup window that is built only after the main looper
        // runs, so the idle call must come before latestPopupWindow is read.
        findViewById<AutoCompleteTextView>(id).showDropDown()
        ShadowLooper.idleMainLooper()
        val items = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
        // Clicks position 1 with id 1, the second entry; that index is what the saved drug stores,
        // e.g. unit 1 and insulinType 1 in addFromTheDrawer.
        items.performItemClick(items.getChildAt(1), 1, 1)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun addFromTheDrawer() {
        val activity = openDrugs()
        // With no drug seeded the empty-state view aDrugsND shows, and its own button opens the
        // add sheet.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.aDrugsND).visibility)
        val sheet = opens { activity.findViewById<View>(R.id.aDrugsNdButton).performClick() }
        assertEquals(activity.getString(R.string.DrugListAdd), sheet.findViewById<TextView>(R.id.ddaTitle).text)
        // A new drug has no type: the list shows types 0-4 only, so the last entry is "Not specified".
        assertEquals("Not specified", sheet.findViewById<TextView>(R.id.ddaType).text.toString())
        sheet.text(R.id.ddaName, "Aspirin")
        sheet.text(R.id.ddaDosa, "2.5")
        sheet.text(R.id.ddaFrequency, "2")
        sheet.text(R.id.ddaComment, "after meals")
        // Picks the second type and the second unit; both appear as 1 in the stored record checked
        // below.
        for (id in listOf(R.id.ddaType, R.id.drugUnit)) sheet.pickSecond(id)
        // The color button opens a separate picker dialog, and its color is taken only when dpc_ok
        // is pressed, before the sheet is saved.
        val colors = opens { tap(sheet.findViewById(R.id.ddaColor)) }
        colors.findViewById<ColorPicker>(R.id.picker).color = Color.RED
        colors.findViewById<View>(R.id.dpc_ok).performClick()
        sheet.findViewById<View>(R.id.ddaSet).performClick()
        // The row appears only once the save reaches the list, so the test waits on it before
        // reading the single stored record.
        until { names(activity) == listOf("Aspirin") }
        val drug = drugs().single()
        // Dosage "2.5" is stored as the float insulinNum 2.5f, frequency "2" as the integer 2, and
        // the comment field as description.
        assertEquals(listOf("Aspirin", "after meals", 2, 2.5f, 1, 1, Color.RED, false),
            listOf(drug.name, drug.description, drug.frequency, drug.insulinNum, drug.insulinType, drug.unit, drug.color, drug.isDeleted))
    }

    @Test
    fun emptyNameIsRefused() {
        val activity = openDrugs()
        val sheet = opens { activity.findViewById<View>(R.id.aDrugsNdButton).performClick() }
        sheet.text(R.id.ddaDosa, "1")
        sheet.findViewById<View>(R.id.ddaSet).performClick()
        // A dosage alone is not enough: without a name the save is refused with the ddaNameNo
        // toast, the sheet stays open and nothing is written.
        assertEquals(activity.getString(R.string.ddaNameNo), ShadowToast.getTextOfLatestToast())
        assertTrue(sheet.isShowing)
        assertTrue(drugs().isEmpty())
    }

    @Test
    fun editSavesAndUnsavedCloseAsks() {
        val activity = openDrugs("Aspirin")
        until { names(activity) == listOf("Aspirin") }
        var sheet = opens { row(activity, "Aspirin").performClick() }
        assertEquals("Aspirin", sheet.findViewById<TextView>(R.id.ddaName).text.toString())
        sheet.text(R.id.ddaName, "Cardio")
        // Closing with an unsaved edit asks first; the positive button (button1) discards the edit
        // and closes the sheet, leaving the stored name unchanged.
        val ask = opens { sheet.findViewById<View>(R.id.ddaClose).performClick() }
        ask.findViewById<View>(android.R.id.button1).performClick()
        // Idling lets the dismissal run before isShowing is checked.
        ShadowLooper.idleMainLooper()
        assertFalse(sheet.isShowing)
        assertEquals("Aspirin", drugs().single().name)

        sheet = opens { row(activity, "Aspirin").performClick() }
        sheet.text(R.id.ddaName, "Cardio")
        // The same edit confirmed with ddaSet renames the existing record in place:
        // drugs().single() still finds exactly one drug.
        sheet.findViewById<View>(R.id.ddaSet).performClick()
        until { names(activity) == listOf("Cardio") }
        assertEquals("Cardio", drugs().single().name)
    }

    @Test
    fun archiveAndRestore() {
        val activity = openDrugs("Aspirin", "Cardio")
        until { names(activity).size == 2 }
        val sheet = opens { row(activity, "Aspirin").performClick() }
        // Once confirmed, deleting archives the drug: it leaves the list but stays stored with
        // isDeleted true.
        val ask = opens { sheet.findViewById<View>(R.id.ddaDelete).performClick() }
        ask.findViewById<View>(android.R.id.button1).performClick()
        until { names(activity) == listOf("Cardio") }
        assertTrue(drugs().first { it.name == "Aspirin" }.isDeleted)

        // The archive menu item lists archived drugs after the active ones, hence Cardio before
        // Aspirin.
        shadowOf(activity).clickMenuItem(R.id.menu_drugs_archive)
        until { names(activity) == listOf("Cardio", "Aspirin") }
        val restore = opens { row(activity, "Aspirin").performClick() }
        // For an archived drug the sheet's save button reads drugRestore and restores instead of
        // saving.
        assertEquals(activity.getString(R.string.drugRestore), restore.findViewById<TextView>(R.id.ddaSet).text)
        restore.findViewById<View>(R.id.ddaSet).performClick()
        until { names(activity) == listOf("Cardio", "Aspirin") && !drugs().first { it.name == "Aspirin" }.isDeleted }
        // The restored drug gets an order above Cardio's, so it stays last.
        assertTrue(drugs().first { it.name == "Aspirin" }.order > drugs().first { it.name == "Cardio" }.order)
    }

    @Test
    fun dragReorderIsKept() {
        val activity = openDrugs("A", "B", "C")
        until { names(activity) == listOf("A", "B", "C") }
        // The drag starts from the first row's ldSorter handle; the expected B, A, C is checked in
        // storage first.
        dragFirstRowDown(activity.findViewById(R.id.aDrugsList), R.id.ldSorter)
        until { drugs().sortedBy { it.order }.map { it.name } == listOf("B", "A", "C") }
        // A newly built DrugsActivity shows that the order is read back from storage, not kept by
        // the first screen's adapter.
        val reopened = Robolectric.buildActivity(DrugsActivity::class.java).setup().get()
        until { names(reopened) == listOf("B", "A", "C") }
    }

    @Test
    fun freeLimitOpensTheSheetAndThePaywall() {
        val activity = openDrugs("A", "B")
        until { names(activity).size == 2 }
        // Two seeded drugs still leave room: the FAB opens the add sheet and a third drug is
        // saved.
        val sheet = opens { activity.findViewById<View>(R.id.aDrugsFab).performClick() }
        sheet.text(R.id.ddaName, "C")
        sheet.text(R.id.ddaDosa, "1")
        sheet.findViewById<View>(R.id.ddaSet).performClick()
        until { names(activity).size == 3 }
        // With three drugs the FAB opens the limit dialog instead; its title, message and upgrade
        // texts are compared as one list.
        val limit = opens { activity.findViewById<View>(R.id.aDrugsFab).performClick() }
        assertEquals(listOf(R.string.drugLimitTitle, R.string.drugLimitMessage, R.string.drugLimitUpgrade).map { activity.getString(it) },
            listOf(R.id.ddlTitle, R.id.ddlMessage, R.id.ddlUpgrade).map { limit.findViewById<TextView>(it).text.toString() })
        limit.findViewById<View>(R.id.ddlUpgrade).performClick()
        // The upgrade button leads to MoneyActivity.
        activity.opened(MoneyActivity::class.java)
    }

    @Test
    fun measurementsPickTheDrug() {
        val home = startHome()
        // The drug is stored before the FAB is tapped, so the measurement screen's drug chips can
        // offer it.
        AppRepositoryImpl(home).editDrug(DrugData("Aspirin"))
        home.findViewById<View>(R.id.fab).performClick()
        val add = home.opened(PressureAddActivity::class.java)
        val chips = add.findViewById<ChipGroup>(R.id.paChipsDrugs)
        // The chip with view id 1999 in paChipsDrugs opens the drug choice dialog.
        val picker = opens { chips.findViewById<View>(1999).performClick() }
        val choice = picker.findViewById<ChipGroup>(R.id.dcsGroup)
        // A drug saved with only a name is listed with dosage 0 and the mg label.
        assertEquals(listOf("Aspirin (0 mg)"), (0 until choice.childCount).map { (choice.getChildAt(it) as TextView).text.toString() })
        // A type picked in the drug's sheet and then discarded is not kept on the drug.
        var sheet = opens { choice.getChildAt(0).performLongClick() }
        sheet.pickSecond(R.id.ddaType)
        // Closing asks because the type changed; button1 discards, and the idle lets the dismissal
        // finish before the sheet is reopened.
        opens { sheet.findViewById<View>(R.id.ddaClose).performClick() }.findViewById<View>(android.R.id.button1).performClick()
        ShadowLooper.idleMainLooper()
        sheet = opens { choice.getChildAt(0).performLongClick() }
        assertEquals("Not specified", sheet.findViewById<TextView>(R.id.ddaType).text.toString())
    }
}
