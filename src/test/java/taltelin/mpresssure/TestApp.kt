package taltelin.mpresssure

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import taltelin.mpresssure.data.db.PDBHelper
import taltelin.mpresssure.presentation.home.MainActivity

// Each test gets a fresh application and database; PDBHelper and the view-model factory cache the
// first ones, so both caches are cleared for the new ones.
fun freshApp(): Application {
    PDBHelper::class.java.getDeclaredField("db").apply { isAccessible = true }.set(null, null)
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    return RuntimeEnvironment.getApplication()
}

// The app started from its launcher intent by a user who has finished the onboarding.
fun startHome(): MainActivity {
    val app = freshApp()
    app.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putBoolean("needShowGreetingsNew", false).commit()
    val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
    return Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get().also { ShadowLooper.idleMainLooper() }
}

// The screen that this one has just started, created and shown as the system would.
fun <T : Activity> Activity.opened(screen: Class<T>): T {
    val intent = shadowOf(this).nextStartedActivity
    assertEquals(screen.name, intent.component!!.className)
    return Robolectric.buildActivity(screen, intent).setup().get().also { ShadowLooper.idleMainLooper() }
}
