/*
 * Builds the list of cards for a blood-pressure statistics screen and publishes it through
 * listData. prepareDataForView runs once. It sets the period dates, then either posts placeholder
 * cards filled with sample values or starts finalPrepareData. modifyPeriod, setGroup and setPeriod
 * later recompute through prepareData. finalPrepareData loads the current and previous periods on
 * the IO dispatcher and builds a 15-value analytics row per card plus 12 parameter values, then
 * derives differences and level comparisons between the periods. Shared mutable state is
 * statPeriod, groupType, hasAnyData and lastPressureMeasurementDate. Users without pro get
 * grouping forced to NONE and their card list trimmed.
 */
package taltelin.mpresssure.presentation.stat

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import taltelin.mpresssure.R
import taltelin.mpresssure.classes.Configurations
import taltelin.mpresssure.classes.money.Money
import taltelin.mpresssure.data.AppRepositoryImpl
import taltelin.mpresssure.domain.GetSugarUnitUseCase
import taltelin.mpresssure.domain.Mapper
import taltelin.mpresssure.domain.pressure.GetLastPressureMeasurementUseCase
import taltelin.mpresssure.domain.pressure.GetPressureLevelUseCase
import taltelin.mpresssure.domain.pressure.GetPressureListForStatUseCase
import taltelin.mpresssure.domain.pressure.GetPressureStatAnalyticsUseCase
import taltelin.mpresssure.domain.tags.GetTagListUseCase
import taltelin.mpresssure.helpers.Converter
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.presentation.measurement.PressureDataVM

class StatViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        /**
         * Sentinel for prepareDataForView meaning no home period was passed; any other value is
         * mapped through StatPeriod.getPeriodTypeForHomeStat.
         */
        private const val NO_HOME_STAT_PERIOD = -1
    }

    private val repository = AppRepositoryImpl(application)
    private val innerApp = application

    private val mapper = Mapper()
    private val converter = Converter(application.applicationContext)
    private val sugarUnitUseCase = GetSugarUnitUseCase(application.applicationContext)
    private val getTagListUseCase = GetTagListUseCase(repository)
    private val getLastPressureMeasurementUseCase = GetLastPressureMeasurementUseCase(repository)
    private val getPressureStatAnalyticsUseCase = GetPressureStatAnalyticsUseCase()
    /**
     * True only after prepareDataForView finds a last measurement, and reset by setHasNoData;
     * prepareData uses it to choose between querying and placeholder cards, and modifyDataIfNotPro
     * leaves the list untouched while it is false.
     */
    private var hasAnyData = false
    /**
     * Makes prepareDataForView run once per ViewModel; later calls return immediately.
     */
    private var isInitialized = false
    /**
     * Read once at construction, so a change in pro status is not seen until a new ViewModel is
     * created.
     */
    private val hasPro: Boolean = Money.isProEnabled(application.applicationContext)
    /**
     * Stays null when there are no measurements, and canGoNext then returns false, so forward
     * navigation is blocked.
     */
    private var lastPressureMeasurementDate: Calendar? = null

    /**
     * Mutable period state changed by modifyPeriod, setPeriod and prepareDataForView;
     * finalPrepareData works on a copy of it.
     */
    val statPeriod = StatPeriod(application.applicationContext)
    private val groupType = GroupType(application.applicationContext)
    private val getPressureListForStatUseCase = GetPressureListForStatUseCase(repository)

    /**
     * Built from the configured normal ranges for top pressure, bottom pressure and pulse;
     * finalPrepareData uses it to classify each changed analytics cell against its previous-period
     * value.
     */
    private val getPressureLevelUseCase = GetPressureLevelUseCase(
        Configurations.getNormalTopPressureRange(application.applicationContext).toList(),
        Configurations.getNormalBottomPressureRange(application.applicationContext).toList(),
        Configurations.getNormalPulse(application.applicationContext).toList()
    )
    /**
     * Each post replaces the whole card list; values come from background work, hence postValue
     * rather than setValue.
     */
    val listData = MutableLiveData<List<DataForPressureView>>()


    /**
     * Anchors the period on anchorDate, then steps back one period when homeStatPeriod denotes the
     * previous month.
     */
    private fun applyHomeStatPeriodDates(homeStatPeriod: Int, anchorDate: Calendar) {
        statPeriod.setDatesBasingOnLastPressureMeasurement(anchorDate)
        if (StatPeriod.isHomePreviousMonth(homeStatPeriod)) {
            statPeriod.decreasePeriod()
        }
    }

    /**
     * Fills the placeholder cards used when there is no data. Type 1 cards share the bulk sample
     * rows from the analytics use case, and every other card gets fixed parameter samples. An
     * empty list returns at once.
     */
    private fun filMetadataWithTestData(list: MutableList<DataForPressureView>) {
        if (list.isEmpty()) return
        val bTop = getPressureStatAnalyticsUseCase.getBulkPressure()
        val bDynamics = getPressureStatAnalyticsUseCase.getBulkPressureDynamics()
        val bStatus = getPressureStatAnalyticsUseCase.getBulkPressureStatus()
        list.forEach { data ->
            if (data.type == 1) {
                data.data = bTop
                data.dataDynamics = bDynamics
                data.compareDynamics = bStatus
            } else {
                // Same 12-value layout that getDataForParameters produces: min, average and max
                // for weight, temperature, oxygen and sugar, in that order.
                data.data2 = listOf(
                    76.5f, 77.6f, 77.9f,
                    36.4f, 36.7f, 36.9f,
                    94f, 96f, 99f,
                    4.8f, 5.6f, 6.4f
                )
                data.data2Dynamics = listOf(
                    -0.3f, -0.2f, -0.3f,
                    -0.2f, 0.0f, 0.0f,
                    -1f, 0.4f, 1f,
                    -0.4f, 0.3f, 0.2f
                )
            }
        }
    }

    /**
     * Queries the current period, builds one analytics row per card, and compares each row with
     * the previous period. It then assembles the cards in prepareMetadata order and posts them.
     * All of this runs on Dispatchers.IO inside viewModelScope, so the work is cancelled when the
     * ViewModel is cleared.
     */
    private fun finalPrepareData() {
        // The work reads a copy taken here on the main thread, so its stepping back to the previous
        // period and the user's period changes meanwhile don't move each other's dates.
        val statPeriod = statPeriod.copy()
        viewModelScope.launch(Dispatchers.IO) {
            // Element 0 is the period start and element 1 its end, passed straight to the list
            // query.
            val currentPeriodDatesForSql = statPeriod.getCurrentPeriodDatesForSql()
            val currentList = getPressureListForStatUseCase.invoke(
                currentPeriodDatesForSql[0], currentPeriodDatesForSql[1]
            )
            val pressureDataList = mapper.mapPressureDomainToPresentation(currentList)
            val currentPeriodParamsData = getDataForParameters(pressureDataList)
            // Starts as 12 zeros so that, when no previous period is loaded, its max is 0, the
            // check before the parameter differences fails, and paramsDynamicsData stays all zero.
            var prevPeriodParamsData = mutableListOf<Float>()
                .also { temp ->
                    repeat(12) {
                        temp.add(0.0f)
                    }
                }
            val paramsDynamicsData = mutableListOf<Float>()
                .also { temp ->
                    repeat(12) {
                        temp.add(0.0f)
                    }
                }
            // Only measurements with positive top, bottom and pulse values feed the pressure
            // analytics and the header count. The parameter values above use the unfiltered list,
            // so an entry holding only weight still counts there.
            val currentPeriodPressureData = pressureDataList
                .filter { it.pTop > 0 && it.pBottom > 0 && it.pPulse > 0 }

            var allTagsInCurrentPeriod = emptyList<Int>()
            // One overall row plus the breakdown rows, matching the cards prepareMetadata adds.
            // Example for TAGS: readings tagged [3,5] and [5,9], where 9 is not in the tag list,
            // give allTagsInCurrentPeriod [3,5] and rowsCount 3.
            val rowsCount = when (groupType.group) {
                GroupType.StatGroupType.NONE -> 1
                GroupType.StatGroupType.TIME -> 5
                GroupType.StatGroupType.TAGS -> {
                    val tagIds = getTagListUseCase.invoke().map { it.id }.toSet()
                    allTagsInCurrentPeriod = currentPeriodPressureData.map { data -> data.tags }
                        .flatten().distinct().filter {
                            tagIds.contains(it)
                        }
                    1 + allTagsInCurrentPeriod.size
                }
            }
            // Each row holds 15 ints in groups of three per measure: systolic, diastolic, pulse,
            // pulse pressure, then mean arterial pressure, as the column mapping in the compare
            // loop shows. Rows stay all zero when there is no data.
            val currentPeriodAnalytics =
                mutableListOf<List<Int>>().also { temp ->
                    repeat(rowsCount) {
                        val rowValues = mutableListOf<Int>().also { values ->
                            repeat(15) { values.add(0) }
                        }
                        temp.add(rowValues)
                    }
                }
            // Same shape as the current rows so that each cell can be subtracted position by
            // position.
            val prevPeriodAnalytics = mutableListOf<List<Int>>().also { temp ->
                repeat(rowsCount) {
                    val rowValues = mutableListOf<Int>().also { values ->
                        repeat(15) { values.add(0) }
                    }
                    temp.add(rowValues)
                }
            }
            val dynamicsAnalytics = mutableListOf<MutableList<Int>>().also { temp ->
                repeat(rowsCount) {
                    val rowValues = mutableListOf<Int>().also { values ->
                        repeat(15) { values.add(0) }
                    }
                    temp.add(rowValues)
                }
            }
            val compareAnalytics =
                mutableListOf<MutableList<GetPressureLevelUseCase.CompareResult>>().also { temp ->
                    repeat(rowsCount) {
                        val rowValues =
                            mutableListOf<GetPressureLevelUseCase.CompareResult>().also { values ->
                                repeat(15) { values.add(GetPressureLevelUseCase.CompareResult.NONE) }
                            }
                        temp.add(rowValues)
                    }
                }
            // Counts only complete readings; this number appears in the header comment of the
            // first card.
            val currentPressuresCount = currentPeriodPressureData.size
            if (currentPeriodPressureData.isNotEmpty()) {
                currentPeriodAnalytics[0] =
                    getPressureStatAnalyticsUseCase.invoke(currentPeriodPressureData)
                when (groupType.group) {
                    // The four hour ranges cover 0 to 23 with no overlap, in the same order as the
                    // time cards. A reading at 06:30, for example, lands in row 4.
                    GroupType.StatGroupType.TIME -> {
                        currentPeriodAnalytics[1] =
                            getPressureStatAnalyticsUseCase.invoke(currentPeriodPressureData.filter {
                                it.date[Calendar.HOUR_OF_DAY] in 7..12
                            })
                        currentPeriodAnalytics[2] =
                            getPressureStatAnalyticsUseCase.invoke(currentPeriodPressureData.filter {
                                it.date[Calendar.HOUR_OF_DAY] in 13..18
                            })
                        currentPeriodAnalytics[3] =
                            getPressureStatAnalyticsUseCase.invoke(currentPeriodPressureData.filter {
                                it.date[Calendar.HOUR_OF_DAY] in 19..23
                            })
                        currentPeriodAnalytics[4] =
                            getPressureStatAnalyticsUseCase.invoke(currentPeriodPressureData.filter {
                                it.date[Calendar.HOUR_OF_DAY] in 0..6
                            })
                    }

                    // A reading carrying several tags is counted in the row of each of those tags.
                    GroupType.StatGroupType.TAGS -> {
                        repeat(allTagsInCurrentPeriod.size) { tagIndex ->
                            val currentTagId = allTagsInCurrentPeriod[tagIndex]
                            currentPeriodAnalytics[tagIndex + 1] = getPressureStatAnalyticsUseCase
                                .invoke(currentPeriodPressureData
                                    .filter {
                                        it.tags.contains(currentTagId)
                                    })
                        }
                    }

                    else -> Unit
                }
            }
            val prevHasData: Boolean
            // The previous period is compared only when the current period has complete readings
            // and the period is not ALL. Otherwise the legend is empty and the difference and
            // compare rows stay zero and NONE.
            val comparisonLegend = when {
                currentPeriodPressureData.isNotEmpty() &&
                        statPeriod.getPeriod() != StatPeriod.StatPeriodType.ALL -> {
                    // The previous period is queried by stepping this load's copy back one
                    // period and then forward again.
                    statPeriod.decreasePeriod()
                    // Taken while the copy still points at the previous period; the legend text
                    // names this previous period.
                    val usedPeriod = statPeriod.currentPeriodValue
                    val prevPeriodDatesForSql = statPeriod.getCurrentPeriodDatesForSql()
                    val prevList = getPressureListForStatUseCase.invoke(
                        prevPeriodDatesForSql[0], prevPeriodDatesForSql[1]
                    )
                    val pressureDataList = mapper.mapPressureDomainToPresentation(prevList)
                    // Replaces the 12 zeros, so the parameter differences below can now be
                    // computed.
                    prevPeriodParamsData = getDataForParameters(pressureDataList)
                    val prevPeriodPressureData =
                        pressureDataList.filter { it.pTop > 0 && it.pBottom > 0 && it.pPulse > 0 }
                    // Moves the copy back to the current period; the header label built after this
                    // loop reads currentPeriodValue from it.
                    statPeriod.increasePeriod()
                    if (prevPeriodPressureData.isNotEmpty()) {
                        prevPeriodAnalytics[0] =
                            getPressureStatAnalyticsUseCase.invoke(prevPeriodPressureData)
                        when (groupType.group) {
                            GroupType.StatGroupType.TIME -> {
                                prevPeriodAnalytics[1] =
                                    getPressureStatAnalyticsUseCase.invoke(
                                        prevPeriodPressureData.filter {
                                            it.date[Calendar.HOUR_OF_DAY] in 7..12
                                        }
                                    )
                                prevPeriodAnalytics[2] =
                                    getPressureStatAnalyticsUseCase.invoke(
                                        prevPeriodPressureData.filter {
                                            it.date[Calendar.HOUR_OF_DAY] in 13..18
                                        }
                                    )
                                prevPeriodAnalytics[3] =
                                    getPressureStatAnalyticsUseCase.invoke(
                                        prevPeriodPressureData.filter {
                                            it.date[Calendar.HOUR_OF_DAY] in 19..23
                                        }
                                    )
                                prevPeriodAnalytics[4] =
                                    getPressureStatAnalyticsUseCase.invoke(
                                        prevPeriodPressureData.filter {
                                            it.date[Calendar.HOUR_OF_DAY] in 0..6
                                        }
                                    )
                            }

                            GroupType.StatGroupType.TAGS -> {
                                // Uses the current period's tag list, so the rows line up;
                                // previous readings whose tags are absent from the current period
                                // are ignored.
                                repeat(allTagsInCurrentPeriod.size) { tagIndex ->
                                    val currentTagId = allTagsInCurrentPeriod[tagIndex]
                                    prevPeriodAnalytics[tagIndex + 1] = getPressureStatAnalyticsUseCase
                                        .invoke(prevPeriodPressureData
                                            .filter {
                                                it.tags.contains(currentTagId)
                                            })
                                }
                            }

                            else -> Unit
                        }
                    }
                    prevHasData = prevPeriodPressureData.isNotEmpty()
                    if (prevHasData) {
                        //dynamics
                        for (row in 0 until rowsCount) {
                            // A cell difference is set only when both rows have some nonzero
                            // value; otherwise it stays 0. Example: current value 128, previous
                            // 134 gives -6.
                            if (currentPeriodAnalytics[row].max() > 0 && prevPeriodAnalytics[row].max() > 0) {
                                for (column in 0..14) {
                                    dynamicsAnalytics[row][column] = currentPeriodAnalytics[row][column] - prevPeriodAnalytics[row][column]
                                }
                            }
                        }
                        //compare
                        for (row in 0 until rowsCount) {
                            for (column in 0..14) {
                                // A zero difference leaves the cell at NONE, so an unchanged value
                                // and missing data look the same.
                                if (dynamicsAnalytics[row][column] == 0) continue
                                val currentValue = currentPeriodAnalytics[row][column]
                                // Recovers the previous-period cell, since the difference is
                                // current minus previous.
                                val prevValue = currentValue - dynamicsAnalytics[row][column]
                                // Columns come in groups of three per measure, matching the row
                                // layout.
                                val compareType = when (column) {
                                    0, 1, 2 -> GetPressureLevelUseCase.CompareType.SYS
                                    3, 4, 5 -> GetPressureLevelUseCase.CompareType.DIA
                                    6, 7, 8 -> GetPressureLevelUseCase.CompareType.PUSLE
                                    9, 10, 11 -> GetPressureLevelUseCase.CompareType.PP
                                    12, 13, 14 -> GetPressureLevelUseCase.CompareType.MAP
                                    else -> {
                                        GetPressureLevelUseCase.CompareType.SYS
                                    }
                                }
                                compareAnalytics[row][column] = getPressureLevelUseCase.compare(
                                    currentValue, prevValue, compareType
                                )
                            }
                        }
                    }
                    // Without pro, only the first row counts, because modifyDataIfNotPro drops the
                    // breakdown cards. The legend is shown only if some counted difference is
                    // nonzero.
                    val hasDynamics = dynamicsAnalytics.any { i ->
                        if (hasPro || dynamicsAnalytics.indexOf(i) == 0) {
                            if (i.isEmpty()) false
                            else i.any { it != 0 }
                        } else false
                    }
                    when {
                        hasDynamics -> innerApp.applicationContext.getString(
                            R.string.asaComparisonLegend,
                            usedPeriod
                        )

                        else -> ""
                    }
                }

                else -> ""
            }
            // Each parameter difference is set only when both periods have a positive value in
            // that column. Missing parameters show up as 0 from getDataForParameters, so they are
            // never differenced. Example: average weight 80 against 81 gives -1.
            if (currentPeriodParamsData.max() > 0 && prevPeriodParamsData.max() > 0) {
                for (column in 0..11) {
                    if (currentPeriodParamsData[column] > 0 && prevPeriodParamsData[column] > 0) {
                        paramsDynamicsData[column] =
                            currentPeriodParamsData[column] - prevPeriodParamsData[column]
                    }
                }
            }
            // Cards come back in the same order as the analytics rows: the overall card, the
            // breakdown cards, then the parameters card last.
            var resultList = prepareMetadata(allTagsInCurrentPeriod)
            // The header shows the current period label and a plural-aware count of complete
            // readings.
            resultList[0].comment = "${statPeriod.currentPeriodValue} (${
                innerApp.applicationContext.resources.getQuantityString(
                    R.plurals.asaCount_v2,
                    currentPressuresCount, currentPressuresCount
                )
            })"
            resultList[0].comparisonLegend = comparisonLegend

            // Assigns rows by index; this relies on prepareMetadata having produced exactly
            // rowsCount pressure cards before the parameters card.
            repeat(rowsCount) {
                resultList[it].data = currentPeriodAnalytics[it]
                resultList[it].dataDynamics = dynamicsAnalytics[it]
                resultList[it].compareDynamics = compareAnalytics[it]
            }

            // The last card is the parameters card, so it alone receives the 12 parameter values.
            resultList.last().data2 = currentPeriodParamsData
            resultList.last().data2Dynamics = paramsDynamicsData

            //final modifications
            resultList = modifyDataIfNotPro(resultList)
            listData.postValue(resultList)
        }
    }

    /**
     * Returns 12 floats: min, average and max for weight, temperature, oxygen and sugar.
     * Non-positive values are dropped as missing. When none remain, a single 0 is used, so all
     * three values of that parameter come from 0. Weight goes through the converter and sugar
     * through the sugar unit use case.
     */
    private fun getDataForParameters(pressure: List<PressureDataVM>): MutableList<Float> {
        val result = mutableListOf<Float>()
        //weight
        pressure.map { it.weight }.filter { it > 0 }.toMutableList().also {
            if (it.isEmpty()) it.add(0f)
            result.add(converter.getWeightFloat(it.min()))
            result.add(converter.getWeightFloat(it.average().toFloat()))
            result.add(converter.getWeightFloat(it.max()))
        }
        //temperature
        pressure.map { it.temperature }.filter { it > 0 }.toMutableList().also {
            if (it.isEmpty()) it.add(0f)
            result.add(it.min())
            result.add(it.average().toFloat())
            result.add(it.max())
        }
        //oxygen
        pressure.map { it.oxygen }.filter { it > 0 }.toMutableList().also {
            if (it.isEmpty()) it.add(0f)
            result.add(it.min())
            result.add(it.average().toFloat())
            result.add(it.max())
        }
        //sugar
        pressure.map { it.sugar }.filter { it > 0 }.toMutableList().also {
            if (it.isEmpty()) it.add(0f)
            result.add(sugarUnitUseCase.getSugarFromDbValue(it.min()))
            result.add(sugarUnitUseCase.getSugarFromDbValue(it.average().toFloat()))
            result.add(sugarUnitUseCase.getSugarFromDbValue(it.max()))
        }
        return result
    }

    /**
     * Without pro, when there is data and at least two cards, this keeps only the first and last
     * cards and inserts a type 3 premium card before the last. Example: six time-grouped cards
     * become the overall card, the premium card, then the parameters card.
     */
    private fun modifyDataIfNotPro(list: MutableList<DataForPressureView>): MutableList<DataForPressureView> {
        if (!hasPro) {
            if (!hasAnyData) return list
            if (list.size < 2) return list
            //if there are more then one card remove all cards except first and last
            if (list.size > 2) {
                list.subList(1, list.size - 1).clear()
            }
            //add premium breakdown card
            val lastIndex = list.lastIndex
            val title = innerApp.applicationContext.getString(R.string.asaPremiumBreakdownTitle)
            val text = innerApp.applicationContext.getString(R.string.asaPremiumBreakdownText)
            list.add(
                lastIndex,
                DataForPressureView(
                    type = 3,
                    title = title,
                    comment = text
                )
            )
        }
        return list
    }

    /**
     * The single recompute path after any change to the period or group.
     */
    private fun prepareData() {
        if (hasAnyData) finalPrepareData()
        else setHasNoData()
    }


    /**
     * Card order here must match the row indices used in finalPrepareData. A tag id missing from
     * the tag list gives an empty title and color 0. fillInWithEmptyValues sets isEmpty on every
     * card.
     */
    private fun prepareMetadata(
        allTags: List<Int> = emptyList(),
        fillInWithEmptyValues: Boolean = false
    ): MutableList<DataForPressureView> {
        val result = mutableListOf<DataForPressureView>()
        //card #1
        result.add(
            DataForPressureView(
                type = 1,
                title = innerApp.applicationContext.getString(R.string.asaAll),
                comment = "",
                hasQuestion = true,
                isEmpty = fillInWithEmptyValues
            )
        )
        when (groupType.group) {
            GroupType.StatGroupType.NONE -> Unit
            GroupType.StatGroupType.TAGS -> {
                // Tags are fetched again here rather than passed in; with the TAGS group this only
                // happens from finalPrepareData, on the IO dispatcher.
                val tags = getTagListUseCase.invoke()
                repeat(allTags.size) { index ->
                    val currentTag = tags.filter { it.id == allTags[index] }
                    val label = when {
                        currentTag.isNotEmpty() -> currentTag[0].name
                        else -> ""
                    }
                    val tagColor = when {
                        currentTag.isNotEmpty() -> currentTag[0].color
                        else -> 0
                    }
                    result.add(
                        DataForPressureView(
                            type = 1,
                            title = label,
                            comment = "",
                            tagColor = tagColor,
                            isEmpty = fillInWithEmptyValues
                        )
                    )
                }
            }

            // Same order and hour ranges as the TIME analytics rows.
            GroupType.StatGroupType.TIME -> {
                //timePeriod
                result.add(
                    DataForPressureView(
                        type = 1,
                        title = innerApp.applicationContext.getString(R.string.asaPerid1),
                        comment = "07:00 - 12:59",
                        isEmpty = fillInWithEmptyValues
                    )
                )
                result.add(
                    DataForPressureView(
                        type = 1,
                        title = innerApp.applicationContext.getString(R.string.asaPerid2),
                        comment = "13:00 - 18:59",
                        isEmpty = fillInWithEmptyValues
                    )
                )
                result.add(
                    DataForPressureView(
                        type = 1,
                        title = innerApp.applicationContext.getString(R.string.asaPerid3),
                        comment = "19:00 - 23:59",
                        isEmpty = fillInWithEmptyValues
                    )
                )
                result.add(
                    DataForPressureView(
                        type = 1,
                        title = innerApp.applicationContext.getString(R.string.asaPerid4),
                        comment = "00:00 - 06:59",
                        isEmpty = fillInWithEmptyValues
                    )
                )
            }
        }
        //parameters card
        result.add(
            DataForPressureView(
                type = 2,
                title = innerApp.applicationContext.getString(R.string.asaParams),
                isEmpty = fillInWithEmptyValues
            )
        )

        return result
    }

    /**
     * Shows placeholder cards with sample values and a zero count. It skips modifyDataIfNotPro, so
     * the breakdown cards appear even without pro.
     */
    private fun setHasNoData() {
        hasAnyData = false
        // Overwrites the current group, including the NONE set for non-pro users, so the
        // placeholder always has four time cards; the group stays TIME afterwards.
        groupType.group = GroupType.StatGroupType.TIME
        val list = prepareMetadata(fillInWithEmptyValues = true)
        list[0].comment = "${statPeriod.currentPeriodValue} (${
            innerApp.applicationContext.resources.getQuantityString(
                R.plurals.asaCount_v2,
                0, 0
            )
        })"
        filMetadataWithTestData(list)
        listData.postValue(list)
    }

    /**
     * Forward navigation depends on the last measurement date; with no measurement it is never
     * allowed.
     */
    fun canGoNext(): Boolean {
        if (lastPressureMeasurementDate == null) return false
        return statPeriod.canGoNext(lastPressureMeasurementDate!!)
    }

    /**
     * -1 steps back with no check; any other value steps forward only when canGoNext allows it,
     * otherwise nothing is recomputed.
     */
    fun modifyPeriod(period: Int) {
        when (period) {
            -1 -> {
                statPeriod.decreasePeriod()
                prepareData()
            }

            else -> {
                if (canGoNext()) {
                    statPeriod.increasePeriod()
                    prepareData()
                }
            }
        }
    }

    /**
     * The order matters: the period type is set before the dates are anchored, and non-pro
     * grouping is forced before either cards or data are built.
     */
    fun prepareDataForView(
        homeStatPeriod: Int = NO_HOME_STAT_PERIOD
    ) {
        if (isInitialized) return
        isInitialized = true
        val shouldApplyHomeStatPeriod = homeStatPeriod != NO_HOME_STAT_PERIOD
        if (shouldApplyHomeStatPeriod) {
            statPeriod.setPeriod(
                StatPeriod.getPeriodTypeForHomeStat(homeStatPeriod),
                false
            )
        }
        val lastMeasurement = getLastPressureMeasurementUseCase.invoke()
        if (!hasPro) {
            groupType.group = GroupType.StatGroupType.NONE
        }
        if (lastMeasurement == null) {
            lastPressureMeasurementDate = null
            if (shouldApplyHomeStatPeriod) {
                // With no measurement, a home period is still anchored, so the placeholder header
                // shows that period label.
                applyHomeStatPeriodDates(homeStatPeriod, DateFormatter.getCalendar(""))
            }
            setHasNoData()
        } else {
            hasAnyData = true
            val lastPressureMeasurementDateLocale = DateFormatter.getCalendar(lastMeasurement.date)
            lastPressureMeasurementDate =
                DateFormatter.cloneDate(lastPressureMeasurementDateLocale)
            if (shouldApplyHomeStatPeriod) {
                // With a home period, dates are anchored through applyHomeStatPeriodDates rather
                // than on the last measurement date.
                applyHomeStatPeriodDates(homeStatPeriod, DateFormatter.getCalendar(""))
            } else {
                statPeriod.setDatesBasingOnLastPressureMeasurement(
                    lastPressureMeasurementDateLocale
                )
            }
            // Called directly rather than through prepareData, since hasAnyData is already known
            // to be true here.
            finalPrepareData()
        }
    }

    /**
     * The grouping changes the number of rows and cards, so the whole list is recomputed.
     */
    fun setGroup(group: Int) {
        groupType.setGroup(group)
        prepareData()
    }

    fun setPeriod(period: Int) {
        statPeriod.setPeriod(period)
        prepareData()
    }

    /**
     * Mutable card model filled after creation. Type 1 is a pressure card with 15 values, type 2
     * the parameters card with 12 values, and type 3 the premium card. Each default list
     * expression is evaluated per instance, so cards never share default lists.
     */
    class DataForPressureView(
        var type: Int,
        var title: String = "",
        var comment: String = "",
        var hasQuestion: Boolean = false,
        var comparisonLegend: String = "",
        var data: List<Int> = mutableListOf<Int>().also { temp ->
            repeat(15) {
                temp.add(0)
            }
        }, //15 parameters SBP3/DBP3/PULSE3/PP3/MAP3
        var dataDynamics: List<Int> = mutableListOf<Int>().also { temp ->
            repeat(15) {
                temp.add(0)
            }
        },
        //15 parameters SBP3/DBP3/PULSE3/PP3/MAP3
        var compareDynamics: List<GetPressureLevelUseCase.CompareResult> =
            mutableListOf<GetPressureLevelUseCase.CompareResult>().also { temp ->
                repeat(15) {
                    temp.add(GetPressureLevelUseCase.CompareResult.NONE)
                }
            },
        var data2: List<Float> = mutableListOf<Float>().also { temp ->
            repeat(12) {
                temp.add(0f)
            }
        }, //weight/temperature/o/sugar
        var data2Dynamics: List<Float> = mutableListOf<Float>().also { temp ->
            repeat(12) {
                temp.add(0f)
            }
        }, //weight/temperature/o/sugar
        var tagColor: Int = 0,
        var isEmpty: Boolean = false,
        var isLocked: Boolean = false
    )
}
