/*
 * Finds each generated binding class by listing the databinding package folder on the test
 * classpath, calls its static inflate(LayoutInflater, ViewGroup, Boolean) by reflection, and
 * gathers every failure into one assertion.
 */
package taltelin.mpresssure

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Every binding class in the build inflates its layout: each view is there, with its class. */
@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {
    @Test
    fun everyBindingInflates() {
        val pkg = "taltelin.mpresssure.databinding"
        // Works only while the classes sit as plain files in a folder, because the URI is turned
        // into a File.
        val dir = File(javaClass.classLoader!!.getResource(pkg.replace('.', '/'))!!.toURI())
        val names = dir.list()!!.filter { it.endsWith("Binding.class") }.map { "$pkg.${it.removeSuffix(".class")}" }
        // Keeps a wrong or empty folder from passing with no classes checked.
        assertTrue(names.size > 50)
        // AppTheme is applied so theme attributes in the layouts resolve.
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        val failed = names.mapNotNull { name ->
            try {
                Class.forName(name).getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
                    .invoke(null, inflater, null, false)
                null
            } catch (e: Exception) {
                "$name: ${(e.cause ?: e)}"
            }
        }
        // Comparing with "" puts every failure into the assertion message.
        assertEquals("", failed.joinToString("\n"))
    }
}
