/*
 * Shows a fixed list of eight statistics periods in a RecyclerView, each row an icon, a title and
 * a description taken from resources. The three parallel lists are indexed by adapter position, so
 * entry i of each must describe the same period, and onBindViewHolder reads all three at that
 * position. Each row's view holder forwards taps to the one listener set through setClickListener,
 * passing the row position; while no listener is set, taps do nothing.
 */
package taltelin.mpresssure.presentation.stat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.ListStatPeriodBinding

class StatPeriodAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Titles are resolved once, at construction, from the given context. This list's size is the
     * row count, so listTexts and listIcons need at least as many entries or binding throws
     * IndexOutOfBoundsException.
     */
    private val listNames = listOf(context.getString(R.string.dspType1Title)
        , context.getString(R.string.datePeriodWeek)
        , context.getString(R.string.datePeriod7)
        , context.getString(R.string.datePeriodMonth)
        , context.getString(R.string.datePeriod30)
        , context.getString(R.string.datePeriod90)
        , context.getString(R.string.datePeriod365)
        , context.getString(R.string.dspType4Title))

    private val listTexts = listOf(context.getString(R.string.dspType1Text)
        , context.getString(R.string.dspType2Text)
        , context.getString(R.string.dspTypeLast7Text)
        , context.getString(R.string.dspType3Text)
        , context.getString(R.string.dspTypeLast30Text)
        , context.getString(R.string.dspTypeLast90Text)
        , context.getString(R.string.dspTypeLast365Text)
        , context.getString(R.string.dspType4Text))
    /**
     * Several periods share a drawable: positions 2, 4, 5 and 6 all use n_cal_time.
     */
    private val listIcons = listOf(R.drawable.n_cal_day
        , R.drawable.n_cal_week
        , R.drawable.n_cal_time
        , R.drawable.n_cal_month
        , R.drawable.n_cal_time
        , R.drawable.n_cal_time
        , R.drawable.n_cal_time
        , R.drawable.n_chart_values)

    /**
     * Read at click time, so it can be set or cleared at any point after the adapter is attached.
     */
    private var mClickListener: ItemClickListener? = null
    // total number of rows
    override fun getItemCount(): Int {
        return listNames.size
    }

    // binds the icon, name and text of the period to the row
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only StatPeriodVH; adding another view
        // type would need a check here.
        val binding = (holder as StatPeriodVH).binding
        binding.lspIcon.setImageResource(listIcons[position])
        binding.lspName.setText(listNames[position])
        binding.lspText.setText(listTexts[position])
    }

    // inflates the row layout from xml when needed
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return StatPeriodVH(ListStatPeriodBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    // stores and recycles views as they are scrolled off screen
    inner class StatPeriodVH(val binding: ListStatPeriodBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        init {
            // The whole row is the click target, not a single child view.
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // The position is read when the tap happens, so it reflects the row's current binding
            // rather than its position when the holder was created.
            if (mClickListener != null) mClickListener!!.onItemClick(view, bindingAdapterPosition)
        }
    }

    // allows clicks events to be caught
    fun setClickListener(itemClickListener: ItemClickListener?) {
        mClickListener = itemClickListener
    }

    // receives row click events
    interface ItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }
}
