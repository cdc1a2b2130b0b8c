/*
 * Loads the filtered pressure entries on a background coroutine, passes them with the tag list to
 * a chart-data use case, and exposes one LiveData per chart that the screen fills on request.
 * prepareData must run first: it refreshes the cached list and the use case, then posts
 * dataIsReady. The prepare methods then read what the use case stored in its last update and set
 * their LiveData on the caller's thread. The timeline flag comes from shared preferences at
 * construction, is copied into the use case before each update, and is toggled and saved by
 * swapTimeLine.
 */
package taltelin.mpresssure.presentation.home.charts

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import taltelin.mpresssure.data.AppRepositoryImpl
import taltelin.mpresssure.domain.AnDataChart
import taltelin.mpresssure.domain.GetChartDataUseCase
import taltelin.mpresssure.domain.GetSugarUnitUseCase
import taltelin.mpresssure.domain.Mapper
import taltelin.mpresssure.domain.MoodDataChart
import taltelin.mpresssure.domain.OxygenDataChart
import taltelin.mpresssure.domain.PressureDataChart
import taltelin.mpresssure.domain.SugarDataChart
import taltelin.mpresssure.domain.TagDataChart
import taltelin.mpresssure.domain.TemperatureDataChart
import taltelin.mpresssure.domain.WeightDataChart
import taltelin.mpresssure.domain.drugs.GetDrugListWithDeletedUseCase
import taltelin.mpresssure.domain.pressure.GetEntriesCountUseCase
import taltelin.mpresssure.domain.pressure.GetPressureListUseCase
import taltelin.mpresssure.domain.pressure.PressureData
import taltelin.mpresssure.domain.tags.GetTagListUseCase
import taltelin.mpresssure.helpers.Converter
import taltelin.mpresssure.helpers.SqlSelectHelper
import taltelin.mpresssure.presentation.measurement.PressureDataVMFull

class HomeChartsViewModel(application: Application) : AndroidViewModel(application) {
    // presentation
    lateinit var converter: Converter
    /**
     * All use cases below share this single repository instance.
     */
    private val repository = AppRepositoryImpl(application)
    private val mapper = Mapper()
    private val innerApp = application
    private val getTagListUseCase = GetTagListUseCase(repository)
    private val getDrugListUseCase = GetDrugListWithDeletedUseCase(repository)
    private val getEntriesCountUseCase = GetEntriesCountUseCase(repository)
    // domain
    private val getPressureListUseCase = GetPressureListUseCase(repository)
    /**
     * Written on the IO coroutine in prepareData and read by getPressureData and checkFilterUsage;
     * it stays empty until the first load finishes or after a failed load.
     */
    private var pressureList: List<PressureData> = listOf()
    // domain charts data
    private val getChartDataUseCase = GetChartDataUseCase()
    //=================================================

    var hasTimeline: Boolean = getTimeLineStatus()

    //=========================================== CHART DATA
    var dataPressureCandleChart = MutableLiveData<List<PressureDataChart>>()
    var dataWeightChart = MutableLiveData<List<WeightDataChart>>()
    var dataTemperatureChart = MutableLiveData<List<TemperatureDataChart>>()
    var dataMoodChart = MutableLiveData<List<MoodDataChart>>()
    var dataOxygenChart = MutableLiveData<List<OxygenDataChart>>()
    var dataPressureChart = MutableLiveData<List<PressureDataChart>>()
    var dataPulsePressureChart = MutableLiveData<List<PressureDataChart>>()
    var dataMapPressureChart = MutableLiveData<List<PressureDataChart>>()
    var dataHourChart = MutableLiveData<List<PressureDataChart>>()
    var dataDayChart = MutableLiveData<List<PressureDataChart>>()
    var dataWeekChart = MutableLiveData<List<PressureDataChart>>()
    var dataTagsChart = MutableLiveData<List<TagDataChart>>()
    var dataRangesChart = MutableLiveData<List<PressureDataChart>>()
    var dataSugarChart = MutableLiveData<List<SugarDataChart>>()
    var dataAnSys = MutableLiveData<List<AnDataChart>>()
    var dataAnDias = MutableLiveData<List<AnDataChart>>()

    // for all charts
    var filtersHidesAllData = MutableLiveData<Boolean>()
    // =================================================
    var viewPressureData = MutableLiveData<PressureDataVMFull>()
    // =================================================
    val getSugarUnitUseCase = GetSugarUnitUseCase(application.applicationContext)
    //=================================================
    var dataIsReady = MutableLiveData<Unit>()
    //=================================================
    private fun getTimeLineStatus(): Boolean = innerApp.applicationContext.getSharedPreferences("mypref", 0).getBoolean("hasTimeline", false)
    /**
     * Stores the current hasTimeline under the same preferences file and key that
     * getTimeLineStatus reads; apply() writes asynchronously.
     */
    private fun saveTimeLineStatus()   = innerApp.applicationContext.getSharedPreferences("mypref", 0).edit().putBoolean("hasTimeline", hasTimeline).apply()
    //=================================================

