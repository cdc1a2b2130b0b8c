/*
 * Fills a RecyclerView with three export choices, each row built from the same index in three
 * parallel lists of names, descriptions and icons. Pro status is read once here, so rows two and
 * three show the pro prompt and premium icon instead of their own. A row tap reaches the listener
 * given to setClickListener as that row's adapter position.
 */
package taltelin.mpresssure.presentation.home.charts.export

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import taltelin.mpresssure.R
import taltelin.mpresssure.classes.money.Money
import taltelin.mpresssure.databinding.ListChartExportBinding

class ChartExportAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>()  {
    interface ItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    /**
     * Read only at construction, so a later change in pro status does not reach an adapter already
     * on screen.
     */
    private val hasPro = Money.isProEnabled(context)
    private val listNames = listOf(
        context.getString(R.string.dceType1),
        context.getString(R.string.dceType2),
        context.getString(R.string.dceType3))
    private val listTexts = listOf(
        context.getString(R.string.dceType1Text),
        context.getString(if (hasPro) R.string.dceType2Text else R.string.dceTypePro),
        context.getString(if (hasPro) R.string.dceType3Text else R.string.dceTypePro)
    )
    private val listIcons = listOf(
        R.drawable.dce_image,
        if (hasPro) R.drawable.n_export_pdf else R.drawable.n_premium,
        if (hasPro) R.drawable.n_export_print else R.drawable.n_premium
    )
    private var mClickListener: ItemClickListener? = null

    override fun getItemCount(): Int {
        // The count comes from names alone, so texts and icons must keep the same length or
        // binding would go out of range.
        return listNames.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val myHolder = holder as ChartExportTypeVH
        myHolder.binding.lceIcon.setImageResource(listIcons[position])
        myHolder.binding.lceName.text = listNames[position]
        myHolder.binding.lceText.text = listTexts[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ChartExportTypeVH(
                ListChartExportBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                )
        )
    }


    /**
     * Sets itself as the click handler of the whole row in init, so every holder made by
     * onCreateViewHolder reports taps.
     */
    inner class ChartExportTypeVH(val binding: ListChartExportBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        override fun onClick(view: View) {
            // bindingAdapterPosition is -1 (NO_POSITION) once the holder is no longer bound, and
            // it is passed on unchanged.
            mClickListener?.onItemClick(view, bindingAdapterPosition)
        }

        init {
            itemView.setOnClickListener(this)
        }
    }

    fun setClickListener(itemClickListener: ItemClickListener?) {
        mClickListener = itemClickListener
    }
}
