/*
 * Turns the stored measurement list into point lists for charts: blood pressure, pulse pressure,
 * mean pressure, sugar, oxygen, temperature, weight, mood, per-tag averages, hour, weekday and
 * day-period profiles, and band percentages. Each builder keeps only the readings that carry the
 * values it needs, keys them by a date slice, a week label, an hour, a weekday or a period, and
 * averages each group. The groupBY argument selects raw (0), day (1), week (2) or month (3) keys.
 * When hasTimeLine is set, sugar, pulse-pressure, pressure and mean-pressure results pass through
 * a timeline fill that adds empty points for gaps and renumbers pos. Data enters through the
 * constructor or update, and every builder reads pressureList in the order it was given.
 */
package taltelin.mpresssure.domain

import android.util.Log
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import taltelin.mpresssure.R
import taltelin.mpresssure.domain.pressure.PressureData
import taltelin.mpresssure.domain.tags.TagData
import taltelin.mpresssure.helpers.DateFormatter

/**
 * Holds no cache: every builder recomputes from pressureList and allTags on each call, so results
 * reflect the lists last passed in.
 */
class GetChartDataUseCase(
    private var pressureList: List<PressureData> = listOf(),
    var allTags: List<TagData> = listOf(),
    private var timelineDateFrom: Calendar = DateFormatter.getCalendar("").apply {
        /**
         * The timeline start defaults to one year before the calendar that
         * DateFormatter.getCalendar returns for an empty string. Timeline fills for raw and day
         * grouping never start earlier than this.
         */
        add(Calendar.YEAR, -1)
    }
) {

    // Only the grouped builders with a groupBY argument read this flag, and only when they return.
    // The fixed-bucket builders such as prepareHourChart ignore it.
    var hasTimeLine: Boolean = false

    // ─── Date helpers ───────────────────────────────────────────────────────────

    /**
     * Parses a date string in "yyyy-MM-dd HH:mm" or "yyyy-MM-dd" format into a [Date].
     * Returns null if the string doesn't match any supported pattern.
     */
    private fun parseDate(date: String): Date? {
        // The pattern is picked by the presence of a space, so a date with a time must use exactly
        // the "yyyy-MM-dd HH:mm" shape. Any other spaced string fails to parse.
        val fmt = when {
            date.contains(" ") -> "yyyy-MM-dd HH:mm"
            else -> "yyyy-MM-dd"
        }
        return try {
            // A new SimpleDateFormat is built on each call, so no formatter instance is shared
            // between calls.
            SimpleDateFormat(fmt, Locale.US).parse(date)
        } catch (e: Exception) {
            // Parse failures are logged and turned into null, and callers map that null to an
            // empty key.
            Log.e("GetChartDataUseCase", "parseDate: failed to parse date=\"$date\"", e)
            null
        }
    }

    /**
     * Safe substring that returns the original string when it is shorter than expected,
     * preventing [StringIndexOutOfBoundsException] when a date string is malformed.
     */
    private fun safeDatePart(date: String, start: Int, end: Int): String =
        if (date.length >= end) date.substring(start, end) else date

    // Maps the hour in characters 11 to 13 onto four six-hour periods. For example, "… 14:30"
    // gives hour 14 and period "2". A date-only string comes back whole from safeDatePart, fails
    // toIntOrNull and yields "", which prepareDayChart filters out.
    private fun getDayPeriod(date: String): String {
        val hour = safeDatePart(date, 11, 13).toIntOrNull() ?: return ""
        return when {
            hour in 0..5 -> "0"
            hour in 6..11 -> "1"
            hour in 12..17 -> "2"
            hour in 18..23 -> "3"
            else -> ""
        }
    }

    // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives keys "0"
    // to "6" with Sunday as "0". Because Calendar.getInstance is used, the time zone is the device
    // default.
    private fun getWeekDayOfDate(date: String): String {
        val d = parseDate(date) ?: return ""
        val calendar = Calendar.getInstance()
        calendar.time = d
        return (calendar.get(Calendar.DAY_OF_WEEK) - 1).toString()
    }

    // Builds a week key shaped like a date: the week-owning year, a literal "-01-", and the week
    // number minus one padded to two digits. For example, week 10 of year Y gives "Y-01-09".
    private fun getWeekFormat(date: String): String {
        val d = parseDate(date) ?: return ""
        val calendar = Calendar.getInstance()
        calendar.time = d
        // WEEK_OF_YEAR follows the default locale's week rules, so the same date can fall into
        // different weeks on different devices.
        val week = calendar.get(Calendar.WEEK_OF_YEAR)
        val month = calendar.get(Calendar.MONTH)
        var year = calendar.get(Calendar.YEAR)
        // A late-December day that the calendar already counts as week 1 belongs to the next
        // year's first week. Year Y becomes Y+1, which gives "(Y+1)-01-00".
        if (week == 1 && month == 11) year++
        val nYear = if (week >= 52 && month == 0) year - 1 else year
        // An early-January day still counted as week 52 or 53 belongs to the previous year. For
        // week 52 the key is "(Y-1)-01-51".
        return String.format("%d-01-%02d", nYear, week - 1)
    }

    // ─── Timeline helpers ───────────────────────────────────────────────────────

    private fun preparePressureDataChartTimeLine(
        list: List<PressureDataChart>,
        groupBY: Int
    ): List<PressureDataChart> {
        // Items taken from list have their pos overwritten in every branch except else, so the
        // input entries are changed in place.
        val listNew = mutableListOf<PressureDataChart>()
        // An empty list returns at once. This keeps the list[0] lookups in the raw and day
        // branches from failing.
        if (list.isEmpty()) return listNew
        // date of the first measurement that has both systolic and diastolic values
        val datePress = pressureList
            .filter { it.pTop > 0 && it.pBottom > 0 }
            .take(1)
            .map { it.date }
            .firstOrNull()

        // index is the running pos value and grows by one for each point appended, whether real or
        // filler.
        var index = 0
        when (groupBY) {
            // Raw grouping walks day by day from the start date. Each reading is placed on its own
            // day, and a filler point at " 00:00" is inserted for each day that has no reading.
            0 -> {
                // Raw view: insert empty days between measurements up to today
                val nowCalendar = DateFormatter.getCalendar("")
                // The end bound is one day past the calendar getCalendar returns for an empty
                // string. Every branch uses it to stop the walk.
                nowCalendar.add(Calendar.DATE, 1)
                var calendarService = DateFormatter.cloneDate(timelineDateFrom)
                val firstCalendar = DateFormatter.getCalendar(list[0].date)
                // The walk starts at whichever is later, timelineDateFrom or the first item's
                // date. The clone keeps timelineDateFrom itself from being advanced.
                if (calendarService.timeInMillis < firstCalendar.timeInMillis) {
                    calendarService = DateFormatter.cloneDate(firstCalendar)
                }
                // Only readings strictly later than the start instant are walked. Readings before
                // timelineDateFrom drop out here.
                val listPresure = list.filter {
                    DateFormatter.getCalendar(it.date).timeInMillis > calendarService.timeInMillis
                }
                var serviceDate = DateFormatter.getDateLine(calendarService, "-")
                listPresure.forEach { pres ->
                    val date = DateFormatter.getLineDateOnly(pres.date)
                    // A second reading on a day that already matched takes this branch and gets
                    // the next pos, with no filler added.
                    if (date == serviceDate) {
                        pres.pos = index
                        listNew.add(pres)
                        index += 1
                    } else {
                        // The loop advances one day per step and adds a filler for each
                        // non-matching day. The index cap of 1000 and the end bound both stop it.
                        // If it stops before the reading's day is reached, that reading is not
                        // added.
                        while (date != serviceDate && index < 1000) {
                            calendarService.add(Calendar.DATE, 1)
                            if (calendarService.after(nowCalendar)) break
                            serviceDate = DateFormatter.getDateLine(calendarService, "-")
                            // When the walk lands on the reading's own day, the reading itself
                            // takes this pos instead of a filler.
                            if (date == serviceDate) {
                                pres.pos = index
                                listNew.add(pres)
                            } else {
                                val preg = PressureDataChart(
                                    date = serviceDate + " 00:00"
                                )
                                preg.pos = index
                                listNew.add(preg)
                            }
                            index += 1
                        }
                    }
                }
            }
            // Monthly grouping starts at datePress, the first reading in list order with both
            // pressures set, which is not necessarily the earliest. It steps one month at a time,
            // and the first seven characters of each date line become the keys.
            3 -> {
                // Monthly view: fill every calendar month from first measurement to today
                val listDays = mutableListOf<String>()
                val nowCalendar = DateFormatter.getCalendar("")
                nowCalendar.add(Calendar.DATE, 1)
                // If no reading qualifies for datePress, the method returns the still-empty
                // listNew, so the chart gets no points.
                val calendar = DateFormatter.getCalendar(datePress ?: return listNew)
                while (calendar.before(nowCalendar)) {
                    listDays += DateFormatter.getDateLine(calendar, "-").substring(0, 7)
                    calendar.add(Calendar.MONTH, 1)
                }
                // distinct guards against repeated month keys. Real points are found by exact key
                // match with the month slices that preparePressureChart builds, and unmatched
                // months become empty points.
                val listDistDays = listDays.distinct().toMutableList()
                val mapList = list.associateBy { it.date }
                listDistDays.forEach { key ->
                    val data = mapList[key] ?: PressureDataChart(
                        date = key
                    )
                    data.pos = index
                    listNew.add(data)
                    index += 1
                }
            }
            // Weekly grouping steps seven days from datePress and turns each step into a
            // getWeekFormat key. distinct drops the duplicates that can appear when two steps map
            // to the same year-boundary label.
            2 -> {
                // Weekly view: fill every week (aligned to datePress) up to now
                val listDays = mutableListOf<String>()
                val nowCalendar = DateFormatter.getCalendar("")
                nowCalendar.add(Calendar.DATE, 1)
                val calendar = DateFormatter.getCalendar(datePress ?: return listNew)
                while (calendar.before(nowCalendar)) {
                    listDays += getWeekFormat(DateFormatter.getDateLine(calendar, "-"))
                    calendar.add(Calendar.DATE, 7)
                }
                val listDistDays = listDays.distinct().toMutableList()
                // associateBy keeps the last item for a repeated date, but grouped input already
                // has one item per key.
                val mapList = list.associateBy { it.date }
                listDistDays.forEach { key ->
                    val data = mapList[key] ?: PressureDataChart(
                        date = key
                    )
                    data.pos = index
                    listNew.add(data)
                    index += 1
                }
            }
            // Daily grouping emits one point per calendar day from the later start up to the end
            // bound. A day with data reuses the grouped item, matched by its ten-character date
            // slice.
            1 -> {
                // Daily view: fill every calendar day from the later of timelineDateFrom and the first value to today
                val mapList = list.associateBy { it.date }
                val nowCalendar = DateFormatter.getCalendar("")
                nowCalendar.add(Calendar.DATE, 1)
                var calendarService = DateFormatter.cloneDate(timelineDateFrom)
                val firstCalendar = DateFormatter.getCalendar(list[0].date)
                if (calendarService.before(firstCalendar)) {
                    // firstCalendar is assigned without cloning here. It is local to this call, so
                    // advancing it changes no outside value.
                    calendarService = firstCalendar
                }
                while (calendarService.before(nowCalendar)) {
                    val id = DateFormatter.getDateLine(calendarService, "-")
                    val data = mapList[id] ?: PressureDataChart(date = id)
                    data.pos = index
                    listNew.add(data)
                    calendarService.add(Calendar.DATE, 1)
                    index += 1
                }
            }
            else -> return list
        }
        return listNew
    }

    /** Same timeline-fill logic as [preparePressureDataChartTimeLine] but for sugar data. */
    private fun prepareSugarDataChartTimeLine(
        list: List<SugarDataChart>,
        groupBY: Int
    ): List<SugarDataChart> {
        // An empty input returns at once, which guards the list[0] lookups below.
        val listNew = mutableListOf<SugarDataChart>()
        if (list.isEmpty()) return listNew
        // The monthly and weekly fills start from the first reading in list order whose sugar is
        // above zero, not from the first pressure reading.
        val datePress = pressureList
            .filter { it.sugar > 0 }
            .take(1)
            .map { it.date }
            .firstOrNull()

        var index = 0
        when (groupBY) {
            // This follows the same raw walk as the pressure version: the later of
            // timelineDateFrom and the first item, a filler SugarDataChart at " 00:00" for each
            // empty day, and a stop at the end bound or at index 1000.
            0 -> {
                val nowCalendar = DateFormatter.getCalendar("")
                nowCalendar.add(Calendar.DATE, 1)
                var calendarService = DateFormatter.cloneDate(timelineDateFrom)
                val firstCalendar = DateFormatter.getCalendar(list[0].date)
                if (calendarService.timeInMillis < firstCalendar.timeInMillis) {
                    calendarService = DateFormatter.cloneDate(firstCalendar)
                }
                val listPresure = list.filter {
                    DateFormatter.getCalendar(it.date).timeInMillis > calendarService.timeInMillis
                }
                var serviceDate = DateFormatter.getDateLine(calendarService, "-")
                listPresure.forEach { pres ->
                    val date = DateFormatter.getLineDateOnly(pres.date)
                    if (date == serviceDate) {
                        pres.pos = index
                        listNew.add(pres)
                        index += 1
                    } else {
                        // The walk may add the same reading only where the advancing day equals
                        // that reading's date. Readings left after the end bound stops the loop
                        // are not added.
                        while (date != serviceDate && index < 1000) {
                            calendarService.add(Calendar.DATE, 1)
                            if (calendarService.after(nowCalendar)) break
                            serviceDate = DateFormatter.getDateLine(calendarService, "-")
                            if (date == serviceDate) {
                                pres.pos = index
                                listNew.add(pres)
                            } else {
                                val preg = SugarDataChart(
                                    date = serviceDate + " 00:00"
                                )
                                preg.pos = index
                                listNew.add(preg)
                            }
                            index += 1
                        }
                    }
                }
            }
            // Month keys are the first seven characters of each step's date line and must match
            // the keys that prepareSugarChart builds with safeDatePart(date, 0, 7).
            3 -> {
                val listDays = mutableListOf<String>()
                val nowCalendar = DateFormatter.getCalendar("")
                nowCalendar.add(Calendar.DATE, 1)
                val calendar = DateFormatter.getCalendar(datePress ?: return listNew)
                while (calendar.before(nowCalendar)) {
                    listDays += DateFormatter.getDateLine(calendar, "-").substring(0, 7)
                    calendar.add(Calendar.MONTH, 1)
                }
                val listDistDays = listDays.distinct().toMutableList()
                val mapList = list.associateBy { it.date }
                listDistDays.forEach { key ->
                    val data = mapList[key] ?: SugarDataChart(
                        date = key
                    )
                    data.pos = index
                    listNew.add(data)
                    index += 1
                }
            }
            // Week keys come from getWeekFormat and line up with prepareSugarChart's week
            // grouping, which uses the same function.
            2 -> {
                val listDays = mutableListOf<String>()
                val nowCalendar = DateFormatter.getCalendar("")
                nowCalendar.add(Calendar.DATE, 1)
                val calendar = DateFormatter.getCalendar(datePress ?: return listNew)
                while (calendar.before(nowCalendar)) {
                    listDays += getWeekFormat(DateFormatter.getDateLine(calendar, "-"))
                    calendar.add(Calendar.DATE, 7)
                }
                val listDistDays = listDays.distinct().toMutableList()
                val mapList = list.associateBy { it.date }
                listDistDays.forEach { key ->
                    val data = mapList[key] ?: SugarDataChart(
                        date = key
                    )
                    data.pos = index
                    listNew.add(data)
                    index += 1
                }
            }
            // Day keys are full date lines and match the ten-character slices from
            // prepareSugarChart's day grouping. Missing days get a SugarDataChart with only the
            // date set.
            1 -> {
                val mapList = list.associateBy { it.date }
                val nowCalendar = DateFormatter.getCalendar("")
                nowCalendar.add(Calendar.DATE, 1)
                var calendarService = DateFormatter.cloneDate(timelineDateFrom)
                val firstCalendar = DateFormatter.getCalendar(list[0].date)
                if (calendarService.before(firstCalendar)) {
                    calendarService = firstCalendar
                }
                while (calendarService.before(nowCalendar)) {
                    val id = DateFormatter.getDateLine(calendarService, "-")
                    val data = mapList[id] ?: SugarDataChart(date = id)
                    data.pos = index
                    listNew.add(data)
                    calendarService.add(Calendar.DATE, 1)
                    index += 1
                }
            }
            else -> return list
        }
        return listNew
    }

    // ─── Public chart builders ───────────────────────────────────────────────────

    fun prepareOxygenChart(): List<OxygenDataChart> = pressureList
        .filter { it.oxygen > 0f }
        .map { OxygenDataChart(it.id, it.oxygen, it.date) }

    // Like the oxygen, weight and mood builders, this returns one point per reading with a
    // positive value, keeps list order and has no grouping or timeline fill.
    fun prepareTemperatureChart(): List<TemperatureDataChart> = pressureList
        .filter { it.temperature > 0f }
        .map { TemperatureDataChart(it.id, it.temperature, it.date) }

    fun prepareWeightChart(): List<WeightDataChart> = pressureList
        .filter { it.weight > 0f }
        .map { WeightDataChart(it.id, it.weight, it.date) }

    fun prepareMoodChart(): List<MoodDataChart> = pressureList
        .filter { it.mood > 0 }
        .map { MoodDataChart(it.id, it.mood, it.date) }

    // Averages systolic, diastolic and pulse per tag over readings that have all three values and
    // at least one tag. Output order follows allTags, and tag ids that do not appear in allTags
    // are dropped.
    fun prepareTagChart(): List<TagDataChart> {
        val listTags =
            pressureList
                .filter { pr -> pr.pTop > 0 && pr.pBottom > 0 && pr.pPulse > 0 && pr.tags.isNotEmpty() }
        // The map holds running sums and counts per tag id. Its entries keep an empty name and
        // colour -1 until the final pass copies the name and colour from allTags.
        val listPreparedTags = mutableMapOf<Int, TagDataChart>()

        // Tags are stored as ids separated by spaces. Tokens that do not parse as integers, such
        // as empty strings from double spaces, are skipped.
        listTags.forEach { tagData ->
            tagData.tags.split(" ").forEach { tagID ->
                val tagIDInt = tagID.toIntOrNull() ?: return@forEach
                val data = listPreparedTags[tagIDInt] ?: TagDataChart()
                // Each occurrence replaces the entry with a new one that adds this reading's
                // values and raises the count by one. For example, readings at 120 and 130 tagged
                // 5 give a pTop sum of 250 and a count of 2.
                listPreparedTags[tagIDInt] = TagDataChart(
                    "",
                    tagData.pTop + data.pTop,
                    tagData.pBottom + data.pBottom,
                    tagData.pPulse + data.pPulse,
                    data.valuesCount + 1,
                    -1
                )
            }
        }
        val listValues = mutableListOf<TagDataChart>()
        allTags.forEach { tag ->
            val itemTagID = tag.id
            val item = listPreparedTags[itemTagID] ?: return@forEach
            // Sums are divided by the count, so the tag 5 example becomes a systolic average of
            // 125. The check excludes a zero count before dividing.
            if (item.valuesCount > 0)
                listValues.add(
                    TagDataChart(
                        tag.name,
                        item.pTop / item.valuesCount,
                        item.pBottom / item.valuesCount,
                        item.pPulse / item.valuesCount,
                        item.valuesCount,
                        tag.color
                    )
                )
        }
        return listValues
    }

    // Groups sugar readings by day, week or month key and averages each group. Otherwise it
    // returns raw readings, with pos numbered 0, 1, 2… in the order the groups first appear.
    fun prepareSugarChart(groupBY: Int): List<SugarDataChart> {
        var start = 0
        val listData = when (groupBY) {
            // The day key is the first ten characters of the date. A shorter string comes back
            // whole and forms its own group.
            1 -> pressureList.filter { it.sugar > 0f }.map { SugarDataChart(
                    it.id, it.sugar, safeDatePart(it.date, 0, 10)) }.groupBy { it.date }.map { (date, list) ->
                SugarDataChart(
                    -1,
                    sugar = list.map { p -> p.sugar }.average().toFloat(),
                    date = date,
                    pos = start++
                )
            }
            // Week keys come from getWeekFormat. Readings whose date fails to parse get an empty
            // key and are filtered out before grouping.
            2 -> pressureList.filter { it.sugar > 0f }.map { SugarDataChart(
                        it.id, it.sugar, getWeekFormat(it.date)
                    )
                }
                .filter { it.date.isNotEmpty() }
                .groupBy { it.date }
                .map { (date, list) ->
                    SugarDataChart(
                        -1,
                        sugar = list.map { p -> p.sugar }.average().toFloat(),
                        date = date,
                        pos = start++
                    )
                }
            // The month key is the first seven characters of the date, so all readings of one
            // month share one averaged point.
            3 -> pressureList.filter { it.sugar > 0f }.map { SugarDataChart(
                    it.id, it.sugar, safeDatePart(it.date, 0, 7)) }
                .groupBy { it.date }
                .map { (date, list) ->
                    SugarDataChart(
                        -1,
                        sugar = list.map { p -> p.sugar }.average().toFloat(),
                        date = date,
                        pos = start++
                    )
                }
            else -> pressureList.filter { it.sugar > 0f }.map { SugarDataChart(
                it.id, it.sugar, it.date,
                start++) }
        }
        // Timeline filling only applies when hasTimeLine is set. The groupBY passed on must be the
        // one used here so that the keys match.
        return if (hasTimeLine) prepareSugarDataChartTimeLine(listData, groupBY) else listData
    }

    // Pulse pressure is systolic minus diastolic, kept in the pTop slot. For example, 130/85 gives
    // 45, and a day whose readings give 45 and 50 averages to 47 after toInt truncation.
    fun preparePulsePressureChart(groupBY: Int): List<PressureDataChart> {
        var start = 0
        val listData = when (groupBY) {
            // The first positional argument is the reading id and the second is the difference.
            // date is named so the remaining constructor defaults apply.
            1 -> pressureList.filter { it.pTop > 0 && it.pBottom > 0 }.map { PressureDataChart(
                    it.id, it.pTop - it.pBottom, date = safeDatePart(it.date, 0, 10)) }.groupBy { it.date }.map { (date, list) ->
                PressureDataChart(
                    -1,
                    pTop = list.map { p -> p.pTop }.average().toInt(),
                    date = date,
                    pos = start++
                )
            }
            // Week and month grouping also require a pulse value before a reading counts.
            2 -> pressureList.filter { it.pTop > 0 && it.pBottom > 0 && it.pPulse > 0 }.map { PressureDataChart(
                        it.id, it.pTop - it.pBottom, date = getWeekFormat(it.date)) }.filter { it.date.isNotEmpty() }.groupBy { it.date }.map { (date, list) ->
                    PressureDataChart(
                        -1,
                        pTop = list.map { p -> p.pTop }.average().toInt(),
                        date = date,
                        pos = start++
                    )
                }
            3 -> pressureList.filter { it.pTop > 0 && it.pBottom > 0 && it.pPulse > 0 }.map { PressureDataChart(
                    it.id, it.pTop - it.pBottom, date = safeDatePart(it.date, 0, 7)) }
                .groupBy { it.date }
                .map { (date, list) ->
                    PressureDataChart(
                        -1,
                        pTop = list.map { p -> p.pTop }.average().toInt(),
                        date = date,
                        pos = start++
                    )
                }
            else -> pressureList.filter { it.pTop > 0 && it.pBottom > 0 }.map {
                PressureDataChart(
                    it.id,
                    it.pTop - it.pBottom,
                    date = it.date,
                    pos = start++
                )
            }
        }
        // The result goes through the pressure timeline fill, so pulse-pressure points share the
        // same day, week and month layout as preparePressureChart.
        return if (hasTimeLine) preparePressureDataChartTimeLine(listData, groupBY) else listData
    }

    // Produces one systolic/diastolic pair per reading with pPulse -1 and an empty date, so the
    // points carry no time position.
    fun prepareRangesChart(): List<PressureDataChart> = pressureList
        .filter { pr -> pr.pTop > 0 && pr.pBottom > 0 }
        .map { PressureDataChart(-1, pTop = it.pTop, pBottom = it.pBottom, pPulse = -1, date = "") }

    // Averages all three values by the two hour characters of each reading's time, then returns
    // exactly 24 points in hour order. Hours with no readings get zero values.
    fun prepareHourChart(): List<PressureDataChart> {
        // A date without a time returns whole from safeDatePart, fails toIntOrNull below and never
        // lands in any hour bucket.
        val listPrepared = pressureList.filter { it.pTop > 0 && it.pBottom > 0 && it.pPulse > 0 }.map {
            PressureDataChart(
                -1,
                pTop = it.pTop,
                pBottom = it.pBottom,
                pPulse = it.pPulse,
                date = safeDatePart(it.date, 11, 13)
            )
        }.groupBy { it.date }.map { (date, prList) ->
            PressureDataChart(
                -1,
                date = date,
                pTop = prList.map { pr -> pr.pTop }.average().toInt(),
                pPulse = prList.map { pr -> pr.pPulse }.average().toInt(),
                pBottom = prList.map { pr -> pr.pBottom }.average().toInt()
            )
        }

        val listValues = mutableListOf<PressureDataChart>()

        // The key "08" matches bucket 8 through toIntOrNull. Filler points carry the bucket index
        // as their first constructor argument and a two-digit hour label.
        for (i in 0..23) {
            val item = listPrepared.find { it.date.toIntOrNull() == i }
            if (item != null) listValues.add(item)
            else listValues.add(
                PressureDataChart(
                    i, 0, 0, 0,
                    date = "%02d".format(i)
                )
            )
        }
        return listValues
    }

    // Averages readings per weekday key and returns exactly seven points, from 0 (Sunday) to 6.
    // Weekdays with no data get zero values.
    fun prepareWeekChart(): List<PressureDataChart> {
        val listPrepared = pressureList.filter { it.pTop > 0 && it.pBottom > 0 && it.pPulse > 0 }.map {
            PressureDataChart(
                -1,
                pTop = it.pTop,
                pBottom = it.pBottom,
                pPulse = it.pPulse,
                date = getWeekDayOfDate(it.date)
            )
        }.filter { it.date.isNotEmpty() }.groupBy { it.date }.map { (date, prList) ->
            PressureDataChart(
                -1,
                date = date,
                pTop = prList.map { pr -> pr.pTop }.average().toInt(),
                pPulse = prList.map { pr -> pr.pPulse }.average().toInt(),
                pBottom = prList.map { pr -> pr.pBottom }.average().toInt()
            )
        }

        val listValues = mutableListOf<PressureDataChart>()

        // Buckets are searched by integer value, so the order is fixed at 0 to 6 whatever order
        // the groups first appeared in.
        for (i in 0..6) {
            val item = listPrepared.find { it.date.toIntOrNull() == i }
            if (item != null) listValues.add(item)
            else listValues.add(
                PressureDataChart(
                    i, 0, 0, 0,
                    date = i.toString()
                )
            )
        }
        return listValues
    }

    // Averages readings per six-hour period and returns exactly four points: night (0–5), morning
    // (6–11), afternoon (12–17) and evening (18–23), keyed "0" to "3".
    fun prepareDayChart(): List<PressureDataChart> {
        val listPrepared = pressureList.filter { it.pTop > 0 && it.pBottom > 0 && it.pPulse > 0 }.map {
            PressureDataChart(
                -1,
                pTop = it.pTop,
                pBottom = it.pBottom,
                pPulse = it.pPulse,
                date = getDayPeriod(it.date)
            )
        }.filter { it.date.isNotEmpty() }.groupBy { it.date }.map { (date, prList) ->
            PressureDataChart(
                -1,
                date = date,
                pTop = prList.map { pr -> pr.pTop }.average().toInt(),
                pPulse = prList.map { pr -> pr.pPulse }.average().toInt(),
                pBottom = prList.map { pr -> pr.pBottom }.average().toInt()
            )
        }

        val listValues = mutableListOf<PressureDataChart>()

        // Periods with no readings are filled with zero values so the chart always has four bars.
        for (i in 0..3) {
            val item = listPrepared.find { it.date.toIntOrNull() == i }
            if (item != null) listValues.add(item)
            else listValues.add(
                PressureDataChart(
                    i, 0, 0, 0,
                    date = i.toString()
                )
            )
        }
        return listValues
    }

    // Core pressure series: only readings with systolic, diastolic and pulse count. With grouping,
    // each value is averaged and truncated. For example, 120/80/70 and 130/90/74 on one day become
    // 125/85/72.
    fun preparePressureChart(groupBY: Int): List<PressureDataChart> {
        var start = 0
        val listData = when (groupBY) {
            1 -> pressureList
                .filter { it.pTop > 0 && it.pBottom > 0 && it.pPulse > 0 }
                .map {
                PressureDataChart(
                    it.id,
                    it.pTop,
                    it.pBottom,
                    it.pPulse,
                    safeDatePart(it.date, 0, 10)
                )
            }
                .groupBy { it.date }
                .map { (date, list) ->
                    PressureDataChart(
                        -1,
                        pTop = list.map { p -> p.pTop }.average().toInt(),
                        pBottom = list.map { p -> p.pBottom }.average().toInt(),
                        pPulse = list.map { p -> p.pPulse }.average().toInt(),
                        date = date,
                        pos = start++
                    )
                }
            // Week keys come from getWeekFormat. A reading whose date cannot be parsed has an
            // empty key and is dropped.
            2 -> pressureList.filter { it.pTop > 0 && it.pBottom > 0 && it.pPulse > 0 }.map { PressureDataChart(
                        it.id, it.pTop, it.pBottom, it.pPulse, getWeekFormat(it.date)) }
                .filter { it.date.isNotEmpty() }
                .groupBy { it.date }
                .map { (date, list) ->
                    PressureDataChart(
                        -1,
                        pTop = list.map { p -> p.pTop }.average().toInt(),
                        pBottom = list.map { p -> p.pBottom }.average().toInt(),
                        pPulse = list.map { p -> p.pPulse }.average().toInt(),
                        date = date,
                        pos = start++
                    )
                }
            // The month key is the first seven characters of the date, matching the keys that the
            // monthly timeline fill generates.
            3 -> pressureList.filter { it.pTop > 0 && it.pBottom > 0 && it.pPulse > 0 }
                .map { PressureDataChart(
                    it.id,
                    it.pTop,
                    it.pBottom,
                    it.pPulse,
                    safeDatePart(it.date, 0, 7))
                }
                .groupBy { it.date }
                .map { (date, list) ->
                    PressureDataChart(
                        -1,
                        pTop = list.map { p -> p.pTop }.average().toInt(),
                        pBottom = list.map { p -> p.pBottom }.average().toInt(),
                        pPulse = list.map { p -> p.pPulse }.average().toInt(),
                        date = date,
                        pos = start++
                    )
                }
            else -> pressureList.filter { it.pTop > 0 && it.pBottom > 0 && it.pPulse > 0 }.map {
                PressureDataChart(
                    it.id,
                    it.pTop,
                    it.pBottom,
                    it.pPulse,
                    it.date,
                    pos = start++
                )
            }
        }
        return if (hasTimeLine) preparePressureDataChartTimeLine(listData, groupBY) else listData
    }

    // Uses the common mean arterial pressure estimate (systolic + 2 × diastolic) / 3, kept in
    // pTop. For example, 120/80 gives 280 / 3 ≈ 93.3, truncated to 93.
    fun prepareMapPressureChart(groupBY: Int): List<PressureDataChart> {
        var start = 0
        var listData = when (groupBY) {
            1 -> pressureList.filter { it.pTop > 0 && it.pBottom > 0 }.map {
                PressureDataChart(
                    it.id,
                    ((it.pTop + (2 * it.pBottom)) / 3f).toInt(),
                    date = safeDatePart(it.date, 0, 10)
                )
            }
                .groupBy { it.date }
                .map { (date, list) ->
                    PressureDataChart(
                        -1,
                        pTop = list.map { p -> p.pTop }.average().toInt(),
                        date = date,
                        pos = start++
                    )
                }
            // Week and month grouping also require a pulse value, and the week branch drops
            // readings with unparseable dates.
            2 -> pressureList.filter { it.pTop > 0 && it.pBottom > 0 && it.pPulse > 0 }.map { PressureDataChart(
                        it.id, ((it.pTop + (2 * it.pBottom)) / 3f).toInt(), date = getWeekFormat(it.date)) }
                .filter { it.date.isNotEmpty() }
                .groupBy { it.date }
                .map { (date, list) ->
                    PressureDataChart(
                        -1,
                        pTop = list.map { p -> p.pTop }.average().toInt(),
                        date = date,
                        pos = start++
                    )
                }
            3 -> pressureList.filter { it.pTop > 0 && it.pBottom > 0 && it.pPulse > 0 }
                .map { PressureDataChart(it.id, ((it.pTop + (2 * it.pBottom)) / 3f).toInt(), date = safeDatePart(it.date, 0, 7)) }
                .groupBy { it.date }
                .map { (date, list) ->
                    PressureDataChart(
                        -1,
                        pTop = list.map { p -> p.pTop }.average().toInt(),
                        date = date,
                        pos = start++
                    )
                }
            else -> pressureList.filter { it.pTop > 0 && it.pBottom > 0 }.map {
                PressureDataChart(
                    it.id,
                    ((it.pTop + (2 * it.pBottom)) / 3f).toInt(),
                    date = it.date,
                    pos = start++
                )
            }
        }
        // Mean-pressure points use the pressure timeline fill, so they line up with the other
        // pressure series.
        return if (hasTimeLine) preparePressureDataChartTimeLine(listData, groupBY) else listData
    }

    // Reports what share of readings falls in each systolic band, in band order, with a colour
    // resource for each band. It returns nothing when no reading has both pressures.
    fun prepareAnSys(): List<AnDataChart> {
        val listValues = mutableListOf<AnDataChart>()
        val listData = pressureList.filter { it.pTop > 0 && it.pBottom > 0 }
        if (listData.isEmpty()) return emptyList()
        val range = listOf(
            //less than 110 == -3, 110-119 == -1, 120-129 == 0, 130-139 == +1, 140-149 == +2, 150-159 == +3, 160 and above == -3
            listOf(0, 109, R.color.pressureLevem3),
            listOf(110, 119, R.color.pressureLevem1),
            listOf(120, 129, R.color.pressureLeve0),
            listOf(130, 139, R.color.pressureLevep1),
            listOf(140, 149, R.color.pressureLevep2),
            listOf(150, 159, R.color.pressureLevep3),
            listOf(160, 2000, R.color.pressureLevem3)
        )

        val countValues = listData.size
        // Bands are inclusive on both ends, so a systolic value of exactly 110 counts only in the
        // 110–119 band. Values above 2000 count in no band.
        for (it in range) {
            val list = listData.filter { p -> it[0] <= p.pTop && p.pTop <= it[1] }
            // Percentages are truncated, so the bands can add up to less than 100. For example,
            // with 3 readings and 1 in a band, that band shows 33.
            val percent = ((list.size / countValues.toFloat()) * 100).toInt()
            when {
                // Labels are chosen by lower bound, so 160 and 0 must stay unique to the last and
                // first bands.
                it[0] == 160 -> listValues.add(AnDataChart("\u2265 160", percent, it[2]))// >= 160
                it[0] == 0 -> listValues.add(AnDataChart("< 110", percent, it[2]))
                else -> listValues.add(AnDataChart("${it[0]} - ${it[1]}", percent, it[2]))
            }
        }
        return listValues
    }

    // Same band-share calculation as prepareAnSys, applied to diastolic values with seven
    // inclusive bands from below 60 up to 110 and above.
    fun prepareAnDias(): List<AnDataChart> {
        val listValues = mutableListOf<AnDataChart>()
        val listData = pressureList.filter { it.pTop > 0 && it.pBottom > 0 }
        if (listData.isEmpty()) return emptyList()
        val range = listOf(
            listOf(0, 59, R.color.pressureLevem3),
            listOf(60, 69, R.color.pressureLevem2),
            listOf(70, 79, R.color.pressureLevem1),
            listOf(80, 89, R.color.pressureLeve0),
            listOf(90, 99, R.color.pressureLevep1),
            listOf(100, 109, R.color.pressureLevep2),
            listOf(110, 2000, R.color.pressureLevep3)
        )

        val countValues = listData.size

        for (it in range) {
            // Each reading falls into exactly one band because the bounds are contiguous and do
            // not overlap. Only values above 2000 fall outside every band.
            val list = listData.filter { p -> it[0] <= p.pBottom && p.pBottom <= it[1] }
            // For example, 4 readings with 1 in a band give 25. The division uses floats, so
            // truncation happens only at the final toInt.
            val percent = ((list.size / countValues.toFloat()) * 100).toInt()
            when {
                // Labels are chosen by lower bound, so 0 and 110 must stay unique to the first
                // and last bands.
                it[0] == 110 -> listValues.add(AnDataChart("\u2265 110", percent, it[2]))// >= 110
                it[0] == 0 -> listValues.add(AnDataChart("< 60", percent, it[2]))
                else -> listValues.add(AnDataChart("${it[0]} - ${it[1]}", percent, it[2]))
            }
        }
        return listValues
    }

    // Replaces both input lists. timelineDateFrom and hasTimeLine keep their values, and the next
    // call to any builder uses the new data.
    fun update(pressureList: List<PressureData>, allTags: List<TagData>) {
        this.pressureList = pressureList
        this.allTags = allTags
    }

}
