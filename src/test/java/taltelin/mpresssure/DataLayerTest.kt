package taltelin.mpresssure

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import taltelin.mpresssure.data.AppRepositoryImpl
import taltelin.mpresssure.data.db.PDBHelper
import taltelin.mpresssure.domain.pressure.EditPressureUseCase
import taltelin.mpresssure.domain.pressure.GetPressureListUseCase
import taltelin.mpresssure.domain.pressure.PressureData

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    @Test
    fun savedMeasurementIsReadBackNewestFirst() {
        val app = freshApp()
        PDBHelper.update(app)
        val repository = AppRepositoryImpl(app)
        EditPressureUseCase(repository)(PressureData(date = "2026-12-01 08:00", pTop = 118, pBottom = 76))
        val id = EditPressureUseCase(repository)(
            PressureData(
                date = "2026-12-02 09:30", pTop = 141, pBottom = 92, pPulse = 77, hasAritmia = true, mood = 4,
                weight = 81.5f, sugar = 5.4f, oxygen = 97f, temperature = 36.6f,
                comments = "after coffee", tags = "1 3", drugs = "2"
            )
        )
        val list = GetPressureListUseCase(repository)("")
        assertEquals(2, list.size)
        assertEquals(
            PressureData("2026-12-02 09:30", 141, 92, 77, true, 4, 81.5f, 5.4f, 97f, 36.6f, "after coffee", "1 3", "2", id.toInt()),
            list[0]
        )
        assertEquals(1, GetPressureListUseCase(repository)("WHERE ptop < 120").size)
    }
}
