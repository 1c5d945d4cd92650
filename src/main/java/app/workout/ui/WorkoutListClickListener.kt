/*
 * Routes a click on a workout-list row through the adapter's optional DisSearchClickHandler. A
 * single workout opens via openCourse; otherwise a workout list opens via openWorkoutList, both
 * with 1132. The clicked view must be non-null whenever either branch runs.
 */
package app.workout.ui

import android.view.View
import workout.WorkoutPick

class WorkoutListClickListener(
    private val entity: WorkoutPick,
    private val listener: WorkoutListAdapter
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val entity = entity
        if (entity.hasSingleWorkout()) {
            listener.listener?.openCourse(
                v!!.context,
                entity.singleWorkout,
                1132,
                ""
            )
        } else if (entity.hasWorkoutList()) {
            listener.listener?.openWorkoutList(
                v!!.context,
                entity.workoutList,
                1132
            )
        }
    }
}
