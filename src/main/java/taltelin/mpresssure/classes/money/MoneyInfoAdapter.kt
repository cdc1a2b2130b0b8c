/*
 * Feeds a RecyclerView with a header row, one row per feature and a closing button row. Row types
 * come from position alone, onCreateViewHolder builds the matching binding, and feature rows read
 * the titles, text and icons lists at position minus 1, so the three lists must stay the same
 * length. The button row forwards taps to clicker.
 */
package taltelin.mpresssure.classes.money

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.ListAmiBinding
import taltelin.mpresssure.databinding.ListAmiBottomBinding
import taltelin.mpresssure.databinding.ListAmiTopBinding

class MoneyInfoAdapter(context: Activity, private val clicker: (Unit) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    inner class AdapterVH0(val binding: ListAmiTopBinding) : RecyclerView.ViewHolder(binding.root)
    inner class AdapterVH1(val binding: ListAmiBinding) : RecyclerView.ViewHolder(binding.root)
    inner class AdapterVH2(val binding: ListAmiBottomBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Its size drives getItemCount, so an entry added here needs matching entries in text and
     * icons or binding throws IndexOutOfBoundsException.
     */
    private val titles = listOf(
        context.getString(R.string.miTitle1),
        context.getString(R.string.miTitle2),
        context.getString(R.string.miTitle3),
        context.getString(R.string.miTitle4),
        context.getString(R.string.miTitle5),
        context.getString(R.string.miTitle6),
        context.getString(R.string.miTitle7),
        context.getString(R.string.miTitle8),

        )
    private val text = listOf(
        context.getString(R.string.miText1),
        context.getString(R.string.miText2),
        context.getString(R.string.miText3),
        context.getString(R.string.miText4),
        context.getString(R.string.miText5),
        context.getString(R.string.miText6),
        context.getString(R.string.miText7),
        context.getString(R.string.miText8),

        )
    private val icons = listOf(
        R.drawable.mi_charts,
        R.drawable.mi_tags,
        R.drawable.mi_drugs,
        R.drawable.ma_ads,
        R.drawable.mi_xls,
        R.drawable.mi_print,
        R.drawable.mi_notif,
        R.drawable.mi_cal,

        )
    companion object{
        const val TYPE_TOP = 0
        const val TYPE_FEATURE = 1
        const val TYPE_BUTTON = 2
    }
    /**
     * Eight features plus header and button give 10 rows: position 0 is the header, 9 is the
     * button, and 1 to 8 are the features.
     */
    override fun getItemCount(): Int = titles.size+2
    override fun getItemViewType(position: Int): Int = when{
        position == 0 -> TYPE_TOP
        position == itemCount-1 -> TYPE_BUTTON
        else -> TYPE_FEATURE
    }
    /**
     * The header row needs no binding; feature position 1 reads index 0 of each list.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(getItemViewType(position)){
            TYPE_FEATURE -> {
                (holder as AdapterVH1).binding.let {
                    it.lamiIcon.setImageResource(icons[position-1])
                    it.lamiTitle.text = titles[position-1]
                    it.lamiText.text = text[position-1]
                }
            }
            // The listener is set again on each bind, replacing the previous one.
            TYPE_BUTTON -> (holder as AdapterVH2).binding.lamiBecome.setOnClickListener { clicker(Unit) }

        }
    }

    /**
     * Any view type other than top or button yields a feature holder, matching the else branch of
     * getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType){
            TYPE_TOP -> AdapterVH0(ListAmiTopBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            TYPE_BUTTON -> AdapterVH2(ListAmiBottomBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> AdapterVH1(ListAmiBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
