/*
 * Robolectric tests of the home-screen widgets and the launcher shortcut. They use Robolectric's
 * widget manager shadow to create widgets, inflate their views and click them. Measurements are
 * saved through EditPressureUseCase, the list widget's rows are built by WidgetService's view
 * factory, and the clicks are read back as the intents and broadcasts the app recorded. Each
 * intent check takes the next started activity, so clicks and checks must match one to one.
 */
package taltelin.mpresssure

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.content.pm.ShortcutManager
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.RemoteViews
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import taltelin.mpresssure.data.AppRepositoryImpl
import taltelin.mpresssure.domain.pressure.EditPressureUseCase
import taltelin.mpresssure.domain.pressure.PressureData
import taltelin.mpresssure.presentation.greet.GreetingsScreenActivity
import taltelin.mpresssure.presentation.home.MainActivity
import taltelin.mpresssure.presentation.measurement.PressureAddActivity
import taltelin.mpresssure.presentation.widgets.WidgetAddNewProvider
import taltelin.mpresssure.presentation.widgets.WidgetListAdapter
import taltelin.mpresssure.presentation.widgets.WidgetProvider
import taltelin.mpresssure.presentation.widgets.WidgetService

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    /**
     * JUnit builds a new instance for each test, so through freshApp each test gets its own
     * application and database.
     */
    private val app = freshApp()
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))

    /**
     * Takes the next started activity off Robolectric's queue and checks that it is the add
     * screen; each call consumes one start.
     */
    private fun openedAdd(): Intent =
        shadowOf(app).nextStartedActivity.also { assertEquals(PressureAddActivity::class.java.name, it.component!!.className) }

    @Test
    fun listWidgetRowsAreTheLastMeasurementsAndOpenThem() {
        val widgetId = widgets.createWidget(WidgetProvider::class.java, R.layout.widget_list)
        val repository = AppRepositoryImpl(app)
        EditPressureUseCase(repository)(PressureData(date = "2026-12-01 08:00", pTop = 118, pBottom = 76, pPulse = 64))
        // The id of the newer measurement, which the row click below must carry.
        val id = EditPressureUseCase(repository)(PressureData(date = "2026-12-02 09:30", pTop = 141, pBottom = 92, pPulse = 77)).toInt()
        val factory = Robolectric.setupService(WidgetService::class.java)
            .onGetViewFactory(Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId))
        factory.onCreate()
        // Two saved measurements give two rows. Row 0 shows the newer one, 141, 92 and 77, so rows
        // run newest first.
        assertEquals(2, factory.count)
        // The host marks the factory's rows as collection items (RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD).
        val rowViews = factory.getViewAt(0).also { RemoteViews::class.java.getMethod("addFlags", Int::class.java).invoke(it, 2) }
        // apply inflates the RemoteViews with the FrameLayout as parent and returns the real view.
        val row = rowViews.apply(app, FrameLayout(app))
        assertEquals(listOf("141", "92", "77"), listOf(R.id.lwtop, R.id.lwbottom, R.id.lwpulse).map { row.findViewById<TextView>(it).text.toString() })

        // A row tap fills the list's template with the row's measurement id; the list shows the row as a host would.
        val widget = widgets.getViewFor(widgetId)
        val list = widget.findViewById<ListView>(R.id.wList)
        // performItemClick needs a laid-out child. This adapter wraps the single inflated row, and
        // the layout call creates that child.
        list.adapter = object : BaseAdapter() {
            override fun getCount() = 1
            override fun getItem(position: Int) = row
            override fun getItemId(position: Int) = 0L
            override fun getView(position: Int, convertView: View?, parent: ViewGroup) = FrameLayout(app).apply { addView(row) }
        }
        list.layout(0, 0, 400, 800)
        // The click merges the row's fill-in intent into the list's template, so the started add
        // screen should receive the row's measurement id.
        list.performItemClick(list.getChildAt(0), 0, 0)
        assertEquals(id, openedAdd().getIntExtra(PressureAddActivity.PRESSURE_ID, -1))
        // The add button, the title and the empty view each open a blank add screen with no
        // measurement id.
        for (button in listOf(R.id.wAdd, R.id.wTitle, R.id.wEmpty)) {
            widget.findViewById<View>(button).performClick()
            assertFalse(openedAdd().hasExtra(PressureAddActivity.PRESSURE_ID))
        }
        widget.findViewById<View>(R.id.wUpdate).performClick()
        // The refresh button sends the widget update broadcast for this widget's id alone.
        val refresh = shadowOf(app).broadcastIntents.last()
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, refresh.action)
        assertEquals(listOf(widgetId), refresh.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)!!.toList())
    }

    @Test
    fun addWidgetOpensANewMeasurementWhoseSaveRefreshesTheListWidget() {
        val listId = widgets.createWidget(WidgetProvider::class.java, R.layout.widget_list)
        val addId = widgets.createWidget(WidgetAddNewProvider::class.java, R.layout.widget_add_new)
        widgets.getViewFor(addId).findViewById<View>(R.id.mwidgetAdd).performClick()
        val add = Robolectric.buildActivity(PressureAddActivity::class.java, openedAdd()).setup().get()
        // With pressure unchecked, the save goes through with only a comment.
        add.findViewById<CompoundButton>(R.id.paHasPressure).isChecked = false
        add.findViewById<EditText>(R.id.paComment).setText("after walk")
        add.findViewById<View>(R.id.paSave).performClick()
        // The update sent after saving targets WidgetProvider with only the list widget's id, not
        // the add widget's.
        val refresh = shadowOf(app).broadcastIntents.last { it.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE }
        assertEquals(WidgetProvider::class.java.name, refresh.component!!.className)
        assertEquals(listOf(listId), refresh.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)!!.toList())
        // A list adapter built fresh reads the one saved measurement.
        assertEquals(1, WidgetListAdapter(app, Intent()).apply { onDataSetChanged() }.count)
    }

    @Test
    fun onboardingEndPublishesTheAddMeasurementShortcut() {
        GreetingsScreenActivity.setShowedGreetings(app)
        val shortcuts = app.getSystemService(ShortcutManager::class.java)
        // Polls up to 100 times, 20 ms apart, about two seconds in all. The poll itself never
        // fails; single below fails if there are no shortcuts or several.
        repeat(100) { if (shortcuts.dynamicShortcuts.isEmpty()) Thread.sleep(20) }
        val shortcut = shortcuts.dynamicShortcuts.single()
        assertEquals("add_measurement", shortcut.id)
        // Two intents: the home screen beneath and the add screen on top.
        val (main, add) = shortcut.intents.toList()
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals(Intent.ACTION_MAIN, main.action)
        assertEquals(PressureAddActivity::class.java.name, add.component!!.className)
        // The default 0 differs from -1, so this passes only if the extra is present and equal to
        // -1.
        assertEquals(-1, add.getIntExtra(PressureAddActivity.PRESSURE_ID, 0))
    }
}
