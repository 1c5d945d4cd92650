/*
 * Orders ScanResult items by ascending addTime, and a null on either side compares as equal.
 */
package app.sync

import analysis.persistence.ScanResult

class AddTimeComparator : Comparator<ScanResult?> {
    override fun compare(n1: ScanResult?, n2: ScanResult?): Int {
        if (n1 == null || n2 == null) return 0
        return n1.addTime.compareTo(n2.addTime)
    }
}
