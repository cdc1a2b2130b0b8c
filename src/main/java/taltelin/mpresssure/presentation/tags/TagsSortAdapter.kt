/*
 * Adapter that keeps tags as sortable items and lets an ItemTouchHelper reorder or remove them.
 * setData replaces the list from TagData, and each row's handle starts a drag on touch-down.
 * onViewMoved and onViewSwiped edit the list as the helper reports gestures. data turns the edited
 * list back into TagData for saving.
 */
package taltelin.mpresssure.presentation.tags

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import taltelin.mpresssure.databinding.ListTagsSortBinding
import taltelin.mpresssure.domain.tags.TagData
import taltelin.mpresssure.helpers.sort.ListSortItem
import taltelin.mpresssure.helpers.sort.ListSortItemsHelper

class TagsSortAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ListSortItemsHelper.ActionCompletionContract {

    private val tagsList = mutableListOf<ListSortItem>()
    private var touchHelper: ItemTouchHelper? = null
    /**
     * Rebuilt on each read, with the third TagData argument set to -1 for every item.
     */
    val data: List<TagData>
        get() =  tagsList.map { TagData(it.name, it.color, -1, it.id) }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val listTagsSortBinding = (holder as TagsSortAdapterVH).binding
        listTagsSortBinding.ltsName.text = tagsList[position].name
        // mutate keeps the tint on this row's drawable instead of the state shared with other
        // copies of it.
        listTagsSortBinding.ltsIcon.drawable.mutate()
            .setColorFilter(tagsList[position].color, PorterDuff.Mode.SRC_ATOP)
        listTagsSortBinding.ltsSorter.setOnTouchListener { view, motionEvent ->
            if (motionEvent.actionMasked == MotionEvent.ACTION_DOWN) touchHelper?.startDrag(holder)
            // Returning false lets the touch carry on to the view after the drag has started.
            false
        }
    }

    override fun getItemCount(): Int = tagsList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TagsSortAdapterVH(
            ListTagsSortBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Remove, then insert at the new index: moving 0 to 2 in [A, B, C] yields [B, C, A].
     */
    override fun onViewMoved(oldPosition: Int, newPosition: Int) {
        val oldItem = tagsList[oldPosition]
        tagsList.removeAt(oldPosition)
        tagsList.add(newPosition, ListSortItem(oldItem))
        notifyItemMoved(oldPosition, newPosition)
    }

    override fun onViewSwiped(position: Int) {
        tagsList.removeAt(position)
        notifyItemRemoved(position)
    }

    fun setData(new: List<TagData>) {
        // Replaces the whole list, copying the id, color and name of each tag.
        tagsList.clear()
        tagsList.addAll(
            new.map {
                ListSortItem(
                    id = it.id,
                    color = it.color,
                    name = it.name,
                    localName = "",
                    pLocalName = ""
                )
            }
        )
    }

    private inner class TagsSortAdapterVH(val binding: ListTagsSortBinding) :
        RecyclerView.ViewHolder(binding.root)

    fun setTouchHelper(touchHelper: ItemTouchHelper?) {
        this.touchHelper = touchHelper
    }

}
