/*
 * Removes a tapped ProfileSnapshot row from the list behind a MultiTypeAdapter2 and edits that
 * list in place. If the row above is not a snapshot and nothing below is a snapshot, that row is
 * removed too. The code then chooses between a full refresh and a single-item removal animation.
 * After that it queues a ResetRecordAction for the item on a background task and reports the
 * removal to the optional listener.
 */
package app.adapters

import android.view.View
import analysis.persistence.DayStats
import app.core.ThrottledViewClick
import app.model2.ProfileSnapshot
import app.concurrent.BackgroundTasks as BackgroundThreads
import typing.registry.MultiTypeAdapter2
import app.adapters.ResetRecordAction as CountdownFragment2

/**
 * holder supplies the RecyclerView and the position reported to the listener. viewHolder supplies
 * the bindingAdapterPosition used for the removal animation.
 */
class RemoveItemClickListener(
    val holder: WorkoutItemAdapter.WorkoutItemHolder,
    val item: ProfileSnapshot,
    val viewHolder: WorkoutItemAdapter.WorkoutItemHolder,
    val listener: WorkoutItemAdapter.ItemActionListener?
) : ThrottledViewClick() {

    override fun onThrottledClick(view: View) {
        if (holder.recyclerView?.adapter == null) {
            return
        }
        // Adapters of any other type are ignored, and nothing is removed.
        if (holder.recyclerView!!.adapter is MultiTypeAdapter2) {
            val multiTypeAdapter = holder.recyclerView!!.adapter as MultiTypeAdapter2
            if (multiTypeAdapter.items !is MutableList<*>) {
                return
            }
            // This is a cast, not a copy, so every remove below changes the adapter's own item
            // list.
            val copyList = multiTypeAdapter.items as MutableList<Any?>
            val dayStats: DayStats = item

            // The index is -1 when the item is absent. Both -1 and 0 skip the neighbour checks,
            // but the removal below still runs.
            val position = copyList.indexOf(dayStats)
            var flag = false
            var result = false

            if (copyList.size > 0 && position > 0) {
                val dayStats2: Any? = copyList.get(position - 1)
                val dayStats3: Any? =
                    if (copyList.size > position + 1) copyList.get(position + 1) else null
                // Example: with [Header, Snap], removing Snap at index 1 gives a previous item of
                // Header and no next item. flag becomes true and the Header is removed.
                val previousIsSnapshot = dayStats2 is ProfileSnapshot
                // A header left without items below it is removed as well
                flag = !previousIsSnapshot && (dayStats3 == null || dayStats3 !is ProfileSnapshot)
                if (flag) {
                    copyList.remove(dayStats2)
                }
                // Example: with [Header, S1, S2], removing S2 leaves no next item. S1.result is
                // set to true and result becomes true. If a snapshot follows instead, result stays
                // false.
                if (dayStats3 != null && dayStats3 is ProfileSnapshot) {
                    result = false
                } else {
                    if (previousIsSnapshot) {
                        (dayStats2 as ProfileSnapshot).result = true
                    }
                    result = true
                }
            }

            // Removal is by equality, so it still finds the item after a header above it was
            // removed and the indices shifted.
            copyList.remove(dayStats)

            // A removed header or a changed result on the previous row needs a full rebind.
            // Otherwise only the tapped row is animated out.
            if (flag || result) {
                multiTypeAdapter.notifyDataSetChanged()
            } else {
                multiTypeAdapter.notifyItemRemoved(viewHolder.bindingAdapterPosition)
            }

            // The reset action for the removed item runs off the click, with the argument 31.
            BackgroundThreads.runInBackground(CountdownFragment2(dayStats), 31)
            if (listener != null) {
                // The listener receives the item's endTime plus updatedAt, the holder position
                // minus one, and whether a header row was also removed.
                listener.onItemAction(
                    dayStats.endTime + dayStats.updatedAt, holder.position - 1, flag
                )
            }
        }
    }
}
