/*
 * Shows a list of tags, each row with a tinted color swatch, a name, a usage or archived label and
 * a drag handle. New lists arrive through setTagList and are diffed by id and content against the
 * current rows. Drag reordering starts from the handle through the injected ItemTouchHelper, and
 * the helper reports moves back through onViewMoved. setTouchHelper must be called before any drag
 * can start; until then, touching the handle does nothing.
 */
package taltelin.mpresssure.presentation.tags

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.ListTagsBinding
import taltelin.mpresssure.domain.tags.TagData
import taltelin.mpresssure.helpers.sort.ListSortItemsHelper

class TagsListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ListSortItemsHelper.ActionCompletionContract {
    /**
     * Backing list: setTagList replaces it with a fresh copy, and onViewMoved reorders it in
     * place.
     */
    private var items: MutableList<TagData> = mutableListOf()
    /**
     * Stays null until setUsageCounts is called, and while null, active rows show an empty count.
     */
    private var usageCounts: Map<Int, Int>? = null
    private var archiveMode = false
    var onTagMovedListener: (() -> Unit)? = null
    var onTagItemClickListener: ((TagData) -> Unit)? = null
    private var touchHelper: ItemTouchHelper? = null

    override fun getItemCount(): Int = items.size

    fun getOrderedTags(): List<TagData> = items.toList()

    /**
     * Returns the live list rather than the copy that getOrderedTags makes, so later drag moves
     * show through it.
     */
    fun getTagList(): List<TagData> = items

    fun setTagList(value: List<TagData>) {
        // The diff is taken against the old items before the field is swapped, and dispatch
        // follows the swap so rebinds read the new list.
        val diffResult = DiffUtil.calculateDiff(TagsListDiffCallback(items, value))
        items = value.toMutableList()
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = (holder as TagsListItemVH).binding
        val tag = items[position]
        val inactive = tag.isDeleted
        item.lttColor.alpha = if (inactive) 0.5f else 1f
        item.lttName.alpha = if (inactive) 0.5f else 1f
        item.lttCount.alpha = if (inactive) 0.5f else 1f
        item.lttColor.setColorFilter(tag.color, PorterDuff.Mode.SRC_ATOP)
        item.lttName.text = tag.name
        val usage = usageCounts
        // An archived tag always shows the archived label; for active tags, an id missing from the
        // map counts as 0 and gives the "none" text, while a count of 3 goes to the plural string.
        item.lttCount.text = when {
            inactive -> item.root.context.getString(R.string.tagArchivedLabel)
            usage == null -> ""
            else -> {
                val count = usage[tag.id] ?: 0
                if (count == 0) {
                    item.root.context.getString(R.string.tagUsageNone)
                } else {
                    item.root.resources.getQuantityString(R.plurals.tagUsageCount_v2, count, count)
                }
            }
        }
        item.root.setOnClickListener {
            onTagItemClickListener?.invoke(tag)
        }
        // Only active tags outside archive mode can be reordered via the drag handle
        val canDrag = !archiveMode && !inactive
        item.lttSorter.visibility = if (canDrag) View.VISIBLE else View.GONE
        // Returning false leaves the touch unconsumed; canDrag is captured at bind time, so
        // changes take effect only after a rebind.
        item.lttSorter.setOnTouchListener { _, event ->
            if (canDrag && event.actionMasked == MotionEvent.ACTION_DOWN) {
                touchHelper?.startDrag(holder)
            }
            false
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ListTagsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TagsListItemVH(binding)
    }

    override fun onViewMoved(oldPosition: Int, newPosition: Int) {
        if (archiveMode) return
        // Out-of-range moves are ignored; moving 0 to 2 in [a, b, c] gives [b, c, a].
        if (oldPosition in items.indices && newPosition in items.indices) {
            val item = items.removeAt(oldPosition)
            items.add(newPosition, item)
            notifyItemMoved(oldPosition, newPosition)
            onTagMovedListener?.invoke()
        }
    }

    /**
     * Swipes are accepted but change nothing.
     */
    override fun onViewSwiped(position: Int) = Unit

    fun setArchiveMode(value: Boolean) {
        if (archiveMode != value) {
            archiveMode = value
            // Rebinding every row refreshes handle visibility and the captured canDrag flags.
            notifyItemRangeChanged(0, itemCount)
        }
    }

    fun setTouchHelper(touchHelper: ItemTouchHelper?) {
        this.touchHelper = touchHelper
    }

    fun setUsageCounts(counts: Map<Int, Int>) {
        usageCounts = counts
        notifyItemRangeChanged(0, itemCount)
    }

    inner class TagsListItemVH(val binding: ListTagsBinding) : RecyclerView.ViewHolder(binding.root)

    inner class TagsListDiffCallback(
        private val oldList: List<TagData>,
        private val newList: List<TagData>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size
        /**
         * Identity is by id alone, and TagData equality decides whether a row needs a rebind.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition].id == newList[newItemPosition].id

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition] == newList[newItemPosition]
    }
}
