/*
 * ItemTouchHelper callback that forwards row moves to an ActionCompletionContract. Only up and
 * down drags are allowed and the swipe flags are zero.
 */
package taltelin.mpresssure.helpers.sort

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Drag-to-reorder for lists whose rows start the drag from their sort handle (no long press, no swipe).
 */
class ListSortItemsHelper(private val contract: ActionCompletionContract) : ItemTouchHelper.Callback() {
    interface ActionCompletionContract {
        fun onViewMoved(oldPosition: Int, newPosition: Int)
        fun onViewSwiped(position: Int)
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // onMove can fire several times in one drag as the row passes targets, so the contract
        // receives a series of moves rather than a single one. Returning true tells
        // ItemTouchHelper the move was applied.
        contract.onViewMoved(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        contract.onViewSwiped(viewHolder.bindingAdapterPosition)
    }

    /**
     * With long press off, a drag starts only when code calls ItemTouchHelper.startDrag for a row.
     */
    override fun isLongPressDragEnabled(): Boolean = false
}
