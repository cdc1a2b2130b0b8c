/*
 * Checks the new-user offer dialog in Robolectric. It stays hidden until setCanShowDialog allows
 * it, its add button runs the callback given to init, and once it has been shown a further init
 * opens nothing.
 */
package taltelin.mpresssure

import android.app.Activity
import android.widget.TextView
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import taltelin.mpresssure.helpers.DialogNewUser

@RunWith(RobolectricTestRunner::class)
class SettingsDialogsTest {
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
        // Clearing the recorded dialogs makes the last null check see only what the third init
        // might open.
        ShadowDialog.reset()
        DialogNewUser.init(activity) { }
        assertNull(ShadowDialog.getLatestDialog())
    }
}
