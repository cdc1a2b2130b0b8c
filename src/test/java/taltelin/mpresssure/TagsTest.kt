/*
 * Robolectric tests drive the tag list screen as a user would: each test opens it on a fresh
 * database, waits with until for the list, and acts through sheets and dialogs that opens
 * captures. Results are checked in two places, the adapter's names and what AppRepositoryImpl
 * reads back, so a change that is shown but not stored, or stored but not shown, fails. The six
 * seeded tags come in a fixed order, with ids counting from 1 in that order, as the filter
 * strings, the measurement tags and deleteTag(4) assume.
 */
package taltelin.mpresssure

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.ChipGroup
import com.google.android.material.navigation.NavigationView
import com.larswerkman.holocolorpicker.ColorPicker
import org.junit.Assert.assertEquals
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
import taltelin.mpresssure.classes.Configurations
import taltelin.mpresssure.data.AppRepositoryImpl
import taltelin.mpresssure.domain.pressure.EditPressureUseCase
import taltelin.mpresssure.domain.pressure.PressureData
import taltelin.mpresssure.domain.tags.TagData
import taltelin.mpresssure.presentation.MoneyActivity
import taltelin.mpresssure.presentation.TagsActivity
import taltelin.mpresssure.presentation.measurement.PressureAddActivity
import taltelin.mpresssure.presentation.tags.TagsListAdapter

@RunWith(RobolectricTestRunner::class)
class TagsTest {
    /**
     * The tags a fresh database starts with, in list order; Stress is fourth, at index 3, and has
     * id 4 in the tests below.
     */
    private val seeded = listOf("Morning", "Evening", "After exercise", "Stress", "Coffee", "At the doctor's")

