/*
 * Starts the feature-info screen, lays its list out, and checks that it holds ten rows and that
 * the button in the last row closes the screen.
 */
package taltelin.mpresssure

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import taltelin.mpresssure.presentation.MoneyInfoActivity

@RunWith(RobolectricTestRunner::class)
class MoneyInfoTest {
    @Test
    fun featureListEndsWithTheWayBackToThePaywall() {
        val activity = Robolectric.buildActivity(MoneyInfoActivity::class.java).setup().get()
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.amiRV)
        // The 10000-pixel height makes the list bind every row, so position 9 has a view holder
        // instead of null.
        list.measure(0, 0); list.layout(0, 0, 1000, 10000)
        assertEquals(10, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(9)!!.itemView.findViewById<android.view.View>(R.id.lamiBecome).performClick()
        assertTrue(activity.isFinishing)
    }
}
