/*
 * Opens CourseActivity for one debug course row, wrapping the row's single WorkoutData in a new
 * WorkoutListData.
 */
package app.callbacks

import android.app.Activity
import android.view.View
import com.google.gson.avo.module.WorkoutData
import com.google.gson.avo.module.WorkoutListData
import face.yoga.exercise.massage.skincare.activity.CourseActivity
import face.yoga.exercise.massage.skincare.activity.DebugCoursesActivity

class WorkoutClickListener(
    val workoutData: WorkoutData,
    val holder: DebugCoursesActivity.CoursesAdapter.CoursesViewHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        val workoutListData = WorkoutListData()
        workoutListData.workoutDataList = arrayListOf(workoutData)

        // The row view's context is cast to Activity, so the holder's view must be inflated from
        // an Activity or the cast throws. The list holds one workout, so position 0 refers to it.
        CourseActivity.start(
            holder.itemView.context as Activity,
            workoutListData,
            0,
            -1,
            false
        )

    }
}
