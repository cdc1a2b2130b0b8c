/*
 * Orders MPAndroidChart entries by ascending x value; both arguments must be Entry instances, or
 * the cast throws.
 */
package taltelin.mpresssure.presentation.home

import com.github.mikephil.charting.data.Entry

import java.util.Comparator

class EntryXComparator<T>: Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        return compareValues((o1 as Entry).x, (o2 as Entry).x)
    }
}
