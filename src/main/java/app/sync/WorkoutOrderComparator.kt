/*
 * Orders DayStats items by ascending sessionCount, and a null on either side compares as equal.
 */
package app.sync

import analysis.persistence.DayStats

class WorkoutOrderComparator : Comparator<DayStats?> {
    override fun compare(w1: DayStats?, w2: DayStats?): Int {
        if (w1 == null || w2 == null) return 0
        return w1.sessionCount.compareTo(w2.sessionCount)
    }
}
