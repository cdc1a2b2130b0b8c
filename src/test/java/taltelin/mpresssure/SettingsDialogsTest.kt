package taltelin.mpresssure

import android.app.Activity
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import taltelin.mpresssure.data.AppRepositoryImpl
import taltelin.mpresssure.data.db.PDBHelper
import taltelin.mpresssure.domain.pressure.EditPressureUseCase
import taltelin.mpresssure.domain.pressure.GetPressureListUseCase
import taltelin.mpresssure.domain.pressure.PressureData
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.helpers.DialogDelete
import taltelin.mpresssure.helpers.DialogNewUser
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class SettingsDialogsTest {
    @Test
    fun deleteRemovesOnlyThePeriod() {
        val app = freshApp()
        PDBHelper.update(app)
        val repository = AppRepositoryImpl(app)
        val tomorrow = DateFormatter.getCalendar("").apply { add(Calendar.DATE, 1) }
        EditPressureUseCase(repository)(PressureData(date = "2026-01-05 08:00", pTop = 120, pBottom = 80))
        EditPressureUseCase(repository)(PressureData(date = DateFormatter.getDateLine(DateFormatter.getCalendar(""), "--"), pTop = 130, pBottom = 85))
        EditPressureUseCase(repository)(PressureData(date = DateFormatter.getDateLine(tomorrow, "--"), pTop = 140, pBottom = 90))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The period runs from the first measurement to today.
        DialogDelete(activity)
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.ddDelete).performClick()
        val left = GetPressureListUseCase(repository)("")
        assertEquals(listOf(140), left.map { it.pTop })
    }

    @Test
    fun newUserOfferComesOnceAfterAMeasurement() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var added = false
        DialogNewUser.init(activity) { added = true }
        assertNull(ShadowDialog.getLatestDialog())
        DialogNewUser.setCanShowDialog(activity, true)
        DialogNewUser.init(activity) { added = true }
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dnuAdd).performClick()
        assertTrue(added)
        ShadowDialog.reset()
        DialogNewUser.init(activity) { }
        assertNull(ShadowDialog.getLatestDialog())
    }
}
