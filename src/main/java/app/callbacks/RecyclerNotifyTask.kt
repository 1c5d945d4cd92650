/*
 * Sends adapter notifications for a history screen after its list data changes: it refreshes one
 * row when a position was recorded and flagged, and announces a block of inserted rows. The refs
 * are read when run executes, so the values written to them before then are the ones used.
 */
package app.callbacks

import androidx.recyclerview.widget.RecyclerView
import face.yoga.exercise.massage.skincare.activity.HistoryActivity
import kotlin.jvm.internal.Ref

class RecyclerNotifyTask(
    @JvmField val positionRef: Ref.IntRef,
    @JvmField val changedRef: Ref.BooleanRef,
    @JvmField val activity: HistoryActivity,
    @JvmField val insertCount: Int,
    @JvmField val insertStart: Int
) : Runnable {
    override fun run() {
        val foodPosition: Int = positionRef.element
        val adapter: RecyclerView.Adapter<*>? = activity.adapter
        // -1 means no position was recorded; either -1 or a false flag skips the change notice.
        if (foodPosition != -1 && changedRef.element) {
            adapter?.notifyItemChanged(foodPosition)
        }
        val i: Int = insertCount
        // Example: insertStart 5 and insertCount 3 announce rows 5 to 7; a zero or negative count
        // sends nothing.
        if (i > 0) {
            adapter?.notifyItemRangeInserted(insertStart, i)
        }
    }
}
