/*
 * Reacts to an item action in the stats list by adjusting the nearest earlier progress record,
 * updating the empty state and logging an event. It then reschedules one delayed task.
 */
package app.ui8

import app.adapters.WorkoutItemAdapter
import app.core.EventLogger
import app.callbacks.DelayedActionTask
import app.model2.ProgressRecord
import app.strings.NetUtils

class ItemRemovalCallback(private val fragment: StatsFragment) : WorkoutItemAdapter.ItemActionListener {
    override fun onItemAction(longVal: Long, pos: Int, isCompleted: Boolean) {
        if (fragment.isRemoving || fragment.isDetached) {
            return
        }
        val items = fragment.listItems

        if (!isCompleted) {
            // Walk back from pos while it stays in range and update the nearest progress record.
            var i = pos
            // Scans backwards from pos. For example, with pos 3 and a record at index 1, it checks
            // 3, 2 and then 1. If pos is out of range, nothing is scanned.
            while (i >= 0 && i < items.size) {
                if (items[i] is ProgressRecord) {
                    val record = items[i] as ProgressRecord
                    record.status = record.status - 1
                    record.elapsed = record.elapsed - longVal
                    fragment.adapter?.notifyItemChanged(i)
                    break
                }
                i--
            }
        }

        if (items.size == 0) {
            fragment.updateEmptyState(true)
        }

        EventLogger.logEvent(fragment.context, NetUtils.decodeString("",""),"")

        // Clears pending work first, so rapid actions leave only one task, which runs 300 ms after
        // the last action.
        fragment.mainHandler.removeCallbacksAndMessages(null)
        fragment.mainHandler.postDelayed(DelayedActionTask(fragment, 3), 300)
    }
}
