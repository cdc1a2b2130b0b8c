package taltelin.mpresssure

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import taltelin.mpresssure.data.db.PDBHelper
import taltelin.mpresssure.presentation.home.MainActivity
import java.util.concurrent.TimeUnit

// Each test gets a fresh application and database; PDBHelper, the view-model factory and
// FileProvider cache the first test's ones, so these caches are cleared for the new ones.
fun freshApp(): Application {
    PDBHelper::class.java.getDeclaredField("db").apply { isAccessible = true }.set(null, null)
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    return RuntimeEnvironment.getApplication()
}

// The app started from its launcher intent by a user who has finished the onboarding; the
// controller moves the home screen through its life as the system would.
fun homeController(): ActivityController<MainActivity> {
    val app = freshApp()
    app.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putBoolean("needShowGreetingsNew", false).commit()
    val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
    return Robolectric.buildActivity(MainActivity::class.java, launcher).setup()
}

fun startHome(): MainActivity = homeController().get().also { ShadowLooper.idleMainLooper() }

// The screen comes back to the front after another screen, or the home screen of the phone, was
// over it.
fun Activity.returnTo() {
    InstrumentationRegistry.getInstrumentation().apply {
        callActivityOnPause(this@returnTo); callActivityOnStop(this@returnTo)
        callActivityOnRestart(this@returnTo); callActivityOnStart(this@returnTo); callActivityOnResume(this@returnTo)
    }
    ShadowLooper.idleMainLooper()
}

// The screen that this one has just started, created and shown as the system would.
fun <T : Activity> Activity.opened(screen: Class<T>): T {
    val intent = shadowOf(this).nextStartedActivity
    assertEquals(screen.name, intent.component!!.className)
    return Robolectric.buildActivity(screen, intent).setup().get().also { ShadowLooper.idleMainLooper() }
}

// Waits (bounded) for work on background threads and the main looper until the condition holds.
fun until(condition: () -> Boolean) {
    repeat(300) { if (condition()) return; Thread.sleep(10); ShadowLooper.idleMainLooper() }
    assertTrue(condition())
}

// The dialog or sheet that a click opens.
fun opens(click: () -> Unit): Dialog {
    val before = ShadowDialog.getLatestDialog()
    click()
    until { ShadowDialog.getLatestDialog().let { it != null && it !== before && it.isShowing } }
    return ShadowDialog.getLatestDialog()
}

// Whether the whole view is on the screen, not cut off by its parents or the screen's edge.
fun shown(view: View): Boolean {
    val rect = Rect()
    return view.getGlobalVisibleRect(rect) && view.width > 0 && view.height > 0 && rect.width() == view.width && rect.height() == view.height
}

// A finger on the middle of the view, once its scrolling parents have brought it onto the screen;
// a view that no scrolling brings wholly onto the screen fails.
fun tap(view: View) {
    view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
    ShadowLooper.idleMainLooper()
    assertTrue(shown(view))
    val rect = Rect().also { view.getGlobalVisibleRect(it) }
    val time = SystemClock.uptimeMillis()
    view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, rect.exactCenterX(), rect.exactCenterY(), 0))
    view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, rect.exactCenterX(), rect.exactCenterY(), 0))
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
}

// A finger on the first row's drag handle moves it one row down.
fun dragFirstRowDown(list: RecyclerView, handleId: Int) {
    val first = list.getChildAt(0)
    val handle = first.findViewById<View>(handleId)
    val x = handle.left + first.left + 1f
    val y = handle.top + first.top + 1f
    val time = SystemClock.uptimeMillis()
    list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
    // The first move hands the touch from the row to the list's drag helper; the second drags.
    list.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, x, y + 1, 0))
    list.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, x, y + first.height * 1.2f, 0))
    list.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, x, y + first.height * 1.2f, 0))
}
