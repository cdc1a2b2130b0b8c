/*
 * Supplies the four greeting pages for the auto-scrolling pager, pairing each string resource with
 * the drawable at the same index. The page count comes from the icon list, and binding reads both
 * lists by position, so they must keep the same length and order. The companion delay is read by
 * the fragment that schedules page changes.
 */
package taltelin.mpresssure.presentation.greet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import taltelin.mpresssure.R

class GreetingsScreenFragment0Adapter(val context: Context) :
    RecyclerView.Adapter<GreetingsScreenFragment0Adapter.PagerVH>() {

    /**
     * Titles are resolved once from the context at construction; index i matches the icon at index
     * i.
     */
    private var lNames = listOf(
        context.getString(R.string.fs0Adapter01),
        context.getString(R.string.fs0Adapter02),
        context.getString(R.string.fs0Adapter03),
        context.getString(R.string.fs0Adapter04)
    )
    private var lIcons = listOf(
        R.drawable.gr_icon01,
        R.drawable.gr_icon02,
        R.drawable.gr_icon03,
        R.drawable.gr_icon04
    )

    override fun getItemCount(): Int {
        return lIcons.size
    }

    /**
     * Position runs from 0 up to getItemCount, so a shorter lNames would throw here.
     */
    override fun onBindViewHolder(holder: PagerVH, position: Int) {
        holder.apply {
            am3p5T.text = lNames[position]
            am3p5I.setImageResource(lIcons[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagerVH {
        return PagerVH(
            LayoutInflater.from(parent.context).inflate(
                R.layout.fragment_greetings_screen0_vp,
                parent,
                false
            )
        )
    }

    /**
     * Looks up the text and icon views once per inflated page, so binding only sets their content.
     */
    class PagerVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var am3p5T: TextView = itemView.findViewById(R.id.fg0VPText)
        var am3p5I: ImageView = itemView.findViewById(R.id.fg0VPIcon)
    }

    companion object {
        /**
         * Delay in milliseconds, as passed to Handler.postDelayed, between automatic page changes.
         */
        const val AUTO_SCROLL_TIME: Long = 2500
    }
}
