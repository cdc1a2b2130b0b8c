/*
 * Supplies the fixed three-row list for the group dialog, where each row takes an icon, title and
 * text from three parallel lists at the same index. Row views come from ListStatPeriodBinding. A
 * click on a row goes through the holder to the ItemClickListener set most recently, reporting the
 * row's position.
 */
package taltelin.mpresssure.presentation.stat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.ListStatPeriodBinding

class GroupPeriodAdapter constructor(context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The three lists are indexed together by position, so they must keep equal length;
         * getItemCount reads only listNames, so a shorter icon or text list would throw in
         * onBindViewHolder.
         */
        private val listNames: List<String> = listOf (
            context.getString(R.string.dsgTypeTitle1)
            ,context.getString(R.string.dsgTypeTitle2)
            ,context.getString(R.string.dsgTypeTitle3)
        )
        private val listTexts: List<String> = listOf (
            context.getString(R.string.dsgTypeText1)
            ,context.getString(R.string.dsgTypeText2)
            ,context.getString(R.string.dsgTypeText3)
        )
        private val listIcons: List<Int> = listOf (
            R.drawable.n_chart_values
            ,R.drawable.n_time
            ,R.drawable.n_tag
        )

    private var mClickListener: ItemClickListener? = null

    inner class StatPeriodVH
        (val binding: ListStatPeriodBinding)
        : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // With no listener set, the click is ignored; the position is read from
            // bindingAdapterPosition at click time rather than captured at bind.
            if (mClickListener != null) mClickListener!!.onItemClick(view, bindingAdapterPosition)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates StatPeriodVH.
        val binding = (holder as StatPeriodVH).binding
        binding.lspIcon.setImageResource(listIcons[position])
        binding.lspName.text = listNames[position]
        binding.lspText.text = listTexts[position]
    }

    override fun getItemCount(): Int {
        return listNames.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ListStatPeriodBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StatPeriodVH(binding)
    }

    fun setClickListener(itemClickListener: ItemClickListener?) {
        this.mClickListener = itemClickListener
    }

    interface ItemClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
