/*
 * Shows the rows of a drug Cursor in a RecyclerView and adds one footer after the last row.
 * Adapter positions map directly to cursor rows, and the final position is the footer with view
 * type 1. Both holders pass clicks and their adapter position to the single ItemClickListener from
 * setClickListener, so the listener tells the footer apart by its position being equal to
 * cursor.count.
 */
package taltelin.mpresssure.helpers

import android.app.Activity
import android.database.Cursor
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import java.util.Locale
import taltelin.mpresssure.R
import taltelin.mpresssure.classes.Drug

class DrugsListAdapter(private val context: Activity, val cursor: Cursor) : RecyclerView.Adapter<ViewHolder>(){
    /**
     * Stays null until set; until then clicks on rows and the footer do nothing.
     */
    private var mClickListener: ItemClickListener? = null
    fun setClickListener(itemClickListener: ItemClickListener?) {
        this.mClickListener = itemClickListener
    }
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == 1) {
            val view = LayoutInflater.from(context).inflate(R.layout.footer_drugs, viewGroup, false)
            DrugsListFooterVH(view)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.list_drugs, viewGroup, false)
            DrugsListItemVH(view)
        }
    }
    override fun getItemViewType(position: Int): Int {
        // The last position is the footer: with 3 cursor rows itemCount is 4, positions 0 to 2 are
        // type 0 and 3 is type 1; an empty cursor yields only the footer.
        return if (position != itemCount - 1) 0 else 1
    }

    fun getIdByPosition(position: Int): Int {
        // Moves the cursor that binding also uses; only positions below cursor.count point at a
        // real row, so the footer position must not be passed.
        cursor.moveToPosition(position)
        return cursor.getInt(cursor.getColumnIndex("_id"))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> {
                val vh = holder as DrugsListItemVH
                cursor.moveToPosition(position)
                var spDrawable =
                    vh.ldColor.getDrawable().mutate();
                spDrawable.setColorFilter(cursor.getInt(cursor.getColumnIndex("color")), PorterDuff.Mode.SRC_ATOP);
                // The row id is stored in the name view's tag, next to the position-based lookup.
                vh.ldName.tag = cursor.getInt(cursor.getColumnIndex("_id"))
                vh.ldName.text = cursor.getString(cursor.getColumnIndex("name"))
                val dt = cursor.getInt(cursor.getColumnIndex("insulintype"))
                // insulintype indexes the drugType string array only for values 0 to 5; any other
                // value hides the type label.
                if(dt >= 0 && dt < 6) {
                    vh.ldType.visibility = View.VISIBLE
                    vh.ldType.text = context.resources.getStringArray(R.array.drugType)[dt]
                } else vh.ldType.visibility = View.GONE
                // Dose value and unit label are joined with a space using Locale.US.
                vh.ldDose.text = String.format(
                    Locale.US, "%s %s", Drug.getDrugValuePrint(
                        cursor.getFloat(
                            cursor.getColumnIndex("insulinnum")
                        )
                    ), Drug.getDrugUnit(context, cursor.getInt(cursor.getColumnIndex("unit")))
                )
                val freq = cursor.getInt(cursor.getColumnIndex("freq"))
                // A frequency of 0 hides the label; a positive value fills the ldFreq template.
                vh.ldFreq.visibility = if(freq == 0) View.GONE else View.VISIBLE
                if(freq > 0){
                    vh.ldFreq.text = String.format(context.getString(R.string.ldFreq), freq)
                }
            }
            1 -> {
                val footerVH = holder as DrugsListFooterVH
                // itemCount 2 means exactly one drug row, and then the footer text is hidden but
                // keeps its space; with zero rows or two or more rows it is shown.
                if (itemCount == 2) footerVH.footerText.visibility = View.INVISIBLE else footerVH.footerText.visibility =
                    View.VISIBLE
            }
        }
    }

    override fun getItemCount(): Int {
        // One extra slot for the footer.
        return cursor.count + 1
    }

    inner class DrugsListFooterVH(v: View) : RecyclerView.ViewHolder(v), View.OnClickListener {
        var footerText: TextView

        init {
            footerText = v.findViewById(R.id.footerText)
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // For the footer, bindingAdapterPosition equals cursor.count.
            if (mClickListener != null) mClickListener!!.onItemClick(
                view,
                bindingAdapterPosition
            )
        }
    }

    interface ItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }

    // and a ViewHolder class
    inner class DrugsListItemVH(v: View) : RecyclerView.ViewHolder(v), View.OnClickListener {
        /**
         * Views are looked up once per holder and reused on every bind.
         */
        var ldName: TextView = v.findViewById(R.id.ldName)
        var ldDose: TextView = v.findViewById(R.id.ldDose)
        var ldFreq: TextView = v.findViewById(R.id.ldFreq)
        var ldType: TextView = v.findViewById(R.id.ldType)
        var ldColor: ImageView = v.findViewById(R.id.ldColor)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // For a row, the position is its cursor index and can be passed to getIdByPosition.
            if (mClickListener != null) mClickListener!!.onItemClick(view, bindingAdapterPosition)
        }
    }
}
