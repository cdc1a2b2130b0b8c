/*
 * Renders a list of pressure records in a RecyclerView, with one extra settings row at the end
 * when showSettings is true. Assigning data replaces the list, creates a new listHelper and
 * rebinds every row. onBindViewHolder fills each record row with its values, a color from
 * GetPressureLevelUseCase, optional mood, PP/MAP, tag and drug chips, other measurements and
 * comments. It also groups rows by calendar day: the first row of a day can carry a date separator
 * with a daily average, and getBgType picks a background shape from the row's place in its day
 * group. listTags, listDrugs and pressureListAvgData are read only while binding, so rows already
 * on screen show new values only after the next rebind, such as a data assignment.
 */
package taltelin.mpresssure.presentation.home

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import taltelin.mpresssure.R
import taltelin.mpresssure.classes.Configurations
import taltelin.mpresssure.classes.GetMoodIconUseCase
import taltelin.mpresssure.databinding.ListPressureBinding
import taltelin.mpresssure.databinding.ListPressureSettingsBinding
import taltelin.mpresssure.domain.GetSugarUnitUseCase
import taltelin.mpresssure.domain.pressure.GetPressureLevelUseCase
import taltelin.mpresssure.helpers.Converter
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.helpers.toFormattedString
import taltelin.mpresssure.presentation.helpers.ChipFiller
import taltelin.mpresssure.presentation.helpers.ChipSelectedData
import taltelin.mpresssure.presentation.helpers.HomeListAdapterHelper
import taltelin.mpresssure.presentation.measurement.PressureDataVM
import java.util.Calendar

/**
 * context must be an Activity; it is used for strings, colors and the helper and converter objects
 * built below. showSettings controls whether getItemCount adds the trailing settings row.
 */
