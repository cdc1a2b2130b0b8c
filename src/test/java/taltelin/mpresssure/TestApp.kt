package taltelin.mpresssure

import android.app.Application
import org.robolectric.RuntimeEnvironment
import taltelin.mpresssure.data.db.PDBHelper

// Each test gets a fresh application and database; PDBHelper caches its first instance, so the
// cache is cleared for the new one.
fun freshApp(): Application {
    PDBHelper::class.java.getDeclaredField("db").apply { isAccessible = true }.set(null, null)
    return RuntimeEnvironment.getApplication()
}
