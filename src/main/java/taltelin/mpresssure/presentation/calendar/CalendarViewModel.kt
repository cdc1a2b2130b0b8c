/*
 * Holds the calendar screen's state: the month on display, the selected date and that month's
 * pressure records. It publishes two LiveData streams, one with per-day calendar data and one with
 * the list state for the selected day. prepareData loads the tag and drug chips once, then fetches
 * the month's records on the IO dispatcher and ends by calling selectDate. selectDate filters
 * those records to one day and picks a ListDataType. currentMonth must be set through
 * registerMonthChange or setSelectedDateParam before prepareData, because the load reads it when
 * it runs.
 */
package taltelin.mpresssure.presentation.calendar

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import java.util.Calendar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import taltelin.mpresssure.data.AppRepositoryImpl
import taltelin.mpresssure.domain.Mapper
import taltelin.mpresssure.domain.drugs.GetDrugListWithDeletedUseCase
import taltelin.mpresssure.domain.pressure.GetPressureListForMonthUseCase
import taltelin.mpresssure.domain.pressure.PressureData
import taltelin.mpresssure.domain.tags.GetTagListUseCase
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.presentation.helpers.ChipSelectedData
import taltelin.mpresssure.presentation.measurement.PressureDataVM

class CalendarViewModel(private val innerApp: Application) : AndroidViewModel(innerApp) {
    private val calendarMapper = CalendarMapper(innerApp)

    val calendarData = MutableLiveData<List<CalendarData>>() //For calendar view
    val listData =
        MutableLiveData<ListData>()                     //For viewLists
    /**
     * Mutated in place, never replaced, so any caller holding this reference sees month changes.
     */
    var currentMonth = DateFormatter.getCalendar("") // Calendar in android view
    var maximumDateInCalendar: Calendar
    val todayDate = DateFormatter.getCalendar("")
    var dataForCurrentMonth = emptyList<PressureData>() // all data for month
    var selectedDate = DateFormatter.getCalendar("") // Calendar in android view
    private val repository = AppRepositoryImpl(innerApp)

    class ListData(val listDataType: ListDataType, val list: List<PressureDataVM>?)

    private val mapper = Mapper()

    init {
        maximumDateInCalendar = DateFormatter.getCalendar("")
        // Limit is tomorrow at 23:59; for example, on 10 June, dates up to 11 June 23:59 are
        // clickable.
        maximumDateInCalendar.add(Calendar.DATE, 1)
        maximumDateInCalendar.set(Calendar.HOUR_OF_DAY, 23)
        maximumDateInCalendar.set(Calendar.MINUTE, 59)
        // Keeping the day at 1 means later MONTH sets cannot roll over, as day 31 would when
        // switched to February.
        currentMonth.set(Calendar.DAY_OF_MONTH, 1) // set 1st day;
    }

    /**
     * True only for dates before the limit that also fall in the displayed month.
     */
    fun checkDateOnClick(date: Calendar): Boolean =
        date.before(maximumDateInCalendar) && DateFormatter.ifMonthEqual(date, currentMonth)

    private val getPressureListUseCase = GetPressureListForMonthUseCase(repository)
    private val getTagListUseCase = GetTagListUseCase(repository)
    private val getDrugsListUseCase = GetDrugListWithDeletedUseCase(repository)

    val calendarPremiumUseCase = CalendarPremiumUseCase(innerApp)

    var allTags = emptyList<ChipSelectedData>()
    var allDrugs = emptyList<ChipSelectedData>()

    // Incremented on each prepareData() call; only the latest load publishes its results.
    @Volatile
    private var loadGeneration = 0


    enum class ListDataType { HAS_DATA, NOT_SELECTED, NO_DATA, LOCKED }

    /**
     * Empties the chip caches so the next prepareData fetches tags and drugs again.
     */
    fun clear() {
        allTags = emptyList()
        allDrugs = emptyList()
    }

    fun prepareData() {
        // If prepareData is called again while this job waits on the repository, the older job
        // stops at one of the generation checks without publishing.
        val generation = ++loadGeneration
        viewModelScope.launch(Dispatchers.IO) {
            if (allTags.isEmpty()) allTags = mapper.mapTagDataToChipSelector(getTagListUseCase())
            if (allDrugs.isEmpty()) allDrugs =
                mapper.mapDrugDataToChipSelector(innerApp, getDrugsListUseCase())
            if (generation != loadGeneration) return@launch
            // A month hidden by the premium check is not fetched; its records are cleared and
            // selectDate then posts LOCKED.
            if (!calendarPremiumUseCase.isSelectedMonthVisible(currentMonth)) {
                //No data
                dataForCurrentMonth = emptyList()
                selectDate(selectedDate)
                return@launch
            }
            val dateLine = DateFormatter.getDateLine(currentMonth, "ym")
            val monthData = getPressureListUseCase(dateLine)
            if (generation != loadGeneration) return@launch
            dataForCurrentMonth = monthData
            calendarData.postValue(calendarMapper.mapPressureDomainToCalendar(dataForCurrentMonth, calendarPremiumUseCase))
            selectDate(selectedDate)
        }
    }


    fun registerMonthChange(month: Calendar) {
        currentMonth.set(Calendar.MONTH, month.get(Calendar.MONTH))
        currentMonth.set(Calendar.YEAR, month.get(Calendar.YEAR))
    }

    /**
     * Uses postValue because prepareData calls this from the IO coroutine.
     */
    fun selectDate(date: Calendar?) {
        if (!calendarPremiumUseCase.isSelectedMonthVisible(currentMonth)) {
            // Locked (not premium)
            if (date != null) selectedDate = date
            listData.postValue(ListData(ListDataType.LOCKED, null))
            return
        }
        if (date != null) {
            selectedDate = date
            // Each record's date is reduced to its day part and compared with the "-" date line,
            // so all records of that day match.
            val dateLine = DateFormatter.getDateLine(date, "-")
            val list =
                dataForCurrentMonth.filter { DateFormatter.getDateFromDateLine(it.date) == dateLine }
            val listSorted = mapper.mapPressureDomainToPresentation(list).sortedBy { it.date }
            // A date outside currentMonth yields NOT_SELECTED even if records matched.
            if (!DateFormatter.ifMonthEqual(selectedDate, currentMonth)) {
                listData.postValue(ListData(ListDataType.NOT_SELECTED, null))
            } else {
                if (listSorted.isNotEmpty()) {
                    // A day with records can still be LOCKED when the premium check hides that
                    // single date.
                    if (calendarPremiumUseCase.isSelectedDateVisible(selectedDate)) {
                        listData.postValue(ListData(ListDataType.HAS_DATA, listSorted))
                    }else listData.postValue(ListData(ListDataType.LOCKED, null))
                } else listData.postValue(ListData(ListDataType.NO_DATA, null))
            }
        } else {
            // A null date keeps the previous selectedDate and reports NO_DATA.
            listData.postValue(ListData(ListDataType.NO_DATA, null))
        }
    }

    /**
     * Parses the string and moves currentMonth to its month only when it differs; it does not
     * start a reload.
     */
    fun setSelectedDateParam(date: String) {
        selectedDate = DateFormatter.getCalendar(date)
        if (!DateFormatter.ifMonthEqual(selectedDate, currentMonth)) {
            currentMonth.set(Calendar.MONTH, selectedDate.get(Calendar.MONTH))
            currentMonth.set(Calendar.YEAR, selectedDate.get(Calendar.YEAR))
        }
    }
}
