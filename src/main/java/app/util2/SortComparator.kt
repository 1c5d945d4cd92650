/*
 * Compares elements according to mode: mode 0 delegates to m_2.h_2.c, and any other mode orders
 * IndexedEntry items by ascending index.
 */
package app.util2

import B5.m_2
import sorting.IndexedEntry
import java.util.Comparator

class SortComparator(val mode: Int) : Comparator<Any?> {

    override fun compare(o1: Any?, o2: Any?): Int {
        return when (mode) {
            0 -> m_2.h_2.c(o1 as m_2.h_2?, o2 as m_2.h_2?)
            else -> {
                val index1 = (o1 as IndexedEntry?)?.index
                val index2 = (o2 as IndexedEntry?)?.index
                // A null entry or null index on either side compares as equal (0).
                if (index1 != null && index2 != null) index1.compareTo(index2) else 0
            }
        }
    }
}