    /**
     * startHome gives a fresh app with onboarding done. Selecting the drawer item only records a
     * started intent, which opened checks and then builds into a live TagsActivity.
     */
    private fun openTags(): TagsActivity {
        val home = startHome()
        home.onNavigationItemSelected(home.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_tags))
        return home.opened(TagsActivity::class.java)
    }

    /**
     * Reads the stored tags straight from the database in stored order, archived ones included, so
     * storage can be compared with the screen.
     */
    private fun tags() = AppRepositoryImpl(RuntimeEnvironment.getApplication()).getTagList()

    private fun list(activity: Activity) = activity.findViewById<RecyclerView>(R.id.aTagsList)

    /**
     * The adapter's names can lag the database until the screen reloads, so every check on them
     * sits inside until.
     */
    private fun names(activity: Activity) = (list(activity).adapter as TagsListAdapter).getTagList().map { it.name }

    // The row of a tag, scrolled into view.
    private fun row(activity: Activity, name: String): View {
        val position = names(activity).indexOf(name)
        // RecyclerView binds only rows near the screen. Without the scroll and the looper pass,
        // the holder could be null and the !! would throw; a missing name gives position -1 and
        // fails the same way.
        list(activity).scrollToPosition(position)
        ShadowLooper.idleMainLooper()
        return list(activity).findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Reads each chip's text in child order, so the assertions check order as well as content.
     */
    private fun chips(group: ChipGroup) = (0 until group.childCount).map { (group.getChildAt(it) as TextView).text.toString() }

    /**
     * On the small 360 by 640 dp screen, tap must first scroll the colour field into view; tap
     * fails if no scroll shows it whole.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun addFromTheDrawer() {
        val activity = openTags()
        until { names(activity) == seeded }
        val sheet = opens { activity.findViewById<View>(R.id.aTagsFab).performClick() }
        assertEquals(activity.getString(R.string.addTag), sheet.findViewById<TextView>(R.id.dtaTitle).text)
        // The spaces around the name test trimming: the saved tag is expected as Salty food.
        sheet.findViewById<TextView>(R.id.dtaName).text = " Salty food "
        val colors = opens { tap(sheet.findViewById(R.id.dtaColor)) }
        colors.findViewById<ColorPicker>(R.id.picker).color = Color.RED
        colors.findViewById<View>(R.id.dpc_ok).performClick()
        sheet.findViewById<View>(R.id.dtaOk).performClick()
        until { names(activity) == seeded + "Salty food" }
        // The red chosen in the picker must reach storage on the new tag, which is last.
        assertEquals(Color.RED, tags().last().color)
    }

    @Test
    fun emptyNameIsRefused() {
        val activity = openTags()
        val sheet = opens { activity.findViewById<View>(R.id.aTagsFab).performClick() }
        // A name of only spaces counts as empty; the sheet stays open and the tag count stays at
        // the seeded six.
        sheet.findViewById<TextView>(R.id.dtaName).text = "  "
        sheet.findViewById<View>(R.id.dtaOk).performClick()
        assertEquals(activity.getString(R.string.toastTagName), ShadowToast.getTextOfLatestToast())
        assertTrue(sheet.isShowing)
        assertEquals(6, tags().size)
    }

    @Test
    fun editSaves() {
        val activity = openTags()
        until { names(activity) == seeded }
        val sheet = opens { row(activity, "Stress").performClick() }
        assertEquals("Stress", sheet.findViewById<TextView>(R.id.dtaName).text.toString())
        sheet.findViewById<TextView>(R.id.dtaName).text = "Work stress"
        sheet.findViewById<View>(R.id.dtaOk).performClick()
        // Renaming keeps the tag in its place, index 3, in the list and in storage.
        until { names(activity)[3] == "Work stress" }
        assertEquals("Work stress", tags()[3].name)
    }

    @Test
    fun archiveLeavesTheFilterAndRestoreBringsItBack() {
        val activity = openTags()
        until { names(activity) == seeded }
        // The filter holds tag ids separated by spaces: 2 is Evening and 4 is Stress.
        Configurations.setFilterTags(activity, "2 4")
        val sheet = opens { row(activity, "Stress").performClick() }
        val ask = opens { sheet.findViewById<View>(R.id.dtaDelete).performClick() }
        // button1 is the dialog's positive button, which confirms archiving.
        ask.findViewById<View>(android.R.id.button1).performClick()
        until { names(activity) == seeded - "Stress" }
        assertTrue(tags().first { it.name == "Stress" }.isDeleted)
        // Archiving drops only the archived tag's id from the filter, so 2 4 becomes 2.
        assertEquals("2", Configurations.getFilterTags(activity))

        // With the archive menu item, archived tags are listed after the active ones, which puts
        // Stress at the end.
        shadowOf(activity).clickMenuItem(R.id.menu_tags_archive)
        until { names(activity) == seeded - "Stress" + "Stress" }
        val restore = opens { row(activity, "Stress").performClick() }
        // For an archived tag, the sheet turns the delete button into restore.
        assertEquals(activity.getString(R.string.tagRestore), restore.findViewById<TextView>(R.id.dtaDelete).text)
        restore.findViewById<View>(R.id.dtaDelete).performClick()
        until { names(activity) == seeded - "Stress" + "Stress" && tags().none { it.isDeleted } }
    }

    @Test
    fun dragReorderIsKept() {
        val activity = openTags()
        until { names(activity) == seeded }
        dragFirstRowDown(list(activity), R.id.lttSorter)
        // Dragging the first row one place down swaps the first two tags; the rest keep their
        // order.
        val moved = listOf("Evening", "Morning") + seeded.drop(2)
        until { tags().map { it.name } == moved }
        // A new TagsActivity built directly proves the order is read back from storage rather than
        // kept in memory.
        val reopened = Robolectric.buildActivity(TagsActivity::class.java).setup().get()
        until { names(reopened) == moved }
    }

    @Test
    fun usageCountsFollowTheMeasurements() {
        val home = startHome()
        // Tags are stored as a string of ids. The first measurement has Morning and After
        // exercise, the second only Morning, so the counts are Morning 2, Evening 0 and After
        // exercise 1.
        EditPressureUseCase(AppRepositoryImpl(home))(PressureData(date = "2026-01-05 08:00", pTop = 120, pBottom = 80, tags = "1 3"))
        EditPressureUseCase(AppRepositoryImpl(home))(PressureData(date = "2026-01-06 08:00", pTop = 125, pBottom = 82, tags = "1"))
        home.onNavigationItemSelected(home.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_tags))
        val activity = home.opened(TagsActivity::class.java)
        // The count text is filled in after the rows appear, so the wait covers it as well as the
        // names.
        until { names(activity) == seeded && row(activity, "Morning").findViewById<TextView>(R.id.lttCount).text.isNotEmpty() }
        val counts = listOf("Morning", "Evening", "After exercise").map { row(activity, it).findViewById<TextView>(R.id.lttCount).text.toString() }
        assertEquals(listOf("Used 2 times", "Not used yet", "Used 1 time"), counts)
    }

    @Test
    fun freeLimitOpensTheSheetAndThePaywall() {
        val activity = openTags()
        until { names(activity) == seeded }
        val sheet = opens { activity.findViewById<View>(R.id.aTagsFab).performClick() }
        sheet.findViewById<TextView>(R.id.dtaName).text = "Salty food"
        sheet.findViewById<View>(R.id.dtaOk).performClick()
        // With billing reporting no paid access, the next press after seven tags exist opens the
        // limit dialog instead of the add sheet.
        until { names(activity).size == 7 }
        val limit = opens { activity.findViewById<View>(R.id.aTagsFab).performClick() }
        limit.findViewById<View>(R.id.dtlUpgrade).performClick()
        activity.opened(MoneyActivity::class.java)
    }

    @Test
    fun measurementsAndTheFilterPickActiveTags() {
        val home = startHome()
        // editTag with a new TagData adds a tag at the end; deleteTag(4) takes Stress out of the
        // active tags, so both pickers must leave it out.
        AppRepositoryImpl(home).editTag(TagData("Salty food"))
        AppRepositoryImpl(home).deleteTag(4)
        val active = seeded - "Stress" + "Salty food"
        val filter = opens { shadowOf(home).clickMenuItem(R.id.menu_filter) }
        assertEquals(active, chips(filter.findViewById(R.id.dftGroup)))

        home.findViewById<View>(R.id.fab).performClick()
        val add = home.opened(PressureAddActivity::class.java)
        // Clicking the view with id 1999 among the measurement's tag chips opens the tag picker.
        val picker = opens { add.findViewById<ChipGroup>(R.id.paChipsTags).findViewById<View>(1999).performClick() }
        assertEquals(active, chips(picker.findViewById(R.id.dcsGroup)))
    }
}