    fun checkFilterUsage(){
        // Compares the unfiltered entry count with the filtered cache: with 10 stored entries and
        // a filter that leaves 0, the flag becomes true.
        val allPressuresCount = getEntriesCountUseCase()
        // Only ever sets true; nothing in this class resets it to false.
        if (allPressuresCount > 0 && pressureList.isEmpty()) { filtersHidesAllData.value = true }
    }

    fun getPressureData(id: Int){
        // Looks up the entry in the cached filtered list, so an id hidden by filters or not yet
        // loaded yields null and nothing is published.
        val pressure = pressureList.firstOrNull { pressureData -> pressureData.id == id }
        pressure?.let {
            // Converts domain to presentation, then to the full view model, with the current tag
            // and drug lists (deleted drugs included).
            viewPressureData.value =  mapper.mapPressurePresentationVmToFull(
                mapper.mapPressureDomainToPresentation(it),
                getTagListUseCase(), getDrugListUseCase(),  innerApp)
        }
    }

    fun prepareAnDias(){  dataAnDias.value = getChartDataUseCase.prepareAnDias()  }
    fun prepareAnSys(){  dataAnSys.value = getChartDataUseCase.prepareAnSys()  }
    fun prepareData(){
        // converter is lateinit, so reading it before the first prepareData call throws
        // UninitializedPropertyAccessException.
        converter = Converter(innerApp)
        // The query runs off the main thread, which is why the result is signalled with postValue
        // rather than by setting value.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The filter SQL is built by SqlSelectHelper from the app context.
                pressureList = getPressureListUseCase(SqlSelectHelper.getFilterSqlForPressureListMain(innerApp, 52))
                // Copied before update so the chart data is built with the current timeline
                // setting.
                getChartDataUseCase.hasTimeLine = hasTimeline
                getChartDataUseCase.update(pressureList, getTagListUseCase())
            } catch (ex: Exception) {
                // Any exception is reported to Crashlytics, then both the cache and the use case
                // are given empty lists.
                FirebaseCrashlytics.getInstance().recordException(ex)
                pressureList = listOf()
                getChartDataUseCase.update(listOf(), listOf())
            }
            // Posted on both the success and the failure path, so observers always get the ready
            // signal.
            dataIsReady.postValue(Unit)
        }
    }
    fun prepareDayChart(){  dataDayChart.value = getChartDataUseCase.prepareDayChart()  }
    fun prepareHourChart(){  dataHourChart.value = getChartDataUseCase.prepareHourChart() }
    fun prepareMapPressureChart(groupBY: Int){  dataMapPressureChart.value = getChartDataUseCase.prepareMapPressureChart(groupBY) }
    fun prepareMoodChart(){  dataMoodChart.value = getChartDataUseCase.prepareMoodChart() }
    fun prepareOxygenChart(){  dataOxygenChart.value = getChartDataUseCase.prepareOxygenChart() }
    /**
     * Uses the same use-case call as preparePressureChart with the same grouping; only the
     * LiveData receiving the result differs.
     */
    fun preparePressureCandleChart(groupBY: Int){  dataPressureCandleChart.value = getChartDataUseCase.preparePressureChart(groupBY) }
    fun preparePressureChart(groupBY: Int){  dataPressureChart.value = getChartDataUseCase.preparePressureChart(groupBY) }
    fun preparePulsePressureChart(groupBY: Int){  dataPulsePressureChart.value = getChartDataUseCase.preparePulsePressureChart(groupBY) }
    fun prepareRangesChart(){  dataRangesChart.value = getChartDataUseCase.prepareRangesChart() }
    fun prepareSugarChart(groupBY: Int){  dataSugarChart.value = getChartDataUseCase.prepareSugarChart(groupBY) }
    fun prepareTagChart(){  dataTagsChart.value = getChartDataUseCase.prepareTagChart() }
    fun prepareTemperatureChart(){  dataTemperatureChart.value = getChartDataUseCase.prepareTemperatureChart() }
    fun prepareWeekChart(){  dataWeekChart.value = getChartDataUseCase.prepareWeekChart() }
    fun prepareWeightChart(){  dataWeightChart.value = getChartDataUseCase.prepareWeightChart() }
    /**
     * Flips the flag, pushes it to the use case and persists it, but it does not call update or
     * prepareData itself.
     */
    fun swapTimeLine(){
        hasTimeline = !hasTimeline
        getChartDataUseCase.hasTimeLine = hasTimeline
        saveTimeLineStatus()
    }

}
