/*
 * Orders DiaryEntry items by ascending updateTime, and a null on either side compares as equal.
 */
package app.sync

import analysis.persistence.DiaryEntry

class ItemOrderComparator : Comparator<DiaryEntry?> {
    override fun compare(n1: DiaryEntry?, n2: DiaryEntry?): Int {
        if (n1 == null || n2 == null) return 0
        return n1.updateTime.compareTo(n2.updateTime)
    }
}
