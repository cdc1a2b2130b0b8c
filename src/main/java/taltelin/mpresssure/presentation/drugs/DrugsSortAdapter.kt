/*
 * Adapter for the drug sorting list. It holds ListSortItem rows built from DrugData and applies
 * the move and swipe callbacks from ListSortItemsHelper to that list. A touch on a row's ldColor2
 * handle starts a drag through the stored ItemTouchHelper. data gives back the current order as
 * DrugData values carrying only the id.
 */
package taltelin.mpresssure.presentation.drugs

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import taltelin.mpresssure.databinding.ListDrugsSortBinding
import taltelin.mpresssure.domain.drugs.DrugData
import taltelin.mpresssure.helpers.sort.ListSortItem
import taltelin.mpresssure.helpers.sort.ListSortItemsHelper

class DrugsSortAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ListSortItemsHelper.ActionCompletionContract {
    private val drugsList: MutableList<ListSortItem> = mutableListOf()

    /**
     * Stays null until the activity sets it. Until then, touching a handle starts no drag.
     */
    private var touchHelper: ItemTouchHelper? = null

    fun setTouchHelper(touchHelper: ItemTouchHelper?) {
        this.touchHelper = touchHelper
    }
    
    /**
     * Builds a new list on each read, passing only id, in the current on-screen order.
     */
    val data: List<DrugData>
    get() = drugsList.map { DrugData(id = it.id) }

    override fun getItemCount(): Int = drugsList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ListDrugsSortBinding.inflate(inflater, parent, false)
        return DrugsSortAdapterVH(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DrugsSortAdapterVH).binding.apply {
            this.ldName.text = drugsList[position].name
            // mutate makes this row's drawable stop sharing state with others, so the colour
            // filter tints only this row.
            this.ldColor.drawable.mutate().setColorFilter(drugsList[position].color, PorterDuff.Mode.SRC_ATOP)
            this.ldColor2.setOnTouchListener { _, event ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    // The drag starts on ACTION_DOWN, without a long press. Returning false leaves
                    // the event unconsumed.
                    touchHelper?.startDrag(holder)
                }
                return@setOnTouchListener false
            }
        }
    }

    /**
     * Example: rows [A,B,C] moved from 0 to 2 become [B,C] after removeAt, then [B,C,A] after the
     * add. Positions must be valid for the list as it is before the move.
     */
    override fun onViewMoved(oldPosition: Int, newPosition: Int) {
        val targetCard = drugsList[oldPosition]
        val data = ListSortItem(targetCard)
        drugsList.removeAt(oldPosition)
        drugsList.add(newPosition, data)
        notifyItemMoved(oldPosition, newPosition)
    }

    override fun onViewSwiped(position: Int) {
        drugsList.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * The name is copied into each item. The two remaining text fields are passed as empty
     * strings.
     */
    fun setData(list: List<DrugData>) {
        drugsList.clear()
        drugsList.addAll(
            list.map {
                ListSortItem(
                    it.id,
                    it.color,
                    it.name,
                    "",
                    "")
            })
    }

    private inner class DrugsSortAdapterVH(val binding: ListDrugsSortBinding) :
        RecyclerView.ViewHolder(binding.root)
}
