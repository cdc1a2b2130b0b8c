/*
 * Shows a month calendar whose days carry drawn marks from the view model's calendar data, and
 * below it the readings of the selected day. onCreate applies an optional date from the launching
 * intent, requests data for the visible month, then registers the observers and listeners. Paging
 * the month reloads the data. Tapping a day selects it, and tapping the day that is already
 * selected opens the add screen. Opening that screen sets needUpdateData, which makes onStart
 * clear and reload the view model once the user returns.
 */
package taltelin.mpresssure.presentation.calendar

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.applandeo.materialcalendarview.EventDay
import com.applandeo.materialcalendarview.listeners.OnCalendarPageChangeListener
import com.applandeo.materialcalendarview.listeners.OnDayClickListener
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.ActivityCalendarBinding
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.helpers.LocaleHelper
import taltelin.mpresssure.helpers.MUtils
import taltelin.mpresssure.presentation.FaqActivity
import taltelin.mpresssure.presentation.MoneyActivity
import taltelin.mpresssure.presentation.helpers.MUtils3
import taltelin.mpresssure.presentation.home.HomeListAdapter
import taltelin.mpresssure.presentation.home.MainActivity
import taltelin.mpresssure.presentation.measurement.PressureAddActivity
import taltelin.mpresssure.presentation.measurement.PressureDataVM
import java.util.Calendar

class CalendarActivity : AppCompatActivity() {
    /**
     * ViewModelProvider scopes the view model to this activity so it survives recreation, and lazy
     * delays creating it until its first use inside onCreate.
     */
    private val viewModel: CalendarViewModel by lazy {
        ViewModelProvider(this)[CalendarViewModel::class.java]
    }
    /**
     * Set before any add or edit screen opens, then reset in onStart, so the data reloads once per
     * return.
     */
    var needUpdateData = false

    /**
     * Guards the no-data card's click; only setNoDataCardActionEnabled changes it, and
     * setNoDataView always passes true.
     */
    private var noDataCardActionEnabled: Boolean = false
    private lateinit var binding: ActivityCalendarBinding

    // Moves the calendar to the view model's selected date unless it is already the last selected one
    private fun checkDateSelection(){
        // The empty check must run first, because last() throws on an empty list.
        if(binding.acaCal.selectedDates.isEmpty() ||
            !DateFormatter.ifDatesEqual(binding.acaCal.selectedDates.last(), viewModel.selectedDate))
            setCalendarDate(viewModel.selectedDate)
    }

    private fun drawCalendarDay(dataList: List<Int>): Drawable {
        // The mark for one day is built from that day's list of ints and sized to 40 dp, converted
        // to pixels for this device.
        return CalendarDayDrawable(this, dataList, MUtils.pxFromDp(this, 40f))
    }

    /**
     * A missing extra or an empty string leaves the view model's selected date as it was.
     * Otherwise the string is parsed into the view model and the calendar moves to the result.
     */
    private fun getDateParams() =
        intent?.extras?.getString(KEY_DATE, "")?.let {
            if (it != "") {
                viewModel.setSelectedDateParam(it)
                setCalendarDate(viewModel.selectedDate)
            }
        }

    private fun openAddForDate(date: Calendar) {
        // Set first so the readings reload when the add screen returns.
        needUpdateData = true
        // Today uses the plain start; any other day is passed as a string built by getDateLine
        // with "-" as separator.
        if (DateFormatter.ifDatesEqual(viewModel.todayDate, date))
            PressureAddActivity.start(this)
        else PressureAddActivity.startDate(this, DateFormatter.getDateLine(date, "-"))
    }

    /**
     * Results arrive through the LiveData that registerObservers watches, not through a return
     * value.
     */
    private fun prepareDataForVisibleMonth() = viewModel.prepareData()

    private fun registerAddFabClicker() {
        binding.acaFab.setOnClickListener { openAddForDate(viewModel.selectedDate) }
    }

    // Tapping the already selected day opens the add screen, otherwise the day gets selected
    private fun registerDateChanges() {
        binding.acaCal.setOnDayClickListener(object : OnDayClickListener { override fun onDayClick(eventDay: EventDay) {
            // The view model can reject the tap, and then nothing happens.
            if (!viewModel.checkDateOnClick(eventDay.calendar)) return
            if (DateFormatter.ifDatesEqual(viewModel.selectedDate, eventDay.calendar))
                openAddForDate(eventDay.calendar)
            else selectDate(eventDay.calendar)
        }})
    }

    private fun registerMonthChanges() {
        // Both page directions do the same thing: record the new page's date, then reload, so both
        // LiveData streams follow the visible month.
        binding.acaCal.setOnPreviousPageChangeListener(object : OnCalendarPageChangeListener { override fun onChange() {
            viewModel.registerMonthChange(binding.acaCal.currentPageDate)
            prepareDataForVisibleMonth()
        }})
        binding.acaCal.setOnForwardPageChangeListener(object : OnCalendarPageChangeListener { override fun onChange() {
            viewModel.registerMonthChange(binding.acaCal.currentPageDate)
            prepareDataForVisibleMonth()
        }})
    }

    private fun registerNoDataViewClickers() {
        binding.acaNoData.setOnClickListener {
            if (noDataCardActionEnabled) {
                openAddForDate(viewModel.selectedDate)
            }
        }
        // Starts from the flag, which stays false until setNoDataView first runs.
        binding.acaNoData.isClickable = noDataCardActionEnabled
        binding.acaPremium.setOnClickListener { MoneyActivity.start(this, MoneyActivity.MoneySource.CALENDAR) }
    }

