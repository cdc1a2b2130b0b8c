/*
 * Orders chart entries by ascending x value, and entries with equal x compare as equal.
 */
package taltelin.mpresssure.presentation.home.charts

import com.github.mikephil.charting.data.Entry
import kotlin.comparisons.compareValues

class EntryXComparator : Comparator<Entry> {
    override fun compare(o1: Entry, o2: Entry): Int = compareValues(o1.x, o2.x)

}
