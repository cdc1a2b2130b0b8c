/*
 * Orders chart entries by ascending x value, and entries with equal x values compare as equal.
 */
package taltelin.mpresssure.presentation.home.charts

import com.github.mikephil.charting.data.Entry

class RangesEntryComparator : Comparator<Entry> {
    override fun compare(first: Entry, second: Entry): Int {
        return compareValues(first.x, second.x)
    }
}
