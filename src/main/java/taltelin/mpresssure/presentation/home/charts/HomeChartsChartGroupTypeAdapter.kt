/*
 * Lists the chart grouping choices as rows, each with an icon, a name from the graph_t2 string
 * array and a description text. Rows come from parallel collections indexed by adapter position.
 * Taps on a row are forwarded to a single optional ItemClickListener together with that row's
 * position.
 */
package taltelin.mpresssure.presentation.home.charts

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.ListChartTypeBinding

class HomeChartsChartGroupTypeAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mClickListener: ItemClickListener? = null
    /**
     * getItemCount uses this array's size. If it held more than the four entries in listTexts and
     * listIcons, binding a later row would throw IndexOutOfBoundsException.
     */
    private val listNames = context.resources.getStringArray(R.array.graph_t2)
    private val listTexts = listOf(
        context.getString(R.string.fhcGroup1v),
        context.getString(R.string.fhcGroup2v),
        context.getString(R.string.fhcGroup2v),
        context.getString(R.string.fhcGroup4v)
    )
    private val listIcons = arrayOf(
        R.drawable.n_all,
        R.drawable.n_cal_time,
        R.drawable.n_cal_day,
        R.drawable.n_cal_week
    )

    override fun getItemCount(): Int {
        return listNames.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates ChartTypeAdapterVH.
        val binding = (holder as ChartTypeAdapterVH).binding
        binding.lctIcon.setImageResource(listIcons[position])
        binding.lctName.setText(listNames[position])
        binding.lctText.setText(listTexts[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ListChartTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChartTypeAdapterVH(binding)
    }

    fun setClickListener(itemClickListener: ItemClickListener?) {
        mClickListener = itemClickListener
    }

    /**
     * Declared inner so it can read the adapter's current mClickListener at click time. A listener
     * set after the rows are bound still receives taps.
     */
    inner class ChartTypeAdapterVH(val binding: ListChartTypeBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            if (mClickListener != null)
                // bindingAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is
                // being removed or re-laid out. Listeners should check for it before indexing.
                mClickListener!!.onItemClick(view, bindingAdapterPosition)
        }
    }

    interface ItemClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
