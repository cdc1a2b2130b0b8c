/*
 * Covers the statistics tab, the statistics screen and the calendar with a few readings placed
 * relative to today. homeWithMeasurements saves four readings through the app's use case and
 * starts home again, and at(daysAgo, hour) builds their times. settle gives background work about
 * 400 ms while draining the main looper. row lays out a RecyclerView so a holder exists for a
 * position, pick taps an entry in the latest dialog's list, and dayCell with collect finds a
 * calendar grid's cell for a date. Choices written to mypref, such as homeStatPeriod,
 * keyStatPeriod and keyStatGroup, are read back to confirm them.
 */
package taltelin.mpresssure

import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import taltelin.mpresssure.classes.money.Money
import taltelin.mpresssure.data.AppRepositoryImpl
import taltelin.mpresssure.domain.pressure.EditPressureUseCase
import taltelin.mpresssure.domain.pressure.PressureData
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.presentation.FaqActivity
import taltelin.mpresssure.presentation.MoneyActivity
import taltelin.mpresssure.presentation.calendar.CalendarActivity
import taltelin.mpresssure.presentation.calendar.CalendarData
import taltelin.mpresssure.presentation.calendar.CalendarPremiumUseCase
import taltelin.mpresssure.presentation.calendar.CalendarViewModel
import taltelin.mpresssure.presentation.home.HomeStatisticsFragment
import taltelin.mpresssure.presentation.home.MainActivity
import taltelin.mpresssure.presentation.measurement.PressureAddActivity
import taltelin.mpresssure.presentation.stat.StatActivity
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class StatisticsTest {
    /**
     * Today moved back daysAgo days at hour:00; seconds and milliseconds keep their current
     * values.
     */
    private fun at(daysAgo: Int, hour: Int): Calendar =
        Calendar.getInstance().apply { add(Calendar.DATE, -daysAgo); set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0) }

    /**
     * 40 rounds of a 10 ms sleep and main-looper idling, about 400 ms in which background loads
     * can post their results.
     */
    private fun settle() = repeat(40) { Thread.sleep(10); ShadowLooper.idleMainLooper() }

    // Low, normal, high and very high: one 10 days ago, two 3 days ago, one yesterday.
    private val twoReadingsDay = at(3, 8)

    // The app started again after the measurements were saved, as on coming back from the add screen.
    private fun homeWithMeasurements(): MainActivity {
        // This first home screen only supplies the context for the repository.
        val repository = AppRepositoryImpl(startHome())
        // Top/bottom/pulse: 110/70 ten days ago, 120/80 at 8:00 and 130/90 at 20:00 three days
        // ago, and 150/95 yesterday, the only tagged reading.
        listOf(PressureData(DateFormatter.getDateLine(at(10, 10), "--"), 110, 70, 65),
            PressureData(DateFormatter.getDateLine(twoReadingsDay, "--"), 120, 80, 70),
            PressureData(DateFormatter.getDateLine(at(3, 20), "--"), 130, 90, 75),
            PressureData(DateFormatter.getDateLine(at(1, 9), "--"), 150, 95, 80, tags = "1")).forEach { EditPressureUseCase(repository)(it) }
        return startHome()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.texts(vararg ids: Int) = ids.map { text(it) }
    /**
     * Measuring and laying out in a 1000 by 10000 box makes the list bind holders for its rows;
     * the !! fails if the position has no holder after layout.
     */
    private fun RecyclerView.row(position: Int): View {
        measure(0, 0)
        layout(0, 0, 1000, 10000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Taps a row in the list of the dialog shown last, then settles so the choice has taken effect
     * before the next line.
     */
    private fun pick(list: Int, position: Int) =
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(list).row(position).performClick().also { settle() }

    /**
     * The five level-share texts from the lowest level to the highest, in the order the assertions
     * list them.
     */
    private val levels = intArrayOf(R.id.fssLevelM2Text, R.id.fssLevelM1Text, R.id.fssLevelNormalText, R.id.fssLevelP1Text, R.id.fssLevelP2Text)
    /**
     * The three systolic cells, holding minimum, average and maximum as the asserted 110, 127 and
     * 150 show.
     */
    private val systolic = intArrayOf(R.id.asapRow2Column1, R.id.asapRow2Column2, R.id.asapRow2Column3)

    @Test
    fun statisticsTabAndScreenShowThePeriodsNumbers() {
        val home = homeWithMeasurements()
        // Selecting homeMenuNav03 in the bottom bar shows the tab found next as the single
        // HomeStatisticsFragment.
        home.findViewById<BottomNavigationView>(R.id.amNavigation).selectedItemId = R.id.homeMenuNav03
        settle()
        val tab = home.supportFragmentManager.fragments.filterIsInstance<HomeStatisticsFragment>().single().requireView()
        // 30 days: all four readings; no readings in the 30 days before, so no changes.
        assertEquals(listOf("0% (0)", "25% (1)", "25% (1)", "25% (1)", "25% (1)"), tab.texts(*levels))
        // The average of 110, 120, 130 and 150 is 127.5, shown as 127.
        assertEquals(listOf("110", "127", "150"), tab.texts(*systolic))
        // These fit mean arterial pressure, bottom plus a third of the difference: 110/70 gives
        // 83.3, 150/95 gives 113.3, and the four average 98.3.
        assertEquals(listOf("83", "98", "113"), tab.texts(R.id.asapRow6Column1, R.id.asapRow6Column2, R.id.asapRow6Column3))
        // Tags of the three highest readings; the three lowest have none.
        assertEquals("Morning", (tab.findViewById<ViewGroup>(R.id.fssTagsTop).getChildAt(0) as TextView).text)
        assertEquals(View.GONE, tab.findViewById<View>(R.id.fssTagsBottom).visibility)

        // 7 days: three readings, compared with the one of the week before.
        tab.findViewById<View>(R.id.fssPeriod7).performClick()
        settle()
        // Choosing 7 days stores 0; the default of 1 passed to getInt makes the check fail if
        // nothing was written.
        assertEquals(0, home.getSharedPreferences("mypref", Context.MODE_PRIVATE).getInt("homeStatPeriod", 1))
        // 33.3% is one reading of three, to one decimal.
        assertEquals(listOf("0% (0)", "0% (0)", "33.3% (1)", "33.3% (1)", "33.3% (1)"), tab.texts(*levels))
        // The week before holds only 110/70, so the changes are 120 - 110 = +10, the average 133.3
        // shown as 133 giving +23, and 150 - 110 = +40.
        assertEquals(listOf("120 (+10)", "133 (+23)", "150 (+40)"), tab.texts(*systolic))

        tab.findViewById<View>(R.id.fhsCalView).performClick()
        // The calendar shortcut on the tab starts CalendarActivity.
        assertEquals(CalendarActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        // More: the statistics screen on the same period, back one week and forward again.
        tab.findViewById<View>(R.id.fssStatAnalyticsMore).performClick()
        val stat = home.opened(StatActivity::class.java)
        settle()
        val rows = stat.findViewById<RecyclerView>(R.id.asaRV)
        // Row 1 of the statistics list holds the same systolic table as the tab, with the same
        // 7-day values.
        assertEquals(listOf("120 (+10)", "133 (+23)", "150 (+40)"), rows.row(1).texts(*systolic))
        // Row 0 is the period header; Prev moves back one week, where the single 110 reading is
        // minimum, average and maximum, with no earlier week to compare.
        rows.row(0).findViewById<View>(R.id.asatPeriodPrev).performClick()
        settle()
        assertEquals(listOf("110", "110", "110"), rows.row(1).texts(*systolic))
        rows.row(0).findViewById<View>(R.id.asatPeriodNext).performClick()
        settle()
        // Next returns to the current week, so its change against the week before shows again.
        assertEquals("120 (+10)", rows.row(1).text(R.id.asapRow2Column1))

        // The period sheet: all time, which cannot be moved.
        shadowOf(stat).clickMenuItem(R.id.menu_stat_period)
        // The all-time entry sits at position 7 of the period list, as the stored ALL confirms.
        pick(R.id.dspRV, 7)
        assertEquals("ALL", stat.getSharedPreferences("mypref", Context.MODE_PRIVATE).getString("keyStatPeriod", ""))
        // All time gives the same figures as the 30-day tab, since all four readings fall in both.
        assertEquals(listOf("110", "127", "150"), rows.row(1).texts(*systolic))
        assertEquals(View.GONE, rows.row(0).findViewById<View>(R.id.asatPeriodPrev).visibility)

        // Grouping by time of day is pro: the breakdown stays a teaser that opens the paywall.
        shadowOf(stat).clickMenuItem(R.id.menu_stat_group)
        // Position 1 of the group list is the time-of-day grouping, stored as TIME.
        pick(R.id.dsgRV, 1)
        assertEquals("TIME", stat.getSharedPreferences("mypref", Context.MODE_PRIVATE).getString("keyStatGroup", ""))
        // Row 2 is the time-of-day teaser, and asaptButton is the button that starts the paywall.
        rows.row(2).findViewById<View>(R.id.asaptButton).performClick()
        assertEquals(MoneyActivity::class.java.name, shadowOf(stat).nextStartedActivity.component!!.className)
        shadowOf(stat).clickMenuItem(R.id.menu_stat_question)
        // The question menu item starts the FAQ screen.
        assertEquals(FaqActivity::class.java.name, shadowOf(stat).nextStartedActivity.component!!.className)
    }

    @Test
    fun calendarListsTheDayChosenInTheList() {
        val home = homeWithMeasurements()
        val list = home.findViewById<RecyclerView>(R.id.fslList)
        // Either way the list is sorted, the day with two readings has the second of three date headers.
        (0 until 4).map { list.row(it).findViewById<View>(R.id.lpSeparatorL) }.filter { it.visibility == View.VISIBLE }[1].performClick()
        val calendar = home.opened(CalendarActivity::class.java)
        settle()
        val day = calendar.findViewById<RecyclerView>(R.id.acaRV)
        assertEquals(View.VISIBLE, day.visibility)
        // The day list shows both readings of that day, 120 at 8:00 and then 130 at 20:00.
        assertEquals(listOf("120", "130"), (0..1).map { day.row(it).text(R.id.lp1pTop) })
        // The marks are read straight from CalendarViewModel: each entry pairs a date key with the
        // levels found on that day.
        val marks = ViewModelProvider(calendar)[CalendarViewModel::class.java].calendarData.value!!
        // Sorting makes the check independent of the order in which levels were collected.
        assertEquals(listOf(CalendarData.LEVEL_NORMAL, CalendarData.LEVEL_HIGH),
            marks.single { it.dateYYYYMM == DateFormatter.getDateLine(twoReadingsDay, "-") }.ranges.sorted())

        // A day without readings next to it on the page: the empty card, and the add button takes that date.
        val emptyDay = listOf(at(2, 0), at(4, 0)).first { DateFormatter.ifMonthEqual(it, twoReadingsDay) }
        // The date at position 15 decides which month a grid shows, picking the page of the wanted
        // month among all the grids in the layout.
        val grid = mutableListOf<GridView>().also { found -> collect(calendar.window.decorView, found) }
            .first { g -> DateFormatter.ifMonthEqual(calendarOf(g.getItemAtPosition(15) as Date), twoReadingsDay) }
        val empty = (0 until grid.count).first { DateFormatter.ifDatesEqual(calendarOf(grid.getItemAtPosition(it) as Date), emptyDay) }
        // performItemClick needs the child view, found by taking the first visible position off
        // the adapter position.
        grid.performItemClick(grid.getChildAt(empty - grid.firstVisiblePosition), empty, 0)
        settle()
        assertEquals(View.GONE, day.visibility)
        assertEquals(View.VISIBLE, calendar.findViewById<View>(R.id.acaNoData).visibility)
        calendar.findViewById<View>(R.id.acaFab).performClick()
        val add = shadowOf(calendar).nextStartedActivity
        assertEquals(PressureAddActivity::class.java.name, add.component!!.className)
        // The add screen receives the tapped empty day as PRESSURE_DATE, in the form getDateLine
        // gives with "-".
        assertEquals(DateFormatter.getDateLine(emptyDay, "-"), add.getStringExtra(PressureAddActivity.PRESSURE_DATE))

        // Two months back is outside the free range: the premium card opens the paywall.
        repeat(2) { calendar.findViewById<View>(R.id.previousButton).performClick(); settle() }
        // The premium card replaces the month's content two months back.
        assertEquals(View.VISIBLE, calendar.findViewById<View>(R.id.acaPremium).visibility)
        calendar.findViewById<View>(R.id.acaPremium).performClick()
        assertEquals(MoneyActivity::class.java.name, shadowOf(calendar).nextStartedActivity.component!!.className)
    }

    // On a small screen the calendar shows its whole month as it opens: the last day of last
    // month, opened from its reading in the list, is tapped and adds a measurement on that date.
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun calendarDaysAreTappedToTheEndOfTheMonth() {
        // The first of this month minus one day, at 8:00: the last day of last month.
        val lastDay = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1); add(Calendar.DATE, -1); set(Calendar.HOUR_OF_DAY, 8) }
        EditPressureUseCase(AppRepositoryImpl(startHome()))(PressureData(DateFormatter.getDateLine(lastDay, "--"), 120, 80, 70))
        val home = startHome()
        // With a single reading stored, row 0 is that reading and its date header opens the
        // calendar.
        home.findViewById<RecyclerView>(R.id.fslList).row(0).findViewById<View>(R.id.lpSeparatorL).performClick()
        val calendar = home.opened(CalendarActivity::class.java)
        settle()
        val day = dayCell(calendar, lastDay)
        assertTrue(shown(day))
        tap(day)
        val add = shadowOf(calendar).nextStartedActivity
        assertEquals(DateFormatter.getDateLine(lastDay, "-"), add.getStringExtra(PressureAddActivity.PRESSURE_DATE))
        // The time picked on that day stays when the screen is built again, as on turning the phone.
        val addScreen = Robolectric.buildActivity(PressureAddActivity::class.java, add).setup()
        addScreen.get().findViewById<View>(R.id.paTime).performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(7, 30); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        val picked = addScreen.get().findViewById<TextView>(R.id.paTime).text.toString()
        // recreate rebuilds the activity as a configuration change would, so the picked time must
        // survive the rebuild for the texts to match.
        addScreen.recreate()
        assertEquals(picked, addScreen.get().findViewById<TextView>(R.id.paTime).text.toString())
    }

    // The last reading of a month, deleted from the calendar, takes its mark off the day.
    @Test
    fun calendarDayLosesItsMarkWithItsLastReading() {
        val yesterday = at(1, 9)
        EditPressureUseCase(AppRepositoryImpl(startHome()))(PressureData(DateFormatter.getDateLine(yesterday, "--"), 120, 80, 70))
        val home = startHome()
        home.findViewById<RecyclerView>(R.id.fslList).row(0).findViewById<View>(R.id.lpSeparatorL).performClick()
        val calendar = home.opened(CalendarActivity::class.java)
        settle()
        // A lambda, so each call finds the cell again after the calendar has redrawn; the day's
        // mark is the drawable in the library cell's dayIcon.
        val icon = { dayCell(calendar, yesterday).findViewById<ImageView>(com.applandeo.materialcalendarview.R.id.dayIcon).drawable }
        assertTrue(icon() != null)
        // Tapping the reading in the day list opens it for editing.
        calendar.findViewById<RecyclerView>(R.id.acaRV).row(0).findViewById<View>(R.id.lpParetntL).performClick()
        val edit = calendar.opened(PressureAddActivity::class.java)
        shadowOf(edit).clickMenuItem(R.id.menu_pressure_delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        assertTrue(edit.isFinishing)
        // Returning to the calendar has to refresh its marks, which the null icon after settling
        // shows.
        calendar.returnTo()
        settle()
        assertEquals(null, icon())
    }

    /**
     * Finds the grid of the month holding date, then that date's cell, converting adapter position
     * to child index by the first visible position.
     */
    private fun dayCell(calendar: CalendarActivity, date: Calendar): View {
        val grid = mutableListOf<GridView>().also { found -> collect(calendar.window.decorView, found) }
            .first { g -> DateFormatter.ifMonthEqual(calendarOf(g.getItemAtPosition(15) as Date), date) }
        val cell = (0 until grid.count).first { DateFormatter.ifDatesEqual(calendarOf(grid.getItemAtPosition(it) as Date), date) }
        return grid.getChildAt(cell - grid.firstVisiblePosition)
    }

    @Test
    fun freeCalendarRangeIsThisAndLastMonthAndTwoWeeks() {
        val app = freshApp()
        // The first day of the month that lies back months before this one.
        val month = { back: Int -> Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1); add(Calendar.MONTH, -back) } }
        val free = CalendarPremiumUseCase(app)
        // Free use covers last month but not two months back, and a date 14 days ago but not one
        // 40 days ago.
        assertTrue(free.isSelectedMonthVisible(month(1)))
        assertFalse(free.isSelectedMonthVisible(month(2)))
        assertTrue(free.isSelectedDateVisible(at(14, 0)))
        assertFalse(free.isSelectedDateVisible(at(40, 12)))
        // Enabling pro with Money.skuALL[1] lifts both limits.
        Money.setProEnabled(app, Money.skuALL[1])
        // Each check after enabling pro uses a CalendarPremiumUseCase created after the change.
        assertTrue(CalendarPremiumUseCase(app).isSelectedMonthVisible(month(2)))
        assertTrue(CalendarPremiumUseCase(app).isSelectedDateVisible(at(40, 12)))
    }

    private fun calendarOf(date: Date): Calendar = Calendar.getInstance().apply { time = date }

    /**
     * Walks the view tree depth first and collects every GridView, including any nested inside
     * another GridView.
     */
    private fun collect(view: View, found: MutableList<GridView>) {
        if (view is GridView) found.add(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), found)
    }
}
