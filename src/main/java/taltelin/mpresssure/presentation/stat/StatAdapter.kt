/*
 * Renders a statistics screen as a RecyclerView list: a header row with period navigation,
 * followed by one row per entry in dataPressure. Each entry's type picks its layout: a 15-cell
 * integer grid, a 12-cell float grid, or a pro teaser card. After assigning dataPressure, callers
 * must run setItemViewTypes so that listDataType holds the header plus each entry's type in the
 * same order. Binding then reads the entry at adapter position minus one. User actions go out only
 * through the nullable listener lambdas, which are invoked with Unit or a step value.
 */
package taltelin.mpresssure.presentation.stat

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.ListAsaMeasBinding
import taltelin.mpresssure.databinding.ListAsaPressureBinding
import taltelin.mpresssure.databinding.ListAsaProTeaserBinding
import taltelin.mpresssure.databinding.ListAsaTopBinding
import taltelin.mpresssure.domain.pressure.GetPressureLevelUseCase
import taltelin.mpresssure.helpers.Converter
import taltelin.mpresssure.helpers.MUtils2

/**
 * The context is used for string resources, for styled spans through MUtils2.setSpan and for the
 * typical-range text.
 */
class StatAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Entry i is shown at adapter position i + 1, so this list and listDataType must be kept
     * aligned through setItemViewTypes.
     */
    var dataPressure:List<StatViewModel.DataForPressureView> = listOf()
    /**
     * Hides both period arrows when false; canGoNext can only hide the next arrow, never show it
     * on its own.
     */
    var canChangePeriod = true
    var canGoNext = true
    var periodName = ""
    /**
     * Starts as one header and one data row, and setItemViewTypes replaces it; if dataPressure is
     * empty, the data row binds nothing.
     */
    private var listDataType = listOf(TYPE_TOP, TYPE_DATA)
    /**
     * Receives -1 from the previous arrow and 1 from the next arrow, so the caller can shift the
     * shown period by that step.
     */
    var onDateChangeClickListener: ((Int)->Unit)? = null
    var onPeriodChangeClickListener: ((Unit)->Unit)? = null
    var onQuestionClickListener: ((Unit)->Unit)? = null
    var onProClickListener: ((Unit)->Unit)? = null

    /**
     * Row-major order across rows 2 to 5 and columns 1 to 3, so cell index i maps to data2[i] and
     * data2Dynamics[i] for i in 0..11.
     */
    private fun getColumnsViewsMeas(holder: AdapterMeasVH): List<TextView> =
        listOf(
            holder.binding.asamRow2Column1,
            holder.binding.asamRow2Column2,
            holder.binding.asamRow2Column3,
            holder.binding.asamRow3Column1,
            holder.binding.asamRow3Column2,
            holder.binding.asamRow3Column3,
            holder.binding.asamRow4Column1,
            holder.binding.asamRow4Column2,
            holder.binding.asamRow4Column3,
            holder.binding.asamRow5Column1,
            holder.binding.asamRow5Column2,
            holder.binding.asamRow5Column3,
        )
    /**
     * Row-major order across rows 2 to 6, giving 15 cells; index i matches data, dataDynamics and
     * compareDynamics at i.
     */
    private fun getColumnsViewsPressure(holder: AdapterDataVH):List<TextView> =
        listOf(
            holder.binding.asapRow2Column1,
            holder.binding.asapRow2Column2,
            holder.binding.asapRow2Column3,
            holder.binding.asapRow3Column1,
            holder.binding.asapRow3Column2,
            holder.binding.asapRow3Column3,
            holder.binding.asapRow4Column1,
            holder.binding.asapRow4Column2,
            holder.binding.asapRow4Column3,
            holder.binding.asapRow5Column1,
            holder.binding.asapRow5Column2,
            holder.binding.asapRow5Column3,
            holder.binding.asapRow6Column1,
            holder.binding.asapRow6Column2,
            holder.binding.asapRow6Column3,
        )

    /**
     * Uses only indices 0 and 2 as the systolic pair and 3 and 5 as the diastolic pair, skipping 1
     * and 4. For example, [120, x, 135, 80, x, 90] gives "120-135" and "80-90" in
     * statTypicalRange. It returns an empty string for fewer than six values or when any of the
     * four is zero or negative.
     */
    private fun getTypicalRange(data: List<Int>): String {
        if (data.size < 6) return ""
        val systolic = data[0] to data[2]
        val diastolic = data[3] to data[5]

        val nonZeroRanges = listOf(
            systolic.first, systolic.second,
            diastolic.first, diastolic.second
        ).all { it > 0 }

        return if (nonZeroRanges) {
            context.getString(
                R.string.statTypicalRange,
                "${systolic.first}-${systolic.second}",
                "${diastolic.first}-${diastolic.second}"
            )
        } else {
            ""
        }
    }

    /**
     * The position indexes listDataType directly, so it must lie within getItemCount.
     */
    override fun getItemViewType(position: Int): Int = listDataType.get(position)

    override fun getItemCount(): Int = listDataType.size

    inner class AdapterTopVH(val binding: ListAsaTopBinding) :
            RecyclerView.ViewHolder(binding.root)
    inner class AdapterMeasVH(val binding: ListAsaMeasBinding) :
        RecyclerView.ViewHolder(binding.root)
    inner class AdapterDataVH(val binding: ListAsaPressureBinding) :
        RecyclerView.ViewHolder(binding.root)
    inner class AdapterProTeaserVH(val binding: ListAsaProTeaserBinding) :
        RecyclerView.ViewHolder(binding.root)


    /**
     * The label is shown only for an entry that has data, is not locked and yields text; otherwise
     * it is set to GONE, so a recycled view cannot keep showing another row's range.
     */
    private fun setTypicalRange(
        binding: ListAsaPressureBinding,
        data: StatViewModel.DataForPressureView
    ) {
        val datar = getTypicalRange(data.data)
        binding.asapTypicalRange.text = datar
        binding.asapTypicalRange.visibility =
            if (!data.isEmpty && !data.isLocked && datar.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Each branch casts the holder to the class that onCreateViewHolder built for the same view
     * type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_TOP -> {
                val h = (holder as AdapterTopVH)
                h.binding.asatPeriodText.setText(periodName)
                h.binding.asatPeriod.contentDescription = periodName
                // Listeners are set again on every bind, so they always call the lambdas currently
                // stored on the adapter.
                h.binding.asatPeriod.setOnClickListener {
                    onPeriodChangeClickListener?.invoke(Unit)
                }
                h.binding.asatPeriodPrev.visibility =
                    if (canChangePeriod) View.VISIBLE else View.GONE
                h.binding.asatPeriodPrev.setOnClickListener {
                    onDateChangeClickListener?.invoke(-1)
                }
                h.binding.asatPeriodNext.visibility =
                    if (canChangePeriod && canGoNext) View.VISIBLE else View.GONE
                h.binding.asatPeriodNext.setOnClickListener {
                    onDateChangeClickListener?.invoke(1)
                }
            }
            TYPE_DATA -> {
                val h = (holder as AdapterDataVH)
                val binding = h.binding
                if (dataPressure.isNotEmpty()) {
                    // Position 0 is the header, so entry indices are shifted down by one.
                    val pos = position - 1 //data row position
                    val currentDataForPressureView = dataPressure[pos]
                    // The overlay is hidden only when the entry is neither empty nor locked. If
                    // both flags are set, the locked branch runs last, so its icon, text and click
                    // handler win.
                    if(!currentDataForPressureView.isEmpty && !currentDataForPressureView.isLocked){
                        binding.asapNDView.visibility = View.GONE
                        binding.asapNDIcon.visibility = View.GONE
                        binding.asapNDText.visibility = View.GONE
                    }
                    if (currentDataForPressureView.isEmpty) {
                        binding.asapNDView.visibility = View.VISIBLE
                        binding.asapNDIcon.visibility = View.VISIBLE
                        binding.asapNDText.visibility = View.VISIBLE
                        binding.asapNDIcon.setImageResource(R.drawable.gr_icon01)
                        binding.asapNDText.text = context.getString(R.string.asapNDText)
                        // Clears any pro click handler left from a locked row that previously used
                        // this recycled view.
                        binding.asapNDView.setOnClickListener(null)
                    }
                    if (currentDataForPressureView.isLocked) {
                        binding.asapNDView.visibility = View.VISIBLE
                        binding.asapNDIcon.visibility = View.VISIBLE
                        binding.asapNDText.visibility = View.VISIBLE
                        binding.asapNDIcon.setImageResource(R.drawable.cal_pro)
                        binding.asapNDText.text = context.getString(R.string.asapPro2)
                        binding.asapNDView.setOnClickListener {
                            this@StatAdapter.onProClickListener?.invoke(Unit)
                        }
                    }
                    binding.asapTitle.text = currentDataForPressureView.title
                    binding.asapSubtitle.text = currentDataForPressureView.comment
                    binding.asapSubtitle.visibility = if(currentDataForPressureView.comment.isEmpty()) View.GONE else View.VISIBLE
                    binding.asapComparisonLegend.text = currentDataForPressureView.comparisonLegend
                    binding.asapComparisonLegend.visibility = if(currentDataForPressureView.comparisonLegend.isEmpty()) View.GONE else View.VISIBLE
                    setTypicalRange(binding, currentDataForPressureView)
                    // The tag circle shows only when there is no question flag and tagColor is
                    // non-zero; it is tinted with SRC_ATOP so only the circle's pixels take the
                    // color.
                    if(currentDataForPressureView.hasQuestion){
                        binding.asapIcon.visibility = View.GONE
                    }
                    else if (currentDataForPressureView.tagColor == 0) { //no tag
                        binding.asapIcon.visibility = View.GONE
                    }
                    else {
                        binding.asapIcon.visibility = View.VISIBLE
                        binding.asapIcon.setImageResource(R.drawable.circle)
                        binding.asapIcon.setColorFilter(currentDataForPressureView.tagColor, PorterDuff.Mode.SRC_ATOP)
                    }
                    val columnsViews = getColumnsViewsPressure(h)
                    // When the largest value is 0, every one of the 15 cells shows "-" instead of
                    // numbers. This needs a non-empty data list.
                    if (currentDataForPressureView.data.max() == 0) {
                        columnsViews.forEach { it.text = MUtils2.setSpan(context, "-", R.style.ListTitle) }
                    } else {
                        // Needs at least 15 items in data, dataDynamics and compareDynamics.
                        for (i in 0..14) {
                            val value = currentDataForPressureView.data[i].toString()
                            // The first run gives a plus suffix for positive changes, and the
                            // second replaces it for negative ones. For example, 5 becomes "
                            // (+5)", -3 becomes " (-3)", and 0 gives an empty string.
                            val dynamicsValue = currentDataForPressureView.dataDynamics[i].run {
                                if (this > 0) " (+$this)" else ""
                            }.run {
                                if (currentDataForPressureView.dataDynamics[i] < 0) " (${currentDataForPressureView.dataDynamics[i].toString()})" else this
                            }
                            // Only the change suffix is colored by the compare result: GOOD uses
                            // the green style, BAD the red one, and NONE plain Body2.
                            val dynamicStyle = currentDataForPressureView.compareDynamics[i].run {
                                when(this){
                                    GetPressureLevelUseCase.CompareResult.GOOD -> R.style.Body2_Green
                                    GetPressureLevelUseCase.CompareResult.BAD -> R.style.Body2_Red
                                    GetPressureLevelUseCase.CompareResult.NONE -> R.style.Body2
                                }
                            }
                            // Zero change shows the bare value with no suffix span.
                            if (currentDataForPressureView.dataDynamics[i] != 0) {
                                columnsViews[i].text = MUtils2.setSpan(
                                    context,
                                    value,
                                    R.style.ListTitle,
                                    dynamicsValue,
                                    dynamicStyle
                                )
                            } else columnsViews[i].text = MUtils2.setSpan(context, value, R.style.ListTitle)
                        }
                    }
                }
            }
            // Float grid for the 12 data2 values. Unlike the integer grid, its suffix is always
            // plain Body2, and an empty entry shows the overlay icon without setting its text.
            TYPE_MEAS -> {
                val h = (holder as AdapterMeasVH)
                val binding = h.binding
                val columnsViews = getColumnsViewsMeas(h)
                if (dataPressure.isNotEmpty()) {
                    val pos = position - 1 //data row position
                    val currentDataForPressureView = dataPressure[pos]
                    if (!currentDataForPressureView.isEmpty) {
                        binding.asamNDView.visibility = View.GONE
                        binding.asamNDIcon.visibility = View.GONE
                        binding.asamNDText.visibility = View.GONE
                    } else {
                        binding.asamNDView.visibility = View.VISIBLE
                        binding.asamNDIcon.visibility = View.VISIBLE
                        binding.asamNDText.visibility = View.VISIBLE
                        binding.asamNDIcon.setImageResource(R.drawable.gr_icon01)
                    }
                    binding.asamTitle.text = currentDataForPressureView.title
                    for (i in 0..11) {
                        // Values and changes are both formatted through
                        // Converter.getFloatWithEmpty.
                        val value = Converter.getFloatWithEmpty(currentDataForPressureView.data2[i])
                        val dynamicsValue = currentDataForPressureView.data2Dynamics[i].run {
                            if (this > 0) " (+${Converter.getFloatWithEmpty(this)})" else ""
                        }.run {
                            // A negative change is negated before formatting and gets a literal
                            // minus. For example, -1.5 becomes " (-" followed by the formatted 1.5
                            // and ")".
                            if (0 > currentDataForPressureView.data2Dynamics[i]) " (-${Converter.getFloatWithEmpty(-currentDataForPressureView.data2Dynamics[i])})" else this
                        }

                        // Only an exact 0F change skips the suffix.
                        if (currentDataForPressureView.data2Dynamics[i] != 0F) {
                            columnsViews[i].text = MUtils2.setSpan(
                                    context,
                                    value,
                                    R.style.ListTitle,
                                    dynamicsValue,
                                    R.style.Body2
                                )
                        }
                        else
                            columnsViews[i].text = MUtils2.setSpan(context, value, R.style.ListTitle)
                    }
                }
            }
            TYPE_PRO_TEASER -> {
                val h = (holder as AdapterProTeaserVH)
                val binding = h.binding
                if (dataPressure.isNotEmpty()) {
                    val pos = position - 1 //data row position
                    val currentDataForPressureView = dataPressure[pos]
                    binding.asaptTitle.text = currentDataForPressureView.title
                    binding.asaptText.text = currentDataForPressureView.comment
                    // Both the whole card and its button report to the same pro listener.
                    binding.asaptRoot.setOnClickListener {
                        onProClickListener?.invoke(Unit)
                    }
                    binding.asaptButton.setOnClickListener {
                        onProClickListener?.invoke(Unit)
                    }
                }
            }
        }
    }

    /**
     * Any viewType other than 0, 1 or 2 gets the pro teaser layout, so entries with an unknown
     * type still get a view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_TOP ->
                AdapterTopVH(
                    ListAsaTopBinding.inflate(
                        LayoutInflater.from(parent.context), parent,
                        false
                    )
                )
            TYPE_DATA ->
                AdapterDataVH(
                    ListAsaPressureBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            TYPE_MEAS ->
                AdapterMeasVH(
                    ListAsaMeasBinding.inflate(
                        LayoutInflater.from(parent.context), parent,
                        false
                    )
                )
             else ->
                AdapterProTeaserVH(
                    ListAsaProTeaserBinding.inflate(
                        LayoutInflater.from(parent.context), parent,
                        false
                    )
                )
        }
    }

    /**
     * Rebuilds the list as the header followed by each entry's type in dataPressure order. It only
     * updates the list, so the caller still has to refresh the RecyclerView.
     */
    fun setItemViewTypes() {
        listDataType = listOf(TYPE_TOP)
        val newTypes: MutableList<Int> =  dataPressure.map{it.type }.toMutableList()
        listDataType = listDataType + newTypes
    }

    /**
     * These values must match the type field of the entries, since setItemViewTypes copies that
     * field straight into the row types.
     */
    companion object {
        const val TYPE_TOP = 0
        const val TYPE_DATA = 1
        const val TYPE_MEAS = 2
        const val TYPE_PRO_TEASER = 3
    }
}
