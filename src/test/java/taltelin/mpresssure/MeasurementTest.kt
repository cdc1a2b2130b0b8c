/*
 * Runs the measurement flows end to end on a fresh app: adding, editing and deleting measurements,
 * the form's input checks, and the home list's order, averages, columns and filters. Most of them
 * either seed rows into the database or type them into the add screen. They then check the stored
 * rows through GetPressureListUseCase and the visible list through HomeListAdapter. The last two
 * drive SqlSelectHelper, FilterConditionsUseCase and PressureAddViewModel directly, without any
 * screen.
 */
package taltelin.mpresssure

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.ChipGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import taltelin.mpresssure.data.AppRepositoryImpl
import taltelin.mpresssure.data.db.PDBHelper
import taltelin.mpresssure.domain.pressure.EditPressureUseCase
import taltelin.mpresssure.domain.pressure.GetPressureListUseCase
import taltelin.mpresssure.domain.pressure.PressureData
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.presentation.ListSettingsActivity
import taltelin.mpresssure.presentation.calendar.CalendarActivity
import taltelin.mpresssure.presentation.home.HomeListAdapter
import taltelin.mpresssure.presentation.home.MainActivity
import taltelin.mpresssure.presentation.measurement.PressureAddActivity
import taltelin.mpresssure.presentation.measurement.PressureAddViewModel
import taltelin.mpresssure.classes.Configurations
import taltelin.mpresssure.classes.FilterConditionsUseCase
import taltelin.mpresssure.helpers.SqlSelectHelper
import java.util.Calendar
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MeasurementTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * An empty SQL tail returns every stored row; the tests below rely on this list coming back
     * newest first.
     */
    private fun stored() = GetPressureListUseCase(AppRepositoryImpl(app))("")

    // Rows written before the app starts, as an earlier session would have left them.
    private fun seed(vararg rows: PressureData) {
        // PDBHelper.update is called before any row is written.
        PDBHelper.update(app)
        rows.forEach { EditPressureUseCase(AppRepositoryImpl(app))(it) }
    }

    @Before
    fun fresh() {
        freshApp()
    }

    private fun waitFor(condition: () -> Boolean) {
        // Retries up to 200 times, sleeping 10 ms and draining the main looper each time. It
        // returns quietly when time runs out, so callers have to assert afterwards, as listShows
        // does.
        repeat(200) { if (condition()) return; Thread.sleep(10); ShadowLooper.idleMainLooper() }
    }

    private fun MainActivity.list() = findViewById<RecyclerView>(R.id.fslList)
    /**
     * Lists the adapter's data as systolic/diastolic strings, so its order is the order on screen.
     */
    private fun MainActivity.shown() = (list().adapter as HomeListAdapter).data.map { "${it.pTop}/${it.pBottom}" }
    private fun MainActivity.listShows(vararg rows: String) {
        waitFor { shown() == rows.toList() }
        assertEquals(rows.toList(), shown())
    }
    private fun MainActivity.row(position: Int): View {
        // A RecyclerView creates no view holders until it has been measured and laid out. Without
        // this step, findViewHolderForAdapterPosition returns null.
        list().measure(1080, 1920); list().layout(0, 0, 1080, 1920)
        return list().findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun MainActivity.openAdd(): PressureAddActivity {
        findViewById<View>(R.id.fab).performClick()
        // The one-second idle gives the add screen time to load before any field is typed.
        return opened(PressureAddActivity::class.java).also { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }
    }

    // Only a field on the screen can be typed in.
    private fun PressureAddActivity.type(id: Int, text: String) = findViewById<EditText>(id).also { assertTrue(it.isShown) }.setText(text)
    // Save lies below the fields: the form scrolls until it is on the screen.
    private fun PressureAddActivity.save() {
        // Runs pending main-looper work for 100 ms before the tap on Save.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        tap(findViewById(R.id.paSave))
    }
    private fun answer(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun addTwoMeasurementsAndSeeThemNewestFirst() {
        val home = startHome()
        var add = home.openAdd()
        add.type(R.id.apPN1, "120"); add.type(R.id.apPN2, "80"); add.type(R.id.apPN3, "70")
        // Yesterday, picked in the date dialog.
        add.findViewById<View>(R.id.paDate).performClick()
        // Yesterday, so the stored date can be checked against this Calendar's day further down.
        val yesterday = Calendar.getInstance().apply { add(Calendar.DATE, -1) }
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            updateDate(yesterday[Calendar.YEAR], yesterday[Calendar.MONTH], yesterday[Calendar.DAY_OF_MONTH])
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        ShadowLooper.idleMainLooper()
        add.findViewById<View>(R.id.paMood4).performClick()
        add.findViewById<View>(R.id.paAri).performClick()
        add.type(R.id.paWeight, "81.5")
        add.type(R.id.paComment, " after coffee ")
        // A tag chosen in the chip sheet, a new one made there, and the free limit of seven tags met.
        val addChip = { add.findViewById<ChipGroup>(R.id.paChipsTags).findViewById<View>(1999).performClick(); ShadowDialog.getLatestDialog() }
        addChip().apply { findViewById<View>(1).performClick(); findViewById<View>(R.id.dcsOk).performClick() }
        addChip().findViewById<View>(R.id.dcsNew).performClick()
        ShadowDialog.getLatestDialog().apply { findViewById<EditText>(R.id.dtaName).setText("Evening"); findViewById<View>(R.id.dtaOk).performClick() }
        addChip().findViewById<View>(R.id.dcsNew).performClick()
        // A third tap on New now shows the upgrade view instead of the name form.
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.dtlUpgrade) != null)
        add.save()
        assertTrue(add.isFinishing)
        assertEquals(app.getString(R.string.paAdded), ShadowToast.getTextOfLatestToast())

        add = home.openAdd()
        // The second add screen shows the measurement saved just before.
        assertTrue(add.findViewById<TextView>(R.id.paPrevious).text.contains("120/80/70"))
        add.type(R.id.apPN1, "140"); add.type(R.id.apPN2, "90"); add.type(R.id.apPN3, "75")
        add.save()
        assertTrue(add.isFinishing)

        val rows = stored()
        // 140 was saved today and 120 yesterday, so newest first gives 140 and then 120.
        assertEquals(listOf(140, 120), rows.map { it.pTop })
        with(rows[1]) {
            assertEquals(listOf(80, 70, 4), listOf(pBottom, pPulse, mood))
            assertTrue(hasAritmia)
            assertEquals(81.5f, weight)
            // The comment was typed with spaces at both ends and is stored trimmed.
            assertEquals("after coffee", comments)
            // Tag 1 was chosen and the new tag is stored as 7, matching the free limit of seven.
            assertEquals("1 7", tags.trim())
            assertTrue(date.startsWith(DateFormatter.getDateLine(yesterday, "-")))
        }
        home.returnTo()
        home.listShows("140/90", "120/80")
        // Row 1 is the 120/80 measurement, the older one.
        assertEquals("after coffee", home.row(1).findViewById<TextView>(R.id.lp1Comment).text.toString())
    }

    @Test
    fun typedPressureShowsItsLevel() {
        val add = startHome().openAdd()
        // The level against the normal ranges 115-125 / 75-85, and whether the "what does this mean" row shows.
        fun level(top: String, bottom: String): Pair<String, Boolean> {
            add.type(R.id.apPN1, top); add.type(R.id.apPN2, bottom); ShadowLooper.idleMainLooper()
            return add.findViewById<TextView>(R.id.paWarning).text.toString() to add.findViewById<View>(R.id.paWarningAction).isShown
        }
        fun warning(level: Int) = add.getString(R.string.pressureLevelWarning, add.getString(level))
        // 120/80 is normal and 135/88 is level p1, and neither shows the action row. 141/88 is
        // level p2, and it shows the row. For p2 the warning only ends with the level text, so the
        // test does not compare the whole string.
        level("120", "80").let { assertEquals(warning(R.string.pressureLevelNormal), it.first); assertFalse(it.second) }
        level("135", "88").let { assertEquals(warning(R.string.pressureLevelp1), it.first); assertFalse(it.second) }
        level("141", "88").let { assertTrue(it.first.endsWith(warning(R.string.pressureLevelp2))); assertTrue(it.second) }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun editARowFromTheList() {
        seed(PressureData(date = "2024-05-01 08:00", pTop = 120, pBottom = 80, pPulse = 70))
        val home = startHome()
        home.listShows("120/80")
        // The row reads time, systolic/diastolic, pulse; a tap on it opens it.
        val row = home.row(0)
        // Takes the x position in the window of time, systolic, diastolic and pulse. Sorted and
        // distinct equals the original only when the positions strictly increase from left to
        // right.
        val xs = listOf(R.id.lp1Time, R.id.lp1pTop, R.id.lp1pBottom, R.id.lp1Pulse).map { IntArray(2).also(row.findViewById<View>(it)::getLocationInWindow)[0] }
        assertEquals(xs.sorted().distinct(), xs)
        tap(row.findViewById(R.id.lp1pTop))
        val edit = home.opened(PressureAddActivity::class.java).also { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }
        // The form opened from a row is titled as an edit, and it starts with that row's systolic
        // value.
        assertEquals(app.getString(R.string.edit), edit.title)
        assertEquals("120", edit.findViewById<EditText>(R.id.apPN1).text.toString())
        edit.type(R.id.apPN1, "135")
        edit.save()
        assertEquals(app.getString(R.string.paUpdated), ShadowToast.getTextOfLatestToast())
        // After the save there is still one stored row, 135, so the edit replaced the row instead
        // of adding one.
        assertEquals(listOf(135), stored().map { it.pTop })
        home.returnTo()
        home.listShows("135/80")
    }

    @Test
    fun deleteARowAfterTheQuestion() {
        seed(
            PressureData(date = "2024-05-01 08:00", pTop = 120, pBottom = 80, pPulse = 70),
            PressureData(date = "2024-05-02 08:00", pTop = 140, pBottom = 90, pPulse = 75)
        )
        val home = startHome()
        home.listShows("140/90", "120/80")
        // Row 0 is the newer measurement, 140/90, so that is the one that gets deleted.
        home.row(0).findViewById<View>(R.id.lpParetntL).performClick()
        val edit = home.opened(PressureAddActivity::class.java)
        shadowOf(edit).clickMenuItem(R.id.menu_pressure_delete)
        // The negative answer keeps both rows. Only the second question, answered positively,
        // deletes the row and finishes the screen.
        answer(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(2, stored().size)
        shadowOf(edit).clickMenuItem(R.id.menu_pressure_delete)
        answer(DialogInterface.BUTTON_POSITIVE)
        assertTrue(edit.isFinishing)
        assertEquals(listOf(120), stored().map { it.pTop })
        home.returnTo()
        home.listShows("120/80")
    }

    @Test
    fun invalidInputIsRejected() {
        val home = startHome()
        val add = home.openAdd()
        // No diastolic value: the field is asked for and nothing is saved.
        add.type(R.id.apPN1, "120")
        add.save()
        assertEquals(app.getString(R.string.pressureEmpty), ShadowToast.getTextOfLatestToast())
        // The empty diastolic field takes the focus.
        assertTrue(add.findViewById<View>(R.id.apPN2).isFocused)
        // A value that is no whole number counts as none.
        add.type(R.id.apPN2, "8.5")
        add.save()
        assertEquals(app.getString(R.string.pressureEmpty), ShadowToast.getTextOfLatestToast())
        // Without pressure and without any other value there is nothing to save.
        add.findViewById<View>(R.id.paHasPressure).performClick()
        add.save()
        assertEquals(app.getString(R.string.nothingToSave), ShadowToast.getTextOfLatestToast())
        assertFalse(add.isFinishing)
        // Leaving with unsaved changes asks first.
        add.onBackPressedDispatcher.onBackPressed()
        assertEquals(app.getString(R.string.paExitUnsavedMessage), ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The negative button here leaves without saving, so the store stays empty.
        answer(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(add.isFinishing)
        assertEquals(0, stored().size)
    }

    @Test
    fun listSortsAveragesColumnsAndCalendar() {
        seed(
            PressureData(date = "2024-05-01 08:00", pTop = 120, pBottom = 80, pPulse = 70, comments = "morning"),
            PressureData(date = "2024-05-01 20:00", pTop = 131, pBottom = 91, pPulse = 60),
            PressureData(date = "2024-05-02 08:00", pTop = 110, pBottom = 70, pPulse = 80)
        )
        val home = startHome()
        home.listShows("110/70", "131/91", "120/80")
        // The day's average sits on its header: (120 + 131) / 2 and (80 + 91) / 2, cut to whole numbers.
        assertEquals("${app.getString(R.string.homeListAvg)} 125/85", home.row(1).findViewById<TextView>(R.id.lpSeparatorData).text)
        // Row 2 is 120/80, the only row with a comment, so its comment view starts out visible.
        assertEquals(View.VISIBLE, home.row(2).findViewById<View>(R.id.lp1Comment).visibility)
        home.findViewById<View>(R.id.fslLine1).performClick()
        home.listShows("131/91", "120/80", "110/70")
        home.findViewById<View>(R.id.fslLine1).performClick()
        home.listShows("110/70", "120/80", "131/91")
        home.findViewById<View>(R.id.fslLine3).performClick()
        home.listShows("110/70", "120/80", "131/91")
        home.findViewById<View>(R.id.fslLine5).performClick()
        home.listShows("110/70", "131/91", "120/80")
        home.findViewById<View>(R.id.fslLine5).performClick()
        home.listShows("120/80", "131/91", "110/70")
        // A tap on a day opens the calendar on that day.
        home.row(0).findViewById<View>(R.id.lpSeparatorL).performClick()
        assertEquals("2024-05-01", home.opened(CalendarActivity::class.java).intent.getStringExtra("keyDate"))
        // Comments, PP and MAP hidden in the list settings.
        shadowOf(home).clickMenuItem(R.id.menu_list_settings)
        // Each of the three switches is clicked once, which turns off comments, PP and MAP in the
        // list.
        home.opened(ListSettingsActivity::class.java).apply { listOf(R.id.lsaComments, R.id.lsaPP, R.id.lsaMAP).forEach { findViewById<View>(it).performClick() } }
        // Coming back builds the tabs again, with the list in its first order.
        home.returnTo()
        home.listShows("110/70", "131/91", "120/80")
        waitFor { home.row(2).findViewById<View>(R.id.lp1Comment).visibility == View.GONE }
        assertEquals(View.GONE, home.row(2).findViewById<View>(R.id.lp1Comment).visibility)
        // The 120/80 row's comment is gone and its PP view is no longer shown.
        assertFalse(home.row(2).findViewById<View>(R.id.lpPP).isShown)
    }

    @Test
    fun filterHidesOneOfTwoAndClearingShowsAll() {
        seed(
            PressureData(date = "2024-05-01 08:00", pTop = 120, pBottom = 80, pPulse = 70, comments = "After coffee", tags = "1"),
            PressureData(date = "2024-05-02 20:00", pTop = 140, pBottom = 90, pPulse = 75)
        )
        val home = startHome()
        home.listShows("140/90", "120/80")
        // The clear-filters button only appears while a filter is on.
        assertFalse(home.findViewById<View>(R.id.filterndButton).isShown)
        shadowOf(home).clickMenuItem(R.id.menu_filter)
        var sheet = ShadowDialog.getLatestDialog()
        // Only the first seeded comment contains "coffee", so only 120/80 stays in the list.
        sheet.findViewById<EditText>(R.id.dftComment).setText("coffee")
        sheet.findViewById<View>(R.id.dftOk).performClick()
        ShadowLooper.idleMainLooper()
        home.listShows("120/80")
        // A new measurement that the filter hides is told of.
        val add = home.openAdd()
        add.type(R.id.apPN1, "130"); add.type(R.id.apPN2, "85"); add.type(R.id.apPN3, "72")
        add.save()
        home.returnTo()
        home.listShows("120/80")
        assertTrue(home.window.decorView.texts().contains(app.getString(R.string.fslRecordHiddenByFilter)))
        // With a second tag as well nothing matches: the filters panel offers to clear them.
        shadowOf(home).clickMenuItem(R.id.menu_filter)
        sheet = ShadowDialog.getLatestDialog()
        // View id 2 in the sheet adds the second tag. The seeded rows do not match both tags, so
        // the list is empty and its column header is hidden.
        sheet.findViewById<View>(2).performClick()
        sheet.findViewById<View>(R.id.dftOk).performClick()
        ShadowLooper.idleMainLooper()
        waitFor { home.findViewById<View>(R.id.fslFiltersOn)?.visibility == View.VISIBLE }
        assertFalse(home.findViewById<View>(R.id.fslLine1).isShown)
        home.findViewById<View>(R.id.filterndButton).performClick()
        ShadowLooper.idleMainLooper()
        // Clearing the filters brings back all three rows, newest first, with 130/85 at the top.
        home.listShows("130/85", "140/90", "120/80")
    }

    /**
     * Gathers the text of every TextView under a view, depth first, so a message can be found
     * anywhere on the screen.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun filterConditionsSelectRows() {
        seed(
            PressureData(date = "2024-05-01 08:00", pTop = 120, pBottom = 80, tags = "1 3", comments = "50%_a'b off", weight = 80f),
            PressureData(date = "2024-05-01 08:30", pTop = 130, pBottom = 85, tags = "12 3", comments = "50xya'b", weight = 80f),
            PressureData(date = "2024-05-01 09:00", pTop = 0, pBottom = 0, pPulse = 0, tags = "3 1", comments = "50%_a'b", weight = 70f),
            PressureData(date = "2024-05-01 10:00", pTop = 125, pBottom = 80, tags = "1", comments = "50%_A'B")
        )
        // Builds the SQL tail for a sort code and keeps only the time part of each date.
        val rows = { sort: Int -> GetPressureListUseCase(AppRepositoryImpl(app))(SqlSelectHelper.getFilterSqlForPressureListMain(app, sort)).map { it.date.substring(11) } }
        // With no filter set, sort 51 adds nothing but the date-descending order.
        assertEquals(" order by mdate desc", SqlSelectHelper.getFilterSqlForPressureListMain(app, 51))
        // On these rows sort 12 gives systolic ascending: 0, 120, 125, 130.
        assertEquals(listOf("09:00", "08:00", "10:00", "08:30"), rows(12))
        // Every tag, the comment as typed (its % and _ are no wildcards, case aside), the morning,
        // with pressure and weight.
        Configurations.setFilterTags(app, "1 3")
        Configurations.setFilterTagsType(app, 1)
        Configurations.setFilterComment(app, " 50%_a'b ")
        Configurations.setFilterPeriodTime(app, 1)
        // 08:30 is dropped because its tags are 12 and 3: 12 does not count as tag 1. Its comment
        // fails too, because % and _ match only themselves. 10:00 carries only tag 1, so requiring
        // every tag drops it. 09:00 has no pressure, so filterPressure drops it, which leaves
        // 08:00.
        FilterConditionsUseCase(app).apply { filterPressure = true; filterWeight = true; setConditions() }
        assertEquals(listOf("08:00"), rows(51))
        // Any tag, no kinds of measurement.
        Configurations.setFilterTagsType(app, 0)
        // With any tag and no kinds of measurement, 10:00 comes back through the case-insensitive
        // comment match. 09:00 returns as well. 08:30 still fails on its comment.
        FilterConditionsUseCase(app).clearConditions()
        assertEquals(listOf("10:00", "09:00", "08:00"), rows(51))
        Configurations.setFilterPeriodTime(app, 2)
        // Period 2 matches none of the seeded times.
        assertEquals(emptyList<String>(), rows(51))
        // The own hours, 10:00 to 20:00 unless set.
        Configurations.setFilterPeriodTime(app, 5)
        // Period 5 keeps only 10:00, so the range includes its start hour.
        assertEquals(listOf("10:00"), rows(51))
        Configurations.disableFilters(app)
        // After disableFilters, period 3 matches none of the seeded rows. Period 7 with a calendar
        // range that starts and ends on the seeded day returns all four.
        Configurations.setFilterPeriod(app, 3)
        assertEquals(emptyList<String>(), rows(51))
        Configurations.setFilterPeriod(app, 7)
        Configurations.setFilterPeriodCal(app, "2024-05-01", "2024-05-01")
        assertEquals(4, rows(51).size)
    }

    @Test
    fun addScreenParsesInput() {
        PDBHelper.update(app)
        // getPressure(-1) starts an empty new measurement.
        val model = PressureAddViewModel(app).apply { getPressure(-1) }
        assertTrue(model.setTop("120", true))
        // An empty value, letters and a decimal are all rejected, and so is a value one above
        // Int.MAX_VALUE.
        listOf("", "abc", "12.5", "2147483648").forEach { assertFalse(model.setBottom(it, false)) }
        // PP shows "?" while diastolic is missing.
        assertEquals("?", model.getPP())
        model.setBottom("80", false)
        // PP is 120 - 80 = 40. MAP is 80 + 40 / 3 = 93.3, shown as 93.
        assertEquals(listOf("40", "93"), listOf(model.getPP(), model.getMAP()))
        // The arguments are passed as 80 then 120, so systolic ends up 80 and diastolic 120. That
        // is why the ratio counts as invalid and the stored pair comes out as 80, 120.
        model.getPressureLevels("80", "120")
        assertTrue(model.hasInvalidPressureRatio())
        // A comma is accepted as the decimal mark, and 81.56 is rounded to 81.6. The temperature
        // "x" is stored as 0.
        model.setWeight("81,56")
        model.setTemperature("x")
        model.setComment("  note ")
        // The second setMood(3) clears the mood again, so it is stored as -1.
        model.setMood(3); model.setMood(3)
        with(model.getPressureData()) {
            assertEquals(listOf(80, 120), listOf(pTop, pBottom))
            assertEquals(81.6f, weight)
            assertEquals(0f, temperature)
            assertEquals("note", comments)
            assertEquals(-1, mood)
        }
        // With pressure excluded and the comment and weight emptied, the remaining mood and
        // temperature values do not count as data.
        model.excludePressureData()
        model.setComment("")
        model.setWeight("")
        assertFalse(model.hasAnyData())
    }
}
