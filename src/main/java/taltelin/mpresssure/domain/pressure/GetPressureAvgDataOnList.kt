/*
 * Builds per-day average labels from readings: entries with a non-positive top or bottom are
 * skipped, the rest are grouped by day string, and days with a single reading are left out.
 */
package taltelin.mpresssure.domain.pressure

import taltelin.mpresssure.helpers.DateFormatter

class GetPressureAvgDataOnList {
    class PressureAvgData(val date: String, val pTop:Int, val pBottom: Int)

    operator fun invoke(data: List<taltelin.mpresssure.domain.pressure.PressureData>): Map<String, String> {
        return data
            .filter { it.pTop > 0 && it.pBottom > 0 }
            .map { PressureAvgData(DateFormatter.getLineDateOnly(it.date), it.pTop, it.pBottom) }
            .groupBy { it.date }
            .filter { it.value.size > 1 }
            .map { dataSet: Map.Entry<String, List<PressureAvgData>> ->
                val line = dataSet.value.map { it.pTop }.average().toInt()
                val line2 = dataSet.value.map { it.pBottom }.average().toInt()
                // toInt truncates, so tops 120 and 125 average to 122, giving a label such as
                // "122/80".
                return@map dataSet.key to line.toString()+"/"+line2.toString()
            }.toMap()
    }

}
