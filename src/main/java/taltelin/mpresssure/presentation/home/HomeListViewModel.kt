/*
 * Loads the home screen's pressure list on a background coroutine and publishes it, with status
 * flags, through LiveData. Each refresh in updateData reloads the tag and drug chip lists, then
 * queries entries with filter SQL built from sortType. It maps the results to presentation models,
 * derives the empty/filtered status and import-menu visibility, and computes averages when
 * sortType shows separators. It then posts the list and checks whether a just-added record was
 * filtered out. Setting a different sortType starts a refresh.
 */
package taltelin.mpresssure.presentation.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import taltelin.mpresssure.classes.Configurations
import taltelin.mpresssure.data.AppRepositoryImpl
import taltelin.mpresssure.domain.Mapper
import taltelin.mpresssure.domain.drugs.GetDrugListWithDeletedUseCase
import taltelin.mpresssure.domain.pressure.GetEntriesCountUseCase
import taltelin.mpresssure.domain.pressure.GetPressureAvgDataOnList
import taltelin.mpresssure.domain.pressure.GetPressureListUseCase
import taltelin.mpresssure.domain.tags.GetTagListUseCase
import taltelin.mpresssure.helpers.SqlSelectHelper
import taltelin.mpresssure.presentation.calendar.CalendarPremiumUseCase
import taltelin.mpresssure.presentation.helpers.ChipSelectedData
import taltelin.mpresssure.presentation.helpers.HomeListAdapterHelper
import taltelin.mpresssure.presentation.helpers.SingleLiveEvent
import taltelin.mpresssure.presentation.measurement.PressureDataVM

class HomeListViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = AppRepositoryImpl(application)
    private val mapper = Mapper()
    private val innerApp = application

    private val getTagListUseCase = GetTagListUseCase(repository)
    var allTags: List<ChipSelectedData> = emptyList()
    private val getDrugsListUseCase = GetDrugListWithDeletedUseCase(repository)
    var allDrugs: List<ChipSelectedData> = emptyList()
    private val getEntriesCountUseCase = GetEntriesCountUseCase(repository)
    private val getPressureListUseCase = GetPressureListUseCase(repository)
    val pressureList: MutableLiveData<List<PressureDataVM>> = MutableLiveData()

    val hasFilteredData: MutableLiveData<HomeListDataStatus> = MutableLiveData()
    val recordHiddenByFilter: SingleLiveEvent<Unit> = SingleLiveEvent()
    var dataImportMenuStatus: MutableLiveData<Boolean> = MutableLiveData()

    val calendarPremiumUseCase = CalendarPremiumUseCase(application)
    val getPressureAvgDataOnList = GetPressureAvgDataOnList()

    enum class HomeListDataStatus {
        FILTERED_NONE, NONE, ALL
    }

    /**
     * Fires at most once per added record because the stored id is reset to -1 before checking.
     * For example, pending id 12 with listed ids 3 and 5 posts the event. An empty list posts
     * nothing, leaving that case to hasFilteredData.
     */
    private fun checkAddedRecordHiddenByFilter(pressureList: List<PressureDataVM>) {
        val pendingAddedId = Configurations.getPendingAddedId(innerApp)
        if (pendingAddedId > 0) {
            Configurations.setPendingAddedId(innerApp, -1)
            if (!pressureList.isEmpty() && pressureList.all { it.id != pendingAddedId }) {
                recordHiddenByFilter.postValue(Unit)
            }
        }
    }

    /**
     * Compares the unfiltered entry count with the filtered list. A count of 2 is below 3, so true
     * is posted and the import menu shows. A count of 5 with an empty list gives FILTERED_NONE,
     * and a count of 0 gives NONE.
     */
    private fun checkEntriesCount(pressureList: List<PressureDataVM>) {
        val entriesCount = getEntriesCountUseCase()
        dataImportMenuStatus.postValue(entriesCount < IMPORT_DATA_COUNT_TO_BE_HIDDEN) //hide import button
        when {
            entriesCount > 0 && pressureList.isEmpty() -> hasFilteredData.postValue(HomeListDataStatus.FILTERED_NONE)
            entriesCount == 0 -> hasFilteredData.postValue(HomeListDataStatus.NONE)
            else -> hasFilteredData.postValue(HomeListDataStatus.ALL)
        }
    }

    /**
     * Re-queries only when the value actually changes; assigning the current value does nothing.
     */
    var sortType: Int = 51
        set(value) {
            if (field != value) {
                field = value
                updateData()
            }
        }

    /**
     * Written only when separators are shown, so otherwise it keeps the averages of an earlier
     * list.
     */
    var pressureListAvgData: Map<String, String> = emptyMap()

    fun updateData() {
        viewModelScope.launch(Dispatchers.IO) {
            allTags = mapper.mapTagDataToChipSelector(getTagListUseCase())
            allDrugs = mapper.mapDrugDataToChipSelector(
                innerApp,
                getDrugsListUseCase()
            )

            val pressureListDomain = getPressureListUseCase(
                SqlSelectHelper.getFilterSqlForPressureListMain(
                    innerApp,
                    sortType
                )
            )
            val pressureList: List<PressureDataVM> =
                mapper.mapPressureDomainToPresentation(pressureListDomain)
            checkEntriesCount(pressureList)

            // Averages are assigned before the list is posted, so observers reacting to the new
            // list read averages for that same data.
            if (HomeListAdapterHelper.showSeparator(sortType)) {
                pressureListAvgData = getPressureAvgDataOnList(pressureListDomain)
            }
            this@HomeListViewModel.pressureList.postValue(pressureList)
            checkAddedRecordHiddenByFilter(pressureList)
        }
    }

    companion object {

        private const val IMPORT_DATA_COUNT_TO_BE_HIDDEN = 3
    }
}
