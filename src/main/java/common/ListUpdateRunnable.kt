package common

import analysis.persistence.DiaryEntry
import app.ui8.WeekFragment

/** Shows a loaded week of diary entries on the week page; run on the main thread. */
class ListUpdateRunnable(
    private val fragment: WeekFragment,
    private val entries: ArrayList<DiaryEntry?>,
    private val kind: Int,
) : Runnable {
    override fun run() {
        if (fragment.context == null) return
        fragment.items.clear()
        fragment.items.addAll(entries)
        fragment.updateEmptyState()
        fragment.updateStatusIcon()
    }
}
