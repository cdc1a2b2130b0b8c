package taltelin.mpresssure

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.presentation.importer.CheckDateUseCase

class CheckDateUseCaseTest {
    private fun line(value: String, dh: CheckDateUseCase = CheckDateUseCase()) =
        dh.parse(value)?.let { DateFormatter.getDateLine(dh.getCalendar(it), "--") }

    @Test
    fun parseReadsTheKnownFormats() {
        assertEquals("2026-06-01 08:00", line("2026-06-01 08:00"))
        assertEquals("2026-06-01 00:00", line("2026-06-01"))
        assertEquals("2026-06-01 20:15", line("01.06.2026 20:15"))
        assertEquals("2026-06-01 08:00", line("6/1/26 8:00"))
        assertEquals("2026-12-25 00:00", line("25/12/2026"))
        assertNull(line("Date and time"))
        assertNull(line("2026-13-01"))
        assertNull(line("2026-06-01 8:00 later"))
    }

    @Test
    fun oneFormatIsChosenFromASample() {
        val dh = CheckDateUseCase()
        assertFalse(dh.setDateFormat("Systolic"))
        assertNull(dh.parseDate("2026-06-01 08:00"))
        assertTrue(dh.setDateFormat("2026-06-01 08:00"))
        assertEquals("2026-06-02 21:30",
            dh.parseDate("2026-06-02 21:30")?.let { DateFormatter.getDateLine(dh.getCalendar(it), "--") })
        assertNull(dh.parseDate("02.06.2026 21:30"))
        assertNull(dh.parseDate("bad"))
    }
}
