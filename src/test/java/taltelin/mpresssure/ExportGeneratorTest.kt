package taltelin.mpresssure

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import taltelin.mpresssure.presentation.export.ExportGenerator

@RunWith(RobolectricTestRunner::class)
class ExportGeneratorTest {
    @Test
    fun columnsAreOnUntilTurnedOffAndKeepTheirOrder() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(List(11) { true }, ExportGenerator.getValues(app))
        assertFalse(ExportGenerator.getValueByKey(app, "exportChartPulse", false))
        ExportGenerator.setValueByKey(app, "exportCol2", false)
        ExportGenerator.setValueByKey(app, "exportColOxy", false)
        ExportGenerator.setValueByKey(app, "exportChartPulse", true)
        val values = ExportGenerator.getValues(app)
        assertFalse(values[1])
        assertFalse(values[10])
        assertEquals(2, values.count { !it })
        assertTrue(ExportGenerator.getValueByKey(app, "exportChartPulse", false))
    }

    @Test
    fun lastExportIsKeptAndCleared() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(0L, ExportGenerator.getLastExportTimestamp(app))
        ExportGenerator.setLastExportTimestamp(app, 1234L)
        ExportGenerator.setLastExportSaf(app, "a.pdf", "content://docs/a.pdf", "application/pdf")
        assertEquals(1234L, ExportGenerator.getLastExportTimestamp(app))
        assertEquals("a.pdf", ExportGenerator.getLastExportSafName(app))
        assertEquals("content://docs/a.pdf", ExportGenerator.getLastExportSafUri(app))
        assertEquals("application/pdf", ExportGenerator.getLastExportSafMime(app))
        ExportGenerator.clearLastExportSaf(app)
        assertEquals("", ExportGenerator.getLastExportSafUri(app))
        assertEquals("", ExportGenerator.getLastExportSafName(app))
        assertEquals(1234L, ExportGenerator.getLastExportTimestamp(app))
    }
}
