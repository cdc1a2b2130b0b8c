package taltelin.mpresssure

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import taltelin.mpresssure.presentation.MoneyInfoActivity
import taltelin.mpresssure.presentation.SettingsPressureActivity
import taltelin.mpresssure.presentation.SettingsPressureFragment

@RunWith(RobolectricTestRunner::class)
class MoneyInfoTest {
    @Test
    fun featureListEndsWithTheWayBackToThePaywall() {
        val activity = Robolectric.buildActivity(MoneyInfoActivity::class.java).setup().get()
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.amiRV)
        list.measure(0, 0); list.layout(0, 0, 1000, 10000)
        assertEquals(10, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(9)!!.itemView.findViewById<android.view.View>(R.id.lamiBecome).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun settingsPressureShowsItsPreferences() {
        val activity = Robolectric.buildActivity(SettingsPressureActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.aspParent) as SettingsPressureFragment
        assertTrue(fragment.preferenceScreen.preferenceCount > 0)
    }
}
