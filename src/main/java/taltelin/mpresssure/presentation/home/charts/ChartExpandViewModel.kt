/*
 * Backs the expanded chart screen with a single shared GetChartDataUseCase and one LiveData per
 * chart. prepareData loads the filtered pressure list and tags on the IO dispatcher, hands them to
 * the use case, and then posts dataIsReady. Each prepare* method then asks the use case for one
 * chart's series and sets its LiveData synchronously. The timeline flag is read from preferences
 * when the view model is built. swapTimeLine changes it only in memory and in the use case.
 */
package taltelin.mpresssure.presentation.home.charts

import android.app.Application
import android.content.Context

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
import taltelin.mpresssure.domain.pressure.GetPressureListUseCase
import taltelin.mpresssure.domain.pressure.PressureData
import taltelin.mpresssure.domain.tags.GetTagListUseCase
import taltelin.mpresssure.helpers.Converter
import taltelin.mpresssure.helpers.SqlSelectHelper
import taltelin.mpresssure.presentation.measurement.PressureDataVMFull

class ChartExpandViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * hasTimeline's initializer reads this field, so it must stay declared above hasTimeline.
     * Otherwise it would still be null when preferences are read during construction.
     */
    private val innerApp: Application = application
    private val repository = AppRepositoryImpl(application)
    private val mapper = Mapper()

    private val getTagListUseCase = GetTagListUseCase(repository)
    private val getDrugListUseCase = GetDrugListWithDeletedUseCase(repository)
    private val getPressureListUseCase = GetPressureListUseCase(repository)
    /**
     * Holds the last list loaded by prepareData. getPressureData searches it, so lookups made
     * before loading finishes find nothing.
     */
    private var pressureList: List<PressureData> = listOf()
    private val getChartDataUseCase = GetChartDataUseCase()
    /**
     * Assigned only in prepareData. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var converter: Converter

    /**
     * Taken from preferences once at construction. swapTimeLine flips it without writing it back.
     */
    var hasTimeline = getTimeLineStatus()
    var dataWeightChart = MutableLiveData<List<WeightDataChart>>()
    var dataTemperatureChart = MutableLiveData<List<TemperatureDataChart>>()
    var dataMoodChart = MutableLiveData<List<MoodDataChart>>()
    var dataOxygenChart = MutableLiveData<List<OxygenDataChart>>()
    var dataPressureChart = MutableLiveData<List<PressureDataChart>>()
    var dataPressureCandleChart = MutableLiveData<List<PressureDataChart>>()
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
    var viewPressureData = MutableLiveData<PressureDataVMFull>()
    val getSugarUnitUseCase = GetSugarUnitUseCase(application.applicationContext)
    var dataIsReady = MutableLiveData<Unit>()

    private fun getTimeLineStatus(): Boolean {
        return innerApp.applicationContext.getSharedPreferences("mypref", Context.MODE_PRIVATE)
            .getBoolean("hasTimeline", false)
    }

    //for fast view pressure
    fun getPressureData(id: Int) {
        // The id is looked up in the cached list with no database query. An unknown id leaves
        // viewPressureData unchanged. Setting value directly means this must run on the main
        // thread.
        pressureList.find { it.id == id }?.also {
            viewPressureData.value =
                mapper.mapPressurePresentationVmToFull(
                    mapper.mapPressureDomainToPresentation(it),
                    getTagListUseCase.invoke(),
                    getDrugListUseCase.invoke(),
                    innerApp
                )
        }
    }

    fun prepareAnDias() {
        dataAnDias.value = getChartDataUseCase.prepareAnDias()
    }

    fun prepareAnSys() {
        dataAnSys.value = getChartDataUseCase.prepareAnSys()
    }

    /**
     * Recreates converter on every call. The body runs on the IO dispatcher, so the only way to
     * learn it has finished is to observe dataIsReady.
     */
    fun prepareData() {
        converter = Converter(innerApp)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The second argument is passed through to SqlSelectHelper unchanged.
                pressureList =
                    getPressureListUseCase.invoke(SqlSelectHelper.getFilterSqlForPressureList(innerApp, 52))
                // The flag is copied into the use case before update, so the stored data is
                // prepared with the current timeline setting.
                getChartDataUseCase.hasTimeLine = hasTimeline
                getChartDataUseCase.update(pressureList, getTagListUseCase.invoke())
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                // On any failure the error is recorded and both the cached list and the use case
                // are reset to empty. Charts then show no data instead of stale data.
                pressureList = listOf()
                getChartDataUseCase.update(listOf(), listOf())
            }

            // Posted after success or failure alike. postValue is required here because this runs
            // off the main thread.
            dataIsReady.postValue(Unit)
        }
    }

    /**
     * This and the other prepare* methods set value directly, so they must be called on the main
     * thread. They should come after dataIsReady fires, because only then has update been given
     * the loaded list.
     */
    fun prepareDayChart() {
        dataDayChart.value = getChartDataUseCase.prepareDayChart()
    }

    fun prepareHourChart() {
        dataHourChart.value = getChartDataUseCase.prepareHourChart()
    }

    fun prepareMapPressureChart(groupBY: Int) {
        dataMapPressureChart.value = getChartDataUseCase.prepareMapPressureChart(groupBY)
    }

    fun prepareMoodChart() {
        dataMoodChart.value = getChartDataUseCase.prepareMoodChart()
    }

    fun prepareOxygenChart() {
        dataOxygenChart.value = getChartDataUseCase.prepareOxygenChart()
    }

    /**
     * Uses the same use case call as preparePressureChart but publishes to a separate LiveData.
     * Candle and line observers therefore update independently.
     */
    fun preparePressureCandleChart(groupBY: Int) {
        dataPressureCandleChart.value = getChartDataUseCase.preparePressureChart(groupBY)
    }

    fun preparePressureChart(groupBY: Int) {
        dataPressureChart.value = getChartDataUseCase.preparePressureChart(groupBY)
    }

    fun preparePulsePressureChart(groupBY: Int) {
        dataPulsePressureChart.value = getChartDataUseCase.preparePulsePressureChart(groupBY)
    }

    fun prepareRangesChart() {
        dataRangesChart.value = getChartDataUseCase.prepareRangesChart()
    }

    fun prepareSugarChart(groupBY: Int) {
        dataSugarChart.value = getChartDataUseCase.prepareSugarChart(groupBY)
    }

    fun prepareTagChart() {
        dataTagsChart.value = getChartDataUseCase.prepareTagChart()
    }

    fun prepareTemperatureChart() {
        dataTemperatureChart.value = getChartDataUseCase.prepareTemperatureChart()
    }

    fun prepareWeekChart() {
        dataWeekChart.value = getChartDataUseCase.prepareWeekChart()
    }

    fun prepareWeightChart() {
        dataWeightChart.value = getChartDataUseCase.prepareWeightChart()
    }

    /**
     * Only the flag changes; no chart is rebuilt. Callers must call the prepare* methods again to
     * see the effect.
     */
    fun swapTimeLine() {
        hasTimeline = !hasTimeline
        getChartDataUseCase.hasTimeLine = hasTimeline
    }
}
