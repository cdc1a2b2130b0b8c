package taltelin.mpresssure

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import taltelin.mpresssure.domain.drugs.DrugData
import taltelin.mpresssure.helpers.sort.ListSortItemsHelper
import taltelin.mpresssure.presentation.drugs.DrugsListAdapter

@RunWith(RobolectricTestRunner::class)
class ListSortItemsHelperTest {
    private class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ListSortItemsHelper.ActionCompletionContract {
        val items = mutableListOf("A", "B", "C")
        override fun getItemCount() = items.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context)) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = items[position]
        }
        override fun onViewMoved(oldPosition: Int, newPosition: Int) {
            items.add(newPosition, items.removeAt(oldPosition))
            notifyItemMoved(oldPosition, newPosition)
        }
        override fun onViewSwiped(position: Int) {}
    }

    @Test
    fun dragMovesTheRowAndNothingSwipes() {
        val adapter = Adapter()
        val helper = ListSortItemsHelper(adapter)
        val list = RecyclerView(RuntimeEnvironment.getApplication())
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = adapter
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 500, 500)
        val first = list.findViewHolderForAdapterPosition(0)!!
        val flags = helper.getMovementFlags(list, first)
        assertEquals(ItemTouchHelper.UP or ItemTouchHelper.DOWN, flags shr 16)
        assertEquals(0, (flags shr 8) and 0xff)
        assertFalse(helper.isLongPressDragEnabled)
        // The drag starts from the row's handle only; dropping row 0 on row 2 gives B, C, A.
        helper.onMove(list, first, list.findViewHolderForAdapterPosition(2)!!)
        assertEquals(listOf("B", "C", "A"), adapter.items)
    }

    @Test
    fun archivedDrugsKeepTheirPlace() {
        val adapter = DrugsListAdapter(RuntimeEnvironment.getApplication())
        var moves = 0
        adapter.onDrugMovedListener = { moves++ }
        adapter.setDrugsList(listOf(DrugData("A", id = 1), DrugData("B", id = 2), DrugData("C", isDeleted = true, id = 3)))
        adapter.onViewMoved(0, 1)
        adapter.onViewMoved(1, 2)
        assertEquals(listOf("B", "A", "C"), adapter.getOrderedDrugs().map { it.name })
        assertEquals(1, moves)
    }
}