class HomeListAdapter(
    val context: Activity,
    val showSettings: Boolean = true
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callbacks set by the owner and invoked from row click listeners. onDateClickListener
     * receives the day key from DateFormatter.getDateLine(date, "-"). onSettingsClickListener is
     * always invoked with 1.
     */
    var onDateClickListener: ((String) -> Unit)? = null
    var onItemClickListener: ((PressureDataVM) -> Unit)? = null
    var onSettingsClickListener: ((Int) -> Unit)? = null

    /**
     * Lookup tables for chips, matched by id against each record's tags and drugs; an id with no
     * match is skipped.
     */
    var listTags = listOf<ChipSelectedData>()
    var listDrugs = listOf<ChipSelectedData>()
    /**
     * Replaced by a new instance on every data assignment, so any state it holds is reset for each
     * new list.
     */
    var listHelper = HomeListAdapterHelper(context)
    val getSugarUnitUseCase = GetSugarUnitUseCase(context)
    val converter = Converter(context)
    private val dateFormatter = DateFormatter(context)
    /**
     * Daily averages keyed by the same getDateLine(date, "-") string; a value is shown only when
     * it contains "/", as in "top/bottom".
     */
    var pressureListAvgData = mapOf<String, String>()
    val averageText = context.getString(R.string.homeListAvg)
    val ppText = context.getString(R.string.ppShort)
    val mapText = context.getString(R.string.mapShort)

    /**
     * The setter stores the list, resets listHelper and then refreshes all rows.
     */
    var data: List<PressureDataVM> = emptyList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            listHelper = HomeListAdapterHelper(context)
            // A full refresh also rebinds the settings row, whose text visibility depends on the
            // new itemCount.
            notifyDataSetChanged()
        }

    /**
     * Counts only the pressure records, without the settings row, so getBgType treats the last
     * record as the end of the list.
     */
    val recordsCount: Int
        get() = data.size

    /**
     * Built once from the configured normal ranges; range changes made later are not seen by this
     * adapter instance.
     */
    private val getPressureLevelUseCase = GetPressureLevelUseCase(
        Configurations.getNormalTopPressureRange(context).toList(),
        Configurations.getNormalBottomPressureRange(context).toList()
    )


    /**
     * A separator goes on position 0 and on any record whose calendar day differs from the
     * previous record's. Records of one day share a single separator only when they are adjacent
     * in data.
     */
    private fun isShowSeperator(position: Int): Boolean {
        return if (position == 0) true else {
            val currentRecord = data[position]
            val calendarOnePre = data[position - 1].date
            if (areDatesEqual(calendarOnePre, currentRecord.date)) false else true
        }
    }

    /**
     * Compares only day of month, month and year, so the time of day is ignored. Each field is
     * read in its own Calendar's time zone.
     */
    private fun areDatesEqual(calendarOne: Calendar, calendarTwo: Calendar): Boolean {
        if (calendarOne[Calendar.DAY_OF_MONTH] != calendarTwo[Calendar.DAY_OF_MONTH]) {
            return false
        }
        return if (calendarOne[Calendar.MONTH] != calendarTwo[Calendar.MONTH]) {
            false
        } else
            calendarOne[Calendar.YEAR] == calendarTwo[Calendar.YEAR]
    }

    /**
     * Shows the "today" string for today's records, otherwise "weekday, date".
     */
    private fun formatDateForSeparator(pressureData: PressureDataVM): String {
        return if (dateFormatter.isToday(pressureData.date))
            context.getString(R.string.isToday)!!
        else
            dateFormatter.getWeekDayName(pressureData.date) + ", " + dateFormatter.formatDate(
                pressureData.date
            )
    }

    /**
     * With separators on, the date is already in the day header, so only the time is shown;
     * otherwise the date and time go on two lines.
     */
    private fun getDateTime(pressureData: PressureDataVM): String {
        return if (listHelper.showSeparator())
            dateFormatter.getTime(pressureData.date)
        else
            dateFormatter.formatDate(pressureData.date) + "\n" + dateFormatter.getTime(pressureData.date)
    }

    /**
     * Only the last adapter position can be the settings row. With showSettings true and no
     * records, position 0 is the settings row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (showSettings && position == this.itemCount - 1) TYPE_SETTINGS else TYPE_PRESSURE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_SETTINGS)
            SettingsVH(
                ListPressureSettingsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        else
            PressureListVH(
                ListPressureBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
    }

    /**
     * Example: 5 records with showSettings true gives 6 items; with false it gives 5.
     */
    override fun getItemCount(): Int {
        return data.size + (if (showSettings) 1 else 0)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_SETTINGS -> {
                val settingsBinding = (holder as SettingsVH).binding
                // A settings row only exists when showSettings is true, so the else branch is a
                // fallback. The text is hidden when itemCount is 1, meaning there are no records.
                if (showSettings) {
                    settingsBinding.lpsText.visibility =
                        if (itemCount > 1) View.VISIBLE else View.GONE
                    settingsBinding.lpsText.setOnClickListener { onSettingsClickListener?.invoke(1) }
                } else {
                    settingsBinding.lpsText.visibility = View.GONE
                }
            }
            else -> {
                val pressureDataVM = data[position]
                val pressureBinding = (holder as PressureListVH).binding
                // PP and MAP need both values, so a record missing either one skips that block.
                val isFullPressure = pressureDataVM.pTop > 0 && pressureDataVM.pBottom > 0
                pressureBinding.lp1pTop.text = pressureDataVM.pTop.toFormattedString()
                pressureBinding.lp1pBottom.text = pressureDataVM.pBottom.toFormattedString()
                pressureBinding.lp1Pulse.text = pressureDataVM.pPulse.toFormattedString()
                //List color
                val color = ContextCompat.getColor(
                    context,
                    getPressureLevelUseCase.getPressureLevelColor(
                        pressureDataVM.pTop,
                        pressureDataVM.pBottom
                    )
                )
                // API 29 and above use BlendModeColorFilter; older versions use the PorterDuff
                // form of setColorFilter.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    pressureBinding.lp1Color.background.colorFilter =
                        BlendModeColorFilter(color, BlendMode.SRC_ATOP)
                } else {
                    pressureBinding.lp1Color.background.setColorFilter(
                        color,
                        PorterDuff.Mode.SRC_ATOP
                    )
                }
                // A mood of 0 or less means none. INVISIBLE keeps the icon's space so the row
                // layout does not shift.
                if (listHelper.showMood && pressureDataVM.mood > 0) {
                    pressureBinding.lp1Mood.visibility = View.VISIBLE
                    pressureBinding.lp1Mood.setImageResource(
                        GetMoodIconUseCase.getMoodIcon(
                            pressureDataVM.mood,
                            true
                        )
                    )
                } else {
                    pressureBinding.lp1Mood.visibility = View.INVISIBLE
                }
                // PP & MAP
                if ((listHelper.showPP || listHelper.showMAP) && isFullPressure) {
                    pressureBinding.lpAddingPressure.visibility = View.VISIBLE
                    pressureBinding.lpPP.visibility =
                        if (listHelper.showPP) View.VISIBLE else View.GONE
                    pressureBinding.lpPP.text =
                        "${ppText}: ${pressureDataVM.pTop - pressureDataVM.pBottom}"
                    pressureBinding.lpMap.visibility =
                        if (listHelper.showMAP) View.VISIBLE else View.GONE
                    pressureBinding.lpMap.text =
                        "${mapText}: ${((pressureDataVM.pTop + 2 * pressureDataVM.pBottom) / 3f).toInt()}"
                } else {
                    pressureBinding.lpAddingPressure.visibility = View.GONE
                }

                // FILL CHIPS
                val selectedChipData: MutableList<ChipSelectedData> = mutableListOf()
                if ((pressureDataVM.tags.isNotEmpty()) && listHelper.showTags)
                    for (tag in pressureDataVM.tags) {
                        listTags.firstOrNull { it.id == tag }?.let { selectedChipData.add(it) }
                    }
                if ((pressureDataVM.drugs.isNotEmpty()) && listHelper.showDrugs)
                    for (drug in pressureDataVM.drugs) {
                        listDrugs.firstOrNull { it.id == drug }?.let { selectedChipData.add(it) }
                    }
                if (selectedChipData.isNotEmpty()) {
                    pressureBinding.lpChips.visibility = View.VISIBLE
                    ChipFiller.fill(context, pressureBinding.lpChips, selectedChipData)
                } else
                    pressureBinding.lpChips.visibility = View.GONE

                // Other data
                var isOtherData = false
                // A value of zero or less counts as not recorded; this check also applies to
                // sugar, temperature and oxygen below.
                if (pressureDataVM.weight > 0) {
                    pressureBinding.lsWeight.text = String.format(
                        "%s %s",
                        converter.getWeight(pressureDataVM.weight),
                        converter.getWeightUnits()
                    )
                    pressureBinding.lsWeight.visibility = View.VISIBLE
                    isOtherData = true
                } else {
                    pressureBinding.lsWeight.visibility = View.GONE
                }
                // The stored sugar value is converted for display by getSugarFromDb and shown with
                // getUnit.
                if (pressureDataVM.sugar > 0) {
                    pressureBinding.lpSugar.text =
                        String.format(
                            "%s %s",
                            getSugarUnitUseCase.getSugarFromDb(pressureDataVM.sugar),
                            getSugarUnitUseCase.getUnit()
                        )
                    pressureBinding.lpSugar.visibility = View.VISIBLE
                    isOtherData = true
                } else {
                    pressureBinding.lpSugar.visibility = View.GONE
                }

                if (pressureDataVM.temperature > 0) {
                    pressureBinding.lsTemp.text =
                        String.format(
                            "%s",
                            Converter.getFloat(pressureDataVM.temperature)

                        )
                    pressureBinding.lsTemp.visibility = View.VISIBLE
                    isOtherData = true
                } else {
                    pressureBinding.lsTemp.visibility = View.GONE
                }

                if (pressureDataVM.oxygen > 0) {
                    pressureBinding.lpOxy.text =
                        String.format(
                            "%s",
                            Converter.getFloat(pressureDataVM.oxygen)
                        )
                    pressureBinding.lpOxy.visibility = View.VISIBLE
                    isOtherData = true
                } else {
                    pressureBinding.lpOxy.visibility = View.GONE
                }

                // Every branch above sets its own visibility, so a recycled view never keeps a
                // stale value.
                pressureBinding.lsL1.visibility = if (isOtherData) View.VISIBLE else View.GONE

                //comments & aritm
                if (listHelper.showComments && pressureDataVM.comments.isNotEmpty()) {
                    pressureBinding.lp1Comment.visibility = View.VISIBLE
                    pressureBinding.lp1Comment.text = pressureDataVM.comments
                } else
                    pressureBinding.lp1Comment.visibility = View.GONE
                // INVISIBLE, not GONE, so the time and values keep their positions.
                pressureBinding.lpAri.visibility =
                    if (pressureDataVM.hasAritmia) View.VISIBLE else View.INVISIBLE
                //Date & Time
                pressureBinding.lp1Time.text = getDateTime(pressureDataVM)
                //Date separator
                if (isShowSeperator(position) && listHelper.showSeparator()) {
                    pressureBinding.lpSeparatorL.visibility = View.VISIBLE
                    pressureBinding.lpSeparatorDate.text =
                        (formatDateForSeparator(pressureDataVM))
                    // Example: "130/85" splits into top 130 and bottom 85, which choose the color.
                    // A part that is not a number becomes 0.
                    if (listHelper.showAvg) {
                        val listAvgStringDate = DateFormatter.getDateLine(pressureDataVM.date, "-")
                        if (pressureListAvgData.containsKey(listAvgStringDate)) {
                            val separatorDataText = (pressureListAvgData[listAvgStringDate]) ?: ""
                            if (separatorDataText != "") {
                                if (separatorDataText.contains("/")) {
                                    pressureBinding.lpSeparatorData.visibility = View.VISIBLE
                                    pressureBinding.lpSeparatorDataColor.visibility = View.VISIBLE
                                    val pressureArray = separatorDataText.split("/")
                                    val pressureTop = pressureArray[0].toIntOrNull() ?: 0
                                    val pressureBottom = pressureArray[1].toIntOrNull() ?: 0
                                    val separatorColor = ContextCompat.getColor(
                                        context,
                                        getPressureLevelUseCase.getPressureLevelColor(
                                            pressureTop,
                                            pressureBottom
                                        )
                                    )
                                    pressureBinding.lpSeparatorData.text =
                                        averageText + " " + separatorDataText
                                    pressureBinding.lpSeparatorDataColor.setColorFilter(
                                        separatorColor,
                                        PorterDuff.Mode.SRC_ATOP
                                    )
                                } else {
                                    // Each branch that does not show an average hides both views,
                                    // so a recycled row does not keep an earlier day's average.
                                    pressureBinding.lpSeparatorData.visibility = View.GONE
                                    pressureBinding.lpSeparatorDataColor.visibility = View.GONE
                                }
                            } else {
                                pressureBinding.lpSeparatorData.visibility = View.GONE
                                pressureBinding.lpSeparatorDataColor.visibility = View.GONE
                            }
                        } else {
                            pressureBinding.lpSeparatorData.visibility = View.GONE
                            pressureBinding.lpSeparatorDataColor.visibility = View.GONE
                        }
                    } else {
                        pressureBinding.lpSeparatorData.visibility = View.GONE
                        pressureBinding.lpSeparatorDataColor.visibility = View.GONE
                    }
                } else
                    pressureBinding.lpSeparatorL.visibility = View.GONE
                //Listeners
                pressureBinding.lpParetntL.setOnClickListener { onItemClickListener?.invoke(pressureDataVM) }
                // Tapping the separator passes the day key, the same format used for
                // pressureListAvgData.
                pressureBinding.lpSeparatorL.setOnClickListener {
                    onDateClickListener?.invoke(
                        DateFormatter.getDateLine(
                            pressureDataVM.date,
                            "-"
                        )
                    )
                }
                //dividers and top-bottom
                val bgType = getBgType(position)
                val background = when (bgType) {
                    BgType.TOP -> {
                        R.drawable.list_bg_top
                    }
                    BgType.CENTER -> {
                        R.drawable.list_bg
                    }
                    BgType.BOTTOM -> {
                        R.drawable.list_bg_bottom
                    }
                    BgType.CARD -> {
                        R.drawable.list_bg_card
                    }
                }
                pressureBinding.lpParetntL.setBackgroundResource(background)
                // The divider shows only on rows with a same-group row above them, so it separates
                // entries inside a group.
                pressureBinding.lpDividerList.visibility =
                    if (bgType == BgType.CENTER || bgType == BgType.BOTTOM) View.VISIBLE else View.GONE
            }
        }
    }

    enum class BgType {
        TOP, CENTER, BOTTOM, CARD
    }

    /**
     * A single record is always CARD. With separators off, the whole list forms one group by
     * position.
     */
    private fun getBgType(position: Int): BgType {
        if (recordsCount == 1)
            return BgType.CARD

        if (!listHelper.showSeparator()) {
            when {
                position == 0 -> {
                    return BgType.TOP
                }
                position == recordsCount - 1 -> {
                    return BgType.BOTTOM
                }
                else -> return BgType.CENTER
            }
        }

        // Example with days d1, d1, d2: position 0 is TOP, position 1 is BOTTOM and position 2 is
        // CARD.
        val isPreviousInSameDay = if (position == 0)
            false
        else {
            areDatesEqual(data[position - 1].date, data[position].date)
        }
        val isNextInSameDay = if (position == recordsCount - 1)
            false
        else
            areDatesEqual(data[position + 1].date, data[position].date)
        return when {
            !isPreviousInSameDay && isNextInSameDay -> BgType.TOP
            isPreviousInSameDay && !isNextInSameDay -> BgType.BOTTOM
            !isPreviousInSameDay && !isNextInSameDay -> BgType.CARD
            else -> BgType.CENTER
        }
    }

    /**
     * View type ids used by getItemViewType and onCreateViewHolder.
     */
    companion object {
        private const val TYPE_PRESSURE = 1
        private const val TYPE_SETTINGS = 2
    }

    /**
     * The holders only keep their binding; the adapter does all the binding work.
     */
    inner class PressureListVH(val binding: ListPressureBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class SettingsVH(val binding: ListPressureSettingsBinding) :
        RecyclerView.ViewHolder(binding.root)
}
