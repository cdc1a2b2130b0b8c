/*
 * Checks that reordering in the drugs adapter leaves an archived drug at the end of the list. The
 * first move swaps A and B and counts as one move; the second tries to move into the archived
 * drug's slot. That second move changes nothing and does not fire onDrugMovedListener.
 */
package taltelin.mpresssure

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import taltelin.mpresssure.domain.drugs.DrugData
import taltelin.mpresssure.presentation.drugs.DrugsListAdapter

@RunWith(RobolectricTestRunner::class)
class ListSortItemsHelperTest {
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
