package analysis

import analysis.persistence.DiaryEntry

/** Checks over a week's diary entries. */
object AnalysisEngine {
    /** True when at least one of the entries has something recorded. */
    @JvmStatic
    fun hasAny(entries: List<DiaryEntry?>?): Boolean = entries?.any { it != null && it.hasData() } ?: false
}
