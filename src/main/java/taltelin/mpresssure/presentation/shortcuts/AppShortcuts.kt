/*
 * Manages the app's single dynamic launcher shortcut for adding a measurement, on a background
 * coroutine. The shortcut carries two intents, so the launcher builds a back stack with the main
 * screen under the add screen. Both public calls run asynchronously on a shared scope, and every
 * exception is swallowed.
 */
package taltelin.mpresssure.presentation.shortcuts

import android.content.Context
import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import taltelin.mpresssure.R
import taltelin.mpresssure.presentation.home.MainActivity
import taltelin.mpresssure.presentation.measurement.PressureAddActivity

/**
 * Lightweight helper for dynamic launcher shortcuts.
 *
 * Dynamic shortcut:
 *  - "add measurement" — opens the main screen and then the add measurement screen
 */
object AppShortcuts {

    /**
     * SupervisorJob keeps one failed launch from cancelling later ones; the scope is never
     * cancelled, so it lives as long as the process.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    fun pushAddMeasurementShortcut(context: Context) {
        // Taking the application context keeps the coroutine from holding an Activity.
        val app = context.applicationContext
        scope.launch {
            try {
                // NEW_TASK with CLEAR_TASK on the first intent makes the shortcut reset any
                // existing task before building the two-screen stack.
                val main = Intent(app, MainActivity::class.java)
                    .setAction(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                val addIntent = Intent(app, PressureAddActivity::class.java)
                    .setAction(Intent.ACTION_VIEW)
                    .putExtra("pid", -1)

                val shortcut = ShortcutInfoCompat.Builder(app, SHORTCUT_ID_ADD_MEASUREMENT)
                    .setShortLabel(app.getString(R.string.shortcutAddMeasurementShort))
                    .setLongLabel(app.getString(R.string.shortcutAddMeasurement))
                    .setIcon(IconCompat.createWithResource(app, R.drawable.widget_add))
                    .setIntents(arrayOf(main, addIntent))
                    .build()

                // setDynamicShortcuts replaces the whole dynamic list, so repeated calls leave
                // exactly this one shortcut.
                ShortcutManagerCompat.setDynamicShortcuts(app, listOf(shortcut))
            } catch (_: Exception) {
                // Shortcuts are a nicety — never crash on them
            }
        }
    }

    /**
     * Because this runs on the IO dispatcher, it may run in either order relative to a pending
     * push call.
     */
    fun clearShortcuts(context: Context) {
        val app = context.applicationContext
        scope.launch {
            try {
                ShortcutManagerCompat.removeAllDynamicShortcuts(app)
            } catch (_: Exception) {}
        }
    }

    private const val SHORTCUT_ID_ADD_MEASUREMENT = "add_measurement"
}
