/*
 * Adds each exposed cell's id to the host's pendingIds and, when the view is a RecyclerView whose
 * row at position holds WorkoutData, logs an exposure event and tracks the workout. Nothing
 * happens once the host is released.
 */
package app.core

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.WorkoutEvaluationIndexHelper
import app.context.AppContextHolder
import app.core.EventLogger
import app.strings.NetUtils
import com.google.gson.avo.module.WorkoutData

class WorkoutExposureHandler(private val host: FocusAreaState) : (View, Int, Int) -> Unit {

    override fun invoke(view: View, index: Int, position: Int) {
        if (this.host.released) {
            return
        }
        // Packs position and index, so position 2 with index 3 gives 33; ids stay distinct only
        // while index is 0 to 9.
        val uniqueId = (position + 1) * 10 + index
        this.host.pendingIds.add(uniqueId)

        if (view !is RecyclerView) return
        val dataSource = this.host.dataSource ?: return
        val innerList = dataSource.items ?: return
        val item = innerList.getOrNull(position) ?: return
        if (item is WorkoutData) {
            val workoutId = item.id
            val workoutListId = this.host.workoutList?.id
            val workoutName = this.host.workoutName
            // Joins workout id, workoutName and list id with underscores, such as 5_Neck_12; a
            // missing list id shows as null.
            val exposureId = "${workoutId}_${workoutName}_${workoutListId}"
            EventLogger.logEvent(this.host.activity, NetUtils.decodeString("", ""), exposureId)
            WorkoutEvaluationIndexHelper.trackWorkout(
                AppContextHolder.get(),
                item.id,
                workoutName
            )
        }
    }
}
