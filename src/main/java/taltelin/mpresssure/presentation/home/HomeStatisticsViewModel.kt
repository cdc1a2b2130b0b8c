/*
 * Builds the home statistics screen state on a background coroutine. It resolves the configured
 * period, loads valid pressure records for that period and for the period before it, and posts to
 * LiveData the summary numbers, the per-parameter dynamics, a level distribution, and the three
 * highest and three lowest systolic readings with their tags. updateData serializes runs with a
 * mutex, and each run goes through setStatAnalytics, which calls setTagsData, which feeds the two
 * fill methods. statPeriod is shared mutable state: within one run it is set, shifted back one
 * period for the comparison, and shifted forward again.
 */
package taltelin.mpresssure.presentation.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import taltelin.mpresssure.R
import taltelin.mpresssure.classes.Configurations
import taltelin.mpresssure.data.AppRepositoryImpl
import taltelin.mpresssure.data.models.PressureAnalyticsData
import taltelin.mpresssure.domain.Mapper
import taltelin.mpresssure.domain.pressure.GetLastPressureMeasurementUseCase
import taltelin.mpresssure.domain.pressure.GetPressureLevelUseCase
import taltelin.mpresssure.domain.pressure.GetPressureListForStatUseCase
import taltelin.mpresssure.domain.pressure.GetPressureStatAnalyticsUseCase
import taltelin.mpresssure.domain.tags.GetTagListUseCase
import taltelin.mpresssure.domain.tags.TagData
import taltelin.mpresssure.presentation.helpers.ChipSelectedData
import taltelin.mpresssure.presentation.measurement.PressureDataVM
import taltelin.mpresssure.presentation.stat.StatPeriod
import java.util.Calendar

class HomeStatisticsViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = AppRepositoryImpl(application)
    private val mapper = Mapper()
    private val innerApp = application

    private val getPressureLevelUseCase = GetPressureLevelUseCase(
        Configurations.getNormalTopPressureRange(application.applicationContext).toList(),
        Configurations.getNormalBottomPressureRange(application.applicationContext).toList()
    )

    private val getTagListUseCase = GetTagListUseCase(repository)
    /**
     * Tag cache refreshed by setTagsData right before the fill methods read it, so their lookups
     * always see the current tag list.
     */
    private var allTags: List<TagData> = listOf()

    val pieChartData = MutableLiveData<GetPressureLevelUseCase.PressureDistributionLevelsData?>()
    val pAnalytics = MutableLiveData<List<PressureAnalyticsData>>()
    val pAnalyticsMin = MutableLiveData<List<PressureAnalyticsData>>()
    val chipsTagsTop = MutableLiveData<List<ChipSelectedData>>()
    val chipsTagsBottom = MutableLiveData<List<ChipSelectedData>>()

    /**
     * Posts each record as its hour of day plus "top/bottom/pulse" text, then the chips for the
     * tags those records use. Duplicate tag IDs collapse through distinct, and IDs missing from
     * allTags are dropped. For example, records tagged [1, 2] and [2] yield chips for tags 1 and
     * 2, once each.
     */
    private fun fillAnalyticsBottomTags(data: List<PressureDataVM>) {
        // Mins
        pAnalyticsMin.postValue(data.map {
            PressureAnalyticsData(
                hour = it.date[Calendar.HOUR_OF_DAY],
                pData = "${it.pTop}/${it.pBottom}/${it.pPulse}",
                line = ""
            )
        })
        val tags: MutableList<TagData> = ArrayList()
        // Chips keep the order in which each tag ID first appears across the records.
        data.map { it.tags }.flatten().distinct().forEach { tagID ->
            allTags.firstOrNull { it.id == tagID }?.let { tags.add(it) }
        }
        chipsTagsBottom.postValue(mapper.mapTagDataToChipSelector(tags))
    }

    /**
     * Mirrors fillAnalyticsBottomTags but posts to the top-reading LiveData fields.
     */
    private fun fillAnalyticsTopTags(data: List<PressureDataVM>) {
        // Maxs
        pAnalytics.postValue(data.map {
            PressureAnalyticsData(
                hour = it.date[Calendar.HOUR_OF_DAY],
                pData = "${it.pTop}/${it.pBottom}/${it.pPulse}",
                line = ""
            )
        })
        val tags: MutableList<TagData> = ArrayList()
        data.map { it.tags }.flatten().distinct().forEach { tagID ->
            allTags.firstOrNull { it.id == tagID }?.let { tags.add(it) }
        }
        chipsTagsTop.postValue(mapper.mapTagDataToChipSelector(tags))
    }

    /**
     * Maps the stored setting index to a period type. Any value outside 0..6 falls back to DAYS30,
     * the same type as index 1.
     */
    private fun getHomeStatPeriodType() = when(Configurations.getHomeStatPeriod(innerApp)) {
        0 -> StatPeriod.StatPeriodType.DAYS7
        1 -> StatPeriod.StatPeriodType.DAYS30
        2 -> StatPeriod.StatPeriodType.DAYS90
        3 -> StatPeriod.StatPeriodType.DAYS365
        4 -> StatPeriod.StatPeriodType.WEEK
        5 -> StatPeriod.StatPeriodType.MONTH
        6 -> StatPeriod.StatPeriodType.MONTH_PREV
        else -> StatPeriod.StatPeriodType.DAYS30
    }
    private val getLastPressureMeasurementUseCase = GetLastPressureMeasurementUseCase(repository)
    private val statPeriod = StatPeriod(application.applicationContext)
    private val getPressureListForStatUseCase = GetPressureListForStatUseCase(repository)
    private val getPressureStatAnalyticsUseCase = GetPressureStatAnalyticsUseCase()

    /**
     * Runs synchronously on the caller's thread and posts every result, so updateData must call it
     * off the main thread.
     */
    private fun setStatAnalytics() {
        val analytics = StatAnalyticsData()
        // Resets the period type at the start of each run, so a setting changed between runs takes
        // effect on the next update.
        statPeriod.setPeriod(getHomeStatPeriodType(), false)

        // With no measurement at all, the chart and reading lists are cleared, but the tag chip
        // LiveData keeps its previous value.
        if (getLastPressureMeasurementUseCase.invoke() == null) {
            analytics.hasData = false
            pieChartData.postValue(null)
            pAnalytics.postValue(listOf())
            pAnalyticsMin.postValue(listOf())
        } else {
            // Anchors the period dates to the last measurement.
            statPeriod.setDatesBasingOnLastPressureMeasurement()

            val currentPeriodDates = statPeriod.getCurrentPeriodDatesForSql()
            val data =
                mapper.mapPressureDomainToPresentationForStat(
                    getPressureListForStatUseCase.invoke(
                        currentPeriodDates[0],
                        currentPeriodDates[1]
                    )
                ).filter {
                    // Records with any zero or negative value are excluded from the distribution,
                    // the tags, the count and the statistics.
                    it.pTop > 0 && it.pBottom > 0 && it.pPulse > 0
                }
            val dataPieChart =
                getPressureLevelUseCase.invoke(data)
            pieChartData.postValue(dataPieChart)
            // Runs even when the data list is empty; the fill methods then post empty lists.
            setTagsData(data)
            if (data.isNotEmpty()) {
                analytics.hasData = true
                // Produces the period label followed by the pluralized record count in
                // parentheses, with the plural form chosen by data.size.
                analytics.periodText =
                    statPeriod.currentPeriodValue + " (" + innerApp.resources.getQuantityString(
                        R.plurals.asaCount_v2,
                        data.size,
                        data.size
                    ) + ")"
                analytics.data = getPressureStatAnalyticsUseCase.invoke(data)
                // Statistics dinamics compare
                statPeriod.decreasePeriod()
                val prevPeriodData = statPeriod.getCurrentPeriodDatesForSql()
                val prevPeriodPresentation =
                    mapper.mapPressureDomainToPresentationForStat(
                        getPressureListForStatUseCase.invoke(
                            prevPeriodData[0],
                            prevPeriodData[1]
                        )
                    ).filter {
                        it.pTop > 0 && it.pBottom > 0 && it.pPulse > 0
                    }
                statPeriod.increasePeriod()
                // Holds 15 slots: five parameters with three consecutive positions each. Both
                // analytics lists must have at least 15 entries, or indexing fails. If the previous
                // period has no valid records, dynamics stay zero and compare NONE.
                val dynamics = MutableList(15) { 0 }
                val compare =
                    MutableList(15) { GetPressureLevelUseCase.CompareResult.NONE }
                if (prevPeriodPresentation.isNotEmpty()) {
                    val prevStat = getPressureStatAnalyticsUseCase.invoke(prevPeriodPresentation)
                    for (i in 0 until 15) {
                        // Dynamics are current minus previous, e.g. 130 now against 125 before
                        // gives 5.
                        dynamics[i] = analytics.data[i] - prevStat[i]
                    }
                    for (i in 0 until 15) {
                        // A zero difference leaves the slot at NONE without calling compare.
                        if (dynamics[i] != 0) {
                            val currentStatValue = analytics.data[i]
                            // Rebuilds the previous value from the difference: 130 - 5 = 125,
                            // which equals prevStat[i].
                            val prevStatValue = analytics.data[i] - dynamics[i]
                            // Each parameter occupies three consecutive positions
                            val type = when (i) {
                                0, 1, 2 -> GetPressureLevelUseCase.CompareType.SYS

                                3, 4, 5 -> GetPressureLevelUseCase.CompareType.DIA

                                6, 7, 8 -> GetPressureLevelUseCase.CompareType.PUSLE

                                9, 10, 11 -> GetPressureLevelUseCase.CompareType.PP

                                12, 13, 14 -> GetPressureLevelUseCase.CompareType.MAP

                                else -> GetPressureLevelUseCase.CompareType.SYS
                            }
                            compare[i] =
                                getPressureLevelUseCase.compare(currentStatValue, prevStatValue, type)
                        }
                    }
                }
                analytics.dataDynamics = dynamics
                analytics.compareDynamics = compare
            } else {
                analytics.hasData = false
            }
        }
        // Posted in every branch, so observers also receive the no-data state with hasData false.
        statAnalyticsLD.postValue(analytics)
    }

    /**
     * Declared inner so its default values can come from the view model's analytics use case; a
     * fresh instance starts with those bulk defaults.
     */
    inner class StatAnalyticsData(
        var hasData: Boolean = false,
        var periodText: String = "",
        var data: List<Int> = getPressureStatAnalyticsUseCase.getBulkPressure(),
        var dataDynamics: List<Int> = getPressureStatAnalyticsUseCase.getBulkPressureDynamics(),
        var compareDynamics: List<GetPressureLevelUseCase.CompareResult> = getPressureStatAnalyticsUseCase.getBulkPressureStatus()
    )

    /**
     * Sorts ascending by systolic value; takeLast(3) takes the highest and take(3) the lowest.
     * With fewer than six records the two groups overlap, e.g. four records share two entries.
     * sortedBy is stable, so ties keep their input order.
     */
    private fun setTagsData(data: List<PressureDataVM>) {
        allTags = getTagListUseCase.invoke()
        data.sortedBy { it.pTop }.let { d ->
            fillAnalyticsTopTags(d.takeLast(3))
            fillAnalyticsBottomTags(d.take(3))
        }
    }

    val statAnalyticsLD = MutableLiveData<StatAnalyticsData>()

    /**
     * Serializes overlapping updateData calls so that one run's statPeriod shifts and posts cannot
     * interleave with another's.
     */
    private val updateMutex = Mutex()

    fun updateData() {
        // Uses the IO dispatcher because setStatAnalytics calls the repository-backed use cases
        // synchronously.
        viewModelScope.launch(Dispatchers.IO) {
            updateMutex.withLock {
                setStatAnalytics()
            }
        }
    }
}
