/*
 * Shows notification entries in a RecyclerView, binding each one's name, formatted time, repeat
 * text and on/off switch into an inflated ListNotifBinding row. Assigning list runs DiffUtil
 * between the previous and the new list, so callers replace the whole list rather than mutating
 * it, and rows update only where the id or the compared fields changed. Row taps and switch
 * toggles go to the two optional callbacks, which the host sets.
 */
package taltelin.mpresssure.presentation.notifications

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.ListNotifBinding
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.helpers.MUtils

class NotificationsListAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var onItemClickListener : ((NotificationDataVM)->Unit)? = null
    var onStatusChangedListener : ((NotificationDataVM, Boolean)->Unit)? = null
    var list : List<NotificationDataVM> = emptyList()
        set(value) {
            // The diff has to be computed against the old field before it is overwritten;
            // dispatching after the assignment lets rebinding rows read the new items.
            val diffCallback = NotificationsListDiffCallback(field, value)
            val diffResult = DiffUtil.calculateDiff(diffCallback)
            field = value.toList()
            diffResult.dispatchUpdatesTo(this)
        }

    private val daysOfWeek = MUtils.getWeekDays(context)
    /**
     * Joins the names of the selected weekdays with single spaces; for example, flags true at
     * indexes 0 and 2 give daysOfWeek[0] + " " + daysOfWeek[2]. Both lists need at least seven
     * entries.
     */
    private fun getRepeatName(dof : List<Boolean>) : String{
        var result = StringBuilder()
        for (i in 0..6)
            if (dof[i]) {
                if (result.toString()!="")result.append(" ")
                result.append(daysOfWeek[i])
            }
        return result.toString()
    }

    private val dateFormatter = DateFormatter(context)

    override fun getItemCount(): Int = list.size
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = (holder as NotificationsListItemVH).binding
        val listItem = list[position]
        h.lnName.text = listItem.name
        h.lnTime.text = dateFormatter.getTime(list[position].time)
        if (listItem.repeatType == 1) h.lnRepeat.setText(R.string.notifList1)
        else h.lnRepeat.text = getRepeatName(listItem.daysOfWeek)


        // The old listener is removed before isChecked is set, so a recycled row does not report
        // the new item's stored state as a user change.
        h.lnIsOn.setOnCheckedChangeListener(null)
        h.lnIsOn.isChecked = listItem.enabled
        // Only a real change from the stored enabled value reaches onStatusChangedListener.
        h.lnIsOn.setOnCheckedChangeListener { _, isChecked ->
            if (listItem.enabled != isChecked) onStatusChangedListener?.invoke(listItem, isChecked)
        }
        h.root.setOnClickListener {
            onItemClickListener?.invoke(listItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return NotificationsListItemVH(ListNotifBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
    inner class NotificationsListDiffCallback(private val oldList: List<NotificationDataVM>, private val newList: List<NotificationDataVM>): DiffUtil.Callback(){
        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldList[oldItemPosition].id == newList[newItemPosition].id
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val f = oldList[oldItemPosition]
            val s = newList[newItemPosition]
            // Time is compared through its "t" formatted line, so calendars that give the same
            // line count as equal. Weekday flags are compared by their string form.
            return f.name == s.name && f.repeatType == s.repeatType && f.enabled == s.enabled && f.daysOfWeek.toString() == s.daysOfWeek.toString()
                    && DateFormatter.getDateLine(f.time, "t") == DateFormatter.getDateLine(s.time, "t")
        }
    }

    inner class NotificationsListItemVH(val binding: ListNotifBinding) : RecyclerView.ViewHolder(binding.root)
}