    private fun registerObservers() {
        viewModel.calendarData.observe(this) { data ->
            // An empty month is set too, so the marks of deleted readings go.
            val events = data.map { EventDay(DateFormatter.getCalendar(it.dateYYYYMM), drawCalendarDay(it.ranges)) }
            binding.acaCal.setEvents(events)
            // After the events are replaced, the calendar's selection is brought back in line with
            // the view model's selected date.
            checkDateSelection()
        }
        // Each branch sets all five views (list, no-data card, hint, premium card, fab), so
        // nothing stays visible from the previous state.
        viewModel.listData.observe(this) { boolListData ->
            when (boolListData.listDataType) {
                CalendarViewModel.ListDataType.HAS_DATA -> {
                    binding.acaRV.visibility = View.VISIBLE
                    binding.acaFab.visibility = View.VISIBLE
                    // A null list keeps the previous adapter while the list is shown.
                    boolListData.list?.let { setListWithData(it) }
                    binding.acaNoData.visibility = View.GONE
                    binding.acaSelectDayHint.visibility = View.GONE
                    binding.acaPremium.visibility = View.GONE
                }
                CalendarViewModel.ListDataType.NOT_SELECTED -> {
                    binding.acaRV.visibility = View.GONE
                    binding.acaNoData.visibility = View.GONE
                    binding.acaSelectDayHint.visibility = View.VISIBLE
                    binding.acaPremium.visibility = View.GONE
                    binding.acaFab.visibility = View.GONE
                }
                CalendarViewModel.ListDataType.NO_DATA -> {
                    binding.acaRV.visibility = View.GONE
                    binding.acaNoData.visibility = View.VISIBLE
                    setNoDataView()
                    binding.acaSelectDayHint.visibility = View.GONE
                    binding.acaPremium.visibility = View.GONE
                    binding.acaFab.visibility = View.VISIBLE
                }
                CalendarViewModel.ListDataType.LOCKED -> {
                    binding.acaRV.visibility = View.GONE
                    binding.acaNoData.visibility = View.GONE
                    binding.acaSelectDayHint.visibility = View.GONE
                    binding.acaPremium.visibility = View.VISIBLE
                    binding.acaFab.visibility = View.GONE
                }
            }

        }

    }

    @Suppress("SameParameterValue")
    fun selectDate(date: Calendar = DateFormatter.getCalendar("")) = viewModel.selectDate(date)

    private fun setCalendarDate(date: Calendar) {
        // A date that is not strictly before the maximum is ignored, and the calendar stays on its
        // current page.
        val isDateBeforeMaximum = date.before(viewModel.maximumDateInCalendar)
        if (isDateBeforeMaximum) binding.acaCal.setDate(date)
    }

    private fun setListWithData(list: List<PressureDataVM>) {
        // A fresh adapter is built on each HAS_DATA emission, and tags, drugs and sort type are
        // set before the data is assigned.
        homeAdapter = HomeListAdapter(this, false )
            .also {
                // Tapping a reading opens the add screen for that reading's id and marks the data
                // for reload.
                it.onItemClickListener = { data ->
                    needUpdateData = true
                    PressureAddActivity.start(this, data.id)
                }

                it.listTags = viewModel.allTags
                it.listDrugs = viewModel.allDrugs
                it.listHelper.sortType = 51
                it.data = list
            }
        binding.acaRV.adapter = homeAdapter
    }

    private fun setMaximumDate() {
        // Called last in onCreate; setCalendarDate checks against the same maximum, so both limits
        // agree.
        binding.acaCal.setMaximumDate(viewModel.maximumDateInCalendar)
    }

    private fun setNoDataCardActionEnabled(enabled: Boolean) {
        // Keeps the flag, clickability, focusability and the add hint's visibility in step.
        noDataCardActionEnabled = enabled
        binding.acaNoData.isClickable = enabled
        binding.acaNoData.isFocusable = enabled
        binding.acaNoDataAdd.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    private fun setNoDataView() {
        setNoDataCardActionEnabled(true)

        val dateIsToday = DateFormatter.ifDatesEqual(
            viewModel.selectedDate,
            viewModel.todayDate
        )
        // The text depends only on whether the selected day is today.
        if (dateIsToday) binding.acaNoDataText.text = getString(R.string.acaNoDataTextToday)
        else binding.acaNoDataText.text = getString(R.string.acaNoDataTextDate)
    }

    /**
     * Assigned and read only in setListWithData.
     */
    private lateinit var homeAdapter: HomeListAdapter

    override fun attachBaseContext(base: Context) =
        super.attachBaseContext(LocaleHelper.onAttach(base))

    override fun finish() {
        // The flag is set before finishing, and the closing transition runs after super.finish.
        MainActivity.needShowAdOnReturn = true
        super.finish()
        MUtils3.overrideClose(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCalendarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.acaToolbar)
        if (supportActionBar != null) supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.calendarActivityTitle)

        // getDateParams runs before the first load so that load uses the date passed in; LiveData
        // still delivers values loaded before the observers are attached.
        getDateParams()
        prepareDataForVisibleMonth()
        registerObservers()
        registerMonthChanges()
        registerDateChanges()
        registerNoDataViewClickers()
        registerAddFabClicker()
        setMaximumDate()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_cal, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_cal_question -> {
                FaqActivity.start(this, 2)
                true
            }
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        // Reloads only after returning from the add screen; clear runs before prepareData so the
        // data is loaded again.
        if (needUpdateData) {
            needUpdateData = false
            viewModel.clear()
            viewModel.prepareData()
        }
    }

    companion object {
        private const val KEY_DATE = "keyDate"
        /**
         * The date defaults to an empty string, which getDateParams treats as no date.
         */
        fun start(activity: Activity, date: String = "") {
            val intent = Intent(activity, CalendarActivity::class.java)
            intent.putExtra(KEY_DATE, date)
            activity.startActivity(intent)
            MUtils3.overrideOpen(activity)
        }
    }
}
