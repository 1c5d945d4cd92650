/*
 * Orders AnalysisResult items by ascending duration, the same field AnalysisSync uses as its map
 * key, and nulls compare as equal.
 */
package app.sync

import analysis.persistence.AnalysisResult

class AnalysisIdComparator : Comparator<AnalysisResult?> {
    override fun compare(r1: AnalysisResult?, r2: AnalysisResult?): Int {
        if (r1 == null || r2 == null) return 0
        return r1.duration.compareTo(r2.duration)
    }
}
