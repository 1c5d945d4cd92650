/*
 * Updates the history list after an entry is acted on. Unless complete is true, it walks back from
 * the entry's position to the nearest summary record, lowers its status by one, subtracts the
 * given time from its elapsed total and redraws that row. An empty list then triggers a full
 * refresh, and an event is tracked each time.
 */
package app.callbacks

import app.adapters.WorkoutItemAdapter as HistoryAdapter
import app.model2.ProgressRecord as HistorySummaryItem
import app.tracking.EventTracker
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.HistoryActivity

class HistoryItemListener(private val activity: HistoryActivity) : HistoryAdapter.ItemActionListener {
    override fun onItemAction(time: Long, pos: Int, complete: Boolean) {
        // Once the activity is finishing or destroyed nothing runs, not even tracking.
        if (activity.isFinishing || activity.isDestroyed) return

        val items = activity.items
        if (!complete) {
            // Walks back from pos to the nearest summary item and updates it
            var i = pos
            // The bounds check ends the walk at index 0 or when pos is out of range, so without a
            // summary nothing changes; for example pos 5 with a summary at 2 checks 5, 4, 3 and
            // updates 2.
            while (i >= 0 && i < items.size) {
                val item = items[i]
                if (item is HistorySummaryItem) {
                    (items[i] as HistorySummaryItem).status = item.status - 1
                    (items[i] as HistorySummaryItem).elapsed = (items[i] as HistorySummaryItem).elapsed - time
                    activity.adapter?.notifyItemChanged(i)
                    break
                }
                i--
            }
        }
        if (items.isEmpty()) {
            activity.refreshList()
        }
        EventTracker.track(
            activity,

            NetUtils.decodeString("", ""),
            ""
        )
    }
}
