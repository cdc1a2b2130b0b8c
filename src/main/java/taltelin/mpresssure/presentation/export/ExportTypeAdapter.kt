/*
 * Supplies the rows of an export-type list from three parallel lists of names, descriptions and
 * icons, filled once in the constructor and read at the same position when a row is bound. The pro
 * flag decides whether an extra row is appended and which rows show a lock icon. Row clicks go
 * from the view holder to the listener given to setClickListener.
 */
package taltelin.mpresssure.presentation.export

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import taltelin.mpresssure.R
import taltelin.mpresssure.classes.money.Money
import taltelin.mpresssure.databinding.ListEportBinding

class ExportTypeAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read once at construction, so a later change of the flag is not reflected until a new
     * adapter is built.
     */
    val hasPro: Boolean

    val listNames: MutableList<String>
    val listTexts: MutableList<String>
    val listIcons: MutableList<Int>

    private var mClickListener: ItemClickListener? = null

    init {
        hasPro = Money.isProEnabled(context)
        listNames = context.resources.getStringArray(R.array.exportType).toMutableList()
        listTexts = context.resources.getStringArray(R.array.exportTypeText).toMutableList()
        // Icons pair with names and texts by index, so this order must follow the string arrays,
        // and all three lists must be at least as long as listNames.
        listIcons = mutableListOf(R.drawable.n_email, R.drawable.n_share, R.drawable.n_export_file, R.drawable.n_export_xls,  R.drawable.n_export_pdf, R.drawable.n_export_print)
        // Without pro, one more row with a star icon is appended at the same index in all three
        // lists.
        if(!hasPro){
            listNames.add(context.getString(R.string.exportTestName))
            listTexts.add(context.getString(R.string.exportTestText))
            listIcons.add((R.drawable.n_star))
        }
    }

    // total number of rows
    override fun getItemCount(): Int {
        return listNames.size
    }

    // inflates the row layout from xml when needed
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ListEportBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ExportTypeAdapterVH(binding)
    }

    override fun onBindViewHolder(holderParent: RecyclerView.ViewHolder, position: Int) {
        val holder = holderParent as ExportTypeAdapterVH
        holder.binding.apply {
            leIcon.setImageResource(if(isItemLocked(position)) R.drawable.n_lock else listIcons[position])
            leName.text = listNames[position]
            leText.text = listTexts[position]
        }
    }

    /**
     * Without pro, positions 3, 4 and 5 are locked, which are the xls, pdf and print icons above;
     * the appended row at 6 is not. With pro nothing is locked.
     */
    fun isItemLocked(position: Int): Boolean {
        return if(!hasPro) position >= 3 && position < 6 else false
    }

    // stores and recycles views as they are scrolled off screen
    inner class ExportTypeAdapterVH(val binding: ListEportBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // Nothing happens when no listener is set.
            if (mClickListener != null) mClickListener!!.onItemClick(view, bindingAdapterPosition)
        }
    }

    // allows clicks events to be caught
    fun setClickListener(itemClickListener: ItemClickListener?) {
        mClickListener = itemClickListener
    }

    interface ItemClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
