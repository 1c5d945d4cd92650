/*
 * A throttled click handler that opens CourseActivity for one workout. It looks the id up with
 * WorkoutParser; if nothing is found, it builds a placeholder WorkoutData with that id, day 0 and
 * videoLockType 0. The workout is then wrapped in a named list.
 */
package face.yoga.exercise.massage.skincare.activity

import android.app.Activity
import android.view.View
import app.core.ThrottledViewClick
import app.explore2.WorkoutParser
import app.strings.NetUtils
import com.google.gson.avo.module.WorkoutData
import com.google.gson.avo.module.WorkoutListData

internal class WorkoutItemClickListener(
    val view: View,
    val workoutId: String,
    val holder: TextItemDelegate.TextViewHolder
) : ThrottledViewClick() {
    override fun onThrottledClick(v: View) {
        // toLong throws NumberFormatException when the row text is not a number.
        val data = WorkoutParser.getWorkout(workoutId.toLong())
            ?: WorkoutData().apply {
                id = workoutId.toLong()
                day = 0
                name = NetUtils.decodeString("", "")
                videoLockType = 0
            }

        val list = WorkoutListData().apply {
            name = NetUtils.decodeString("", "")
            workoutDataList.add(data)
        }
        // The context comes from the holder's item view and must be an Activity, or the cast
        // throws.
        val ctx = holder.itemView.context as Activity
        CourseActivity.Launcher.start(ctx, list,0, -1, true)
    }
}
